/*
 * Reads score-gap XML with SAX. The Sts element sets the status and, on code 0, starts a list.
 * Each ScoreGap element after that adds one ScoreGapDao holding its four attributes as the raw
 * strings from the XML, with no number conversion. Read getStatus and getScoreGapList once parsing
 * ends; the list is null unless a zero code was seen.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.ScoreGapDao;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ScoregapHandler extends DefaultHandler {
	/**
	 * Holds the most recently built entry. Each ScoreGap element replaces it with a new object, so
	 * entries already in the list are not changed.
	 */
	ScoreGapDao dao;
	private ResponseStatus status;
	private List<ScoreGapDao> scoreList;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName.equalsIgnoreCase("Sts")) {
			int statusCode = 0;
			String code = attributes.getValue("Code");
			try {
				if (code != null) {
					if (!code.equals("")) {
						statusCode = Integer.parseInt(code);
					}
				}
			} catch (Exception e) {
			}
			status.setStatusCode(statusCode);
			if (statusCode == 0) {
				scoreList = new ArrayList<ScoreGapDao>();
			}
		} else if (localName.equalsIgnoreCase("ScoreGap")) {
			dao = new ScoreGapDao();
			dao.setScoreIndex(attributes.getValue("scoreIndex"));
			dao.setTopScore(attributes.getValue("topScore"));
			dao.setSalesmanScore(attributes.getValue("salScore"));
			dao.setScoreGap(attributes.getValue("scoreGap"));
			scoreList.add(dao);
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

	public List<ScoreGapDao> getScoreGapList() {
		return scoreList;
	}
}
