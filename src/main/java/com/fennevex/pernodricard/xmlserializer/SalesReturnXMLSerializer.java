/*
 * Serializes a sales return into an OdrLst document. One odr header is built from OrderTempDAO
 * with salesman, retailer, date, time and location. It is followed by one odrDtls for each
 * OrderDetailsTempDAO, holding item, quantity, reason and comment. All header attributes must be
 * written before the loop starts the first child, because the pull serializer accepts attributes
 * only on a start tag that is still open.
 */
package com.fennevex.pernodricard.xmlserializer;

import android.util.Xml;

import com.fennevex.pernodricard.dao.OrderDetailsTempDAO;
import com.fennevex.pernodricard.dao.OrderTempDAO;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class SalesReturnXMLSerializer {
	public String writeUsingXMLSerializer(OrderTempDAO orderTempDAO, List<OrderDetailsTempDAO> orderDetailsTempDAOs) throws Exception {
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		xmlSerializer.setOutput(writer);
		
		// Start building the XML 
		xmlSerializer.startDocument("UTF-8",false);
		
		xmlSerializer.startTag("", "OdrLst");
		xmlSerializer.startTag("", "odr");
		xmlSerializer.attribute("", "odrId", orderTempDAO.getOrderId());
		xmlSerializer.attribute("", "srId", orderTempDAO.getSalesmanId());
		// dstId and com are always sent empty, and odrType and ostype are fixed literals. These
		// four attributes therefore never depend on the order passed in.
		xmlSerializer.attribute("", "dstId", "");
		xmlSerializer.attribute("", "retId", orderTempDAO.getServerRetailerId());
		xmlSerializer.attribute("", "dtOdr", orderTempDAO.getDateOfOrder());
		xmlSerializer.attribute("", "tymOdr", orderTempDAO.getTimeOfOrder());
		xmlSerializer.attribute("", "tymOdrStr", orderTempDAO.getStartTimeOfOrder());
		xmlSerializer.attribute("", "lat", orderTempDAO.getLatitude());
		xmlSerializer.attribute("", "lng", orderTempDAO.getLongitude());
		xmlSerializer.attribute("", "accLvl", orderTempDAO.getAccuracyLevel());
		xmlSerializer.attribute("", "com", "");
		xmlSerializer.attribute("", "odrType", "YES");
		xmlSerializer.attribute("", "locPvd", orderTempDAO.getLocationProvider());
		xmlSerializer.attribute("", "ostype", "Q");

		for (int i = 0; i < orderDetailsTempDAOs.size(); i++) {
			xmlSerializer.startTag("", "odrDtls");

			// Each row copies the detail's own order id rather than the header's. Values are
			// passed exactly as returned, with no null-to-empty fallback.
			xmlSerializer.attribute("", "odrdtlsId", orderDetailsTempDAOs.get(i).getOrderDetailsId());
			xmlSerializer.attribute("", "odrId", orderDetailsTempDAOs.get(i).getOrderId());
			xmlSerializer.attribute("", "itmId", orderDetailsTempDAOs.get(i).getItemId());
			xmlSerializer.attribute("", "qty", orderDetailsTempDAOs.get(i).getQuantity());
			xmlSerializer.attribute("", "reason", orderDetailsTempDAOs.get(i).getReasonType());
			xmlSerializer.attribute("", "cmnts", orderDetailsTempDAOs.get(i).getCommentWithReason());
			
			xmlSerializer.endTag("", "odrDtls");
		}
		xmlSerializer.endTag("", "odr");
		xmlSerializer.endTag("", "OdrLst");
		
		xmlSerializer.endDocument();
		
		return writer.toString();
	}

}
