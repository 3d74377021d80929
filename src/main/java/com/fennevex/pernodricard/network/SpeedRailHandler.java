/*
 * SAX handler for a speed-rail submission response. It reads a numeric status code from the Code
 * attribute of an Sts element and an id from the id attribute of a SpeedRail element. A fresh
 * ResponseStatus is created in startDocument, so getStatus returns null until parsing has begun;
 * both results are read after parsing returns.
 */
package com.fennevex.pernodricard.network;

import com.fennevex.pernodricard.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SpeedRailHandler extends DefaultHandler{

	// =========================================================== 
	// Fields 
	// =========================================================== 
	private ResponseStatus status;

	private String speedRailId;
	// =========================================================== 
	// Methods 
	// =========================================================== 

	@Override 
	public void startDocument() throws SAXException { 
		status = new ResponseStatus();
		super.startDocument();
	} 

	@Override 
	public void endDocument() throws SAXException { 
		// Nothing to do 
		super.endDocument();
	} 

	/** Gets be called on opening tags like: 
	 * <tag> 
	 * Can provide attribute(s), when xml was like: 
	 * <tag attribute="attributeValue">*/ 
	@Override 
	public void startElement(String namespaceURI, String localName, 
			String qName, Attributes atts) throws SAXException { 
		
		// Element names are matched case-insensitively against localName, so "sts" and "STS" both
		// count.
		if (localName.equalsIgnoreCase("Sts")) {
			// A missing, empty or non-numeric Code leaves the code at 0; for example, Code="abc"
			// gives 0 and Code="200" gives 200.
			int statusCode = 0;
			String code = atts.getValue("Code");
			try {
				if (code != null && !code.equals("")) {
					statusCode = Integer.parseInt(code);
				}
			} catch (Exception e) {
			} 

			status.setStatusCode(statusCode);
		} else if (localName.equalsIgnoreCase("SpeedRail")) {

			// If several SpeedRail elements appear, the id of the last one wins; a missing id
			// attribute gives null.
			speedRailId = atts.getValue("id");
		}
		
		super.startElement(namespaceURI, localName, qName, atts);
	} 

	/** Gets be called on closing tags like: 
	 * </tag> */ 
	@Override 
	public void endElement(String namespaceURI, String localName, String qName) 
			throws SAXException { 
	
		super.endElement(namespaceURI, localName, qName);
	} 

	// =========================================================== 
	// Getter & Setter 
	// =========================================================== 

	public ResponseStatus getStatus() { 
		return status; 
	} 

	public String getSpeedRailId() {
		return speedRailId;
	}
}
