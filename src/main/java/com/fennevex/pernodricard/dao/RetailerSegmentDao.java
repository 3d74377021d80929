/*
 * Maps a retailer to a state, a segment and a retailer class, all as string ids. Each id starts as
 * "" instead of null and is stored unchecked by its setter.
 */
package com.fennevex.pernodricard.dao;

public class RetailerSegmentDao {

	/**
	 * Defaulting to "" lets callers compare or concatenate these values before any setter has run.
	 */
	private String retailerId = "";
	private String stateId = "";
	private String segmentId = "";
	private String retailerClassId = "";

	public String getRetailerId() {
		return retailerId;
	}

	public void setRetailerId(String retailerId) {
		this.retailerId = retailerId;
	}

	public String getStateId() {
		return stateId;
	}

	public void setStateId(String stateId) {
		this.stateId = stateId;
	}

	public String getSegmentId() {
		return segmentId;
	}

	public void setSegmentId(String segmentId) {
		this.segmentId = segmentId;
	}

	public String getRetailerClassId() {
		return retailerClassId;
	}

	public void setRetailerClassId(String retailerClassId) {
		this.retailerClassId = retailerClassId;
	}

}
