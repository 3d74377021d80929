/*
 * Serialises one check-in or check-out record into a Solo root holding a single Att element. Its
 * attributes carry the retailer, the location fix, the date and time, and the check type.
 */
package com.fennevex.pernodricard.xmlserializer;

import android.util.Xml;

import com.fennevex.pernodricard.dao.CheckInCheckOutDAO;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class CheckInOutXMLSerializer {

	public String writeUsingXMLSerializer(CheckInCheckOutDAO mobile)
			throws Exception {

		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		serializer.setOutput(writer);

		serializer.startDocument("UTF-8", false);
		serializer.startTag("", "Solo");
		serializer.startTag("", "Att");

		// Every attribute except bs64 is written as an empty string when its getter returns null,
		// so the element always has these nine attributes.
		serializer.attribute("", "retId",
				(mobile.getRetailerId() == null) ? "" : mobile.getRetailerId());
		serializer.attribute("", "lat",
				(mobile.getLatitute() == null) ? "" : mobile.getLatitute());
		serializer.attribute("", "lng",
				(mobile.getLongitute() == null) ? "" : mobile.getLongitute());
		serializer.attribute("", "accLvl",
				(mobile.getAccuracy() == null) ? "" : mobile.getAccuracy());
		serializer.attribute("", "locPvd",
				(mobile.getNetworkMode() == null) ? "" : mobile
						.getNetworkMode());
		serializer.attribute("", "dt",
				(mobile.getDate() == null) ? "" : mobile.getDate());
		serializer.attribute("", "tym",
				(mobile.getTime() == null) ? "" : mobile.getTime());
		serializer
				.attribute(
						"",
						"chck_type",
						(mobile.getCheckInCheckOutTYPE() == null) ? "" : mobile
								.getCheckInCheckOutTYPE());
		// The bs64 attribute is left out entirely when the encoded image is null or empty, rather
		// than sent as an empty value.
		if (mobile.getBase64() != null && mobile.getBase64().length() > 0) {
			serializer.attribute("", "bs64", mobile.getBase64());
		}
		// checkInServerId is written after the optional bs64, so the attribute order depends on
		// whether an image is present.
		serializer.attribute("", "checkInServerId", (mobile.getCheckInServerId() == null) ? "" : mobile.getCheckInServerId());

		serializer.endTag("", "Att");
		serializer.endTag("", "Solo");

		serializer.endDocument();

		return writer.toString();

	}
}
