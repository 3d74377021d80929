/*
 * Pairs a retailer id with a date-assign value, both kept as unvalidated strings that read back
 * null until set.
 */
package com.fennevex.pernodricard.dao;

public class MonthlyPjpDao {

	String dateAssignDay;
	String retailerId;
	public String getDateAssignDay() {
		return dateAssignDay;
	}
	public void setDateAssignDay(String dateAssignDay) {
		this.dateAssignDay = dateAssignDay;
	}
	public String getRetailerId() {
		return retailerId;
	}
	public void setRetailerId(String retailerId) {
		this.retailerId = retailerId;
	}
	
	
}
