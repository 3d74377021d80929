/*
 * Holds three percentage figures as Strings, each starting as an empty string; the two fields
 * declared below the accessors are still initialized at construction, before any getter can run.
 */
package com.fennevex.pernodricard.dao;

public class DsmSummaryDao {

	private String pjpPercentage = "";

	public String getPjpPercentage() {
		return pjpPercentage;
	}

	public void setPjpPercentage(String pjpPercentage) {
		this.pjpPercentage = pjpPercentage;
	}

	public String getMgbPercentage() {
		return mgbPercentage;
	}

	public void setMgbPercentage(String mgbPercentage) {
		this.mgbPercentage = mgbPercentage;
	}

	public String getCoveragePercentage() {
		return coveragePercentage;
	}

	public void setCoveragePercentage(String coveragePercentage) {
		this.coveragePercentage = coveragePercentage;
	}

	private String mgbPercentage = "";
	private String coveragePercentage = "";
}
