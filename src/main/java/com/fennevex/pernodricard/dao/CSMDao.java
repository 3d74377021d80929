package com.fennevex.pernodricard.dao;

public class CSMDao {

	private String csmId;
	private String serverCSMId;
	private String retailerId;
	private String addedBySalesmanId;
	private String name;
	private String dob;
	private String latitude;
	private String longitude;
	private String accuracy;
	private String provider;
	private String phoneNumber;
	private String date;
	private String time;
	private String status;
	private String checkInLocalId;
	private String checkInServerId;
	private String csmLocalId;

	public String getCsmId() {
		return csmId;
	}

	public void setCsmId(String csmId) {
		this.csmId = csmId;
	}

	public String getServerCSMId() {
		return serverCSMId;
	}

	public void setServerCSMId(String serverCSMId) {
		this.serverCSMId = serverCSMId;
	}

	public String getRetailerId() {
		return retailerId;
	}

	public void setRetailerId(String retailerId) {
		this.retailerId = retailerId;
	}

	public String getAddedBySalesmanId() {
		return addedBySalesmanId;
	}

	public void setAddedBySalesmanId(String addedBySalesmanId) {
		this.addedBySalesmanId = addedBySalesmanId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDob() {
		return dob;
	}

	public void setDob(String dob) {
		this.dob = dob;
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

	public String getAccuracy() {
		return accuracy;
	}

	public void setAccuracy(String accuracy) {
		this.accuracy = accuracy;
	}

	public String getProvider() {
		return provider;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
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

	public String getCsmLocalId() {
		return csmLocalId;
	}

	public void setCsmLocalId(String csmLocalId) {
		this.csmLocalId = csmLocalId;
	}

}
