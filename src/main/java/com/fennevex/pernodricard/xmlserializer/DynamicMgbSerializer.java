/*
 * Builds one order-style XML document for a DynamicMgbDao header and its detail beans. The result
 * is an OdrLst root holding a single odr element, whose attributes come from the header, with one
 * odrDtls child per detail bean. The header attributes are written before the first child because
 * the XmlPull serializer accepts attributes only while the start tag is still open. Each detail
 * row places a primary state, item and quantity beside a competitor state, item, quantity, type
 * and value.
 */
package com.fennevex.pernodricard.xmlserializer;

import android.util.Xml;

import com.fennevex.pernodricard.dao.DynamicMGBBean;
import com.fennevex.pernodricard.dao.DynamicMgbDao;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class DynamicMgbSerializer {
	public String writeUsingXMLSerializer(DynamicMgbDao mobile,List<DynamicMGBBean> list)
			throws Exception {

		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		serializer.setOutput(writer);

		serializer.startDocument("UTF-8", false);
		serializer.startTag("", "OdrLst");

		serializer.startTag("", "odr");
		// Header values other than checkInServerId are passed exactly as the DAO returns them,
		// while every detail attribute is replaced by an empty string when null.
		serializer.attribute("", "odrId", mobile.getDynamicMgbLocalId());
		serializer.attribute("", "retId", mobile.getRetailerId());
		serializer.attribute("", "photo_count", mobile.getPhotoCount());
		serializer.attribute("", "dt", mobile.getDate());
		serializer.attribute("", "tym", mobile.getTime());
		serializer.attribute("", "lat", mobile.getLatitude());
		serializer.attribute("", "lng", mobile.getLongtitude());
		serializer.attribute("", "accLvl", mobile.getAccuracy());
		serializer.attribute("", "locPvd", mobile.getLocationProvider());
		serializer.attribute("", "checkInServerId", (mobile.getCheckInServerId() == null) ? "" : mobile.getCheckInServerId());

		// Details are written in list order, and an empty list yields an odr element with no
		// odrDtls children. Each odrDtls takes its odrId from its own bean, not from the header.
		for (int j=0; j<list.size(); j++) {
			serializer.startTag("", "odrDtls");

			serializer.attribute("", "odrdtlsId", (list.get(j).getDynamicMgbLocalDetailId() == null) ? "" : list.get(j).getDynamicMgbLocalDetailId());
			serializer.attribute("", "odrId", (list.get(j).getDynamicMgbLocalId() == null) ? "" : list.get(j).getDynamicMgbLocalId());
			serializer.attribute("", "pri_state_id", (list.get(j).getPriStateId() == null) ? "" : list.get(j).getPriStateId());

			serializer.attribute("", "priItemId", (list.get(j).getItemId() == null) ? "" : list.get(j).getItemId());
			serializer.attribute("", "priQty", (list.get(j).getItemNameQty() == null) ? "" : list.get(j).getItemNameQty());
			serializer.attribute("", "comp_state_id", (list.get(j).getCompStateId() == null) ? "" : list.get(j).getCompStateId());
			serializer.attribute("", "compItemId", (list.get(j).getCompItemId() == null) ? "" : list.get(j).getCompItemId());
			serializer.attribute("", "compQty", (list.get(j).getCompItemNameQty() == null) ? "" : list.get(j).getCompItemNameQty());
			serializer.attribute("", "comp_type", (list.get(j).getCompType() == null) ? "" : list.get(j).getCompType());
			serializer.attribute("", "comp_value", (list.get(j).getCompValue() == null) ? "" : list.get(j).getCompValue());

			serializer.endTag("", "odrDtls");
		}
			// odr must be closed after all details and before OdrLst, which keeps the nesting
			// OdrLst, then odr, then odrDtls.
			serializer.endTag("", "odr");
	
			serializer.endTag("", "OdrLst");
		serializer.endDocument();
		return writer.toString();

	}

}
