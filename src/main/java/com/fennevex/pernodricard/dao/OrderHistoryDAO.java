/*
 * Holds one order history record with its server order id, the salesman, distributor and retailer
 * involved, bill and order dates and times, status, tag, invoice totals and discount details.
 * Discounts appear twice, once under the dis prefix and once under the acc prefix, each set with
 * its own type, amount, percentage, free item and id and its own invoice total. Every value is a
 * String stored as given; the class computes nothing and checks no field against another.
 */
package com.fennevex.pernodricard.dao;

public class OrderHistoryDAO {

	public static final String ORDER_HISTORY_STATUS_NEW = "A";

	public static final String ORDER_HISTORY_STATUS_PROCESSED = "I";

	public static final String ORDER_HISTORY_STATUS_DISPATCHED = "D";

	private String serverOrderId;

	private String retailerName;

	public String getRetailerName() {
		return retailerName;
	}

	public void setRetailerName(String retailerName) {
		this.retailerName = retailerName;
	}

	private String salesmanId;

	private String distributorId;

	private String distributorName;

	public String getDistributorName() {
		return distributorName;
	}

	public void setDistributorName(String distributorName) {
		this.distributorName = distributorName;
	}

	private String retailerId;

	private String retailerLocation;

	public String getRetailerLocation() {
		return retailerLocation;
	}

	public void setRetailerLocation(String retailerLocation) {
		this.retailerLocation = retailerLocation;
	}

	/**
	 * billNo and billDate start as empty strings, unlike the other fields, so they read back ""
	 * rather than null until a setter stores null.
	 */
	private String billNo = "";

	private String billDate = "";

	/**
	 * Order date and time are two separate text values; nothing here combines or parses them.
	 */
	private String dateOfOrder;

	private String timeOfOrder;

	private String comments;

	private String status;

	private String orderType;

	private String tagId;

	private String tagValue;

	/**
	 * The invoice amount is text; parse it before arithmetic.
	 */
	private String totalInvoiceAmount;

	/**
	 * The acc-prefixed discount fields sit beside the dis-prefixed ones, and the bean never copies
	 * values between the two sets, so each must be set on its own.
	 */
	private String accDisType;

	private String accDisAmt;

	private String accDisPer;

	private String accFreeItmId;

	private String accFreeItmQty;

	private String disType;

	private String disAmount;

	private String disPercentage;

	private String disDescription;

	private String freeItemId;

	private String freeItemQty;

	/**
	 * Discount id for the dis-prefixed set; its acc counterpart is accDisId.
	 */
	private String discountId;

	/**
	 * lastUpdatedStatus is separate from status; setting one leaves the other as it was.
	 */
	private String lastUpdatedStatus;

	/**
	 * A second invoice total, independent of totalInvoiceAmount; no code here keeps the two in
	 * step.
	 */
	private String acctotalInvoiceAmt;

	private String accDisId;

	public String getAccDisId() {
		return accDisId;
	}

	public void setAccDisId(String accDisId) {
		this.accDisId = accDisId;
	}

	public String getAcctotalInvoiceAmt() {
		return acctotalInvoiceAmt;
	}

	public void setAcctotalInvoiceAmt(String acctotalInvoiceAmt) {
		this.acctotalInvoiceAmt = acctotalInvoiceAmt;
	}

	public String getLastUpdatedStatus() {
		return lastUpdatedStatus;
	}

	public void setLastUpdatedStatus(String lastUpdatedStatus) {
		this.lastUpdatedStatus = lastUpdatedStatus;
	}

	public String getSalesmanId() {
		return salesmanId;
	}

	public void setSalesmanId(String salesmanId) {
		this.salesmanId = salesmanId;
	}

	public String getDistributorId() {
		return distributorId;
	}

	public void setDistributorId(String distributorId) {
		this.distributorId = distributorId;
	}

	public String getRetailerId() {
		return retailerId;
	}

	public void setRetailerId(String retailerId) {
		this.retailerId = retailerId;
	}

	public String getDateOfOrder() {
		return dateOfOrder;
	}

	public void setDateOfOrder(String dateOfOrder) {
		this.dateOfOrder = dateOfOrder;
	}

	public String getTimeOfOrder() {
		return timeOfOrder;
	}

	public void setTimeOfOrder(String timeOfOrder) {
		this.timeOfOrder = timeOfOrder;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Accepts any string, so a caller that needs a known state should pass one of the
	 * ORDER_HISTORY_STATUS constants.
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	public String getServerOrderId() {
		return serverOrderId;
	}

	public void setServerOrderId(String serverOrderId) {
		this.serverOrderId = serverOrderId;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getTagId() {
		return tagId;
	}

	public void setTagId(String tagId) {
		this.tagId = tagId;
	}

	public String getTagValue() {
		return tagValue;
	}

	public void setTagValue(String tagValue) {
		this.tagValue = tagValue;
	}

	public String getTotalInvoiceAmount() {
		return totalInvoiceAmount;
	}

	public void setTotalInvoiceAmount(String totalInvoiceAmount) {
		this.totalInvoiceAmount = totalInvoiceAmount;
	}

	public String getDisType() {
		return disType;
	}

	public void setDisType(String disType) {
		this.disType = disType;
	}

	public String getDisAmount() {
		return disAmount;
	}

	public void setDisAmount(String disAmount) {
		this.disAmount = disAmount;
	}

	public String getDisPercentage() {
		return disPercentage;
	}

	public void setDisPercentage(String disPercentage) {
		this.disPercentage = disPercentage;
	}

	public String getDisDescription() {
		return disDescription;
	}

	public void setDisDescription(String disDescription) {
		this.disDescription = disDescription;
	}

	public String getFreeItemId() {
		return freeItemId;
	}

	public void setFreeItemId(String freeItemId) {
		this.freeItemId = freeItemId;
	}

	public String getFreeItemQty() {
		return freeItemQty;
	}

	public void setFreeItemQty(String freeItemQty) {
		this.freeItemQty = freeItemQty;
	}

	public String getDiscountId() {
		return discountId;
	}

	public void setDiscountId(String discountId) {
		this.discountId = discountId;
	}

	public String getAccDisType() {
		return accDisType;
	}

	public void setAccDisType(String accDisType) {
		this.accDisType = accDisType;
	}

	public String getAccDisAmt() {
		return accDisAmt;
	}

	public void setAccDisAmt(String accDisAmt) {
		this.accDisAmt = accDisAmt;
	}

	public String getAccDisPer() {
		return accDisPer;
	}

	public void setAccDisPer(String accDisPer) {
		this.accDisPer = accDisPer;
	}

	public String getAccFreeItmId() {
		return accFreeItmId;
	}

	public void setAccFreeItmId(String accFreeItmId) {
		this.accFreeItmId = accFreeItmId;
	}

	public String getAccFreeItmQty() {
		return accFreeItmQty;
	}

	public void setAccFreeItmQty(String accFreeItmQty) {
		this.accFreeItmQty = accFreeItmQty;
	}

	/**
	 * Returns "" for a fresh bean because of the field's default.
	 */
	public String getBillNo() {
		return billNo;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	public String getBillDate() {
		return billDate;
	}

	public void setBillDate(String billDate) {
		this.billDate = billDate;
	}
}
