/*
 * Builds one XML string for a joint-work activity from a JointWorkDao, as a jointAct root holding
 * a single actDet element whose attributes carry the record's fields. Each call makes its own
 * serializer and StringWriter, so calls share no state, and the returned text is exactly what was
 * written to that writer.
 */
package com.fennevex.pernodricard.xmlserializer;

import android.util.Xml;

import com.fennevex.pernodricard.dao.JointWorkDao;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class SalesmanJointWorkXMLSerializer {

	/**
	 * Every getter passes through the same null-to-empty test, so all nine attributes are always
	 * present and "" stands in wherever the bean has no value.
	 */
	public String writeUsingXMLSerializer(JointWorkDao requestType) throws Exception {

		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		serializer.setOutput(writer);

		serializer.startDocument("UTF-8", false);

		serializer.startTag("", "jointAct");

		serializer.startTag("", "actDet");

		serializer.attribute("", "salId", requestType.getSalesmanJointWorkingId() == null ? "" : requestType.getSalesmanJointWorkingId());
		serializer.attribute("", "app_date", requestType.getAppDate() == null ? "" : requestType.getAppDate());
		serializer.attribute("", "app_time", requestType.getAppTime() == null ? "" : requestType.getAppTime());
		serializer.attribute("", "lat", requestType.getLatitude() == null ? "" : requestType.getLatitude());
		serializer.attribute("", "lng", requestType.getLongitude() == null ? "" : requestType.getLongitude());
		serializer.attribute("", "accuracy_level", requestType.getAccuracy_level() == null ? "" : requestType.getAccuracy_level());
		serializer.attribute("", "network_mode", requestType.getNetwork_mode() == null ? "" : requestType.getNetwork_mode());
		serializer.attribute("", "comments", requestType.getComments() == null ? "" : requestType.getComments());
		serializer.attribute("", "bs64", requestType.getImgBase64() == null ? "" : requestType.getImgBase64());
		
		serializer.endTag("", "actDet");
		serializer.endTag("", "jointAct");

		serializer.endDocument();

		return writer.toString();
	}
}
