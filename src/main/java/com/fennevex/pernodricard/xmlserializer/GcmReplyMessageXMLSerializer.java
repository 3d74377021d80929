/*
 * Turns a GcmMessageDAO into an XML string with a Solo root and one Message element. That element
 * carries the message id and the reply text as attributes, written in one pass through an
 * XmlSerializer into a StringWriter.
 */
package com.fennevex.pernodricard.xmlserializer;

import android.util.Xml;

import com.fennevex.pernodricard.dao.GcmMessageDAO;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

/**
 * @Class for building xml string for salesmans reply to a particular message..
 */
public class GcmReplyMessageXMLSerializer {
	public String writeUsingXMLSerializer(GcmMessageDAO xmlObject) throws Exception {
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		serializer.setOutput(writer);
		serializer.startDocument("UTF-8", false);
		// Root
		serializer.startTag("", "Solo");
		// Tag-1
		serializer.startTag("", "Message");
		// Neither value is null-guarded here, so both go into the attributes exactly as the DAO
		// returns them.
		serializer.attribute("", "msgId", xmlObject.getMessageId());
		serializer.attribute("", "rply", xmlObject.getReplyMessage());
		serializer.endTag("", "Message");
		serializer.endTag("", "Solo");
		serializer.endDocument();

		return writer.toString();
	}

}
