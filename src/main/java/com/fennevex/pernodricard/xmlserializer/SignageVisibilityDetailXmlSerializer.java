/*
 * Builds the XML for a signage visibility entry: an OdrLst root, one odr element and one odrDtls
 * child per ItemBean. The odr element carries the SignageDao header: signage id, owner, retailer,
 * date, time, location fix and check-in id. Each odrDtls gives a brand, count, rental and
 * other-brand name. All odr attributes are written before the loop opens the first child, because
 * the XmlPull serializer accepts attributes only straight after a startTag; moving them below the
 * loop would fail at run time.
 */
package com.fennevex.pernodricard.xmlserializer;

import android.util.Xml;

import com.fennevex.pernodricard.dao.ItemBean;
import com.fennevex.pernodricard.dao.SignageDao;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class SignageVisibilityDetailXmlSerializer {

	public String writeUsingXMLSerializer(SignageDao signageDao,List<ItemBean> signageVisibilityDetailList) throws Exception {

		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		serializer.setOutput(writer);

		serializer.startDocument("UTF-8", false);
		serializer.startTag("", "OdrLst");
		serializer.startTag("","odr");
		serializer.attribute("","odrId",signageDao.getSignageLocalId());
		serializer.attribute("", "retId",signageDao.getRetailerId());
		serializer.attribute("","signage_id",signageDao.getSignageTypeId());
		serializer.attribute("","signage_owner",signageDao.getSignageOwnerRadio());
		serializer.attribute("","dt",signageDao.getDate());
		serializer.attribute("","tym",signageDao.getTime());
		serializer.attribute("","lat",signageDao.getLatitude());
		serializer.attribute("","lng",signageDao.getLongtitude());
		serializer.attribute("", "accLvl",signageDao.getAccuracy());
		serializer.attribute("", "locPvd",signageDao.getLocationProvider());
		serializer.attribute("", "checkInServerId",signageDao.getCheckInServerId()==null?"":signageDao.getCheckInServerId());
		
		// Children appear in list order, and an empty list yields an odr element with no odrDtls
		// inside.
		for(int count=0;count<signageVisibilityDetailList.size();count++){
			serializer.startTag("","odrDtls");
			// Every detail value is replaced by "" when null, so each odrDtls has the same six
			// attributes. For example, an ItemBean with only item id "7" and count "3" set gives
			// brand_id="7", count="3" and "" for the other four.
			serializer.attribute("","odrdtlsId",signageVisibilityDetailList.get(count).getAssetDetailId()==null?"":signageVisibilityDetailList.get(count).getAssetDetailId());
			serializer.attribute("","odrId",signageVisibilityDetailList.get(count).getAssetId()==null?"":signageVisibilityDetailList.get(count).getAssetId());
			serializer.attribute("", "brand_id",signageVisibilityDetailList.get(count).getItemId()==null?"":signageVisibilityDetailList.get(count).getItemId());
			serializer.attribute("", "count",signageVisibilityDetailList.get(count).getBrandCount()==null?"":signageVisibilityDetailList.get(count).getBrandCount());
			serializer.attribute("", "rental",signageVisibilityDetailList.get(count).getBrandRent()==null?"":signageVisibilityDetailList.get(count).getBrandRent());
			serializer.attribute("", "others",signageVisibilityDetailList.get(count).getOthersBrandName()==null?"":signageVisibilityDetailList.get(count).getOthersBrandName());
			serializer.endTag("","odrDtls");
		}
		
		serializer.endTag("","odr");
		serializer.endTag("", "OdrLst");

		serializer.endDocument();

		return writer.toString();
	}
}
