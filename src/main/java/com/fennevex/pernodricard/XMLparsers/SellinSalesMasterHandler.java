/*
 * Parses the sell-in item list XML into a status from Sts and a list of SellinSaleRetailerBeans.
 * The list is created only when that status is 0, and each Item element then adds one bean with
 * its id, name and code. Items rely on that list, so the XML must give Sts before any Item.
 * Callers read getStatus and getmSellinSaleslist after the parse; the list is null for any other
 * code.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.SellinSaleRetailerBeans;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SellinSalesMasterHandler extends DefaultHandler {

	private ResponseStatus status;
	ArrayList<SellinSaleRetailerBeans> mSellinSaleslist;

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
			// The attribute is looked up as Code with a capital C. Attributes.getValue matches
			// names exactly, so a lower-case code counts as missing and gives 0.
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
				mSellinSaleslist = new ArrayList<SellinSaleRetailerBeans>();
			}
		} else if (localName.equalsIgnoreCase("Item")) {
			SellinSaleRetailerBeans dao = new SellinSaleRetailerBeans();
			dao.setItemID((attributes.getValue("item_id")));
			dao.setItemName(attributes.getValue("item_name"));
			dao.setItemCode(attributes.getValue("item_code"));			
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

	public ArrayList<SellinSaleRetailerBeans> getmSellinSaleslist() {
		return mSellinSaleslist;
	}
}
