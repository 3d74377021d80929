/*
 * Holds one detail row of a sell-in sales record. It keeps its own local id and the parent
 * record's local id, then a brand id and name, a retailer id, a tie-up value, a target and the
 * achieved target. All values are plain strings that the class neither parses nor cross-checks.
 */
package com.fennevex.pernodricard.dao;

public class SellinSalesDetailsBeans {

	private String sellinSalesDetailLocalId;
	private String sellinSalesLocalId;
	private String brandId;
	private String tieUp;
	private String target;
	/**
	 * targetAchieved is the only field here that starts as "". All the others read as null until
	 * set, so a new row shows an empty achievement while its target stays null.
	 */
	private String targetAchieved = "";
	private String brandName;
	private String retailerID;
	
	
	
	public String getRetailerID() {
		return retailerID;
	}
	public void setRetailerID(String retailerID) {
		this.retailerID = retailerID;
	}
	public String getBrandName() {
		return brandName;
	}
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getSellinSalesLocalId() {
		return sellinSalesLocalId;
	}

	public void setSellinSalesLocalId(String sellinSalesLocalId) {
		this.sellinSalesLocalId = sellinSalesLocalId;
	}

	public String getSellinSalesDetailLocalId() {
		return sellinSalesDetailLocalId;
	}

	public void setSellinSalesDetailLocalId(String sellinSalesDetailLocalId) {
		this.sellinSalesDetailLocalId = sellinSalesDetailLocalId;
	}

	public String getBrandId() {
		return brandId;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public String getTieUp() {
		return tieUp;
	}

	public void setTieUp(String tieUp) {
		this.tieUp = tieUp;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getTargetAchieved() {
		return targetAchieved;
	}

	public void setTargetAchieved(String targetAchieved) {
		this.targetAchieved = targetAchieved;
	}

}
