package com.fennevex.pernodricard.dao;

/**
 * One retailer line of the PJP adherence report with its score. Every field is null until its
 * setter runs.
 */
public class PjpAdherenceDao {

	private String retailerId;
	private String retailerName;
	private String pjpScore;

	public String getRetailerId() {
		return retailerId;
	}

	public void setRetailerId(String retailerId) {
		this.retailerId = retailerId;
	}

	public String getRetailerName() {
		return retailerName;
	}

	public void setRetailerName(String retailerName) {
		this.retailerName = retailerName;
	}

	public String getPjpScore() {
		return pjpScore;
	}

	public void setPjpScore(String pjpScore) {
		this.pjpScore = pjpScore;
	}

	/** The line the adherence list shows: retailer and score. */
	@Override
	public String toString() {
		return retailerName + "  " + pjpScore + "%";
	}
}
