/*
 * Collects a status code and a list of MonthlyPjpDao entries from a SAX stream, each pairing the
 * retID and date attributes of one RetPJP element. An Sts element with code 0 must come first,
 * since it creates the list that RetPJP entries go into; on a fresh handler getMonthlyPjpList
 * returns null until then.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.MonthlyPjpDao;
import com.fennevex.pernodricard.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MonthlyPjpHandler extends DefaultHandler {
	private ResponseStatus status;
	private List<MonthlyPjpDao> mMonthlyPjpList;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName.equalsIgnoreCase("Sts")) {
			// Reads the lowercase "code" attribute by exact name; missing, empty or non-numeric
			// text yields 0, e.g. "2" gives 2 and "ok" gives 0.
			String statusCode_st = attributes.getValue("code");
			int code = 0;
			try {
				if (statusCode_st != null && !statusCode_st.equals("")) {
					code = Integer.parseInt(statusCode_st);
				}
			} catch (Exception e) {
			}
			status.setStatusCode(code);
			// A later zero Sts replaces the list and drops the entries read before it.
			if (code == 0) {
				mMonthlyPjpList = new ArrayList<MonthlyPjpDao>();
			}
		} else if (localName.equalsIgnoreCase("RetPJP")) {
			MonthlyPjpDao mMonthlyPjp = new MonthlyPjpDao();
			mMonthlyPjp.setRetailerId(attributes.getValue("retID"));
			mMonthlyPjp.setDateAssignDay(attributes.getValue("date"));
			// Entries keep document order; a missing retID or date is stored as null.
			mMonthlyPjpList.add(mMonthlyPjp);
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

	public List<MonthlyPjpDao> getMonthlyPjpList() {
		return mMonthlyPjpList;
	}
}
