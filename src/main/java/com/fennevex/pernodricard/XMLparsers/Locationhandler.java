/*
 * Reads only a status code from an XML response with SAX. startDocument creates the status, and
 * Sts elements set its code. End events fall through to DefaultHandler, whose versions do nothing.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class Locationhandler extends DefaultHandler {
	
	private ResponseStatus status;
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
				// A missing or empty Code leaves 0. "1" gives 1. Non-numeric text is swallowed and
				// stays 0.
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
	
	public ResponseStatus getStatus() 
	{
		return status;
	}

}
