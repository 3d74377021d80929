/*
 * Holds one invoice-level scheme: discount id, type, amount and percentage, free item id and total
 * free quantity, the total invoice amount, a description, a user-facing description and the
 * distributor id. All are Strings left null until set. The class does no arithmetic, so the amount
 * and percentage are not derived from each other here.
 */
package com.fennevex.pernodricard.dao;

public class InvoiceSchemeBean {
	private String discountId;
	/**
	 * discountType is a free string; nothing here chooses between amount and percentage based on
	 * it.
	 */
	private String discountType;
	private String discountAmount;
	private String discountPercentage;
	private String freeItemId;
	private String totalFreeQuantity;
	/**
	 * The field is spelled tobalInvoiceAmount but is reached through getTotalInvoiceAmount and
	 * setTotalInvoiceAmount. A serializer that reads field names would see the field's spelling,
	 * not the accessor names.
	 */
	private String tobalInvoiceAmount;
	private String discountDesc;
	private String distributorId;
	private String userSchemeDesc;

	public String getTotalInvoiceAmount() {
		return tobalInvoiceAmount;
	}

	public void setTotalInvoiceAmount(String tobalInvoiceAmount) {
		this.tobalInvoiceAmount = tobalInvoiceAmount;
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

	public String getFreeItemId() {
		return freeItemId;
	}

	public void setFreeItemId(String freeItemId) {
		this.freeItemId = freeItemId;
	}

	public String getTotalFreeQuantity() {
		return totalFreeQuantity;
	}

	public void setTotalFreeQuantity(String totalFreeQuantity) {
		this.totalFreeQuantity = totalFreeQuantity;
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
}
