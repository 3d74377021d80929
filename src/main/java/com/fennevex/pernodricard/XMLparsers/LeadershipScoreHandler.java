/*
 * Collects leaderboard score entries from an XML response through SAX. startDocument makes a new
 * ResponseStatus. A Sts element records the code and, when it is 0, creates the score list. Each
 * Score element becomes one LeadershipScoreDao appended in document order. Callers read getStatus
 * and getScoreList afterwards.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.LeadershipScoreDao;
import com.fennevex.pernodricard.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LeadershipScoreHandler extends DefaultHandler
{

	private ResponseStatus status;
	private List<LeadershipScoreDao> scoreList;
	/**
	 * Holds only the most recently built entry. Each Score element replaces it with a new object
	 * before adding it to the list.
	 */
	LeadershipScoreDao dao;

	/*******
	 * Event Handlers
	 *******/
	@Override
	public void startDocument() throws SAXException
	{
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException
	{
		int statusCode = 0;
		if (localName.equalsIgnoreCase("Sts"))
		{
			String statusString = atts.getValue("Code");
			try
			{
				// Null or empty Code yields 0. Code="4" yields 4. An unparsable value is swallowed
				// and leaves 0.
				statusCode = statusString == null || statusString.equals("") ? statusCode : Integer
						.parseInt(statusString);
			}
			catch (Exception e)
			{

			}
			status.setStatusCode(statusCode);
			if (statusCode == 0)
			{
				scoreList = new ArrayList<LeadershipScoreDao>();
			}
		}
		else if (localName.equalsIgnoreCase("Score"))
		{
			dao = new LeadershipScoreDao();
			// The srId, sName, sImage and score attributes map to salesman id, name, image and
			// points. All are kept as strings.
			dao.setSalesmanId(atts.getValue("srId"));
			dao.setSalesmanName(atts.getValue("sName"));
			dao.setSalesmanImage(atts.getValue("sImage"));
			dao.setSalesmanPoints(atts.getValue("score"));
			scoreList.add(dao);
		}
		super.startElement(uri, localName, qName, atts);
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException
	{
		super.endElement(uri, localName, name);
	}

	@Override
	public void endDocument() throws SAXException
	{
		super.endDocument();
	}

	public ResponseStatus getStatus()
	{
		return status;
	}

	public List<LeadershipScoreDao> getScoreList()
	{
		return scoreList;
	}
}
