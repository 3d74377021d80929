package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.DistributorLoginBean;
import com.fennevex.pernodricard.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses a distributor login reply into a status and one DistributorLoginBean, as LoginHandler
 * does for the salesman login.
 */
public class DistributorLoginHandler extends DefaultHandler {

	private ResponseStatus status;
	DistributorLoginBean mLogin;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
		if (localName.equalsIgnoreCase("Sts")) {
			String code = atts.getValue("Code");
			// A missing, empty or non-numeric Code is recorded as 0.
			int statusCode = 0;
			try {
				if (code != null && !code.equals(""))
					statusCode = Integer.parseInt(code);
			} catch (Exception e) {
			}
			status.setStatusCode(statusCode);
			// The bean exists only after a zero status, so the Login element must follow that Sts.
			if (statusCode == 0) {
				mLogin = new DistributorLoginBean();
			}
		} else if (localName.equalsIgnoreCase("Login")) {
			mLogin.setDistributorId(atts.getValue("dstId"));
		}
		super.startElement(uri, localName, qName, atts);
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException {
		super.endElement(uri, localName, name);
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	public ResponseStatus getStatus() {
		return status;
	}

	/**
	 * Returns the single logged-in distributor. Null if the status was not 0.
	 */
	public DistributorLoginBean getLoginList() {
		return mLogin;
	}
}
