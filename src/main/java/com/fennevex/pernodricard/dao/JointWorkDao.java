/*
 * Holds one joint-working record: its id and the salesman joint-working id, app date and time, a
 * location fix, a status, comments and a Base64 image string. All fields are Strings left null
 * until set, with no parsing or checks.
 */
package com.fennevex.pernodricard.dao;

public class JointWorkDao {

	/**
	 * jointWorkingId and salesmanJointWorkingId are separate fields; nothing here links them or
	 * derives one from the other.
	 */
	private String jointWorkingId;
	private String salesmanJointWorkingId;
	
	private String appDate;
	private String appTime;
	/**
	 * Coordinates and accuracy are stored as text. Convert them before any distance calculation,
	 * and expect null when they were never set.
	 */
	private String latitude;
	private String longitude;
	private String accuracy_level;
	private String network_mode;
	private String jointWorkStatus;
	
	private String comments;
	/**
	 * Holds the encoded image as one string, so the object grows with the size of the photo.
	 */
	private String imgBase64;
	
	public String getImgBase64() {
		return imgBase64;
	}
	public void setImgBase64(String imgBase64) {
		this.imgBase64 = imgBase64;
	}
	public String getComments() {
		return comments;
	}
	public void setComments(String comments) {
		this.comments = comments;
	}
	
	public String getJointWorkingId() {
		return jointWorkingId;
	}
	public void setJointWorkingId(String jointWorkingId) {
		this.jointWorkingId = jointWorkingId;
	}
	
	public String getSalesmanJointWorkingId() {
		return salesmanJointWorkingId;
	}
	public void setSalesmanJointWorkingId(String salesmanJointWorkingId) {
		this.salesmanJointWorkingId = salesmanJointWorkingId;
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
	public String getJointWorkStatus() {
		return jointWorkStatus;
	}
	public void setJointWorkStatus(String jointWorkStatus) {
		this.jointWorkStatus = jointWorkStatus;
	}
	
}
