/*
 * Pairs a sales reporting id with its name. Both are package-private strings that stay null until
 * their setters run.
 */
package com.fennevex.pernodricard.dao;

public class SalesReortingDao {
	
	String salesReportingId;
	String salesReportingName;
	public String getSalesReportingId() {
		return salesReportingId;
	}
	public void setSalesReportingId(String salesReportingId) {
		this.salesReportingId = salesReportingId;
	}
	public String getSalesReportingName() {
		return salesReportingName;
	}
	public void setSalesReportingName(String salesReportingName) {
		this.salesReportingName = salesReportingName;
	}

}
