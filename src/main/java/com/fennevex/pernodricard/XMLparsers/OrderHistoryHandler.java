/*
 * Parses an order-history response into a status code and three flat lists: orders from OdrLst
 * elements, order lines from odrDtls and combo-discount rows from comDtls. Nesting in the XML is
 * not tracked; rows are linked only through the odrId attribute each carries, so callers join
 * lines and combo rows to orders by that id. An Sts element with code 0 creates all three lists
 * and must precede the rows. Every value, amounts and quantities included, is stored as the
 * attribute's raw string, or null when absent.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.OrderComboDiscountHistoryDAO;
import com.fennevex.pernodricard.dao.OrderDetailsHistoryDAO;
import com.fennevex.pernodricard.dao.OrderHistoryDAO;
import com.fennevex.pernodricard.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class OrderHistoryHandler extends DefaultHandler {
	private ResponseStatus status;
	/**
	 * Lines from odrDtls elements, in document order across all orders.
	 */
	private List<OrderDetailsHistoryDAO> mOrderDetailsHistoryList;
	/**
	 * Order headers from OdrLst elements.
	 */
	private List<OrderHistoryDAO> mOrderHistoryList;
	/**
	 * Combo-discount rows from comDtls elements.
	 */
	private List<OrderComboDiscountHistoryDAO> mOrderComboDiscountHistoryList;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName.equalsIgnoreCase("Sts")) {
			// Capital "Code", matched by exact name; missing or unparseable text leaves 0.
			String statusCode_st = attributes.getValue("Code");
			int code = 0;
			try {
				if (statusCode_st != null && !statusCode_st.equals("")) {
					code = Integer.parseInt(statusCode_st);
				}
			} catch (Exception e) {
			}
			status.setStatusCode(code);
			// The three lists are replaced together, so rows read before a later zero Sts are
			// dropped from all of them.
			if (code == 0) {
				mOrderHistoryList = new ArrayList<OrderHistoryDAO>();
				mOrderDetailsHistoryList = new ArrayList<OrderDetailsHistoryDAO>();
				mOrderComboDiscountHistoryList = new ArrayList<OrderComboDiscountHistoryDAO>();
			}
		} else if (localName.equalsIgnoreCase("OdrLst")) {
			// Element names are compared ignoring case, but attribute names must match exactly.
			// tagDesc lands in the tag value field, and the acc-prefixed attributes fill the
			// accepted counterparts of the plain discount fields, e.g. disAmt goes to setDisAmount
			// and accdisAmt to setAccDisAmt.
			OrderHistoryDAO orderHistoryDoa = new OrderHistoryDAO();
			orderHistoryDoa.setServerOrderId(attributes.getValue("odrId"));
			orderHistoryDoa.setSalesmanId(attributes.getValue("srId"));
			orderHistoryDoa.setDistributorId(attributes.getValue("dstId"));
			orderHistoryDoa.setRetailerId(attributes.getValue("retId"));
			orderHistoryDoa.setDateOfOrder(attributes.getValue("dtOdr"));
			orderHistoryDoa.setTimeOfOrder(attributes.getValue("tymOdr"));
			orderHistoryDoa.setComments(attributes.getValue("com"));
			orderHistoryDoa.setOrderType(attributes.getValue("odrType"));
			orderHistoryDoa.setTagId(attributes.getValue("tagId"));
			orderHistoryDoa.setTagValue(attributes.getValue("tagDesc"));
			orderHistoryDoa.setTotalInvoiceAmount(attributes.getValue("ttlInvAmt"));
			orderHistoryDoa.setDisType(attributes.getValue("disType"));
			orderHistoryDoa.setDisAmount(attributes.getValue("disAmt"));
			orderHistoryDoa.setDisPercentage(attributes.getValue("disPer"));
			orderHistoryDoa.setDisDescription(attributes.getValue("disDesc"));
			orderHistoryDoa.setFreeItemId(attributes.getValue("frItmId"));
			orderHistoryDoa.setFreeItemQty(attributes.getValue("frItmQty"));
			orderHistoryDoa.setDiscountId(attributes.getValue("disId"));
			orderHistoryDoa.setAcctotalInvoiceAmt(attributes.getValue("accttlInvAmt"));
			orderHistoryDoa.setAccDisType(attributes.getValue("accdisType"));
			orderHistoryDoa.setAccDisAmt(attributes.getValue("accdisAmt"));
			orderHistoryDoa.setAccDisPer(attributes.getValue("accdisPer"));
			orderHistoryDoa.setAccFreeItmId(attributes.getValue("accfrItmId"));
			orderHistoryDoa.setAccFreeItmQty(attributes.getValue("accfrItmQty"));
			orderHistoryDoa.setAccDisId(attributes.getValue("accdisId"));
			// The lowercase sts attribute is the order's own status text, separate from the
			// response status taken from the Sts element.
			orderHistoryDoa.setStatus(attributes.getValue("sts"));
			orderHistoryDoa.setLastUpdatedStatus(attributes.getValue("lstUpdtSts"));
			mOrderHistoryList.add(orderHistoryDoa);
		} else if (localName.equalsIgnoreCase("odrDtls")) {
			// Each line carries its own odrId, the only link back to its OdrLst order.
			OrderDetailsHistoryDAO orderDetailsDoa = new OrderDetailsHistoryDAO();
			orderDetailsDoa.setColorId(attributes.getValue("colId"));
			orderDetailsDoa.setColorType(attributes.getValue("colType"));
			orderDetailsDoa.setDiscountAmount(attributes.getValue("disAmt"));
			orderDetailsDoa.setDiscountId(attributes.getValue("disId"));
			orderDetailsDoa.setDiscountPercentage(attributes.getValue("disPer"));
			orderDetailsDoa.setDiscountType(attributes.getValue("disType"));
			orderDetailsDoa.setDisDescription(attributes.getValue("disDesc"));
			orderDetailsDoa.setFreeItemId(attributes.getValue("frItmId"));
			orderDetailsDoa.setItemId(attributes.getValue("itmId"));
			orderDetailsDoa.setPriceType(attributes.getValue("prcType"));
			orderDetailsDoa.setPriceValue(attributes.getValue("prc"));
			orderDetailsDoa.setQuantity(attributes.getValue("qty"));
			orderDetailsDoa.setAcceptedQty(attributes.getValue("accqty"));
			orderDetailsDoa.setServerOrderDetailsId(attributes.getValue("odrdtlsId"));
			orderDetailsDoa.setServerOrderId(attributes.getValue("odrId"));
			orderDetailsDoa.setStatus(attributes.getValue("sts"));
			orderDetailsDoa.setTotal(attributes.getValue("ttl"));
			// The free-quantity total for a line comes from accttlFrQty, and the tagId attribute
			// below goes to the accepted tag id.
			orderDetailsDoa.setTotalFreeQuantity(attributes.getValue("accttlFrQty"));
			orderDetailsDoa.setType(attributes.getValue("type"));
			orderDetailsDoa.setAcceptedTagId(attributes.getValue("tagId"));
			orderDetailsDoa.setAcceptedTotal(attributes.getValue("accttl"));
			mOrderDetailsHistoryList.add(orderDetailsDoa);
		} else if (localName.equalsIgnoreCase("comDtls")) {
			// Combo rows pair each plain attribute with an acc-prefixed accepted version, e.g.
			// disPer to the discount percentage and accdisPer to the accepted one; appitmId and
			// appAmt fill the item id and the total value of items.
			OrderComboDiscountHistoryDAO orderComboDiscountHistoryDAO = new OrderComboDiscountHistoryDAO();
			
			orderComboDiscountHistoryDAO.setServerOrderComboDiscountDetailsId(attributes.getValue("comdtlsId"));			
			orderComboDiscountHistoryDAO.setServerOrderId(attributes.getValue("odrId"));
			orderComboDiscountHistoryDAO.setDiscountId(attributes.getValue("disId"));
			orderComboDiscountHistoryDAO.setAcceptedDiscountId(attributes.getValue("accdisId"));
			orderComboDiscountHistoryDAO.setItemId(attributes.getValue("appitmId"));
			orderComboDiscountHistoryDAO.setAcceptedItemId(attributes.getValue("accappitmId"));
			orderComboDiscountHistoryDAO.setDiscountType(attributes.getValue("disType"));
			orderComboDiscountHistoryDAO.setAcceptedDiscountType(attributes.getValue("accdisType"));
			orderComboDiscountHistoryDAO.setDiscountAmount(attributes.getValue("disAmt"));
			orderComboDiscountHistoryDAO.setAcceptedDiscountAmount(attributes.getValue("accdisAmt"));
			orderComboDiscountHistoryDAO.setDiscountPercentage(attributes.getValue("disPer"));
			orderComboDiscountHistoryDAO.setAcceptedDiscountPercentage(attributes.getValue("accdisPer"));
			orderComboDiscountHistoryDAO.setFreeItemId(attributes.getValue("frItmId"));
			orderComboDiscountHistoryDAO.setAcceptedFreeItemId(attributes.getValue("accfrItmId"));
			orderComboDiscountHistoryDAO.setTotalFreeQuantity(attributes.getValue("ttlFrQty"));
			orderComboDiscountHistoryDAO.setAcceptedTotalFreeQuantity(attributes.getValue("accttlFrQty"));
			orderComboDiscountHistoryDAO.setTotalValueOfItems(attributes.getValue("appAmt"));
			orderComboDiscountHistoryDAO.setAcceptedTotalValueOfItems(attributes.getValue("accappAmt"));
			orderComboDiscountHistoryDAO.setDiscountDesc(attributes.getValue("disDesc"));
			orderComboDiscountHistoryDAO.setAcceptedDiscountDesc(attributes.getValue("accdisDesc"));
			orderComboDiscountHistoryDAO.setStatus(attributes.getValue("sts"));
			
			// Rows keep document order; comdtlsId is the server's id for this combo row.
			mOrderComboDiscountHistoryList.add(orderComboDiscountHistoryDAO);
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
		return this.status;
	}

	/**
	 * Each getter returns the handler's own list, not a copy, and null on a fresh handler until a
	 * zero Sts has been read.
	 */
	public List<OrderDetailsHistoryDAO> getOrderDetailsHistoryList() {
		return mOrderDetailsHistoryList;
	}

	public List<OrderHistoryDAO> getOrderHistoryList() {
		return mOrderHistoryList;
	}

	public List<OrderComboDiscountHistoryDAO> getOrderComboDiscountHistoryList() {
		return mOrderComboDiscountHistoryList;
	}
}
