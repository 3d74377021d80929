package com.fennevex.pernodricard.network;
import com.fennevex.pernodricard.XMLparsers.AssetManagementHandler;
import com.fennevex.pernodricard.XMLparsers.CSMHandler;
import com.fennevex.pernodricard.XMLparsers.EditRetailerHandler;
import com.fennevex.pernodricard.XMLparsers.GiftDeliveryHandler;
import com.fennevex.pernodricard.XMLparsers.RetailerHandler;
import com.fennevex.pernodricard.XMLparsers.RetailerIdHandler;
import com.fennevex.pernodricard.XMLparsers.RouteHandler;
import com.fennevex.pernodricard.XMLparsers.RouteRetailerHandler;
import com.fennevex.pernodricard.XMLparsers.ShareShelvesHandler;
import com.fennevex.pernodricard.XMLparsers.SurveyIdHandler;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.AssetManagementDao;
import com.fennevex.pernodricard.dao.CSMDao;
import com.fennevex.pernodricard.dao.GiftDeliveryDao;
import com.fennevex.pernodricard.dao.PhotoDAO;
import com.fennevex.pernodricard.dao.PoQrCodeDetailDao;
import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.RetailerBean;
import com.fennevex.pernodricard.dao.RouteBean;
import com.fennevex.pernodricard.dao.RouteRetailerBean;
import com.fennevex.pernodricard.dao.ShareShelvesDao;
import com.fennevex.pernodricard.dao.SurveyDAO;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.xmlserializer.AssetManagementRequestXmlSerializer;
import com.fennevex.pernodricard.xmlserializer.CSMRetailerWiseRequestXmlSerializer;
import com.fennevex.pernodricard.xmlserializer.GiftDeliveryRequestXmlSerializer;
import com.fennevex.pernodricard.xmlserializer.ShareOfShelvesRequestXmlSerializer;
import com.fennevex.pernodricard.xmlserializer.SurveyRequestXMLSerializer;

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

/**
 * Uploads locally stored records one at a time and, for each accepted one, writes the server id
 * back into the local tables. It also parses downloaded route, route retailer and retailer lists
 * and replaces the local copies. Upload methods let exceptions propagate to the caller; the set
 * methods catch everything and report 1007.
 */
public class SyncManager {
	private String salesmanId;
	SoloApplication app;
	DBManager dbMgr;
	

	/**
	 * method to upload a pending asset management bean and store its server
	 * id. Returns 0, or the status code 1004/1001 from the server
	 */
	private int uploadAssetManagementAndGetAssetMgmtId(AssetManagementDao assetMgmt)
			throws Exception {
		Log.i("SyncManager",
				"uploadAssetManagementAndGetAssetMgmtId :: start");

		Connection connection = new Connection(app);
		AssetManagementRequestXmlSerializer requestSurvey = new AssetManagementRequestXmlSerializer();
		String requestXml = requestSurvey.buildSurveyRequestXml(assetMgmt);
		Log.i("SyncManager", "Asset Mgmt request xml: " + requestXml);

		String responseXml = connection
				.sendAssetManagementAndGetResponse(requestXml);
		Log.i("SyncManager", "Asset Mgmt response xml: " + responseXml);
		SAXParserFactory factory = SAXParserFactory.newInstance();
		SAXParser parser = factory.newSAXParser();
		XMLReader xmlreader = parser.getXMLReader();

		// Create Handler to handle XML Tags
		AssetManagementHandler handler = new AssetManagementHandler();

		xmlreader.setContentHandler(handler);
		InputSource inputSource = new InputSource();
		// A null response makes StringReader throw a NullPointerException, which reaches the
		// caller just as a parse error would.
		inputSource.setCharacterStream(new StringReader(responseXml));

		xmlreader.parse(inputSource);

		ResponseStatus responseStatus = handler.getStatus();
		if (responseStatus.getStatusCode() == 0) {
			String serverAssetMgmtId = handler.getServerAssetMgmtId();
			// The server id goes first to the asset management row, then to the photo rows matched
			// by the same local id.
			dbMgr.updateAssetManagementServerId(assetMgmt.getAssetMgmtId(),
					serverAssetMgmtId);
			dbMgr.updatePhotoAssetManagementRowId(assetMgmt
					.getAssetMgmtId(), serverAssetMgmtId);
		} else if (responseStatus.getStatusCode() == 1004
				|| responseStatus.getStatusCode() == 1001) {
			return responseStatus.getStatusCode();
		}

		Log.i("SyncManager", "uploadAssetManagementAndGetAssetMgmtId :: stop");
		// Reached on status 0 and on any status other than 1004/1001. For those other statuses
		// nothing is stored, yet 0 is returned, the same as on status 0.
		return 0;
	}

	/**
	 * method to upload a pending share of shelves bean and store its server
	 * id. Returns 0, or the status code 1004/1001 from the server
	 */
	private int uploadShareShelvesAndGetShareShelvesId(ShareShelvesDao shareShelf)
			throws Exception {
		Log.i("SyncManager",
				"uploadShareShelvesAndGetShareShelvesId :: start");

		Connection connection = new Connection(app);
		ShareOfShelvesRequestXmlSerializer requestSurvey = new ShareOfShelvesRequestXmlSerializer();
		String requestXml = requestSurvey.buildSurveyRequestXml(shareShelf);
		Log.i("SyncManager", "Share of Shelves request xml: " + requestXml);

		String responseXml = connection
				.sendShareOfShelvesAndGetResponse(requestXml);
		Log.i("SyncManager", "Share of Shelves response xml: " + responseXml);
		SAXParserFactory factory = SAXParserFactory.newInstance();
		SAXParser parser = factory.newSAXParser();
		XMLReader xmlreader = parser.getXMLReader();

		// Create Handler to handle XML Tags
		ShareShelvesHandler handler = new ShareShelvesHandler();

		xmlreader.setContentHandler(handler);
		InputSource inputSource = new InputSource();
		inputSource.setCharacterStream(new StringReader(responseXml));

		xmlreader.parse(inputSource);

		ResponseStatus responseStatus = handler.getStatus();
		if (responseStatus.getStatusCode() == 0) {
			String serverShareOfShelvesId = handler.getServerShelvesId();
			// The server id goes first to the share of shelves row, then to the photo rows matched
			// by the same local id.
			dbMgr.updateShareOfShelvesServerId(shareShelf.getShelvesId(),
					serverShareOfShelvesId);
			dbMgr.updatePhotoShareOfShelvesRowId(shareShelf
					.getShelvesId(), serverShareOfShelvesId);
		} else if (responseStatus.getStatusCode() == 1004
				|| responseStatus.getStatusCode() == 1001) {
			return responseStatus.getStatusCode();
		}

		Log.i("SyncManager",
				"uploadShareShelvesAndGetShareShelvesId :: stop");
		// As with asset management, statuses other than 0, 1004 and 1001 also return 0 with
		// nothing stored.
		return 0;
	}

	/**
	 * method to upload a pending CSM bean and store its server id. Returns 0,
	 * or the status code 1004/1001 from the server
	 */

	private int uploadCSMRetailerWiseAndGetCSMId(
			CSMDao csm) throws Exception {
		Log.i("SyncManager",
				"uploadCSMRetailerWiseAndGetCSMId :: start");

		Connection connection = new Connection(app);
		CSMRetailerWiseRequestXmlSerializer requestSurvey = new CSMRetailerWiseRequestXmlSerializer();
		String requestXml = requestSurvey.buildCSMRequestXml(csm);
		Log.i("SyncManager", "CSM Retailer Wise request xml: " + requestXml);

		String responseXml = connection
				.sendCSMRetailerWiseAndGetResponse(requestXml);
		Log.i("SyncManager", "CSM Retailer Wise response xml: " + responseXml);
		SAXParserFactory factory = SAXParserFactory.newInstance();
		SAXParser parser = factory.newSAXParser();
		XMLReader xmlreader = parser.getXMLReader();

		// Create Handler to handle XML Tags
		CSMHandler handler = new CSMHandler();

		xmlreader.setContentHandler(handler);
		InputSource inputSource = new InputSource();
		inputSource.setCharacterStream(new StringReader(responseXml));

		xmlreader.parse(inputSource);

		ResponseStatus responseStatus = handler.getStatus();
		if (responseStatus.getStatusCode() == 0) {
			String serverCSMId = handler.getServerCSMId();
			dbMgr.updateCSMServerId(csm.getCsmLocalId(), serverCSMId);
			// Gift delivery rows tied to this local CSM id receive the server CSM id as well.
			dbMgr.updateGiftDeliveryCSMId(csm.getCsmLocalId(),
					serverCSMId);
		} else if (responseStatus.getStatusCode() == 1012) {
			// 1012 is handled exactly like 0: the returned server id is stored and also copied to
			// the gift delivery rows.
			String serverCSMId = handler.getServerCSMId();
			dbMgr.updateCSMServerId(csm.getCsmLocalId(), serverCSMId);
			dbMgr.updateGiftDeliveryCSMId(csm.getCsmLocalId(),
					serverCSMId);
		} else if (responseStatus.getStatusCode() == 1004
				|| responseStatus.getStatusCode() == 1001) {

			return responseStatus.getStatusCode();
		}

		Log.i("SyncManager", "uploadCSMRetailerWiseAndGetCSMId :: stop");
		// Statuses other than 0, 1012, 1004 and 1001 also return 0 with nothing stored.
		return 0;
	}
	
		private int uploadEditedCSM(CSMDao csm) throws Exception {
		// Uploads an edited CSM. Returns 0, or the status code 1004/1001 from the server.
		Log.i("SyncManager", "uploadEditedCSM::start");

		Connection connection = new Connection(app);
		CSMRetailerWiseRequestXmlSerializer requestSurvey = new CSMRetailerWiseRequestXmlSerializer();
		String requestXml = requestSurvey.buildEditedCSMRequestXml(csm);
		Log.i("SyncManager", "Edited CSM sent: " + requestXml);

		String responseXml = connection.sendEditedCSM(requestXml);
		Log.i("SyncManager", "Edited CSM Resp: " + responseXml);
		SAXParserFactory factory = SAXParserFactory.newInstance();
		SAXParser parser = factory.newSAXParser();
		XMLReader xmlreader = parser.getXMLReader();

		// Create Handler to handle XML Tags
		CSMHandler handler = new CSMHandler();

		xmlreader.setContentHandler(handler);
		InputSource inputSource = new InputSource();
		inputSource.setCharacterStream(new StringReader(responseXml));

		xmlreader.parse(inputSource);

		ResponseStatus responseStatus = handler.getStatus();
		if (responseStatus.getStatusCode() == 0) {

			String serverCSMId = handler.getServerCSMId();
			// The edited row is found by the server id from the response, not by the CSM's local
			// id.
			dbMgr.updateCSMUploadedChangeStatus(serverCSMId);
		} else if (responseStatus.getStatusCode() == 1004
				|| responseStatus.getStatusCode() == 1001) {

			return responseStatus.getStatusCode();
		}

		Log.i("SyncManager", "uploadEditedCSM::stop");
		return 0;
	}

	/**
	 * method to upload a pending Gift Delivery, mark it uploaded and store its
	 * server id in the photo table. Returns 0, or the status code 1004/1001
	 * from the server
	 */
	private int uploadGiftDeliveryAndGetGiftDeliveryId(GiftDeliveryDao giftDelivery)
			throws Exception {
		Log.i("SyncManager", "uploadGiftDeliveryAndGetGiftDeliveryId :: start");

		Connection connection = new Connection(app);
		GiftDeliveryRequestXmlSerializer requestSurvey = new GiftDeliveryRequestXmlSerializer();
		String requestXml = requestSurvey
				.buildGiftRequestXml(giftDelivery);
		Log.i("SyncManager", "Gift Delivery request xml: " + requestXml);

		String responseXml = connection
				.sendGiftDeliveryAndGetResponse(requestXml);
		Log.i("SyncManager", "Gift Delivery response xml: " + responseXml);
		SAXParserFactory factory = SAXParserFactory.newInstance();
		SAXParser parser = factory.newSAXParser();
		XMLReader xmlreader = parser.getXMLReader();

		// Create Handler to handle XML Tags
		GiftDeliveryHandler handler = new GiftDeliveryHandler();

		xmlreader.setContentHandler(handler);
		InputSource inputSource = new InputSource();
		inputSource.setCharacterStream(new StringReader(responseXml));

		xmlreader.parse(inputSource);

		ResponseStatus responseStatus = handler.getStatus();
		if (responseStatus.getStatusCode() == 0) {
			String serverGiftDeliveryId = handler.getServerGiftDeliveryId();
			// The delivery is marked uploaded by its local id alone; the server id is written only
			// to the photo table.
			dbMgr.updateIntoGiftDeliveryTable(giftDelivery
					.getGiftDeliveryId());
			dbMgr.updatePhotoGiftDeliveryRowId(
					giftDelivery.getGiftDeliveryId(),
					serverGiftDeliveryId);
		} else if (responseStatus.getStatusCode() == 1004
				|| responseStatus.getStatusCode() == 1001) {
			return responseStatus.getStatusCode();
		}

		Log.i("SyncManager", "uploadGiftDeliveryAndGetGiftDeliveryId :: stop");
		return 0;
	}

	/**
	 * Method to copy the server survey id of each stored survey into the
	 * photo table
	 */
	void updateSurveyIdinPhotoTableMannual() {
		Log.i("SyncManager", "updateSurveyIdinPhotoTableMannual::start");
		List<SurveyDAO> lst = dbMgr.getSurvey(salesmanId);
		for (SurveyDAO survey : lst) {
			// Surveys with a null or empty server id are skipped, leaving their photo rows
			// unchanged.
			if (survey.getSurveyServerId() != null
					&& !survey.getSurveyServerId().equals("")) {
				dbMgr.updatePhotoSurveyRowId(survey.getSurveyId(),
						survey.getSurveyServerId());
			}
		}
		Log.i("SyncManager", "updateSurveyIdinPhotoTableMannual::stop");
	}

	/*
	 * Method to upload new added retailer and get retailer server id
	 */
	private int uploadAndGetRetailerServerId(RetailerBean retailer)
			throws Exception {
		Log.i("SyncManager", "uploadAndGetRetailerServerId::start");

		Connection connection = new Connection(app);
		SurveyRequestXMLSerializer requestSurvey = new SurveyRequestXMLSerializer();
		String requestXml = requestSurvey.buildRetailerRequestXml(retailer);
		Log.i("SyncManager", "New retailer sent: " + requestXml);
		String responseXml = connection.sendRetailerAndGetResponse(requestXml);
		Log.i("SyncManager", "New retailer Resp: " + responseXml);
		SAXParserFactory factory = SAXParserFactory.newInstance();
		SAXParser parser = factory.newSAXParser();
		XMLReader xmlreader = parser.getXMLReader();

		// Create Handler to handle XML Tags
		RetailerIdHandler handler = new RetailerIdHandler();

		xmlreader.setContentHandler(handler);
		InputSource inputSource = new InputSource();
		inputSource.setCharacterStream(new StringReader(responseXml));

		xmlreader.parse(inputSource);

		ResponseStatus responseStatus = handler.getStatus();
		if (responseStatus.getStatusCode() == 0) {
			String serverRetId = handler.getServerRetailerId();
			// On status 0 the local retailer id is replaced by the server id in every dependent
			// table, not just the retailer table.
			dbMgr.updateNewAddedRetailer(retailer.getLocalRetailerId(),
					serverRetId);
			dbMgr.updateSurveyRetailerId(retailer.getLocalRetailerId(),
					serverRetId);
			dbMgr.updateOrderTempRetailerId(retailer
					.getLocalRetailerId(), serverRetId);
			dbMgr.updateRetailerLocationRetailerId(retailer
					.getLocalRetailerId(), serverRetId);
			dbMgr.updateRetailerSalesReturnRetailerId(retailer
					.getLocalRetailerId(), serverRetId);
		} else if (responseStatus.getStatusCode() == 1012) {
			// For 1012 only the retailer row gets the server id. Survey, order temp, location and
			// sales return rows keep the local retailer id.
			String serverRetId = handler.getServerRetailerId();
			dbMgr.updateNewAddedRetailer(retailer.getLocalRetailerId(),
					serverRetId);
		} else if (responseStatus.getStatusCode() == 1004
				|| responseStatus.getStatusCode() == 1001) {
			return responseStatus.getStatusCode();
		}
		Log.i("SyncManager", "uploadAndGetRetailerServerId::stop");
		return 0;
	}

	/**
	 * Method to upload edited retailer
	 */
	private int uploadEditedRetailer(RetailerBean retailer) throws Exception {
		// Uploads an edited retailer and marks it uploaded on status 0. Returns 0, or the status
		// code 1004/1001 from the server.
		Log.i("SyncManager", "uploadEditedRetailer::start");

		Connection connection = new Connection(app);
		SurveyRequestXMLSerializer requestSurvey = new SurveyRequestXMLSerializer();
		String requestXml = requestSurvey.buildEditedRetailerRequestXml(retailer);
		Log.i("SyncManager", "EditedRetailer sent: " + requestXml);

		String responseXml = connection.sendEditedRetailer(requestXml);
		Log.i("SyncManager", "EditedRetailer Resp: " + responseXml);
		SAXParserFactory factory = SAXParserFactory.newInstance();
		SAXParser parser = factory.newSAXParser();
		XMLReader xmlreader = parser.getXMLReader();

		// Create Handler to handle XML Tags
		EditRetailerHandler handler = new EditRetailerHandler();

		xmlreader.setContentHandler(handler);
		InputSource inputSource = new InputSource();
		inputSource.setCharacterStream(new StringReader(responseXml));

		xmlreader.parse(inputSource);

		ResponseStatus responseStatus = handler.getStatus();
		if (responseStatus.getStatusCode() == 0) {

			Log.i("SyncManager", "Edited Retailer Saved in server successfully: Ret Id :" + retailer.getServerRetailerId());

			// mark the edited retailer as uploaded
			dbMgr.editRetailerUploadedChangeStatus(retailer);
		} else if (responseStatus.getStatusCode() == 1004
				|| responseStatus.getStatusCode() == 1001) {
			return responseStatus.getStatusCode();
		}

		Log.i("SyncManager", "uploadEditedRetailer::stop");
		return 0;
	}

	/**
	 * Method to upload Photo
	 */
	private int uploadPhoto(List<PhotoDAO> photoSurveylst) throws Exception {
		// Sends each photo as its own request with a fresh parser. Returns 1004/1001 as soon as
		// the server sends one, otherwise 0.
		Log.i("SyncManager", "uploadPhoto::start");

		Connection connection = new Connection(app);
		SurveyRequestXMLSerializer requestSurvey = new SurveyRequestXMLSerializer();

		for (PhotoDAO photoBean : photoSurveylst) {
			try {
				String requestXml = requestSurvey.buildPhotoUploadXml(photoBean);

				String responseXml = connection
						.sendInstallationPhotoAndGetResponse(requestXml);
				SAXParserFactory factory = SAXParserFactory.newInstance();
				SAXParser parser = factory.newSAXParser();
				XMLReader xmlreader = parser.getXMLReader();

				// Create Handler to handle XML Tags
				SurveyIdHandler handler = new SurveyIdHandler();

				xmlreader.setContentHandler(handler);
				InputSource inputSource = new InputSource();
				inputSource.setCharacterStream(new StringReader(responseXml));

				xmlreader.parse(inputSource);

				ResponseStatus responseStatus = handler.getStatus();
				if (responseStatus.getStatusCode() == 0) {
					Log.i("SyncManager", "PHOTO SENT : " + photoBean.getPhotoId() + " and Ref Id : "+photoBean.getRefId()+" type : "+photoBean.getPhotoType());
					// Only an accepted photo's row is deleted. A photo rejected with any other
					// code keeps its row and the loop moves on.
					dbMgr.deletePhotoRow(photoBean.getPhotoId());
				} else if (responseStatus.getStatusCode() == 1004
						|| responseStatus.getStatusCode() == 1001) {
					// 1004 or 1001 stops the whole batch at once. The remaining photo rows are not
					// deleted and updateSurveyStatusForPhoto is skipped.
					return responseStatus.getStatusCode();
				}
			}catch (Exception e){
				Log.i("SyncManager", "Problem in sending PHOTO id: " + photoBean.getPhotoId() + " and Ref Id : "+photoBean.getRefId()+" type : "+photoBean.getPhotoType());
				e.printStackTrace();
				Log.printStackTrack(e);
			}
		}
		try {
			// This runs after the loop even when some photos failed or the list was empty. Its own
			// failure is only logged, and the method still returns 0.
			dbMgr.updateSurveyStatusForPhoto();
		}catch (Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
		}


		Log.i("SyncManager", "uploadPhoto::stop");

		return 0;
	}

	private int setRoute(String responseXmlString) {
		// Parses a route download and, on status 0, replaces the local route table. Returns 0, the
		// server status, or 1007 if anything throws.
		Log.i("SyncManager", "setRoute::start");
		// 1007 is returned when parsing or the database step throws. Any status read from the
		// response, including non-zero ones, replaces it.
		int errorCode = 1007;
		try {

			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader xmlreader = parser.getXMLReader();

			// Create Handler to handle XML Tags
			RouteHandler handler = new RouteHandler();
			xmlreader.setContentHandler(handler);
			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(responseXmlString));
			xmlreader.parse(inputSource);

			ResponseStatus responseStatus = handler.getStatus();

			DBManager dbmanager = app.getDbManager();
			if (responseStatus.getStatusCode() == 0) {
				// This is set before the table is replaced, so an exception in the delete or
				// insert below still returns 0.
				errorCode = 0;
				List<RouteBean> lstRoute = handler.getRouteList();
				// Saving the route beans in the local database
				dbmanager.deleteAllRowOfRoute();
				dbmanager.insertIntoRouteTable(lstRoute);

			} else {
				// On a non-zero status the stored routes are left untouched, unlike in
				// setRetailer.
				errorCode = responseStatus.getStatusCode();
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
		}catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setRoute::stop");

		return errorCode;
	}

	private int setRouteRetailer(String responseXmlString) {
		// Parses a route retailer download and, on status 0, replaces the local route retailer
		// table. Returns 0, the server status, or 1007 if anything throws.
		Log.i("SyncManager", "setRouteRetailer::start");
		int errorCode = 1007;
		try {

			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader xmlreader = parser.getXMLReader();

			// Create Handler to handle XML Tags
			RouteRetailerHandler handler = new RouteRetailerHandler();

			xmlreader.setContentHandler(handler);
			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(responseXmlString));
			xmlreader.parse(inputSource);

			ResponseStatus responseStatus = handler.getStatus();

			if (responseStatus.getStatusCode() == 0) {
				// This is set before the table is replaced, so an exception in the database calls
				// below still returns 0.
				errorCode = 0;
				List<RouteRetailerBean> lstRouteRetailer = handler.getRouteRetailerList();

				DBManager dbmanager = app.getDbManager();
				// All route retailer rows are deleted before the insert, so the table holds only
				// the downloaded list.
				dbmanager.deleteAllRowOfRouteRetailer();
				dbmanager.insertIntoRouteRetailerTable(lstRouteRetailer);
				dbmanager.getRouteRetailerList();

			} else {
				// On a non-zero status the stored route retailers are left untouched.
				errorCode = responseStatus.getStatusCode();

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
		Log.i("SyncManager", "setRouteRetailer::stop");
		return errorCode;

	}

	private int setRetailer(String responseXmlString, String roleId) {
		// Parses a retailer download and, on status 0, replaces the retailer and QR code tables.
		// Returns 0, the server status, or 1007 if anything throws before the status is read.
		Log.i("SyncManager", "setRetailer::start");
		int errorCode = 1007;
		try {

			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader xmlreader = parser.getXMLReader();

			// Create Handler to handle XML Tags
			RetailerHandler handler = new RetailerHandler();

			xmlreader.setContentHandler(handler);
			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(responseXmlString));
			xmlreader.parse(inputSource);

			ResponseStatus responseStatus = handler.getStatus();

			if (responseStatus.getStatusCode() == 0) {
				// once the response is parsed, later failures still report success
				errorCode = 0;

				DBManager dbmanager = app.getDbManager();
                List<RetailerBean> lstRetailer = handler.getRetailerList();
				Log.i("SyncManager", "Sync Retailer Downloaded: " + lstRetailer.size());

				List<PoQrCodeDetailDao> lstPoQrCodeDetailDaos = handler.getQRCodeDetailList();

				// Each table is emptied right before its insert; the QR code table is then filled
				// one row at a time.
				dbmanager.deleteAllRowOfRetailer();
				dbmanager.insertIntoRetailerTable(lstRetailer);

				dbmanager.deleteAllQrCodeDetail();
				for (int i=0;i<lstPoQrCodeDetailDaos.size();i++)
					dbmanager.insertQRCodeDetailTable(lstPoQrCodeDetailDaos.get(i));

				// Only role "2" gets transaction temp ids. A null roleId throws here; that is
				// caught below with errorCode already 0, so the seeding is skipped while success
				// is still reported.
				if (roleId.equals("2")) {
					// seed transaction temp ids for each downloaded retailer
					List<String> retailerIdLst = new ArrayList<String>();
					for (RetailerBean retailer : lstRetailer) {
						retailerIdLst.add(retailer.getRetailerId());
					}
					dbmanager.insertIntoTransactionTempId(retailerIdLst, "1");
				}

			} else {
				// A non-zero status clears both the retailer and QR code tables before returning
				// the code, so a rejected download leaves no retailers stored. Only an exception
				// before this point (code 1007) keeps the old rows.
				DBManager dbmanager = app.getDbManager();
				dbmanager.deleteAllRowOfRetailer();
				dbmanager.deleteAllQrCodeDetail();
				errorCode = responseStatus.getStatusCode();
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
		}catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setRetailer::stop");
		return errorCode;

	}

}
