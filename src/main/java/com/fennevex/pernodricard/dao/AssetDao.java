package com.fennevex.pernodricard.dao;

public class AssetDao {

	private String assetLocalId;
	private String retailerId;
	private String assetTypeId;
	private String assetOwnerRadio;
	private String date;
	private String time;
	private String latitude;
	private String longtitude;
	private String accuracy;
	private String locationProvider;
	private String status;
	private String checkInLocalId;
	private String checkInServerId;
	private String salesmanId;

	public String getAssetLocalId() {
		return assetLocalId;
	}

	public void setAssetLocalId(String assetLocalId) {
		this.assetLocalId = assetLocalId;
	}

	public String getRetailerId() {
		return retailerId;
	}

	public void setRetailerId(String retailerId) {
		this.retailerId = retailerId;
	}

	public String getAssetTypeId() {
		return assetTypeId;
	}

	public void setAssetTypeId(String assetTypeId) {
		this.assetTypeId = assetTypeId;
	}

	public String getAssetOwnerRadio() {
		return assetOwnerRadio;
	}

	public void setAssetOwnerRadio(String assetOwnerRadio) {
		this.assetOwnerRadio = assetOwnerRadio;
	}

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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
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

	public String getSalesmanId() {
		return salesmanId;
	}

	public void setSalesmanId(String salesmanId) {
		this.salesmanId = salesmanId;
	}

}
