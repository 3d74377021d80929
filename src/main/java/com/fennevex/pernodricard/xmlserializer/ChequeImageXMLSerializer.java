/*
 * Wraps one photo record in a Transaction root with a single photo element. The element carries
 * the image id, reference id, date, time, type and encoded image from the bean, plus the
 * instrument number passed alongside it.
 */
package com.fennevex.pernodricard.xmlserializer;

import android.util.Xml;

import com.fennevex.pernodricard.dao.ChequeImageBean;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class ChequeImageXMLSerializer {
	public String writeUsingXMLSerializer(ChequeImageBean cbean,
			String instrumentNo) throws Exception {

		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		serializer.setOutput(writer);

		serializer.startDocument("UTF-8", false);
		serializer.startTag("", "Transaction");

		serializer.startTag("", "photo");
		serializer.attribute("", "phtId", cbean.getImageId());
		serializer.attribute("", "refId", cbean.getImageTranId());
		serializer.attribute("", "dt", cbean.getImageDate());
		serializer.attribute("", "tym", cbean.getImageTime());
		// tagId is always sent as an empty value.
		serializer.attribute("", "tagId", "");
		serializer.attribute("", "bs64", cbean.getImageBase64());
		serializer.attribute("", "phtType", cbean.getImageType());
		// Concatenating with an empty string turns a null instrumentNo into the text "null"
		// instead of passing null to attribute.
		serializer.attribute("", "srId", ""+instrumentNo);
		serializer.endTag("", "photo");

		serializer.endTag("", "Transaction");
		serializer.endDocument();
		return writer.toString();

	}

}
