package com.fennevex.pernodricard.dao;

/**
 * One tie-up owner entry at a retailer, kept until it is uploaded. Every field is null until its
 * setter runs.
 */
public class TieUpOwnerDao {

	private String salesmanId;
	private String retailerId;
	private String status;
	private String date;
	private String latitude;
	private String locationProvider;
	private String accuracy;
	private String longtitude;
	private String checkInLocalId;
	private String checkInServerId;
	private String time;
	private String tieUpOwnerRadio;
	private String tieUpOwnerLocalId;
	private String tieUpOwnerName;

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

	public String getTieUpOwnerRadio() {
		return tieUpOwnerRadio;
	}

	public void setTieUpOwnerRadio(String tieUpOwnerRadio) {
		this.tieUpOwnerRadio = tieUpOwnerRadio;
	}

	public String getTieUpOwnerLocalId() {
		return tieUpOwnerLocalId;
	}

	public void setTieUpOwnerLocalId(String tieUpOwnerLocalId) {
		this.tieUpOwnerLocalId = tieUpOwnerLocalId;
	}

	public String getTieUpOwnerName() {
		return tieUpOwnerName;
	}

	public void setTieUpOwnerName(String tieUpOwnerName) {
		this.tieUpOwnerName = tieUpOwnerName;
	}
}
