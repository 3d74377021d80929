/*
 * Parses retailer-wise sell-in XML into a status and a list of target rows. Sts supplies the
 * status and, when its code is 0, creates the list. Each Item element then adds a
 * SellinSalesDetailsBeans. These Item elements carry retailer_id, target and tie_up alongside
 * item_id and item_name. Results come from getStatus and getmSellinSaleslist after the parse, with
 * the list left null on a non-zero code.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.SellinSalesDetailsBeans;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SellinSalesRetailerWiseHandler extends DefaultHandler {

	private ResponseStatus status;
	ArrayList<SellinSalesDetailsBeans> mSellinSaleslist;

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
						statusCode = Integer.parseInt(code);
					}
				}
			} catch (Exception e) {
			}
			status.setStatusCode(statusCode);
			if (statusCode == 0) {
				mSellinSaleslist = new ArrayList<SellinSalesDetailsBeans>();
			}
		} else if (localName.equalsIgnoreCase("Item")) {
			SellinSalesDetailsBeans dao = new SellinSalesDetailsBeans();
			dao.setRetailerID((attributes.getValue("retailer_id")));
			// item_id is stored as the brand id, and item_name on the next line as the brand name.
			dao.setBrandId(attributes.getValue("item_id"));
			dao.setBrandName(attributes.getValue("item_name"));
			dao.setTarget(attributes.getValue("target"));
			dao.setTieUp(attributes.getValue("tie_up"));			
			mSellinSaleslist.add(dao);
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

	public ArrayList<SellinSalesDetailsBeans> getmSellinSaleslist() {
		return mSellinSaleslist;
	}
}
