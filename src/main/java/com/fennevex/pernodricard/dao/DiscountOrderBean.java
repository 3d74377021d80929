/*
 * Holds a single discount identifier as a String, null until set.
 */
package com.fennevex.pernodricard.dao;

public class DiscountOrderBean {
	private String discountId;

	public String getDiscountId() {
		return discountId;
	}

	public void setDiscountId(String discountId) {
		this.discountId = discountId;
	}
}
