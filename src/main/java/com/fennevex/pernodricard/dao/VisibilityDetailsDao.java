/*
 * Holds one visibility record for a retailer as sixteen String fields with getters and setters,
 * none of which parse or check values. Its ids come in local and server pairs for both the
 * visibility record and the check-in. Date, time, status and location are kept as text alongside
 * the tieUpOwbner, asset, signage and brandShop values.
 */
package com.fennevex.pernodricard.dao;

public class VisibilityDetailsDao {

	/**
	 * visibilityLocalId and visibilityServerId are set independently, so a record can carry a
	 * local id with a null server id, and a lookup by server id must allow for that.
	 */
	private String visibilityLocalId;
	private String visibilityServerId;
	/**
	 * appDate and appTime are separate Strings; nothing here combines them or checks their format.
	 */
	private String appDate;
	private String appTime;
	private String status;
	private String retailerId;
	private String tieUpOwbner;
	/**
	 * tieUpOwbner, asset, signage and brandShop are plain Strings, and no set of allowed values is
	 * defined for them here.
	 */
	private String asset;
	private String signage;
	private String brandShop;
	/**
	 * latitude, longtitude and accuracy are text with no range check; parse them before use and
	 * expect null when they were never set.
	 */
	private String latitude;
	private String longtitude;
	private String accuracy;
	private String locationProvider;
	/**
	 * The check-in ids link this record to a check-in; the local and server values can be set one
	 * at a time.
	 */
	private String checkInLocalId;
	private String checkInServerId;

	public String getVisibilityLocalId() {
		return visibilityLocalId;
	}

	public void setVisibilityLocalId(String visibilityLocalId) {
		this.visibilityLocalId = visibilityLocalId;
	}

	public String getVisibilityServerId() {
		return visibilityServerId;
	}

	public void setVisibilityServerId(String visibilityServerId) {
		this.visibilityServerId = visibilityServerId;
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRetailerId() {
		return retailerId;
	}

	public void setRetailerId(String retailerId) {
		this.retailerId = retailerId;
	}

	public String getTieUpOwbner() {
		return tieUpOwbner;
	}

	public void setTieUpOwbner(String tieUpOwbner) {
		this.tieUpOwbner = tieUpOwbner;
	}

	public String getAsset() {
		return asset;
	}

	public void setAsset(String asset) {
		this.asset = asset;
	}

	public String getSignage() {
		return signage;
	}

	public void setSignage(String signage) {
		this.signage = signage;
	}

	public String getBrandShop() {
		return brandShop;
	}

	public void setBrandShop(String brandShop) {
		this.brandShop = brandShop;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongtitude() {
		return longtitude;
	}

	public void setLongtitude(String longtitude) {
		this.longtitude = longtitude;
	}

	public String getAccuracy() {
		return accuracy;
	}

	public void setAccuracy(String accuracy) {
		this.accuracy = accuracy;
	}

	public String getLocationProvider() {
		return locationProvider;
	}

	public void setLocationProvider(String locationProvider) {
		this.locationProvider = locationProvider;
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
