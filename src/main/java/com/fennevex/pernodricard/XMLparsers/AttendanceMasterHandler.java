/*
 * Turns an attendance-type master response into a status and a list of id and description entries
 * using SAX. startDocument creates a fresh ResponseStatus. An Sts element then sets its code and,
 * when that code is 0, creates the list. Each later Attendance element appends one entry built
 * from its tagID and Desc attributes. Callers parse first and then read getStatusCode and
 * getMasterAttendanceList.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.AttendnaceTypeDao;
import com.fennevex.pernodricard.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AttendanceMasterHandler extends DefaultHandler {
	private ResponseStatus status;
	private List<AttendnaceTypeDao> mMasterAttendanceList;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Element names are matched ignoring case, so Sts, STS and sts all take this branch.
		if (localName.equalsIgnoreCase("Sts")) {
			String strStsCode = null;
			int mStsCode = 0;
			strStsCode = attributes.getValue("code");
			try {
				if (strStsCode != null) {
					// A missing, empty or non-numeric code attribute leaves the code at 0; for
					// example code="2" gives 2, while code="x" gives 0.
					if (!strStsCode.equals(""))
						mStsCode = Integer.parseInt(strStsCode);
				}
			} catch (Exception e) {
			}
			status.setStatusCode(mStsCode);
			if (mStsCode == 0) {
				// The list exists only after an Sts element with code 0. Before any Sts, or after
				// a nonzero code, getMasterAttendanceList returns null.
				mMasterAttendanceList = new ArrayList<AttendnaceTypeDao>();
			}
		} else if (localName.equalsIgnoreCase("Attendance")) {
			AttendnaceTypeDao mAttendnaceTypeDao = new AttendnaceTypeDao();
			mAttendnaceTypeDao
					.setAttendanceTypeId(attributes.getValue("tagID"));
			mAttendnaceTypeDao.setAttendanceType(attributes.getValue("Desc"));

			mMasterAttendanceList.add(mAttendnaceTypeDao);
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

	public List<AttendnaceTypeDao> getMasterAttendanceList() {
		return mMasterAttendanceList;
	}

}
