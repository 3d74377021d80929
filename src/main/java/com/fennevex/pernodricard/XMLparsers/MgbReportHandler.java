/*
 * Builds a status code and a list of MgbReportDao rows from a SAX stream, one row per Report
 * element, with its retailer id, name, visit date and index attributes copied as strings. The Sts
 * element has to arrive before any Report, because a code of 0 is what creates the list that rows
 * are appended to. Callers read getStatusCode and getMgbReportList after parsing; on a fresh
 * handler the list is null until a zero code is seen.
 */
package com.fennevex.pernodricard.XMLparsers;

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
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName.equalsIgnoreCase("Sts")) {
			// Looked up as lowercase "code"; SAX attribute lookup is by exact name, and a missing
			// or unparseable value gives 0.
			String statusCode_st = attributes.getValue("code");
			int code = 0;
			try {
				if (statusCode_st != null && !statusCode_st.equals("")) {
					code = Integer.parseInt(statusCode_st);
				}
			} catch (Exception e) {
			}
			status.setStatusCode(code);
			// Each zero Sts starts an empty list, discarding rows gathered so far; a non-zero code
			// keeps the current list.
			if (code == 0) {
				mMgbReportList = new ArrayList<MgbReportDao>();
			}
		} else if (localName.equalsIgnoreCase("Report")) {
			MgbReportDao mMgbDao = new MgbReportDao();
			mMgbDao.setRetailerId(attributes.getValue("retID"));
			mMgbDao.setRetailerName(attributes.getValue("retName"));
			mMgbDao.setRetailerVisitDate(attributes.getValue("visitDone"));
			mMgbDao.setRetailerMGBIndex(attributes.getValue("mgbIndex"));
			// Rows keep document order; absent attributes are stored as null.
			mMgbReportList.add(mMgbDao);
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
		return this.status;
	}

	public List<MgbReportDao> getMgbReportList() {
		return mMgbReportList;
	}
}
