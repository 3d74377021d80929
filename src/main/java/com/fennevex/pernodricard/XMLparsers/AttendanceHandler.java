/*
 * SAX handler for an attendance response that records the Sts Code as a status and the Id
 * attribute of the Attendance element as the server attendance id.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AttendanceHandler extends DefaultHandler {

	ResponseStatus status;
	/**
	 * Starts as empty text, but an Attendance element without Id sets it to null.
	 */
	private String serverAttendanceId = "";

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
			
		if (localName.equalsIgnoreCase("Sts")) {
			String ob = attributes.getValue("Code");
			// A missing, empty or unparsable Code leaves the code at 0.
			int code = 0;
			try {
				if (ob != null && !ob.equals("")) {
					code = Integer.parseInt(ob);
				}
			} catch (Exception e) {
			}

			status.setStatusCode(code);
			
		} else if (localName.equalsIgnoreCase("Attendance")) {
			serverAttendanceId = attributes.getValue("Id");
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
	
	public	ResponseStatus getStatus(){
		return status;
	}
	
	public String getServerAttendanceId(){
		return serverAttendanceId;
	}

}
