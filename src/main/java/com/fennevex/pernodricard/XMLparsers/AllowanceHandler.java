/*
 * SAX handler for a response holding a status element and an allowance element; it records the
 * status code and the allowance id attribute for the caller to read after parsing. Element names
 * are matched ignoring case.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AllowanceHandler extends DefaultHandler {

	/**
	 * <res>
	<sts code="0" desc="success"/>
	<allownce allownce_id="1"/>
	</res>
	 * */

	private ResponseStatus status;
	private String allownce_id;

	@Override
	public void startDocument() throws SAXException {
		// starting parsing XML
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName.equalsIgnoreCase("Sts")) {
			String ob = attributes.getValue("Code");
			// A missing or empty Code becomes the text blank, whose parse fails inside the try, so
			// the code stays 0 exactly as for an explicit 0.
			ob = getNodeValue(ob, "blank");
			int code = 0;
			try {
				if (ob != null && !ob.equals("")) {
					code = Integer.parseInt(ob);
				}
			} catch (Exception e) {
			}

			status.setStatusCode(code);
		} else if (localName.equalsIgnoreCase("allownce")) {
			// A later allownce element overwrites the earlier id; without one the getter returns
			// null.
			allownce_id = attributes.getValue("allownce_id");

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

	public String getAllownce_id() {
		return allownce_id;
	}

	private String getNodeValue(String string, String string2) {
		if (string == null || string.equals(""))
			return string2;
		else
			return string;
	}

}
