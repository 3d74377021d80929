/*
 * Parses a report response with SAX into a status and a list of report records. startDocument
 * creates a fresh status. A Sts element sets the status code from its code attribute and, when
 * that code is 0, starts a new empty list. Each Report element then adds one record built from its
 * attributes. Callers read both results through the getters once parsing ends.
 */
package com.fennevex.pernodricard.adapter;

import com.fennevex.pernodricard.dao.MgbReportDao;
import com.fennevex.pernodricard.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MgbReportHandler extends DefaultHandler {
	private ResponseStatus status;
	private List<MgbReportDao> mMgbReportList;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
		// Matching uses localName, which SAX fills only when the parser is namespace-aware; letter
		// case is ignored.
		if (localName.equalsIgnoreCase("Sts")) {
			String attribute = atts.getValue("code");

			// A missing, empty or non-numeric code leaves this at 0, the same as an explicit 0, so
			// a list is still started.
			int statusCode = 0;
			if (attribute != null) {
				try {
					if (!attribute.equals("")) {
						statusCode = Integer.parseInt(attribute);
					}
				} catch (Exception e) {

				}
			}

			status.setStatusCode(statusCode);
			// Only a zero code creates the list. With any other code the list stays null, or keeps
			// one from an earlier parse with this handler, and a following Report element then
			// throws NullPointerException on a null list.
			if (statusCode == 0) {
				mMgbReportList = new ArrayList<MgbReportDao>();
			}

		} else if (localName.equalsIgnoreCase("Report")) {
			MgbReportDao mMgbReportDao = new MgbReportDao();
			// Attributes missing from the element are stored as null.
			mMgbReportDao.setRetailerId(atts.getValue("retID"));
			mMgbReportDao.setRetailerName(atts.getValue("retName"));
			mMgbReportDao.setRetailerVisitDate(atts.getValue("visitDone"));
			mMgbReportDao.setRetailerMGBIndex(atts.getValue("mgbIndex"));
			mMgbReportList.add(mMgbReportDao);
		}
		super.startElement(uri, localName, qName, atts);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	public ResponseStatus getStatusCode() {
		return status;
	}

	public List<MgbReportDao> getMgbReportList() {
		return mMgbReportList;
	}

}
