/*
 * Turns a SAX stream of retailer-to-distributor pairs into a list. startDocument creates a fresh
 * ResponseStatus, and startElement stores the numeric Code of an Sts element and adds one entry
 * per RetToDst element, taken from its retId and dstId attributes. The getters return both results
 * after parsing; getStatus returns null until startDocument has run.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.RetailerToDistriburorMapDao;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class is used to parse the Retailer and Distributor XML Response from
 * Server.
 * 
 */
public class RetailerToDistributorMapHandler extends DefaultHandler
{
	private ResponseStatus status;
	/**
	 * Built once with the handler and never cleared in startDocument, so parsing a second document
	 * with the same instance appends to the earlier entries.
	 */
	List<RetailerToDistriburorMapDao> retToDistributorList=new ArrayList<RetailerToDistriburorMapDao>();

	/**
	 * This is Constructor for RetailerToDistributorMapHandler
	 */
	public RetailerToDistributorMapHandler()
	{
		super();
	}

	@Override
	public void startDocument() throws SAXException
	{
		status = new ResponseStatus();
		super.startDocument();
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException
	{

		int statusCode = 0;

		if (localName.equalsIgnoreCase("Sts"))
		{
			// A missing or empty Code becomes "blank", which parseInt rejects; the catch then
			// leaves the status code at 0, the same result as an explicit "0".
			String responseCode = getNodeValue(attributes.getValue("Code"), "blank");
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
		else if (localName.equalsIgnoreCase("RetToDst"))
				{
					RetailerToDistriburorMapDao retailerToDistributorMap = new RetailerToDistriburorMapDao();
					
					retailerToDistributorMap.setRetId(attributes.getValue("retId"));
					retailerToDistributorMap.setDstId(attributes.getValue("dstId"));
					
					retToDistributorList.add(retailerToDistributorMap);
				}
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException
	{
		super.endElement(uri, localName, qName);
	}

	@Override
	public void endDocument() throws SAXException
	{
	
		super.endDocument();
	}

	/**
	 * This is the getter method for XML status of Retailer to Distributor Map Details
	 * 
	 * @return Retailer to Distributor Map Status
	 */
	public ResponseStatus getStatus()
	{
		return status;
	}

	/**
	 * Returns defaultValue for null or empty input, otherwise the value unchanged.
	 */
	private String getNodeValue(String value, String defaultValue)
	{
		if (value == null || value.equals(""))
			return defaultValue;
		else
			return value;
	}

	public List<RetailerToDistriburorMapDao> getRetToDistributorList() {
		return retToDistributorList;
	}
	
	
}
