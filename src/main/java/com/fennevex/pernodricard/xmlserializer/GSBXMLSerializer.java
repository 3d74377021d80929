/*
 * Builds a UTF-8 XML string from one GSBDao: a GsbLst root holding a single gsb element whose data
 * are all attributes. A new XmlSerializer writes into a StringWriter, and the tags are opened and
 * closed in nesting order. The writer's text is returned only after endDocument has finished the
 * output.
 */
package com.fennevex.pernodricard.xmlserializer;

import android.util.Xml;

import com.fennevex.pernodricard.dao.GSBDao;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

/**
 * @Class for building xml string for gsb request.
 */
public class GSBXMLSerializer {
	
	public String writeUsingXMLSerializer(GSBDao xmlObject)
			throws Exception {
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		serializer.setOutput(writer);
		// Passing false as the standalone flag writes standalone='no' into the XML declaration;
		// passing null would leave the flag out.
		serializer.startDocument("UTF-8", false);

		serializer.startTag("", "GsbLst");
		// Tag-1
		serializer.startTag("", "gsb");
		
		// Each getter is null-checked, so a missing value becomes an empty attribute rather than a
		// missing one: a null gsbId gives gsb_id="". All thirteen attributes are therefore present
		// in every output.
		serializer.attribute("", "gsb_id",
				xmlObject.getGsbId() == null ? "" : xmlObject.getGsbId());
		serializer.attribute("", "retId",
				xmlObject.getRetailerId() == null ? "" : xmlObject.getRetailerId());
		serializer.attribute("", "srId",
				xmlObject.getSalesmanId() == null ? "" : xmlObject.getSalesmanId());
		serializer.attribute("", "gsbDt",
				xmlObject.getAppDate() == null ? "" : xmlObject.getAppDate());
		serializer.attribute("", "gsbTym",
				xmlObject.getAppTime() == null ? "" : xmlObject.getAppTime());
		serializer.attribute("", "lat",
				xmlObject.getLatitude() == null ? "" : xmlObject.getLatitude());
		serializer.attribute("", "lng",
				xmlObject.getLongitude() == null ? "" : xmlObject.getLongitude());
		serializer.attribute("", "accLvl",
				xmlObject.getAccuracy_level() == null ? "" : xmlObject.getAccuracy_level());
		serializer.attribute("", "locPvd",
				xmlObject.getNetwork_mode() == null ? "" : xmlObject.getNetwork_mode());
		serializer.attribute("", "comment",
				xmlObject.getComments() == null ? "" : xmlObject.getComments());
		serializer.attribute("", "hw",xmlObject.getHeightWidth() == null ? "" : xmlObject.getHeightWidth());
		serializer.attribute("", "brndId",xmlObject.getBrandId() == null ? "" : xmlObject.getBrandId());
		serializer.attribute("", "checkInServerId", xmlObject.getCheckInServerId() == null ? "" : xmlObject.getCheckInServerId());
		
		// Close Tag-1
		serializer.endTag("", "gsb");
		
		// The root closes only after gsb has closed, which keeps the nesting balanced. endDocument
		// then completes the output, so toString below returns the whole document.
		serializer.endTag("", "GsbLst");
		serializer.endDocument();

		return writer.toString();
	}

}
