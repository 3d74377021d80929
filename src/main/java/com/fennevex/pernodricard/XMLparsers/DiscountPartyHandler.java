package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.DiscountParty;
import com.fennevex.pernodricard.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the discount party reply: the Sts code, then one disPty element per city, state or
 * retailer that a discount applies to ("0" fills the ones not used).
 */
public class DiscountPartyHandler extends DefaultHandler {

	private ResponseStatus status;
	private List<DiscountParty> mList;

	public DiscountPartyHandler() {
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

		if (localName.equalsIgnoreCase("Sts")) {
			String code = attributes.getValue("Code");
			// A missing, empty or non-numeric Code is recorded as 0.
			int statusCode = 0;
			try {
				if (code != null && !code.equals(""))
					statusCode = Integer.parseInt(code);
			} catch (Exception e) {
			}
			status.setStatusCode(statusCode);

			// The list is created by a Sts with code 0, so the rows must follow it.
			if (statusCode == 0) {
				mList = new ArrayList<DiscountParty>();
			}
		} else if (localName.equalsIgnoreCase("disPty")) {
			DiscountParty bean = new DiscountParty();
			bean.setDiscountId(attributes.getValue("disId"));
			bean.setCityId(attributes.getValue("cityId"));
			bean.setStateId(attributes.getValue("stId"));
			bean.setRetailerId(attributes.getValue("retId"));
			mList.add(bean);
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

	/**
	 * Null until a Sts with code 0 has been parsed.
	 */
	public List<DiscountParty> getDiscountPartyList() {
		return mList;
	}
}
