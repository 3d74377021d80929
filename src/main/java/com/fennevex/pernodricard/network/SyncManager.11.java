package com.fennevex.pernodricard.network;
import com.fennevex.pernodricard.XMLparsers.AttendanceReportHandler;
import com.fennevex.pernodricard.XMLparsers.BrandListHandler;
import com.fennevex.pernodricard.XMLparsers.GSBHandler;
import com.fennevex.pernodricard.XMLparsers.GSBHistoryHandler;
import com.fennevex.pernodricard.XMLparsers.ItemNormsHandler;
import com.fennevex.pernodricard.XMLparsers.OrderIdHandler;
import com.fennevex.pernodricard.XMLparsers.SalesReportingHandler;
import com.fennevex.pernodricard.XMLparsers.SalesmanJointWorkHandler;
import com.fennevex.pernodricard.XMLparsers.VisibilityDetailHandler;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.AttendanceDAO;
import com.fennevex.pernodricard.dao.AvailabilityOrderDao;
import com.fennevex.pernodricard.dao.AvailabilityOrderDetailDao;
import com.fennevex.pernodricard.dao.BrandListDao;
import com.fennevex.pernodricard.dao.GSBDao;
import com.fennevex.pernodricard.dao.ItemNormsDao;
import com.fennevex.pernodricard.dao.JointWorkDao;
import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.SalesReortingDao;
import com.fennevex.pernodricard.dao.SpeedRailDao;
import com.fennevex.pernodricard.dao.VisibilityDetailsDao;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.xmlserializer.CFLOrderSerializer;
import com.fennevex.pernodricard.xmlserializer.GSBXMLSerializer;
import com.fennevex.pernodricard.xmlserializer.SalesmanJointWorkXMLSerializer;
import com.fennevex.pernodricard.xmlserializer.VisibilityDetailsSerializer;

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
 * Pulls master lists from the server into the local tables and uploads locally created entries.
 * The sync methods use the con field and report the server status code. The send methods build
 * their own Connection from app and always return 0.
 */
public class SyncManager {

	/**
	 * Used only by the sync methods. The send methods declare a local Connection that shadows this
	 * field.
	 */
	Connection con;
	SoloApplication app;
	DBManager dbMgr;
	
	/**
	 * get and set attendance report by month
	 * @param yearMonth
	 */
	public int syncAttendanceReportListByMonth( final String yearMonth) throws Exception {
		Log.i("SyncManager", "syncAttendanceReportListByMonth::start");
		String response = con.getAttendanceReportListByMonth(yearMonth);
		// Logged once the response arrives, before parsing.
		Log.i("SyncManager", "syncAttendanceReportListByMonth::stop");
		// Exceptions from the network call propagate to the caller. Parse and database errors are
		// caught inside and come back as a status code.
		return setAttendanceReportList(response);
	}

	/**
	 * set the attendance xml response in db
	 * @param xml
	 */
	private int setAttendanceReportList(String xml) {

		Log.i("SyncManager", "setAttendanceReportList::start");

		// Starts at 1007, so a parse failure, a null response (StringReader throws on null) or a
		// database error returns 1007. 0 is returned only when the server status is 0.
		int statusCode = 1007;
		try {

			SAXParserFactory mSaxParserFactory = SAXParserFactory
					.newInstance();
			SAXParser mSaxParser = mSaxParserFactory.newSAXParser();
			XMLReader mXmlReader = mSaxParser.getXMLReader();

			AttendanceReportHandler accountHandler = new AttendanceReportHandler();
			mXmlReader.setContentHandler(accountHandler);

			InputSource objInputStream = new InputSource();
			StringReader objSringReader = new StringReader(xml);
			objInputStream.setCharacterStream(objSringReader);

			mXmlReader.parse(objInputStream);
			ResponseStatus status = accountHandler.getStatusCode();
			if (status.getStatusCode() == 0) {
				statusCode = 0;
				List<AttendanceDAO> list = accountHandler.getMasterAttendanceList();
				// Old rows are deleted only when the response has entries, so an empty or missing
				// list keeps the last synced data. Delete runs before insert so the table holds
				// only this response.
				if (list != null && list.size() > 0) {
					dbMgr.deleteAllRowOfAttendanceReport();
					dbMgr.insertIntoAttendanceReportTable(list);
				}
			} else {
				statusCode = status.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setAttendanceReportList::stop");
		return statusCode;
	}

	/**
	 * Sales Reorting get and set
	 * @throws Exception
	 */
	int syncSalesReorting() throws Exception {
		Log.i("SyncManager", "syncSalesReorting::start");
		String response = con.getSalesReportingMaster();
		Log.i("SyncManager", "syncSalesReorting::stop");
		return setSalesReorting(response);
	}

	/**
	 * set the sales reporting response in db
	 * @param sales_xml
	 */
	private int setSalesReorting(String sales_xml) {

		Log.i("SyncManager", "setSalesReorting::start");

		int statusCode = 0;
		try {

			SAXParserFactory mSaxParserFactory = SAXParserFactory
					.newInstance();
			SAXParser mSaxParser = mSaxParserFactory.newSAXParser();
			XMLReader mXmlReader = mSaxParser.getXMLReader();

			SalesReportingHandler salesHandler = new SalesReportingHandler();
			mXmlReader.setContentHandler(salesHandler);

			InputSource objInputStream = new InputSource();
			StringReader objSringReader = new StringReader(sales_xml);
			objInputStream.setCharacterStream(objSringReader);

			mXmlReader.parse(objInputStream);
			ResponseStatus status = salesHandler.getStatusCode();
			if (status.getStatusCode() == 0) {

				List<SalesReortingDao> list = salesHandler.getMasterSalesReortingList();
				// An empty or missing list keeps the existing rows. Otherwise the table is
				// replaced by this response.
				if (list != null && list.size() > 0) {
					dbMgr.deleteAllRowOfMasterSalesReporting();
					dbMgr.insertIntoMasterSalesReporting(list);
				}
			} else {
				statusCode = status.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setSalesReorting::stop");
		return statusCode;
	}

	/**
	 * Send the salesman joint work entries to the server as xml.
	 */
	private int sendSalesmanJointWorkData() {
		
		// Returns 0 whether or not any entry was sent. Success is recorded per row in the table.
		List<JointWorkDao> dao = dbMgr.getSalesmanJointWorkEntry();
		Connection con = new Connection(app);
		SalesmanJointWorkXMLSerializer serializer=new SalesmanJointWorkXMLSerializer();
		// This try wraps the whole loop. One failure skips every later entry until the next run.
		try {
			
			for (JointWorkDao jointWorkDao : dao) {
				
				// Entries without a joint working id are skipped, since that id is what marks the
				// row as sent afterwards.
				if(jointWorkDao.getJointWorkingId()!=null && !"".equals(jointWorkDao.getJointWorkingId()))
				{
				Log.i("SyncManager", "sendSalesmanJointWorkData::start");
				String res = con.getSalesmanJointWork(serializer.writeUsingXMLSerializer(jointWorkDao));

				// A new parser is created for each entry, so handler state never carries over from
				// the previous response.
				SAXParserFactory mSaxParserFactory = SAXParserFactory
						.newInstance();
				SAXParser mSaxParser = mSaxParserFactory.newSAXParser();
				XMLReader mXmlReader = mSaxParser.getXMLReader();
				
				SalesmanJointWorkHandler mHandler = new SalesmanJointWorkHandler();
				mXmlReader.setContentHandler(mHandler);
				mXmlReader.parse(new InputSource(new StringReader(res)));
				ResponseStatus status = mHandler.getStatus();
				// Status 0 and 1012 both mark the entry as sent, so it is not uploaded again. Any
				// other code leaves it unmarked for the next run.
				if (status.getStatusCode() == 0) {
					dbMgr.updateIntoSalesmanJointWorkTable(jointWorkDao.getJointWorkingId());
					
				} else if (status.getStatusCode() == 1012) {
					dbMgr.updateIntoSalesmanJointWorkTable(jointWorkDao.getJointWorkingId());
				}
				Log.i("SyncManager", "sendSalesmanJointWorkData::stop");
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		return 0;
	}

	/**
	 * Item Norms get and set
	 * @throws Exception
	 */
	int syncItemNormslist() throws Exception {
		Log.i("SyncManager", "syncItemNormslist::start");
		String response = con.getItemNorms();
		Log.i("SyncManager", "syncItemNormslist::stop");
		return setItemNormslist(response);
	}

	/**
	 * set the ItemNorms response in db
	 * @param xml
	 */
	private int setItemNormslist(String xml) {

		Log.i("SyncManager", "setItemNormslist::start");

		// Starts at 1007 so any exception returns 1007. Only a server status of 0 yields 0.
		int statusCode = 1007;
		try {

			SAXParserFactory mSaxParserFactory = SAXParserFactory.newInstance();
			SAXParser mSaxParser = mSaxParserFactory.newSAXParser();
			XMLReader mXmlReader = mSaxParser.getXMLReader();

			ItemNormsHandler normsHandler = new ItemNormsHandler();
			mXmlReader.setContentHandler(normsHandler);

			InputSource objInputStream = new InputSource();
			StringReader objSringReader = new StringReader(xml);
			objInputStream.setCharacterStream(objSringReader);

			mXmlReader.parse(objInputStream);
			ResponseStatus status = normsHandler.getStatusCode();
			if (status.getStatusCode() == 0) {
				statusCode = 0;

				List<ItemNormsDao> list = normsHandler.getMasterItemNorms();
				// An empty list keeps the existing norms. Otherwise they are replaced, one insert
				// per row.
				if (list != null && list.size() > 0) {
					dbMgr.deleteAllRowOfMasterItemNorms();
					for (int i = 0; i < list.size(); i++) {
						dbMgr.insertIntoItemNormsTable(list.get(i));
					}

				}
			} else {
				statusCode = status.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setItemNormslist::stop");
		return statusCode;
	}

	/**
	 * Send the new CFL orders with their details to the server.
	 */
	private int sendAvailabilityAndMirOrder() {

		// Returns 0 in all cases. Each order's outcome shows only in whether UpdateTableCflOrder
		// ran for it.
		Log.i("SyncManager", "sendAvailabilityAndMirOrder::start");

		List<AvailabilityOrderDao> list = dbMgr.getAllNewCFLOrder();

		for (int j = 0; j < list.size(); j++) {
			// Unlike the other send methods, the try is inside the loop. A failing order is logged
			// and the remaining orders are still sent.
			try {

				// Each order is serialized together with its detail rows, found by the order's
				// local id.
				List<AvailabilityOrderDetailDao> listDtl = dbMgr.getAllCFLOrderDtlByOrderId(list
						.get(j).getId());
				CFLOrderSerializer serializer = new CFLOrderSerializer();
				String xmldata = serializer.writeUsingXMLSerializer(
						list.get(j), listDtl);

				Connection con = new Connection(app);
				String res = con.sendAvailabilityNormsAndMir(xmldata);

				Log.d("sendAvailabilityNormsAndMir Response xml", "" + res);

				SAXParserFactory mSaxParserFactory = SAXParserFactory
						.newInstance();
				SAXParser mSaxParser = mSaxParserFactory.newSAXParser();
				XMLReader mXmlReader = mSaxParser.getXMLReader();

				// register contentHandler
				OrderIdHandler mHandler = new OrderIdHandler();
				mXmlReader.setContentHandler(mHandler);
				InputSource source = new InputSource();
				StringReader reader = new StringReader(res);
				source.setCharacterStream(reader);
				mXmlReader.parse(source);

				// to get response after parsing
				ResponseStatus status = mHandler.getStatus();
				// Status 0 and 1012 both mark the order as sent. Any other code leaves it in the
				// new-order list for the next run.
				if (status.getStatusCode() == 0) {
					dbMgr.UpdateTableCflOrder(list.get(j)
									.getId());

				} else if (status.getStatusCode() == 1012) {
					 dbMgr.UpdateTableCflOrder(list.get(j).getId());
				} 

			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
		} // main loop

		Log.i("SyncManager", "sendAvailabilityAndMirOrder::stop");

		return 0;

	}

	/**
	 * brand list get and set
	 * @throws Exception
	 */
	int syncBrandList() throws Exception {
		Log.i("SyncManager", "syncBrandList::start");
		String response = con.getBrandList();
		Log.i("SyncManager", "syncBrandList::stop");
		return setBrandList(response);
	}

	/**
	 * set the BrandList response in db
	 * @param xml
	 */
	private int setBrandList(String xml) {

		Log.i("SyncManager", "setBrandList::start");
		
		// Starts at 1007 so any exception returns 1007. Only a server status of 0 yields 0.
		int statusCode = 1007;
		try {

			SAXParserFactory mSaxParserFactory = SAXParserFactory.newInstance();
			SAXParser mSaxParser = mSaxParserFactory.newSAXParser();
			XMLReader mXmlReader = mSaxParser.getXMLReader();

			BrandListHandler brandListhandler = new BrandListHandler();
			mXmlReader.setContentHandler(brandListhandler);

			InputSource objInputStream = new InputSource();
			StringReader objSringReader = new StringReader(xml);
			objInputStream.setCharacterStream(objSringReader);

			mXmlReader.parse(objInputStream);
			ResponseStatus status = brandListhandler.getStatusCode();
			if (status.getStatusCode() == 0) {
				statusCode = 0;

				List<BrandListDao> list = brandListhandler.getMasterBrandList();
				// An empty list keeps the existing brands. Otherwise they are replaced, one insert
				// per row.
				if (list != null && list.size() > 0) {
					dbMgr.deleteAllRowOfMasterBrand();
					for (int i = 0; i < list.size(); i++) {
						dbMgr.insertIntoBrandTable(list.get(i));
					}

				}
			} else {
				statusCode = status.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setBrandList::stop");
		return statusCode;
	}

	/**
	 * Send GlowSignBoard for glow sign board details
	 */
	private int sendGlowSignBoardData() {
		List<GSBDao> dao = dbMgr.getGsbData();
		Connection con = new Connection(app);
		GSBXMLSerializer serializer=new GSBXMLSerializer();
		// This try wraps the whole loop. One failed request or unparsable response stops every
		// later board in this run, while boards already marked stay marked.
		try {
			
			for (GSBDao gsbDao : dao) {
				
				// Boards without a local GSB id are skipped, since that id marks the row and its
				// photos afterwards.
				if(gsbDao.getGsbId()!=null && !"".equals(gsbDao.getGsbId()))
				{
				Log.i("SyncManager", "sendGlowSignBoardData::start");
				String res = con.sendGlowSignBoardData(serializer.writeUsingXMLSerializer(gsbDao));

				SAXParserFactory mSaxParserFactory = SAXParserFactory
						.newInstance();
				SAXParser mSaxParser = mSaxParserFactory.newSAXParser();
				XMLReader mXmlReader = mSaxParser.getXMLReader();
				
				GSBHandler mHandler = new GSBHandler();
				mXmlReader.setContentHandler(mHandler);
				mXmlReader.parse(new InputSource(new StringReader(res)));
				ResponseStatus status = mHandler.getStatus();
				
				if (status.getStatusCode() == 0) {
					dbMgr.updateIntoGsbTable(gsbDao.getGsbId());
					String rowIdGSB = mHandler.getGsbId();
					// Repoints the photo rows from the local GSB id to the id the server returned,
					// so they stay linked after upload. Only status 0 does this; the 1012 branch
					// marks the board sent without relinking photos or writing history.
					dbMgr.updateGSBPhotoRowId(gsbDao.getGsbId(), rowIdGSB);
					
					// The history row is keyed by the server id, not the local one, and copies the
					// uploaded board's fields, so the history table shows it before the next
					// syncGSBHistoryList.
					GSBDao historyDao=new GSBDao();
					historyDao.setGsbId(rowIdGSB);
					historyDao.setSalesmanId(gsbDao.getSalesmanId());
					historyDao.setBrandId(gsbDao.getBrandId());
					historyDao.setRetailerId(gsbDao.getRetailerId());
					historyDao.setAppDate(gsbDao.getAppDate());
					historyDao.setAppTime(gsbDao.getAppTime());
					historyDao.setComments(gsbDao.getComments());
					historyDao.setHeightWidth(gsbDao.getHeightWidth());
					
					dbMgr.insertIntoGSBHistoryTable(historyDao);
				} else if (status.getStatusCode() == 1012) {
					dbMgr.updateIntoGsbTable(gsbDao.getGsbId());
				
				}
				Log.i("SyncManager", "sendGlowSignBoardData::stop");
			}
		}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		return 0;
	}

	/**
	 * Send the visibility details to the server.
	 */
	private int sendVisibilityDetailsData() {
		
		List<VisibilityDetailsDao> dao = dbMgr.getVisibilityDetailsData();
		Connection con = new Connection(app);
		VisibilityDetailsSerializer serializer=new VisibilityDetailsSerializer();
		// This try wraps the whole loop. One failure skips every later entry until the next run.
		try {
			for (VisibilityDetailsDao visibilityDetailsDao : dao) {
				
				if(visibilityDetailsDao.getVisibilityLocalId()!=null && !"".equals(visibilityDetailsDao.getVisibilityLocalId()))
				{
				Log.i("SyncManager", "sendVisibilityDetailsData::start");
				String res = con.sendVisibilityDetailsData(serializer.writeUsingXMLSerializer(visibilityDetailsDao));

				SAXParserFactory mSaxParserFactory = SAXParserFactory
						.newInstance();
				SAXParser mSaxParser = mSaxParserFactory.newSAXParser();
				XMLReader mXmlReader = mSaxParser.getXMLReader();
				
				VisibilityDetailHandler mHandler = new VisibilityDetailHandler();
				mXmlReader.setContentHandler(mHandler);
				mXmlReader.parse(new InputSource(new StringReader(res)));
				ResponseStatus status = mHandler.getStatus();
				
				// Status 0 and 1012 both mark the entry as sent and store the server detail id
				// from the response. Any other code leaves it for the next run.
				if (status.getStatusCode() == 0) {
					String rowId = mHandler.getVisibilityDetailId();
					dbMgr.updateIntoVisibilityDetailsTable(visibilityDetailsDao.getVisibilityLocalId(),rowId);
				} else if (status.getStatusCode() == 1012) {
					
					String rowId = mHandler.getVisibilityDetailId();
					dbMgr.updateIntoVisibilityDetailsTable(visibilityDetailsDao.getVisibilityLocalId(),rowId);
				}
				Log.i("SyncManager", "sendVisibilityDetailsData::stop");
			}
		}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		return 0;
	}

	/**
	 * Get and set the glow sign board history list
	 */
	int syncGSBHistoryList() throws Exception {
		Log.i("SyncManager", "syncGSBHistoryList::start");
		String response = con.getGSBHistoryList();
		Log.i("SyncManager", "syncGSBHistoryList::stop");
		return setGSBHistoryList(response);
	}

	/**
	 * set the GSBHistory response in db
	 * @param xml
	 */
	private int setGSBHistoryList(String xml) {

		Log.i("SyncManager", "setGSBHistoryList::start");

		// Starts at 1007 so any exception returns 1007. Only a server status of 0 yields 0.
		int statusCode = 1007;
		try {

			SAXParserFactory mSaxParserFactory = SAXParserFactory
					.newInstance();
			SAXParser mSaxParser = mSaxParserFactory.newSAXParser();
			XMLReader mXmlReader = mSaxParser.getXMLReader();

			GSBHistoryHandler accountHandler = new GSBHistoryHandler();
			mXmlReader.setContentHandler(accountHandler);

			InputSource objInputStream = new InputSource();
			StringReader objSringReader = new StringReader(xml);
			objInputStream.setCharacterStream(objSringReader);

			mXmlReader.parse(objInputStream);
			ResponseStatus status = accountHandler.getStatus();
			if (status.getStatusCode() == 0) {
				statusCode = 0;

				List<GSBDao> list = accountHandler.getGSBHistoryList();
				// An empty list keeps the existing history, including rows added after GSB
				// uploads. Otherwise it is replaced by the server list.
				if (list != null && list.size() > 0) {
					dbMgr.deleteAllRowOfMasterGSbHistory();
					for (int i = 0; i < list.size(); i++) {
						dbMgr.insertIntoGSBHistoryTable(list.get(i));
					}

				}
			} else {
				statusCode = status.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setGSBHistoryList::stop");
		return statusCode;
	}

	/**
	 * Send SpeedRail Data For SpeedRail details.
	 */
	private int sendSpeedRailData() {
		List<SpeedRailDao> dao = dbMgr.getSpeedRailData();
		Connection con = new Connection(app);
		SpeedRailSerializer serializer=new SpeedRailSerializer();
		// This try wraps the whole loop. One failure skips every later entry until the next run.
		try {
			
			for (SpeedRailDao speedRailDao : dao) {
				
				if(speedRailDao.getSpeedRailId()!=null && !"".equals(speedRailDao.getSpeedRailId()))
				{
				Log.i("SyncManager", "sendSpeedRailData::start");
				String res = con.sendSpeedRailData(serializer.writeUsingXMLSerializer(speedRailDao));

				SAXParserFactory mSaxParserFactory = SAXParserFactory
						.newInstance();
				SAXParser mSaxParser = mSaxParserFactory.newSAXParser();
				XMLReader mXmlReader = mSaxParser.getXMLReader();
				
				SpeedRailHandler mHandler = new SpeedRailHandler();
				mXmlReader.setContentHandler(mHandler);
				mXmlReader.parse(new InputSource(new StringReader(res)));
				ResponseStatus status = mHandler.getStatus();
				
				// Only status 0 repoints photo rows to the server id. 1012 just marks the entry as
				// sent.
				if (status.getStatusCode() == 0) {
					dbMgr.updateIntoSpeedRailTable(speedRailDao.getSpeedRailId());
					String rowIdSpeedRail = mHandler.getSpeedRailId();
					dbMgr.updateSpeedRailPhotoRowId(speedRailDao.getSpeedRailId(), rowIdSpeedRail);
					
				} else if (status.getStatusCode() == 1012) {
					dbMgr.updateIntoSpeedRailTable(speedRailDao.getSpeedRailId());
				}
				Log.i("SyncManager", "sendSpeedRailData::stop");
			}
		}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		return 0;
	}

}
