/*
 * Turns a list of string arrays into an OdrLst document with one odr element per array, each made
 * only of attributes, in list order. An empty list gives an empty OdrLst.
 */
package com.fennevex.pernodricard.xmlserializer;

import android.util.Xml;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class OrderHistoryXMLSerializer {
	public String writeUsingXMLSerializer(List<String[]> historyDataList) throws Exception {
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		xmlSerializer.setOutput(writer);
		
		// Start building the XML 
		xmlSerializer.startDocument("UTF-8",false);
		
		xmlSerializer.startTag("", "OdrLst");
		
		for(String[] data : historyDataList) {
			xmlSerializer.startTag("", "odr");
			xmlSerializer.attribute("", "Id", data[0]);
			// The indexes are read out of order: s comes from data[2] and d comes from data[1].
			// Each array therefore needs at least three entries.
			xmlSerializer.attribute("", "s", data[2]);
			xmlSerializer.attribute("", "d", data[1]);
			xmlSerializer.endTag("", "odr");
		}
		xmlSerializer.endTag("", "OdrLst");
		
		xmlSerializer.endDocument();
		
		return writer.toString();
	}
}
