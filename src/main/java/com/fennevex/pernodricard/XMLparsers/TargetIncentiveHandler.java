/*
 * Converts T_I elements of a SAX-parsed response into TargetIncentiveDAO records and stores the
 * Sts code in a ResponseStatus. startDocument creates the status, and startElement sets the code
 * from Sts and, for code 0, creates the list that later T_I elements are appended to. Callers read
 * getStatus and getTargetIncentiveList after parsing. After a non-zero code the list is null.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.TargetIncentiveDAO;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TargetIncentiveHandler extends DefaultHandler {

	private ResponseStatus status;
	private List<TargetIncentiveDAO> mTargetIncentiveList;

	public TargetIncentiveHandler() {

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
			// Code fallback: null, "" or non-numeric text gives 0, which counts as success; "5"
			// gives 5.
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
				mTargetIncentiveList = new ArrayList<TargetIncentiveDAO>();
			}
		} else if (localName.equalsIgnoreCase("T_I")) {
			TargetIncentiveDAO mTargetIncentiveDAO = new TargetIncentiveDAO();
			mTargetIncentiveDAO.setTargetIncentiveId(attributes
					.getValue("TI_id"));
			mTargetIncentiveDAO.setSalesmanId(attributes.getValue("srId"));
			mTargetIncentiveDAO.setDesc(attributes.getValue("desc"));
			mTargetIncentiveDAO.setType(attributes.getValue("TI_Type"));
			mTargetIncentiveDAO.setTypeId(attributes.getValue("TypeId"));
			mTargetIncentiveDAO.setDurationId(attributes.getValue("DurId"));
			mTargetIncentiveDAO.setSecondaryValues(attributes
					.getValue("Sec_val"));
			mTargetIncentiveDAO.setPrimaryValues(attributes.getValue("Pri_val"));
			mTargetIncentiveDAO.setRewardAmount(attributes.getValue("rew_amt"));
			mTargetIncentiveDAO.setPartyId(attributes.getValue("ptyId"));
			mTargetIncentiveDAO.setAppliedIncentiveId(attributes
					.getValue("AppIncId"));
			// Dates and amounts stay as strings, and a missing attribute sets null.
			mTargetIncentiveDAO.setStartDate(attributes.getValue("sdt"));
			mTargetIncentiveDAO.setEndDate(attributes.getValue("edt"));

			mTargetIncentiveDAO.setStatus(attributes.getValue("sts"));
			mTargetIncentiveList.add(mTargetIncentiveDAO);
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

	public List<TargetIncentiveDAO> getTargetIncentiveList() {
		return mTargetIncentiveList;
	}
}
