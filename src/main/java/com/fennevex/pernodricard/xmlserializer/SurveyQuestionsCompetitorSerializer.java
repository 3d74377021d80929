/*
 * Serializes a completed survey and its answers into one XML string. The output has a SurveyLst
 * root, a survey element whose attributes come from SurveyQuestionAnswerDao, and one surveyDtls
 * child per SurveyQuestionAnswerDetailDao. The header attributes must be written before the loop
 * starts the first child, because the XmlPull serializer takes attributes only right after
 * startTag. Each call uses its own serializer and StringWriter.
 */
package com.fennevex.pernodricard.xmlserializer;

import android.util.Xml;

import com.fennevex.pernodricard.dao.SurveyQuestionAnswerDao;
import com.fennevex.pernodricard.dao.SurveyQuestionAnswerDetailDao;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class SurveyQuestionsCompetitorSerializer {

	public String writeUsingXMLSerializer(SurveyQuestionAnswerDao surveyAnswerDao, List<SurveyQuestionAnswerDetailDao> surveyAnswerDetailList)throws Exception {

		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		serializer.setOutput(writer);

		serializer.startDocument("UTF-8", false);
		serializer.startTag("", "SurveyLst");
		serializer.startTag("", "survey");
		// All header attributes, including checkInServerId, map null to "", so the survey element
		// always carries ten attributes.
		serializer.attribute("", "surId",surveyAnswerDao.getSurveyId()==null ? "": surveyAnswerDao.getSurveyId());
		serializer.attribute("", "srId",surveyAnswerDao.getSalesmanId() == null ? "" : surveyAnswerDao.getSalesmanId());
		serializer.attribute("", "retId",surveyAnswerDao.getRetailerId() == null ? "" : surveyAnswerDao.getRetailerId());	
		serializer.attribute("", "dtSur", surveyAnswerDao.getDate() == null ? "" : surveyAnswerDao.getDate());
		serializer.attribute("", "tymSur",surveyAnswerDao.getTime() == null ? "" : surveyAnswerDao.getTime());
		serializer.attribute("", "lat",surveyAnswerDao.getLatitude() == null ? "" : surveyAnswerDao.getLatitude());
		serializer.attribute("", "lng",surveyAnswerDao.getLongitude() == null ? "" :surveyAnswerDao.getLongitude());
		serializer.attribute("", "accLvl",surveyAnswerDao.getAccuracy() == null ? "" : surveyAnswerDao.getAccuracy());
		serializer.attribute("", "locPvd",surveyAnswerDao.getProvider() == null ? ""  : surveyAnswerDao.getProvider());
		serializer.attribute("", "checkInServerId",surveyAnswerDao.getCheckInServerId() == null ? ""  : surveyAnswerDao.getCheckInServerId());
		for(int count=0;count<surveyAnswerDetailList.size();count++){
			// The detail bean is fetched once per pass and reused for all six attributes. A list
			// of three answers produces three surveyDtls elements in list order, and an empty list
			// leaves survey with no children.
			SurveyQuestionAnswerDetailDao surveyAnswerDetailBean = surveyAnswerDetailList.get(count);
			serializer.startTag("", "surveyDtls");
			serializer.attribute("", "surdtlsId", surveyAnswerDetailBean.getSurveyDetailsId() == null ? "" : surveyAnswerDetailBean.getSurveyDetailsId());
			serializer.attribute("", "surId", surveyAnswerDetailBean.getSurveyId() == null ? "" : surveyAnswerDetailBean.getSurveyId());
			serializer.attribute("", "qusId", surveyAnswerDetailBean.getQuestionId() == null ? "":  surveyAnswerDetailBean.getQuestionId());
			serializer.attribute("", "ansId", surveyAnswerDetailBean.getAnswerId() == null ? "" :  surveyAnswerDetailBean.getAnswerId());
			// ans_text and ans_image are written as the bean holds them. The serializer escapes
			// characters such as & and < in attribute values, so the text needs no escaping
			// beforehand.
			serializer.attribute("", "ans_text", surveyAnswerDetailBean.getAnswerText() == null ? "" :  surveyAnswerDetailBean.getAnswerText());
			serializer.attribute("", "ans_image", surveyAnswerDetailBean.getAnswerImage() == null ? "" :  surveyAnswerDetailBean.getAnswerImage());
			serializer.endTag("", "surveyDtls");
		}
		serializer.endTag("", "survey");
		serializer.endTag("", "SurveyLst");

		serializer.endDocument();

		return writer.toString();
	}
}
