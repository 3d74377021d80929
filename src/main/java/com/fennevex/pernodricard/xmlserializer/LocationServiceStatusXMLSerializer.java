/*
 * Serializes a LocationServiceStatusDao into an XML string with a Solo root and one Sal element.
 * That element holds the app date, the app time and the location service status as attributes
 * named date, time and gps_status.
 */
package com.fennevex.pernodricard.xmlserializer;

import android.util.Xml;

import com.fennevex.pernodricard.dao.LocationServiceStatusDao;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

/**
 * Class for serializing location service status..
 */
public class LocationServiceStatusXMLSerializer {

	public String writeUsingXMLSerializer(LocationServiceStatusDao bean)throws Exception {

		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		serializer.setOutput(writer);
		serializer.startDocument("UTF-8", false);
		// <Root>
		serializer.startTag("", "Solo");
		// <Sal>
		serializer.startTag("", "Sal");
		// attributes
		serializer.attribute("", "date", bean.getAppDate());
		// These values get no null fallback, unlike the guarded serializers in this package, so
		// each is written exactly as the bean returns it.
		serializer.attribute("", "time", bean.getAppTime());
		serializer.attribute("", "gps_status", bean.getLocationServiceStatus());
		// Close <Sal>
		serializer.endTag("", "Sal");
		// Close <Solo>
		serializer.endTag("", "Solo");
		serializer.endDocument();

		return writer.toString();
	}

}
