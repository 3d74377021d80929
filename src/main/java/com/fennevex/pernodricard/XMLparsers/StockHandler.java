/*
 * Parses stock XML into a status and a list of StockBean rows. Sts sets the status and, when its
 * code is 0, creates the list. Each ItmStk element then adds one row with item, size, category and
 * parent category ids and codes. The row also carries the distributor id and the ndcstk, disstkval
 * and ttlstk quantities. All values stay as the XML strings. Read getStatusCode and getStockList
 * after the parse; the list is null for any non-zero code.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.StockBean;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class StockHandler extends DefaultHandler {
	private List<StockBean> mStockList;
	private ResponseStatus status;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName.equalsIgnoreCase("Sts")) {
			// Reads the lower-case code attribute. Because lookup is exact, XML without it leaves
			// the status at 0.
			String code = attributes.getValue("code");
			int statusCode = 0;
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
				mStockList = new ArrayList<StockBean>();
			}
		} else if (localName.equalsIgnoreCase("ItmStk")) {
			StockBean mStock = new StockBean();
			mStock.setItemIdStock(attributes.getValue("itemID"));
			mStock.setItemCodeStock(attributes.getValue("itemCode"));
			mStock.setSizeIdStock(attributes.getValue("sizeID"));
			mStock.setSizeCodeStock(attributes.getValue("sizeCode"));
			mStock.setNdcStockQunatity(attributes.getValue("ndcstk"));
			mStock.setDistributorIdStock(attributes.getValue("disID"));
			mStock.setDistributorStockQuantity(attributes.getValue("disstkval"));
			// ttlstk is copied as given, not computed from the ndcstk and disstkval figures.
			mStock.setStockTotalQuantity(attributes.getValue("ttlstk"));
			mStock.setCategoryIdStock(attributes.getValue("catID"));
			mStock.setParentCategoryIdStock(attributes.getValue("parentID"));
			mStockList.add(mStock);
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

	public ResponseStatus getStatusCode() {
		return status;
	}

	public List<StockBean> getStockList() {
		return mStockList;
	}

}
