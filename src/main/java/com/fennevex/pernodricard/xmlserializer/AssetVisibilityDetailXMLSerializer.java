/*
 * Serializes one asset-visibility record with its brand lines: an odr element under OdrLst takes
 * the asset header, and each ItemBean in the list becomes an odrDtls child with IDs, count, rental
 * and other-brand name. In the header only checkInServerId is null-guarded, while every detail
 * attribute is. The list is walked by index, so the output follows list order.
 */
package com.fennevex.pernodricard.xmlserializer;

import android.util.Xml;

import com.fennevex.pernodricard.dao.AssetDao;
import com.fennevex.pernodricard.dao.ItemBean;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class AssetVisibilityDetailXMLSerializer
{
public String writeUsingXMLSerializer(AssetDao assetDao,List<ItemBean>list) throws Exception
	{
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		xmlSerializer.setOutput(writer);
		xmlSerializer.startDocument("UTF-8", false);
		
		xmlSerializer.startTag("", "OdrLst");
		xmlSerializer.startTag("", "odr");
		
		// odrId here is the asset's local ID, and each detail line carries its getAssetId value
		// under the same attribute name.
		xmlSerializer.attribute("", "odrId", assetDao.getAssetLocalId());
		xmlSerializer.attribute("", "retId", assetDao.getRetailerId());
		xmlSerializer.attribute("", "asset_id", assetDao.getAssetTypeId());
		xmlSerializer.attribute("", "asset_owner", assetDao.getAssetOwnerRadio());
		xmlSerializer.attribute("", "dt", assetDao.getDate());
		xmlSerializer.attribute("", "tym", assetDao.getTime());
		xmlSerializer.attribute("", "lat", assetDao.getLatitude());
		xmlSerializer.attribute("", "lng", assetDao.getLongtitude());
		xmlSerializer.attribute("", "accLvl", assetDao.getAccuracy());
		xmlSerializer.attribute("", "locPvd", assetDao.getLocationProvider());
		xmlSerializer.attribute("", "checkInServerId", assetDao.getCheckInServerId()==null?"":assetDao.getCheckInServerId());
		
		// An empty list still produces the odr element, just with no odrDtls children; null values
		// in a line become empty attributes.
		for(int i=0;i<list.size();i++){
			xmlSerializer.startTag("", "odrDtls"); 
			xmlSerializer.attribute("", "odrdtlsId", list.get(i).getAssetDetailId()==null?"":list.get(i).getAssetDetailId());
			xmlSerializer.attribute("", "odrId", list.get(i).getAssetId()==null?"":list.get(i).getAssetId());
			xmlSerializer.attribute("", "brand_id", list.get(i).getItemId()==null?"":list.get(i).getItemId());
			xmlSerializer.attribute("", "count", list.get(i).getBrandCount()==null?"":list.get(i).getBrandCount());
			xmlSerializer.attribute("", "rental", list.get(i).getBrandRent()==null?"":list.get(i).getBrandRent());
			xmlSerializer.attribute("", "others", list.get(i).getOthersBrandName()==null?"":list.get(i).getOthersBrandName());
			
			xmlSerializer.endTag("", "odrDtls");
		}
		
		xmlSerializer.endTag("", "odr");
		xmlSerializer.endTag("", "OdrLst");

		xmlSerializer.endDocument();

		return writer.toString();
	}
}
