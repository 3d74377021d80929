/*
 * Lists incentive ids as XML: a TILst root with one child per string, in iterator order, each
 * holding the id in its Id attribute.
 */
package com.fennevex.pernodricard.xmlserializer;

import android.util.Xml;

import java.io.StringWriter;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class TargetsIncentivesXMLSerializer {

	public String writeUsingXMLSerializer(List<String> incentivesIdListArray) throws Exception {

		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		serializer.setOutput(writer);

		serializer.startDocument("UTF-8", false);

		serializer.startTag("", "TILst");

		// An empty list gives a TILst element with no children.
		Iterator<String> iterator = incentivesIdListArray.iterator();

		while (iterator.hasNext()) {

			serializer.startTag("", "TI ");

			// next() is called once per pass, so each id is written exactly once.
			serializer.attribute("", "Id", iterator.next());
			
			serializer.endTag("", "TI ");
		}

		serializer.endTag("", "TILst");

		serializer.endDocument();

		return writer.toString();
	}
}
