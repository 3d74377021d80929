/*
 * Serializes one GiftDeliveryDao into an XML string with a Solo root and a single Attr element.
 * Retailer, csm, holiday, comment, location, date/time and check-in values are all written as
 * attributes of that element. The document is produced in one forward pass and returned as text
 * from the StringWriter.
 */
package com.fennevex.pernodricard.xmlserializer;

import android.util.Xml;

import com.fennevex.pernodricard.dao.GiftDeliveryDao;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class GiftDeliveryRequestXmlSerializer {

	public String buildGiftRequestXml(GiftDeliveryDao giftDao)throws Exception{
		
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		
		serializer.setOutput(writer);
		serializer.startDocument("UTF-8", false);
		
		 // Root
        serializer.startTag("", "Solo");
        // Tag-1
        serializer.startTag("", "Attr");
        // retId and csm_id are passed through unguarded.
        serializer.attribute("", "retId", giftDao.getRetailerId());
        serializer.attribute("", "csm_id", giftDao.getCsmServerId());
        // Only holidayId, the four location fields and checkInServerId fall back to an empty
        // string when null. retId, csm_id, comment, dt and tym get no such fallback.
        serializer.attribute("", "holidayId", giftDao.getHolidayId()==null?"":giftDao.getHolidayId());
        serializer.attribute("", "comment", giftDao.getComments());
        serializer.attribute("", "lat", giftDao.getLatitude()==null?"":giftDao.getLatitude());
        serializer.attribute("", "lng", giftDao.getLongitude()==null?"":giftDao.getLongitude());
        serializer.attribute("", "accLvl", giftDao.getAccuracy_level()==null?"":giftDao.getAccuracy_level());
        serializer.attribute("", "locPvd", giftDao.getNetwork_mode()==null?"":giftDao.getNetwork_mode());
        // The app date and time are written as returned, under the short names dt and tym.
        serializer.attribute("", "dt", giftDao.getAppDate());
        serializer.attribute("", "tym", giftDao.getAppTime());
        serializer.attribute("", "checkInServerId", giftDao.getCheckInServerId()==null?"":giftDao.getCheckInServerId());
        serializer.endTag("", "Attr");
        serializer.endTag("", "Solo");
        serializer.endDocument();
		
		return writer.toString();
	}
}
