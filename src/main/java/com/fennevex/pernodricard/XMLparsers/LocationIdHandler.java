/*
 * Reads only a status code from an XML response via SAX. startDocument creates the status object,
 * and startElement sets its code from the Code attribute of a Status element. getStatus returns it
 * once parsing ends.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LocationIdHandler extends DefaultHandler 
{
	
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
		int statusCode = 0;
		// This handler matches an element named Status, case-insensitively, rather than Sts, so
		// only that name updates the code.
		if (localName.equalsIgnoreCase("Status")) 
		{
			String statusString = atts.getValue("Code");
			try
			{
				// A missing or empty Code leaves 0. "3" gives 3. Non-numeric text is ignored in
				// the empty catch and also gives 0.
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
