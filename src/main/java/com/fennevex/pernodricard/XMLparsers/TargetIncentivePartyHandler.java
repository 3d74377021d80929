/*
 * Builds TargetIncentivePartyDAO records from TIPty elements of a SAX-parsed response and stores
 * the Sts code in a ResponseStatus. startDocument creates the status, startElement sets the code
 * from Sts and, for code 0, creates the list that each later TIPty is appended to. Callers read
 * both getters after parsing. With a non-zero code the list stays null.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.TargetIncentivePartyDAO;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TargetIncentivePartyHandler extends DefaultHandler {

	private ResponseStatus status;
	private List<TargetIncentivePartyDAO> mTargetIncentivePartyList;

	public TargetIncentivePartyHandler() {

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
			// A null Code, "" or non-numeric text gives 0 and so a list; "6" gives 6 and none.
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
				mTargetIncentivePartyList = new ArrayList<TargetIncentivePartyDAO>();
			}
		} else if (localName.equalsIgnoreCase("TIPty")) {
			TargetIncentivePartyDAO mTargetIncentivePartyDAO = new TargetIncentivePartyDAO();
			mTargetIncentivePartyDAO.setPartyId(attributes.getValue("ptyId"));
			mTargetIncentivePartyDAO.setTargetIncentiveId(attributes.getValue("TI_id"));
			mTargetIncentivePartyDAO.setCityId(attributes.getValue("cityId"));
			mTargetIncentivePartyDAO.setStateId(attributes.getValue("stId"));
			mTargetIncentivePartyList.add(mTargetIncentivePartyDAO);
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

	public List<TargetIncentivePartyDAO> getTargetIncentivePartyList() {
		return mTargetIncentivePartyList;
	}
}
