/*
 * Serialises one employee post into a Post root with a single Attr element. It carries the post
 * id, salesman id, text, date, time, activity type and encoded image, each replaced by an empty
 * string when null.
 */
package com.fennevex.pernodricard.xmlserializer;

import android.util.Xml;

import com.fennevex.pernodricard.dao.EmployeePostsDao;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class EmployeePostSerializer {
	public String writeUsingXMLSerializer(EmployeePostsDao mobile)
			throws Exception {

		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		serializer.setOutput(writer);

		serializer.startDocument("UTF-8", false);
		serializer.startTag("", "Post");

		serializer.startTag("", "Attr");

		serializer.attribute("","post_id",(mobile.getEmpPostId()==null)?"":mobile.getEmpPostId());
		serializer.attribute("","salesmanId",(mobile.getSalesmanId()==null)?"":mobile.getSalesmanId());



		
		serializer.attribute("", "text", (mobile.getComments() == null) ? ""
				: mobile.getComments());
		serializer.attribute("", "dt",
				(mobile.getDate() == null) ? "" : mobile.getDate());
		serializer.attribute("", "tym",
				(mobile.getTime() == null) ? "" : mobile.getTime());
		// cid is added only when the activity type equals swag exactly. A null type fails this
		// test without throwing, because the literal is the receiver, and type is then written as
		// empty.
		if("swag".equals(mobile.getActivityType()))
		{
			serializer.attribute("", "cid",
				(mobile.getCampaignId() == null) ? "" : mobile.getCampaignId());
			}
		serializer.attribute("", "type",
				(mobile.getActivityType() == null) ? "" : mobile.getActivityType());
		// bs64 is always present and is empty when there is no image, unlike the check-in
		// serializer, which leaves it out.
		serializer
				.attribute(
						"",
						"bs64",
						(mobile.getBase64() == null) ? ""
								: mobile.getBase64());

		serializer.endTag("", "Attr");
		serializer.endTag("", "Post");

		serializer.endDocument();

		return writer.toString();

	}

}
