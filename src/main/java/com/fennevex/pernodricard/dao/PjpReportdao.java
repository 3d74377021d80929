package com.fennevex.pernodricard.dao;

/**
 * One day of the PJP report with its customer count. Every field is null until its setter runs.
 */
public class PjpReportdao {

	private String date;
	private String customerCount;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getCustomerCount() {
		return customerCount;
	}

	public void setCustomerCount(String customerCount) {
		this.customerCount = customerCount;
	}
}
