/*
 * Pulls only a numeric status out of the Sts element of the XML; every other element is handed to
 * DefaultHandler and ignored. startDocument replaces the ResponseStatus on each parse, so one
 * handler can be reused across parses. getStatus is read after the parse ends.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SalesmanJointWorkHandler extends DefaultHandler {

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
			int statusCode = 0;
			String code = attributes.getValue("Code");
			// An absent, empty or unparseable Code yields 0.
			try {
				if (code != null) {
					if (!code.equals("")) {
						statusCode = Integer.parseInt(code);
					}
				}
			} catch (Exception e) {
			}
             status.setStatusCode(statusCode);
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
	
	public ResponseStatus getStatus(){
		return status;
	}


}
