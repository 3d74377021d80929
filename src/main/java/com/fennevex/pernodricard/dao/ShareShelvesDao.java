package com.fennevex.pernodricard.dao;

/**
 * One share of shelves entry at a retailer, kept until it is uploaded. Every field is null until
 * its setter runs.
 */
public class ShareShelvesDao {

	private String salesmanId;
	private String retailerId;
	private String status;
	private String date;
	private String latitude;
	private String serverRetailerId;
	private String locationProvider;
	private String accuracy;
	private String longtitude;
	private String checkInLocalId;
	private String checkInServerId;
	private String time;
	private String shelvesId;
	private String shelvesServerId;
	private String shelvesPhotoCount;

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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getServerRetailerId() {
		return serverRetailerId;
	}

	public void setServerRetailerId(String serverRetailerId) {
		this.serverRetailerId = serverRetailerId;
	}

	public String getLocationProvider() {
		return locationProvider;
	}

	public void setLocationProvider(String locationProvider) {
		this.locationProvider = locationProvider;
	}

	public String getAccuracy() {
		return accuracy;
	}

	public void setAccuracy(String accuracy) {
		this.accuracy = accuracy;
	}

	public String getLongtitude() {
		return longtitude;
	}

	public void setLongtitude(String longtitude) {
		this.longtitude = longtitude;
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

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getShelvesId() {
		return shelvesId;
	}

	public void setShelvesId(String shelvesId) {
		this.shelvesId = shelvesId;
	}

	public void setShelvesServerId(String shelvesServerId) {
		this.shelvesServerId = shelvesServerId;
	}

	public String getShelvesPhotoCount() {
		return shelvesPhotoCount;
	}

	public void setShelvesPhotoCount(String shelvesPhotoCount) {
		this.shelvesPhotoCount = shelvesPhotoCount;
	}
}
