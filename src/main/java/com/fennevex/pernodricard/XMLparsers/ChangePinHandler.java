/*
 * Reads only the status of a PIN change response. startDocument creates a new ResponseStatus, and
 * each Sts element stores its Code attribute in it, so after parsing getStatus holds the code of
 * the last Sts seen.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ChangePinHandler extends DefaultHandler {

	ResponseStatus status;
	
	public ChangePinHandler(){
		super();
	}
	
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if(localName.equalsIgnoreCase("Sts")){
			String code = attributes.getValue("Code");
        	// A Code that is absent, empty or not an integer falls back to 0, because the parse
        	// error is swallowed.
        	int statusCode = 0;
        	try {
				if(code != null && !code.equals(""))
					statusCode = Integer.parseInt(code);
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
	
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	public ResponseStatus getStatus() {
		return status;
	}

}
