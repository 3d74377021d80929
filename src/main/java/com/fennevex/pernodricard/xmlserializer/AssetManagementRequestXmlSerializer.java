/*
 * Turns one asset-management record into a small XML request: a single Att root element whose
 * attributes hold the record IDs, the GPS fix, the salesman, the date and time, and the asset
 * details. The method builds its own serializer and writer on each call and returns the finished
 * text.
 */
package com.fennevex.pernodricard.xmlserializer;

import android.util.Xml;

import com.fennevex.pernodricard.dao.AssetManagementDao;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class AssetManagementRequestXmlSerializer {

	public String buildSurveyRequestXml(AssetManagementDao assetManagementDao)
			throws Exception {
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		xmlSerializer.setOutput(writer);
		xmlSerializer.startDocument("UTF-8", false);

		xmlSerializer.startTag("", "Att");
		xmlSerializer.attribute("", "asset_mgmt_id",
				assetManagementDao.getAssetMgmtId());
		xmlSerializer
				.attribute("", "accLvl", assetManagementDao.getAccuracy());
		xmlSerializer.attribute("", "locPvd",
				assetManagementDao.getLocationProvider());
		xmlSerializer.attribute("", "lat", assetManagementDao.getLatitude());
		xmlSerializer.attribute("", "lng", assetManagementDao.getLongtitude());
		xmlSerializer.attribute("", "retId",
				assetManagementDao.getServerRetailerId());
		xmlSerializer.attribute("", "srId",
				assetManagementDao.getSalesmanId());
		xmlSerializer.attribute("", "dt", assetManagementDao.getDate());
		xmlSerializer.attribute("", "tym", assetManagementDao.getTime());
		// From here on, each value is null-checked and replaced by an empty string, so these five
		// attributes always appear; the earlier values are passed to the serializer exactly as the
		// getters return them.
		xmlSerializer.attribute("", "assetId",
				assetManagementDao.getAssetTypeId() == null ? ""
						: assetManagementDao.getAssetTypeId());
		xmlSerializer
				.attribute("", "competitor_type",
						assetManagementDao.getAssetTypeRadio() == null ? ""
								: assetManagementDao.getAssetTypeRadio());
		xmlSerializer
				.attribute("", "quantity",
						assetManagementDao.getAssetQuantity() == null ? ""
								: assetManagementDao.getAssetQuantity());

		xmlSerializer.attribute(
				"",
				"photo_count",
				assetManagementDao.getAssetPhotoCount() == null ? ""
						: assetManagementDao.getAssetPhotoCount());
		xmlSerializer.attribute(
				"",
				"checkInServerId",
				assetManagementDao.getCheckInServerId() == null ? ""
						: assetManagementDao.getCheckInServerId());

		// Closing Att leaves a document with a single element; endDocument then flushes it into
		// the writer.
		xmlSerializer.endTag("", "Att");
		xmlSerializer.endDocument();

		return writer.toString();
	}

}
