/*
 * Turns one trouble ticket reply into a small XML string: a Solo root holding one TrblTkt element
 * whose two attributes carry the ticket id and the reply text, written by the platform XmlPull
 * serializer into a StringWriter.
 */
package com.fennevex.pernodricard.xmlserializer;

import android.util.Xml;

import com.fennevex.pernodricard.dao.TroubleTicketsDAO;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class TroubleTicketsReplyMessageXMLSerializer {

	public String writeUsingXMLSerializer(TroubleTicketsDAO tdao)
			throws Exception {
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		serializer.setOutput(writer);
		serializer.startDocument("UTF-8", false);

		serializer.startTag("", "Solo");
		serializer.startTag("", "TrblTkt");

		serializer.attribute("", "TrblId", tdao.getTroubleTicketId());
		serializer.attribute("", "rply", tdao.getReplyMessage());
		
		serializer.endTag("", "TrblTkt");
		serializer.endTag("", "Solo");
		
		serializer.endDocument();
		return writer.toString();

	}

}
