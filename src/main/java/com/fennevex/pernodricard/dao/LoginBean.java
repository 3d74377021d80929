package com.fennevex.pernodricard.dao;

/**
 * Holds the logged-in salesman's details as Strings. None of the fields has a default, so every
 * getter returns null until its setter is called.
 */
public class LoginBean {
	

	 /**
	  * The same user level is defined twice, once lower case and once upper case. A plain equals
	  * against only one of these constants misses a value stored in the other casing.
	  */
	 public static final String SALESMAN_USER_LEVEL_L_DSM = "dsm";

	public static final String SALESMAN_USER_LEVEL_U_DSM = "DSM";

	/**
	 * This is a String flag, not a boolean, so callers compare its text and also have to handle
	 * null.
	 */
	private String isDynamicMgb;

	public String getIsDynamicMgb() {
		return isDynamicMgb;
	}

	public void setIsDynamicMgb(String isDynamicMgb) {
		this.isDynamicMgb = isDynamicMgb;
	}	
	
		
	private String salesmanIsAssetMgmt;

	public String getSalesmanIsAssetMgmt() {
		return salesmanIsAssetMgmt;
	}

	public void setSalesmanIsAssetMgmt(String salesmanIsAssetMgmt) {
		this.salesmanIsAssetMgmt = salesmanIsAssetMgmt;
	}
	
	/**
	 * Nothing here checks that this value matches either level constant. Any text, or null, is
	 * stored as given.
	 */
	private String salesmanUserLevel;
	
	public String getSalesmanUserLevel() {
		return salesmanUserLevel;
	}

	public void setSalesmanUserLevel(String salesmanUserLevel) {
		this.salesmanUserLevel = salesmanUserLevel;
	}

	private String salesmanProfilePicture;
	
	
	/**
	 * @return the salesmanProfilePicture
	 */
	public String getSalesmanProfilePicture() {
		return salesmanProfilePicture;
	}

	/**
	 * @param salesmanProfilePicture the salesmanProfilePicture to set
	 */
	public void setSalesmanProfilePicture(String salesmanProfilePicture) {
		this.salesmanProfilePicture = salesmanProfilePicture;
	}

	private String salesmanId;
	
	
	/**
	 * @return the salesmanId
	 */
	public String getSalesmanId() {
		return salesmanId;
	}

	/**
	 * @param salesmanId the salesmanId to set
	 */
	public void setSalesmanId(String salesmanId) {
		this.salesmanId = salesmanId;
	}
	

	/**
	 * Store sales man name.
	 */
	private String salesmanName;

	/**
	 * Returns the salesman name Method get sales man name.
	 * 
	 * @return Returns the salesman name
	 */
	public String getSalesmanName() {
		return this.salesmanName;
	}

	/**
	 * Sets the salesman name
	 * 
	 * @param salesmanNameParam
	 *            The salesmanName to set
	 */
	public void setSalesmanName(final String salesmanNameParam) {
		this.salesmanName = salesmanNameParam;
	}

	/**
	 * Store salesman phone number.
	 */
	private String salesmanPhoneNumber;

	/**
	 * Returns the salesman phone number
	 * 
	 * @return Returns the salesmanPhoneNumber
	 */
	public String getSalesmanPhoneNumber() {
		return this.salesmanPhoneNumber;
	}

	/**
	 * Sets the salesman phone number.
	 * 
	 * @param salesmanPhoneNumberParam
	 *            The salesmanPhoneNumberToSet
	 */
	public void setSalesmanPhoneNumber(final String salesmanPhoneNumberParam) {
		this.salesmanPhoneNumber = salesmanPhoneNumberParam;
	}

	/**
	 * Kept only as text. This bean neither checks nor changes it.
	 */
	private String sessionId;
	
	public String getSessionId() {
		return this.sessionId;
	}

	/**
	 * Sets the session id.
	 * 
	 * @param sessionIdValue
	 *            The session id to set
	 */
	public void setSessionId(final String sessionIdValue) {
		this.sessionId = sessionIdValue;
	}
}
