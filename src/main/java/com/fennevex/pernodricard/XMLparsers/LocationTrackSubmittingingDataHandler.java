/*
 * Parses a status code and an allowance id from an XML response through SAX. startDocument makes
 * the status object. Sts sets its code from Code, and allownce stores allownce_id. getStatus and
 * getAllownce_id return them after parsing finishes.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LocationTrackSubmittingingDataHandler extends DefaultHandler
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
				// Empty or missing Code gives 0. "6" gives 6. A failed parse is ignored, so 0
				// remains.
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
			// Not gated on the status. A later allownce element overwrites an earlier one, and the
			// value is null if none appears.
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
