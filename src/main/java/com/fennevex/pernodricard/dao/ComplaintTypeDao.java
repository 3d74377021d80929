package com.fennevex.pernodricard.dao;

public class ComplaintTypeDao {

	private String complaintId;
	private String complaintName;

	public String getComplaintId() {
		return complaintId;
	}

	public void setComplaintId(String complaintId) {
		this.complaintId = complaintId;
	}

	public String getComplaintName() {
		return complaintName;
	}

	public void setComplaintName(String complaintName) {
		this.complaintName = complaintName;
	}

}
