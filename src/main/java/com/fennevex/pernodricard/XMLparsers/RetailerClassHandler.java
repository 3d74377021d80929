/*
 * SAX handler that reads a status code from an Sts element and maps each channel element to a
 * RetailerClassDao, with class id and name taken from retClass_id and retClass_name. startDocument
 * creates a fresh ResponseStatus, and startElement fills it and the list. getStatusCode and
 * getMasterClassList return them after the parse.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.RetailerClassDao;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RetailerClassHandler extends DefaultHandler {
	private ResponseStatus status;
	private List<RetailerClassDao> mMasterClassList;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		// The code is read from the lowercase code attribute. If it is absent, empty or
		// non-numeric it stays 0, and "3" gives 3 with no list created.
		int statusCode = 0;
		if (localName.equalsIgnoreCase("Sts")) {
			String stsCode = attributes.getValue("code");
			if (stsCode != null) {
				try {
					if (!stsCode.equals(""))
						statusCode = Integer.parseInt(stsCode);
				} catch (Exception e) {
				}
			}
			status.setStatusCode(statusCode);
			if (statusCode == 0)
				mMasterClassList = new ArrayList<RetailerClassDao>();
		} else if (localName.equalsIgnoreCase("channel")) {
			// Appends to the list made by the latest Sts whose code resolved to 0.
			RetailerClassDao retailerClass = new RetailerClassDao();
			retailerClass.setClassId(attributes.getValue("retClass_id"));
			retailerClass.setClassName(attributes.getValue("retClass_name"));
			mMasterClassList.add(retailerClass);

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

	/**
	 * Returns the whole ResponseStatus object, not an int code.
	 */
	public ResponseStatus getStatusCode() {
		return status;
	}

	public List<RetailerClassDao> getMasterClassList() {
		return mMasterClassList;
	}

}
