/*
 * Turns a SuggestionDao into an XML string: a Solo root with one Att child whose seven attributes
 * hold the date, time, location fix and remarks. A fresh serializer and StringWriter are made on
 * each call, so calls share no state.
 */
package com.fennevex.pernodricard.xmlserializer;

import android.util.Xml;

import com.fennevex.pernodricard.dao.SuggestionDao;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class SalesmanSuggestionXMLSerializer {

	public String writeUsingXMLSerializer(SuggestionDao requestType) throws Exception {

		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		serializer.setOutput(writer);

		serializer.startDocument("UTF-8", false);

		serializer.startTag("", "Solo");

		serializer.startTag("", "Att");

		// Each attribute falls back to "" when its getter returns null, so the element always has
		// the same seven attributes. The serializer escapes characters in the free-text remarks.
		serializer.attribute("", "dt", requestType.getAppDate() == null ? "" : requestType.getAppDate());
		serializer.attribute("", "tym", requestType.getAppTime() == null ? "" : requestType.getAppTime());
		serializer.attribute("", "lat", requestType.getLatitude() == null ? "" : requestType.getLatitude());
		serializer.attribute("", "lng", requestType.getLongitude() == null ? "" : requestType.getLongitude());
		serializer.attribute("", "accLvl", requestType.getAccuracy_level() == null ? "" : requestType.getAccuracy_level());
		serializer.attribute("", "locPvd", requestType.getNetwork_mode() == null ? "" : requestType.getNetwork_mode());
		serializer.attribute("", "remarks", requestType.getComments() == null ? "" : requestType.getComments());
		
		
		serializer.endTag("", "Att");
		serializer.endTag("", "Solo");

		serializer.endDocument();

		return writer.toString();
	}
}
