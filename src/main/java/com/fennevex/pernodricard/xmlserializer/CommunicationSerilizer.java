/*
 * Serialises one message record into a Root element containing a single Message element. Its
 * attributes hold the text, date, time, reason, sub-reason, type and retailer id.
 */
package com.fennevex.pernodricard.xmlserializer;

import android.util.Xml;

import com.fennevex.pernodricard.dao.CommunicationDao;

import java.io.IOException;
import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class CommunicationSerilizer {
	/**
	 * Declares the specific exceptions the XmlPull serializer can raise rather than a blanket
	 * Exception, so callers must handle IOException from writing.
	 */
	public String writeUsingXMLSerializer(CommunicationDao mobile)
			throws IllegalArgumentException, IllegalStateException,
			IOException {

		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		serializer.setOutput(writer);

		serializer.startDocument("UTF-8", false);
		serializer.startTag("", "Root");
		serializer.startTag("", "Message");
		
		serializer.attribute("", "msg", mobile.getMsg());
		serializer.attribute("", "date", mobile.getDate());
		serializer.attribute("", "time", mobile.getTime());
		// Only reason and subreason are replaced by an empty string when null; the other
		// attributes are passed on exactly as their getters return them.
		serializer.attribute("", "reason", (mobile.getReason() != null) ? mobile.getReason(): "");
		serializer.attribute("", "subreason", (mobile.getSubReason() != null) ? mobile.getSubReason(): "");
		serializer.attribute("", "type", mobile.getType());
		serializer.attribute("", "retid", mobile.getId());
		

		serializer.endTag("", "Message");

		serializer.endTag("", "Root");
		serializer.endDocument();

		return writer.toString();

	}
}
