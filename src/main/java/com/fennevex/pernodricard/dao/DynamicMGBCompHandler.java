/*
 * Parses a SAX response into a status code and a list of DynamicMGBBean records. startDocument
 * creates a fresh ResponseStatus. An Sts element sets its code and, when that code is 0, starts a
 * new list, and each later Item element becomes one bean appended to that list. Item elements
 * therefore rely on an earlier Sts with code 0, and getDynamicMGBList returns null when the
 * document had none.
 */
package com.fennevex.pernodricard.dao;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DynamicMGBCompHandler extends DefaultHandler {
	ArrayList<DynamicMGBBean> mDynamicMGBList;

	@Override
	public void startDocument() throws SAXException {
		// Only the status is reset per document; the list keeps its previous contents until the
		// next Sts with code 0 replaces it.
		status = new ResponseStatus();
		super.startDocument();
	}

	private ResponseStatus status;

	@Override
	public void startElement(String uri, String localName, String qName,
							 Attributes attributes) throws SAXException {
		// Matches on localName case-insensitively; a SAX parser fills localName only when
		// namespace-aware.
		if (localName.equalsIgnoreCase("Sts")) {
			int statusCode = 0;
			String statusCodeStr = attributes.getValue("Code");
			try {
				// A missing or empty Code also leaves statusCode at 0; Code="3" records 3 and
				// starts no list.
				if (statusCodeStr != null) {
					if (!statusCodeStr.equals("")) {
						statusCode = Integer.parseInt(statusCodeStr);
					}
				}
			} catch (Exception e) {
				// a non-numeric code leaves the status at 0
			}

			status.setStatusCode(statusCode);
			if (statusCode == 0) {
				mDynamicMGBList = new ArrayList<DynamicMGBBean>();
			}

		} else if (localName.equalsIgnoreCase("Item")) {
			// Attribute lookups are case-sensitive, and an absent attribute stores null in the
			// matching bean field.
			DynamicMGBBean mDynamicMGBBean = new DynamicMGBBean();
			mDynamicMGBBean.setItemId(attributes.getValue("priItemId"));
			mDynamicMGBBean.setItemName(attributes.getValue("priItemName"));
			mDynamicMGBBean.setItemCode(attributes.getValue("priItemCode"));

			mDynamicMGBBean.setCompItemId(attributes.getValue("compItemId"));
			mDynamicMGBBean.setCompItemCode(attributes.getValue("compItemCode"));
			mDynamicMGBBean.setCompItemName(attributes.getValue("compItemName"));

			mDynamicMGBBean.setPriStateId(attributes.getValue("pri_state_id"));
			mDynamicMGBBean.setCompStateId(attributes.getValue("comp_state_id"));
			mDynamicMGBBean.setCompType(attributes.getValue("comp_type"));
			mDynamicMGBBean.setCompValue(attributes.getValue("comp_value"));
			mDynamicMGBBean.setNormText(attributes.getValue("normText"));

			mDynamicMGBList.add(mDynamicMGBBean);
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

	public ArrayList<DynamicMGBBean> getDynamicMGBList() {
		return mDynamicMGBList;
	}

}
