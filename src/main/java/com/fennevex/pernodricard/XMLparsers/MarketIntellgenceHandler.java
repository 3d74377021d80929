/*
 * Reads a status code and a market intelligence id from an XML response with SAX. startDocument
 * creates the status. Sts sets its code, and a survey element stores its market_intelligence_id.
 * Callers read getStatus and getmI_id after parsing.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MarketIntellgenceHandler extends DefaultHandler
{

	private ResponseStatus status;

	/**
	 * Null until a survey element is seen. A later survey element overwrites it.
	 */
	String mI_id;

	public String getmI_id()
	{
		return mI_id;
	}

	@Override
	public void startDocument() throws SAXException
	{
		super.startDocument();
		status = new ResponseStatus();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException
	{
		// The superclass call runs before this handler's own processing, unlike the other handlers
		// here, but DefaultHandler's version does nothing, so the order has no effect.
		super.startElement(uri, localName, qName, atts);

		if (localName.equalsIgnoreCase("Sts"))
		{
			String statusString = atts.getValue("Code");
			int statusCode = 0;
			try
			{
				// Empty or missing Code gives 0. "3" gives 3. A parse failure is printed to
				// standard output and the code stays 0.
				statusCode = statusString == null || statusString.equals("") ? statusCode : Integer
						.parseInt(statusString);
			}
			catch (Exception e)
			{
				System.out.println(e);
			}
			status.setStatusCode(statusCode);
		}
		else if (localName.equalsIgnoreCase("survey"))
		{
			mI_id = atts.getValue("market_intelligence_id");

		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException
	{
		super.endElement(uri, localName, qName);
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
