/*
 * Builds a list of HolidayDao objects from the Asset elements of an XML response, each holding a
 * holiday id and name. An Sts element sets the ResponseStatus code, returned by getStatusCode, and
 * only code 0 creates the list those entries go into.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.HolidayDao;
import com.fennevex.pernodricard.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HolidayHandler extends DefaultHandler {

	private ResponseStatus status;
	private List<HolidayDao> mHolidayList;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {

		if (localName.equalsIgnoreCase("Sts")) {
			// Attribute names are matched exactly, so only a lowercase code attribute is read
			// here; without it the status code is 0.
			String code = atts.getValue("code");
			int status_code = 0;
			if (code != null) {
				try {
					if (!code.equals(""))
						status_code = Integer.parseInt(code);
				} catch (Exception e) {

				}
			}
			status.setStatusCode(status_code);
			if (status_code == 0) {
				mHolidayList = new ArrayList<HolidayDao>();
			}
		} else if (localName.equalsIgnoreCase("Asset")) {
			HolidayDao dao = new HolidayDao();
			dao.setHolidayId(atts.getValue("holidayId"));
			dao.setHolidayName(atts.getValue("holidayName"));
			mHolidayList.add(dao);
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

	public ResponseStatus getStatusCode() {
		return status;
	}

	/**
	 * Null when the Sts code was not 0 or no Sts element appeared.
	 */
	public List<HolidayDao> getHolidayData() {
		return mHolidayList;
	}

}
