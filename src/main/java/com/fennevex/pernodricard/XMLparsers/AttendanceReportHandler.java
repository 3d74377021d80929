/*
 * Parses an attendance report response with SAX into a status and a list of daily attendance
 * records. startDocument resets the status. An Sts element stores its numeric code and, for code
 * 0, starts a new list. Each AttendanceList element then adds one record holding the date, the
 * device and server start and end times, and the server month, all kept as raw strings. The
 * results are read through the two getters after the parse finishes.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.AttendanceDAO;
import com.fennevex.pernodricard.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AttendanceReportHandler extends DefaultHandler {
	private ResponseStatus status;

	private List<AttendanceDAO> mMasterAttendanceList;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName.equalsIgnoreCase("Sts")) {
			String strStsCode = null;
			int mStsCode = 0;
			// The attribute is read as lowercase code. A missing, blank or non-numeric value keeps
			// 0; for example "5" gives 5, but "5a" gives 0.
			strStsCode = attributes.getValue("code");
			try {
				if (strStsCode != null) {
					if (!strStsCode.equals(""))
						mStsCode = Integer.parseInt(strStsCode);
				}
			} catch (Exception e) {
			}
			status.setStatusCode(mStsCode);
			if (mStsCode == 0) {
				// If the same handler parses again and the Sts code is 0, the earlier list is
				// replaced, not added to.
				mMasterAttendanceList = new ArrayList<AttendanceDAO>();
			}
		} else if (localName.equalsIgnoreCase("AttendanceList")) {
			AttendanceDAO mAttendanceDAO = new AttendanceDAO();
			// getValue returns null for an attribute absent from the element, so the matching
			// record field is left null.
			mAttendanceDAO.setAttendanceDate(attributes
					.getValue("activityDate"));
			mAttendanceDAO.setMorningAttendanceTime(attributes
					.getValue("startAttendance"));
			mAttendanceDAO.setEveningAttendanceTime(attributes
					.getValue("endAttendance"));
			mAttendanceDAO.setServerMorningAttendaceTime(attributes
					.getValue("serverStartAttendance"));
			mAttendanceDAO.setServerEveningAttendaceTime(attributes
					.getValue("serverEndAttendance"));
			mAttendanceDAO.setServerMonth(attributes
					.getValue("serverMonth"));
			mMasterAttendanceList.add(mAttendanceDAO);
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
		return status;
	}

	public List<AttendanceDAO> getMasterAttendanceList() {
		return mMasterAttendanceList;
	}

}
