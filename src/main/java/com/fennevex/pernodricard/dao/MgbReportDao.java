package com.fennevex.pernodricard.dao;

/**
 * One retailer line of the MGB report: retailer, MGB index and visit date. Every field is null
 * until its setter runs.
 */
public class MgbReportDao {

	private String retailerId;
	private String retailerName;
	private String retailerVisitDate;
	private String retailerMGBIndex;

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

	public String getRetailerVisitDate() {
		return retailerVisitDate;
	}

	public void setRetailerVisitDate(String retailerVisitDate) {
		this.retailerVisitDate = retailerVisitDate;
	}

	public String getRetailerMGBIndex() {
		return retailerMGBIndex;
	}

	public void setRetailerMGBIndex(String retailerMGBIndex) {
		this.retailerMGBIndex = retailerMGBIndex;
	}
}
