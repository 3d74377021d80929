/*
 * Builds a status code and a list of NormsGapDao rows from a SAX stream, one row per GapLst
 * element carrying norm ids, item id, name and code, gap, norm type and date as strings. An Sts
 * element with code 0 creates the list and must precede the GapLst elements. The dao field only
 * points at the row built last, which is also inside the list.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.NormsGapDao;
import com.fennevex.pernodricard.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class NormsGapHandler extends DefaultHandler {
	private ResponseStatus status;
	private List<NormsGapDao> normsGapList;
	NormsGapDao dao;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName.equalsIgnoreCase("Sts")) {
			// Reads capital "Code" by exact name; missing, empty or non-numeric text gives 0.
			String statusCode_st = attributes.getValue("Code");
			int code = 0;
			try {
				if (statusCode_st != null && !statusCode_st.equals("")) {
					code = Integer.parseInt(statusCode_st);
				}
			} catch (Exception e) {
			}

			status.setStatusCode(code);
			// A zero code starts a fresh list, discarding rows from before it.
			if (code == 0) {
				normsGapList = new ArrayList<NormsGapDao>();
			}
		} else if (localName.equalsIgnoreCase("GapLst")) {
			dao = new NormsGapDao();
			dao.setNormsId(attributes.getValue("NrmID"));
			dao.setNormsDetailId(attributes.getValue("NrmDetID"));
			dao.setItemId(attributes.getValue("itmID"));
			dao.setItemName(attributes.getValue("itmName"));
			// This attribute name is snake_case "item_code", unlike the mixed-case names around
			// it; names must match exactly or null is stored.
			dao.setItemCode(attributes.getValue("item_code"));
			dao.setGap(attributes.getValue("gap"));
			dao.setNormsType(attributes.getValue("normType"));
			dao.setDate(attributes.getValue("date"));
			// Rows keep document order; gap is stored as the raw string, e.g. "-3" stays "-3".
			normsGapList.add(dao);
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
		return this.status;
	}

	public List<NormsGapDao> getNormsGapList() {
		return normsGapList;
	}
}
