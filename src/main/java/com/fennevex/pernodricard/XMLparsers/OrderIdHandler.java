/*
 * Reads the ids a server returns for a saved order: the status code, the order id from an odr
 * element, and the id lists from odrDtls and comDtls elements, in document order. An Sts element
 * with code 0 resets the order id to "" and creates both lists, so it must precede the detail
 * elements.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class OrderIdHandler extends DefaultHandler {
	private ResponseStatus status;
	/**
	 * Starts as "" rather than null, so getServerOrderId gives "" when no odr element is seen; an
	 * odr element lacking odrId sets null.
	 */
	private String serverOrderId = "";
	private List<String> mServerOrderDetailsIdList;
	private List<String> mServerOrderComboDiscountDetailsIdList;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName.equalsIgnoreCase("Sts")) {
			String statusCode_st = attributes.getValue("Code");
			int code = 0;
			try {
				if (statusCode_st != null && !statusCode_st.equals("")) {
					code = Integer.parseInt(statusCode_st);
				}
			} catch (Exception e) {
			}
			status.setStatusCode(code);
			if (code == 0) {
				serverOrderId = "";
				mServerOrderDetailsIdList = new ArrayList<String>();
				mServerOrderComboDiscountDetailsIdList = new ArrayList<String>();
			}
		} else if (localName.equalsIgnoreCase("odr")) {
			// Each odr overwrites the value, so only the last order's id is kept.
			serverOrderId = attributes.getValue("odrId");
		} else if (localName.equalsIgnoreCase("odrDtls")) {
			// A missing odrdtlsId adds null, keeping the list's size equal to the number of
			// odrDtls elements.
			mServerOrderDetailsIdList.add(attributes.getValue("odrdtlsId"));
		}
		else if (localName.equalsIgnoreCase("comDtls")) {
			// Same rule for combo rows: one entry per comDtls element, null where comdtlsId is
			// absent.
			mServerOrderComboDiscountDetailsIdList.add(attributes.getValue("comdtlsId"));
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
		return this.status;
	}

	public String getServerOrderId() {
		return serverOrderId;
	}

	public List<String> getServerOrderDetailsIdList() {
		return mServerOrderDetailsIdList;
	}
	
	public List<String> getServerOrderComboDiscountDetailsIdList() {
		return mServerOrderComboDiscountDetailsIdList;
	}
}
