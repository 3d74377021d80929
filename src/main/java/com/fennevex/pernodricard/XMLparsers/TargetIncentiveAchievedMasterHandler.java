/*
 * Reads TIAch elements of a SAX-parsed response into dao-package TargetIncentiveAchievedMasterDAO
 * records, including the dt attribute, and stores the Sts code in a ResponseStatus. startDocument
 * makes a new status, startElement sets the code from Sts and appends one record per TIAch, and
 * callers read both getters after parsing. The list exists only after an Sts with code 0;
 * otherwise getTargetIncentiveAchievedMasterList returns null.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TargetIncentiveAchievedMasterHandler extends DefaultHandler {
	
	private ResponseStatus status;
	/**
	 * The element type is written with its full package name because this package also declares a
	 * class called TargetIncentiveAchievedMasterDAO. Without the package, the simple name would
	 * resolve to that empty class.
	 */
	private List<com.fennevex.pernodricard.dao.TargetIncentiveAchievedMasterDAO> mTargetIncentiveAchievedMasterList;
	
	public TargetIncentiveAchievedMasterHandler() {
		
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
			// Same fallback as the sibling handlers: "" or "12x" gives 0, and "4" gives 4, which
			// leaves the list null.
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
			if(codeInt == 0) {
				mTargetIncentiveAchievedMasterList = new ArrayList<com.fennevex.pernodricard.dao.TargetIncentiveAchievedMasterDAO>();
			}
		} else if (localName.equalsIgnoreCase("TIAch")){
			com.fennevex.pernodricard.dao.TargetIncentiveAchievedMasterDAO mTargetIncentiveAchievedMasterDAO = new com.fennevex.pernodricard.dao.TargetIncentiveAchievedMasterDAO();
			mTargetIncentiveAchievedMasterDAO.setTargetIncentiveId(attributes.getValue("TI_id"));
			mTargetIncentiveAchievedMasterDAO.setDurationId(attributes.getValue("durId"));
			mTargetIncentiveAchievedMasterDAO.setSalesmanId(attributes.getValue("srId"));
			mTargetIncentiveAchievedMasterDAO.setAchVal(attributes.getValue("achVal"));
			mTargetIncentiveAchievedMasterDAO.setDate(attributes.getValue("dt"));
			mTargetIncentiveAchievedMasterList.add(mTargetIncentiveAchievedMasterDAO);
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
	public List<com.fennevex.pernodricard.dao.TargetIncentiveAchievedMasterDAO> getTargetIncentiveAchievedMasterList() {
		return mTargetIncentiveAchievedMasterList;
	}
}
