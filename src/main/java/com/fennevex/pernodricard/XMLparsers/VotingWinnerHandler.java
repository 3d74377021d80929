/*
 * Collects voting posts from a SAX-parsed response as NominatedVotingDao records. startDocument
 * creates a new ResponseStatus, and an Sts element stores its Code attribute in it as an integer.
 * A code of 0 creates the list, after which each post element adds one record with salesman
 * details, post text and image, date, time, and like and dislike counts. Callers check getStatus
 * before reading getVotingWinnersList, which is null otherwise.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.NominatedVotingDao;
import com.fennevex.pernodricard.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class VotingWinnerHandler extends DefaultHandler {

    private List<NominatedVotingDao> postHistoryList;
    /**
     * After parsing, holds the most recent post record, which is the same object as the last entry
     * in the list.
     */
    NominatedVotingDao dao;
    private ResponseStatus status;

    public VotingWinnerHandler() {
        super();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {


        if (localName.equalsIgnoreCase("Sts")) {
            int statusCode = 0;
            // An absent, empty or non-numeric Code leaves 0, which is treated as success. Code="1"
            // would give 1 and skip creating the list.
            String code = attributes.getValue("Code");
            try {
                if (code != null) {
                    if (!code.equals("")) {
                        statusCode = Integer.parseInt(code);
                    }
                }
            } catch (Exception ex) {
            }
            status.setStatusCode(statusCode);
            if (statusCode == 0) {
                postHistoryList = new ArrayList<NominatedVotingDao>();
            }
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
            // Likes and dislikes stay as attribute strings, because no counting or parsing happens
            // here.
            dao.setVotingLikes(attributes.getValue("likes"));
            dao.setVotingDislikes(attributes.getValue("dislikes"));

            postHistoryList.add(dao);

        }


        super.startElement(uri, localName, qName, attributes);

    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {

        super.endElement(uri, localName, qName);
    }

    @Override
    public void startDocument() throws SAXException {
        status = new ResponseStatus();
        super.startDocument();
    }

    @Override
    public void endDocument() throws SAXException {


        super.endDocument();
    }

    public ResponseStatus getStatus() {
        return status;
    }

    public List<NominatedVotingDao> getVotingWinnersList() {
        return postHistoryList;
    }

}
