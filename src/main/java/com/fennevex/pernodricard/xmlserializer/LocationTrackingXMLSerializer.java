/*
 * Serializes one LocationTrackBean into an XML string with a Solo root and one Sal element. The
 * element carries the salesman id, address, coordinates, mode, accuracy, time and date as
 * attributes, in that order.
 */
package com.fennevex.pernodricard.xmlserializer;

import android.util.Xml;

import com.fennevex.pernodricard.dao.LocationTrackBean;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class LocationTrackingXMLSerializer {

	public String writeUsingXMLSerializer(LocationTrackBean bean)
			throws Exception {

		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		serializer.setOutput(writer);
		serializer.startDocument("UTF-8", false);
		// <Root>
		serializer.startTag("", "Solo");
		// <Sal>
		serializer.startTag("", "Sal");
		// attributes
		serializer.attribute("", "srId", bean.getLocSalesmanId());
		// Every value is taken from the bean unguarded. The attribute names are abbreviated: add
		// for address, accLvl for accuracy.
		serializer.attribute("", "add", bean.getAddress());
		serializer.attribute("", "lat", bean.getLocLat());
		serializer.attribute("", "lng", bean.getLocLong());
		serializer.attribute("", "mode", bean.getMode());
		serializer.attribute("", "accLvl", bean.getLocAccuracy());
		serializer.attribute("", "time", bean.getLocTime());
		serializer.attribute("", "date", bean.getLocDate());
		// Close <Sal>
		serializer.endTag("", "Sal");
		// Close <Solo>
		serializer.endTag("", "Solo");
		serializer.endDocument();

		return writer.toString();
	}
}
