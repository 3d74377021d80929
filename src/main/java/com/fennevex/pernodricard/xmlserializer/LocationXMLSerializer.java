/*
 * Builds an XML string from a RetailerLocationBean: a Transaction root wrapping one Ret element.
 * That element holds the server retailer id, latitude, longitude, mode and accuracy level as
 * attributes, written through an XmlSerializer into a StringWriter.
 */
package com.fennevex.pernodricard.xmlserializer;

import android.util.Xml;

import com.fennevex.pernodricard.dao.RetailerLocationBean;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

/**
 * @Class for building xml string for location request.
 */
public class LocationXMLSerializer {

	/**
	 * Getting Xml String For Lat Long.
	 */
	public String writeUsingXMLSerializer(RetailerLocationBean xmlObject) throws Exception {
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		serializer.setOutput(writer);
		serializer.startDocument("UTF-8", false);

		serializer.startTag("", "Transaction");
		// Tag-1
		serializer.startTag("", "Ret");
		// The server-side retailer id, not a local one, goes into ret_id. None of these values has
		// an empty-string fallback.
		serializer.attribute("", "ret_id", xmlObject.getServerRetailerId());
		serializer.attribute("", "lat", xmlObject.getLatitude());
		serializer.attribute("", "lng", xmlObject.getLongitude());
		serializer.attribute("", "mode", xmlObject.getMode());
		serializer.attribute("", "accuracy_level",xmlObject.getAccuracy());

		// Close Tag-1
		serializer.endTag("", "Ret");
		
		serializer.endTag("", "Transaction");
		serializer.endDocument();

		return writer.toString();

	}

}
