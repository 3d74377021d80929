package com.fennevex.pernodricard.dao;

/**
 * One item line of an order from the order history, as the server sent it. Every field is null
 * until its setter runs.
 */
public class OrderDetailsHistoryDAO {

	private String acceptedTagId;
	private String serverOrderId;
	private String status;
	private String freeItemId;
	private String disDescription;
	private String discountId;
	private String serverOrderDetailsId;
	private String priceValue;
	private String itemId;
	private String quantity;
	private String acceptedQty;
	private String total;
	private String acceptedTotal;
	private String lastUpdateStatus;
	private String colorId;
	private String colorType;
	private String type;
	private String priceType;
	private String userSchemeDesc;
	private String discountType;
	private String discountAmount;
	private String discountPercentage;
	private String totalFreeQuantity;
	private String itemName;
	private String itemCode;
	private String itemColorName;

	public void setAcceptedTagId(String acceptedTagId) {
		this.acceptedTagId = acceptedTagId;
	}

	public String getServerOrderId() {
		return serverOrderId;
	}

	public void setServerOrderId(String serverOrderId) {
		this.serverOrderId = serverOrderId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getFreeItemId() {
		return freeItemId;
	}

	public void setFreeItemId(String freeItemId) {
		this.freeItemId = freeItemId;
	}

	public String getDisDescription() {
		return disDescription;
	}

	public void setDisDescription(String disDescription) {
		this.disDescription = disDescription;
	}

	public String getDiscountId() {
		return discountId;
	}

	public void setDiscountId(String discountId) {
		this.discountId = discountId;
	}

	public String getServerOrderDetailsId() {
		return serverOrderDetailsId;
	}

	public void setServerOrderDetailsId(String serverOrderDetailsId) {
		this.serverOrderDetailsId = serverOrderDetailsId;
	}

	public String getPriceValue() {
		return priceValue;
	}

	public void setPriceValue(String priceValue) {
		this.priceValue = priceValue;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getAcceptedQty() {
		return acceptedQty;
	}

	public void setAcceptedQty(String acceptedQty) {
		this.acceptedQty = acceptedQty;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getAcceptedTotal() {
		return acceptedTotal;
	}

	public void setAcceptedTotal(String acceptedTotal) {
		this.acceptedTotal = acceptedTotal;
	}

	public String getLastUpdateStatus() {
		return lastUpdateStatus;
	}

	public void setLastUpdateStatus(String lastUpdateStatus) {
		this.lastUpdateStatus = lastUpdateStatus;
	}

	public String getColorId() {
		return colorId;
	}

	public void setColorId(String colorId) {
		this.colorId = colorId;
	}

	public String getColorType() {
		return colorType;
	}

	public void setColorType(String colorType) {
		this.colorType = colorType;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPriceType() {
		return priceType;
	}

	public void setPriceType(String priceType) {
		this.priceType = priceType;
	}

	public String getUserSchemeDesc() {
		return userSchemeDesc;
	}

	public void setUserSchemeDesc(String userSchemeDesc) {
		this.userSchemeDesc = userSchemeDesc;
	}

	public String getDiscountType() {
		return discountType;
	}

	public void setDiscountType(String discountType) {
		this.discountType = discountType;
	}

	public String getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(String discountAmount) {
		this.discountAmount = discountAmount;
	}

	public String getDiscountPercentage() {
		return discountPercentage;
	}

	public void setDiscountPercentage(String discountPercentage) {
		this.discountPercentage = discountPercentage;
	}

	public String getTotalFreeQuantity() {
		return totalFreeQuantity;
	}

	public void setTotalFreeQuantity(String totalFreeQuantity) {
		this.totalFreeQuantity = totalFreeQuantity;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public String getItemColorName() {
		return itemColorName;
	}

	public void setItemColorName(String itemColorName) {
		this.itemColorName = itemColorName;
	}
}
