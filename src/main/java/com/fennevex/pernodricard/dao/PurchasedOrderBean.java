package com.fennevex.pernodricard.dao;

/**
 * One item of an order with its total price, as the discount engine reads it. Every field is null
 * until its setter runs.
 */
public class PurchasedOrderBean {

	private String itemTotalPrice;
	private String itemId;
	private String itemCode;
	private String itemName;

	public String getItemTotalPrice() {
		return itemTotalPrice;
	}

	public void setItemTotalPrice(String itemTotalPrice) {
		this.itemTotalPrice = itemTotalPrice;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
}
