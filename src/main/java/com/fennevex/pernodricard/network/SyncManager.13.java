package com.fennevex.pernodricard.network;
import com.fennevex.pernodricard.XMLparsers.AttendanceMasterHandler;
import com.fennevex.pernodricard.XMLparsers.LeadershipScoreHandler;
import com.fennevex.pernodricard.XMLparsers.MgbReportHandler;
import com.fennevex.pernodricard.XMLparsers.MonthlyPjpHandler;
import com.fennevex.pernodricard.XMLparsers.NoActivityHandler;
import com.fennevex.pernodricard.XMLparsers.NormsGapHandler;
import com.fennevex.pernodricard.XMLparsers.OrderIdHandler;
import com.fennevex.pernodricard.XMLparsers.RetailerInfoHandler;
import com.fennevex.pernodricard.XMLparsers.SalesmanJointWorkHandler;
import com.fennevex.pernodricard.XMLparsers.ScoregapHandler;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.AttendnaceTypeDao;
import com.fennevex.pernodricard.dao.LeadershipScoreDao;
import com.fennevex.pernodricard.dao.MgbReportDao;
import com.fennevex.pernodricard.dao.MonthlyPjpDao;
import com.fennevex.pernodricard.dao.NoActivityDao;
import com.fennevex.pernodricard.dao.NoActivityReasonDao;
import com.fennevex.pernodricard.dao.NormsGapDao;
import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.RetailerInfoDao;
import com.fennevex.pernodricard.dao.ScoreGapDao;
import com.fennevex.pernodricard.dao.SurveyQuestionAnswerDao;
import com.fennevex.pernodricard.dao.SurveyQuestionAnswerDetailDao;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.xmlserializer.NoActivitySerializer;
import com.fennevex.pernodricard.xmlserializer.SurveyQuestionsCompetitorSerializer;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Pulls master and report data from the server, parses each XML response with SAX, and replaces
 * the matching local tables; it also pushes pending local records and clears them once the server
 * accepts them.
 */
public class SyncManager {
	SoloApplication app;
	Connection con;
	DBManager dbMgr;

	/**
	 * Sends each stored competitor survey with its detail answers, one request per survey, and
	 * deletes the survey locally once the server accepts it. Always returns 0, whatever the
	 * outcome.
	 */
	private int sendSurveyQuestionsForCompetiteorActivity() {
		Log.i("SyncManager", "sendSurveyQuestionsForCompetiteorActivity::start");
		try {
			List<SurveyQuestionAnswerDao> surveydata = dbMgr.getAllCompetitorSurveyQuestion();

			// An exception on any row ends the whole loop, so later rows stay queued and go out on
			// the next call; rows already sent are already deleted.
			for (int i = 0; i < surveydata.size(); i++) {
				SurveyQuestionAnswerDao surveyQuestionAnswer = surveydata.get(i);

				List<SurveyQuestionAnswerDetailDao> surveyDetailAnswer = dbMgr
						.getAllSurveyDetailQuestionAnswerBySurveyId(surveyQuestionAnswer.getSurveyId());
				SurveyQuestionsCompetitorSerializer serializeInstance = new SurveyQuestionsCompetitorSerializer();
				String questionsxml = serializeInstance.writeUsingXMLSerializer(surveyQuestionAnswer, surveyDetailAnswer);

				// A new Connection is made for each survey; this local variable hides the field of
				// the same name.
				Connection con = new Connection(app);
				String response = con.sendCompetitorActivityForQuestions(questionsxml);

				Log.d("sendSurveyQuestionsForCompetiteorActivity Response xml", "" + response);

				SAXParserFactory factory = SAXParserFactory.newInstance();
				SAXParser xmlParser = factory.newSAXParser();
				XMLReader xmlReader = xmlParser.getXMLReader();
				OrderIdHandler orderIdHanler = new OrderIdHandler();
				xmlReader.setContentHandler(orderIdHanler);

				InputSource inputSourceStorecat = new InputSource();
				// A null response makes the StringReader throw, which ends the loop through the
				// catch below.
				inputSourceStorecat.setCharacterStream(new StringReader(response));
				xmlReader.parse(inputSourceStorecat);

				ResponseStatus status = orderIdHanler.getStatus();
				// Codes 0 and 1012 both remove the local row so it is not sent again; any other
				// code keeps the row for the next sync.
				if (status.getStatusCode() == 0) {
					dbMgr.deleteRowOfCompetitorSurveyQuestionTableBylocalSurveyId(surveyQuestionAnswer.getSurveyId());
				} else if (status.getStatusCode() == 1012) {
					dbMgr.deleteRowOfCompetitorSurveyQuestionTableBylocalSurveyId(surveyQuestionAnswer.getSurveyId());
				}

			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);
		}
		Log.i("SyncManager", "sendSurveyQuestionsForCompetiteorActivity::stop");
		return 0;
	}

	/**
	 * Network errors from the connection reach the caller, but parse errors are only logged and
	 * give null.
	 */
	public List<LeadershipScoreDao> fetchLeadershipScoreData() throws Exception {
		Log.i("SyncManager", "fetchLeadershipScoreData::start");
		String response = con.getLeadershipScoreData();
		Log.i("SyncManager", "fetchLeadershipScoreData::stop");
		return setLeadershipScoreData(response);
	}

	/**
	 * Returns the parsed list only when the status code is 0; any other code or any parse failure
	 * returns null, so callers must check for null.
	 */
	private List<LeadershipScoreDao> setLeadershipScoreData(String response) {
		Log.i("SyncManager", "setLeadershipScoreData::start");
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();

			LeadershipScoreHandler leadershipScoreHanadler = new LeadershipScoreHandler();
			xmlR.setContentHandler(leadershipScoreHanadler);

			InputSource inputSourceStorecat = new InputSource();
			inputSourceStorecat.setCharacterStream(new StringReader(response));
			xmlR.parse(inputSourceStorecat);

			ResponseStatus status = leadershipScoreHanadler.getStatus();
			if (status.getStatusCode() == 0) {
				return leadershipScoreHanadler.getScoreList();
			}
		} catch (IOException ee) {
			ee.printStackTrace();
			Log.printStackTrack(ee);
		} catch (ParserConfigurationException pce) {
			pce.printStackTrace();
			Log.printStackTrack(pce);
		} catch (SAXException se) {
			se.printStackTrace();
			Log.printStackTrack(se);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setLeadershipScoreData::stop");
		return null;
	}

	/**
	 * Network errors from the connection reach the caller; a non-zero status or a parse failure
	 * comes back as null.
	 */
	public List<ScoreGapDao> fetchScoreGapData() throws Exception {
		Log.i("SyncManager", "fetchScoreGapData::start");
		String response = con.getScoreGap();
		Log.i("SyncManager", "fetchScoreGapData::stop");
		return setScoreGapData(response);
	}

	private List<ScoreGapDao> setScoreGapData(String response) {
		Log.i("SyncManager", "setScoreGapData::start");
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();

			ScoregapHandler scoreGapHanadler = new ScoregapHandler();
			xmlR.setContentHandler(scoreGapHanadler);

			InputSource inputSourceStorecat = new InputSource();
			inputSourceStorecat.setCharacterStream(new StringReader(response));
			xmlR.parse(inputSourceStorecat);

			ResponseStatus status = scoreGapHanadler.getStatus();
			if (status.getStatusCode() == 0) {
				return scoreGapHanadler.getScoreGapList();
			}
		} catch (IOException ee) {
			ee.printStackTrace();
			Log.printStackTrack(ee);
		} catch (ParserConfigurationException pce) {
			pce.printStackTrace();
			Log.printStackTrack(pce);
		} catch (SAXException se) {
			se.printStackTrace();
			Log.printStackTrack(se);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setScoreGapData::stop");
		return null;
	}

	/**
	 * The last sync date goes to the server as given; the result is null on a non-zero status or a
	 * parse failure.
	 */
	public List<NormsGapDao> fetchNormsGapHistory(String lastSyncDate) throws Exception {
		Log.i("SyncManager", "fetchNormsGapHistory::start");
		String response = con.getNormsGapHistory(lastSyncDate);
		Log.i("SyncManager", "fetchNormsGapHistory::stop");
		return setNormsGapHistory(response);
	}

	private List<NormsGapDao> setNormsGapHistory(String response) {
		Log.i("SyncManager", "setNormsGapHistory::start");
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();

			NormsGapHandler normsGapHanadler = new NormsGapHandler();
			xmlR.setContentHandler(normsGapHanadler);

			InputSource inputSourceStorecat = new InputSource();
			inputSourceStorecat.setCharacterStream(new StringReader(response));
			xmlR.parse(inputSourceStorecat);

			ResponseStatus status = normsGapHanadler.getStatus();
			if (status.getStatusCode() == 0) {
				return normsGapHanadler.getNormsGapList();
			}
		} catch (IOException ee) {
			ee.printStackTrace();
			Log.printStackTrack(ee);
		} catch (ParserConfigurationException pce) {
			pce.printStackTrace();
			Log.printStackTrack(pce);
		} catch (SAXException se) {
			se.printStackTrace();
			Log.printStackTrack(se);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setNormsGapHistory::stop");
		return null;
	}

	/**
	 * Returns 0 on success, the server's status code when it is not 0, or 1007 when the response
	 * cannot be parsed.
	 */
	int syncRetailerInfo() throws Exception {
		Log.i("SyncManager", "syncRetailerInfo::start");
		String response = con.getRetailerInfo();
		Log.i("SyncManager", "syncRetailerInfo::stop");
		return setRetailerInfo(response);
	}

	private int setRetailerInfo(String response) {
		Log.i("SyncManager", "setRetailerInfo :: start");
		// 1007 is what the caller gets when parsing throws before a status is read; a non-zero
		// server code replaces it.
		int status = 1007;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();

			RetailerInfoHandler retailerInfoHanadler = new RetailerInfoHandler();
			xmlR.setContentHandler(retailerInfoHanadler);

			InputSource inputSourceStorecat = new InputSource();
			inputSourceStorecat.setCharacterStream(new StringReader(response));
			xmlR.parse(inputSourceStorecat);

			ResponseStatus statuss = retailerInfoHanadler.getStatusCode();
			if (statuss.getStatusCode() == 0) {
				// parsing succeeded, so a failure while storing still reports success
				status = 0;
				List<RetailerInfoDao> masterRetailerInfoList = retailerInfoHanadler.getMasterRetailerInfo();
				// A null or empty list keeps the existing rows, so an empty success response never
				// wipes the retailer table.
				if (masterRetailerInfoList != null && masterRetailerInfoList.size() > 0) {

					// The old rows are deleted before the new ones are inserted, so if an insert
					// throws, the table keeps only the rows inserted so far.
					dbMgr.deleteAllRowOfMasterRetaierInfoTable();
					for (int i = 0; i < masterRetailerInfoList.size(); i++) {
						dbMgr.insertIntoRetailerInfoTable(masterRetailerInfoList.get(i));
					}
				}
				status = 0;
			} else {
				status = statuss.getStatusCode();
			}
		} catch (IOException ee) {
			ee.printStackTrace();
			Log.printStackTrack(ee);
		} catch (ParserConfigurationException pce) {
			pce.printStackTrace();
			Log.printStackTrack(pce);
		} catch (SAXException se) {
			se.printStackTrace();
			Log.printStackTrack(se);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);

		}
		Log.i("SyncManager", "setRetailerInfo :: stop");
		return status;
	}

	int syncAttendnaceTypeMaster() throws Exception {
		Log.i("SyncManager", "syncAttendnaceTypeMaster::start");
		String response = con.getAttendnaceTypeMaster();
		Log.i("SyncManager", "syncAttendnaceTypeMaster::stop");
		return setAttendnaceTypeMaster(response);
	}

	private int setAttendnaceTypeMaster(String response) {
		Log.i("SyncManager", "setAttendnaceTypeMaster::start");
		int status = 1007;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();

			AttendanceMasterHandler attendanceMasterHandler = new AttendanceMasterHandler();
			xmlR.setContentHandler(attendanceMasterHandler);

			InputSource inputSourceStorecat = new InputSource();
			inputSourceStorecat.setCharacterStream(new StringReader(response));
			xmlR.parse(inputSourceStorecat);

			ResponseStatus statuss = attendanceMasterHandler.getStatusCode();
			if (statuss.getStatusCode() == 0) {
				status = 0;
				List<AttendnaceTypeDao> attendanceTypeDaoList = attendanceMasterHandler.getMasterAttendanceList();
				// An empty or missing list leaves the stored attendance types in place; otherwise
				// the whole table is replaced in one batch insert.
				if (attendanceTypeDaoList != null && attendanceTypeDaoList.size() > 0) {
					dbMgr.deleteAllRowOfMasterAttendanceType();
					dbMgr.insertIntoMasterAttendanceTypeTable(attendanceTypeDaoList);
				}
				status = 0;
			} else {
				status = statuss.getStatusCode();
			}
		} catch (IOException ee) {
			ee.printStackTrace();
			Log.printStackTrack(ee);
		} catch (ParserConfigurationException pce) {
			pce.printStackTrace();
			Log.printStackTrack(pce);
		} catch (SAXException se) {
			se.printStackTrace();
			Log.printStackTrack(se);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);

		}
		Log.i("SyncManager", "setAttendnaceTypeMaster::stop");
		return status;
	}

	int syncMonthlyPJpMaster() throws Exception {
		Log.i("SyncManager", "syncMonthlyPJpMaster::start");
		String response = con.getMonthlyPjpMaster();
		Log.i("SyncManager", "syncMonthlyPJpMaster::stop");
		return setMonthlyPJpMaster(response);
	}

	private int setMonthlyPJpMaster(String response) {
		Log.i("SyncManager", "setMonthlyPJpMaster::start");
		int status = 1007;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();

			MonthlyPjpHandler pjpHandler = new MonthlyPjpHandler();
			xmlR.setContentHandler(pjpHandler);

			InputSource inputSourceStorecat = new InputSource();
			inputSourceStorecat.setCharacterStream(new StringReader(response));
			xmlR.parse(inputSourceStorecat);

			ResponseStatus statuss = pjpHandler.getStatusCode();
			if (statuss.getStatusCode() == 0) {
				status = 0;
				List<MonthlyPjpDao> pjpList = pjpHandler.getMonthlyPjpList();
				// An empty or missing list keeps the current monthly PJP rows; otherwise they are
				// all replaced.
				if (pjpList != null && pjpList.size() > 0) {
					dbMgr.deleteAllRowOfMasterMonthPjp();
					dbMgr.insertIntoMasterMonthPjpTable(pjpList);
				}
				status = 0;

			} else {
				status = statuss.getStatusCode();
			}
		} catch (IOException ee) {
			ee.printStackTrace();
			Log.printStackTrack(ee);
		} catch (ParserConfigurationException pce) {
			pce.printStackTrace();
			Log.printStackTrack(pce);
		} catch (SAXException se) {
			se.printStackTrace();
			Log.printStackTrack(se);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);

		}
		Log.i("SyncManager", "setMonthlyPJpMaster::stop");
		return status;
	}

	int syncNoActivityMaster() throws Exception {
		Log.i("SyncManager", "syncNoActivityMaster::start");
		String response = con.getNoActivityMasterData();
		Log.i("SyncManager", "syncNoActivityMaster::stop");
		return setNoActivityMaster(response);
	}

	private int setNoActivityMaster(String response) {
		Log.i("SyncManager", "setNoActivityMaster::start");
		int status = 1007;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();

			NoActivityHandler noActivityHandler = new NoActivityHandler();
			xmlR.setContentHandler(noActivityHandler);

			InputSource inputSourceStorecat = new InputSource();
			inputSourceStorecat.setCharacterStream(new StringReader(response));
			xmlR.parse(inputSourceStorecat);

			ResponseStatus statuss = noActivityHandler.getStatusCode();
			if (statuss.getStatusCode() == 0) {
				status = 0;
				List<NoActivityReasonDao> activityReasonList = noActivityHandler.getNoActivityData();
				// An empty or missing reason list keeps the stored reasons; otherwise the table is
				// replaced.
				if (activityReasonList != null && activityReasonList.size() > 0) {
					dbMgr.deleteAllRowOfMasterNoActivity();
					dbMgr.insertIntoMasterNoAtivity(activityReasonList);
				}
				status = 0;
			} else {
				status = statuss.getStatusCode();
			}
		} catch (IOException ee) {
			ee.printStackTrace();
			Log.printStackTrack(ee);
		} catch (ParserConfigurationException pce) {
			pce.printStackTrace();
			Log.printStackTrack(pce);
		} catch (SAXException se) {
			se.printStackTrace();
			Log.printStackTrack(se);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);

		}
		Log.i("SyncManager", "setNoActivityMaster::stop");
		return status;
	}

	/**
	 * Sends each pending no-activity entry, one request per entry. The first exception stops the
	 * remaining entries, and the method always returns 0.
	 */
	private int sendNoActivity() {
		List<NoActivityDao> places = dbMgr.getNoActivityEntry();
		Connection con = new Connection(app);
		NoActivitySerializer serializer = new NoActivitySerializer();
		try {

			for (NoActivityDao srplacedat : places) {
				// Rows without an id are skipped because the id is what marks the row as sent;
				// they stay in the table unsent.
				if (srplacedat.getNoActivityId() == null || "".equals(srplacedat.getNoActivityId()))
					continue;
				Log.i("SyncManager", "sendNoActivity::start");
				String inputXML = serializer.writeUsingXMLSerializer(srplacedat);

				String response = con.sendNoActivity(inputXML);

				SAXParserFactory factory = SAXParserFactory.newInstance();
				SAXParser xmlParser = factory.newSAXParser();
				XMLReader xmlReader = xmlParser.getXMLReader();
				SalesmanJointWorkHandler salesmanJointWorkHandler = new SalesmanJointWorkHandler();
				xmlReader.setContentHandler(salesmanJointWorkHandler);

				InputSource inputSourceStorecat = new InputSource(new StringReader(response));
				xmlReader.parse(inputSourceStorecat);

				ResponseStatus status = salesmanJointWorkHandler.getStatus();
				// Codes 0 and 1012 both mark the row as sent; any other code leaves it for a
				// retry.
				if (status.getStatusCode() == 0) {
					dbMgr.updateIntoNoActivityTable(srplacedat.getNoActivityId());
				} else if (status.getStatusCode() == 1012) {
					dbMgr.updateIntoNoActivityTable(srplacedat.getNoActivityId());
				}
				Log.i("SyncManager", "sendNoActivity::stop");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		return 0;
	}

	public int syncMGBReport() throws Exception {
		Log.i("SyncManager", "syncMGBReport::start");
		String response = con.getMGBReport();
		Log.i("SyncManager", "syncMGBReport::stop");
		return setMGBReport(response);
	}

	/**
	 * Returns 0 or 1005 after updating the table, any other server code unchanged, or 1007 if the
	 * response cannot be parsed.
	 */
	private int setMGBReport(String response) {
		Log.i("SyncManager", "setMGBReport::start");
		int status = 1007;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();

			MgbReportHandler mgbReportHandler = new MgbReportHandler();
			xmlR.setContentHandler(mgbReportHandler);

			InputSource inputSourceStorecat = new InputSource();
			inputSourceStorecat.setCharacterStream(new StringReader(response));
			xmlR.parse(inputSourceStorecat);

			ResponseStatus statuss = mgbReportHandler.getStatusCode();
			if (statuss.getStatusCode() == 0) {
				status = 0;
				List<MgbReportDao> mgbReportDaoList = mgbReportHandler.getMgbReportList();
				// Unlike the other master syncs, this clears the table even when the list is
				// empty, so a success response with no rows leaves the local report empty.
				dbMgr.deleteAllRowOfMasterMGBReport();
				if (mgbReportDaoList != null && mgbReportDaoList.size() > 0) {
					dbMgr.insertIntoMasterMGBReport(mgbReportDaoList);
				}
			} else if (statuss.getStatusCode() == 1005) {
				// no report on the server: clear the local copy
				status = 1005;
				dbMgr.deleteAllRowOfMasterMGBReport();
			} else {
				status = statuss.getStatusCode();
			}
		} catch (IOException ee) {
			ee.printStackTrace();
			Log.printStackTrack(ee);
		} catch (ParserConfigurationException pce) {
			pce.printStackTrace();
			Log.printStackTrack(pce);
		} catch (SAXException se) {
			se.printStackTrace();
			Log.printStackTrack(se);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);

		}
		Log.i("SyncManager", "setMGBReport::stop");
		return status;
	}

	public int syncPJPAdherenceReport() throws Exception {
		Log.i("SyncManager", "syncPJPAdherenceReport::start");
		String response = con.getPjpAdherence();
		Log.i("SyncManager", "syncPJPAdherenceReport::stop");
		return setPJPAdherenceReport(response);
	}

}
