package com.fennevex.pernodricard.dao;

/**
 * One answer of an answered survey. Every field is null until its setter runs.
 */
public class SurveyQuestionAnswerDetailDao {

	private String answerId;
	private String surveyDetailsId;
	private String surveyId;
	private String questionId;
	private String answerText;
	private String answerImage;

	public String getAnswerId() {
		return answerId;
	}

	public void setAnswerId(String answerId) {
		this.answerId = answerId;
	}

	public String getSurveyDetailsId() {
		return surveyDetailsId;
	}

	public void setSurveyDetailsId(String surveyDetailsId) {
		this.surveyDetailsId = surveyDetailsId;
	}

	public String getSurveyId() {
		return surveyId;
	}

	public void setSurveyId(String surveyId) {
		this.surveyId = surveyId;
	}

	public String getQuestionId() {
		return questionId;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public String getAnswerText() {
		return answerText;
	}

	public void setAnswerText(String answerText) {
		this.answerText = answerText;
	}

	public String getAnswerImage() {
		return answerImage;
	}

	public void setAnswerImage(String answerImage) {
		this.answerImage = answerImage;
	}
}
