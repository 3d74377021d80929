/*
 * Builds the master brand list for visibility screens from a SAX-parsed response. startDocument
 * sets up a fresh ResponseStatus, and an Sts element stores its lowercase code attribute. A code
 * of 0 creates the list, and each later Brand element becomes an ItemBean with an id, a name and a
 * translated type. Callers check getStatusCode, which returns the whole ResponseStatus, before
 * reading getMasterVisibilityBrandList, which stays null otherwise.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ItemBean;
import com.fennevex.pernodricard.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class VisibilityBrandMasterHandler extends DefaultHandler {

    private List<ItemBean> mMasterBrandList;
    private ResponseStatus status;

    public VisibilityBrandMasterHandler() {
        super();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {


        if (localName.equalsIgnoreCase("Sts")) {
            int statusCode = 0;
            // Attribute lookup is case-sensitive, so this reads lowercase code, unlike the
            // handlers that read Code. Missing, empty or non-numeric values leave the code at 0.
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

                mMasterBrandList = new ArrayList<ItemBean>();
            }

        } else if (localName.equalsIgnoreCase("Brand")) {
            ItemBean dao = new ItemBean();
            dao.setItemId(attributes.getValue("brand_id"));
            dao.setName(attributes.getValue("brand_name"));


            String brandType = attributes.getValue("brand_type");

            // Server type codes map to display types: PRI becomes PRIPL, COMP becomes Competition,
            // and any other value leaves the item type unset.
            if (brandType.equals("PRI"))
                dao.setItemType("PRIPL");
            else if (brandType.equals("COMP"))
                dao.setItemType("Competition");
            mMasterBrandList.add(dao);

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

    public List<ItemBean> getMasterVisibilityBrandList() {
        return mMasterBrandList;
    }
}
