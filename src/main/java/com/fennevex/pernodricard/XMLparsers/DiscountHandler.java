/*
 * Collects discount headers from a SAX parse of the discount response. startDocument recreates the
 * status. The sts element records its Code and, only for code 0, creates a new list. Each dis
 * element then appends a Discount built from its attributes. getStatus and getDiscountList return
 * the results once parsing has finished.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.Discount;
import com.fennevex.pernodricard.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class handles the webservice response XML. XML is parsed and
 * corresponding tags values are stored in the bean
 * 
 */
public class DiscountHandler extends DefaultHandler {

	private ResponseStatus status;
	private List<Discount> mDiscountPerItem;

	public DiscountHandler() {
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

		if (localName.equalsIgnoreCase("sts")) {
			String code = attributes.getValue("Code");
			// A Code that is missing, empty or not an integer is kept as 0, the same value that
			// opens the list.
			int statusCode = 0;
			try {
				if (code != null && !code.equals(""))
					statusCode = Integer.parseInt(code);
			} catch (Exception e) {
			}
			status.setStatusCode(statusCode);

			if (statusCode == 0) {
				mDiscountPerItem = new ArrayList<Discount>();
			}

		} else if (localName.equalsIgnoreCase("dis")) {
			Discount discountPerItem = new Discount();
			discountPerItem.setDiscountId(attributes.getValue("disId"));
			// The short attribute names feed the setters as follows: sdt and edt give the start
			// and end dates, ex the exclusive type, mod the mode, ptyType the party type and
			// isOpen the open flag. All are stored as the strings received.
			discountPerItem.setEndDate(attributes.getValue("edt"));
			discountPerItem.setExclusiveType(attributes.getValue("ex"));
			discountPerItem.setItemType(attributes.getValue("itmType"));
			discountPerItem.setMode(attributes.getValue("mod"));
			discountPerItem.setPartyType(attributes.getValue("ptyType"));
			discountPerItem.setStartDate(attributes.getValue("sdt"));
			discountPerItem.setStatus(attributes.getValue("sts"));
			discountPerItem.setLastUpdateStatus(attributes
					.getValue("lstUpdtSts"));
			discountPerItem.setIsOpenType(attributes.getValue("isOpen"));
			mDiscountPerItem.add(discountPerItem);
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
	 * Null when no sts with code 0 was parsed; otherwise it holds one Discount per dis element, in
	 * document order.
	 */
	public List<Discount> getDiscountList() {
		return mDiscountPerItem;
	}
}
