/*
 * Links a target incentive id to a party, a city, a state and a salesman id. Each is a String that
 * starts null and is set or read with no checks.
 */
package com.fennevex.pernodricard.dao;

public class TargetIncentivePartyDAO {

	/**
	 * Nothing here requires any of partyId, cityId or stateId to be set, so any combination of
	 * them can be null at once.
	 */
	private String targetIncentiveId;
	private String partyId;
	private String cityId;
	private String stateId;
	private String salesmanId;

	public String getPartyId() {
		return partyId;
	}

	public void setPartyId(String partyId) {
		this.partyId = partyId;
	}

	public String getSalesmanId() {
		return salesmanId;
	}

	public void setSalesmanId(String salesmanId) {
		this.salesmanId = salesmanId;
	}

	public String getTargetIncentiveId() {
		return targetIncentiveId;
	}

	public void setTargetIncentiveId(String targetIncentiveId) {
		this.targetIncentiveId = targetIncentiveId;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getStateId() {
		return stateId;
	}

	public void setStateId(String stateId) {
		this.stateId = stateId;
	}

}
