/*
 * Builds a CityLst document with one element per id string in the list, each holding only an Id
 * attribute. It differs from PriceCityApplicableManualXmlSerializer only in taking plain strings
 * and writing no dt.
 */
package com.fennevex.pernodricard.xmlserializer;

import android.util.Xml;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class PriceCityApplicableXMLSerializer {
	public String writeUsingXMLSerializer(List<String> cityIdList) throws Exception {
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		xmlSerializer.setOutput(writer);
		
		// Start building the XML 
		xmlSerializer.startDocument("UTF-8",false);
		
		xmlSerializer.startTag("", "CityLst");
		
		for(String cityString : cityIdList){
			xmlSerializer.startTag("", "City ");
			xmlSerializer.attribute("", "Id", cityString);
			xmlSerializer.endTag("", "City ");
		}
		xmlSerializer.endTag("", "CityLst");
		
		xmlSerializer.endDocument();
		
		return writer.toString();
	}
}
