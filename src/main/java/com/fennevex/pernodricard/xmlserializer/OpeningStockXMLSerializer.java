/*
 * Serializes an opening-stock entry as an order document. An OdrLst root holds one odr element
 * built from the OrderTempDAO header, and each OrderDetailsTempDAO in the list becomes an odrDtls
 * child of that odr. Some header attributes are fixed constants rather than DAO values.
 */
package com.fennevex.pernodricard.xmlserializer;

import android.util.Xml;

import com.fennevex.pernodricard.dao.OrderDetailsTempDAO;
import com.fennevex.pernodricard.dao.OrderTempDAO;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class OpeningStockXMLSerializer {
	public String writeUsingXMLSerializer(OrderTempDAO xmlObjectOdr,List<OrderDetailsTempDAO> xmlObjectOdrDTL) throws Exception {
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		serializer.setOutput(writer);
		serializer.startDocument("UTF-8", false);

		serializer.startTag("", "OdrLst");
		// Tag-1
		serializer.startTag("", "odr");
		
		serializer.attribute("", "odrId", xmlObjectOdr.getOrderId());
		serializer.attribute("", "srId", xmlObjectOdr.getSalesmanId());
		// dstId is always written as an empty string here, whatever distributor the DAO holds.
		serializer.attribute("", "dstId", "");
		serializer.attribute("", "retId", xmlObjectOdr.getServerRetailerId());
		serializer.attribute("", "dtOdr", xmlObjectOdr.getDateOfOrder());
		serializer.attribute("", "tymOdr", xmlObjectOdr.getTimeOfOrder());
		serializer.attribute("", "tymOdrStr", xmlObjectOdr.getStartTimeOfOrder());
		
		
		serializer.attribute("", "lat", xmlObjectOdr.getLatitude());
		serializer.attribute("", "lng", xmlObjectOdr.getLongitude());
		serializer.attribute("", "accLvl",xmlObjectOdr.getAccuracyLevel());
		
		// com is fixed to "" and odrType to "YES", and an extra ostype attribute is set to "R" for
		// every document.
		serializer.attribute("", "com", "");
		serializer.attribute("", "odrType", "YES");
		serializer.attribute("", "locPvd",xmlObjectOdr.getLocationProvider());//WiFi and GPS or mobile data
		serializer.attribute("", "ostype","R");

		// All attributes of odr must be written before the first odrDtls start tag, because
		// attributes can only follow an open start tag. Details follow in list order; an empty
		// list leaves odr with attributes only.
		for (int i = 0; i < xmlObjectOdrDTL.size(); i++) {
			serializer.startTag("", "odrDtls");
			
			// Each detail row contributes its own detail id, order id, item id and quantity. The
			// row's order id is written as stored, independently of the header's odrId.
			serializer.attribute("", "odrdtlsId", xmlObjectOdrDTL.get(i).getOrderDetailsId());
			serializer.attribute("", "odrId", xmlObjectOdrDTL.get(i).getOrderId());
			serializer.attribute("", "itmId", xmlObjectOdrDTL.get(i).getItemId());
			serializer.attribute("", "qty", xmlObjectOdrDTL.get(i).getQuantity());

			serializer.endTag("", "odrDtls");
		}

		// Close Tag-1
		serializer.endTag("", "odr");
		// odr is closed after its children and before the root, which keeps the nesting balanced.
		serializer.endTag("", "OdrLst");
		serializer.endDocument();

		return writer.toString();
	}

}
