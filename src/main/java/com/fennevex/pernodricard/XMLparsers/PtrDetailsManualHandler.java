/*
 * SAX handler for a PTR details response: an Sts element gives the status code, and every PtrDtls
 * element becomes a PtrDetails. Each one carries ptr, item and city ids, price, dates, status and
 * the lstUpdtSts last-updated status, all as attribute strings. startDocument replaces the
 * ResponseStatus, and startElement fills it and the list. getStatus and getPtrDetailsList return
 * them after the parse.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.PtrDetails;
import com.fennevex.pernodricard.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PtrDetailsManualHandler extends DefaultHandler {

	private ResponseStatus status;
	private List<PtrDetails> mPtrDetailsList;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		// Stays 0 for a missing, empty or non-numeric Code, which the list check treats like a
		// real 0.
		int statusCode = 0;
		if (localName.equalsIgnoreCase("Sts")) {
			String stsCode = attributes.getValue("Code");
			if (stsCode != null) {
				try {
					if (!stsCode.equals(""))
						statusCode = Integer.parseInt(stsCode);
				} catch (Exception e) {
				}
			}
			status.setStatusCode(statusCode);
			if (statusCode == 0)
				mPtrDetailsList = new ArrayList<PtrDetails>();
		} else if (localName.equalsIgnoreCase("PtrDtls")) {
			// Appends to the list built by the most recent code-0 Sts.
			PtrDetails ptrDetails = new PtrDetails();
			ptrDetails.setPtrId(attributes.getValue("ptrId"));
			ptrDetails.setItemId(attributes.getValue("itmId"));
			ptrDetails.setCityId(attributes.getValue("cityId"));
			ptrDetails.setPrice(attributes.getValue("prc"));
			ptrDetails.setStartDate(attributes.getValue("sdt"));
			ptrDetails.setEndDate(attributes.getValue("edt"));
			ptrDetails.setStatus(attributes.getValue("sts"));
			ptrDetails.setLastUpdatedStatus(attributes.getValue("lstUpdtSts"));
			mPtrDetailsList.add(ptrDetails);

		}
		super.startElement(uri, localName, name, attributes);
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	public ResponseStatus getStatus() {
		return status;
	}

	/**
	 * Null if no Sts with code 0 was seen.
	 */
	public List<PtrDetails> getPtrDetailsList() {
		return mPtrDetailsList;
	}
}
