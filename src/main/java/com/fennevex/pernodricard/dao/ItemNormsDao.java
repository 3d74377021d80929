package com.fennevex.pernodricard.dao;

public class ItemNormsDao {

	private String normsId;
	private String retailerClassId;
	private String retailerClassName;
	private String itemId;
	private String itemCode;
	private String itemName;
	private String itemNorms;
	private String itemNormsType;
	private String stateId;
	private String stateName;
	private String segmentId;
	private String segmentName;
	private String retailerChannelId;
	private String itemQty;

	public String getNormsId() {
		return normsId;
	}

	public void setNormsId(String normsId) {
		this.normsId = normsId;
	}

	public String getRetailerClassId() {
		return retailerClassId;
	}

	public void setRetailerClassId(String retailerClassId) {
		this.retailerClassId = retailerClassId;
	}

	public String getRetailerClassName() {
		return retailerClassName;
	}

	public void setRetailerClassName(String retailerClassName) {
		this.retailerClassName = retailerClassName;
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

	public String getItemNorms() {
		return itemNorms;
	}

	public void setItemNorms(String itemNorms) {
		this.itemNorms = itemNorms;
	}

	public String getItemNormsType() {
		return itemNormsType;
	}

	public void setItemNormsType(String itemNormsType) {
		this.itemNormsType = itemNormsType;
	}

	public String getStateId() {
		return stateId;
	}

	public void setStateId(String stateId) {
		this.stateId = stateId;
	}

	public String getStateName() {
		return stateName;
	}

	public void setStateName(String stateName) {
		this.stateName = stateName;
	}

	public String getSegmentId() {
		return segmentId;
	}

	public void setSegmentId(String segmentId) {
		this.segmentId = segmentId;
	}

	public String getSegmentName() {
		return segmentName;
	}

	public void setSegmentName(String segmentName) {
		this.segmentName = segmentName;
	}

	public String getRetailerChannelId() {
		return retailerChannelId;
	}

	public void setRetailerChannelId(String retailerChannelId) {
		this.retailerChannelId = retailerChannelId;
	}

	public String getItemQty() {
		return itemQty;
	}

	public void setItemQty(String itemQty) {
		this.itemQty = itemQty;
	}

}
