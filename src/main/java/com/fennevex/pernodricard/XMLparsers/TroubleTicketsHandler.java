/*
 * Collects trouble tickets from a SAX parse of a server response. startDocument creates a fresh
 * ResponseStatus, and an Sts element records its numeric Code attribute in it. Each TrblTkt
 * element then becomes a TroubleTicketsDAO appended to the list. The list is created only when the
 * status code is 0, so callers read getStatus before getTroubleTicketsList.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.TroubleTicketsDAO;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TroubleTicketsHandler extends DefaultHandler {

    /**
     * Null until an Sts element with code 0 is seen, and startDocument does not reset it.
     */
    private List<TroubleTicketsDAO> mTroubleTicketsList;
    private ResponseStatus status;

    public TroubleTicketsHandler() {
        super();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {


        if (localName.equalsIgnoreCase("Sts")) {

            // A missing, empty or non-numeric Code attribute leaves the code at 0. For example,
            // Code="7" gives 7, while Code="x" is swallowed by the catch and gives 0.
            int statusCode = 0;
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
                // TrblTkt elements are appended to this list, so the Sts element must come before
                // them in the document.
                mTroubleTicketsList = new ArrayList<>();
            }
        } else if (localName.equalsIgnoreCase("TrblTkt")) {
            TroubleTicketsDAO dao = new TroubleTicketsDAO();
            // Attribute values are stored as raw strings, and an absent attribute gives null from
            // Attributes.getValue.
            dao.setTroubleTicketId(attributes.getValue("TrblId"));
            dao.setSalesmanId(attributes.getValue("srId"));
            dao.setDate(attributes.getValue("dt"));
            dao.setMessage(attributes.getValue("msg"));
            dao.setReplyMessage(attributes.getValue("rply"));
            dao.setStatus(attributes.getValue("sts"));
            mTroubleTicketsList.add(dao);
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

    public List<TroubleTicketsDAO> getTroubleTicketsList() {
        return mTroubleTicketsList;
    }

}
