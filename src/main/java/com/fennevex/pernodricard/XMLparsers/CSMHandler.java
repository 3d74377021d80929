/*
 * Reads the result of a CSM response: the status code from the Sts element and the csmId attribute
 * of the res element, returned by getServerCSMId. startDocument creates a fresh status for each
 * parse. The id stays null when no res element or csmId attribute is present. If several res
 * elements appear, the last one wins.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CSMHandler extends DefaultHandler {
	private ResponseStatus status;
	private String serverCSMId;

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
			// Only the capitalized Code attribute is read. An absent or non-numeric value leaves
			// 0.
			strStsCode = attributes.getValue("Code");
			try {
				if (strStsCode != null) {
					if (!strStsCode.equals(""))
						mStsCode = Integer.parseInt(strStsCode);
				}
			} catch (Exception e) {
			}
			status.setStatusCode(mStsCode);

		} else if (localName.equalsIgnoreCase("res")) {
			serverCSMId = attributes.getValue("csmId");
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

	public String getServerCSMId() {
		return serverCSMId;
	}

}
