/*
 * Turns a SAX voting response into a status code, one header object from the Message element and a
 * list of post entries, one NominatedVotingDao per post element with its salesman, text, image,
 * date, time and like fields. The header and the posts share the DAO type but are kept apart: the
 * header is never added to the list. An Sts element with code 0 must come before the posts,
 * because it creates the list.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.NominatedVotingDao;
import com.fennevex.pernodricard.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class NominatedVotingHandler extends DefaultHandler {
	private ResponseStatus status;
	private List<NominatedVotingDao> postHistoryList;
	/**
	 * Header from the most recent Message element; null on a fresh handler if none arrives.
	 */
	NominatedVotingDao daoVotingMessage;
	/**
	 * The post built last; the same object is also in the list, so changes made through this field
	 * show up there.
	 */
	NominatedVotingDao dao;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName.equalsIgnoreCase("Sts")) {
			// Capital "Code" here, matched by exact name; missing or non-numeric text leaves 0.
			String statusCode_st = attributes.getValue("Code");
			int code = 0;
			try {
				if (statusCode_st != null && !statusCode_st.equals("")) {
					code = Integer.parseInt(statusCode_st);
				}
			} catch (Exception e) {
			}

			status.setStatusCode(code);
			// A zero code starts a new empty list, so posts read before a second zero Sts are
			// dropped.
			if (code == 0) {
				postHistoryList = new ArrayList<NominatedVotingDao>();
			}
		} else if (localName.equalsIgnoreCase("Message")) {
			// Each Message replaces the previous header rather than merging with it.
			daoVotingMessage = new NominatedVotingDao();
			daoVotingMessage.setVotingMessage(attributes
					.getValue("msg"));
			daoVotingMessage.setShowPost(attributes
					.getValue("showPost"));
			daoVotingMessage.setStartTime(attributes
					.getValue("startTime"));
			daoVotingMessage.setEndTime(attributes
					.getValue("endTime"));

		} else if (localName.equalsIgnoreCase("post")) {
			dao = new NominatedVotingDao();
			dao.setSalesmanId(attributes.getValue("srId"));
			dao.setSalesmanName(attributes.getValue("sName"));
			dao.setSalesmanImgURL(attributes.getValue("sImage"));
			dao.setPostId(attributes.getValue("post_id"));
			dao.setPostText(attributes.getValue("post_text"));
			dao.setVotingImgURL(attributes.getValue("image_url"));
			dao.setPostDate(attributes.getValue("post_date"));
			dao.setPostTime(attributes.getValue("post_time"));
			dao.setVotingLikes(attributes.getValue("likes"));
			dao.setVotingDislikes(attributes.getValue("dislikes"));
			dao.setVotingStatus(attributes.getValue("likeSts"));
			// Posts keep document order; like and dislike counts stay strings exactly as sent.
			postHistoryList.add(dao);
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
		return this.status;
	}

	public List<NominatedVotingDao> getNominatedVotingList() {
		return postHistoryList;
	}

	public NominatedVotingDao getVotingMessage() {
		return daoVotingMessage;
	}
}
