package com.fennevex.pernodricard.dao;

import java.io.Serializable;

/**
 * One nominated post that can be voted on. It is Serializable so that the list hands it to the
 * voting screen in an Intent. Every field is null until its setter runs.
 */
public class NominatedVotingDao implements Serializable {

	private String votingMessage;
	private String showPost;
	private String startTime;
	private String endTime;
	private String salesmanId;
	private String salesmanName;
	private String salesmanImgURL;
	private String postId;
	private String postText;
	private String votingImgURL;
	private String postDate;
	private String postTime;
	private String votingLikes;
	private String votingDislikes;
	private String votingStatus;

	public String getVotingMessage() {
		return votingMessage;
	}

	public void setVotingMessage(String votingMessage) {
		this.votingMessage = votingMessage;
	}

	public String getShowPost() {
		return showPost;
	}

	public void setShowPost(String showPost) {
		this.showPost = showPost;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setSalesmanId(String salesmanId) {
		this.salesmanId = salesmanId;
	}

	public String getSalesmanName() {
		return salesmanName;
	}

	public void setSalesmanName(String salesmanName) {
		this.salesmanName = salesmanName;
	}

	public String getSalesmanImgURL() {
		return salesmanImgURL;
	}

	public void setSalesmanImgURL(String salesmanImgURL) {
		this.salesmanImgURL = salesmanImgURL;
	}

	public String getPostId() {
		return postId;
	}

	public void setPostId(String postId) {
		this.postId = postId;
	}

	public void setPostText(String postText) {
		this.postText = postText;
	}

	public String getVotingImgURL() {
		return votingImgURL;
	}

	public void setVotingImgURL(String votingImgURL) {
		this.votingImgURL = votingImgURL;
	}

	public String getPostDate() {
		return postDate;
	}

	public void setPostDate(String postDate) {
		this.postDate = postDate;
	}

	public String getPostTime() {
		return postTime;
	}

	public void setPostTime(String postTime) {
		this.postTime = postTime;
	}

	public String getVotingLikes() {
		return votingLikes;
	}

	public void setVotingLikes(String votingLikes) {
		this.votingLikes = votingLikes;
	}

	public void setVotingDislikes(String votingDislikes) {
		this.votingDislikes = votingDislikes;
	}

	public String getVotingStatus() {
		return votingStatus;
	}

	public void setVotingStatus(String votingStatus) {
		this.votingStatus = votingStatus;
	}
}
