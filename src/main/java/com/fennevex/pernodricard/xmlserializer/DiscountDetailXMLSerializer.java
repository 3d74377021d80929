/*
 * Turns a list of discount identifiers into a DisLst root holding one element per identifier, with
 * that value as its Id attribute, in list order. An empty list gives an empty root.
 */
package com.fennevex.pernodricard.xmlserializer;

import android.util.Xml;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class DiscountDetailXMLSerializer {

	public String writeUsingXMLSerializer(List<String> dis)
			throws Exception {
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		serializer.setOutput(writer);
		serializer.startDocument("UTF-8", false);
		serializer.startTag("", "DisLst");
		for (String str : dis) {
			serializer.startTag("", "Dis ");
			serializer.attribute("", "Id", str);
			serializer.endTag("", "Dis ");
		}
			// Closing the root after the loop keeps all entries inside it before endDocument
			// flushes the text into writer.
			serializer.endTag("", "DisLst");

		
		serializer.endDocument();
		return writer.toString();

	}
	
	
}
