/*
 * Parses sell-in sales history XML into a status code and a list of per-retailer item rows. The
 * Sts element comes first: its Code sets the status and, when 0, creates the list. Each Sales
 * element then adds one SellinSalesDetailsBeans with retailer id, item name, target, tie-up and
 * achievement copied as strings. getStatus and getSellInSalesHistoryList are read after parsing;
 * the list is null if the code was non-zero.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.SellinSalesDetailsBeans;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SellInSalesHistoryHandler extends DefaultHandler {
	ArrayList<SellinSalesDetailsBeans> mSellInSalesHistorylist;
	private ResponseStatus status;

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
				mSellInSalesHistorylist = new ArrayList<SellinSalesDetailsBeans>();
			}
		} else if (localName.equalsIgnoreCase("Sales")) {
			SellinSalesDetailsBeans mSellinSaleRetailer = new SellinSalesDetailsBeans();
			mSellinSaleRetailer.setRetailerID((attributes.getValue("retId")));
			// The itmName attribute is stored as the bean's brand name.
			mSellinSaleRetailer.setBrandName(attributes.getValue("itmName"));
			mSellinSaleRetailer.setTarget(attributes.getValue("target"));
			mSellinSaleRetailer.setTieUp(attributes.getValue("tieUp"));
			// The achievement attribute feeds the targetAchieved property, so the XML and bean
			// names differ here.
			mSellinSaleRetailer.setTargetAchieved(attributes
					.getValue("achievement"));
			mSellInSalesHistorylist.add(mSellinSaleRetailer);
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

	public ArrayList<SellinSalesDetailsBeans> getSellInSalesHistoryList() {
		return mSellInSalesHistorylist;
	}

}
