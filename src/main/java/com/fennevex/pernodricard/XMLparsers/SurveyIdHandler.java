/*
 * Reads XML holding a status in Sts and an svy_id attribute on a survey element, kept as the
 * server survey id. The id is stored regardless of the status code, and a later survey element
 * overwrites an earlier one. Read getStatus and getServerSurveyId once parsing ends; the id is
 * null if no survey element came.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SurveyIdHandler extends DefaultHandler {
	private ResponseStatus status;
	
	private String serverSurveyId;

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
			try {
				if (code != null) {
					if (!code.equals("")) {
						// An empty or non-numeric Code leaves statusCode at 0.
						statusCode = Integer.parseInt(code);
					}
				}
			} catch (Exception e) {
			}
			status.setStatusCode(statusCode);
		}else if(localName.equalsIgnoreCase("survey")){
			serverSurveyId = attributes.getValue("svy_id");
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

	public String getServerSurveyId() {
		return serverSurveyId;
	}

}
