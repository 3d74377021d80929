/*
 * Produces two XML requests for a CSM record, each a csm element under a Solo root. One is for a
 * newly added entry and includes location and check-in details. The other is for an edited entry:
 * it adds the server CSM ID but drops location, date and time. Each method builds its own
 * serializer and writer, so the two can be called in any order.
 */
package com.fennevex.pernodricard.xmlserializer;

import android.util.Xml;

import com.fennevex.pernodricard.dao.CSMDao;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class CSMRetailerWiseRequestXmlSerializer
{
	public String buildCSMRequestXml(CSMDao cSMDao) throws Exception
	{
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		xmlSerializer.setOutput(writer);
		xmlSerializer.startDocument("UTF-8", false);
		xmlSerializer.startTag("", "Solo");

		xmlSerializer.startTag("", "csm");
		xmlSerializer.attribute("", "retId", cSMDao.getRetailerId());
		xmlSerializer.attribute("", "salId", cSMDao.getAddedBySalesmanId());
		xmlSerializer.attribute("", "csm_name", cSMDao.getName());
		xmlSerializer.attribute("", "mob_no", cSMDao.getPhoneNumber());
		xmlSerializer.attribute("", "dob", cSMDao.getDob());
		// Location fields and checkInServerId become empty strings when null; retailer, salesman,
		// name, phone, DOB, date and time are passed as the getters return them.
		xmlSerializer.attribute("", "lat", cSMDao.getLatitude()==null?"":cSMDao.getLatitude());
		xmlSerializer.attribute("", "lng", cSMDao.getLongitude()==null?"":cSMDao.getLongitude());
		xmlSerializer.attribute("", "accLvl", cSMDao.getAccuracy()==null?"":cSMDao.getAccuracy());
		xmlSerializer.attribute("", "locPvd", cSMDao.getProvider()==null?"":cSMDao.getProvider());
		xmlSerializer.attribute("", "dt", cSMDao.getDate());
		xmlSerializer.attribute("", "tym", cSMDao.getTime());
	
		xmlSerializer.attribute("", "checkInServerId", cSMDao.getCheckInServerId()==null?"":cSMDao.getCheckInServerId());
		
		
		// Closing both tags and then calling endDocument flushes the text into the writer.
		xmlSerializer.endTag("", "csm");
		xmlSerializer.endTag("", "Solo");

		xmlSerializer.endDocument();

		return writer.toString();
	}
	
	/**
	 * The edit request takes csm_id from getServerCSMId, and none of its six attributes is
	 * null-guarded.
	 */
	public String buildEditedCSMRequestXml(CSMDao cSMDao) throws Exception
	{
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		xmlSerializer.setOutput(writer);
		xmlSerializer.startDocument("UTF-8", false);
		xmlSerializer.startTag("", "Solo");

		xmlSerializer.startTag("", "csm");
		xmlSerializer.attribute("", "retId", cSMDao.getRetailerId());
		xmlSerializer.attribute("", "salId", cSMDao.getAddedBySalesmanId());
		xmlSerializer.attribute("", "csm_id", cSMDao.getServerCSMId());
		xmlSerializer.attribute("", "csm_name", cSMDao.getName());
		xmlSerializer.attribute("", "mob_no", cSMDao.getPhoneNumber());
		xmlSerializer.attribute("", "dob", cSMDao.getDob());
		
		
		
		xmlSerializer.endTag("", "csm");
		xmlSerializer.endTag("", "Solo");

		xmlSerializer.endDocument();

		return writer.toString();
	}
}
