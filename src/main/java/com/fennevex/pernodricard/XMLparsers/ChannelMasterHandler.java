/*
 * Turns a channel master response into a list of ChannelMasterDao objects during a SAX parse.
 * startDocument resets the status. A Sts element records its code and, for code 0, starts an empty
 * list, and each later channel element appends one entry with id, name and sts. getStatusCode and
 * getMasterChannelList give the results after the parse; the list is null when no successful Sts
 * preceded the channels.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ChannelMasterDao;
import com.fennevex.pernodricard.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class handles the webservice response xml. XML is parsed and
 * corresponding tags values are stored in the bean
 * 
 */
public class ChannelMasterHandler extends DefaultHandler {

	private ResponseStatus status;
	private List<ChannelMasterDao> mMasterChannelList;

	public ChannelMasterHandler() {
		super();
	}

	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName.equalsIgnoreCase("Sts")) {
			// An absent, empty or non-numeric code becomes 0; for example, code="abc" is caught
			// and still counts as 0.
			String code = attributes.getValue("code");
			int statusCode = 0;
			try {
				if (code != null && !code.equals(""))
					statusCode = Integer.parseInt(code);
			} catch (Exception e) {
			}
			status.setStatusCode(statusCode);
			if (statusCode == 0) {
				mMasterChannelList = new ArrayList<ChannelMasterDao>();
			}
		} else if (localName.equalsIgnoreCase("channel")) {
			ChannelMasterDao channelDetails = new ChannelMasterDao();
			channelDetails.setChannelId(attributes.getValue("channel_id"));
			channelDetails.setChannelName(attributes.getValue("channel_name"));
			channelDetails.setSts(attributes.getValue("sts"));
			// Entries are appended in document order, so list position follows the order of
			// channel elements in the response.
			mMasterChannelList.add(channelDetails);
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

	public List<ChannelMasterDao> getMasterChannelList() {
		return mMasterChannelList;
	}

}
