/*
 * Parses a profile picture update response with SAX, keeping the status code from the Sts element
 * and the ImageUrl attribute from the Image element. status is recreated in startDocument, but
 * imageUrl is not reset and keeps its last value until another Image element arrives.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ChangeProfilePicture extends DefaultHandler {

	ResponseStatus status;
	String imageUrl;
	
	public ChangeProfilePicture() {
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
        	// A missing, empty or non-numeric Code yields 0.
        	int statusCode = 0;
        	try {
				if(code != null && !code.equals(""))
					statusCode = Integer.parseInt(code);
			} catch (Exception e) {
			}
        	status.setStatusCode(statusCode);
		}else if(localName.equalsIgnoreCase("Image")){
			imageUrl = attributes.getValue("ImageUrl");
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

	/**
	 * Returns the ImageUrl from the last Image element parsed by this instance, or null if there
	 * has been none.
	 */
	public String getGSBSampleImage() {
		return imageUrl;
	}
}
