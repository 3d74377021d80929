/*
 * Extracts only the status code from a battery level response. The status object is created in
 * startDocument and filled when an Sts element arrives, so getStatus returns null until a parse
 * has begun.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class BatteryLevelHandler extends DefaultHandler {
	ResponseStatus status;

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
			// Element names are matched ignoring case, but attribute names are matched exactly, so
			// only the capitalized Code is read. Without it the code stays 0.
			strStsCode = attributes.getValue("Code");
			try {
				if (strStsCode != null) {
					if (!strStsCode.equals(""))
						mStsCode = Integer.parseInt(strStsCode);
				}
			} catch (Exception e) {		}
			status.setStatusCode(mStsCode);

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

	public ResponseStatus getStatus() {
		return status;
	}

}
