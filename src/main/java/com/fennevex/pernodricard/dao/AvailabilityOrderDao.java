package com.fennevex.pernodricard.dao;

public class AvailabilityOrderDao {

	private String salesmanId;
	private String status;
	private String disId;
	private String townId;
	private String lat;
	private String lng;
	private String date;
	private String time;
	private String accLevel;
	private String provider;
	private String osType;
	private String normType;
	private String checkInLocalId;
	private String checkInServerId;
	private String mirType;
	private String id;

	public String getSalesmanId() {
		return salesmanId;
	}

	public void setSalesmanId(String salesmanId) {
		this.salesmanId = salesmanId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDisId() {
		return disId;
	}

	public void setDisId(String disId) {
		this.disId = disId;
	}

	public String getTownId() {
		return townId;
	}

	public void setTownId(String townId) {
		this.townId = townId;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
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

	public String getAccLevel() {
		return accLevel;
	}

	public void setAccLevel(String accLevel) {
		this.accLevel = accLevel;
	}

	public String getProvider() {
		return provider;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public String getOsType() {
		return osType;
	}

	public void setOsType(String osType) {
		this.osType = osType;
	}

	public String getNormType() {
		return normType;
	}

	public void setNormType(String normType) {
		this.normType = normType;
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

	public String getMirType() {
		return mirType;
	}

	public void setMirType(String mirType) {
		this.mirType = mirType;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
