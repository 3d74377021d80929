/*
 * SAX handler that flattens a question tree of up to three levels into two lists. qusLevel1 to
 * qusLevel3 elements become QuestionsDao entries, and ansLevel1 to ansLevel3 elements become
 * AnswerDao entries, each in document order. An Sts element sets the status code and, when it
 * resolves to 0, creates both lists. startDocument makes the ResponseStatus, startElement fills
 * everything, and the getters return the status and lists after parsing. The level of an element
 * is not stored, and questions and answers are linked only through the qusId and ansId values they
 * carry.
 */
package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.AnswerDao;
import com.fennevex.pernodricard.dao.QuestionsDao;
import com.fennevex.pernodricard.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class QuestionAnswerHandler extends DefaultHandler {
	private ResponseStatus status;
	private List<AnswerDao> mAnswerList;
	private List<QuestionsDao> mQuestionsList;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		// A missing, blank or non-integer Code stays 0. Code="1" gives 1 and leaves both lists
		// unset.
		int statusCode = 0;
		if (localName.equalsIgnoreCase("Sts")) {
			String stsCode = attributes.getValue("Code");
			if (stsCode != null) {
				try {
					if (!stsCode.equals(""))
						statusCode = Integer.parseInt(stsCode);
				} catch (Exception e) {
				}
			}
			status.setStatusCode(statusCode);
			// Both lists are created together, so a later Sts with code 0 empties both at once.
			if (statusCode == 0) {
				mQuestionsList = new ArrayList<QuestionsDao>();
				mAnswerList = new ArrayList<AnswerDao>();
			}
		} else if (localName.equalsIgnoreCase("qusLevel1")) {
			// Level 1, 2 and 3 questions read the same attributes into the same list. A qusLevel2
			// element after a qusLevel1 one simply follows it in mQuestionsList.
			QuestionsDao question = new QuestionsDao();
			question.setQuestionId(attributes.getValue("qusId"));
			question.setQuestionDesc(attributes.getValue("qusDesc"));
			question.setQuestionType(attributes.getValue("qusType"));
			question.setQuestionTypeDesc(attributes.getValue("qusTypeDesc"));
			// The question's own ansId attribute is copied as is. No lookup in the answer list
			// happens here.
			question.setAnswerId(attributes.getValue("ansId"));
			question.setOrderQuestion(attributes.getValue("order"));
			// order and previousOrder are stored as strings, and their relation is not checked
			// here.
			question.setOrderPreviousQuestion(attributes
					.getValue("previousOrder"));
			question.setQuestionSerialNo(attributes.getValue("qsrNo"));
			mQuestionsList.add(question);

		} else if (localName.equalsIgnoreCase("ansLevel1")) {
			// Answers from every level go into one list, each carrying its qusId. A question's
			// answers can therefore only be found by matching qusId.
			AnswerDao answer = new AnswerDao();
			answer.setAnswerId(attributes.getValue("ansId"));
			answer.setQuestionId(attributes.getValue("qusId"));
			answer.setAnswerDesc(attributes.getValue("ansDesc"));
			mAnswerList.add(answer);
		} else if (localName.equalsIgnoreCase("qusLevel2")) {
			QuestionsDao question = new QuestionsDao();
			question.setQuestionId(attributes.getValue("qusId"));
			question.setQuestionDesc(attributes.getValue("qusDesc"));
			question.setQuestionType(attributes.getValue("qusType"));
			question.setQuestionTypeDesc(attributes.getValue("qusTypeDesc"));
			question.setAnswerId(attributes.getValue("ansId"));
			question.setOrderQuestion(attributes.getValue("order"));
			question.setOrderPreviousQuestion(attributes
					.getValue("previousOrder"));
			question.setQuestionSerialNo(attributes.getValue("qsrNo"));
			mQuestionsList.add(question);

		} else if (localName.equalsIgnoreCase("ansLevel2")) {
			AnswerDao answer = new AnswerDao();
			answer.setAnswerId(attributes.getValue("ansId"));
			answer.setQuestionId(attributes.getValue("qusId"));
			answer.setAnswerDesc(attributes.getValue("ansDesc"));
			mAnswerList.add(answer);
		} else if (localName.equalsIgnoreCase("qusLevel3")) {
			QuestionsDao question = new QuestionsDao();
			question.setQuestionId(attributes.getValue("qusId"));
			question.setQuestionDesc(attributes.getValue("qusDesc"));
			question.setQuestionType(attributes.getValue("qusType"));
			question.setQuestionTypeDesc(attributes.getValue("qusTypeDesc"));
			question.setAnswerId(attributes.getValue("ansId"));
			question.setOrderQuestion(attributes.getValue("order"));
			question.setOrderPreviousQuestion(attributes
					.getValue("previousOrder"));
			question.setQuestionSerialNo(attributes.getValue("qsrNo"));
			mQuestionsList.add(question);
		} else if (localName.equalsIgnoreCase("ansLevel3")) {
			AnswerDao answer = new AnswerDao();
			answer.setAnswerId(attributes.getValue("ansId"));
			answer.setQuestionId(attributes.getValue("qusId"));
			answer.setAnswerDesc(attributes.getValue("ansDesc"));
			mAnswerList.add(answer);
		}
		super.startElement(uri, localName, name, attributes);
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	public ResponseStatus getStatus() {
		return status;
	}

	/**
	 * Null until an Sts with code 0 has been seen. startDocument leaves both lists as they were.
	 */
	public List<AnswerDao> getAnswerList() {
		return mAnswerList;
	}

	public List<QuestionsDao> getQuestionsList() {
		return mQuestionsList;
	}
}
