package com.fennevex.pernodricard.network;

import com.fennevex.pernodricard.XMLparsers.AssetTypeHandler;
import com.fennevex.pernodricard.XMLparsers.CSMListHandler;
import com.fennevex.pernodricard.XMLparsers.ComplaintTypeHandler;
import com.fennevex.pernodricard.XMLparsers.HolidayHandler;
import com.fennevex.pernodricard.XMLparsers.SalesmanJointWorkHandler;
import com.fennevex.pernodricard.XMLparsers.VisibilityDetailsHistoryHandler;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.AssetTypeDao;
import com.fennevex.pernodricard.dao.CSMDao;
import com.fennevex.pernodricard.dao.ComplaintDao;
import com.fennevex.pernodricard.dao.ComplaintTypeDao;
import com.fennevex.pernodricard.dao.HolidayDao;
import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.SuggestionDao;
import com.fennevex.pernodricard.dao.VisibilityDetailsDao;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.xmlserializer.SalesmanComplaintXMLSerializer;
import com.fennevex.pernodricard.xmlserializer.SalesmanSuggestionXMLSerializer;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class SyncManager {
	DBManager dbMgr;
	SoloApplication app;
	Connection con;

	private static XMLReader newXMLReader() throws ParserConfigurationException, SAXException {
		XMLReader xmlReader = SAXParserFactory.newInstance().newSAXParser()
				.getXMLReader();
		// Every external entity or DTD named by the document is read as empty text, so parsing
		// never opens the referenced public or system id.
		xmlReader.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		return xmlReader;
	}

	/**
	 * 
	 * @param FILENAME complaint type list XML returned by the server
	 * @return return 0 if success else return the status code
	 */

	private int setComplaintMaster(String FILENAME) {
		Log.i("SyncManager", "setComplaintMaster::start");
		// Starting at 1005 means a server reply of 1005 is returned unchanged, since that branch
		// never reassigns it.
		int statusCode = 1005;
		try {
			XMLReader xmlReader = newXMLReader();
			ComplaintTypeHandler myHandler = new ComplaintTypeHandler();
			xmlReader.setContentHandler(myHandler);

			InputSource isr = new InputSource();
			isr.setCharacterStream(new StringReader(FILENAME));
			xmlReader.parse(isr);
			ResponseStatus stat = myHandler.getStatusCode();

			if (stat.getStatusCode() == 0) {
				List<ComplaintTypeDao> masterComplaintType = myHandler.getMasterComplaintTypeList();
				// The table is cleared before the null and size checks, so a success reply with no
				// rows leaves it empty. A delete or insert failure jumps to the outer catch, which
				// also returns 0, so the caller cannot tell it from success.
				dbMgr.deleteAllRowOfMasterComplaintType();
				if (masterComplaintType != null) {
					if (masterComplaintType.size() > 0) {
						dbMgr.insertIntoMasterComplaintType(masterComplaintType);

					}

				}
				statusCode = 0;
			} else if (stat.getStatusCode() == 1005) {
				// no data to load; a failed delete keeps the status code
				try {
					dbMgr.deleteAllRowOfMasterComplaintType();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			} else { // any other status code is passed on
				statusCode = stat.getStatusCode();
			}

		} catch (IOException e) {
			// failures here are reported as 0
			statusCode = 0;
			e.printStackTrace();
			Log.printStackTrack(e);

		} catch (ParserConfigurationException e) {
			statusCode = 0;
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			statusCode = 0;
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			statusCode = 0;
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setComplaintMaster::stop");
		return statusCode;
	}

	/****************************************************************************************************************************/
	/**
	 * Sends every stored complaint to the server.
	 * 
	 * @return always 0
	 */

	private int sendComplaintDetailData() {
		// Each complaint is sent in its own request. One try wraps the whole loop, so an exception
		// on one complaint skips every complaint after it in this call.
		List<ComplaintDao> complaintDetails = dbMgr.getComplaintDetails();
		// A new Connection is built here; the field con is not used.
		Connection con = new Connection(this.app);
		SalesmanComplaintXMLSerializer complaintXmlSerializer = new SalesmanComplaintXMLSerializer();
		String writer = null;
		try {
			for (ComplaintDao complaint : complaintDetails) {
				// Rows without a local id are skipped, since the update after a reply is keyed on
				// it.
				if (complaint.getComplaintLocalId() != null
						&& complaint.getComplaintLocalId() != "") {

					Log.i("SyncManager", "sendComplaintDetailData::start");

					writer = complaintXmlSerializer
							.writeUsingXMLSerializer(complaint);
					String fileName = con.sendComplaintData(writer);
					XMLReader xmlReader = newXMLReader();
					SalesmanJointWorkHandler myHandler = new SalesmanJointWorkHandler();
					xmlReader.setContentHandler(myHandler);
					InputSource isr = new InputSource();
					isr.setCharacterStream(new StringReader(fileName));
					xmlReader.parse(isr);
					ResponseStatus stat = myHandler.getStatus();
					// Status 0 and 1012 both update the row through its local id; any other code
					// leaves it as it was.
					if (stat.getStatusCode() == 0) {
						dbMgr.updateIntoComplaintDetailsTable(complaint
								.getComplaintLocalId());
					} else if (stat.getStatusCode() == 1012) {
						dbMgr.updateIntoComplaintDetailsTable(complaint
								.getComplaintLocalId());
					}
					Log.i("SyncManager", "sendComplaintDetailData::stop");

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}

		return 0;
	}

	/****************************************************************************************************************************/
	/** Suggestion Details Data Sync **/
	/**
	 * Sends every stored suggestion to the server.
	 * 
	 * @return always 0
	 */

	private int sendSuggestionDetailData() {
		// Same flow as the complaint send: one request per row, and one exception ends the loop.
		List<SuggestionDao> suggestionDetails = dbMgr.getSuggestionDetails();
		Connection con = new Connection(this.app);
		SalesmanSuggestionXMLSerializer complaintXmlSerializer = new SalesmanSuggestionXMLSerializer();
		String writer = null;

		try {

			for (SuggestionDao suggestion : suggestionDetails) {
				if (suggestion.getSuggestionLocalId() != null
						&& suggestion.getSuggestionLocalId() != "") {

					Log.i("SyncManager", "sendSuggestionDetailData::start");
					writer = complaintXmlSerializer
							.writeUsingXMLSerializer(suggestion);
					String fileName = con.sendSuggestionData(writer);
					XMLReader xmlReader = newXMLReader();
					SalesmanJointWorkHandler myHandler = new SalesmanJointWorkHandler();
					xmlReader.setContentHandler(myHandler);
					InputSource isr = new InputSource();
					isr.setCharacterStream(new StringReader(fileName));
					xmlReader.parse(isr);
					ResponseStatus stat = myHandler.getStatus();
					// As for complaints, 0 and 1012 both update the row.
					if (stat.getStatusCode() == 0) {
						dbMgr.updateIntoSuggestionDetailsTable(suggestion
								.getSuggestionLocalId());
					} else if (stat.getStatusCode() == 1012) {
						dbMgr.updateIntoSuggestionDetailsTable(suggestion
								.getSuggestionLocalId());
					}

					Log.i("SyncManager", "sendSuggestionDetailData::stop");

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}

		return 0;
	}

	/****************************************************************************************************************************/

	int syncMasterAssetType() throws Exception {
		String FILENAME = null;
		Log.i("SyncManager", "syncMasterAssetType::start");
		// Needs the field con set beforehand. Errors from the request go to the caller; only
		// parsing and database errors become status codes.
		FILENAME = con.getMasterAssetType();
		Log.i("SyncManager", "syncMasterAssetType::stop");
		// A null reply makes the StringReader constructor throw, which setMasterAssetType returns
		// as 1007.
		return setMasterAssetType(FILENAME);
	}

	/**
	 * 
	 * @param FILENAME asset type list XML returned by the server
	 * @return return 0 if success else return the status code
	 */

	private int setMasterAssetType(String FILENAME) {

		Log.i("SyncManager", "setMasterAssetType::start");
		// 1005 passes a server 1005 through unchanged. Parse failures give 1007 here, not the 0
		// used for complaint types.
		int statusCode = 1005;
		try {
			XMLReader xmlReader = newXMLReader();
			AssetTypeHandler myHandler = new AssetTypeHandler();
			xmlReader.setContentHandler(myHandler);
			InputSource isr = new InputSource();
			isr.setCharacterStream(new StringReader(FILENAME));

			xmlReader.parse(isr);

			ResponseStatus stat = myHandler.getStatusCode();

			if (stat.getStatusCode() == 0) {

				// database failures are logged and keep the success code
				try {
					List<AssetTypeDao> masterAssetType = myHandler.getMasterAssetTypeList();
					// Cleared before the insert; if the insert fails, the table stays empty and 0
					// is still returned.
					dbMgr.deleteAllRowOfMasterAssetType();
					if (masterAssetType != null) {// got data in xml file
						if (masterAssetType.size() > 0) {
							dbMgr.insertIntoMasterAssetType(masterAssetType);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
				statusCode = 0;

			}

			else if (stat.getStatusCode() == 1005) {

				// no data to load
				try {
					dbMgr.deleteAllRowOfMasterAssetType();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}

			else { // any other status code is passed on
				statusCode = stat.getStatusCode();
			}

		} catch (IOException e) {
			statusCode = 1007;
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			statusCode = 1007;
			e.printStackTrace();
			Log.printStackTrack(e);

		} catch (SAXException e) {
			statusCode = 1007;
			e.printStackTrace();
			Log.printStackTrack(e);

		} catch (Exception e) {
			statusCode = 1007;
			e.printStackTrace();
			Log.printStackTrack(e);

		}
		Log.i("SyncManager", "setMasterAssetType::stop");
		return statusCode;
	}

	/** this method is call for csmlist xml parser code */
	/********************* CSM List Sync Code Start **************************/
	int syncCSMList() throws Exception {
		String FILENAME = null;
		Log.i("SyncManager", "syncCSMList::start");
		// Needs the field con set beforehand; a null reply comes back from setCSMList as 1007.
		FILENAME = con.getCSMList();
		Log.i("SyncManager", "syncCSMList::stop");
		return setCSMList(FILENAME);
	}

	private int setCSMList(String FILENAME) {

		Log.i("SyncManager", "setCSMList::start");
		// 1005 passes a server 1005 through unchanged; parse failures give 1007.
		int statusCode = 1005;
		try {
			XMLReader xmlReader = newXMLReader();
			CSMListHandler myHandler = new CSMListHandler();
			xmlReader.setContentHandler(myHandler);
			InputSource isr = new InputSource();
			isr.setCharacterStream(new StringReader(FILENAME));
			xmlReader.parse(isr);
			ResponseStatus stat = myHandler.getStatusCode();
			if (stat.getStatusCode() == 0) {
				// database failures are logged and keep the success code
				try {
					List<CSMDao> masterCsmList = myHandler.getMasterCSMList();
					// Cleared before the insert; an insert failure leaves the table empty but
					// still returns 0.
					dbMgr.deleteAllRowOfMasterCSMList();
					if (masterCsmList != null) {
						if (masterCsmList.size() > 0) {
							dbMgr.insertIntoCSMTable(masterCsmList);
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
				statusCode = 0;
			} else if (stat.getStatusCode() == 1005) {
				// no data to load
				try {
					dbMgr.deleteAllRowOfMasterCSMList();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			} else { // any other status code is passed on
				statusCode = stat.getStatusCode();
			}

		} catch (IOException e) {
			statusCode = 1007;
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			statusCode = 1007;
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			statusCode = 1007;
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			statusCode = 1007;
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setCSMList::stop");
		return statusCode;
	}

	int syncHolidayMaster() throws Exception {
		String FILENAME = null;
		Log.i("SyncManager", "syncHolidayMaster::start");
		// Needs the field con set beforehand; a null reply comes back from setHolidayMaster as
		// 1007.
		FILENAME = con.getHolidayMasterData();
		Log.i("SyncManager", "syncHolidayMaster::stop");
		return setHolidayMaster(FILENAME);
	}

	private int setHolidayMaster(String FILENAME) {

		Log.i("SyncManager", "setHolidayMaster::start");
		int statusCode = 1005;
		try {

			XMLReader xmlReader = newXMLReader();
			HolidayHandler myHandler = new HolidayHandler();
			xmlReader.setContentHandler(myHandler);
			InputSource isr = new InputSource();
			isr.setCharacterStream(new StringReader(FILENAME));
			xmlReader.parse(isr);
			ResponseStatus stat = myHandler.getStatusCode();

			if (stat.getStatusCode() == 0) {

				// database failures are logged and keep the success code
				try {
					List<HolidayDao> masterHoliday = myHandler.getHolidayData();

					// Cleared before the insert; an insert failure leaves the table empty but
					// still returns 0.
					dbMgr.deleteAllRowOfMasterHoliday();
					if (masterHoliday != null) {// got data in xml file
						if (masterHoliday.size() > 0) {

							dbMgr.insertIntoMasterHoliday(masterHoliday);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
				statusCode = 0;

			}

			else if (stat.getStatusCode() == 1005) {

				// no data to load
				try {
					dbMgr.deleteAllRowOfMasterHoliday();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}

			else { // any other status code is passed on
				statusCode = stat.getStatusCode();
			}

		} catch (IOException e) {
			statusCode = 1007;
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			statusCode = 1007;
			e.printStackTrace();
			Log.printStackTrack(e);

		} catch (SAXException e) {
			statusCode = 1007;
			e.printStackTrace();
			Log.printStackTrack(e);

		} catch (Exception e) {
			statusCode = 1007;
			e.printStackTrace();
			Log.printStackTrack(e);

		}
		Log.i("SyncManager", "setHolidayMaster::stop");
		return statusCode;
	}

	// Visibility Details History List
	int syncVisibilityHistoryList() throws Exception {
		String FILENAME = null;
		Log.i("SyncManager", "syncVisibilityHistoryList::start");
		// Needs the field con set beforehand; a null reply comes back from
		// setVisibilityHistoryList as 1007.
		FILENAME = con.getVisibilityDetailsHistoryList();
		Log.i("SyncManager", "syncVisibilityHistoryList::stop");
		return setVisibilityHistoryList(FILENAME);
	}

	private int setVisibilityHistoryList(String FILENAME) {
		Log.i("SyncManager", "setVisibilityHistoryList::start");
		// Starts at 0, unlike the other lists, but every branch and catch below assigns it.
		int statusCode = 0;
		try {
			XMLReader xmlReader = newXMLReader();
			VisibilityDetailsHistoryHandler myHandler = new VisibilityDetailsHistoryHandler();
			xmlReader.setContentHandler(myHandler);
			InputSource isr = new InputSource();
			isr.setCharacterStream(new StringReader(FILENAME));
			xmlReader.parse(isr);
			ResponseStatus stat = myHandler.getStatusCode();
			if (stat.getStatusCode() == 0) {
				// database failures are logged and keep the success code
				try {
					List<VisibilityDetailsDao> masterVisibilityDetailsList = myHandler
							.getMasterVisibilityDetailsList();
					// Rows are inserted one at a time. A failure part way keeps the rows already
					// written and still returns 0.
					dbMgr.deleteAllRowOfTableVisibilityDetails();
					if (masterVisibilityDetailsList != null) {
						if (masterVisibilityDetailsList.size() > 0) {
							for (int iCntr = 0; iCntr < masterVisibilityDetailsList
									.size(); iCntr++) {

								dbMgr.insertIntoVisibilityDetailsTable(masterVisibilityDetailsList
										.get(iCntr));
							}

						}

					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
				statusCode = 0;
			} else if (stat.getStatusCode() == 1005) {
				// Not wrapped like the other lists, so a delete failure goes to the outer catch.
				// Either way a server 1005 is returned as 1007 here, not passed through.
				dbMgr.deleteAllRowOfTableVisibilityDetails();
				// no data to load
				statusCode = 1007;
			} else { // any other status code is passed on
				statusCode = stat.getStatusCode();
			}

		} catch (IOException e) {
			statusCode = 1007;
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			statusCode = 1007;
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			statusCode = 1007;
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			statusCode = 1007;
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setVisibilityHistoryList::stop");
		return statusCode;
	}

	// Master Signage Type Details
	int syncMasterSignageType() throws Exception {
		String FILENAME = null;
		Log.i("SyncManager", "syncMasterSignageType::start");
		// Needs the field con set beforehand; errors from the request go to the caller.
		FILENAME = con.getMasterSignageType();
		Log.i("SyncManager", "syncMasterSignageType::stop");
		return setMasterSignageType(FILENAME);
	}

}
