/*
 * Reads TILst elements of a SAX-parsed response into TargetIncentiveMasterDAO records and keeps
 * the Sts code in a ResponseStatus. startDocument creates the status, startElement sets the code
 * from Sts, creates the list when that code is 0, and then appends one record per TILst. Callers
 * read getStatus and getTargetIncentiveMasterList once parsing is complete. After a non-zero code
 * the list remains null.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.TargetIncentiveMasterDAO;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TargetIncentiveMasterHandler extends DefaultHandler {

	private ResponseStatus status;
	private List<TargetIncentiveMasterDAO> mTargetIncentiveMasterList;

	public TargetIncentiveMasterHandler() {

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
			// A missing, empty or non-numeric Code leaves 0, so "x1" creates the list just like
			// "0". "8" gives 8 and no list.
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
				mTargetIncentiveMasterList = new ArrayList<TargetIncentiveMasterDAO>();
			}
		} else if (localName.equalsIgnoreCase("TILst")) {
			TargetIncentiveMasterDAO mTargetIncentiveMasterDAO = new TargetIncentiveMasterDAO();
			mTargetIncentiveMasterDAO.setTargetIncentiveId(attributes
					.getValue("TI_id"));
			mTargetIncentiveMasterDAO.setType(attributes.getValue("TI_Type"));
			mTargetIncentiveMasterDAO.setShortDesc(attributes
					.getValue("sht_desc"));
			mTargetIncentiveMasterDAO.setLongDesc(attributes
					.getValue("lng_desc"));
			mTargetIncentiveMasterDAO.setDurationId(attributes
					.getValue("durId"));
			mTargetIncentiveMasterDAO.setSalesmanId(attributes.getValue("srId"));
			mTargetIncentiveMasterDAO.setMinimumValue(attributes
					.getValue("min_val"));
			mTargetIncentiveMasterDAO.setDuration(attributes
					.getValue("dur"));
			mTargetIncentiveMasterDAO.setStartDate(attributes
					.getValue("sdt"));
			mTargetIncentiveMasterDAO.setEndDate(attributes
					.getValue("edt"));
			mTargetIncentiveMasterDAO.setRewardAmount(attributes
					.getValue("rew_amt"));
			mTargetIncentiveMasterDAO.setDate(attributes
					.getValue("dt"));
			mTargetIncentiveMasterList.add(mTargetIncentiveMasterDAO);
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

	public List<TargetIncentiveMasterDAO> getTargetIncentiveMasterList() {
		return mTargetIncentiveMasterList;
	}
}
