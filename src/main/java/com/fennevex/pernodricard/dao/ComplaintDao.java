package com.fennevex.pernodricard.dao;

public class ComplaintDao {

	private String selectedComplaintId;
	private String appDate;
	private String appTime;
	private String latitude;
	private String longitude;
	private String accuracy_level;
	private String network_mode;
	private String status;
	private String comments;
	private String imgBase64;
	private String complaintLocalId;

	public String getSelectedComplaintId() {
		return selectedComplaintId;
	}

	public void setSelectedComplaintId(String selectedComplaintId) {
		this.selectedComplaintId = selectedComplaintId;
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getImgBase64() {
		return imgBase64;
	}

	public void setImgBase64(String imgBase64) {
		this.imgBase64 = imgBase64;
	}

	public String getComplaintLocalId() {
		return complaintLocalId;
	}

	public void setComplaintLocalId(String complaintLocalId) {
		this.complaintLocalId = complaintLocalId;
	}

}
