/*
 * Collects GSB history entries from an XML response into GSBDao objects. startDocument creates the
 * ResponseStatus, an Sts element stores its Code there and, for code 0, creates the list. Each
 * GsbLst element after that adds one entry built from its attributes.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.GSBDao;
import com.fennevex.pernodricard.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class GSBHistoryHandler extends DefaultHandler {

	private List<GSBDao> mGSBHistoryList;
	private ResponseStatus status;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		if (localName.equalsIgnoreCase("Sts")) {
			String code = atts.getValue("Code");
			int status_code = 0;
			// Absent, empty or non-numeric Code values all leave status_code at 0.
			if (code != null) {
				try {
					if (!code.equals(""))
						status_code = Integer.parseInt(code);
				} catch (Exception e) {

				}
			}
			status.setStatusCode(status_code);
			if (status_code == 0) {
				mGSBHistoryList = new ArrayList<GSBDao>();
			}
		} else if (localName.equalsIgnoreCase("GsbLst")) {
			GSBDao dao = new GSBDao();
			dao.setGsbId(atts.getValue("GsbId"));
			dao.setSalesmanId(atts.getValue("srId"));
			dao.setRetailerId(atts.getValue("retId"));
			dao.setBrandId(atts.getValue("brndId"));
			dao.setAppDate(atts.getValue("dtGsb"));
			dao.setAppTime(atts.getValue("tymGsb"));
			dao.setComments(atts.getValue("com"));
			// The size attribute is stored whole as the height-width value; it is not split here.
			dao.setHeightWidth(atts.getValue("size"));
			mGSBHistoryList.add(dao);
		}
		super.startElement(namespaceURI, localName, qName, atts);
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

	/**
	 * Null unless the response carried an Sts element with code 0.
	 */
	public List<GSBDao> getGSBHistoryList() {
		return mGSBHistoryList;
	}
}
