/*
 * Extracts the latest app version details from an XML response using SAX. startDocument creates
 * the status holder. A Sts element sets the status code and, only for code 0, creates the single
 * details object. An App element then fills that object's link, mandatory flag and version.
 * getStatus and getLatestApkVersionDetails return both after parsing.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.LatestApkVersionDetailsDAO;
import com.fennevex.pernodricard.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LatestApkVersionDetailsHandler extends DefaultHandler
{

	private ResponseStatus status;
	/**
	 * Package-private and a single instance, not a list. It is created only on a zero status.
	 */
	LatestApkVersionDetailsDAO mLatestApkVersionDetails;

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
		int statusCode = 0;
		if (localName.equalsIgnoreCase("Sts"))
		{
			String statusString = atts.getValue("Code");
			try
			{
				// An empty or missing Code gives 0. Code="7" gives 7. A parse failure is ignored
				// and leaves 0.
				statusCode = statusString == null || statusString.equals("") ? statusCode : Integer
						.parseInt(statusString);
			}
			catch (Exception e)
			{

			}
			status.setStatusCode(statusCode);
			if (statusCode == 0)
			{
				mLatestApkVersionDetails = new LatestApkVersionDetailsDAO();
			}
		}
		else if (localName.equalsIgnoreCase("App"))
		{

			// Writes into the one details object, so if several App elements appear, the last
			// one's values remain.
			mLatestApkVersionDetails.setLink(atts.getValue("link"));
			mLatestApkVersionDetails.setMandatory(atts.getValue("mandatory"));
			mLatestApkVersionDetails.setVersion(atts.getValue("version"));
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

	public LatestApkVersionDetailsDAO getLatestApkVersionDetails()
	{
		return mLatestApkVersionDetails;
	}
}
