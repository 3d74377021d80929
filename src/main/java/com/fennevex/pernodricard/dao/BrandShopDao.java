package com.fennevex.pernodricard.dao;

public class BrandShopDao {

	private String brandShopLocalId;
	private String retailerId;
	private String brandShopRadio;
	private String brandShopOwnerRadio;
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

	public String getBrandShopLocalId() {
		return brandShopLocalId;
	}

	public void setBrandShopLocalId(String brandShopLocalId) {
		this.brandShopLocalId = brandShopLocalId;
	}

	public String getRetailerId() {
		return retailerId;
	}

	public void setRetailerId(String retailerId) {
		this.retailerId = retailerId;
	}

	public String getBrandShopRadio() {
		return brandShopRadio;
	}

	public void setBrandShopRadio(String brandShopRadio) {
		this.brandShopRadio = brandShopRadio;
	}

	public String getBrandShopOwnerRadio() {
		return brandShopOwnerRadio;
	}

	public void setBrandShopOwnerRadio(String brandShopOwnerRadio) {
		this.brandShopOwnerRadio = brandShopOwnerRadio;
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
