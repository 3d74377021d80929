/*
 * Turns one SpeedRailDao into an XML string: a SoloLst root holding a single solo element, whose
 * attributes carry the record's ids, date, time, location fix, provider, brand and check-in server
 * id. The document is written to an in-memory StringWriter with a UTF-8 declaration marked
 * non-standalone, and the finished text is returned. Any serializer failure is thrown to the
 * caller.
 */
package com.fennevex.pernodricard.network;

import android.util.Xml;

import com.fennevex.pernodricard.dao.SpeedRailDao;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class SpeedRailSerializer {
	
	public String writeUsingXMLSerializer(SpeedRailDao speedRailDao) throws Exception{
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter stringWriter = new StringWriter();
		xmlSerializer.setOutput(stringWriter);
		xmlSerializer.startDocument("UTF-8", false);
		
		xmlSerializer.startTag("", "SoloLst");
		
		xmlSerializer.startTag("", "solo");
		// Each attribute turns a null getter result into an empty string, so every attribute is
		// always written, with an empty value when its field is null.
		xmlSerializer.attribute("", "id", speedRailDao.getSpeedRailId() == null ? "":speedRailDao.getSpeedRailId());
		xmlSerializer.attribute("", "retId", speedRailDao.getRetailerId() == null ? "":speedRailDao.getRetailerId());
		xmlSerializer.attribute("", "srId", speedRailDao.getSalesmanId() == null ? "":speedRailDao.getSalesmanId());
		xmlSerializer.attribute("", "Dt", speedRailDao.getAppDate() == null ? "" : speedRailDao.getAppDate());
		xmlSerializer.attribute("", "Tym", speedRailDao.getAppTime() == null ? "" : speedRailDao.getAppTime());
		xmlSerializer.attribute("", "lat", speedRailDao.getLatitude() == null ? "" : speedRailDao.getLatitude());
		xmlSerializer.attribute("", "lng", speedRailDao.getLongitude() == null ? "" : speedRailDao.getLongitude());
		xmlSerializer.attribute("", "accLvl", speedRailDao.getAccracyLevel() == null ? "" : speedRailDao.getAccracyLevel());
		xmlSerializer.attribute("", "locPvd", speedRailDao.getLocationProvider() == null ? "" : speedRailDao.getLocationProvider());
		xmlSerializer.attribute("", "brndId", speedRailDao.getBrandId() == null ? "" : speedRailDao.getBrandId());
		xmlSerializer.attribute("", "checkInServerId", speedRailDao.getCheckInServerId() == null ? "" : speedRailDao.getCheckInServerId());
		xmlSerializer.endTag("", "solo");
		
		xmlSerializer.endTag("", "SoloLst");
		
		// endDocument closes any open tags and flushes output into the writer, which is why the
		// string is read only after it.
		xmlSerializer.endDocument();
		String xmlString = stringWriter.toString();
		return xmlString;
	}
}
