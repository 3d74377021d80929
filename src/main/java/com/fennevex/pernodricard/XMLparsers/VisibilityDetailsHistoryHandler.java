/*
 * Turns a SAX-parsed history response into VisibilityDetailsDao records. startDocument creates a
 * fresh ResponseStatus, and the Sts element's lowercase code attribute is parsed into it. Only a
 * code of 0 creates the list that each later visibility element is appended to. Each record copies
 * its server id, retailer, date, time, tie-up owner, asset, signage, brand shop and location
 * attributes as strings and gets the status send. Callers check getStatusCode before reading
 * getMasterVisibilityDetailsList, which is null otherwise.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.VisibilityDetailsDao;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class VisibilityDetailsHistoryHandler extends DefaultHandler {

    private ResponseStatus status;
    /**
     * Created only on a success code, so visibility elements must follow the Sts element.
     */
    private List<VisibilityDetailsDao> mMasterVisibilityList;

    public VisibilityDetailsHistoryHandler() {
        super();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {


        if (localName.equalsIgnoreCase("Sts")) {
            int statusCode = 0;
            // Reads the lowercase code attribute, and absent, empty or non-numeric values leave 0.
            // For example, code="2" gives 2 and no list is created.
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

                mMasterVisibilityList = new ArrayList<VisibilityDetailsDao>();
            }

        } else if (localName.equalsIgnoreCase("visibility")) {
            VisibilityDetailsDao dao = new VisibilityDetailsDao();
            dao.setVisibilityServerId(attributes.getValue("visibility_detail_id"));
            dao.setRetailerId(attributes.getValue("retId"));
            dao.setAppDate(attributes.getValue("dt"));
            dao.setAppTime(attributes.getValue("tym"));
            dao.setTieUpOwbner(attributes.getValue("tieUpOwner"));
            dao.setAsset(attributes.getValue("asset"));
            dao.setSignage(attributes.getValue("signage"));
            dao.setBrandShop(attributes.getValue("brandShop"));
            // Latitude, longitude and accuracy stay as raw attribute strings, because no numeric
            // parsing happens here.
            dao.setLatitude(attributes.getValue("lat"));
            dao.setLongtitude(attributes.getValue("lng"));
            dao.setAccuracy(attributes.getValue("accLvl"));
            dao.setLocationProvider(attributes.getValue("locPvd"));
            // Every record parsed from this response gets the fixed status send instead of a value
            // taken from the XML.
            dao.setStatus("send");

            mMasterVisibilityList.add(dao);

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

    public List<VisibilityDetailsDao> getMasterVisibilityDetailsList() {
        return mMasterVisibilityList;
    }
}
