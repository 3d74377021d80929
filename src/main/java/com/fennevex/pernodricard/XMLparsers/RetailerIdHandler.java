package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class is used to parse the Server Retailer Id XML Response from Server.
 * 
 */
public class RetailerIdHandler extends DefaultHandler
{
	private ResponseStatus status;
	private String serverRetailerId;

	/**
	 * This is Constructor for RetailerIdHandler
	 */
	public RetailerIdHandler()
	{
		super();
	}
	
	/**
	 * Get the start XML Document.
	 */
	@Override
	public void startDocument() throws SAXException
	{
		// A new status for each document, so an earlier parse leaves no status behind.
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
		// Stays 0 when Code is missing, empty or not a number: Code="2" gives 2, while Code=""
		// gives 0.
		int statusCode = 0;

		if (localName.equalsIgnoreCase("Sts"))
		{
			// This response uses "Code" with a capital C, and the lookup is case-sensitive.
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
		} 
		else if(localName.equalsIgnoreCase("retailer"))
		{
			// If several retailer elements appear, the last retId wins. With none,
			// getServerRetailerId returns null. The attribute name "retId" must match exactly.
			serverRetailerId = attributes.getValue("retId");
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
	 * This is the getter method for XML status of Server Retailer ID
	 * 
	 * @return Server Retailer ID Status
	 */
	public ResponseStatus getStatus()
	{
		return status;
	}

	/**
	 * This is the getter method for Server Retailer Id Details
	 * 
	 * @return Server Retailer ID Details
	 */
	public String getServerRetailerId()
	{
		return serverRetailerId;
	}
	
	
}
