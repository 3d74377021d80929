/*
 * Holds one free-item line of an offer: the offer id, the free item's id, name and code, and the
 * per-line and total free quantities, all as strings that start empty.
 */
package com.fennevex.pernodricard.dao;

public class FocDetailData {
	private String focId = "";
	private String freeItemId = "";
	private String freeItemName = "";
	private String freeItemCode = "";
	private String freeQty = "";
	private String totalFreeQty = "";
	public String getTotalFreeQty() {
		return totalFreeQty;
	}
	public void setTotalFreeQty(String totalFreeQty) {
		this.totalFreeQty = totalFreeQty;
	}
	public String getFocId() {
		return focId;
	}
	public void setFocId(String focId) {
		this.focId = focId;
	}
	/**
	 * The four free-item getters return an empty string when null was set through their setters;
	 * getFocId and getTotalFreeQty return null in that case.
	 */
	public String getFreeItemId() {
		return (null != freeItemId)?freeItemId:"";
	}
	public void setFreeItemId(String freeItemId) {
		this.freeItemId = freeItemId;
	}
	public String getFreeItemName() {
		return (null != freeItemName)?freeItemName:"";
	}
	public void setFreeItemName(String freeItemName) {
		this.freeItemName = freeItemName;
	}
	public String getFreeQty() {
		return (null != freeQty)?freeQty:"";
	}
	public void setFreeQty(String freeQty) {
		this.freeQty = freeQty;
	}
	public String getFreeItemCode () {
		return (null != freeItemCode)?freeItemCode:"";
	}
	public void setFreeItemCode (String freeItemCode) {
		this.freeItemCode = freeItemCode;
	}

	
}
