package com.fennevex.pernodricard.network;

import com.fennevex.pernodricard.XMLparsers.GSBInstallationHandler;
import com.fennevex.pernodricard.XMLparsers.NominatedVotingHandler;
import com.fennevex.pernodricard.XMLparsers.OrderIdHandler;
import com.fennevex.pernodricard.XMLparsers.PromotionHandler;
import com.fennevex.pernodricard.XMLparsers.SellInSalesHistoryHandler;
import com.fennevex.pernodricard.XMLparsers.VotingWinnerHandler;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.FeedbackQuestionsDao;
import com.fennevex.pernodricard.dao.GSBInstallationDao;
import com.fennevex.pernodricard.dao.NominatedVotingDao;
import com.fennevex.pernodricard.dao.PromotionDao;
import com.fennevex.pernodricard.dao.PromotionTempDao;
import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.SellinSalesDetailsBeans;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.xmlserializer.FeedbackQuestionSerializer;
import com.fennevex.pernodricard.xmlserializer.GSBInstallationXMLSerializer;
import com.fennevex.pernodricard.xmlserializer.PromotionSerializer;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Pushes device-side promotions, feedback and GSB installations to the server, and pulls master
 * data and voting details back. In every response, status 0 means success.
 */
public class SyncManager{
	
	SoloApplication app;
	DBManager dbMgr;
	/**
	 * Used by the fetch methods, and must be set before they run. The send methods open their own
	 * Connection per record.
	 */
	Connection con;
	
	/*
	 * Sets the master promotions from the network
	 * 
	 * Args: promotions xml
	 * Returns: 0 on success
	 * 			1005 if the server returns status 1005 (the master promotions are cleared)
	 * 			1007 if parsing fails
	 * 			otherwise the server's status code
	 * */
	private int setMasterPromotionList(String promotion_xml) {
		Log.i("SyncManager", "setMasterPromotionList::start");
		// 1007 is the result whenever no status is read. Any exception, including a null xml
		// failing in StringReader, returns 1007 and leaves the table untouched.
		int returnCode = 1007;

		try {

			XMLReader xr = newXMLReader();

			PromotionHandler handler = new PromotionHandler();
			xr.setContentHandler(handler);

			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(promotion_xml));

			xr.parse(is);

			ResponseStatus status = handler.getStatus();

			if (status.getStatusCode() == 0) {
				returnCode = 0;
				List<PromotionDao> arrayList = handler.getPromotionList();

				// The table is cleared before inserting, so it holds only the latest server list.
				// An empty or null list leaves it empty.
				dbMgr.deleteAllRowOfMasterPromotion();
				if (arrayList != null && arrayList.size() > 0) {
					for (int i = 0; i < arrayList.size(); i++) {
						dbMgr.insertIntoPromotionTable(arrayList.get(i));
					}
				}
			} else if (status.getStatusCode() == 1005) {
				returnCode = 1005;
				// Status 1005 empties the master promotions without inserting anything.
				dbMgr.deleteAllRowOfMasterPromotion();
			} else {
				returnCode = status.getStatusCode();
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
		Log.i("SyncManager", "setMasterPromotionList::stop");
		return returnCode;
	}
	
	/*
	 * Send all promotion details in the device to network
	 * 
	 * Returns: always success
	 * */
	private int sendPromotionDetails() {
		Log.i("SyncManager", "sendPromotionDetails :: start");
		
		try 
		{
			//get the promotions stored in the device
			List<PromotionTempDao> arrayListPromotionTemp = dbMgr.getPromotionTempData();
			
			// One try wraps the whole loop, so an exception on any promotion stops the rest of
			// this run. The method still returns 0.
			for(int i=0;i<arrayListPromotionTemp.size();i++){
				//get the promotion details for each promotion
				List<PromotionDao> arrayListPromotionDao = dbMgr.getPromotionDetailsData(arrayListPromotionTemp.get(i).getPromotionLocalId());
				// A promotion with no detail rows is neither sent nor marked.
				if(arrayListPromotionDao.size() != 0) {
					PromotionSerializer ps = new PromotionSerializer();
					//generate the xml to send to network
					String str = ps.writeUsingXMLSerializer(arrayListPromotionTemp.get(i), arrayListPromotionDao);
					Log.d("Promotion Sending xml",""+str);
					Log.d("Promotion Details Size",""+ arrayListPromotionTemp.size());
					
					//send generated xml to network
					Connection con = new Connection(app);
					String str_response = con.sendPromotionDetailAndGetResponse(str);
					Log.d("Promotion response xml",""+str_response);
					
					XMLReader xr = newXMLReader();
					OrderIdHandler handler = new OrderIdHandler();
					xr.setContentHandler(handler);
	
					InputSource is = new InputSource();
					is.setCharacterStream(new StringReader(str_response));
	
					xr.parse(is);
					
					ResponseStatus rs = handler.getStatus();
					
					// Only status 0 marks the promotion and links its photos to the server order
					// id. Any other code leaves the local rows as they were.
					if(rs.getStatusCode() == 0){
						String serverOrderId = handler.getServerOrderId();
						//mark the promotion as sent and link its photos to the server id
						dbMgr.updatePromotionStatus(arrayListPromotionTemp.get(i).getPromotionLocalId());
						dbMgr.updatePromotionPhotoRowId(arrayListPromotionTemp.get(i).getPromotionLocalId(), serverOrderId);
						
					}
				}
			}
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		
		Log.i("SyncManager", "sendPromotionDetails :: stop");
		return 0;
	}
	
	/*
	 * Send all feedback details in the device to network
	 * 
	 * Returns: always success
	 * */
	private int sendFeedbackDetails() {
		Log.i("SyncManager", "sendFeedbackDetails :: start");
		
		try 
		{
			List<FeedbackQuestionsDao> feedbackData = dbMgr.getFeedbackData();
			
			for(int i=0;i<feedbackData.size();i++)
			{
				List feedbackQuestionList = dbMgr.getFeedbackQuestionsDetails(feedbackData.get(i).getFeedbackLocalId());
				// Feedback with no question rows is never sent and never deleted.
				if(feedbackQuestionList.size() != 0){
					FeedbackQuestionSerializer ps = new FeedbackQuestionSerializer();
					String str = ps.writeUsingXMLSerializer(feedbackData.get(i), feedbackQuestionList);
					Log.d("Feedback Sending xml",""+str);
					Log.d("Feedback Details Size",""+ feedbackQuestionList.size());
					Connection con = new Connection(app);
					String str_response = con.sendFeedbackDetailAndGetResponse(str);
					Log.d("Feedback response xml",""+str_response);
					XMLReader xr = newXMLReader();
					OrderIdHandler handler = new OrderIdHandler();
					xr.setContentHandler(handler);
					InputSource is = new InputSource();
					is.setCharacterStream(new StringReader(str_response));
					xr.parse(is);
					
					ResponseStatus rs = handler.getStatus();
					
					// Status 0 and 1012 both drop the feedback header and its question rows. Any
					// other code keeps them on the device.
					if(rs.getStatusCode() == 0){
						handler.getServerOrderId();
						dbMgr.deleteFeedbackByFeedbackId(feedbackData.get(i).getFeedbackLocalId());
						dbMgr.deleteFeedbackDetailByFeedbackId(feedbackData.get(i).getFeedbackLocalId());
					}else if(rs.getStatusCode() == 1012){
						dbMgr.deleteFeedbackByFeedbackId(feedbackData.get(i).getFeedbackLocalId());
						dbMgr.deleteFeedbackDetailByFeedbackId(feedbackData.get(i).getFeedbackLocalId());
					}
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "sendFeedbackDetails :: stop");
		return 0;
	}
	
	/*
	 * Syncs the user's sell in sale achievement history
	 * 
	 * Returns: the result of setMasterSellInSaleAchievementHistory
	 * */
	private int syncSellInSaleAchievementHistory() throws Exception {
		Log.i("SyncManager", "syncSellInSaleAchievementHistory::start");
		// A network failure propagates as an exception; only parse and database failures become
		// 1007 below.
		String xml = con.getSellInSaleAchievementHistory();
		
		Log.i("SyncManager", "syncSellInSaleAchievementHistory::stop");
		return setMasterSellInSaleAchievementHistory(xml);
		
	}
	/*
	 * Sets the sell in sale achievement master from the network
	 * 
	 * Args: sell in sale achievement history xml
	 * Returns: 0 on success
	 * 			1005 if the server returns status 1005 (the history is cleared)
	 * 			1007 if parsing fails
	 * 			otherwise the server's status code
	 * */
	private int setMasterSellInSaleAchievementHistory(String sell_in_xml) {
		Log.i("SyncManager", "setMasterSellInSaleAchievementHistory::start");
		int returnCode = 1007;

		try {

			XMLReader xr = newXMLReader();

			SellInSalesHistoryHandler handler = new SellInSalesHistoryHandler();
			xr.setContentHandler(handler);

			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(sell_in_xml));

			xr.parse(is);

			ResponseStatus status = handler.getStatus();

			if (status.getStatusCode() == 0) {
				returnCode = 0;
				List<SellinSalesDetailsBeans> arrayList = handler.getSellInSalesHistoryList();

				// Same replace-all order as the promotions: delete every history row, then insert
				// the new ones.
				dbMgr.deleteAllRowOfSellInSalesDetailTableHistory();
				if (arrayList != null && arrayList.size() > 0) {
					for (int i = 0; i < arrayList.size(); i++) {
						dbMgr.insertIntoSellInSalesDetailTableHistory(arrayList.get(i));
					}
				}
			} else if (status.getStatusCode() == 1005) {
				returnCode = 1005;
				dbMgr.deleteAllRowOfSellInSalesDetailTableHistory();
			} else {
				returnCode = status.getStatusCode();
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
		}
		catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setMasterSellInSaleAchievementHistory::stop");
		return returnCode;
	}
	
	/*
	 * Fetches the nominated voting details from the network
	 * 
	 * Returns: nominated voting list
	 * */
	public List<NominatedVotingDao> fetchNominatedVotingList() throws Exception {
		Log.i("SyncManager", "fetchNominatedVotingList::start");
		// A network failure propagates; a bad or failing response returns null instead.
		String xml = con.getNominatedPostDetail();
		Log.i("SyncManager", "fetchNominatedVotingList::stop");
		return nominatedVotingDetail(xml);
	}
	
	/*
	 * Parses the data from the xml and sets the status codes
	 * 
	 * Args: nominated post xml
	 * Returns: nominated voting list, or null on failure
	 * */
	private List<NominatedVotingDao> nominatedVotingDetail(String nominatedPost_xml) {
		Log.i("SyncManager", "nominatedVotingDetail::start");
		// The app state is preset to failure values, so a parse error or non-zero status leaves
		// 1007 or the server code, an empty message and "No".
		app.setStatus(String.valueOf(1007));
		app.setVotingMessage("");
		app.setVotingVisibleStatus("No");
		
		try 
		{
			XMLReader xr = newXMLReader();
			
			NominatedVotingHandler handler = new NominatedVotingHandler();
			xr.setContentHandler(handler);
			
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(nominatedPost_xml));
			
			xr.parse(is);
	
			ResponseStatus status = handler.getStatus();
			
			if (status.getStatusCode() == 0) {
				NominatedVotingDao votingData = handler.getVotingMessage();
				String votingMsg = votingData.getVotingMessage();
				app.setVotingMessage(votingMsg);
				app.setStatus(String.valueOf(0));
				String votingVisibleStatus = votingData.getShowPost();
				app.setVotingVisibleStatus(votingVisibleStatus);
				List<NominatedVotingDao> arrayList = handler.getNominatedVotingList();
				// The list is returned only on status 0. Every other path returns null, so callers
				// must check for it.
				return arrayList;
			} else {
				int returnCode = status.getStatusCode();
				app.setStatus(String.valueOf(returnCode));
			}

		}catch (IOException e) {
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
		Log.i("SyncManager", "nominatedVotingDetail::stop");
		return null;
	}
	
	/*
	 * Sends new nomination to the network
	 * 
	 * Args: nominated userId
	 * */
	public NominatedVotingDao sendNewNominatedVote(String nominated_userId, String votingFlag) throws Exception {
		Log.i("SyncManager", "sendNewNominatedVote::start");
		String str_response = con.sendNewNomination(nominated_userId,votingFlag);
		Log.i("SyncManager", "sendNewNominatedVote::stop");
		return sendNominatedVotingDetail(str_response);
	}
	
	/*
	 * Sets the status codes
	 * 
	 * Args: Response xml
	 * */
	private NominatedVotingDao sendNominatedVotingDetail(String nominatedPost_xml) {
		Log.i("SyncManager", "sendNominatedVotingDetail::start");
		try 
		{
			// The app status is not reset here, so an exception keeps whatever status the previous
			// call set.
			XMLReader xr = newXMLReader();
			
			NominatedVotingHandler handler = new NominatedVotingHandler();
			xr.setContentHandler(handler);
			
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(nominatedPost_xml));
			
			xr.parse(is);
	
			ResponseStatus status = handler.getStatus();
			
			// On status 0 the parsed voting message is returned; on any other code or exception
			// the result is null.
			if (status.getStatusCode() == 0) {
				app.setStatus(String.valueOf(0));
				NominatedVotingDao votingDao = handler.getVotingMessage();
				return votingDao;
			} else {
				int returnCode = status.getStatusCode();
				app.setStatus(String.valueOf(returnCode));
			}

		}catch (IOException e) {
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
		Log.i("SyncManager", "sendNominatedVotingDetail::stop");
		return null;
	}
	
	/*
	 * Fetches the voting winners details from the network
	 * 
	 * Returns: voting winners list
	 * */
	public List<NominatedVotingDao> fetchVotingWinnersList() throws Exception {
		Log.i("SyncManager", "fetchVotingWinnersList::start");
		String xml = con.getVotingWinnersDetail();
		Log.i("SyncManager", "fetchVotingWinnersList::stop");
		return votingWinnersDetail(xml);
	}
	
	/*
	 * Parses the voting winners from the xml
	 * 
	 * Args: Voting winners xml
	 * Returns: voting winners list, or null on failure
	 * */
	private List<NominatedVotingDao> votingWinnersDetail(String nominatedPost_xml) {
		Log.i("SyncManager", "votingWinnersDetail::start");
		try 
		{
			XMLReader xr = newXMLReader();
			
			VotingWinnerHandler handler = new VotingWinnerHandler();
			xr.setContentHandler(handler);
			
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(nominatedPost_xml));
			
			xr.parse(is);
	
			ResponseStatus status = handler.getStatus();
			
			// A non-zero status is not written to the app, and null is returned just as for a
			// parse failure.
			if (status.getStatusCode() == 0) {
				List<NominatedVotingDao> arrayList = handler.getVotingWinnersList();
				return arrayList;
			} else {
				status.getStatusCode();
			}

		}catch (IOException e) {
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
		Log.i("SyncManager", "votingWinnersDetail::stop");
		return null;
	}
	
	/* Fetches the PO master vendor list and stores it through setRetailer
	 *	
	 * Returns: the status code from setRetailer
	 */
	int syncPOVendorDetails() throws Exception {
		Log.i("SyncManager", "syncPOVendorDetails::start");
		String xml = con.getPoMasterVendorList();
		Log.i("SyncManager", "syncPOVendorDetails::stop");
		// Returns whatever setRetailer reports for the vendor list.
		return setRetailer(xml, "1");
	}
	
	private int sendGsbInstallationDetails() {
		Log.i("SyncManager", "sendGsbInstallationDetails :: start");
		
		try{
			List<GSBInstallationDao> gsbInstallationData = dbMgr.getAllSavedGsbInstallationData();
			
			// As with promotions, the first exception ends the loop and the method still returns
			// 0.
			for (int i = 0; i < gsbInstallationData.size(); i++) {
				GSBInstallationXMLSerializer gsbInstallationXMLSerializer = new GSBInstallationXMLSerializer();
				String str = gsbInstallationXMLSerializer.writeUsingXMLSerializer(gsbInstallationData.get(i));
				Log.d("GSB Installation Sending xml",""+str);
				
				//send generated xml to network
				Connection con = new Connection(app);
				String str_response = con.sendGSBInstallationDetailAndGetResponse(str);
				Log.d("GSB Installation Response xml",""+str_response);
				
				XMLReader xr = newXMLReader();
				GSBInstallationHandler handler = new GSBInstallationHandler();
				xr.setContentHandler(handler);

				InputSource is = new InputSource();
				is.setCharacterStream(new StringReader(str_response));
				
				xr.parse(is);
				
				ResponseStatus rs = handler.getStatus();
				
				// Status 0 marks the installation and links its photos to the returned
				// installation id. 1012 only marks it, and its photo rows keep their local link.
				if(rs.getStatusCode() == 0){
					String installationId = handler.getInstallationId();
					//mark the GSB installation as sent and link its photos to the server id
					dbMgr.updateStatusIntoGsbInstallationByInstallationId(gsbInstallationData.get(i).getLocalId());
					dbMgr.updateGsbInstallationPhotoRowId(gsbInstallationData.get(i).getLocalId(), installationId);
					
				}else if(rs.getStatusCode() == 1012){
					dbMgr.updateStatusIntoGsbInstallationByInstallationId(gsbInstallationData.get(i).getLocalId());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "sendGsbInstallationDetails :: stop");
		return 0;
	}
	
	/**
	 * Each call builds its own reader with external general and parameter entities and external
	 * DTD loading switched off. A fresh reader per parse means no handler or entity state is
	 * carried between responses.
	 */
	private static XMLReader newXMLReader() throws ParserConfigurationException, SAXException {
		XMLReader xr = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
		String[] features = {
				"http://xml.org/sax/features/external-general-entities",
				"http://xml.org/sax/features/external-parameter-entities",
				"http://apache.org/xml/features/nonvalidating/load-external-dtd" };
		// Each feature is set in its own try, so one unsupported feature does not stop the rest
		// from being switched off.
		for (String feature : features) {
			try {
				xr.setFeature(feature, false);
			} catch (SAXException e) {
				// not every parser offers every feature; the resolver below covers the rest
			}
		}
		// Every entity the parser still asks to resolve gets empty input, so nothing is read from
		// the systemId. This holds even when a parser ignored one of the features above.
		xr.setEntityResolver(new EntityResolver() {
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		return xr;
	}
}
