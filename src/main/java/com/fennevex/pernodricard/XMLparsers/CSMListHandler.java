/*
 * Turns a CSM list response into CSMDao records with SAX. An Sts element with code 0 creates the
 * list. Each csm element then adds one record copied from its attributes: the ids, the salesman,
 * name, date of birth, location fix, mobile number, date and time. Every record is marked with
 * status Send before it is added. Results are read through getStatusCode and getMasterCSMList
 * after parsing.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.CSMDao;
import com.fennevex.pernodricard.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CSMListHandler extends DefaultHandler {
	private ResponseStatus status;
	private List<CSMDao> mMasterCSMList;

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
			// A missing, blank or non-numeric code attribute yields 0.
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
				// With a nonzero code the list is never created, and getMasterCSMList returns
				// null.
				mMasterCSMList = new ArrayList<CSMDao>();
			}
		} else if (localName.equalsIgnoreCase("csm")) {
			CSMDao mCSMDao = new CSMDao();
			// The same csm_id value fills both the local id and the server id, so each record
			// parsed here has equal ids.
			mCSMDao.setCsmId(attributes.getValue("csm_id"));
			mCSMDao.setServerCSMId(attributes.getValue("csm_id"));
			mCSMDao.setRetailerId(attributes.getValue("retId"));
			mCSMDao.setAddedBySalesmanId(attributes
					.getValue("salId"));
			mCSMDao.setName(attributes.getValue("csm_name"));
			mCSMDao.setDob(attributes.getValue("dob"));
			mCSMDao.setLatitude(attributes.getValue("lat"));
			mCSMDao.setLongitude(attributes.getValue("lng"));
			mCSMDao.setAccuracy(attributes.getValue("accLvl"));
			mCSMDao.setProvider(attributes.getValue("locPvd"));
			mCSMDao.setPhoneNumber(attributes.getValue("mob_no"));
			mCSMDao.setDate(attributes.getValue("dt"));
			mCSMDao.setTime(attributes.getValue("tym"));
			// Every record read from this response gets the fixed status Send, whatever attributes
			// it carries.
			mCSMDao.setStatus("Send");
			mMasterCSMList.add(mCSMDao);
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

	public List<CSMDao> getMasterCSMList() {
		return mMasterCSMList;
	}

}
