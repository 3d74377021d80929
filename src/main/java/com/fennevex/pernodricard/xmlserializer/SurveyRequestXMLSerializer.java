/*
 * Builds the request bodies for several uploads as XML strings: a survey summary, a
 * merchandise-visibility record, a new retailer, an edited retailer and a photo. Each of the five
 * methods creates its own XmlPull serializer over a fresh StringWriter and writes a fixed
 * two-level element tree whose attributes come from the passed bean. Each then closes the tags in
 * reverse order and returns the buffered text, so the methods share no state and may be called in
 * any order. Attributes are always written right after their startTag, as the serializer requires.
 */
package com.fennevex.pernodricard.xmlserializer;

import android.util.Xml;

import com.fennevex.pernodricard.dao.PhotoDAO;
import com.fennevex.pernodricard.dao.RetailerBean;
import com.fennevex.pernodricard.dao.SurveyDAO;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class SurveyRequestXMLSerializer {

	/**
	 * Produces SurveyLst/survey with fourteen attributes. The last five values map null to "", so
	 * rack, shelves, shelves_hot_zone, photo_count and checkInServerId are written even when the
	 * bean holds null for them.
	 */
	public String buildSurveyRequestXml(SurveyDAO surveyDAO) throws Exception {

		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		serializer.setOutput(writer);

		// Declares UTF-8 with standalone false in the prolog. Because the target is a
		// StringWriter, the encoding is only a label, and the caller decides the actual bytes when
		// it sends the string.
		serializer.startDocument("UTF-8", false);

		serializer.startTag("", "SurveyLst");

		serializer.startTag("", "survey");

		serializer.attribute("", "svy_id", surveyDAO.getSurveyId());
		serializer.attribute("", "accLvl", surveyDAO.getAccuracy());
		serializer.attribute("", "lat", surveyDAO.getLatitude());
		serializer.attribute("", "lng", surveyDAO.getLongtitude());
		serializer.attribute("", "retId", surveyDAO.getServerRetailerId());
		serializer.attribute("", "srId", surveyDAO.getSalesmanId());
		serializer.attribute("", "svyDt", surveyDAO.getSurveyDate());
		serializer.attribute("", "svyTym", surveyDAO.getSurveyTime());
		serializer.attribute("", "locPvd", surveyDAO.getLocationProvider());
		serializer.attribute("", "rack", surveyDAO.getNoOfRacks()==null?"":surveyDAO.getNoOfRacks());
		serializer.attribute("", "shelves", surveyDAO.getNoOfShelves()==null?"":surveyDAO.getNoOfShelves());
		serializer.attribute("", "shelves_hot_zone",surveyDAO.getNoOfShelvesInHotZone()==null?"":surveyDAO.getNoOfShelvesInHotZone());
		serializer.attribute("", "photo_count",surveyDAO.getSurveyPhotoCount()==null?"":surveyDAO.getSurveyPhotoCount());
		serializer.attribute("", "checkInServerId",surveyDAO.getCheckInServerId()==null?"":surveyDAO.getCheckInServerId());
		

		serializer.endTag("", "survey");
		serializer.endTag("", "SurveyLst");

		serializer.endDocument();

		return writer.toString();
	}

	/**
	 * Has the same shape as the survey request, but under SoloLst/solo with the names id, Dt and
	 * Tym, and with mgbPhotoCount in place of the rack and shelf counts. Only checkInServerId gets
	 * the null-to-empty mapping.
	 */
	public String buildSurveyMerchandiseVisibilityRequestXml(SurveyDAO surveyDAO) throws Exception {

		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		serializer.setOutput(writer);

		serializer.startDocument("UTF-8", false);
		serializer.startTag("", "SoloLst");
		serializer.startTag("", "solo");
		serializer.attribute("", "id", surveyDAO.getSurveyId());
		serializer.attribute("", "accLvl", surveyDAO.getAccuracy());
		serializer.attribute("", "lat", surveyDAO.getLatitude());
		serializer.attribute("", "lng", surveyDAO.getLongtitude());
		serializer.attribute("", "retId", surveyDAO.getServerRetailerId());
		serializer.attribute("", "srId", surveyDAO.getSalesmanId());
		serializer.attribute("", "Dt", surveyDAO.getSurveyDate());
		serializer.attribute("", "Tym", surveyDAO.getSurveyTime());
		serializer.attribute("", "locPvd", surveyDAO.getLocationProvider());
		serializer.attribute("", "mgbPhotoCount", surveyDAO.getMgbPhotoCount());
		serializer.attribute("", "checkInServerId",surveyDAO.getCheckInServerId()==null?"":surveyDAO.getCheckInServerId());
		
		
		serializer.endTag("", "solo");
		serializer.endTag("", "SoloLst");

		serializer.endDocument();

		return writer.toString();
	}

	/**
	 * Writes a new retailer as Solo/Ret with twenty-eight attributes. They cover address,
	 * contacts, location fix, channel, distributor, route, class and type, plus the app date and
	 * time. route_id is the only value mapped from null to "".
	 */
	public String buildRetailerRequestXml(RetailerBean retailerBean) throws Exception {

		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		serializer.setOutput(writer);

		serializer.startDocument("UTF-8", false);

		serializer.startTag("", "Solo");
		serializer.startTag("", "Ret");
		serializer.attribute("", "add", retailerBean.getAddress());
		serializer.attribute("", "cityId", retailerBean.getCityId());
		serializer.attribute("", "contPrsnNm", retailerBean.getContactPersonName());
		serializer.attribute("", "contPrsnPhn", retailerBean.getContactPersonPhoneNumber());
		serializer.attribute("", "dob", retailerBean.getDob());
		// Before writing, the market name has these characters removed: | ? ~ ! @ # $ % ^ & * ( )
		// { } < > " : + [ ] / and '. So "Main St (East) #2" becomes "Main St East 2". getLocation
		// must not return null, because replaceAll is called on its result.
		serializer.attribute("", "mkt", retailerBean.getLocation().replaceAll("[|?~!@#$%^&*(){}<>*<\":>+\\[\\]/']", ""));
		serializer.attribute("", "lat", retailerBean.getLatitude());
		serializer.attribute("", "lng", retailerBean.getLongitude());
		serializer.attribute("", "nm", retailerBean.getName());
		serializer.attribute("", "channel_id", retailerBean.getRetailerChannelId());
		serializer.attribute("", "display_outlet", retailerBean.getRetailerDisplayOutlet());
		serializer.attribute("", "distributor_id", retailerBean.getRetailerDistributorId());
		serializer.attribute("", "route_id", retailerBean.getRetailerRouteId() == null ? "" : retailerBean.getRetailerRouteId());
		serializer.attribute("", "phn", retailerBean.getPhoneNumber());
		serializer.attribute("", "pin", retailerBean.getPincode());
		serializer.attribute("", "stId", retailerBean.getStateId());
		serializer.attribute("", "mode", retailerBean.getProvider());
		serializer.attribute("", "accuracy_level", retailerBean.getAccuracy());
		serializer.attribute("", "sId", retailerBean.getAddedBySalesmanId());
		serializer.attribute("", "contPrsnNm2", retailerBean.getContactPersonName2());
		serializer.attribute("", "contPrsnPhn2", retailerBean.getContactPersonPhoneNumber2());
		serializer.attribute("", "phn2", retailerBean.getPhoneNumber2());
		serializer.attribute("", "email", retailerBean.getEmail());
		serializer.attribute("", "land", retailerBean.getLandline());
		serializer.attribute("", "retClass_id", retailerBean.getRetailerClassId());	
		serializer.attribute("", "app_date", retailerBean.getRetailerAppDate());
		serializer.attribute("", "app_time", retailerBean.getRetailerAppTime());
		serializer.attribute("", "retType", retailerBean.getRetailerTypeId());
		
		
		serializer.endTag("", "Ret");
		serializer.endTag("", "Solo");

		serializer.endDocument();

		return writer.toString();
	}
	
	/// for edited retailer
	public String buildEditedRetailerRequestXml(RetailerBean retailerBean) throws Exception {

		// Sends a smaller set than the new-retailer request, ten attributes in all. It starts with
		// the server retailer id as retId, which the new-retailer request does not send. The rest
		// are the address, the four phone numbers, email, landline, salesman id and second contact
		// name.
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		serializer.setOutput(writer);

		serializer.startDocument("UTF-8", false);

		serializer.startTag("", "Solo");
		serializer.startTag("", "Ret");
		serializer.attribute("", "retId", retailerBean.getServerRetailerId());
		serializer.attribute("", "add", retailerBean.getAddress());
		serializer.attribute("", "contPrsnPhn", retailerBean.getContactPersonPhoneNumber());
		serializer.attribute("", "contPrsnPhn2", retailerBean.getContactPersonPhoneNumber2());
		serializer.attribute("", "phn", retailerBean.getPhoneNumber());
		serializer.attribute("", "phn2", retailerBean.getPhoneNumber2());
		serializer.attribute("", "email", retailerBean.getEmail());
		serializer.attribute("", "land", retailerBean.getLandline());
		serializer.attribute("", "sId", retailerBean.getAddedBySalesmanId());
		serializer.attribute("", "contPrsnNm2", retailerBean.getContactPersonName2());

		serializer.endTag("", "Ret");
		serializer.endTag("", "Solo");

		serializer.endDocument();

		return writer.toString();
	}
	
	//photo sync update
	public String buildPhotoUploadXml(PhotoDAO photoDAO) throws Exception {

		// Wraps one photo in Transaction/photo: instId comes from the bean's reference id,
		// followed by the photo date, time and type, with the Base64 text in bs64. The whole image
		// string therefore ends up inside a single attribute value of the returned string.
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		serializer.setOutput(writer);

		serializer.startDocument("UTF-8", false);
		serializer.startTag("", "Transaction");
		serializer.startTag("", "photo");
		serializer.attribute("", "instId", photoDAO.getRefId());
		serializer.attribute("", "dt", photoDAO.getPhotoDate());
		serializer.attribute("", "tym", photoDAO.getPhotoTime());
		serializer.attribute("", "phtType", photoDAO.getPhotoType());
		serializer.attribute("", "bs64", photoDAO.getBase64());
		serializer.endTag("", "photo");
		serializer.endTag("", "Transaction");

		serializer.endDocument();

		return writer.toString();
	}
}
