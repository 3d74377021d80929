package com.fennevex.pernodricard.dao;

public class FeedbackQuestionsDao {

	private String questionName;
	private String questionSrNo;
	private String comment;
	private String answer = "";
	private String date;
	private String time;
	private String latitude;
	private String longitude;
	private String accuracy;
	private String locationProvider;
	private String retailerId;
	private String status;
	private String checkInLocalId;
	private String checkInServerId;
	private String feedbackLocalId;
	private String questionId;
	private String feedbackLocalDetailId;

	public String getQuestionName() {
		return questionName;
	}

	public void setQuestionName(String questionName) {
		this.questionName = questionName;
	}

	public String getQuestionSrNo() {
		return questionSrNo;
	}

	public void setQuestionSrNo(String questionSrNo) {
		this.questionSrNo = questionSrNo;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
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

	public String getFeedbackLocalId() {
		return feedbackLocalId;
	}

	public void setFeedbackLocalId(String feedbackLocalId) {
		this.feedbackLocalId = feedbackLocalId;
	}

	public String getQuestionId() {
		return questionId;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public String getFeedbackLocalDetailId() {
		return feedbackLocalDetailId;
	}

	public void setFeedbackLocalDetailId(String feedbackLocalDetailId) {
		this.feedbackLocalDetailId = feedbackLocalDetailId;
	}

}
