package com.fennevex.pernodricard.dao;

public class DeviationReportDao {

	private String date;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

}
