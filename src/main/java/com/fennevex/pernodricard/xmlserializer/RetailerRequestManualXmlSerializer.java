/*
 * Builds a RetLst document with one Ret element per string array, in list order, each carrying an
 * Id and a dt attribute. An empty list produces an empty RetLst.
 */
package com.fennevex.pernodricard.xmlserializer;

import android.util.Xml;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class RetailerRequestManualXmlSerializer {
	
	public String writeUsingXMLSerializer(List<String[]> retailerIdList) throws Exception {
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		xmlSerializer.setOutput(writer);
		
		// Start building the XML 
		xmlSerializer.startDocument("UTF-8",false);
		
		xmlSerializer.startTag("", "RetLst");
		
		for(String[] retailerIdString : retailerIdList){
			xmlSerializer.startTag("", "Ret");
			// Index 0 fills Id and index 1 fills dt, so each array needs at least two entries.
			xmlSerializer.attribute("", "Id", retailerIdString[0]);
			xmlSerializer.attribute("", "dt", retailerIdString[1]);
			xmlSerializer.endTag("", "Ret");
		}
		xmlSerializer.endTag("", "RetLst");
		
		xmlSerializer.endDocument();
		
		return writer.toString();
	}
}
