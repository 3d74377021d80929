/*
 * SAX handler for an upload response. It keeps the status code from the Sts element and the
 * server-assigned id from the id attribute of the res element, and both are read through getters
 * once parsing ends.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AssetManagementHandler extends DefaultHandler {
	/**
	 * XML Format
	 * 
	 * <UploadAssetManage> 
	 *    <Sts Code="0" desc="ok" /> 
	 *    <res id=""/> 
	 * </UploadAssetManage> 
	 * */

	// ===========================================================
	// Fields
	// ===========================================================
	private ResponseStatus status;
	private String serverAssetMgmtId;
 
	@Override
	public void startDocument() throws SAXException {
		// starting parsing XML
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName.equalsIgnoreCase("Sts")) {
			// A missing, empty or unparsable Code leaves the code at 0, the same value as an
			// explicit Code of 0.
			String ob = attributes.getValue("Code");
			int code = 0;
			try {
				if (ob != null && !ob.equals("")) {
					code = Integer.parseInt(ob);
				}
			} catch (Exception e) {
			}

			status.setStatusCode(code);
		} else if (localName.equalsIgnoreCase("res")) {

			// Stays null when no res element arrives, and a second res overwrites the first.
			serverAssetMgmtId = attributes.getValue("id");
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

	public String getServerAssetMgmtId() {
		return serverAssetMgmtId;
	}

}
