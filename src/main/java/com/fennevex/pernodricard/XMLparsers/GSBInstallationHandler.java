/*
 * Reads an installation id from an XML response, together with the Sts Code, which is held in a
 * ResponseStatus created fresh for each parse.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class GSBInstallationHandler extends DefaultHandler {
	private ResponseStatus status;
	/**
	 * Starts as an empty string, so getInstallationId returns "" rather than null when no
	 * Installation element appears; it becomes null if an Installation element lacks
	 * installationID.
	 */
	private String installationId = "";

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
			if (code != null) {
				try {
					if (!code.equals(""))
						status_code = Integer.parseInt(code);
				} catch (Exception e) {
				}
			}
			status.setStatusCode(status_code);
			// A code of 0 clears any id read earlier, so an Installation element must come after
			// the Sts element for its id to be kept.
			if (status_code == 0) {
				installationId = "";
			}
		} else if (localName.equalsIgnoreCase("Installation")) {
			installationId = atts.getValue("installationID");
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

	public String getInstallationId() {
		return installationId;
	}
}
