/*
 * Builds an order-style document for a feedback submission: an OdrLst root with one odr element,
 * followed by one odrDtls child per answered question. The same FeedbackQuestionsDao type serves
 * as both header and detail row. Header fields are read from the first argument, and question
 * fields from each list entry.
 */
package com.fennevex.pernodricard.xmlserializer;

import android.util.Xml;

import com.fennevex.pernodricard.dao.FeedbackQuestionsDao;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class FeedbackQuestionSerializer {
	public String writeUsingXMLSerializer(FeedbackQuestionsDao mobile, List<FeedbackQuestionsDao> list)
			throws Exception {

		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		serializer.setOutput(writer);

		serializer.startDocument("UTF-8", false);
		serializer.startTag("", "OdrLst");

		serializer.startTag("", "odr");
		// Header attributes other than checkInServerId are not null-checked, while every detail
		// attribute falls back to an empty string. The header date and time are sent under dtOdr
		// and tymOdr.
		serializer.attribute("", "odrId", mobile.getFeedbackLocalId());
		serializer.attribute("", "retId", mobile.getRetailerId());
		serializer.attribute("", "dtOdr", mobile.getDate());
		serializer.attribute("", "tymOdr", mobile.getTime());
		serializer.attribute("", "lat", mobile.getLatitude());
		serializer.attribute("", "lng", mobile.getLongitude());
		serializer.attribute("", "accLvl", mobile.getAccuracy());
		serializer.attribute("", "locPvd", mobile.getLocationProvider());
		serializer.attribute("", "checkInServerId", (mobile.getCheckInServerId() == null) ? "" : mobile.getCheckInServerId());

		// Each list entry produces one odrDtls holding its question id and text, the answer, and a
		// remark taken from getComment. An empty list leaves odr with no children.
		for (int j=0; j<list.size(); j++) {
			serializer.startTag("", "odrDtls");

			serializer.attribute("", "odrdtlsId", (list.get(j).getFeedbackLocalDetailId() == null) ? "" : list.get(j).getFeedbackLocalDetailId());
			serializer.attribute("", "odrId", (list.get(j).getFeedbackLocalId() == null) ? "" : list.get(j).getFeedbackLocalId());
			serializer.attribute("", "queId", (list.get(j).getQuestionId() == null) ? "" : list.get(j).getQuestionId());
			serializer.attribute("", "queText", (list.get(j).getQuestionName() == null) ? "" : list.get(j).getQuestionName());
			serializer.attribute("", "ansText", (list.get(j).getAnswer() == null) ? "" : list.get(j).getAnswer());
			serializer.attribute("", "remarks", (list.get(j).getComment() == null) ? "" : list.get(j).getComment());

			serializer.endTag("", "odrDtls");
		}
			serializer.endTag("", "odr");
	
			serializer.endTag("", "OdrLst");
		serializer.endDocument();
		return writer.toString();

	}

}
