/*
 * Serializes a campaign visibility record with its element photos: the campaign header goes on odr
 * under OdrLst, and each ElementPhotoDao in the list becomes an odrDtls child holding group and
 * element IDs plus the base64 photo text. No value is null-checked, so each getter's result goes
 * straight to the serializer.
 */
package com.fennevex.pernodricard.xmlserializer;

import android.util.Xml;

import com.fennevex.pernodricard.dao.ElementPhotoDao;
import com.fennevex.pernodricard.dao.VisibilityElementDao;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class CampaignVisibilityXMLSerializer
{
	public String writeUsingXMLSerializer(VisibilityElementDao campVisibility, List<ElementPhotoDao> list)
			throws Exception
	{
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		xmlSerializer.setOutput(writer);
		xmlSerializer.startDocument("UTF-8", false);
		
		xmlSerializer.startTag("", "OdrLst");
		xmlSerializer.startTag("", "odr");
		
		// odrId is the visibility element's ID, and every detail row repeats its own visibility
		// element ID under the same name.
		xmlSerializer.attribute("", "odrId", campVisibility.getVisibilityElementId());
		xmlSerializer.attribute("", "srId", campVisibility.getSalesmanId());
		xmlSerializer.attribute("", "retId", campVisibility.getRetailerId());
		xmlSerializer.attribute("", "cId", campVisibility.getCampaignId());
		xmlSerializer.attribute("", "dtOdr", campVisibility.getDate());
		xmlSerializer.attribute("", "tymOdr", campVisibility.getTime());
		xmlSerializer.attribute("", "lat", campVisibility.getLatitude());
		xmlSerializer.attribute("", "lng", campVisibility.getLongitude());
		xmlSerializer.attribute("", "accLvl", campVisibility.getAccuracy());
		xmlSerializer.attribute("", "locPvd", campVisibility.getLocationProvider());
		xmlSerializer.attribute("", "cType", campVisibility.getCampaignType());
		

		// Rows follow list order; an empty list produces an odr with no odrDtls.
		for (int j = 0; j < list.size(); j++)
		{
			xmlSerializer.startTag("", "odrDtls");
			xmlSerializer.attribute("", "odrdtlsId", list.get(j).getElementPhotoId());
			xmlSerializer.attribute("", "odrId", list.get(j).getVisibilityElementId());
			xmlSerializer.attribute("", "gId", list.get(j).getGroupId());
			xmlSerializer.attribute("", "eId", list.get(j).getElementId());
			xmlSerializer.attribute("", "bs64", list.get(j).getBase64());
			
			xmlSerializer.endTag("", "odrDtls");
		}
		
		xmlSerializer.endTag("", "odr");

		// endDocument flushes the closed document into the StringWriter before its text is
		// returned.
		xmlSerializer.endTag("", "OdrLst");
		xmlSerializer.endDocument();

		return writer.toString();
	}
}
