/*
 * Collects Tag elements from a SAX-parsed response into TagDAO objects and keeps the numeric code
 * of the Sts element in a ResponseStatus. startDocument creates a fresh status, startElement fills
 * it from Sts and appends one TagDAO per Tag, and callers read the getters once parsing has
 * finished. The tag list is created only when Sts carries code 0, so after any other code
 * getTagList returns null.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.TagDAO;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TagHandler extends DefaultHandler {
	
	private ResponseStatus status;
	private List<TagDAO> mTagList;
	
	public TagHandler() {
		
	}

	@Override
	public void startDocument() throws SAXException {

		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		
		// Element names are matched against localName while ignoring case. SAX fills localName in
		// only when namespace processing is on.
		if (localName.equalsIgnoreCase("Sts")) {

			String code = attributes.getValue("Code");
			// A Code that is missing, empty or not a valid int leaves 0. For example, Code="7"
			// gives 7 and no list, while Code="x" gives 0 and still creates the list.
			int codeInt = 0;
			if (null != code) {
				try {
					if (!code.equals("")) {
						codeInt = Integer.parseInt(code);
					}
				} catch (Exception e) {

				}
			}
			status.setStatusCode(codeInt);
			if(codeInt == 0) {
				mTagList = new ArrayList<TagDAO>();
			}
		} else if (localName.equalsIgnoreCase("Tag")){
			TagDAO mTagDAO = new TagDAO();
			mTagDAO.setTagId(attributes.getValue("tagId"));
			mTagDAO.setTagDesc(attributes.getValue("tagdesc"));
			mTagDAO.setTagType(attributes.getValue("tagType"));
			mTagDAO.setTagStatus(attributes.getValue("sts"));
			mTagDAO.setLastUpdateStatus(attributes.getValue("lstUpdtSts"));
			mTagList.add(mTagDAO);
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
	public List<TagDAO> getTagList() {
		return mTagList;
	}
}
