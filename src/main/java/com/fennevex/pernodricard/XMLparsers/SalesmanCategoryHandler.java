/*
 * Parses XML with SAX into a status code plus a flat list of salesman and category id pairs.
 * startDocument creates a fresh ResponseStatus, and startElement fills it from the Sts element.
 * When that code is 0, startElement also opens the list, and each later SrCat element appends to
 * it. Callers run the parse first and then read getStatus and getSalesmanCategoryList; the list
 * stays null when the code is not 0 or no Sts element arrived.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.SalesmanCategoryBean;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SalesmanCategoryHandler extends DefaultHandler {

    private ResponseStatus status;
    private List<SalesmanCategoryBean> mSalesmanCategoryList;

    @Override
    public void startDocument() throws SAXException {
        status = new ResponseStatus();
        super.startDocument();
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        // Element names are compared ignoring case, so sts or STS are handled the same way.
        if (localName.equalsIgnoreCase("Sts")) {
            int statusCode = 0;
            String code = attributes.getValue("Code");
            // A missing, empty or non-numeric Code leaves statusCode at 0 because the parse error
            // is caught and dropped: Code="12" gives 12, while Code="abc" gives 0.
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

                mSalesmanCategoryList = new ArrayList<SalesmanCategoryBean>();
            }
        } else if (localName.equalsIgnoreCase("SrCat")) {
            SalesmanCategoryBean mSalesmanCategory = new SalesmanCategoryBean();
            mSalesmanCategory.setSalesmanId(attributes.getValue("srId"));
            mSalesmanCategory.setCategoryId(attributes.getValue("catId"));
            // The list only exists after an earlier Sts with code 0, so the XML must give Sts
            // before any SrCat.
            mSalesmanCategoryList.add(mSalesmanCategory);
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

    public List<SalesmanCategoryBean> getSalesmanCategoryList() {
        return mSalesmanCategoryList;
    }
}
