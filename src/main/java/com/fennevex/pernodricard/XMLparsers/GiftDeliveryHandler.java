/*
 * Reads the Sts Code of a gift delivery response into a fresh ResponseStatus and keeps the
 * giftDelId attribute of its res element as the server-side delivery id.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class GiftDeliveryHandler extends DefaultHandler {
	/**
	 * Null until a res element is parsed. It is not reset in startDocument, so a reused handler
	 * keeps the previous document's id when the next one has no res element.
	 */
	private String serverGiftDeliveryId;
	private ResponseStatus status;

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
			
		} else if (localName.equalsIgnoreCase("res")) {
			serverGiftDeliveryId = atts.getValue("giftDelId");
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

	public String getServerGiftDeliveryId() {
		return serverGiftDeliveryId;
	}
}
