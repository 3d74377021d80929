/*
 * Same shape as TargetIncentiveAchievedDAO plus a date, except that the value field is named
 * achVal rather than achValue. All five fields are Strings, null until set, and stored as given.
 */
package com.fennevex.pernodricard.dao;

public class TargetIncentiveAchievedMasterDAO {

	private String targetIncentiveId;
	private String durationId;
	private String salesmanId;
	private String achVal;
	/**
	 * date is free text with no format check, so sorting by it as a String gives date order only
	 * if every writer uses one sortable layout.
	 */
	private String date;

	public String getTargetIncentiveId() {
		return targetIncentiveId;
	}

	public void setTargetIncentiveId(String targetIncentiveId) {
		this.targetIncentiveId = targetIncentiveId;
	}

	public String getDurationId() {
		return durationId;
	}

	public void setDurationId(String durationId) {
		this.durationId = durationId;
	}

	public String getSalesmanId() {
		return salesmanId;
	}

	public void setSalesmanId(String salesmanId) {
		this.salesmanId = salesmanId;
	}

	public String getAchVal() {
		return achVal;
	}

	public void setAchVal(String achVal) {
		this.achVal = achVal;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
