/*
 * Builds a one-record XML string from an allowance object: a single allow element inside allowLst
 * carries the type, amount, comment and from/to dates as attributes. Each call makes a new
 * serializer and StringWriter, so no state is shared between calls.
 */
package com.fennevex.pernodricard.xmlserializer;

import android.util.Xml;

import com.fennevex.pernodricard.dao.AllowanceDAO;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class AllowanceXMLSerializer
{
public String writeUsingXMLSerializer(AllowanceDAO allowanceDAO) throws Exception
	{
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		xmlSerializer.setOutput(writer);
		xmlSerializer.startDocument("UTF-8", false);
		xmlSerializer.startTag("", "allowLst");
		xmlSerializer.startTag("", "allow");
		xmlSerializer.attribute("", "alw_type", allowanceDAO.getAllowanceType());
		xmlSerializer.attribute("", "amt", allowanceDAO.getAmount());
		xmlSerializer.attribute("", "cmt", allowanceDAO.getComment());
		xmlSerializer.attribute("", "frmdate", allowanceDAO.getFrmdate());
		xmlSerializer.attribute("", "todate", allowanceDAO.getTodate());
		
		
		xmlSerializer.endTag("", "allow");
		xmlSerializer.endTag("", "allowLst");
		// endDocument flushes the serializer into the StringWriter, so it has to run before
		// toString reads the text.
		xmlSerializer.endDocument();

		return writer.toString();
	}
}
