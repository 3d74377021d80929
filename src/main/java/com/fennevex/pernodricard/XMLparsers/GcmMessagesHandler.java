/*
 * Converts the Message elements of an XML response into GcmMessageDAO objects, collected in a list
 * that exists only after an Sts element reports code 0. startDocument creates the ResponseStatus,
 * startElement fills it and the list, and the getters expose both once parsing ends. Each message
 * is built from one element's attributes, so no text content or end-tag handling is needed.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.GcmMessageDAO;
import com.fennevex.pernodricard.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class GcmMessagesHandler extends DefaultHandler {
	private List<GcmMessageDAO> mGcmMessagesList;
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
			// A missing, empty or non-numeric Code leaves the status at 0, which is also the value
			// that creates the list.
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
				mGcmMessagesList = new ArrayList<GcmMessageDAO>();
			}
		} else if (localName.equalsIgnoreCase("Message")) {
			GcmMessageDAO dao = new GcmMessageDAO();
			dao.setMessageId(atts.getValue("msgId"));
			dao.setSalesmanId(atts.getValue("srId"));
			dao.setDate(atts.getValue("dt"));
			dao.setTime(atts.getValue("tym"));
			// The subject and message are HTML-unescaped, so "&lt;b&gt;" becomes "<b>". The reply,
			// Img and sts values are stored raw.
			dao.setSubject(StringEscapeUtils.unescapeHtml(atts.getValue("sub")));
			dao.setMessage(StringEscapeUtils.unescapeHtml(atts.getValue("msg")));

			dao.setTakePhotoOfSampleBagStatus(atts.getValue("Img"));
			dao.setStatus(atts.getValue("sts"));
			dao.setReplyMessage(atts.getValue("rply"));
			mGcmMessagesList.add(dao);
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

	/**
	 * Returns null when the Sts code was not 0 or no Sts element was parsed.
	 */
	public List<GcmMessageDAO> getGcmMessagesList() {
		return mGcmMessagesList;
	}
}
