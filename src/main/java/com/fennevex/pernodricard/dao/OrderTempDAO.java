package com.fennevex.pernodricard.dao;

/**
 * The header of an order, sales return, opening stock or no-order that is not yet uploaded:
 * retailer, distributor, dates, location and invoice totals. Every field is null until its setter
 * runs.
 */
public class OrderTempDAO {

	private String salesmanId;
	private String distributorId;
	private String retailerId;
	private String dateOfOrder;
	private String timeOfOrder;
	private String startTimeOfOrder;
	private String latitude;
	private String longitude;
	private String accuracyLevel;
	private String comments;
	private String orderType;
	private String status;
	private String locationProvider;
	private String tagId;
	private String tagValue;
	private String totalInvoiceAmount;
	private String disType;
	private String disAmount;
	private String disPercentage;
	private String disDescription;
	private String freeItemId;
	private String freeItemQty;
	private String discountId;
	private String serverRetailerId;
	private String orderId;
	private String type;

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

	public String getStartTimeOfOrder() {
		return startTimeOfOrder;
	}

	public void setStartTimeOfOrder(String startTimeOfOrder) {
		this.startTimeOfOrder = startTimeOfOrder;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getAccuracyLevel() {
		return accuracyLevel;
	}

	public void setAccuracyLevel(String accuracyLevel) {
		this.accuracyLevel = accuracyLevel;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getLocationProvider() {
		return locationProvider;
	}

	public void setLocationProvider(String locationProvider) {
		this.locationProvider = locationProvider;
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

	public String getServerRetailerId() {
		return serverRetailerId;
	}

	public void setServerRetailerId(String serverRetailerId) {
		this.serverRetailerId = serverRetailerId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
