/*
 * Parses signage history XML into a status and two flat lists. After a zero-code Sts creates both
 * lists, each OdrLst element becomes a SignageDao with its retailer, signage type, owner, date,
 * time and location fields. Each odrDtls element becomes an ItemBean. Nesting in the XML is not
 * kept: details are tied to their header only through the odrId value each one stores. Callers
 * read getStatus, getOrderHistoryList and getOrderDetailsHistoryList after the parse; both lists
 * are null if the code was not 0.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ItemBean;
import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.SignageDao;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SignageHistoryHandler extends DefaultHandler {

	private ResponseStatus status;
	/**
	 * Detail rows from odrDtls. Match them to headers by comparing a row's asset id with a
	 * header's signage local id, since both come from odrId.
	 */
	private List<ItemBean> mOrderDetailsHistoryList;
	private List<SignageDao> mOrderHistoryList;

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
				// Both lists are made together, so after a zero code neither getter returns null,
				// even if no rows follow.
				mOrderHistoryList = new ArrayList<SignageDao>();
				mOrderDetailsHistoryList = new ArrayList<ItemBean>();
			}
		} else if (localName.equalsIgnoreCase("OdrLst")) {
			SignageDao mOrderHistory = new SignageDao();
			mOrderHistory.setSignageLocalId(attributes.getValue("odrId"));
			mOrderHistory.setRetailerId(attributes.getValue("retId"));
			mOrderHistory.setSignageTypeId(attributes.getValue("signage_id"));
			mOrderHistory
					.setSignageOwnerRadio(attributes.getValue("signage_owner"));
			mOrderHistory.setDate(attributes.getValue("dt"));
			mOrderHistory.setTime(attributes.getValue("tym"));
			mOrderHistory.setLatitude(attributes.getValue("lat"));
			mOrderHistory.setLongtitude(attributes.getValue("lng"));
			mOrderHistory.setAccuracy(attributes.getValue("accLvl"));
			mOrderHistory.setLocationProvider(attributes.getValue("locPvd"));
			mOrderHistoryList.add(mOrderHistory);
		} else if (localName.equalsIgnoreCase("odrDtls")) {
			ItemBean mBrand = new ItemBean();
			// odrdtlsId is the detail's own id; the odrId on the next line is its link back to the
			// header.
			mBrand.setAssetDetailId(attributes.getValue("odrdtlsId"));
			mBrand.setAssetId(attributes.getValue("odrId"));
			mBrand.setItemId(attributes.getValue("brand_id"));
			mBrand.setBrandCount(attributes.getValue("count"));
			mBrand.setBrandRent(attributes.getValue("rental"));
			mBrand.setOthersBrandName(attributes.getValue("others"));
			mOrderDetailsHistoryList.add(mBrand);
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

	public List<ItemBean> getOrderDetailsHistoryList() {
		return mOrderDetailsHistoryList;
	}

	public List<SignageDao> getOrderHistoryList() {
		return mOrderHistoryList;
	}
}
