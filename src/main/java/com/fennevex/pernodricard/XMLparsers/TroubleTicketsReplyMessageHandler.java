/*
 * Reads only the status code from a SAX-parsed reply to a trouble ticket message. startDocument
 * creates a new ResponseStatus, and the Sts element's Code attribute is parsed as an integer and
 * stored in it. Every other element is passed to DefaultHandler untouched, and callers read the
 * result through getStatus after parsing.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TroubleTicketsReplyMessageHandler extends DefaultHandler {

    /**
     * Package-private, and replaced with a new object at the start of every parse.
     */
    ResponseStatus status;

    public TroubleTicketsReplyMessageHandler() {
        super();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {


        if (localName.equalsIgnoreCase("Sts")) {
            // Stays 0 when Code is absent, empty or not a number, so a malformed status reads the
            // same as code 0.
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
}
