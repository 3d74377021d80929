package com.fennevex.pernodricard.network;

import android.location.Geocoder;

import com.fennevex.pernodricard.XMLparsers.AllowanceHandler;
import com.fennevex.pernodricard.XMLparsers.AttendanceHandler;
import com.fennevex.pernodricard.XMLparsers.GcmReplyMessageHandler;
import com.fennevex.pernodricard.XMLparsers.LocationIdHandler;
import com.fennevex.pernodricard.XMLparsers.PaymentCollectionHandler;
import com.fennevex.pernodricard.XMLparsers.TroubleTicketsReplyMessageHandler;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.AllowanceDAONew;
import com.fennevex.pernodricard.dao.AttendanceDAO;
import com.fennevex.pernodricard.dao.ChequeImageBean;
import com.fennevex.pernodricard.dao.GcmMessageDAO;
import com.fennevex.pernodricard.dao.LocationTrackBean;
import com.fennevex.pernodricard.dao.PaymentCollectionBean;
import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.TroubleTicketsDAO;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.xmlserializer.AllowanceXMLSerializerNew;
import com.fennevex.pernodricard.xmlserializer.AttendanceXMLSerializer;
import com.fennevex.pernodricard.xmlserializer.ChequeImageXMLSerializer;
import com.fennevex.pernodricard.xmlserializer.GcmReplyMessageXMLSerializer;
import com.fennevex.pernodricard.xmlserializer.LocationTrackingXMLSerializer;
import com.fennevex.pernodricard.xmlserializer.PaymentCollectionXMLSerializer;
import com.fennevex.pernodricard.xmlserializer.TroubleTicketsReplyMessageXMLSerializer;
import java.io.StringReader;
import java.util.List;
import java.util.Locale;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Pushes locally stored records to the server one at a time and clears or marks each local row
 * according to the status code in the server's XML reply. In every method, 1004 or 1001 stops the
 * batch and is returned to the caller. Any other non-zero code leaves the row in place for a later
 * run.
 */
public class SyncManager {
	SoloApplication app;
	DBManager dbMgr;
	Geocoder geocoder;
	
	/**
	 * Sends each allowance in turn and returns 0, or 1004 or 1001 as soon as the server reports
	 * one of those. The try sits inside the loop, so an exception on one allowance is logged and
	 * the next one is still sent.
	 */
	private int uploadTADA(List<AllowanceDAONew> tadaList) throws Exception{
		Log.i("SyncManager", "uploadPhoto::start");

		Connection connection = new Connection(app);
		AllowanceXMLSerializerNew appXmlSerializer = new AllowanceXMLSerializerNew();
		
		for (AllowanceDAONew daObj : tadaList) {
			
			try {
				String response = connection.uploadTADA(appXmlSerializer.writeUsingXMLSerializer(daObj));
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				
				AllowanceHandler xmlhandler = new AllowanceHandler();
									
				xr.setContentHandler(xmlhandler);
				
				InputSource is = new InputSource();
				is.setCharacterStream(new StringReader(response));
			
				xr.parse(is);
				
				ResponseStatus status = xmlhandler.getStatus();
				if (status.getStatusCode() == 0) {
					dbMgr.deleteAllowanceById(daObj.getId());
					// With a server ID set, photos are keyed by the server allowance id on both
					// sides. Otherwise the local allowance id is remapped to the server one.
					if(app.getServerID() != null && !app.getServerID().equals("")){						
						dbMgr.updatePhoto(xmlhandler.getAllownce_id(),xmlhandler.getAllownce_id());
					}else{
						dbMgr.updatePhoto(daObj.getId(),xmlhandler.getAllownce_id());
					}					
				}								
				
				if (status.getStatusCode() == 1004 || status.getStatusCode() == 1001) {
					return status.getStatusCode();						
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			
		}
		
		Log.i("SyncManager", "uploadPhoto::stop");
		return 0;
	}	
	
	/*
	 * Method to upload location details of the user 
	 */
	public synchronized int uploadLocationTrackDataToServer()
			throws Exception {
		Log.i("SyncManager", "uploadLocationTrackDataToServer::start");
		int statusCode = sendLocationTrackerDetails();
		
		// Returns the same value as the normal path, only without the stop log entry.
		if ((statusCode == 1004) || (statusCode == 1001))
			return statusCode;
		
		Log.i("SyncManager", "uploadLocationTrackDataToServer::stop");
		return statusCode;
	}
	
	private int sendGcmReplyMessageDetails() {
		Log.i("SyncManager", "sendGcmReplyMessageDetails::start");

		List<GcmMessageDAO> messageList = dbMgr
				.getPendingReplyMessagesFromGcmMessagesList();

		Connection connection = new Connection(app);
		GcmReplyMessageXMLSerializer gcmReplyMessageXMLSerializer = new GcmReplyMessageXMLSerializer();

		try {
			// The try wraps the whole loop, so one failed send or unparsable reply ends the batch.
			// Remaining rows wait for the next run.
			for (GcmMessageDAO messageObj : messageList) {

				String response = connection
						.sendGcmReplyMessageAndGetResponse(gcmReplyMessageXMLSerializer
								.writeUsingXMLSerializer(messageObj));

				// Parse "response" XML to get status
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();

				XMLReader xr = sp.getXMLReader();

				GcmReplyMessageHandler xmlhandler = new GcmReplyMessageHandler();

				xr.setContentHandler(xmlhandler);
				xr.parse(new InputSource(new StringReader(response)));

				ResponseStatus status = xmlhandler.getStatus();
				if (status.getStatusCode() == 0) {
					dbMgr.updateGcmReplyMessageStatus(messageObj
							.getMessageId());
				}

				// 1012 is handled like success, so the row is not offered again.
				if (status.getStatusCode() == 1012) {
					dbMgr.updateGcmReplyMessageStatus(messageObj.getMessageId());
				} else if (status.getStatusCode() == 1004
						|| status.getStatusCode() == 1001) {
					return status.getStatusCode();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}

		Log.i("SyncManager", "sendGcmReplyMessageDetails::stop");
		return 0;
	}
	
	
	private int sendTroubleTicketsReplyMessageDetails() {
		Log.i("SyncManager", "sendTroubleTicketsReplyMessageDetails::start");

		List<TroubleTicketsDAO> messageList = dbMgr
				.getPendingReplyMessagesFromTroubleTicketsList();

		Connection connection = new Connection(app);
		TroubleTicketsReplyMessageXMLSerializer troubleTicketsReplyMessageXMLSerializer = new TroubleTicketsReplyMessageXMLSerializer();

		try {
			for (TroubleTicketsDAO messageObj : messageList) {

				String response = connection
						.sendTroubleTicketsReplyMessageAndGetResponse(troubleTicketsReplyMessageXMLSerializer
								.writeUsingXMLSerializer(messageObj));

				// Parse "response" XML to get status
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();

				XMLReader xr = sp.getXMLReader();

				TroubleTicketsReplyMessageHandler xmlhandler = new TroubleTicketsReplyMessageHandler();

				xr.setContentHandler(xmlhandler);
				xr.parse(new InputSource(new StringReader(response)));

				ResponseStatus status = xmlhandler.getStatus();
				if (status.getStatusCode() == 0) {
					dbMgr.updateTroubleTicketReplyMessageStatus(messageObj
							.getTroubleTicketId());
				}

				if (status.getStatusCode() == 1012) {
					dbMgr.updateTroubleTicketReplyMessageStatus(messageObj
							.getTroubleTicketId());
				} else if (status.getStatusCode() == 1004
						|| status.getStatusCode() == 1001) {
					return status.getStatusCode();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}

		Log.i("SyncManager", "sendTroubleTicketsReplyMessageDetails::stop");
		return 0;
	}
	
	private int sendPaymentCollectionInfo(){
		Log.i("SyncManager", "sendPaymentCollectionInfo::start");
		List<PaymentCollectionBean> paymentCollectionList = dbMgr
				.getPaymentCollectionList();

		Connection connection = new Connection(app);
		PaymentCollectionXMLSerializer collectionXMLSerializer = new PaymentCollectionXMLSerializer();

		try {
			for (PaymentCollectionBean messageObj : paymentCollectionList) {

				String response = connection
						.sendPaymentCollectionAndGetResponse(collectionXMLSerializer
								.writeUsingXMLSerializer(messageObj));

				// Parse "response" XML to get status
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();

				XMLReader xr = sp.getXMLReader();

				PaymentCollectionHandler xmlhandler = new PaymentCollectionHandler();

				xr.setContentHandler(xmlhandler);
				xr.parse(new InputSource(new StringReader(response)));

				ResponseStatus status = xmlhandler.getStatus();
				if (status.getStatusCode() == 0) {
					// Cheque image rows of this payment get the server payment id and "7" before
					// the payment row itself is deleted.
					dbMgr.updateChequeImage(xmlhandler.getServerPayId(), messageObj.getPaymentId(), "7");
					dbMgr.deleteAllRowOfPaymentCollection(messageObj.getPaymentId());
				}

				if (status.getStatusCode() == 1012) {
					dbMgr.updateChequeImage(xmlhandler.getServerPayId(), messageObj.getPaymentId(), "7");
					dbMgr.deleteAllRowOfPaymentCollection(messageObj.getPaymentId());
				} else if (status.getStatusCode() == 1004
						|| status.getStatusCode() == 1001) {
					return status.getStatusCode();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}

		Log.i("SyncManager", "sendPaymentCollectionInfo::stop");
		return 0;
	}
	
	private int sendChequeImageInfo(){
		Log.i("SyncManager", "sendChequeImageInfo::start");
		List<ChequeImageBean> chequeImageList = dbMgr
				.getChequeImageList();
		
		// An empty list returns 0 without opening a connection.
		if(chequeImageList.size()>0){
			
			Connection connection = new Connection(app);
	
			try {
				for (ChequeImageBean messageObj : chequeImageList) {
					// Each image is re-read by its id, and that fresh record, not the list entry,
					// is serialized and later deleted.
					ChequeImageBean messageObjTemp=dbMgr.getChequeImageInfoList(messageObj.getImageId());
					
					String response = connection
							.sendChequeImageAndGetResponse(new ChequeImageXMLSerializer().
									writeUsingXMLSerializer(messageObjTemp,("" + app.getSalesmanId())));
	
					// Parse "response" XML to get status
					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp = spf.newSAXParser();
	
					XMLReader xr = sp.getXMLReader();
	
					PaymentCollectionHandler xmlhandler = new PaymentCollectionHandler();
	
					xr.setContentHandler(xmlhandler);
					xr.parse(new InputSource(new StringReader(response)));
	
					ResponseStatus status = xmlhandler.getStatus();
					if (status.getStatusCode() == 0) {
						dbMgr.deleteAllRowOfChequeImage(messageObjTemp.getImageId());
					}
	
					if (status.getStatusCode() == 1012) {
						dbMgr.deleteAllRowOfChequeImage(messageObjTemp.getImageId());
					} else if (status.getStatusCode() == 1004
							|| status.getStatusCode() == 1001) {
						return status.getStatusCode();
					}
				}
	
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
	
			Log.i("SyncManager", "sendChequeImageInfo::stop");
			return 0;
		}
		return 0;
	}
	
		private int sendLocationTrackerDetails() {
			// A new Geocoder is built on every run, using the device's current default locale.
			geocoder = new Geocoder(app, Locale.getDefault());

			Log.i("SyncManager", "sendLocationTrackerDetails::start");

			List<LocationTrackBean> messageList = dbMgr.getLocTrackList();

			Connection connection = new Connection(app);
			LocationTrackingXMLSerializer gcmReplyMessageXMLSerializer = new LocationTrackingXMLSerializer();

			try {
				for (LocationTrackBean messageObj : messageList) {

					double lat = 0.0;
					// An unparsable latitude or longitude is left at 0.0 rather than skipping the
					// row.
					try{
					
						lat = Double.parseDouble(messageObj.getLocLat()); 
					
					}catch (Exception e){
						
					}
					
					double lon = 0.0;
					try{
						
					 lon = Double.parseDouble(messageObj.getLocLong()); 
					
					}catch (Exception e){
						
					}

					// Resolve an address only when a position is known
					try {
						// The address is looked up only when at least one coordinate is non-zero.
						// A point at exactly 0.0, 0.0 is sent with an empty address. A lookup
						// failure is only printed and the row is still sent.
						if(lat != 0.0 || lon != 0.0){
							messageObj.setAddress(getAddress(lat, lon));
						}else{
							messageObj.setAddress("");
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}

					String response = connection
							.sendLocationDetailsAndGetResponse(gcmReplyMessageXMLSerializer
									.writeUsingXMLSerializer(messageObj));

					// Parse "response" XML to get status
					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp = spf.newSAXParser();

					XMLReader xr = sp.getXMLReader();

					LocationIdHandler xmlhandler = new LocationIdHandler();

					xr.setContentHandler(xmlhandler);
					xr.parse(new InputSource(new StringReader(response)));

					ResponseStatus status = xmlhandler.getStatus();
					if (status.getStatusCode() == 0) {
						dbMgr.deleteLocationByLocTrackId(messageObj
								.getRowId());
						Log.i("UPLOAD GPS & NETWORK ", "SUCCESSFULLY");
					}

					if (status.getStatusCode() == 1012) {
						dbMgr.deleteLocationByLocTrackId(messageObj
								.getRowId());
					} else if (status.getStatusCode() == 1004
							|| status.getStatusCode() == 1001) {
						return status.getStatusCode();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}

			Log.i("SyncManager", "sendLocationTrackerDetails::stop");

			return 0;

		}
		
		
	private int sendAttendance() {
		Log.i("SyncManager", "sendAttendance::start");
		Log.i("SyncManager", "Sending attendance");

		List<AttendanceDAO> attendanceList = dbMgr.getAttendanceList();

		Connection connection = new Connection(app);
		AttendanceXMLSerializer attendanceXMLSerializer = new AttendanceXMLSerializer();

		try {
			for (AttendanceDAO messageObj : attendanceList) {

				String xml = attendanceXMLSerializer
						.writeUsingXMLSerializer(messageObj);

				// A type other than "1", "2" or "3" leaves this empty. Parsing an empty reply
				// throws, and the outer catch then ends the batch.
				String response = "";

				if (messageObj.getType().equals("1")) {
					response = connection.getStartAttendanceXML(xml);
				} else if (messageObj.getType().equals("2")) {
					response = connection.getEndAttendanceXML(xml);
				} else if (messageObj.getType().equals("3")) {
					response = connection.getAbsentAttendanceXML(xml);
				}

				// Parse "response" XML to get status
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();

				XMLReader xr = sp.getXMLReader();

				AttendanceHandler xmlhandler = new AttendanceHandler();

				xr.setContentHandler(xmlhandler);
				xr.parse(new InputSource(new StringReader(response)));

				ResponseStatus status = xmlhandler.getStatus();
				if (status.getStatusCode() == 0) {
					// A 0 status with an empty server attendance id leaves the row unmarked, so it
					// is sent again next run.
					if (!xmlhandler.getServerAttendanceId().equals("")) {
						dbMgr.updateAttendanceTable(messageObj
								.getAttendanceId());
					}
				}

				// 1010 and 1011 also mark the attendance row as done.
				if (status.getStatusCode() == 1010) {
					dbMgr.updateAttendanceTable(messageObj.getAttendanceId());
				}

				if (status.getStatusCode() == 1011) {
					dbMgr.updateAttendanceTable(messageObj.getAttendanceId());
				} else if (status.getStatusCode() == 1004
						|| status.getStatusCode() == 1001) {
					return status.getStatusCode();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}

		Log.i("SyncManager", "sendAttendance::stop");
		return 0;
	}
	
}
