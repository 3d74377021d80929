/*
 * Serializes a single visibility record into an XML string: a VisibilityDetailList root with one
 * visibility element. Its attributes hold the retailer, the app date and time, the tie-up owner,
 * asset, signage and brand shop values, and the location fix. Every getter result is replaced by
 * an empty string when null, so each attribute is always present.
 */
package com.fennevex.pernodricard.xmlserializer;

import android.util.Xml;

import com.fennevex.pernodricard.dao.VisibilityDetailsDao;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class VisibilityDetailsSerializer {

	public String writeUsingXMLSerializer(VisibilityDetailsDao orderDao)
			throws Exception {
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		serializer.setOutput(writer);
		// The declared encoding is only a label here, since the output is collected as characters
		// in the StringWriter rather than as encoded bytes.
		serializer.startDocument("UTF-8", false);

		serializer.startTag("", "VisibilityDetailList");
		serializer.startTag("", "visibility");

		serializer.attribute("", "retId",
				orderDao.getRetailerId() == null ? "" : orderDao.getRetailerId());
		serializer.attribute("", "dt",
				orderDao.getAppDate() == null ? "" : orderDao.getAppDate());
		serializer.attribute("", "tym",
				orderDao.getAppTime() == null ? "" : orderDao.getAppTime());
		serializer.attribute("", "tieUpOwner",
				orderDao.getTieUpOwbner() == null ? "" : orderDao.getTieUpOwbner());
		serializer.attribute("", "asset",
				orderDao.getAsset() == null ? "" : orderDao.getAsset());
		serializer.attribute("", "signage",
				orderDao.getSignage() == null ? "" : orderDao.getSignage());
		serializer.attribute("", "brandShop",
				orderDao.getBrandShop() == null ? "" : orderDao.getBrandShop());

		// Location fields follow the visit fields; like those, an absent value yields lat="" and
		// so on instead of a missing attribute.
		serializer.attribute("", "lat",
				orderDao.getLatitude() == null ? "" : orderDao.getLatitude());
		serializer.attribute("", "lng",
				orderDao.getLongtitude() == null ? "" : orderDao.getLongtitude());
		serializer.attribute("", "accLvl",
				orderDao.getAccuracy() == null ? "" : orderDao.getAccuracy());
		serializer.attribute("", "locPvd",
				orderDao.getLocationProvider() == null ? ""
						: orderDao.getLocationProvider());
		serializer.attribute("","checkInServerId",orderDao.getCheckInServerId()==null ? "" : orderDao.getCheckInServerId());
		serializer.endTag("", "visibility");
		serializer.endTag("", "VisibilityDetailList");

		serializer.endDocument();
		return writer.toString();

	}

}
