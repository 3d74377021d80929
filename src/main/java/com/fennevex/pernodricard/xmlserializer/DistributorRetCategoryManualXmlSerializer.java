/*
 * Turns a list of string arrays into a RetLst root with one Ret element per array. Only index 0 of
 * each array is used, as the Id attribute.
 */
package com.fennevex.pernodricard.xmlserializer;

import android.util.Xml;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class DistributorRetCategoryManualXmlSerializer {
	public String writeUsingXMLSerializer(List<String[]> dis)
			throws Exception {
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		serializer.setOutput(writer);
		serializer.startDocument("UTF-8", false);
		serializer.startTag("", "RetLst");
		// Entries after index 0 are ignored, so Id-and-date pairs serialise to the Id alone; an
		// empty array throws an index exception.
		for (String str[] : dis) {
			serializer.startTag("", "Ret");
			serializer.attribute("", "Id", str[0]);
			serializer.endTag("", "Ret");
		}
			serializer.endTag("", "RetLst");

		
		serializer.endDocument();
		return writer.toString();

	}
	
	
}
