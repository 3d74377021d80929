/*
 * Builds the list of colour master records from a SAX parse. startDocument makes a fresh
 * ResponseStatus. A Sts element stores its Code and, only when that code is 0, creates a new list.
 * Each ColMtr element then adds a ColorMasterBean with id, code, description and last-update
 * status. getStatus and getColorList are read after the parse ends.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ColorMasterBean;
import com.fennevex.pernodricard.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class handles the webservice response xml.
 * XML is parsed and corresponding tags values are stored in the bean
 * For Color Master XML
 *
 */
public class ColorMasterHandler extends DefaultHandler {
	
	private ResponseStatus status;
	private List<ColorMasterBean> mColorList;
	
	public ColorMasterHandler() {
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
        	// Code parsing falls back to 0 on a missing, empty or malformed value; for example,
        	// Code="x1" is treated as 0.
        	int statusCode = 0;
        	try {
				if(code != null && !code.equals(""))
					statusCode = Integer.parseInt(code);
			} catch (Exception e) {
			}
        	status.setStatusCode(statusCode);
            // A later Sts with code 0 replaces any list built before it, so only colours after the
            // latest successful Sts are kept.
            if(statusCode == 0) {
            	mColorList = new ArrayList<ColorMasterBean>();
            }
		}else if(localName.equalsIgnoreCase("ColMtr")){
			ColorMasterBean colour = new ColorMasterBean();
			colour.setColorId(attributes.getValue("colId"));
			colour.setColorCode(attributes.getValue("colCode"));
			colour.setColorDesc(attributes.getValue("coldesc"));
			colour.setLastUpdatedStatus(attributes.getValue("lstUpdtSts"));
			mColorList.add(colour);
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

	public List<ColorMasterBean> getColorList() {
		return mColorList;
	}
}
