/*
 * Writes a list of id strings as an ItemLst root containing one Item element per id. Each Item
 * carries only an Id attribute.
 */
package com.fennevex.pernodricard.xmlserializer;

import android.util.Xml;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class ItemColorManualXmlSerializer {
	public String writeUsingXMLSerializer(List<String> rowId)throws Exception {
		
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		
		serializer.setOutput(writer);
		serializer.startDocument("UTF-8", false);
		 // Root
        serializer.startTag("", "ItemLst");
                       
           // Entries are emitted in list order. For ["7","9"], the result is two Item elements
           // with Id 7 and Id 9. An empty list yields just the ItemLst root.
           for(String rId:rowId)
           {
           
            serializer.startTag("", "Item");
            //attributes
            serializer.attribute("", "Id", rId);
            serializer.endTag("", "Item");
           }          
           // Close Root
        serializer.endTag("", "ItemLst");
        serializer.endDocument();

		return writer.toString();
	
	}
}
