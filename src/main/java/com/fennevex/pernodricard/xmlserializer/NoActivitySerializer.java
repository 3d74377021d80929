/*
 * Builds an XML string from a NoActivityDao: a jointAct root holding one actDet element. The
 * reason id, retailer, date/time, location, comments, a Base64 image and a check-in id are all
 * written as attributes of that element. Every value is null-guarded, so each attribute always
 * appears, empty when its getter returns null.
 */
package com.fennevex.pernodricard.xmlserializer;

import android.util.Xml;

import com.fennevex.pernodricard.dao.NoActivityDao;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class NoActivitySerializer {

	public String writeUsingXMLSerializer(NoActivityDao xmlObject) throws Exception {
		
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		
		serializer.setOutput(writer);
		serializer.startDocument("UTF-8", false);
		 // Root
       serializer.startTag("", "jointAct");
       // Tag-1
       serializer.startTag("", "actDet");
       // The no-activity reason id is sent under the name tagId.
       serializer.attribute("", "tagId", xmlObject.getNoActivityReasonId()==null?"":xmlObject.getNoActivityReasonId());
       serializer.attribute("", "retId", xmlObject.getRetailerId()==null?"":xmlObject.getRetailerId());
       serializer.attribute("", "app_date", xmlObject.getAppDate()==null?"":xmlObject.getAppDate());
       serializer.attribute("", "app_time", xmlObject.getAppTime()==null?"":xmlObject.getAppTime());
       serializer.attribute("", "lat", xmlObject.getLatitude()==null?"":xmlObject.getLatitude());
       serializer.attribute("", "lng", xmlObject.getLongitude()==null?"":xmlObject.getLongitude());
       serializer.attribute("", "accuracy_level", xmlObject.getAccuracy_level()==null?"":xmlObject.getAccuracy_level());
       serializer.attribute("", "network_mode", xmlObject.getNetwork_mode()==null?"":xmlObject.getNetwork_mode());
       serializer.attribute("", "comments", xmlObject.getComments()==null?"":xmlObject.getComments());
       // The whole Base64 image string is written as a single attribute value. Its size therefore
       // grows the returned string directly.
       serializer.attribute("", "bs64", xmlObject.getImgBase64()==null?"":xmlObject.getImgBase64());
       // checkInServerId, like the others, falls back to "" when null.
       serializer.attribute("", "checkInServerId", xmlObject.getCheckInServerId()==null?"":xmlObject.getCheckInServerId());
       // Close Tag-1
       serializer.endTag("", "actDet");
       serializer.endTag("", "jointAct");
       serializer.endDocument();

		return writer.toString();
	}
}
