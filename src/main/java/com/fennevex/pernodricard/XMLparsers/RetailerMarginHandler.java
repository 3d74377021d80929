package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.RetailerMarginDAO;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class is used to parse the Retailer Margin XML Response from Server.
 * 
 */
public class RetailerMarginHandler extends DefaultHandler
{
	private ResponseStatus status;
	private List<RetailerMarginDAO> mRetailerMarginList;
	
	/**
	 * This is Constructor for RetailerMarginHandler
	 */
	public RetailerMarginHandler()
	{
		super();
	}

	/**
	 * Get the start XML Document.
	 */
	@Override
	public void startDocument() throws SAXException
	{
		// A new status for each document.
		status = new ResponseStatus();
		super.startDocument();
	}
	
	/**
	 * Get the event occurs during the Document reading.
	 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException
	{
		// Stays 0 when Code is missing, empty or not a number: Code="4" gives 4, while Code="abc"
		// gives 0.
		int statusCode = 0;
		if (localName.equalsIgnoreCase("Sts"))
		{
			// This response uses "Code" with a capital C; attribute lookup is case-sensitive.
			String responseCode = attributes.getValue("Code");
			try
			{
				if (responseCode != null && !responseCode.equals(""))
				{
					statusCode = Integer.parseInt(responseCode);
				}
			} catch (Exception e)
			{
			}
			status.setStatusCode(statusCode);
			// The list exists only after an Sts element with code 0, so RetMarg rows must come
			// after such an element. Otherwise getRetailerMarginList returns null.
			if (statusCode == 0)
			{
				mRetailerMarginList= new ArrayList<RetailerMarginDAO>();
			}
		}
		else if (localName.equalsIgnoreCase("RetMarg"))
		{
			RetailerMarginDAO retailerMarginDAO= new RetailerMarginDAO();
			
			retailerMarginDAO.setRetMarId(attributes.getValue("retMarId"));
			retailerMarginDAO.setRetId(attributes.getValue("retId"));
			// "MasCatId" starts with a capital letter, unlike the other attributes, and must match
			// exactly.
			retailerMarginDAO.setMasCatId(attributes.getValue("MasCatId"));
			retailerMarginDAO.setRetMarVal(attributes.getValue("retMarVal"));
			retailerMarginDAO.setRetMarSts(attributes.getValue("retMarSts"));
			
			mRetailerMarginList.add(retailerMarginDAO);
		}
		
		super.startElement(uri, localName, qName, attributes);
	}
	
	/**
	 * Get the end event of the Document during reading.
	 */
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException
	{
		super.endElement(uri, localName, qName);
	}
	
	/**
	 * Get the end XML Document.
	 */
	@Override
	public void endDocument() throws SAXException
	{
		super.endDocument();
	}
	
	/**
	 * This is the getter method for XML status of Retailer Margin
	 * 
	 * @return Retailer Margin Status
	 */
	public ResponseStatus getStatus()
	{
		return status;
	}
	
	/**
	 * This is the getter method for Retailer Margin Details List
	 * 
	 * @return Server Retailer Margin Details List
	 */
	public List<RetailerMarginDAO> getRetailerMarginList()
	{
		return mRetailerMarginList;
	}
}
