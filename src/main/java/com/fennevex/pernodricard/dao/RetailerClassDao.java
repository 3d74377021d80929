package com.fennevex.pernodricard.dao;

/**
 * One retailer class that a new retailer can be given. Every field is null until its setter runs.
 */
public class RetailerClassDao {

	private String classId;
	private String className;

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}
}
