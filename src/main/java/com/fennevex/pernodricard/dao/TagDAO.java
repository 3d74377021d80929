package com.fennevex.pernodricard.dao;

/**
 * One tag (reason or status) of a type, such as a no-order reason or an allowance type. Every
 * field is null until its setter runs.
 */
public class TagDAO {

	private String tagId;
	private String lastUpdateStatus;
	private String tagDesc;
	private String tagStatus;
	private String tagType;

	public String getTagId() {
		return tagId;
	}

	public void setTagId(String tagId) {
		this.tagId = tagId;
	}

	public void setLastUpdateStatus(String lastUpdateStatus) {
		this.lastUpdateStatus = lastUpdateStatus;
	}

	public String getTagDesc() {
		return tagDesc;
	}

	public void setTagDesc(String tagDesc) {
		this.tagDesc = tagDesc;
	}

	public String getTagStatus() {
		return tagStatus;
	}

	public void setTagStatus(String tagStatus) {
		this.tagStatus = tagStatus;
	}

	public String getTagType() {
		return tagType;
	}

	public void setTagType(String tagType) {
		this.tagType = tagType;
	}
}
