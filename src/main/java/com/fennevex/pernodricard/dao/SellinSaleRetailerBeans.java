package com.fennevex.pernodricard.dao;

/**
 * One item of the sell-in sales master. Every field is null until its setter runs.
 */
public class SellinSaleRetailerBeans {

	private String itemName;
	private String itemCode;
	private String itemID;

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

	public String getItemID() {
		return itemID;
	}

	public void setItemID(String itemID) {
		this.itemID = itemID;
	}
}
