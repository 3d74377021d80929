/*
 * Serialises one installation record into an INST root holding a single INS element. Its
 * attributes describe the brand and board, the outlet, the purchase order and QR code, the
 * customer's name and designation, and the location fix. They also include the before and after
 * photo counts and the signature image value.
 */
package com.fennevex.pernodricard.xmlserializer;

import android.util.Xml;

import com.fennevex.pernodricard.dao.GSBInstallationDao;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class GSBInstallationXMLSerializer {
	
	public String writeUsingXMLSerializer(GSBInstallationDao mobile)
			throws Exception {

		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		serializer.setOutput(writer);

		serializer.startDocument("UTF-8", false);
		serializer.startTag("", "INST");

		serializer.startTag("", "INS");

		// Every attribute is passed straight from the DAO with no null substitution, so each
		// getter's value goes to the serializer as is.
		serializer.attribute("","brand_id",mobile.getBrand_id());
		serializer.attribute("", "board_size", mobile.getBoard_size());
		serializer.attribute("", "type", mobile.getBoardType());
		serializer.attribute("", "dimension_id",mobile.getDimension_id());
		// outlet_id is filled from the retailer id, while name and des come from the customer's
		// name and designation.
		serializer.attribute("", "outlet_id", mobile.getRetailerId());
		serializer.attribute("", "po_number", mobile.getPo_number());
		serializer.attribute("", "qr_code", mobile.getQr_code());
		serializer.attribute("", "app_date", mobile.getApp_date());
		serializer.attribute("", "app_time", mobile.getApp_time());
		serializer.attribute("", "name", mobile.getCustomerName());
		serializer.attribute("", "des", mobile.getCustomerDesignation());
		serializer.attribute("", "lat", mobile.getLatitude());
		serializer.attribute("", "lng", mobile.getLongitude());
		serializer.attribute("", "accuracy", mobile.getAccuracy());
		serializer.attribute("", "mode", mobile.getLocationProvider());
		// Only the before and after photo counts are sent in this document, while signature_img
		// carries the DAO's signature value.
		serializer.attribute("", "befor_image_count", mobile.getBeforePhotoCount());
		serializer.attribute("", "after_image_count", mobile.getAfterPhotoCount());
		serializer.attribute("", "signature_img", mobile.getSignature_img());

		

		serializer.endTag("", "INS");

		serializer.endTag("", "INST");

		serializer.endDocument();

		return writer.toString();

	}

}
