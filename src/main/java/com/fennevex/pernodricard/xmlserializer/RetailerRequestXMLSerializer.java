/*
 * Builds a RetLst document with one Ret element per id string, each with only an Id attribute. It
 * matches RetailerRequestManualXmlSerializer except that the list holds plain strings and no dt is
 * sent.
 */
package com.fennevex.pernodricard.xmlserializer;

import android.util.Xml;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class RetailerRequestXMLSerializer {
	
	public String writeUsingXMLSerializer(List<String> retailerIdList) throws Exception {
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		xmlSerializer.setOutput(writer);
		
		// Start building the XML 
		xmlSerializer.startDocument("UTF-8",false);
		
		xmlSerializer.startTag("", "RetLst");
		
		for(String retailerIdString : retailerIdList){
			xmlSerializer.startTag("", "Ret");
			xmlSerializer.attribute("", "Id", retailerIdString);
			xmlSerializer.endTag("", "Ret");
		}
		xmlSerializer.endTag("", "RetLst");
		
		xmlSerializer.endDocument();
		
		return writer.toString();
	}
}
