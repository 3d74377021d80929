/*
 * Reads a status code from the Sts element and the trans_id attribute of a payCollect element,
 * returned by getServerPayId after parsing.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PaymentCollectionHandler extends DefaultHandler {
	private ResponseStatus status;
	/**
	 * Holds the payment's trans_id; null on a fresh handler, and "" after a zero Sts with no
	 * payCollect.
	 */
	private String serverOrderId;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName.equalsIgnoreCase("Sts")) {
			// Missing, empty or non-numeric Code gives 0.
			String statusCode_st = attributes.getValue("Code");
			int code = 0;
			try {
				if (statusCode_st != null && !statusCode_st.equals("")) {
					code = Integer.parseInt(statusCode_st);
				}
			} catch (Exception e) {
			}
			status.setStatusCode(code);
			// Only code 0 clears the id; a non-zero code leaves whatever value was there.
			if (code == 0) {
				serverOrderId = "";
			}
		} else if (localName.equalsIgnoreCase("payCollect")) {
			// The last payCollect wins; null if it lacks trans_id.
			serverOrderId = attributes.getValue("trans_id");			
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
		return this.status;
	}

	public String getServerPayId() {
		return serverOrderId;
	}
}
