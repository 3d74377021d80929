/*
 * Parses a SAX response that holds two record kinds: OdrLst elements become TieUpOwnerDao entries
 * and odrDtls elements become CompanyMasterDao entries, each kept in its own flat list. Both lists
 * are created together when Sts carries code 0, and after any other code both getters return null.
 * Nesting is not tracked, so a detail links to its owner entry only through the odrId value stored
 * on both.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.CompanyMasterDao;
import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.TieUpOwnerDao;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TieUpOwnerHistoryHandler extends DefaultHandler {

	/**
	 * Entries built from odrDtls elements, in document order.
	 */
	private List<CompanyMasterDao> mOrderDetailsHistoryList;
	private List<TieUpOwnerDao> mOrderHistoryList;
	private ResponseStatus status;

	public TieUpOwnerHistoryHandler() {

	}

	@Override
	public void startDocument() throws SAXException {

		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

		if (localName.equalsIgnoreCase("Sts")) {

			String code = attributes.getValue("Code");
			// A missing, empty or non-numeric Code leaves 0, so both lists are created; "3" gives
			// 3 and leaves both null.
			int codeInt = 0;
			if (null != code) {
				try {
					if (!code.equals("")) {
						codeInt = Integer.parseInt(code);
					}
				} catch (Exception e) {

				}
			}
			status.setStatusCode(codeInt);
			if (codeInt == 0) {
				mOrderHistoryList = new ArrayList<TieUpOwnerDao>();
				mOrderDetailsHistoryList = new ArrayList<CompanyMasterDao>();
			}
		} else if (localName.equalsIgnoreCase("OdrLst")) {
			TieUpOwnerDao mOdrHstry = new TieUpOwnerDao();
			mOdrHstry.setTieUpOwnerLocalId(attributes.getValue("odrId"));
			mOdrHstry.setRetailerId(attributes.getValue("retId"));
			mOdrHstry.setTieUpOwnerRadio(attributes.getValue("tieupowner_type"));
			mOdrHstry.setTieUpOwnerName(attributes.getValue("shop_owner_name"));
			mOdrHstry.setDate(attributes.getValue("dt"));
			mOdrHstry.setTime(attributes.getValue("tym"));
			mOdrHstry.setLatitude(attributes.getValue("lat"));
			mOdrHstry.setLongtitude(attributes.getValue("lng"));
			mOdrHstry.setAccuracy(attributes.getValue("accLvl"));
			mOdrHstry.setLocationProvider(attributes.getValue("locPvd"));
			mOrderHistoryList.add(mOdrHstry);
		} else if (localName.equalsIgnoreCase("odrDtls")) {
			CompanyMasterDao mOrderDetailHistory = new CompanyMasterDao();
			mOrderDetailHistory.setTieUpOwnerDetailId(attributes.getValue("odrdtlsId"));
			mOrderDetailHistory.setTieUpOwnerId(attributes.getValue("odrId"));
			mOrderDetailHistory.setCompanyId(attributes.getValue("company_id"));
			// The company name is read from the rental attribute, and free-text names come from
			// others.
			mOrderDetailHistory.setCompanyName(attributes.getValue("rental"));
			mOrderDetailHistory.setOthersCompanyName(attributes.getValue("others"));
			mOrderDetailsHistoryList.add(mOrderDetailHistory);
		}
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	public ResponseStatus getStatus() {
		return status;
	}

	public List<CompanyMasterDao> getOrderDetailsHistoryList() {
		return mOrderDetailsHistoryList;
	}

	public List<TieUpOwnerDao> getOrderHistoryList() {
		return mOrderHistoryList;
	}
}
