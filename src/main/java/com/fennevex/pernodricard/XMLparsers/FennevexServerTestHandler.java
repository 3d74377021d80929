/*
 * SAX handler that captures the Code attribute of every Sts element as a string status code.
 * startDocument creates a fresh ResponseStatus, startElement fills it, and getStatus hands it to
 * the caller after the parse. No other element is read.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class FennevexServerTestHandler  extends DefaultHandler{

	private ResponseStatus status;
	
	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}
    
	
	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		// Stays empty when Code is missing or blank, so an Sts without a usable code records an
		// empty string. Each later Sts overwrites the earlier value.
		String colcodeFennevex = "";
		if (localName.equalsIgnoreCase("Sts")) {
			String stsCode = attributes.getValue("Code");
			if(stsCode != null)
			{
				try
				{
					if(!stsCode.equals(""))
						colcodeFennevex = stsCode;
				}catch(Exception e)
				{
				}
			}
			status.setStatusCodeFennevex(colcodeFennevex);
		}
		super.startElement(uri, localName, name, attributes);
	}
	
	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);
	}
	
	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}
	
	public ResponseStatus getStatus()
	{
		return status;
	}
}
