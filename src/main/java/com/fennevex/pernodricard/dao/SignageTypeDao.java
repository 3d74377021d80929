/*
 * Pairs a signage id with its type text. Both are strings that are null until set.
 */
package com.fennevex.pernodricard.dao;

public class SignageTypeDao {

	private String signageId;
	private String signageType;

	public String getSignageId() {
		return signageId;
	}

	public void setSignageId(String signageId) {
		this.signageId = signageId;
	}

	public String getSignageType() {
		return signageType;
	}

	public void setSignageType(String signageType) {
		this.signageType = signageType;
	}

}
