/*
 * Reads a communication submission response, keeping the Sts status code and the comm_id attribute
 * of the survey element. status is recreated in startDocument. comm_id is overwritten only when a
 * survey element is seen, so otherwise it keeps an earlier value or null.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CommunicationHandler extends DefaultHandler{
	private ResponseStatus status;
	private String comm_id;
	
	public CommunicationHandler(){
		super();
	}
	
	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if(localName.equalsIgnoreCase("Sts")){
			String code = attributes.getValue("Code");
        	// An absent, empty or non-numeric Code is recorded as 0.
        	int statusCode = 0;
        	try {
				if(code != null && !code.equals(""))
					statusCode = Integer.parseInt(code);
			} catch (Exception e) {
			}
        	status.setStatusCode(statusCode);
		}else if(localName.equalsIgnoreCase("survey")){
			comm_id = attributes.getValue("comm_id");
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

	/**
	 * Returns the comm_id of the last survey element parsed, or null if that attribute was
	 * missing.
	 */
	public String getComm_id() {
		return comm_id;
	}

}
