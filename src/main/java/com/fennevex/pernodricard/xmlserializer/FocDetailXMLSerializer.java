/*
 * Turns a list of Foc identifiers into a FocLst root with one child element per identifier,
 * carrying it as the Id attribute, in list order.
 */
package com.fennevex.pernodricard.xmlserializer;

import android.util.Xml;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class FocDetailXMLSerializer {

	public String writeUsingXMLSerializer(List<String> foc)
			throws Exception {
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		serializer.setOutput(writer);
		serializer.startDocument("UTF-8", false);
		serializer.startTag("", "FocLst");
		for (String str : foc) {
			serializer.startTag("", "Foc ");
			serializer.attribute("", "Id", str);
			serializer.endTag("", "Foc ");
		}
			// An empty list still produces the FocLst root, opened and closed with nothing inside.
			serializer.endTag("", "FocLst");

		
		serializer.endDocument();
		return writer.toString();

	}
	
	
}
