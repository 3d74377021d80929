/*
 * Wraps a battery reading in XML: one Sal element under a Solo root, with the app date, app time
 * and battery level as attributes, all taken straight from the DAO.
 */
package com.fennevex.pernodricard.xmlserializer;

import android.util.Xml;

import com.fennevex.pernodricard.dao.BatteryLevelDao;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class BatteryLevleXMLSerializer
{
	public String writeUsingXMLSerializer(BatteryLevelDao batteryLevelDao) throws Exception
	{
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		xmlSerializer.setOutput(writer);
		xmlSerializer.startDocument("UTF-8", false);
		xmlSerializer.startTag("", "Solo");

		xmlSerializer.startTag("", "Sal");

		xmlSerializer.attribute("", "date", batteryLevelDao.getAppDate());
		xmlSerializer.attribute("", "time", batteryLevelDao.getAppTime());
		xmlSerializer.attribute("", "bat_level", batteryLevelDao.getBatteryLevel());
		xmlSerializer.endTag("", "Sal");
		xmlSerializer.endTag("", "Solo");

		// endDocument flushes pending output, so writer.toString returns the complete document.
		xmlSerializer.endDocument();

		return writer.toString();
	}
}
