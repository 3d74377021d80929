package com.fennevex.pernodricard.XMLparsers;

import com.fennevex.pernodricard.dao.DistanceTrackingBean;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reads the tracking settings reply: the Sts code (read as LocationTrackFetchingDataHandler reads
 * it), then one trackingSetting element per tracking kind, "L" for location and "D" for distance.
 * The screens that receive this handler read rows 0 and 1, so the reply carries both kinds.
 */
public class DistanceAndLocationTrackFetchingDataHandler extends LocationTrackFetchingDataHandler
{

	private List<DistanceTrackingBean> mDistanceAndLocationTrackingList;

	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException
	{
		super.startElement(uri, localName, qName, atts);
		if (localName.equalsIgnoreCase("Sts"))
		{
			// The list is created by a Sts with code 0, so the rows must follow it.
			if (getStatus().getStatusCode() == 0)
			{
				mDistanceAndLocationTrackingList = new ArrayList<DistanceTrackingBean>();
			}
		}
		else if (localName.equalsIgnoreCase("trackingSetting"))
		{
			DistanceTrackingBean bean = new DistanceTrackingBean();
			bean.setStr_tracking_type(atts.getValue("tracking_type"));
			bean.setStr_tracking_based_on(atts.getValue("tracking_based_on"));
			bean.setStr_start_time(atts.getValue("start_time"));
			bean.setStr_ends_time(atts.getValue("end_time"));
			bean.setStr_time_interval_val(atts.getValue("time_interval"));
			bean.setStr_status(atts.getValue("status"));
			mDistanceAndLocationTrackingList.add(bean);
		}
	}

	/**
	 * Null until a Sts with code 0 has been parsed.
	 */
	public List<DistanceTrackingBean> getmDistanceAndLocationTrackingList()
	{
		return mDistanceAndLocationTrackingList;
	}
}
