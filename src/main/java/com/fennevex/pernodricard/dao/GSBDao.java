/*
 * Holds one record tied to a brand, retailer and salesman: its id, app date and time, a location
 * fix (latitude, longitude, accuracy level, network mode), a status, comments, a height-width
 * value and the local and server ids of a check-in. Every field is a String that stays null until
 * set, and nothing is parsed or checked, so callers must convert values such as coordinates
 * themselves.
 */
package com.fennevex.pernodricard.dao;

public class GSBDao {

	private String gsbId;
	private String brandId;
	private String retailerId;
	private String salesmanId;
	
	/**
	 * Date and time are kept as separate strings, and no format is enforced.
	 */
	private String appDate;
	private String appTime;
	private String latitude;
	private String longitude;
	private String accuracy_level;
	private String network_mode;
	private String gsbStatus;
	
	private String comments;
	/**
	 * Held as a single string; nothing here splits it into its two parts.
	 */
	private String heightWidth;
	
	/**
	 * The local and server check-in ids are kept side by side. Either can be null while the other
	 * is set, since nothing here ties them together.
	 */
	private String checkInLocalId;
	private String checkInServerId;
	
	public String getSalesmanId() {
		return salesmanId;
	}
	public void setSalesmanId(String salesmanId) {
		this.salesmanId = salesmanId;
	}
	
	public String getRetailerId() {
		return retailerId;
	}
	public void setRetailerId(String retailerId) {
		this.retailerId = retailerId;
	}
	
	public String getGsbId() {
		return gsbId;
	}
	public void setGsbId(String gsbId) {
		this.gsbId = gsbId;
	}
	
	public String getBrandId() {
		return brandId;
	}
	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}
	public String getAppDate() {
		return appDate;
	}
	public void setAppDate(String appDate) {
		this.appDate = appDate;
	}
	public String getAppTime() {
		return appTime;
	}
	public void setAppTime(String appTime) {
		this.appTime = appTime;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getAccuracy_level() {
		return accuracy_level;
	}
	public void setAccuracy_level(String accuracy_level) {
		this.accuracy_level = accuracy_level;
	}
	public String getNetwork_mode() {
		return network_mode;
	}
	public void setNetwork_mode(String network_mode) {
		this.network_mode = network_mode;
	}
	public String getGsbStatus() {
		return gsbStatus;
	}
	public void setGsbStatus(String gsbStatus) {
		this.gsbStatus = gsbStatus;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getHeightWidth() {
		return heightWidth;
	}

	public void setHeightWidth(String heightWidth) {
		this.heightWidth = heightWidth;
	}

	public String getCheckInLocalId() {
		return checkInLocalId;
	}

	public void setCheckInLocalId(String checkInLocalId) {
		this.checkInLocalId = checkInLocalId;
	}

	public String getCheckInServerId() {
		return checkInServerId;
	}

	public void setCheckInServerId(String checkInServerId) {
		this.checkInServerId = checkInServerId;
	}
}
