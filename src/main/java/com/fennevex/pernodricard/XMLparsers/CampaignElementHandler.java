/*
 * Collects campaign elements from a response into a list using SAX. The list is created in the
 * constructor, so ElementLst entries are appended whatever the Sts code is, and a reused handler
 * keeps earlier entries. startDocument only replaces the status. Each entry holds the campaign and
 * group ids, the group and element names, the element text and the bs64 attribute as one string.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.CampaignElementDao;
import com.fennevex.pernodricard.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CampaignElementHandler extends DefaultHandler {
	private ResponseStatus status;
	private List<CampaignElementDao> mMasterCampaignElementList;

	public CampaignElementHandler() {
		// The list is empty rather than null when no ElementLst element appears.
		mMasterCampaignElementList = new ArrayList<CampaignElementDao>();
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
			// A missing, empty or non-numeric code leaves the status at 0.
			strStsCode = attributes.getValue("code");
			try {
				if (strStsCode != null) {
					if (!strStsCode.equals(""))
						mStsCode = Integer.parseInt(strStsCode);
				}
			} catch (Exception e) {
			}
			status.setStatusCode(mStsCode);
		} else if (localName.equalsIgnoreCase("ElementLst")) {
			CampaignElementDao mCampaignElementDao = new CampaignElementDao();
			mCampaignElementDao.setCampaignId(attributes.getValue("cId"));
			mCampaignElementDao.setCampaignGroupId(attributes.getValue("gId"));
			mCampaignElementDao.setCampaignGroupName(attributes
					.getValue("gName"));
			mCampaignElementDao.setElementId(attributes.getValue("eId"));
			mCampaignElementDao.setElementName(attributes.getValue("eName"));
			// The bs64 attribute is stored as the whole string, without any decoding here.
			mCampaignElementDao.setElementImage(attributes.getValue("bs64"));
			mCampaignElementDao.setElementText(attributes.getValue("ePerText"));
			mMasterCampaignElementList.add(mCampaignElementDao);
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

	public List<CampaignElementDao> getMasterCampaignElementList() {
		return mMasterCampaignElementList;
	}

}
