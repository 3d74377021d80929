/*
 * Maps TIDur elements from a SAX-parsed response to TargetIncentiveDurationDAO records and keeps
 * the Sts code in a ResponseStatus. startDocument creates the status, startElement first sees Sts,
 * sets the code and creates the list when that code is 0, then appends one record per TIDur.
 * Callers read getStatus and getTargetIncentiveDurationList after parsing. After a non-zero code
 * the list stays null.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.TargetIncentiveDurationDAO;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TargetIncentiveDurationHandler extends DefaultHandler {

	private ResponseStatus status;
	private List<TargetIncentiveDurationDAO> mTargetIncentiveDurationList;

	public TargetIncentiveDurationHandler() {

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
			// A missing, empty or unparsable Code leaves 0, so "abc" counts as success. "9" gives
			// 9 and leaves the list null.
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
				mTargetIncentiveDurationList = new ArrayList<TargetIncentiveDurationDAO>();
			}
		} else if (localName.equalsIgnoreCase("TIDur")) {
			TargetIncentiveDurationDAO mTargetIncentiveDurationDAO = new TargetIncentiveDurationDAO();
			mTargetIncentiveDurationDAO.setDurationId(attributes.getValue("durId"));
			mTargetIncentiveDurationDAO.setSalesmanId(attributes.getValue("srId"));
			mTargetIncentiveDurationDAO.setTargetIncentiveId(attributes.getValue("TI_id"));
			mTargetIncentiveDurationDAO.setDurationNumber(attributes.getValue("durNo"));
			mTargetIncentiveDurationDAO.setSecondaryValues(attributes.getValue("Sec_val"));
			mTargetIncentiveDurationDAO.setPrimaryValues(attributes.getValue("Pri_val"));
			mTargetIncentiveDurationDAO.setRewardAmount(attributes.getValue("RwdAmt"));
			mTargetIncentiveDurationDAO.setFromDate(attributes.getValue("sdt"));
			mTargetIncentiveDurationDAO.setToDate(attributes.getValue("edt"));
			mTargetIncentiveDurationDAO.setStatus(attributes.getValue("sts"));
			mTargetIncentiveDurationList.add(mTargetIncentiveDurationDAO);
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

	public List<TargetIncentiveDurationDAO> getTargetIncentiveDurationList() {
		return mTargetIncentiveDurationList;
	}
}
