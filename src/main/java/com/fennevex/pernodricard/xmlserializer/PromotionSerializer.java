/*
 * Serializes a promotion visit into an OdrLst document. One odr element carries the header from
 * PromotionTempDao: retailer, date, time, location and photo count. After it, one odrDtls child is
 * written for each PromotionDao, in list order, holding item, available and delivered quantities.
 * All header attributes are set before the loop opens the first child, which the serializer
 * requires.
 */
package com.fennevex.pernodricard.xmlserializer;

import android.util.Xml;

import com.fennevex.pernodricard.dao.PromotionDao;
import com.fennevex.pernodricard.dao.PromotionTempDao;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class PromotionSerializer {
	public String writeUsingXMLSerializer(PromotionTempDao promotionTempDao, List<PromotionDao> promotionDaos) throws Exception {
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		xmlSerializer.setOutput(writer);
		
		// Start building the XML 
		xmlSerializer.startDocument("UTF-8",false);

		xmlSerializer.startTag("", "OdrLst");
		xmlSerializer.startTag("", "odr");
		// The header getters up to photo_count are passed exactly as returned. Only
		// checkInServerId is turned into an empty string when it is null.
		xmlSerializer.attribute("", "odrId", promotionTempDao.getPromotionLocalId());
		xmlSerializer.attribute("", "retId", promotionTempDao.getRetailerId());
		xmlSerializer.attribute("", "dtOdr", promotionTempDao.getDate());
		xmlSerializer.attribute("", "tymOdr", promotionTempDao.getTime());
		xmlSerializer.attribute("", "lat", promotionTempDao.getLatitude());
		xmlSerializer.attribute("", "lng", promotionTempDao.getLongtitude());
		xmlSerializer.attribute("", "accLvl", promotionTempDao.getAccuracy());
		xmlSerializer.attribute("", "locPvd", promotionTempDao.getLocationProvider());
		xmlSerializer.attribute("", "ProId", promotionTempDao.getPromotionId());
		xmlSerializer.attribute("", "photo_count", promotionTempDao.getPhotoCount());
		xmlSerializer.attribute("", "checkInServerId", promotionTempDao.getCheckInServerId() == null?"":promotionTempDao.getCheckInServerId());

		for (int i = 0; i < promotionDaos.size(); i++) {
			xmlSerializer.startTag("", "odrDtls");

			// Every detail attribute falls back to an empty string on null, so each odrDtls always
			// carries all five attributes. The odrId here comes from the detail's own
			// getProLocalId, not from the header's id.
			xmlSerializer.attribute("", "odrdtlsId", promotionDaos.get(i).getProLocalDetailId() == null?"" : promotionDaos.get(i).getProLocalDetailId());
			xmlSerializer.attribute("", "odrId", promotionDaos.get(i).getProLocalId() == null?"" : promotionDaos.get(i).getProLocalId());
			xmlSerializer.attribute("", "ProItmId", promotionDaos.get(i).getProItemId() == null?"" :promotionDaos.get(i).getProItemId());
			xmlSerializer.attribute("", "availableQty", promotionDaos.get(i).getAvailability() == null ? "" :promotionDaos.get(i).getAvailability());
			xmlSerializer.attribute("", "deliveredQty", promotionDaos.get(i).getDeliveredStock() == null?"": promotionDaos.get(i).getDeliveredStock());
			xmlSerializer.endTag("", "odrDtls");
		}
		// An empty promotionDaos list still produces a complete odr element with its header, just
		// without children.
		xmlSerializer.endTag("", "odr");
		xmlSerializer.endTag("", "OdrLst");
		
		xmlSerializer.endDocument();
		
		return writer.toString();
	}
}
