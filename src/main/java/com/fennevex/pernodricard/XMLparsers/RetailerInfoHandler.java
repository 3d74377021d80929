package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.RetailerInfoDao;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class is used to parse the Retailer Info List XML Response from Server.
 * 
 */
public class RetailerInfoHandler extends DefaultHandler
{
	private ResponseStatus status;
	/**
	 * Created once with the handler and never cleared in startDocument. Parsing a second document
	 * with the same instance appends to the rows of the first.
	 */
	private List<RetailerInfoDao> mMasterRetailerInfo = new ArrayList<RetailerInfoDao>();
	
	/**
	 * This is Constructor for RetailerInfoHandler
	 */
	public RetailerInfoHandler()
	{
		super();
	}

	/**
	 * Get the start XML Document.
	 */
	@Override
	public void startDocument() throws SAXException
	{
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
		// Stays 0 when code is missing, empty or not a number: code="1" gives 1, while code="x"
		// gives 0.
		int statusCode = 0;

		if (localName.equalsIgnoreCase("Sts"))
		{
			// This response uses lowercase "code"; attribute lookup is case-sensitive.
			String responseCode = attributes.getValue("code");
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
		}
			else if(localName.equalsIgnoreCase("RetInfo"))
			{
				// Rows are collected whatever the status code, so a non-zero code does not leave
				// the list empty.
				RetailerInfoDao retailerInfo = new RetailerInfoDao();
				
				retailerInfo.setRetailerId(attributes.getValue("retId"));
				retailerInfo.setHeading(attributes.getValue("heading"));
				retailerInfo.setValue(attributes.getValue("value"));
		
			    mMasterRetailerInfo.add(retailerInfo);
				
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
	 * This is the getter method for XML status of Retailer Info
	 * 
	 * @return Retailer Info Status
	 */
	public ResponseStatus getStatusCode()
	{
		return status;
	}

	/**
	 * This is the getter method for Master Retailer Info Details List
	 * 
	 * @return Server Retailer Info Details List
	 */
	public List<RetailerInfoDao> getMasterRetailerInfo()
	{
		return mMasterRetailerInfo;
	}

}
