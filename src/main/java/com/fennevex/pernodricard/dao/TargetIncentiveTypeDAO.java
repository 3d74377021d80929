/*
 * Pairs a target incentive id with a refId and a salesman id. The three String fields are null
 * until set, and the setters store values unchanged.
 */
package com.fennevex.pernodricard.dao;

public class TargetIncentiveTypeDAO {

	private String targetIncentiveId;
	private String refId;
	private String salesmanId;

	public String getTargetIncentiveId() {
		return targetIncentiveId;
	}

	public void setTargetIncentiveId(String targetIncentiveId) {
		this.targetIncentiveId = targetIncentiveId;
	}

	public String getRefId() {
		return refId;
	}

	public void setRefId(String refId) {
		this.refId = refId;
	}

	public String getSalesmanId() {
		return salesmanId;
	}

	public void setSalesmanId(String salesmanId) {
		this.salesmanId = salesmanId;
	}

}
