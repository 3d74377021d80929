package com.fennevex.pernodricard.dao;

/**
 * One survey question: text, type, serial number and the question it follows. Every field is null
 * until its setter runs.
 */
public class QuestionsDao {

	private String questionId;
	private String questionDesc;
	private String questionType;
	private String questionTypeDesc;
	private String answerId;
	private String orderQuestion;
	private String orderPreviousQuestion;
	private String questionSerialNo;

	public String getQuestionId() {
		return questionId;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public String getQuestionDesc() {
		return questionDesc;
	}

	public void setQuestionDesc(String questionDesc) {
		this.questionDesc = questionDesc;
	}

	public String getQuestionType() {
		return questionType;
	}

	public void setQuestionType(String questionType) {
		this.questionType = questionType;
	}

	public String getQuestionTypeDesc() {
		return questionTypeDesc;
	}

	public void setQuestionTypeDesc(String questionTypeDesc) {
		this.questionTypeDesc = questionTypeDesc;
	}

	public String getAnswerId() {
		return answerId;
	}

	public void setAnswerId(String answerId) {
		this.answerId = answerId;
	}

	public String getOrderQuestion() {
		return orderQuestion;
	}

	public void setOrderQuestion(String orderQuestion) {
		this.orderQuestion = orderQuestion;
	}

	public String getOrderPreviousQuestion() {
		return orderPreviousQuestion;
	}

	public void setOrderPreviousQuestion(String orderPreviousQuestion) {
		this.orderPreviousQuestion = orderPreviousQuestion;
	}

	public String getQuestionSerialNo() {
		return questionSerialNo;
	}

	public void setQuestionSerialNo(String questionSerialNo) {
		this.questionSerialNo = questionSerialNo;
	}
}
