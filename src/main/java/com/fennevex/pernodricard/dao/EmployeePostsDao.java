package com.fennevex.pernodricard.dao;

public class EmployeePostsDao {

	private String empPostId;
	private String salesmanId;
	private String empName;
	private String salesmanImgURl;
	private String campaignId;
	private String campaignName;
	private String comments;
	private String captureImgURl;
	private String date;
	private String time;
	private String like;
	private String disLike;
	private String salesmanState;
	private String latitude;
	private String longitude;
	private String accuracyLevel;
	private String locationProvider;
	private String status;
	private String activityType;
	private String base64;

	public String getEmpPostId() {
		return empPostId;
	}

	public void setEmpPostId(String empPostId) {
		this.empPostId = empPostId;
	}

	public String getSalesmanId() {
		return salesmanId;
	}

	public void setSalesmanId(String salesmanId) {
		this.salesmanId = salesmanId;
	}

	public String getEmpName() {
		return empName;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	public String getSalesmanImgURl() {
		return salesmanImgURl;
	}

	public void setSalesmanImgURl(String salesmanImgURl) {
		this.salesmanImgURl = salesmanImgURl;
	}

	public String getCampaignId() {
		return campaignId;
	}

	public void setCampaignId(String campaignId) {
		this.campaignId = campaignId;
	}

	public String getCampaignName() {
		return campaignName;
	}

	public void setCampaignName(String campaignName) {
		this.campaignName = campaignName;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getCaptureImgURl() {
		return captureImgURl;
	}

	public void setCaptureImgURl(String captureImgURl) {
		this.captureImgURl = captureImgURl;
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

	public String getLike() {
		return like;
	}

	public void setLike(String like) {
		this.like = like;
	}

	public String getDisLike() {
		return disLike;
	}

	public void setDisLike(String disLike) {
		this.disLike = disLike;
	}

	public String getSalesmanState() {
		return salesmanState;
	}

	public void setSalesmanState(String salesmanState) {
		this.salesmanState = salesmanState;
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

	public String getAccuracyLevel() {
		return accuracyLevel;
	}

	public void setAccuracyLevel(String accuracyLevel) {
		this.accuracyLevel = accuracyLevel;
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

	public String getActivityType() {
		return activityType;
	}

	public void setActivityType(String activityType) {
		this.activityType = activityType;
	}

	public String getBase64() {
		return base64;
	}

	public void setBase64(String base64) {
		this.base64 = base64;
	}

}
