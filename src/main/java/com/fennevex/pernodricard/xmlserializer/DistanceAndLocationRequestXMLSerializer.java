/*
 * Serialises one location-tracking sample into a trackingAct root holding a single actDet element.
 * Its attributes carry the salesman id, tracking type, coordinates, total distance travelled, GPS
 * accuracy and provider, and the app's time and date.
 */
package com.fennevex.pernodricard.xmlserializer;

import android.util.Xml;

import com.fennevex.pernodricard.dao.DistanceAndLocationTrackingDataBean;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class DistanceAndLocationRequestXMLSerializer {

	public String buildDistanceAndLocationRequestXml(
			DistanceAndLocationTrackingDataBean distanceLocBean)
			throws Exception {

		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		serializer.setOutput(writer);

		serializer.startDocument("UTF-8", false);
		serializer.startTag("", "trackingAct");
		serializer.startTag("", "actDet");

		// Values are passed straight from the bean's getters with no null-to-empty substitution,
		// so each getter's result goes to the serializer as is.
		serializer.attribute("", "salesman_id",
				distanceLocBean.getStr_salesman_id());
		serializer.attribute("", "tracking_type",
				distanceLocBean.getStr_tracking_type());
		serializer.attribute("", "lat", distanceLocBean.getStr_lat());
		serializer.attribute("", "lng", distanceLocBean.getStr_lng());
		serializer.attribute("", "distance_traveled",
				distanceLocBean.getStr_tot_distance_traveled());
		serializer.attribute("", "gps_accuracy",
				distanceLocBean.getStr_gps_accuracy());

		serializer.attribute("", "gps_provider",
				distanceLocBean.getStr_gps_provider());
		// Attribute names differ from the bean's getter names: getStr_curr_time feeds app_time and
		// getStr_current_date feeds app_date.
		serializer.attribute("", "app_time",
				distanceLocBean.getStr_curr_time());
		serializer.attribute("", "app_date",
				distanceLocBean.getStr_current_date());

		serializer.endTag("", "actDet");
		serializer.endTag("", "trackingAct");
		serializer.endDocument();
		return writer.toString();

	}

}
