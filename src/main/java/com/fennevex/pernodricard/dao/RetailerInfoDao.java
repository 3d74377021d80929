package com.fennevex.pernodricard.dao;

/**
 * One heading and value of a retailer's information. Every field is null until its setter runs.
 */
public class RetailerInfoDao {

	private String retailerId;
	private String heading;
	private String value;

	public String getRetailerId() {
		return retailerId;
	}

	public void setRetailerId(String retailerId) {
		this.retailerId = retailerId;
	}

	public String getHeading() {
		return heading;
	}

	public void setHeading(String heading) {
		this.heading = heading;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
