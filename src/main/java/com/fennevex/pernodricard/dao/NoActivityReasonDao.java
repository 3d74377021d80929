package com.fennevex.pernodricard.dao;

/**
 * One reason that a salesman can give for a day without activity. Every field is null until its
 * setter runs.
 */
public class NoActivityReasonDao {

	private String tagId;
	private String tagDesc;

	public String getTagId() {
		return tagId;
	}

	public void setTagId(String tagId) {
		this.tagId = tagId;
	}

	public String getTagDesc() {
		return tagDesc;
	}

	public void setTagDesc(String tagDesc) {
		this.tagDesc = tagDesc;
	}
}
