/*
 * Extracts just a status code from an XML response with SAX. startDocument creates a fresh
 * ResponseStatus, and each Sts element sets its code from the Code attribute. The caller reads the
 * result with getStatus.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LocationServiceStatusHandler extends DefaultHandler 
{
	
	/**
	 * Package-private. It is replaced with a new object on every startDocument.
	 */
	ResponseStatus status;
	
	/******* Event Handlers  *******/
	@Override
	public void startDocument() throws SAXException 
	{
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException 
	{
		
		if (localName.equalsIgnoreCase("Sts")) 
		{
			String statusString = atts.getValue("Code");
			int statusCode = 0;
			try
			{
				// An empty or absent Code leaves 0. Code="9" gives 9. A NumberFormatException is
				// swallowed, keeping 0.
				statusCode = statusString == null || statusString.equals("") ? statusCode : Integer
						.parseInt(statusString);
			}
			catch (Exception e)
			{

			}
			status.setStatusCode(statusCode);
		}
		super.startElement(uri, localName, qName, atts);
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException 
	{
		super.endElement(uri, localName, name);
	}
	
	@Override
	public void endDocument() throws SAXException 
	{
		super.endDocument();
	}
	
	public ResponseStatus getStatus() 
	{
		return status;
	}

}
