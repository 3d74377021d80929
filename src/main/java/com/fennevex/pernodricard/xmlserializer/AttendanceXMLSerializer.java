/*
 * Builds the attendance XML: a Solo root wrapping one Att element with the location fix, date,
 * time and a base64 attribute, plus remarks and tagID only when the record's type is "1".
 */
package com.fennevex.pernodricard.xmlserializer;

import android.util.Xml;

import com.fennevex.pernodricard.dao.AttendanceDAO;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class AttendanceXMLSerializer
{
public String writeUsingXMLSerializer(AttendanceDAO attendanceDAO) throws Exception
	{
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		xmlSerializer.setOutput(writer);
		xmlSerializer.startDocument("UTF-8", false);
		xmlSerializer.startTag("", "Solo");
		xmlSerializer.startTag("", "Att");
		xmlSerializer.attribute("", "lat", attendanceDAO.getLatitude());
		xmlSerializer.attribute("", "lng", attendanceDAO.getLongitude());
		xmlSerializer.attribute("", "accLvl", attendanceDAO.getAccuracy());
		xmlSerializer.attribute("", "locPvd", attendanceDAO.getLocationProvider());
		xmlSerializer.attribute("", "dt", attendanceDAO.getDate());
		xmlSerializer.attribute("", "tym", attendanceDAO.getTime());
		xmlSerializer.attribute("", "bs64", attendanceDAO.getBase64());
		// equals is called on the type value, so the type must be set; any other value, such as
		// "0", leaves out both extra attributes. Only the remark is null-guarded here.
		if(attendanceDAO.getType().equals("1"))
		{
			xmlSerializer.attribute("", "remarks", attendanceDAO.getComment()==null?"":attendanceDAO.getComment());
			xmlSerializer.attribute("", "tagID", attendanceDAO.getTrainingType());
		}
		xmlSerializer.endTag("", "Att");
		xmlSerializer.endTag("", "Solo");
		
		xmlSerializer.endDocument();

		return writer.toString();
	}
}
