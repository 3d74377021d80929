/*
 * Parses FOC detail rows from an XML response: each disItm element becomes a FocDetailData holding
 * the FOC id, free item id and free quantity, all kept as strings. An sts element, matched
 * case-insensitively, sets the ResponseStatus code and creates the list only when that code is 0.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.FocDetailData;
import com.fennevex.pernodricard.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class FocDetailHandler extends DefaultHandler {

	private List<FocDetailData> mFocDetailList;
	private ResponseStatus status;

	@Override
	public void startDocument() throws SAXException {

		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {

		if (localName.equalsIgnoreCase("sts")) {
			String code = atts.getValue("Code");
			// Code is looked up by its exact attribute name; absent, empty or unparseable values
			// all give 0.
			int status_code = 0;
			if (code != null) {
				try {
					if (!code.equals(""))
						status_code = Integer.parseInt(code);
				} catch (Exception e) {

				}
			}
			status.setStatusCode(status_code);
			if (status_code == 0) {
				mFocDetailList = new ArrayList<FocDetailData>();
			}
		} else if (localName.equalsIgnoreCase("disItm")) {
			FocDetailData dao = new FocDetailData();
			dao.setFocId(atts.getValue("focId"));
			dao.setFreeItemId(atts.getValue("frItmId"));
			dao.setFreeQty(atts.getValue("frItmQty"));
			mFocDetailList.add(dao);
		}
		super.startElement(namespaceURI, localName, qName, atts);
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
	 * Returns null unless an sts element with code 0 was seen.
	 */
	public List<FocDetailData> getFocDetailList() {
		return mFocDetailList;
	}
}
