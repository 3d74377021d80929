/*
 * Reads a status code and a list of NoActivityReasonDao entries from a SAX stream, one per
 * NoActivity element, holding its tag id and description. The list exists only after an Sts
 * element with code 0, which must precede the NoActivity elements; both results are read through
 * the getters after parsing.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.NoActivityReasonDao;
import com.fennevex.pernodricard.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class NoActivityHandler extends DefaultHandler {
	private ResponseStatus status;
	private List<NoActivityReasonDao> mNoActivityList;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName.equalsIgnoreCase("Sts")) {
			// Lowercase "code", matched by exact name; missing, empty or non-numeric text gives 0.
			String statusCode_st = attributes.getValue("code");
			int code = 0;
			try {
				if (statusCode_st != null && !statusCode_st.equals("")) {
					code = Integer.parseInt(statusCode_st);
				}
			} catch (Exception e) {
			}
			status.setStatusCode(code);
			// A zero code starts a fresh list, so entries read before a second zero Sts are
			// dropped.
			if (code == 0) {
				mNoActivityList = new ArrayList<NoActivityReasonDao>();
			}
		} else if (localName.equalsIgnoreCase("NoActivity")) {
			NoActivityReasonDao mNoActivity = new NoActivityReasonDao();
			// Attribute names match exactly, so the mixed-case "tagID" and "Desc" must appear in
			// that form or the field is stored as null.
			mNoActivity.setTagId(attributes.getValue("tagID"));
			mNoActivity.setTagDesc(attributes.getValue("Desc"));
			// Entries keep document order.
			mNoActivityList.add(mNoActivity);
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

	public List<NoActivityReasonDao> getNoActivityData() {
		return mNoActivityList;
	}
}
