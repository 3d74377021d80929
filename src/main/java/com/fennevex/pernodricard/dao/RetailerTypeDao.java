/*
 * Pairs a retailer type id with its display name. Both are package-private strings that are null
 * until set.
 */
package com.fennevex.pernodricard.dao;

public class RetailerTypeDao {
	
	String retailerTypeId;
	String retailerTypeName;

	public String getRetailerTypeId() {
		return retailerTypeId;
	}

	public void setRetailerTypeId(String retailerTypeId) {
		this.retailerTypeId = retailerTypeId;
	}

	public String getRetailerTypeName() {
		return retailerTypeName;
	}

	public void setRetailerTypeName(String retailerTypeName) {
		this.retailerTypeName = retailerTypeName;
	}

}
