package com.fennevex.pernodricard.dao;

/**
 * One trouble ticket (discipline deviation) with its reply. Every field is null until its setter
 * runs.
 */
public class TroubleTicketsDAO {

	private String salesmanId;
	private String status;
	private String date;
	private String message;
	private String replyMessage;
	private String replyMessageStatus;
	private String troubleTicketId;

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

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getReplyMessage() {
		return replyMessage;
	}

	public void setReplyMessage(String replyMessage) {
		this.replyMessage = replyMessage;
	}

	public String getReplyMessageStatus() {
		return replyMessageStatus;
	}

	public void setReplyMessageStatus(String replyMessageStatus) {
		this.replyMessageStatus = replyMessageStatus;
	}

	public String getTroubleTicketId() {
		return troubleTicketId;
	}

	public void setTroubleTicketId(String troubleTicketId) {
		this.troubleTicketId = troubleTicketId;
	}
}
