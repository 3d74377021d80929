/*
 * Serializes one share-of-shelves capture into XML as an Att root. Its eleven attributes carry the
 * shelf id, location fix, retailer, salesman, date, time, photo count and check-in id. A new
 * serializer and StringWriter are created on each call, and the buffered text is returned.
 */
package com.fennevex.pernodricard.xmlserializer;

import android.util.Xml;

import com.fennevex.pernodricard.dao.ShareShelvesDao;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class ShareOfShelvesRequestXmlSerializer {

	public String buildSurveyRequestXml(ShareShelvesDao shelvesDao) throws Exception {

		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		serializer.setOutput(writer);

		serializer.startDocument("UTF-8", false);

		serializer.startTag("", "Att");

		serializer.attribute("", "shelve_id", shelvesDao.getShelvesId());
		serializer.attribute("", "accLvl", shelvesDao.getAccuracy());
		serializer.attribute("", "lat", shelvesDao.getLatitude());
		serializer.attribute("", "lng", shelvesDao.getLongtitude());
		serializer.attribute("", "locPvd", shelvesDao.getLocationProvider());
		serializer.attribute("", "retId", shelvesDao.getServerRetailerId());
		serializer.attribute("", "srId", shelvesDao.getSalesmanId());
		serializer.attribute("", "dt", shelvesDao.getDate());
		serializer.attribute("", "tym", shelvesDao.getTime());
		serializer.attribute("", "photo_count",shelvesDao.getShelvesPhotoCount());
		// Only checkInServerId is mapped from null to "", so that attribute is written even when
		// its getter returns null.
		serializer.attribute("", "checkInServerId",shelvesDao.getCheckInServerId()==null?"":shelvesDao.getCheckInServerId());

		serializer.endTag("", "Att");

		serializer.endDocument();

		return writer.toString();
	}
}
