/*
 * Extracts the status code and a visibility detail id from a SAX-parsed response. startDocument
 * creates a new ResponseStatus, and an Sts element stores its Code attribute in it as an integer.
 * A VisibilityDetail element records its visibility_detail_id, and callers read both values
 * through the getters after parsing.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class VisibilityDetailHandler extends DefaultHandler {

    private ResponseStatus status;
    /**
     * Null if no VisibilityDetail element appears. If there are several such elements the last one
     * wins, and the value is not cleared between parses.
     */
    private String visibility_detail_id;

    public VisibilityDetailHandler() {
        super();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {


        if (localName.equalsIgnoreCase("Sts")) {

            // Defaults to 0 when Code is missing, empty or non-numeric.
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
        } else if (localName.equalsIgnoreCase("VisibilityDetail")) {
            visibility_detail_id = attributes.getValue("visibility_detail_id");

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

    public String getVisibilityDetailId() {
        return visibility_detail_id;
    }
}
