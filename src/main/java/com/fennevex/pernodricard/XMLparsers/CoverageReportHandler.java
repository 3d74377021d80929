/*
 * Converts the outlet coverage report response into CoverageReportDao rows. The parser calls
 * startDocument first, which resets the status. The Sts element then stores its code and creates a
 * fresh list when the code is 0. Every following Report element adds a row with retailer id,
 * retailer name, target and achieved values. getStatusCode and getCoverageReportList expose the
 * status and the rows.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.CoverageReportDao;
import com.fennevex.pernodricard.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class handles the webservice response xml of the Outlet coverage report
 * XML is parsed and corresponding tags values are stored in the bean
 * 
 */
public class CoverageReportHandler extends DefaultHandler {

	private ResponseStatus status;
	private List<CoverageReportDao> mCoverageReportList;

	public CoverageReportHandler() {
		super();
	}

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName.equalsIgnoreCase("Sts")) {
			String code = attributes.getValue("code");
			// A missing, empty or non-numeric code yields 0; for example, code="" skips parsing
			// and stays 0.
			int statusCode = 0;
			try {
				if (code != null && !code.equals(""))
					statusCode = Integer.parseInt(code);
			} catch (Exception e) {
			}
			status.setStatusCode(statusCode);
			if (statusCode == 0) {
				mCoverageReportList = new ArrayList<CoverageReportDao>();
			}
		} else if (localName.equalsIgnoreCase("Report")) {
			CoverageReportDao report = new CoverageReportDao();
			report.setRetailerId(attributes.getValue("retID"));
			report.setRetailerName(attributes.getValue("retName"));
			// target and achieved are kept as the strings sent, with no numeric conversion here.
			report.setTarget(attributes.getValue("target"));
			report.setAchieved(attributes.getValue("achieved"));
			mCoverageReportList.add(report);
		}
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
	}

	public void endDocument() throws SAXException {
		super.endDocument();
	}

	public ResponseStatus getStatusCode() {
		return status;
	}

	public List<CoverageReportDao> getCoverageReportList() {
		return mCoverageReportList;
	}

}
