/*
 * Writes a list of string pairs as an ItemLst root containing one Item element per pair. Each Item
 * carries an Id and a dt attribute.
 */
package com.fennevex.pernodricard.xmlserializer;

import android.util.Xml;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class ItemMasterManualXmlSerializer {
	public String writeUsingXMLSerializer(List<String[]> rowId)throws Exception {
		
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		
		serializer.setOutput(writer);
		serializer.startDocument("UTF-8", false);
		 // Root
        serializer.startTag("", "ItemLst");
                       
           // Each array needs at least two entries: index 0 becomes Id and index 1 becomes dt, so
           // {"12","x"} gives Id="12" dt="x". Extra entries are ignored, and a shorter array
           // throws ArrayIndexOutOfBoundsException.
           for(String[] rId:rowId)
           {
           
            serializer.startTag("", "Item");
            //attributes
            serializer.attribute("", "Id", rId[0]);
            serializer.attribute("", "dt", rId[1]);
            serializer.endTag("", "Item");
           }          
           // Close Root
        serializer.endTag("", "ItemLst");
        serializer.endDocument();

		return writer.toString();
	
	}
}
