/*
 * Holds one pairing of a primary item with a comparison item, as filled by DynamicMGBCompHandler
 * from an Item element's attributes. It also carries local ids, display texts and a checked flag
 * that the handler doesn't set. Every value is a String except the checked flag, a boxed Boolean,
 * and getters and setters store and return values unchanged.
 */
package com.fennevex.pernodricard.dao;

public class DynamicMGBBean {

	/**
	 * Declared together but each is an independent String starting at null; the handler stores
	 * null into any whose attribute is missing.
	 */
	private String itemId, itemName, itemCode, compItemId, compItemName,
			compItemCode, normText, priStateId, compStateId, compType,
			compValue;
	private String dynamicMgbLocalId;
	private String dynamicMgbLocalDetailId;

	/**
	 * Starts as "" while itemNameQty starts as null, so the two read differently when unset.
	 */
	private String compItemNameQty = "";
	private String itemNameQty;

	/**
	 * Boxed Boolean starting at false; setChecked(null) is accepted and getChecked then returns
	 * null, so unboxing that into a boolean would throw a NullPointerException.
	 */
	private Boolean isChecked = false;

	public String getDynamicMgbLocalId() {
		return dynamicMgbLocalId;
	}

	public void setDynamicMgbLocalId(String dynamicMgbLocalId) {
		this.dynamicMgbLocalId = dynamicMgbLocalId;
	}

	public String getDynamicMgbLocalDetailId() {
		return dynamicMgbLocalDetailId;
	}

	public void setDynamicMgbLocalDetailId(String dynamicMgbLocalDetailId) {
		this.dynamicMgbLocalDetailId = dynamicMgbLocalDetailId;
	}

	public String getCompItemNameQty() {
		return compItemNameQty;
	}

	public void setCompItemNameQty(String compItemNameQty) {
		this.compItemNameQty = compItemNameQty;
	}

	public String getItemNameQty() {
		return itemNameQty;
	}

	public void setItemNameQty(String itemNameQty) {
		this.itemNameQty = itemNameQty;
	}

	public Boolean getChecked() {
		return isChecked;
	}

	public void setChecked(Boolean checked) {
		isChecked = checked;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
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

	public String getCompItemId() {
		return compItemId;
	}

	public void setCompItemId(String compItemId) {
		this.compItemId = compItemId;
	}

	public String getCompItemName() {
		return compItemName;
	}

	public void setCompItemName(String compItemName) {
		this.compItemName = compItemName;
	}

	public String getCompItemCode() {
		return compItemCode;
	}

	public void setCompItemCode(String compItemCode) {
		this.compItemCode = compItemCode;
	}

	public String getNormText() {
		return normText;
	}

	public void setNormText(String normText) {
		this.normText = normText;
	}

	public String getPriStateId() {
		return priStateId;
	}

	public void setPriStateId(String priStateId) {
		this.priStateId = priStateId;
	}

	public String getCompStateId() {
		return compStateId;
	}

	public void setCompStateId(String compStateId) {
		this.compStateId = compStateId;
	}

	public String getCompType() {
		return compType;
	}

	public void setCompType(String compType) {
		this.compType = compType;
	}

	public String getCompValue() {
		return compValue;
	}

	public void setCompValue(String compValue) {
		this.compValue = compValue;
	}
}
