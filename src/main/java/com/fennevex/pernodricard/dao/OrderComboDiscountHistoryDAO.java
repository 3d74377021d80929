/*
 * Holds one combo discount line of an order, tied to a server order id and a server combo discount
 * detail id. It keeps two parallel sets of discount fields: the offered discount with its type,
 * amount, percentage, free item, quantity, description and value of items, and an accepted set of
 * the same shape. All values are strings stored as given, and nothing here computes values or
 * keeps the two sets equal.
 */
package com.fennevex.pernodricard.dao;

public class OrderComboDiscountHistoryDAO {

	/**
	 * The new-entry status is the string "1", not a number, so compare it with equals; the class
	 * itself never assigns it to status.
	 */
	public static final String ORDER_COMBO_DISCOUNT_HISTORY_STATUS_NEW = "1";
	private String serverOrderId;
	private String serverOrderComboDiscountDetailsId;
	private String discountId;
	private String itemId;
	private String discountType;
	/**
	 * An amount and a percentage are stored side by side; the bean neither chooses between them by
	 * discountType nor derives one from the other.
	 */
	private String discountAmount;
	private String discountPercentage;
	/**
	 * The free item is described by id, name and code together, and these are not checked against
	 * each other; the free quantity is text and must be parsed before counting.
	 */
	private String freeItemId;
	private String freeItemName;
	private String freeItemCode;
	private String totalFreeQuantity;
	private String discountDesc;
	private String totalValueOfItems;
	/**
	 * The accepted fields mirror the offered ones above, except that the accepted free item has
	 * only an id, with no name or code.
	 */
	private String acceptedDiscountId;
	private String acceptedItemId;
	private String acceptedDiscountType;
	private String acceptedDiscountAmount;
	private String acceptedDiscountPercentage;
	private String acceptedFreeItemId;
	private String acceptedTotalFreeQuantity;
	private String acceptedDiscountDesc;
	private String acceptedTotalValueOfItems;
	/**
	 * Free-form status text; compare it with ORDER_COMBO_DISCOUNT_HISTORY_STATUS_NEW to recognise
	 * a new entry.
	 */
	private String status;

	public String getServerOrderComboDiscountDetailsId() {
		return serverOrderComboDiscountDetailsId;
	}

	public void setServerOrderComboDiscountDetailsId(
			String serverOrderComboDiscountDetailsId) {
		this.serverOrderComboDiscountDetailsId = serverOrderComboDiscountDetailsId;
	}

	public String getServerOrderId() {
		return serverOrderId;
	}

	public void setServerOrderId(String serverOrderId) {
		this.serverOrderId = serverOrderId;
	}

	public String getDiscountId() {
		return discountId;
	}

	public void setDiscountId(String discountId) {
		this.discountId = discountId;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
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

	public String getDiscountDesc() {
		return discountDesc;
	}

	public void setDiscountDesc(String discountDesc) {
		this.discountDesc = discountDesc;
	}

	/**
	 * The total value of items is text, so parse it before arithmetic, and expect null if no
	 * setter ran.
	 */
	public String getTotalValueOfItems() {
		return totalValueOfItems;
	}

	public void setTotalValueOfItems(String totalValueOfItems) {
		this.totalValueOfItems = totalValueOfItems;
	}

	public String getAcceptedDiscountId() {
		return acceptedDiscountId;
	}

	public void setAcceptedDiscountId(String acceptedDiscountId) {
		this.acceptedDiscountId = acceptedDiscountId;
	}

	public String getAcceptedItemId() {
		return acceptedItemId;
	}

	public void setAcceptedItemId(String acceptedItemId) {
		this.acceptedItemId = acceptedItemId;
	}

	public String getAcceptedDiscountType() {
		return acceptedDiscountType;
	}

	public void setAcceptedDiscountType(String acceptedDiscountType) {
		this.acceptedDiscountType = acceptedDiscountType;
	}

	public String getAcceptedDiscountAmount() {
		return acceptedDiscountAmount;
	}

	public void setAcceptedDiscountAmount(String acceptedDiscountAmount) {
		this.acceptedDiscountAmount = acceptedDiscountAmount;
	}

	public String getAcceptedDiscountPercentage() {
		return acceptedDiscountPercentage;
	}

	public void setAcceptedDiscountPercentage(String acceptedDiscountPercentage) {
		this.acceptedDiscountPercentage = acceptedDiscountPercentage;
	}

	public String getAcceptedFreeItemId() {
		return acceptedFreeItemId;
	}

	public void setAcceptedFreeItemId(String acceptedFreeItemId) {
		this.acceptedFreeItemId = acceptedFreeItemId;
	}

	public String getAcceptedTotalFreeQuantity() {
		return acceptedTotalFreeQuantity;
	}

	public void setAcceptedTotalFreeQuantity(String acceptedTotalFreeQuantity) {
		this.acceptedTotalFreeQuantity = acceptedTotalFreeQuantity;
	}

	public String getAcceptedDiscountDesc() {
		return acceptedDiscountDesc;
	}

	public void setAcceptedDiscountDesc(String acceptedDiscountDesc) {
		this.acceptedDiscountDesc = acceptedDiscountDesc;
	}

	/**
	 * The accepted total value is kept apart from totalValueOfItems, so changing one never changes
	 * the other.
	 */
	public String getAcceptedTotalValueOfItems() {
		return acceptedTotalValueOfItems;
	}

	public void setAcceptedTotalValueOfItems(String acceptedTotalValueOfItems) {
		this.acceptedTotalValueOfItems = acceptedTotalValueOfItems;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
