/*
 * Holds one speed rail record as strings. It has ids for the record, retailer, salesman and brand,
 * an app date and time, a captured location with its accuracy and provider, a status, and the
 * local and server ids of the related check-in. No field has a default, so each reads as null
 * until its setter runs.
 */
package com.fennevex.pernodricard.dao;

public class SpeedRailDao {

	private String speedRailId;
	private String retailerId;
	private String salesmanId;
	private String appDate;
	private String appTime;
	private String brandId;

	/**
	 * The coordinates and accuracy are kept as text and never parsed here. Anything numeric has to
	 * convert them and handle null or malformed values itself.
	 */
	private String latitude;
	private String longitude;
	private String accracyLevel;
	private String locationProvider;

	private String speedRailStatus;
	
	/**
	 * Local and server check-in ids are stored separately and set independently. Either can be
	 * null while the other holds a value.
	 */
	private String checkInLocalId;
	private String checkInServerId;
	
	public String getBrandId() {
		return brandId;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public String getSpeedRailId() {
		return speedRailId;
	}

	public void setSpeedRailId(String speedRailId) {
		this.speedRailId = speedRailId;
	}

	public String getRetailerId() {
		return retailerId;
	}

	public void setRetailerId(String retailerId) {
		this.retailerId = retailerId;
	}

	public String getSalesmanId() {
		return salesmanId;
	}

	public void setSalesmanId(String salesmanId) {
		this.salesmanId = salesmanId;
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

	public String getAccracyLevel() {
		return accracyLevel;
	}

	public void setAccracyLevel(String accracyLevel) {
		this.accracyLevel = accracyLevel;
	}

	public String getLocationProvider() {
		return locationProvider;
	}

	public void setLocationProvider(String locationProvider) {
		this.locationProvider = locationProvider;
	}

	public String getSpeedRailStatus() {
		return speedRailStatus;
	}

	public void setSpeedRailStatus(String speedRailStatus) {
		this.speedRailStatus = speedRailStatus;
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
