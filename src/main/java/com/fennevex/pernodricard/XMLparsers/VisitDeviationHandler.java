/*
 * Converts a SAX-parsed visit response into PjpDeviationDao records. startDocument creates a new
 * ResponseStatus, and the Sts element's lowercase code is parsed into it. A code of 0 creates the
 * list, after which each Visit element adds one record with a retailer id, date, planned flag and
 * visited status. Callers check getStatusCode, which returns the ResponseStatus object, before
 * using getVisitDeviationList, which is null otherwise.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.PjpDeviationDao;
import com.fennevex.pernodricard.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class VisitDeviationHandler extends DefaultHandler {

    private List<PjpDeviationDao> mVisitDeviationList;
    private ResponseStatus status;

    public VisitDeviationHandler() {
        super();
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {


        if (localName.equalsIgnoreCase("Sts")) {
            int statusCode = 0;
            // Case-sensitive lookup of lowercase code, where missing, empty or non-numeric input
            // gives 0.
            String code = attributes.getValue("code");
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
                mVisitDeviationList = new ArrayList<PjpDeviationDao>();
            }

        } else if (localName.equalsIgnoreCase("Visit")) {
            PjpDeviationDao dao = new PjpDeviationDao();
            dao.setVisitRetailerId(attributes.getValue("retID"));
            dao.setVisitDate(attributes.getValue("date"));
            // Only the exact string 1 means Planned, and any other assign value, such as 0 or 2,
            // becomes Unplanned.
            dao.setVisitAssigned(attributes.getValue("assign").equals("1") ? "Planned" : "Unplanned");
            // The visited attribute is stored unchanged and is not mapped the way assign is.
            dao.setVisitStatus(attributes.getValue("visited"));
            mVisitDeviationList.add(dao);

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

    public ResponseStatus getStatusCode() {
        return status;
    }

    public List<PjpDeviationDao> getVisitDeviationList() {
        return mVisitDeviationList;
    }

}
