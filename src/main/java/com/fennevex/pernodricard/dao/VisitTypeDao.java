package com.fennevex.pernodricard.dao;

/**
 * Holds one visit as an id, a type, a date and a retailer id, and defines the String codes that
 * visitType can be compared with. Unlike the other beans, its fields start as empty strings, so
 * getters on a fresh instance return "" rather than null. A setter can still store null.
 */
public class VisitTypeDao {

	private String visitId = "";
	private String visitType = "";
	private String visitDate = "";
	private String visitRetailerId = "";

	/**
	 * The codes are Strings, so compare them with equals, and their declaration order does not
	 * follow their numeric order: SPEED_RAIL "4" comes before CAMPAIGN "2".
	 * CUSTOMER_VISIT_FOR_MERCHANDISE shares the value "1" with this constant, so a visitType of
	 * "1" matches both and equals alone cannot tell them apart.
	 */
	public static final String CUSTOMER_VISIT_FOR_CHECK_IN_ACTIVITY = "1";
	public static final String CUSTOMER_VISIT_FOR_NOT_CHECK_IN_ACTIVITY = "0";
	public static final String CUSTOMER_VISIT_FOR_SPEED_RAIL = "4";
	public static final String CUSTOMER_VISIT_FOR_CAMPAIGN = "2";
	public static final String CUSTOMER_VISIT_FOR_GSB = "3";
	public static final String CUSTOMER_VISIT_FOR_AVAILABILITY = "5";
	public static final String CUSTOMER_VISIT_FOR_MIR = "6";
	public static final String CUSTOMER_VISIT_FOR_COMPETITOR_ACTIVITY = "7";
	public static final String CUSTOMER_VISIT_FOR_NO_ACTIVITY = "8";
	public static final String CUSTOMER_VISIT_FOR_SHARE_OF_SHELVES = "9";
	public static final String CUSTOMER_VISIT_FOR_ASSET_MANAGEMENT = "10";
	public static final String CUSTOMER_VISIT_FOR_VISIBILITY_DETAILS = "11";
	public static final String CUSTOMER_VISIT_FOR_ASSET = "12";
	public static final String CUSTOMER_VISIT_FOR_SIGNAGE = "13";
	public static final String CUSTOMER_VISIT_FOR_BRAND_SHOP = "14";
	public static final String CUSTOMER_VISIT_FOR_TIE_UP_OWNER = "15";
	public static final String CUSTOMER_VISIT_FOR_DYNAMIC_MGB = "16";

	public static final String CUSTOMER_VISIT_FOR_SELLIN_IN_SALES = "17";
	public static final String CUSTOMER_VISIT_FOR_PROMOTION = "18";
	public static final String CUSTOMER_VISIT_FOR_FEEDBACK = "19";
	// MERCHANDISE
	public static final String CUSTOMER_VISIT_FOR_MERCHANDISE= "1";

	public String getVisitId() {
		return visitId;
	}

	public void setVisitId(String visitId) {
		this.visitId = visitId;
	}

	public String getVisitType() {
		return visitType;
	}

	/**
	 * setVisitType accepts any text, not only the codes above, so a visitType can hold a value
	 * that matches none of them.
	 */
	public void setVisitType(String visitType) {
		this.visitType = visitType;
	}

	public String getVisitDate() {
		return visitDate;
	}

	public void setVisitDate(String visitDate) {
		this.visitDate = visitDate;
	}

	public String getVisitRetailerId() {
		return visitRetailerId;
	}

	public void setVisitRetailerId(String visitRetailerId) {
		this.visitRetailerId = visitRetailerId;
	}
}
