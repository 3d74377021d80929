/*
 * Reads a SAX response into two results: the integer status from an Sts element and the id
 * attribute of a MerVisibility element, both read through the getters once parsing ends.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MechandiseIdHandler extends DefaultHandler {
	private ResponseStatus status;
	private String merchandiseHandlerId;

	@Override
	public void startDocument() throws SAXException {
		// A new status object per document, so a code from an earlier parse with this handler is
		// not returned.
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName.equalsIgnoreCase("Sts")) {
			String statusCode_st = attributes.getValue("Code");
			int code = 0;
			try {
				// A missing, empty or non-numeric Code leaves code at 0; for example Code="7"
				// gives 7 and Code="x" gives 0.
				if (statusCode_st != null && !statusCode_st.equals("")) {
					code = Integer.parseInt(statusCode_st);
				}
			} catch (Exception e) {
			}
			status.setStatusCode(code);
	
		} else if (localName.equalsIgnoreCase("MerVisibility")) {
			 // Each MerVisibility overwrites the value, so only the last one's id remains; on a
			 // fresh handler it stays null if none is seen.
			 merchandiseHandlerId = attributes.getValue("id");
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

	public String getMerchandiseHandlerId() {
		return merchandiseHandlerId;
	}
	
	
}
