/*
 * Builds a CityLst document with one element per string array, each carrying an Id and a dt
 * attribute. List order is kept, and an empty list yields an empty CityLst.
 */
package com.fennevex.pernodricard.xmlserializer;

import android.util.Xml;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class PriceCityApplicableManualXmlSerializer {
	public String writeUsingXMLSerializer(List<String[]> cityIdList) throws Exception {
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		xmlSerializer.setOutput(writer);
		
		// Start building the XML 
		xmlSerializer.startDocument("UTF-8",false);
		
		xmlSerializer.startTag("", "CityLst");
		
		for(String[] cityString : cityIdList){
			xmlSerializer.startTag("", "City ");
			// Each array needs at least two entries: index 0 fills Id and index 1 fills dt.
			xmlSerializer.attribute("", "Id", cityString[0]);
			xmlSerializer.attribute("", "dt", cityString[1]);
			xmlSerializer.endTag("", "City ");
		}
		xmlSerializer.endTag("", "CityLst");
		
		xmlSerializer.endDocument();
		
		return writer.toString();
	}
}
