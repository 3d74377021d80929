package com.fennevex.pernodricard.dao;

public class ComboSchemeBean {

	private String status;
	private String discountType;
	private String totalValueOfItems;
	private String discountPercentage;
	private String discountAmount;
	private String freeItemName;
	private String freeItemCode;
	private String totalFreeQuantity;
	private String discountId;
	private String distributorId;
	private String itemId;
	private String freeItemId;
	private String discountDesc;
	private String userSchemeDesc;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDiscountType() {
		return discountType;
	}

	public void setDiscountType(String discountType) {
		this.discountType = discountType;
	}

	public String getTotalValueOfItems() {
		return totalValueOfItems;
	}

	public void setTotalValueOfItems(String totalValueOfItems) {
		this.totalValueOfItems = totalValueOfItems;
	}

	public String getDiscountPercentage() {
		return discountPercentage;
	}

	public void setDiscountPercentage(String discountPercentage) {
		this.discountPercentage = discountPercentage;
	}

	public String getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(String discountAmount) {
		this.discountAmount = discountAmount;
	}

	public String getFreeItemName() {
		return freeItemName;
	}

	public void setFreeItemName(String freeItemName) {
		this.freeItemName = freeItemName;
	}

	public String getFreeItemCode() {
		return freeItemCode;
	}

	public void setFreeItemCode(String freeItemCode) {
		this.freeItemCode = freeItemCode;
	}

	public String getTotalFreeQuantity() {
		return totalFreeQuantity;
	}

	public void setTotalFreeQuantity(String totalFreeQuantity) {
		this.totalFreeQuantity = totalFreeQuantity;
	}

	public String getDiscountId() {
		return discountId;
	}

	public void setDiscountId(String discountId) {
		this.discountId = discountId;
	}

	public String getDistributorId() {
		return distributorId;
	}

	public void setDistributorId(String distributorId) {
		this.distributorId = distributorId;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getFreeItemId() {
		return freeItemId;
	}

	public void setFreeItemId(String freeItemId) {
		this.freeItemId = freeItemId;
	}

	public String getDiscountDesc() {
		return discountDesc;
	}

	public void setDiscountDesc(String discountDesc) {
		this.discountDesc = discountDesc;
	}

	public String getUserSchemeDesc() {
		return userSchemeDesc;
	}

	public void setUserSchemeDesc(String userSchemeDesc) {
		this.userSchemeDesc = userSchemeDesc;
	}

}
