/*
 * Builds TargetIncentiveAchievedDAO records from TIAch elements of a SAX-parsed response and keeps
 * the Sts code in a ResponseStatus. startDocument resets the status, startElement reads Sts and
 * then appends one record per TIAch, and the getters are read after parsing ends. The result list
 * is created only when Sts carries code 0, so after a non-zero code getTargetIncentiveAchievedList
 * returns null.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.TargetIncentiveAchievedDAO;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TargetIncentiveAchievedHandler extends DefaultHandler {
	
	private ResponseStatus status;
	private List<TargetIncentiveAchievedDAO> mTargetIncentiveAchievedList;
	
	public TargetIncentiveAchievedHandler() {
		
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
			// A null Code, "" or a non-numeric value such as "1a" all fall back to 0, which the
			// check below treats as success. "2" gives 2, and no list is created.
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
				mTargetIncentiveAchievedList = new ArrayList<TargetIncentiveAchievedDAO>();
			}
		} else if (localName.equalsIgnoreCase("TIAch")){
			TargetIncentiveAchievedDAO mTargetIncentiveAchievedDAO = new TargetIncentiveAchievedDAO();
			mTargetIncentiveAchievedDAO.setDurationId(attributes.getValue("durId"));
			mTargetIncentiveAchievedDAO.setSalesmanId(attributes.getValue("srId"));
			mTargetIncentiveAchievedDAO.setTargetIncentiveId(attributes.getValue("TI_id"));
			mTargetIncentiveAchievedDAO.setAchValue(attributes.getValue("achVal"));
			mTargetIncentiveAchievedList.add(mTargetIncentiveAchievedDAO);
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
	public List<TargetIncentiveAchievedDAO> getTargetIncentiveAchievedList() {
		return mTargetIncentiveAchievedList;
	}
}
