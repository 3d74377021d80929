/*
 * Builds the campaign list from a campaign response with SAX. The constructor creates the list.
 * Each CampaignLst element appends one CampaignDao holding its description, start and end dates,
 * region, zone, state, city and retailer class ids, type, party type, retailer id and status. An
 * Sts element sets the code on the status made in startDocument. Entries are collected even when
 * the code is nonzero.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.CampaignDao;
import com.fennevex.pernodricard.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CampaignHandler extends DefaultHandler {
	private ResponseStatus status;

	private List<CampaignDao> mMasterCampaignList;

	public CampaignHandler() {
		// The list is made once per handler, and startDocument does not clear it, so parsing two
		// responses with the same handler appends both.
		mMasterCampaignList = new ArrayList<CampaignDao>();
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
			String strStsCode = null;
			int mStsCode = 0;
			// A blank, missing or non-numeric code becomes 0; for example "4" becomes 4.
			strStsCode = attributes.getValue("code");
			try {
				if (strStsCode != null) {
					if (!strStsCode.equals(""))
						mStsCode = Integer.parseInt(strStsCode);
				}
			} catch (Exception e) {
			}
			status.setStatusCode(mStsCode);
		} else if (localName.equalsIgnoreCase("CampaignLst")) {
			CampaignDao mCampaignDao = new CampaignDao();
			mCampaignDao.setCampaignId(attributes.getValue("cId"));
			mCampaignDao.setCampaignName(attributes.getValue("cDesc"));
			// Dates are kept as the raw attribute strings and are not parsed here, so their format
			// is whatever the response sends.
			mCampaignDao.setCampaignStartDate(attributes
					.getValue("startDate"));
			mCampaignDao.setCampaignEndDate(attributes.getValue("endDate"));
			mCampaignDao.setCampaignRegionId(attributes.getValue("regId"));
			mCampaignDao.setCampaignZoneId(attributes.getValue("zoneId"));
			mCampaignDao.setCampaignStateId(attributes.getValue("stId"));
			mCampaignDao.setCampaignCityId(attributes.getValue("ctId"));
			mCampaignDao.setCampaignRetailerClassId(attributes
					.getValue("relId"));
			mCampaignDao.setCampaignType(attributes.getValue("cType"));
			mCampaignDao
					.setCampaignPartyType(attributes.getValue("partyType"));
			mCampaignDao
					.setCampaignRetailerId(attributes.getValue("retId"));
			mCampaignDao.setCampaignStatus(attributes.getValue("sts"));
			mMasterCampaignList.add(mCampaignDao);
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

	public ResponseStatus getStatusCode() {
		return status;
	}

	public List<CampaignDao> getMasterCampaignList() {
		return mMasterCampaignList;
	}

}
