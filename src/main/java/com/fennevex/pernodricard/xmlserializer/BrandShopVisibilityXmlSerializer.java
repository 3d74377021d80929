/*
 * Serializes a brand-shop visibility record and its brand lines: header attributes go on an odr
 * element under OdrLst, then one odrDtls child follows per ItemBean, in list order. The layout
 * mirrors the asset-visibility serializer but puts brand_shop and brand_shop_owner in place of the
 * asset fields and sends no count per line.
 */
package com.fennevex.pernodricard.xmlserializer;

import android.util.Xml;

import com.fennevex.pernodricard.dao.BrandShopDao;
import com.fennevex.pernodricard.dao.ItemBean;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class BrandShopVisibilityXmlSerializer {

	public String writeUsingXMLSerializer(BrandShopDao brandShopDao,
			List<ItemBean> list) throws Exception {
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		xmlSerializer.setOutput(writer);
		xmlSerializer.startDocument("UTF-8", false);

		xmlSerializer.startTag("", "OdrLst");
		xmlSerializer.startTag("", "odr");

		xmlSerializer.attribute("", "odrId",
				brandShopDao.getBrandShopLocalId());
		xmlSerializer.attribute("", "retId", brandShopDao.getRetailerId());
		xmlSerializer.attribute("", "brand_shop",
				brandShopDao.getBrandShopRadio());
		xmlSerializer.attribute("", "brand_shop_owner",
				brandShopDao.getBrandShopOwnerRadio());
		xmlSerializer.attribute("", "dt", brandShopDao.getDate());
		xmlSerializer.attribute("", "tym", brandShopDao.getTime());
		xmlSerializer.attribute("", "lat", brandShopDao.getLatitude());
		xmlSerializer.attribute("", "lng", brandShopDao.getLongtitude());
		xmlSerializer.attribute("", "accLvl", brandShopDao.getAccuracy());
		xmlSerializer.attribute("", "locPvd",
				brandShopDao.getLocationProvider());
		// Among the header attributes only checkInServerId is null-guarded; the rest are passed
		// through as the getters return them.
		xmlSerializer.attribute("", "checkInServerId",
				brandShopDao.getCheckInServerId() == null ? ""
						: brandShopDao.getCheckInServerId());

		// Every detail attribute maps null to an empty string, so each odrDtls carries exactly
		// five attributes; an empty list leaves odr with no children.
		for (int i = 0; i < list.size(); i++) {
			xmlSerializer.startTag("", "odrDtls");
			xmlSerializer
					.attribute(
							"",
							"odrdtlsId",
							list.get(i).getAssetDetailId() == null ? ""
									: list.get(i).getAssetDetailId());
			xmlSerializer.attribute("", "odrId",
					list.get(i).getAssetId() == null ? "" : list.get(i)
							.getAssetId());
			xmlSerializer.attribute("", "brand_id",
					list.get(i).getItemId() == null ? "" : list.get(i)
							.getItemId());
			xmlSerializer.attribute("", "rental",
					list.get(i).getBrandRent() == null ? "" : list.get(i)
							.getBrandRent());
			xmlSerializer.attribute("", "others",
					list.get(i).getOthersBrandName() == null ? "" : list.get(i)
							.getOthersBrandName());
			xmlSerializer.endTag("", "odrDtls");
		}
		xmlSerializer.endTag("", "odr");

		// Closing odr and then OdrLst, in reverse order of opening, keeps the nesting balanced
		// before endDocument flushes the writer.
		xmlSerializer.endTag("", "OdrLst");
		xmlSerializer.endDocument();

		return writer.toString();
	}
}
