/*
 * SAX handler that reads a status code from an Sts element and turns each Report element into a
 * PjpAdherenceDao holding retailer id, name and score. startDocument makes a new ResponseStatus,
 * and startElement fills it and builds the list. The caller reads both through the getters after
 * the parse ends.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.PjpAdherenceDao;
import com.fennevex.pernodricard.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PjpAdherenceHandler extends DefaultHandler {
	private ResponseStatus status;
	private List<PjpAdherenceDao> mPjpAdherenceList;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		// Read from the lowercase code attribute. A missing, empty or non-numeric value (for
		// example "abc", whose NumberFormatException is swallowed) counts as 0, while "5" gives 5.
		int statusCode = 0;
		if (localName.equalsIgnoreCase("Sts")) {
			String stsCode = attributes.getValue("code");
			if (stsCode != null) {
				try {
					if (!stsCode.equals(""))
						statusCode = Integer.parseInt(stsCode);
				} catch (Exception e) {
				}
			}
			status.setStatusCode(statusCode);
			// Report elements are added only to a list created by an Sts whose code resolved to 0.
			// A later such Sts starts a new, empty list.
			if (statusCode == 0)
				mPjpAdherenceList = new ArrayList<PjpAdherenceDao>();
			
		} else if (localName.equalsIgnoreCase("Report")) {
			PjpAdherenceDao adherence = new PjpAdherenceDao();
			adherence.setRetailerId(attributes.getValue("retID"));
			adherence.setRetailerName(attributes.getValue("retName"));
			adherence.setPjpScore(attributes.getValue("pjp_score"));
			mPjpAdherenceList.add(adherence);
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

	public ResponseStatus getStatusCode() {
		return status;
	}

	public List<PjpAdherenceDao> getPJPAdherenceList() {
		return mPjpAdherenceList;
	}

}
