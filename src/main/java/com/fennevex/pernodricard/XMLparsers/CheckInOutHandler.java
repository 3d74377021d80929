/*
 * Extracts the status code and the server-assigned check id from a check-in or check-out response.
 * startDocument recreates the status on each parse. The Sts element sets the code, and the
 * check_server_response element sets serverCheckId.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CheckInOutHandler extends DefaultHandler {

	ResponseStatus status;
	/**
	 * Starts as an empty string, so getServerCheckId returns "" when no check_server_response
	 * element appears; an element without check_server_id sets it to null.
	 */
	private String serverCheckId = "";
	
	public CheckInOutHandler(){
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
        	int statusCode = 0;
        	try {
				if(code != null && !code.equals(""))
					statusCode = Integer.parseInt(code);
			} catch (Exception e) {
			}
        	status.setStatusCode(statusCode);
		}else if(localName.equalsIgnoreCase("check_server_response")){
			serverCheckId = attributes.getValue("check_server_id");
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

	public String getServerCheckId() {
		return serverCheckId;
	}
}
