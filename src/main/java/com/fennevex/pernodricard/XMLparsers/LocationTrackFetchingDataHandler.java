/*
 * Reads a status code and an allowance id from an XML response via SAX. startDocument creates the
 * status. A Sts element sets its code, and an allownce element stores its allownce_id attribute.
 * Both are read through getStatus and getAllownce_id after parsing.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LocationTrackFetchingDataHandler extends DefaultHandler
{

	private ResponseStatus status;
	private String allownce_id;

	/*******
	 * Event Handlers
	 *******/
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
				// No value or an empty value keeps 0. "2" gives 2. Unparsable text is dropped by
				// the empty catch, leaving 0.
				statusCode = statusString == null || statusString.equals("") ? statusCode : Integer
						.parseInt(statusString);
			}
			catch (Exception e)
			{

			}
			status.setStatusCode(statusCode);
		}
		else if (localName.equalsIgnoreCase("allownce"))
		{
			// Stored whatever the status code is. With several allownce elements the last one
			// wins, and with none the field stays null.
			allownce_id = atts.getValue("allownce_id");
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

	public String getAllownce_id()
	{
		return allownce_id;
	}
}
