/*
 * Writes a sell-in sales record and its detail lines as one XML string. The output has an OdrLst
 * root, one odr element for the SellsInSalesDao header, and one odrDtls child for each
 * SellinSalesDetailsBeans in list order. The header attributes come first and the detail children
 * follow, because the XmlPull serializer accepts attributes only straight after a startTag.
 */
package com.fennevex.pernodricard.xmlserializer;

import android.util.Xml;

import com.fennevex.pernodricard.dao.SellinSalesDetailsBeans;
import com.fennevex.pernodricard.dao.SellsInSalesDao;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class SellinSalesSerializer {

	public String writeUsingXMLSerializer(SellsInSalesDao requestType, List<SellinSalesDetailsBeans> juntWorklat) throws Exception {

		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		serializer.setOutput(writer);

		serializer.startDocument("UTF-8", false);

		serializer.startTag("", "OdrLst");

		serializer.startTag("", "odr");

		serializer.attribute("", "odrId", requestType.getDynamicMgbLocalId());
		serializer.attribute("", "retId", requestType.getRetailerId());
		serializer.attribute("", "dt", requestType.getDate());
		serializer.attribute("", "tym", requestType.getTime());
		serializer.attribute("", "lat", requestType.getLatitude());
		serializer.attribute("", "lng", requestType.getLongtitude());
		serializer.attribute("", "accLvl", requestType.getAccuracy());
		serializer.attribute("", "locPvd", requestType.getLocationProvider());

		// With an empty list the odr element gets no children. With two beans the output is
		// <OdrLst><odr ...><odrDtls .../><odrDtls .../></odr></OdrLst>.
		for (int i = 0; i < juntWorklat.size(); i++) {
			serializer.startTag("", "odrDtls");

			// Each detail attribute uses "" for a null getter result, so every odrDtls carries all
			// six attributes.
			serializer.attribute("", "odrdtlsId", juntWorklat.get(i).getSellinSalesDetailLocalId() == null ? "" : juntWorklat.get(i).getSellinSalesDetailLocalId()); 
			serializer.attribute("", "odrId",juntWorklat.get(i).getSellinSalesLocalId() == null ? ""	: juntWorklat.get(i).getSellinSalesLocalId());
			serializer.attribute("", "item_id",juntWorklat.get(i).getBrandId() == null ? ""	: juntWorklat.get(i).getBrandId());
			serializer.attribute("", "target", juntWorklat.get(i).getTarget() == null ? "" :juntWorklat.get(i).getTarget());
			serializer.attribute("", "tie_up",	juntWorklat.get(i).getTieUp() == null ? "" : juntWorklat.get(i).getTieUp());
			serializer.attribute("", "achievement",	juntWorklat.get(i).getTargetAchieved() == null ? ""	: juntWorklat.get(i).getTargetAchieved());

			serializer.endTag("", "odrDtls");
		}

		serializer.endTag("", "odr");
		serializer.endTag("", "OdrLst");

		serializer.endDocument();

		return writer.toString();
	}
}
