/*
 * Reads the DSM summary report response into DsmSummaryDao entries. startDocument resets the
 * status. The Sts element stores its code and, if it is 0, starts a new list. Each Summary element
 * then adds an entry filled from the mgbIndex, coverageIndex and pjpIndex attributes.
 * getStatusCode and getDsmSummaryList return the outcome after the parse.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.DsmSummaryDao;
import com.fennevex.pernodricard.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class handles the webservice response xml of the DSM summary report
 * XML is parsed and corresponding tags values are stored in the bean
 * 
 */
public class DSMSummaryReportHandler extends DefaultHandler {

	private ResponseStatus status;
	private List<DsmSummaryDao> mDsmSummaryList;

	public DSMSummaryReportHandler() {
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
			// A code that is missing, empty or not an integer leaves 0.
			int statusCode = 0;
			try {
				if (code != null && !code.equals(""))
					statusCode = Integer.parseInt(code);
			} catch (Exception e) {
			}
			status.setStatusCode(statusCode);
			if (statusCode == 0) {
				mDsmSummaryList = new ArrayList<DsmSummaryDao>();
			}
		} else if (localName.equalsIgnoreCase("Summary")) {
			DsmSummaryDao report = new DsmSummaryDao();
			// The index attributes are passed to the percentage setters as strings, without
			// conversion.
			report.setMgbPercentage(attributes.getValue("mgbIndex"));
			report.setCoveragePercentage(attributes.getValue("coverageIndex"));
			report.setPjpPercentage(attributes.getValue("pjpIndex"));
			mDsmSummaryList.add(report);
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

	/**
	 * Null until a Sts with code 0 has been parsed; after that it holds one entry per Summary
	 * element, in document order.
	 */
	public List<DsmSummaryDao> getDsmSummaryList() {
		return mDsmSummaryList;
	}

}
