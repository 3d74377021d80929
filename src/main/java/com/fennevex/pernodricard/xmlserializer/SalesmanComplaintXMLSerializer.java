/*
 * Serializes one complaint record into a Solo document holding a single Att element. Its
 * attributes carry the selected complaint id, date, time, location fix, remarks and a base64
 * image. Every null value is replaced by an empty string, so all nine attributes are always
 * present.
 */
package com.fennevex.pernodricard.xmlserializer;

import android.util.Xml;

import com.fennevex.pernodricard.dao.ComplaintDao;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class SalesmanComplaintXMLSerializer {
	public String writeUsingXMLSerializer(ComplaintDao complaintDao) throws Exception {
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		xmlSerializer.setOutput(writer);
		// Start building the XML 
		xmlSerializer.startDocument("UTF-8",false);
		xmlSerializer.startTag("", "Solo");
		xmlSerializer.startTag("", "Att");
		xmlSerializer.attribute("", "tagID", complaintDao.getSelectedComplaintId() == null?"":complaintDao.getSelectedComplaintId());
		xmlSerializer.attribute("", "dt", complaintDao.getAppDate() == null?"":complaintDao.getAppDate());
		xmlSerializer.attribute("", "tym", complaintDao.getAppTime() == null?"":complaintDao.getAppTime());
		xmlSerializer.attribute("", "lat", complaintDao.getLatitude() == null?"":complaintDao.getLatitude());
		xmlSerializer.attribute("", "lng", complaintDao.getLongitude() == null?"":complaintDao.getLongitude());
		xmlSerializer.attribute("", "accLvl", complaintDao.getAccuracy_level() == null?"":complaintDao.getAccuracy_level());
		xmlSerializer.attribute("", "locPvd", complaintDao.getNetwork_mode() == null?"":complaintDao.getNetwork_mode());
		xmlSerializer.attribute("", "remarks", complaintDao.getComments() == null?"":complaintDao.getComments());
		// The base64 image is written as an attribute value, so the whole encoded image sits
		// inside the tag and ends up in the returned string.
		xmlSerializer.attribute("", "bs64", complaintDao.getImgBase64() == null?"" : complaintDao.getImgBase64());
		xmlSerializer.endTag("", "Att");
		xmlSerializer.endTag("", "Solo");
		xmlSerializer.endDocument();
		return writer.toString();
	}
}
