/*
 * Parses signage type XML. Sts sets the status and, on code 0, starts a list that each Signage
 * element extends with its signage_id and signage_name. The status getter here is named
 * getStatusCode but returns the whole ResponseStatus object. Read both getters after parsing; the
 * list is null unless the code was 0.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.SignageTypeDao;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SignageTypeHandler extends DefaultHandler {
	private ResponseStatus status;
	private List<SignageTypeDao> mMasterSignageTypeList;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName.equalsIgnoreCase("Sts")) {
			// The attribute name here is the lower-case code. Attributes.getValue matches names
			// exactly, so only that spelling is read, and its absence yields 0.
			String code = attributes.getValue("code");
			int statusCode = 0;
			try {
				if (code != null) {
					if (!code.equals("")) {
						statusCode = Integer.parseInt(code);
					}
				}
			} catch (Exception e) {
			}
			status.setStatusCode(statusCode);
			if (statusCode == 0) {
				mMasterSignageTypeList = new ArrayList<SignageTypeDao>();
			}
		} else if (localName.equalsIgnoreCase("Signage")) {
			SignageTypeDao mMasterSignage = new SignageTypeDao();
			mMasterSignage.setSignageId(attributes.getValue("signage_id"));
			mMasterSignage.setSignageType(attributes.getValue("signage_name"));
			mMasterSignageTypeList.add(mMasterSignage);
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

	public List<SignageTypeDao> getMasterSignageTypeList() {
		return mMasterSignageTypeList;
	}

}
