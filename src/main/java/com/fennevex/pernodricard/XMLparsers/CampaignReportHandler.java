/*
 * Parses a campaign report with SAX into per-retailer rows. A status is made in startDocument and
 * takes the Sts code. Code 0 also creates the row list, and each Report element then adds a
 * CampaignReportDao with the retailer id and name, campaign id, visitDone and campScore strings.
 * With a nonzero code no list is created, and getCampaignReportList returns null.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.CampaignReportDao;
import com.fennevex.pernodricard.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CampaignReportHandler extends DefaultHandler {
	private ResponseStatus status;
	private List<CampaignReportDao> mCampaignReportList;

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
			// A missing, empty or non-numeric code gives 0.
			strStsCode = attributes.getValue("code");
			try {
				if (strStsCode != null) {
					if (!strStsCode.equals(""))
						mStsCode = Integer.parseInt(strStsCode);
				}
			} catch (Exception e) {
			}
			status.setStatusCode(mStsCode);
			if (mStsCode == 0) {
				mCampaignReportList = new ArrayList<CampaignReportDao>();
			}
		} else if (localName.equalsIgnoreCase("Report")) {
			CampaignReportDao mCampaignReport = new CampaignReportDao();
			// The retailer id is read from retID with a capital ID. Attribute lookup is
			// case-sensitive, so an attribute named retId would not match.
			mCampaignReport.setRetailerId(attributes.getValue("retID"));
			mCampaignReport.setRetailerName(attributes.getValue("retName"));
			mCampaignReport.setCampaignId(attributes.getValue("campId"));
			mCampaignReport.setVisitDone(attributes.getValue("visitDone"));
			mCampaignReport.setCampaignScore(attributes.getValue("campScore"));
			mCampaignReportList.add(mCampaignReport);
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

	public List<CampaignReportDao> getCampaignReportList() {
		return mCampaignReportList;
	}

}
