/*
 * Builds PriceLst request documents with one Item element per list entry. The two methods share
 * the same structure and differ only in whether each Item also carries a dt value. Each method
 * makes its own serializer and writer, so they can be called independently and in any order.
 */
package com.fennevex.pernodricard.xmlserializer;

import android.util.Xml;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class PriceMasterManualXmlSerializer{
	
	/**
	 * Reads index 0 into Id and index 1 into dt, so each array needs at least two entries.
	 */
	public String buildCategoryRequestXml(List<String[]> itemList) throws Exception {
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		xmlSerializer.setOutput(writer);
		// Start building the XML 
		xmlSerializer.startDocument("UTF-8",false);
		xmlSerializer.startTag("", "PriceLst");
		
		for(String[] itemIdString : itemList) {
			xmlSerializer.startTag("", "Item");
			xmlSerializer.attribute("", "Id", itemIdString[0]);
			xmlSerializer.attribute("", "dt", itemIdString[1]);
			xmlSerializer.endTag("", "Item");
		}
		xmlSerializer.endTag("", "PriceLst");
		xmlSerializer.endDocument();
		return writer.toString();
	}
	/**
	 * This is the Id-only form; an empty list gives an empty PriceLst.
	 */
	public String buildPriceRequestXml(List<String> itemList) throws Exception {
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		xmlSerializer.setOutput(writer);
		// Start building the XML 
		xmlSerializer.startDocument("UTF-8",false);
		xmlSerializer.startTag("", "PriceLst");
		
		for(String itemIdString : itemList) {
			xmlSerializer.startTag("", "Item");
			xmlSerializer.attribute("", "Id", itemIdString);
			xmlSerializer.endTag("", "Item");
		}
		xmlSerializer.endTag("", "PriceLst");
		xmlSerializer.endDocument();
		return writer.toString();
	}
	
}
