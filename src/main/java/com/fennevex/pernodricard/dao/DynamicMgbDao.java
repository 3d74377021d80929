package com.fennevex.pernodricard.dao;

public class DynamicMgbDao {

	private String date;
	private String time;
	private String accuracy;
	private String latitude;
	private String longtitude;
	private String locationProvider;
	private String retailerId;
	private String status;
	private String photoCount;
	private String checkInLocalId;
	private String checkInServerId;
	private String dynamicMgbLocalId;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getAccuracy() {
		return accuracy;
	}

	public void setAccuracy(String accuracy) {
		this.accuracy = accuracy;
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

	public String getLocationProvider() {
		return locationProvider;
	}

	public void setLocationProvider(String locationProvider) {
		this.locationProvider = locationProvider;
	}

	public String getRetailerId() {
		return retailerId;
	}

	public void setRetailerId(String retailerId) {
		this.retailerId = retailerId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPhotoCount() {
		return photoCount;
	}

	public void setPhotoCount(String photoCount) {
		this.photoCount = photoCount;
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

	public String getDynamicMgbLocalId() {
		return dynamicMgbLocalId;
	}

	public void setDynamicMgbLocalId(String dynamicMgbLocalId) {
		this.dynamicMgbLocalId = dynamicMgbLocalId;
	}

}
