package com.fennevex.pernodricard.network;
import com.fennevex.pernodricard.XMLparsers.AllowanceListHandler;
import com.fennevex.pernodricard.XMLparsers.BatteryLevelHandler;
import com.fennevex.pernodricard.XMLparsers.ChannelMasterHandler;
import com.fennevex.pernodricard.XMLparsers.CheckInOutHandler;
import com.fennevex.pernodricard.XMLparsers.CommunicationHandler;
import com.fennevex.pernodricard.XMLparsers.LocationServiceStatusHandler;
import com.fennevex.pernodricard.XMLparsers.MarketIntellgenceHandler;
import com.fennevex.pernodricard.XMLparsers.RetailerClassHandler;
import com.fennevex.pernodricard.XMLparsers.RetailerToDistributorMapHandler;
import com.fennevex.pernodricard.XMLparsers.RetailerTypeHandler;
import com.fennevex.pernodricard.XMLparsers.State_CityHandler;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.AllowanceDAONew;
import com.fennevex.pernodricard.dao.BatteryLevelDao;
import com.fennevex.pernodricard.dao.ChannelMasterDao;
import com.fennevex.pernodricard.dao.CheckInCheckOutDAO;
import com.fennevex.pernodricard.dao.CityDAO;
import com.fennevex.pernodricard.dao.CommunicationDao;
import com.fennevex.pernodricard.dao.LocationServiceStatusDao;
import com.fennevex.pernodricard.dao.MarketIntelliGenceDao;
import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.RetailerClassDao;
import com.fennevex.pernodricard.dao.RetailerToDistriburorMapDao;
import com.fennevex.pernodricard.dao.RetailerTypeDao;
import com.fennevex.pernodricard.dao.StateDAO;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.utility.Utility;
import com.fennevex.pernodricard.xmlserializer.BatteryLevleXMLSerializer;
import com.fennevex.pernodricard.xmlserializer.CheckInOutXMLSerializer;
import com.fennevex.pernodricard.xmlserializer.CommunicationSerilizer;
import com.fennevex.pernodricard.xmlserializer.LocationServiceStatusXMLSerializer;
import com.fennevex.pernodricard.xmlserializer.MarketIntelligenceSerializer;
import com.fennevex.pernodricard.xmlserializer.RetailerRequestXMLSerializer;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class SyncManager {
	
	SoloApplication app;
	Connection con ;
	Utility utility;
	DBManager dbMgr;
	private int syncAllowancMaster(String employee_id, String from_date) throws Exception
	{
		Log.i("SyncManager", "syncAllowancMaster::start");
		String xml = con.getAllowanceList(employee_id, from_date);
		// The stop entry is logged after the download and before parsing, so it marks only the
		// network call.
		Log.i("SyncManager", "syncAllowancMaster::stop");
		return syncAllownaceList(xml);
	}
	private int syncStateCityList() throws Exception
	{
		
		String xml = con.getStateCity();
		return setStateCity(xml);
	}
	/**
	 * Parses the allowance response and, on code 0, replaces the stored allowances that share the
	 * response's parent id.
	 */
	int syncAllownaceList(String xml)
	{
		int status = 0;
		Log.i("SyncManager", "syncAllownaceList::Start");
		try 
		{
			// step 1
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			// step 2
			XMLReader xr = sp.getXMLReader();
			// step 3
			AllowanceListHandler handler = new AllowanceListHandler();
			xr.setContentHandler(handler);
			// step 4
			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(xml));
			xr.parse(inputSource);
			// step 5
			ResponseStatus responseStatus =	handler.getStatus();
			if (responseStatus.getStatusCode() == 0) 
			{
				 status =0;
				 AllowanceDAONew adn= handler.getAdn();
				 // The manager is taken from app here, while the other methods use the field
				 // dbMgr.
				 DBManager dbMgr=app.getDbManager();
				 // Old rows for this parent id are removed before the insert, so a repeat sync
				 // replaces them instead of adding to them.
				 dbMgr.deleteAllowanceByServerId(adn.getParentID());
				 // The parent id is also kept on the application as its server id.
				 app.setServerID(adn.getParentID());
				 dbMgr.insertIntoAllowanceTable(adn,null);
			}
			else
			{
				status = responseStatus.getStatusCode();
			} 
		}
		catch (IOException e) 
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
		catch (ParserConfigurationException e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
		catch (SAXException e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "syncAllownaceList::stop");
		return status;
	}
	/**
	 * Parses the state and city response and, on code 0, replaces both tables.
	 */
	private int setStateCity(String xml) {
		Log.i("SyncManager", "setTag::start");
		// Status starts at 1007 so that a failure caught below returns 1007 rather than 0.
		int status = 1007;
		try {
			// step 1
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			// step 2
			XMLReader xr = sp.getXMLReader();
			// step 3
			State_CityHandler handler = new State_CityHandler();
			xr.setContentHandler(handler);
			// step 4
			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(xml));
			xr.parse(inputSource);
			// step 5

			ResponseStatus responseStatus = handler.getStatus();
			if (responseStatus.getStatusCode() == 0) {

				status = 0;
				List<StateDAO> stateList = handler.getStateList();
				List<CityDAO> cityList = handler.getCityList();
				DBManager dbMgr = app.getDbManager();
				// Unlike the master-list methods, the tables are cleared even when the parsed
				// lists are empty.
				dbMgr.deleteDatastateCity();
				dbMgr.insertIntoStateTable(stateList,cityList);

			} else {
				status = responseStatus.getStatusCode();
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

		Log.i("SyncManager", "setTag::stop");

		return status;
	}
	int syncRetailerToDistributorMap() throws Exception
	{
		Log.i("SyncManager", "syncRetailerToDistributorMap::start");
		String xml = con.getRetailerToDistributorMap();
		Log.i("SyncManager", "syncRetailerToDistributorMap::stop");
		return setRetailerToDistributorMap(xml);
	}
	/**
	 * Sends the given list as request XML. The reply is parsed and stored by the same method as
	 * syncRetailerToDistributorMap.
	 */
	int syncUpdateRetailerToDistributorMap(List<String> responseList) throws Exception
	{
		Log.i("SyncManager", "syncUpdateRetailerToDistributorMap::start");
		RetailerRequestXMLSerializer serilize = new RetailerRequestXMLSerializer();
		String reqXML = serilize.writeUsingXMLSerializer(responseList);
		String xml = con.getUpdateRetailerToDistributorMap(reqXML);
		Log.i("SyncManager", "syncUpdateRetailerToDistributorMap::stop");
		return setRetailerToDistributorMap(xml);
	}
	/**
	 * Status starts at 1007 so that a failure caught below is not reported as success. Rows are
	 * inserted only when the list is non-empty, and nothing is deleted first, so existing mappings
	 * stay.
	 */
	private int setRetailerToDistributorMap(String xml) {
		Log.i("SyncManager", "setRetailerToDistributorMap::start");
		int status = 1007;
		try {
			// step 1
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			// step 2
			XMLReader xr = sp.getXMLReader();
			// step 3
			RetailerToDistributorMapHandler handler = new RetailerToDistributorMapHandler();
			xr.setContentHandler(handler);
			// step 4
			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(xml));
			xr.parse(inputSource);
			// step 5

			ResponseStatus responseStatus = handler.getStatus();
			if (responseStatus.getStatusCode() == 0) 
			{

				status = 0;
				List<RetailerToDistriburorMapDao> reatilerToDistriburorMapList= handler.getRetToDistributorList();
				if(reatilerToDistriburorMapList != null && reatilerToDistriburorMapList.size() > 0)
				{
					dbMgr.insertIntoRetailerToDistributorTable(reatilerToDistriburorMapList);
				}
			} 
			else 
			{
				status = responseStatus.getStatusCode();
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

		Log.i("SyncManager", "setRetailerToDistributorMap::stop");

		return status;
	}
	int syncChannelMasterForRetailer() throws Exception
	{
		Log.i("SyncManager", "syncChannelMasterForRetailer::start");
		String xml = con.getChannelMasterForRetailer();
		Log.i("SyncManager", "syncChannelMasterForRetailer::stop");
		return setChannelMasterForRetailer(xml);
	}
	/**
	 * Status starts at 1007 so that a failure caught below is not reported as success.
	 */
	private int setChannelMasterForRetailer(String xml) {
		Log.i("SyncManager", "setChannelMasterForRetailer::start");
		int status = 1007;
		try {
			// step 1
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			// step 2
			XMLReader xr = sp.getXMLReader();
			// step 3
			ChannelMasterHandler handler = new ChannelMasterHandler();
			xr.setContentHandler(handler);
			// step 4
			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(xml));
			xr.parse(inputSource);
			// step 5

			ResponseStatus responseStatus = handler.getStatusCode();
			if (responseStatus.getStatusCode() == 0) 
			{

				status = 0;
				List<ChannelMasterDao> masterChannelList= handler.getMasterChannelList();
				if(masterChannelList != null && masterChannelList.size() > 0)
				{
					// Existing rows are cleared only when the server sends at least one channel,
					// so an empty list keeps the old master data.
					dbMgr.deleteAllRowOfMasterChannelType();
					dbMgr.insertIntoMasterChannelTable(masterChannelList);
				}
			} 
			else 
			{
				status = responseStatus.getStatusCode();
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

		Log.i("SyncManager", "setChannelMasterForRetailer::stop");

		return status;
	}
	/**
	 * Uploads each queued communication with its own request. A row is deleted only after the
	 * server answers 0. Codes 1004 and 1001 stop the whole run and are returned, leaving this row
	 * and all later ones queued. Any other code, or an exception for one item, skips that item and
	 * moves on, and the method still returns 0.
	 */
	private int uploadComm(List<CommunicationDao> commList) throws Exception
	{

		Log.i("SyncManager", "uploadPhoto::start");
		// A new Connection is built here and hides the field con for the rest of this method.
		Connection con=new Connection(app);
		CommunicationSerilizer serial=new CommunicationSerilizer();
		for(CommunicationDao communication : commList)
		{

			try 
			{

				String reqData = serial.writeUsingXMLSerializer(communication);
				String responseXml=con.communication(reqData);
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				CommunicationHandler handler = new CommunicationHandler();
				xr.setContentHandler(handler);
				InputSource inputSource = new InputSource();
				inputSource.setCharacterStream(new StringReader(responseXml));
				xr.parse(inputSource);
				ResponseStatus statusCode =	handler.getStatus();

				if(statusCode.getStatusCode() == 0)
				{
					dbMgr.deleteCommById(communication.getCommId());
					// The same call in uploadMarketIntelligence passes "20" instead of "12".
					dbMgr.updatePhoto(communication.getCommId(), handler.getComm_id(),"12");

				}
				else if(statusCode.getStatusCode() == 1004 ||
						statusCode.getStatusCode() == 1001)
				{
					return statusCode.getStatusCode();
				}
			} 
			catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}

		}
		Log.i("SyncManager", "uploadPhoto::stop");
		return 0;
	}

	/**
	 * Same per-item rules as uploadComm: delete on 0, stop and return on 1004 or 1001, skip and
	 * continue on anything else or on an exception.
	 */
	private int uploadMarketIntelligence(List<MarketIntelliGenceDao> listMarketIntelligence) throws Exception
	{

		Log.i("SyncManager", "uploadMI::start");
		Connection con=new Connection(app);
		MarketIntelligenceSerializer serial=new MarketIntelligenceSerializer();
		for(MarketIntelliGenceDao marketIntell : listMarketIntelligence)
		{

			try 
			{

				String reqData = serial.writeUsingXMLSerializer(marketIntell);
				String responseXml=con.sendMarketIntelligenceDetail(reqData);
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				MarketIntellgenceHandler handler = new MarketIntellgenceHandler();
				xr.setContentHandler(handler);
				InputSource inputSource = new InputSource();
				inputSource.setCharacterStream(new StringReader(responseXml));
				xr.parse(inputSource);
				ResponseStatus statusCode =	handler.getStatus();
				if(statusCode.getStatusCode() == 0)
				{
					dbMgr.deleteMarketIntellById(marketIntell.getTab_id());
					dbMgr.updatePhoto(marketIntell.getTab_id(), handler.getmI_id(),"20");

				}
				else if(statusCode.getStatusCode() == 1004 ||
						statusCode.getStatusCode() == 1001)
				{
					return statusCode.getStatusCode();
				}
			} 
			catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}

		}
		Log.i("SyncManager", "uploadMI::stop");
		return 0;
	}


	/**
	 * Sends every pending check-in, then every pending check-out, one request each. The try
	 * encloses the whole loop, so the first exception abandons the remaining records and the
	 * method returns 0. Codes 1004 and 1001 stop the loop and are returned. Records are never
	 * deleted here, only given server ids.
	 */
	private int sendCheckInOutData()
	{
		Log.i("SyncManager", "sendCheckInOutData::start");
		List<CheckInCheckOutDAO> checkInList = dbMgr.getCheckInList();
		List<CheckInCheckOutDAO> checkOutList = dbMgr.getCheckOutList();
		List<CheckInCheckOutDAO> checkInCheckOutList = new ArrayList<CheckInCheckOutDAO>();
		// Check-ins are added first, so all of them are sent before any check-out.
		checkInCheckOutList.addAll(checkInList);
		checkInCheckOutList.addAll(checkOutList);
		Connection con = new Connection(app);
		CheckInOutXMLSerializer checkInOutMgr = new CheckInOutXMLSerializer();
		try {
			int size = checkInCheckOutList.size();
			for (int i = 0; i < size; i++) {
				CheckInCheckOutDAO checkInOut = checkInCheckOutList.get(i);
				String returnXML = checkInOutMgr
						.writeUsingXMLSerializer(checkInOut);
				Log.i("SyncManager", "sendCheckInOutData::returnXML :" + returnXML);
				String response = con.getCheckInOutXML(returnXML);
				Log.i("SyncManager", "sendCheckInOutData::response :" + response);
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp;
				sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				CheckInOutHandler handler = new CheckInOutHandler();
				xr.setContentHandler(handler);
				StringReader stringreader = new StringReader(response);
				InputSource inputSource = new InputSource(stringreader);
				xr.parse(inputSource);
				ResponseStatus status = handler.getStatus();
				if (status.getStatusCode() == 0) 
				{
					String checkServerId = handler.getServerCheckId();
					String checkInCheckOutType = checkInOut
							.getCheckInCheckOutTYPE();
					// An empty server id matches neither branch, so the local record gets no
					// server id.
					if (CheckInCheckOutDAO.CHECK_IN
							.equals(checkInCheckOutType)
							&& !checkServerId.equals("")) 
					{
						dbMgr.updateIntoCheckInOutTable(
								checkInOut.getCheckLocalId(),
								checkServerId);
						// The same local and server ids are also passed on to the activity rows.
						dbMgr.updateAllActivityServerCheckIn(
								checkInOut.getCheckLocalId(),
								checkServerId);
					} else if (CheckInCheckOutDAO.CHECK_OUT
							.equals(checkInCheckOutType)
							&& !checkServerId.equals("")) 
					{
						dbMgr.updateServerCheckOutIdTable(
								checkInOut.getCheckLocalId(),
								checkServerId);

					}
				}
				else if (status.getStatusCode() == 1004||
						status.getStatusCode() == 1001)
				{
					return status.getStatusCode();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "sendCheckInOutData::stop");
		return 0;
	}
	/**
	 * Rows are deleted on 0 and on 1012. Codes 1004 and 1001 end the run with that code. Any other
	 * code keeps the row and moves to the next. An exception abandons the remaining rows and 0 is
	 * returned.
	 */
	public int syncBatteryLevel() throws Exception {
		Log.i("SyncManager", "syncBatteryLevel::start");
		List<BatteryLevelDao> batteryLevelList = dbMgr.getBatteryLevelList();
		Connection con = new Connection(app);
		try {
			BatteryLevleXMLSerializer batteryLevelSerializer = new BatteryLevleXMLSerializer();
			for (BatteryLevelDao batteryLevel : batteryLevelList) {
				String reqXml = batteryLevelSerializer
						.writeUsingXMLSerializer(batteryLevel);
				String response = con.getBatteryLevelXML(reqXml);
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp;

				sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				BatteryLevelHandler handler = new BatteryLevelHandler();
				xr.setContentHandler(handler);
				StringReader stringreader = new StringReader(response);
				InputSource inputSource = new InputSource(stringreader);
				xr.parse(inputSource);
				ResponseStatus status = handler.getStatus();
				if (status.getStatusCode() == 0) {

					dbMgr.deleteBatteryLevelBybatteryLevelId(batteryLevel
							.getBatteryLevelId());
					Log.i(" Send Battery Level ", "SUCCESSFULLY");

				}
				// This is a plain if after the success branch; since 0 and 1012 differ, at most
				// one delete runs per row.
				if (status.getStatusCode() == 1012) {
					dbMgr.deleteBatteryLevelBybatteryLevelId(batteryLevel
							.getBatteryLevelId());
				} else if (status.getStatusCode() == 1004) {
					return status.getStatusCode();
				}
				else if (status.getStatusCode() == 1001) {
					return status.getStatusCode();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "syncBatteryLevel::stop");
		return 0;

	}
	
	int syncRetailerClass() throws Exception
	{
		Log.i("SyncManager", "syncRetailerClass::start");
		String xml = con.getRetailerClass();
		Log.i("SyncManager", "syncRetailerClass::stop");
		return setRetailerClass(xml);
	}
	private int setRetailerClass(String xml) {
		Log.i("SyncManager", "setRetailerClass::start");
		int status = 1007;
		try {
			// step 1
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			// step 2
			XMLReader xr = sp.getXMLReader();
			// step 3
			RetailerClassHandler handler = new RetailerClassHandler();
			xr.setContentHandler(handler);
			// step 4
			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(xml));
			xr.parse(inputSource);
			// step 5

			ResponseStatus responseStatus = handler.getStatusCode();
			if (responseStatus.getStatusCode() == 0) 
			{

				status = 0;
				List<RetailerClassDao> masterClassList= handler.getMasterClassList();
				if(masterClassList != null && masterClassList.size() > 0)
				{
					// Old classes are cleared only when at least one new class arrived, so an
					// empty list keeps the stored ones.
					dbMgr.deleteAllRowOfMasterRetailerClass();
					dbMgr.insertIntoMasterRetailerClass(masterClassList);
				}
			} 
			else 
			{
				status = responseStatus.getStatusCode();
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

		Log.i("SyncManager", "setRetailerClass::stop");

		return status;
	}
	int syncRetailerType() throws Exception
	{
		Log.i("SyncManager", "syncRetailerType::start");
		String xml = con.getRetailerType();
		Log.i("SyncManager", "syncRetailerType::stop");
		return setRetailerType(xml);
	}
	private int setRetailerType(String xml) {
		Log.i("SyncManager", "setRetailerType::start");
		int status = 1007;
		try {
			// step 1
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			// step 2
			XMLReader xr = sp.getXMLReader();
			// step 3
			RetailerTypeHandler handler = new RetailerTypeHandler();
			xr.setContentHandler(handler);
			// step 4
			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(xml));
			xr.parse(inputSource);
			// step 5

			ResponseStatus responseStatus = handler.getStatusCode();
			if (responseStatus.getStatusCode() == 0) 
			{

				status = 0;
				List<RetailerTypeDao> masterRetailerTypeList = handler.getMasterRetailerTypeList();
				if(masterRetailerTypeList != null && masterRetailerTypeList.size() > 0)
				{
					// Old types are cleared only when at least one new type arrived, so an empty
					// list keeps the stored ones.
					dbMgr.deleteAllRowOfMasterRetailerType();
					dbMgr.insertIntoMasterRetailerType(masterRetailerTypeList);
				}
			} 
			else 
			{
				status = responseStatus.getStatusCode();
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

		Log.i("SyncManager", "setRetailerType::stop");

		return status;
	}
	
	/**
	 * Same rules as syncBatteryLevel: delete on 0 or 1012, return on 1004 or 1001, keep the row
	 * otherwise, and return 0 after an exception.
	 */
	public int syncLocationServiceStatus() throws Exception {
		Log.i("SyncManager", "syncLocationServiceStatus::start");
		List<LocationServiceStatusDao> locationServiceStatusList = dbMgr
				.getLocationServiceStatusList();
		Connection con = new Connection(app);
		try {
			LocationServiceStatusXMLSerializer locationServiceStatusSerializer = new LocationServiceStatusXMLSerializer();
			for (LocationServiceStatusDao locationServiceStatus : locationServiceStatusList) {
				String reqXml = locationServiceStatusSerializer
						.writeUsingXMLSerializer(locationServiceStatus);
				String response = con.getLocationServiceStatus(reqXml);
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp;

				sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				LocationServiceStatusHandler handler = new LocationServiceStatusHandler();
				xr.setContentHandler(handler);
				StringReader stringreader = new StringReader(response);
				InputSource inputSource = new InputSource(stringreader);
				xr.parse(inputSource);
				ResponseStatus status = handler.getStatus();
				if (status.getStatusCode() == 0) {

					dbMgr.deleteLocationServiceStatusByLocationServiceStatusId(locationServiceStatus
							.getLocationServiceStatusId());
					Log.i(" Send Location Service Status ", "SUCCESSFULLY");

				}
				if (status.getStatusCode() == 1012) {
					dbMgr.deleteLocationServiceStatusByLocationServiceStatusId(locationServiceStatus
							.getLocationServiceStatusId());
				} else if (status.getStatusCode() == 1004) {
					return status.getStatusCode();
				}
				else if (status.getStatusCode() == 1001) {
					return status.getStatusCode();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "syncLocationServiceStatus::stop");
		return 0;

	}
	/**
	 * Uses today's date from utility as the from date of the report request.
	 */
	public int syncAttendanceReportList() throws Exception {
		Log.i("SyncManager", "syncAttendanceReport::start");
		String fromDate = utility.getCurrentDate();
		String response = con.getAttendanceReportList(fromDate);
		Log.i("SyncManager", "syncAttendanceReport::stop");
		return setAttendanceReportList(response);
	}
}
