package com.fennevex.pernodricard.network;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.text.Html;
import com.fennevex.pernodricard.XMLparsers.GcmMessagesHandler;
import com.fennevex.pernodricard.XMLparsers.LatestApkVersionDetailsHandler;
import com.fennevex.pernodricard.XMLparsers.OrderHistoryHandler;
import com.fennevex.pernodricard.XMLparsers.OrderIdHandler;
import com.fennevex.pernodricard.XMLparsers.TroubleTicketsHandler;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.LatestApkVersionDetailsDAO;
import com.fennevex.pernodricard.dao.OrderComboDiscountHistoryDAO;
import com.fennevex.pernodricard.dao.OrderDetailsHistoryDAO;
import com.fennevex.pernodricard.dao.OrderHistoryDAO;
import com.fennevex.pernodricard.dao.OrderTempDAO;
import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.utility.Utility;
import com.fennevex.pernodricard.xmlserializer.OpeningStockXMLSerializer;
import com.fennevex.pernodricard.xmlserializer.SalesReturnXMLSerializer;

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

	Connection con;
	private String salesmanId;
	private int SYNC_RETAILER_ORDER_HISTORY_FOR_MONTHS=2;

	SharedPreferences sharedpref;
	SoloApplication app;
	DBManager dbMgr;
	Utility utility;
	Geocoder geocoder;

	/**
	 * Parsing the OrderHistory xml and inserting the data in Database
	 * @param response of OrderHistory xml
	 * @return errorCode 
	 */
	private int setOrderHistoryRetailer(String response) {
		Log.i("SyncManager", "setOrderHistoryRetailer::start");
		// 1007 is returned whenever parsing or a database insert throws, because every exception
		// is caught below.
		int errorCode = 1007;
		try {

			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			OrderHistoryHandler orderHistoryHandler = new OrderHistoryHandler();
			xr.setContentHandler(orderHistoryHandler);
			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(response));
			xr.parse(inputSource);
			ResponseStatus status = orderHistoryHandler.getStatus();
			if (status.getStatusCode() == 0) {
				errorCode = 0;
				List<OrderHistoryDAO> orderHistoryErrorCodeList = orderHistoryHandler.getOrderHistoryList();
				List<OrderDetailsHistoryDAO> orderHistoryDetailsErrorCodeList = orderHistoryHandler.getOrderDetailsHistoryList();
				List<OrderComboDiscountHistoryDAO> orderComboDiscountHistoryErrorCodeList = orderHistoryHandler.getOrderComboDiscountHistoryList();

				// Orders are inserted before their details and combo discounts.
				dbMgr.insertIntoOrderHistoryTableSync(orderHistoryErrorCodeList);
				dbMgr.insertIntoOrderDetailsHistoryTableSync(orderHistoryDetailsErrorCodeList);
				dbMgr.insertIntoOrderComboDiscountHistoryTableSync(orderComboDiscountHistoryErrorCodeList);

				errorCode = 0;
			}
			else{
				errorCode = status.getStatusCode();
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

		Log.i("SyncManager", "setOrderHistoryRetailer::stop");
		return errorCode;
	}

	/**
	 * This method fetches full record of order history table
	 * @return errorCode  
	 */
	public int syncOrderHistoryFullTable() throws Exception {
		Log.i("SyncManager", "syncOrderHistoryFullTable::start");

		DBManager dbMgr = this.dbMgr;

		// Only update the order history table while updateAllOrderHistroyTableRow is true
		if (sharedpref.getBoolean("updateAllOrderHistroyTableRow", true)) {
			// A single row of "0" and two empty fields is the placeholder request that asks the
			// server for the whole order history rather than for specific order ids.
			List<String[]> list = new ArrayList<String[]>();
			list.add(new String[] { "0", "", "" });
			int errorCode = syncOrderHistory(list);

			// 1005 counts as success here, as it does after every sync step in this class, so only
			// other non-zero codes stop the flow.
			if (errorCode != 0 && errorCode != 1005) {
				Log.i("SyncManager", "syncOrderHistoryFullTable::stop");
				return errorCode;
			}

			// after inserting data in order history table set updateAllOrderHistroyTableRow to false
			SharedPreferences.Editor editor = sharedpref.edit();
			editor.putBoolean("updateAllOrderHistroyTableRow", false);
			editor.commit();

			// get retailer list for which retailer details are not present in
			// order history table
			List<String> retailerIdlist = dbMgr.getRetailerIdNotInOrderHistoryTable();
			errorCode = syncRetailerDetails(retailerIdlist);

			if (errorCode != 0 && errorCode != 1005) {
				Log.i("SyncManager", "syncOrderHistoryFullTable::stop");
				return errorCode;
			}
		}
		Log.i("SyncManager", "syncOrderHistoryFullTable::stop");
		return 0;
	}

	/**
	 * This method fetches order history month-wise
	 * @return errorCode
	 */
	public int syncOrderHistoryTableMonthlyWise() throws Exception {
		Log.i("SyncManager", "syncOrderHistoryTableMonthlyWise::start");

		DBManager dbMgr = this.dbMgr;

		int errorCode = syncOrderHistoryMonthlyWise();

		if (errorCode != 0 && errorCode != 1005) {
			Log.i("SyncManager", "syncOrderHistoryTableMonthlyWise::stop");
			return errorCode;
		}

		// get retailer list for which retailer details are not present in
		// order history table
		List<String> retailerIdlist = dbMgr.getRetailerIdNotInOrderHistoryTable();
		errorCode = syncRetailerDetails(retailerIdlist);

		if (errorCode != 0 && errorCode != 1005) {
			Log.i("SyncManager", "syncRetailerDetails::stop");
			return errorCode;
		}

		Log.i("SyncManager", "syncOrderHistoryTableMonthlyWise::stop");
		return 0;
	}

	/**
	 * this method fetches record for missing order code records
	 * @return errorCode
	 */
	public int syncOrderHistoryTable() throws Exception {
		Log.i("SyncManager", "syncOrderHistoryTable::start");

		DBManager dbMgr = this.dbMgr;

		List<String[]> orderIdList = dbMgr.getOrderHistoryOrderIdList(salesmanId);
		// With no local order ids, the same full-history placeholder is sent that
		// syncOrderHistoryFullTable uses.
		if (orderIdList.size() == 0) {
			orderIdList.add(new String[] { "0", "", "" });
		}
		int errorCode = syncOrderHistory(orderIdList);

		if (errorCode != 0 && errorCode != 1005) {
			return errorCode;
		}

		// get retailer list for which retailer details are not present in
		// order history table
		List<String> retailerIdlist = dbMgr.getRetailerIdNotInOrderHistoryTable();
		errorCode = syncRetailerDetails(retailerIdlist);

		if (errorCode != 0 && errorCode != 1005) {
			return errorCode;
		}

		Log.i("SyncManager", "syncOrderHistoryTable::stop");
		// This can return 1005 as well as 0, while the other sync methods turn both into 0.
		return errorCode;
	}
	/**
	 * this method fetches record for all Retailer
	 * @return errorCode
	 */
	public int syncOrderHistoryTableRetailerWise() throws Exception {
		Log.i("SyncManager", "syncOrderHistoryTableRetailerWise::start");

		DBManager dbMgr = this.dbMgr;

		String toDate=  utility.getCurrentDate();
		// The window covers SYNC_RETAILER_ORDER_HISTORY_FOR_MONTHS, which is 2, months back from
		// today.
		String fromDate=  Utility.getFromDate(SYNC_RETAILER_ORDER_HISTORY_FOR_MONTHS);

		List<String> retailerIdForOrderHistorySync = dbMgr.getRetailerIdForOrderHistorySync();

		// The result of each retailer call is not checked, so one failing retailer does not stop
		// the rest; only the retailer-details result is returned.
		for (String retailerId : retailerIdForOrderHistorySync) {
			// get order history of the configured number of months
			syncOrderHistoryRetailer(retailerId, fromDate, toDate, "","");
		}
		int errorCode = syncRetailerDetails(dbMgr.getRetailerIdNotInOrderHistoryTable());

		Log.i("SyncManager", "syncOrderHistoryTableRetailerWise::stop");
		return errorCode;
	}
	/**
	 * this method fetches record for given Retailer
	 * @param RetailerId
	 * @return errorCode
	 */
	public int syncOrderHistoryTableRetailerWise(String RetailerId) throws Exception {
		Log.i("SyncManager", "syncOrderHistoryTableRetailerWise::start");

		String toDate=  utility.getCurrentDate();
		String fromDate=  Utility.getFromDate(SYNC_RETAILER_ORDER_HISTORY_FOR_MONTHS);

		// get order history of the configured number of months
		int errorCode = syncOrderHistoryRetailer(RetailerId, fromDate, toDate, "","");

		Log.i("SyncManager", "syncOrderHistoryTableRetailerWise::stop");
		return errorCode;
	}

	public int syncGcmMessages() throws Exception {
		String responseXml = con.getGcmMessagesXML();
		int errorCode = setGcmMessages(responseXml);

		return errorCode;
	}

	private int setGcmMessages(String response) {
		int errorCode = 1007;
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			GcmMessagesHandler gcmHandler = new GcmMessagesHandler();
			xr.setContentHandler(gcmHandler);
			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(response));
			xr.parse(inputSource);
			ResponseStatus status = gcmHandler.getStatus();
			DBManager dbMgr = app.getDbManager();
			if (status.getStatusCode() == 0) {
				errorCode = 0;
				List list = gcmHandler.getGcmMessagesList();
				dbMgr.insertIntoGcmMessageTable(list);
				errorCode = 0;
			}
			else{
				errorCode = status.getStatusCode();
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
		return errorCode;
	}


	public String getAddress(double lat, double lng) {
		String add = "";
		int searching = 1;
		int counter = 0;
		while (searching != 0) {
			try {
				List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
				if (addresses != null && addresses.size() > 0) {
					Address address = addresses.get(0);
					StringBuilder sb = new StringBuilder();
					for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
						// Address lines are joined with a newline after each one.
						sb.append(address.getAddressLine(i)).append("\n");
					}
					add = sb.toString();
					Log.w("My Current location address ", "" + sb.toString());
				} else {
					Log.w("My Current location address ", "No Address returned!");
					add = "";
					// counter is both the attempt count and the number of characters cut from the
					// text of each coordinate. For example, 12.34567 becomes 12.3456 after the
					// first empty result.
					counter++;

					// retry once with coordinates shortened by one more digit
					String lats = lat + "";
					String longs = lng + "";
					double newLat = lat;
					double newLng = lng;
					try {
						// If the shortened text does not parse, the previous coordinates are kept
						// for the next attempt.
						newLat = Double.parseDouble(lats
								.substring(0, lats.length() - counter));
						newLng = Double.parseDouble(longs.substring(0,
								longs.length() - counter));
					} catch (Exception e) {
						e.printStackTrace();
					}
					lat = newLat;
					lng = newLng;

					// At most two geocoder queries are made. After a second empty result the
					// coordinates are shortened again but never queried, and the address stays
					// empty.
					if (counter < 2) {
						continue;
					}
				}
				searching = 0;
			} catch (Exception e) {
				e.printStackTrace();
				Log.w("My Current location address", "Cannot get Address!");
				break;
			}
		}
		add = Html.fromHtml(add).toString();
		// Listed punctuation is stripped, so "12/4, Main Rd" becomes "124, Main Rd".
		add = add.replaceAll("[|?~!@#$%^&*(){}<>*<\":>+\\[\\]/']", "");
		return add;
	}


	/**
	 * Hit Apk version details end and save apk details in soloapplication and check for new version
	 * @return errorCode
	 */
	private int  SyncLatestApkVersionDetails() {
		Log.i("SyncManager", "SyncLatestApkVersionDetails::start");
		Connection con=new Connection(app);
		try {
			String latestApkVersionDetailsXML=con.getLatestApkVersionDetailsXML();
			SAXParserFactory spf=SAXParserFactory.newInstance();
			SAXParser sp=spf.newSAXParser();
			XMLReader xr=sp.getXMLReader();

			LatestApkVersionDetailsHandler handler=new LatestApkVersionDetailsHandler();
			xr.setContentHandler(handler);
			InputSource inputSource=new InputSource(new StringReader(latestApkVersionDetailsXML));
			xr.parse(inputSource);
			ResponseStatus status=handler.getStatus();
			// Only status 1004 or 1001 is passed back. Any other status and any exception,
			// including a failed download or parse, return 0.
			if (status.getStatusCode() == 0) {
				LatestApkVersionDetailsDAO details = handler.getLatestApkVersionDetails();
				app.setLatestApkVersionDetails(details);
				// When the details or their version are null, the new-version flag keeps its
				// previous value.
				if(details!=null && details.getVersion()!=null){
					if(isNewVersion(details.getVersion()))
						app.setNewVersionAvailable(true);
					else
						app.setNewVersionAvailable(false);
				}
			}else if(status.getStatusCode() == 1004 ||
					status.getStatusCode() == 1001){
				return status.getStatusCode();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "SyncLatestApkVersionDetails::stop");
		return 0;
	}

	boolean isNewVersion(String newCode) {
		if(newCode==null){
			return false;
		}
		try {
			String curCode = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
			String[] newcodeString=newCode.split("\\.");
			String[] curcodeString=curCode.split("\\.");

			int lenghtOfServerVersion=newcodeString.length;
			int lenghtOfAppVersion=curcodeString.length;
			String serverVersion = "";		String appVersion = "";
			System.out.println("Server Length is: " + lenghtOfServerVersion + " App Lenght is: "+ lenghtOfAppVersion);

			/*
			 * concatenate the parts of the server version,
			 * e.g. 1.2.0.6 becomes "1206"
			 */
			for(int i=0;i<newcodeString.length;i++) {
				serverVersion += newcodeString[i];
			}

			/*
			 * concatenate the parts of the app version,
			 * e.g. 1.0 becomes "10"
			 */
			for(int i=0;i<curcodeString.length;i++) {
				appVersion += curcodeString[i];

			}
			// pad the shorter version with zeros so both have the same length
			if(serverVersion.length()>appVersion.length()){
				int difference=serverVersion.length() - appVersion.length();
				for(int i=0;i<difference;i++){
					appVersion +="0";
				}

			}else if(serverVersion.length()<=appVersion.length()){
				int difference=appVersion.length() - serverVersion.length();
				for(int i=0;i<difference;i++){
					serverVersion +="0";
				}
			}

			// Equal versions return false. A part that is not a digit, or a joined value too long
			// for an int, throws here and also gives false.
			if(Integer.parseInt(appVersion) < Integer.parseInt(serverVersion)) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public int syncTroubleTickets() throws Exception {
		DBManager dbMgr = app.getDbManager();
		// Only tickets changed since the newest date already stored for this salesman are
		// requested.
		String lastTroubleTicketsUpdatedDate = dbMgr.getLastUpdatedDateFromTroubleTicketsTable(app.getSalesmanId());
		String responseXml = con.getTroubleTicketsXML(lastTroubleTicketsUpdatedDate);
		int errorCode = setTroubleTickets(responseXml);
		return errorCode;
	}

	private int setTroubleTickets(String response) {
		int errorCode = 1007;

		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			TroubleTicketsHandler troublTicketsHandler = new TroubleTicketsHandler();
			xr.setContentHandler(troublTicketsHandler);
			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(response));
			xr.parse(inputSource);
			ResponseStatus status = troublTicketsHandler.getStatus();
			DBManager dbMgr = app.getDbManager();
			if (status.getStatusCode() == 0) {
				errorCode = 0;
				List list = troublTicketsHandler.getTroubleTicketsList();
				dbMgr.insertIntoTroubleTicketsTable(list);
				errorCode = 0;
			}
			else{
				errorCode = status.getStatusCode();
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

		return errorCode;
	}

	/**
	 * Method for getting all the Sales Return that have to be sent for server 
	 * and after that on receiving success message from server it delete the same sales return id
	 * and their details from TempTable
	 * @return errorCode
	 */
	private int sendSalesReturn() {
		Log.i("SyncManager", "sendSalesReturn::start");
		try {
			DBManager dbMgr = this.dbMgr;
			// Sales returns and opening stock share the temp tables and are told apart by the "SR"
			// and "OP" type.
			List<OrderTempDAO> order = dbMgr.getSalesRetrunTempList("SR");
			for (int i = 0; i < order.size(); i++) {

				// populate details list for particular order id
				List details = dbMgr.getSalesReturnDetailsTempListBySalesReturnId(order.get(i).getOrderId());

				// if any order has no detail item leave it and move to other
				// orders
				if (details.size() == 0) {
					Log.i("SyncManager", "Unable to fetch sales return details for SalesReturnId : " + order.get(i).getOrderId());
					continue;
				}

				// Prepare xml to be sent to server
				SalesReturnXMLSerializer serlializer = new SalesReturnXMLSerializer();
				String salesReturnXml = serlializer.writeUsingXMLSerializer(order.get(i), details);

				Log.d("sales return Sending xml", "" + salesReturnXml);
				Log.d("sales return Details Size", "" + details.size());

				// Send xml to server and get response xml
				Connection con = new Connection(app);
				String responseXml = con.sendSalesReturnAndGetResponse(salesReturnXml);

				Log.d("sales return response xml", "" + responseXml);

				// parse response xml
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();

				OrderIdHandler handler = new OrderIdHandler();
				xr.setContentHandler(handler);
				InputSource inputSource = new InputSource();
				inputSource.setCharacterStream(new StringReader(responseXml));
				xr.parse(inputSource);

				ResponseStatus status = handler.getStatus();
				// Rows are deleted locally only after the server answers 0 or 1012. Any other
				// status leaves them to be sent on the next run.
				if (status.getStatusCode() == 0) {

					// Get order id form server
					String serverOrderId = handler.getServerOrderId();

					// update in orderid in chequeimage table to match with new
					// order code
					dbMgr.updateChequeImage(serverOrderId, order.get(i).getOrderId(), "8");

					// Delete sales return from sales return temp table
					dbMgr.deleteSalesReturnTempBySalesReturnId(order.get(i).getOrderId());

					// Delete sales return details from sales return details
					// temp table
					dbMgr.deleteSalesReturnDetailsTempBySalesReturnId(order.get(i).getOrderId());

					Log.i("SyncManager", "sales return sent successfully : OrderId : " + order.get(i).getOrderId());
				}
				else if (status.getStatusCode() == 1012) {

					// Get order id form server
					String serverOrderId = handler.getServerOrderId();

					// update in orderid in chequeimage table to match with new
					// order code
					dbMgr.updateChequeImage(serverOrderId, order.get(i).getOrderId(), "8");

					// Delete sales return from sales return temp table
					dbMgr.deleteSalesReturnTempBySalesReturnId(order.get(i).getOrderId());

					// Delete sales return details from sales return details
					// temp table
					dbMgr.deleteSalesReturnDetailsTempBySalesReturnId(order.get(i).getOrderId());
				}
				else if (status.getStatusCode() == 1004 ||
						status.getStatusCode() == 1001) {
					return status.getStatusCode();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "sendOrderOrNoOrder::stop");
		return 0;
	}

	/**
	 * Method for getting all the Opening Stock that have to be sent for server 
	 * and after that on receiving success message from server it delete the same sales return id
	 * and their details from TempTable
	 * @return errorCode
	 */
	private int sendOpeningStock() {
		Log.i("SyncManager", "sendOpeningStock::start");
		try {
			DBManager dbMgr = this.dbMgr;
			List<OrderTempDAO> order = dbMgr.getSalesRetrunTempList("OP");
			for (int i = 0; i < order.size(); i++) {

				// populate details list for particular order id
				List details = dbMgr.getSalesReturnDetailsTempListBySalesReturnId(order.get(i).getOrderId());

				// if any order has no detail item leave it and move to other
				// orders
				if (details.size() == 0) {
					Log.i("SyncManager", "Unable to fetch OpeningStock details for SalesReturnId : " + order.get(i).getOrderId());
					continue;
				}

				// Prepare xml to be sent to server
				OpeningStockXMLSerializer serlializer = new OpeningStockXMLSerializer();
				String OpeningStockXml = serlializer.writeUsingXMLSerializer(order.get(i), details);

				Log.d("OpeningStock Sending xml", "" + OpeningStockXml);
				Log.d("OpeningStock Details Size", "" + details.size());

				// Send xml to server and get response xml
				Connection con = new Connection(app);
				String responseXml = con.sendOpeningStockAndGetResponse(OpeningStockXml);

				Log.d("OpeningStock response xml", "" + responseXml);

				// parse response xml
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();

				OrderIdHandler handler = new OrderIdHandler();
				xr.setContentHandler(handler);
				InputSource inputSource = new InputSource();
				inputSource.setCharacterStream(new StringReader(responseXml));
				xr.parse(inputSource);

				ResponseStatus status = handler.getStatus();
				// Unlike sales returns, no cheque image rows are updated for opening stock.
				if (status.getStatusCode() == 0) {

					// Delete sales return from sales return temp table
					dbMgr.deleteSalesReturnTempBySalesReturnId(order.get(i).getOrderId());

					// Delete sales return details from sales return details
					// temp table
					dbMgr.deleteSalesReturnDetailsTempBySalesReturnId(order.get(i).getOrderId());

					// Get order id form server
					handler.getServerOrderId();

					Log.i("SyncManager", "OpeningStock sent successfully : OrderId : " + order.get(i).getOrderId());
				}
				else if (status.getStatusCode() == 1012) {

					// Delete sales return from sales return temp table
					dbMgr.deleteSalesReturnTempBySalesReturnId(order.get(i).getOrderId());

					// Delete sales return details from sales return details
					// temp table
					dbMgr.deleteSalesReturnDetailsTempBySalesReturnId(order.get(i).getOrderId());
				}
				else if (status.getStatusCode() == 1004 ||
						status.getStatusCode() == 1001) {
					return status.getStatusCode();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "sendOpeningStock::stop");
		return 0;
	}

	public int synTargetsAndIncentivesCurrentData() throws Exception{
		Log.i("SyncManager", "synTargetsAndIncentivesCurrentData::start");
		String toDate = utility.getCurrentDate();
		int errorCode = 1007;
		try {
			// Achieved figures are fetched only after the targets master returned 0 or 1005.
			errorCode = syncTargetsAndIncentivesMaster(toDate);
			if(errorCode == 0 || errorCode==1005){
				errorCode = syncTargetsAndIncentivesAchievedMaster(toDate);
				if(errorCode == 0 || errorCode==1005){

				}else{
					return errorCode;
				}
			}else{
				return errorCode;
			}
		} catch (Exception e) {
			Log.e("SyncManager.java :: synTargetsAndIncentivesCurrentData() :: ",e.toString());
		}
		Log.i("SyncManager", "synTargetsAndIncentivesCurrentData::stop");
		return errorCode;
	}



}
