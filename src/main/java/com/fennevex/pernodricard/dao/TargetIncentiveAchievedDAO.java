/*
 * Carries one achieved value for a target incentive, keyed by target incentive, duration and
 * salesman ids. It has four String fields that start null, with setters that store values as
 * given.
 */
package com.fennevex.pernodricard.dao;

public class TargetIncentiveAchievedDAO {

	private String targetIncentiveId;
	private String durationId;
	private String salesmanId;
	/**
	 * achValue is text, so sums or numeric comparisons need it parsed first, with null handled.
	 */
	private String achValue;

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

	public String getAchValue() {
		return achValue;
	}

	public void setAchValue(String achValue) {
		this.achValue = achValue;
	}

}
