/*
 * Serializes an OrderTempDAO into an XML string with an OdrLst root holding one odr element. All
 * order header fields are written as attributes: ids, order date and times, location, comments,
 * order type and discount/free-item data. Two tag fields are written only when present. No odrDtls
 * children are written here.
 */
package com.fennevex.pernodricard.xmlserializer;

import android.util.Xml;

import com.fennevex.pernodricard.dao.OrderTempDAO;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class NoOrderXMLSerializer {

	public String writeUsingXMLSerializer(OrderTempDAO xmlObject)throws Exception {
		
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		serializer.setOutput(writer);
		serializer.startDocument("UTF-8", false);

		serializer.startTag("", "OdrLst");
		// Tag-1
		serializer.startTag("", "odr");
		
		// These header attributes are written unguarded, with each value passed as the DAO returns
		// it.
		serializer.attribute("", "odrId", xmlObject.getOrderId());
		serializer.attribute("", "srId", xmlObject.getSalesmanId());
		serializer.attribute("", "dstId", xmlObject.getDistributorId());
		serializer.attribute("", "retId", xmlObject.getServerRetailerId());
		serializer.attribute("", "dtOdr", xmlObject.getDateOfOrder());
		serializer.attribute("", "tymOdr", xmlObject.getTimeOfOrder());
		serializer.attribute("", "tymOdrStr", xmlObject.getStartTimeOfOrder());
		
		serializer.attribute("", "lat", xmlObject.getLatitude());
		serializer.attribute("", "lng", xmlObject.getLongitude());
		serializer.attribute("", "accLvl",xmlObject.getAccuracyLevel());
		
		serializer.attribute("", "com", xmlObject.getComments());
		serializer.attribute("", "odrType", xmlObject.getOrderType());
		// The location provider is sent as locPvd, next to the coordinates and accuracy above.
		serializer.attribute("", "locPvd",xmlObject.getLocationProvider());//WiFi and GPS or mobile data
		
		// Unlike the other attributes, tagId and tagDesc are left out entirely when null rather
		// than written empty. A null tag id yields an odr element with no tagId attribute at all.
		if(xmlObject.getTagId()!=null)
			serializer.attribute("", "tagId", xmlObject.getTagId());
		if(xmlObject.getTagValue()!=null)
			serializer.attribute("", "tagDesc", xmlObject.getTagValue());
		
		// The invoice total, discount fields and free-item fields follow the optional tag
		// attributes, so the attribute order depends on whether the tags were present.
		serializer.attribute("", "ttlInvAmt", xmlObject.getTotalInvoiceAmount());
		serializer.attribute("", "disType", xmlObject.getDisType());
		serializer.attribute("", "disAmt", xmlObject.getDisAmount());
		serializer.attribute("", "disPer", xmlObject.getDisPercentage());
		serializer.attribute("", "disDesc", xmlObject.getDisDescription());
		serializer.attribute("", "frItmId", xmlObject.getFreeItemId());
		serializer.attribute("", "frItmQty", xmlObject.getFreeItemQty());
		serializer.attribute("", "disId", xmlObject.getDiscountId());
		
		// Close Tag-1
		serializer.endTag("", "odr");

		serializer.endTag("", "OdrLst");
		serializer.endDocument();

		return writer.toString();
	}
}
