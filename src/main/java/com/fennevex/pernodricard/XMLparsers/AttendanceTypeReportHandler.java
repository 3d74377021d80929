/*
 * Reads a response status and a single total-days count, kept as a string, from an attendance type
 * report. The Sts element sets the code on the status created in startDocument. The ttl_days_count
 * attribute of the Att element is returned by getTotalString. If several Att elements appear, the
 * last one seen wins.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AttendanceTypeReportHandler extends DefaultHandler {
	private ResponseStatus status;
	String totalCount;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName.equalsIgnoreCase("Sts")) {
			String strStsCode = null;
			int mStsCode = 0;
			strStsCode = attributes.getValue("code");
			try {
				if (strStsCode != null) {
					// A blank, missing or non-numeric code stays 0.
					if (!strStsCode.equals(""))
						mStsCode = Integer.parseInt(strStsCode);
				}
			} catch (Exception e) {
			}
			status.setStatusCode(mStsCode);
		} else if (localName.equalsIgnoreCase("Att")) {
			// Stays null if no Att element appears or the element lacks this attribute.
			totalCount = attributes.getValue("ttl_days_count");
		}
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	public ResponseStatus getStatusCode() {
		return status;
	}

	public String getTotalString() {
		return totalCount;
	}

}
