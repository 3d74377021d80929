/*
 * Mutable holder of five string fields describing one visit: id, retailer id, date, assigned value
 * and status. Each field starts as "", so a getter returns an empty string until its setter runs.
 * The setters store any value unchecked, including null.
 */
package com.fennevex.pernodricard.dao;

public class PjpDeviationDao {

	/**
	 * A null passed to a setter replaces the "" default, so callers reading these fields may still
	 * see null.
	 */
	private String visitId = "";
	private String visitRetailerId = "";
	private String visitDate = "";
	private String visitAssigned = "";
	private String visitStatus = "";

	public String getVisitId() {
		return visitId;
	}

	public void setVisitId(String visitId) {
		this.visitId = visitId;
	}

	public String getVisitRetailerId() {
		return visitRetailerId;
	}

	public void setVisitRetailerId(String visitRetailerId) {
		this.visitRetailerId = visitRetailerId;
	}

	public String getVisitDate() {
		return visitDate;
	}

	public void setVisitDate(String visitDate) {
		this.visitDate = visitDate;
	}

	public String getVisitAssigned() {
		return visitAssigned;
	}

	public void setVisitAssigned(String visitAssigned) {
		this.visitAssigned = visitAssigned;
	}

	public String getVisitStatus() {
		return visitStatus;
	}

	public void setVisitStatus(String visitStatus) {
		this.visitStatus = visitStatus;
	}

}
