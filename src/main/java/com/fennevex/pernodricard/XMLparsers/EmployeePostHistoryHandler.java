/*
 * Collects the post records of an XML response into EmployeePostsDao objects, alongside the
 * response status. SAX calls startDocument first, which creates a fresh ResponseStatus.
 * startElement then reads the Code of an Sts element into that status and, when the code is 0,
 * creates the list that later post elements are appended to. Each post element becomes one object
 * built entirely from its attributes, so the handler keeps no text or nesting state, and callers
 * read both getters after parsing ends.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.EmployeePostsDao;
import com.fennevex.pernodricard.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class EmployeePostHistoryHandler extends DefaultHandler {

	/**
	 * Stays null until an Sts element reports code 0, so that Sts element must precede every post
	 * element; getPostHistoryList returns null for any other code.
	 */
	private List<EmployeePostsDao> postHistoryList;
	private ResponseStatus status;
	EmployeePostsDao dao;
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

			if (code != null)
				try {
					if (!code.equals(""))
						status_code = Integer.parseInt(code);
				} catch (Exception e) {

				}
			status.setStatusCode(status_code);
			if (status_code == 0) {
				postHistoryList = new ArrayList<EmployeePostsDao>();

			}
		} else if (localName.equalsIgnoreCase("post")) {
			dao = new EmployeePostsDao();
			
			
			dao.setEmpPostId(atts.getValue("post_id"));
			dao.setSalesmanId(atts.getValue("srId"));
			dao.setEmpName(atts.getValue("sName"));
			dao.setSalesmanImgURl(atts.getValue("sImage"));
			dao.setCampaignId(atts.getValue("cid"));
			
			dao.setCampaignName(atts.getValue("cDesc"));
			dao.setComments(atts.getValue("post_text"));
			dao.setCaptureImgURl(atts.getValue("image_url"));
			dao.setDate(atts.getValue("post_date"));
			
			dao.setTime(atts.getValue("post_time"));
			dao.setLike(atts.getValue("likes"));
			dao.setDisLike(atts.getValue("dislikes"));
			
			

			postHistoryList.add(dao);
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

	public List<EmployeePostsDao> getPostHistoryList() {
		return postHistoryList;
	}
	
}
