/*
 * Parses brand shop history with SAX into two flat lists: one BrandShopDao per OdrLst element and
 * one ItemBean per odrDtls element. Both lists are created when an Sts element with code 0
 * arrives, so that element has to come before any records. Detail items are not nested under their
 * parent record. The odrId each one carries is the only link back to the parent.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.BrandShopDao;
import com.fennevex.pernodricard.dao.ItemBean;
import com.fennevex.pernodricard.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class BrandShopHistoryHandler extends DefaultHandler {
	private ResponseStatus status;

	private List<BrandShopDao> mOrderHistoryList;
	private List<ItemBean> mOrderDetailsHistoryList;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName.equalsIgnoreCase("Sts")) {
			String strStsCode = null;
			int mStsCode = 0; 
			// Reads the capitalized Code attribute; attribute names must match exactly. Missing,
			// empty or non-numeric values give 0; for example "1" gives 1, and "" gives 0.
			strStsCode = attributes.getValue("Code");
			try {
				if (strStsCode != null) {
					if (!strStsCode.equals(""))
						mStsCode = Integer.parseInt(strStsCode);
				}
			} catch (Exception e) {
			}
			status.setStatusCode(mStsCode);
			// Code 0 creates both lists together. Any other code leaves both getters returning
			// null.
			if (mStsCode == 0) {
				mOrderHistoryList = new ArrayList<BrandShopDao>();
				mOrderDetailsHistoryList = new ArrayList<ItemBean>();
			}

		} else if (localName.equalsIgnoreCase("OdrLst")) {
			BrandShopDao mBrandShopDao = new BrandShopDao();
			// Every field is stored as the raw attribute string, or null where the attribute is
			// missing. Location values are not converted to numbers here.
			mBrandShopDao.setBrandShopLocalId(attributes.getValue("odrId"));
			mBrandShopDao.setRetailerId(attributes.getValue("retId"));
			mBrandShopDao.setBrandShopRadio(attributes.getValue("brand_shop"));
			mBrandShopDao.setBrandShopOwnerRadio(attributes
					.getValue("brand_shop_owner"));
			mBrandShopDao.setDate(attributes.getValue("dt"));
			mBrandShopDao.setTime(attributes.getValue("tym"));
			mBrandShopDao.setLatitude(attributes.getValue("lat"));
			mBrandShopDao.setLongtitude(attributes.getValue("lng"));
			mBrandShopDao.setAccuracy(attributes.getValue("accLvl"));
			mBrandShopDao.setLocationProvider(attributes.getValue("locPvd"));
			mOrderHistoryList.add(mBrandShopDao);
		}

		else if (localName.equalsIgnoreCase("odrDtls")) {
			ItemBean mOrderDetailsData = new ItemBean();
			mOrderDetailsData.setAssetDetailId(attributes.getValue("odrdtlsId"));
			// The detail's odrId goes into the asset id field. The parent BrandShopDao stores the
			// same attribute as its local id, so equal values tie a detail to its parent entry.
			mOrderDetailsData.setAssetId(attributes.getValue("odrId"));
			mOrderDetailsData.setItemId(attributes.getValue("brand_id"));
			mOrderDetailsData.setBrandCount(attributes.getValue("count"));
			mOrderDetailsData.setBrandRent(attributes.getValue("rental"));
			mOrderDetailsData.setOthersBrandName(attributes.getValue("others"));
			mOrderDetailsHistoryList.add(mOrderDetailsData);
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

	public List<BrandShopDao> getOrderHistoryList() {
		return mOrderHistoryList;
	}

}
