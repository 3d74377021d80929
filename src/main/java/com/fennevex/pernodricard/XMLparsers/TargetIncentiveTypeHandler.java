/*
 * Collects TIType elements of a SAX-parsed response as TargetIncentiveTypeDAO records pairing
 * TI_id with refId, and records the Sts code in a ResponseStatus. startDocument makes the status,
 * startElement sets its code from Sts and creates the list only for code 0, and each TIType then
 * adds one record. Callers read the getters after parsing. After a non-zero code
 * getTargetIncentiveTypeList returns null.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.TargetIncentiveTypeDAO;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TargetIncentiveTypeHandler extends DefaultHandler {

	private ResponseStatus status;
	private List<TargetIncentiveTypeDAO> mTargetIncentiveTypeList;

	public TargetIncentiveTypeHandler() {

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
			// Missing, empty or non-numeric Code values all become 0, which creates the list; "2"
			// gives 2.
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
				mTargetIncentiveTypeList = new ArrayList<TargetIncentiveTypeDAO>();
			}
		} else if (localName.equalsIgnoreCase("TIType")) {
			TargetIncentiveTypeDAO mTargetIncentiveTypeDAO = new TargetIncentiveTypeDAO();
			mTargetIncentiveTypeDAO.setTargetIncentiveId(attributes.getValue("TI_id"));
			mTargetIncentiveTypeDAO.setRefId(attributes.getValue("refId"));
			mTargetIncentiveTypeList.add(mTargetIncentiveTypeDAO);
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

	public List<TargetIncentiveTypeDAO> getTargetIncentiveTypeList() {
		return mTargetIncentiveTypeList;
	}
}
