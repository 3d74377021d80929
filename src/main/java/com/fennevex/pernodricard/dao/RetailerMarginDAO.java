/*
 * Holds five strings for one retailer margin entry: its id, the retailer id, a masCatId, the
 * margin value and a status.
 */
package com.fennevex.pernodricard.dao;

public class RetailerMarginDAO {

	/**
	 * These fields are package-private with no initializer. They start null, and classes in the
	 * same package can read or write them directly without the setters.
	 */
	String retMarId;
	String retId;
	String masCatId;
	String retMarVal;
	String retMarSts;

	public String getRetMarId() {
		return retMarId;
	}

	public void setRetMarId(String retMarId) {
		this.retMarId = retMarId;
	}

	public String getRetId() {
		return retId;
	}

	public void setRetId(String retId) {
		this.retId = retId;
	}

	public String getMasCatId() {
		return masCatId;
	}

	public void setMasCatId(String masCatId) {
		this.masCatId = masCatId;
	}

	public String getRetMarVal() {
		return retMarVal;
	}

	public void setRetMarVal(String retMarVal) {
		this.retMarVal = retMarVal;
	}

	public String getRetMarSts() {
		return retMarSts;
	}

	public void setRetMarSts(String retMarSts) {
		this.retMarSts = retMarSts;
	}
}
