package com.fennevex.pernodricard.network;
import com.fennevex.pernodricard.XMLparsers.CampaignElementHandler;
import com.fennevex.pernodricard.XMLparsers.CampaignHandler;
import com.fennevex.pernodricard.XMLparsers.EmployeeCrownInfoHandler;
import com.fennevex.pernodricard.XMLparsers.EmployeePostHandler;
import com.fennevex.pernodricard.XMLparsers.EmployeePostHistoryHandler;
import com.fennevex.pernodricard.XMLparsers.OrderIdHandler;
import com.fennevex.pernodricard.XMLparsers.QuestionAnswerHandler;
import com.fennevex.pernodricard.XMLparsers.RetailerSegmentHadler;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.AnswerDao;
import com.fennevex.pernodricard.dao.CampaignDao;
import com.fennevex.pernodricard.dao.CampaignElementDao;
import com.fennevex.pernodricard.dao.EmployeePostsDao;
import com.fennevex.pernodricard.dao.QuestionsDao;
import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.RetailerSegmentDao;
import com.fennevex.pernodricard.dao.VisibilityElementDao;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.xmlserializer.CampaignVisibilityXMLSerializer;
import com.fennevex.pernodricard.xmlserializer.EmployeePostSerializer;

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
 * Pulls master lists (campaigns, campaign elements, retailer segments, survey questions) from the
 * server into local tables, and pushes locally stored posts and visibility elements up. Status 0
 * means success, 1007 is returned when a response cannot be read or parsed, and any other nonzero
 * code is passed through from the server response.
 */
public class SyncManager {

	/**
	 * Must be set before any sync or fetch method runs, since those methods call it directly. The
	 * send methods build their own Connection from app instead.
	 */
	Connection con;
	DBManager dbMgr;
	/**
	 * Used to build a new Connection for each send call.
	 */
	SoloApplication app; 

	/**
	 * A network exception from getCampaignList propagates. Parse problems come back as 1007 from
	 * setCampaignList.
	 */
	int syncCampaignList() throws Exception {
		Log.i("SyncManager", "syncCampaignList::start");
		String result = con.getCampaignList();
		Log.i("SyncManager", "syncCampaignList::stop");
		int response = setCampaignList(result);
		return response;
	}
	
	/**
	 * The old campaign rows are deleted only after a non-empty list has been parsed with status 0.
	 * A failed, empty or null response keeps the previous rows.
	 */
	private int setCampaignList(String xml) {
		Log.i("SyncManager", "setCampaignList::start");
		int status_code = 0;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser saxParser = factory.newSAXParser();
			XMLReader reader = saxParser.getXMLReader();
			CampaignHandler cmpnHdler = new CampaignHandler();
			reader.setContentHandler(cmpnHdler);
			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(xml));
			reader.parse(inputSource);
			ResponseStatus response = cmpnHdler.getStatusCode();
			// A storage failure in this branch is caught separately, so the method still returns 0
			// even if the table was cleared but not refilled.
			if (response.getStatusCode() == 0) {
				// A failure while storing the list is only logged; the status stays 0
				try {
					List<CampaignDao> dbcmpnLst = cmpnHdler.getMasterCampaignList();
					if (dbcmpnLst != null && dbcmpnLst.size() > 0) {
						
						dbMgr.deleteAllRowOfMasterCampaign();// All rows deleted before the new list is inserted
						
						for (int index = 0; index < dbcmpnLst.size(); index++) {
							CampaignDao dbcmpn = dbcmpnLst.get(index);
							dbMgr.insertIntoCampaignTable(dbcmpn);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			} else {
				status_code = response.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			status_code = 1007;
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			status_code = 1007;
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			status_code = 1007;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			status_code = 1007;
		}
		Log.i("SyncManager", "setCampaignList::stop");
		return status_code;
	}
	/**
	 * Always returns 0, so callers cannot see per-post failures. Posts with a null or empty id are
	 * skipped.
	 */
	private int sendEmployeePostData() {
		List<EmployeePostsDao> empPostList = dbMgr.getEmployeePostData();
		Connection con = new Connection(app);
		EmployeePostSerializer empPostSerializ = new EmployeePostSerializer();
		String xml = "";
		String postid = "";
		String result = "";
		try {
			for(EmployeePostsDao empPostDao : empPostList) {
				if(empPostDao.getEmpPostId()!=null && !empPostDao.getEmpPostId().equals("")) {
					Log.i("SyncManager", "sendEmployeePostData::start");		
					xml = empPostSerializ.writeUsingXMLSerializer(empPostDao);
					result = con.sendEmployeePostData(xml);
					SAXParserFactory factory = SAXParserFactory.newInstance();
					SAXParser saxParser = factory.newSAXParser();
					XMLReader reader = saxParser.getXMLReader();
					EmployeePostHandler empPostHandler = new EmployeePostHandler();
					reader.setContentHandler(empPostHandler);
					InputSource inputSource = new InputSource();
					inputSource.setCharacterStream(new StringReader(result));
					reader.parse(inputSource);
					
					ResponseStatus response = empPostHandler.getStatus();
					// Both 0 and 1012 mark the post as sent. Any other code leaves it unmarked so
					// it is sent again next time.
					if(response.getStatusCode() == 0) {
						dbMgr.updateIntoEmployeePostTable(empPostDao.getEmpPostId());
						postid = empPostHandler.getPostId();
					} else if(response.getStatusCode() == 1012) {
						dbMgr.updateIntoEmployeePostTable(empPostDao.getEmpPostId());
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
	 * An exception from the network call propagates to the caller, but a parse failure shows up
	 * only as a null result.
	 */
	public List<EmployeePostsDao> fetchEmployeePostHistory(String empId) throws Exception {
		Log.i("SyncManager", "fetchEmployeePostHistory::start");
		String result	= con.getEmployeePostHistory(empId);
		Log.i("SyncManager", "fetchEmployeePostHistory::stop");
		List<EmployeePostsDao> postHstryLst = employeePostHistoryData(result);
		return postHstryLst;
	}

	/**
	 * Returns the parsed list only on status 0. Both a server error code and a parse failure give
	 * null, so a caller cannot tell them apart.
	 */
	private List<EmployeePostsDao> employeePostHistoryData(String xml) {
		Log.i("SyncManager", "employeePostHistoryData::start");
		ResponseStatus response;
		List<EmployeePostsDao> postHstryLst = null;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser saxParser = factory.newSAXParser();
			XMLReader reader = saxParser.getXMLReader();
			EmployeePostHistoryHandler posthstryhandler = new EmployeePostHistoryHandler();
			reader.setContentHandler(posthstryhandler);
			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(xml));
			reader.parse(inputSource);
			response = posthstryhandler.getStatus();
			if (response.getStatusCode() == 0) {
				postHstryLst = posthstryhandler.getPostHistoryList();
				return postHstryLst;
			}else {
				int status_code = response.getStatusCode();
			}
			
		}  catch (IOException e) {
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
		Log.i("SyncManager", "employeePostHistoryData::stop");
		return null;
	}

	/**
	 * A network exception propagates, while a bad response yields null. The result type is shared
	 * with the post history.
	 */
	public List<EmployeePostsDao> fetchCrownInfo() throws Exception {
		Log.i("SyncManager", "fetchCrownInfo::start");
		String result	= con.getCrownInformation();
		Log.i("SyncManager", "fetchCrownInfo::stop");
		List<EmployeePostsDao> postHstryLst = setCrownInfo(result);
		return postHstryLst;
	}
	
	/**
	 * Returns the crown list only on status 0, and null on any server error or parse failure.
	 */
	private List<EmployeePostsDao> setCrownInfo(String xml) {
		Log.i("SyncManager", "setCrownInfo::start");
		ResponseStatus response;
		List<EmployeePostsDao> crownInfoLst = null;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser saxParser = factory.newSAXParser();
			XMLReader reader = saxParser.getXMLReader();
			EmployeeCrownInfoHandler crowninfoHandler = new EmployeeCrownInfoHandler();
			reader.setContentHandler(crowninfoHandler);
			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(xml));
			reader.parse(inputSource);
			response = crowninfoHandler.getStatus();
			if (response.getStatusCode() == 0) {
				crownInfoLst = crowninfoHandler.getCrownInfoList();
				return crownInfoLst;
			} else {
				int status_code = response.getStatusCode();
			}
		}  catch (IOException e) {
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
		Log.i("SyncManager", "setCrownInfo::stop");
		return null;
		
	}
	
	/**
	 * A network exception propagates from the call below. Only parse and storage problems are
	 * turned into status codes.
	 */
	public int sendLikeDislikeCount(String empId,String empPostId) throws Exception {
		Log.i("SyncManager", "sendLikeDislikeCount::start");
		String result	= con.getLikeDislikePosts(empId,empPostId);
		Log.i("SyncManager", "sendLikeDislikeCount::stop");
		int response = setLikeDislikeCount(result);
		return response;
	}
	
	/**
	 * Only the status of the response is read. Status 0 stays 0, other server codes pass through,
	 * and any parse failure becomes 1007.
	 */
	private int setLikeDislikeCount(String xml) {
		Log.i("SyncManager", "setLikeDislikeCount::start");
		ResponseStatus response;
		int status_code = 0;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser saxParser = factory.newSAXParser();
			XMLReader reader = saxParser.getXMLReader();
			// Only getStatus is used from this handler, so the response is expected to carry the
			// same status element as the post history response.
			EmployeePostHistoryHandler posthstryhandler = new EmployeePostHistoryHandler();
			reader.setContentHandler(posthstryhandler);
			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(xml));
			reader.parse(inputSource);
			response = posthstryhandler.getStatus();
			if (response.getStatusCode() == 0) {
				
			} else {
				status_code =  response.getStatusCode();
			}
		}  catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			status_code =  1007;
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			status_code =  1007;
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			status_code =  1007;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			status_code =  1007;
		}
		Log.i("SyncManager", "setLikeDislikeCount::stop");
		return status_code;
	}
	
	/**
	 * Same split as syncCampaignList: network exceptions propagate, while parse problems become
	 * 1007.
	 */
	int syncCampaignElementList() throws Exception {
		Log.i("SyncManager", "syncCampaignElementList::start");
		String result = con.getCampaignElementList();
		Log.i("SyncManager", "syncCampaignElementList::stop");
		int response = setCampaignElementList(result);
		return response;
	}
	
	/**
	 * Same rule as the campaign list: the element table is replaced only when a non-empty list
	 * arrives with status 0.
	 */
	private int setCampaignElementList(String xml) {
		Log.i("SyncManager", "setCampaignElementList::start");
		int status_code = 0;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser saxParser = factory.newSAXParser();
			XMLReader reader = saxParser.getXMLReader();
			CampaignElementHandler cmpnElementHdler = new CampaignElementHandler();
			reader.setContentHandler(cmpnElementHdler);
			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(xml));
			reader.parse(inputSource);
			ResponseStatus response = cmpnElementHdler.getStatusCode();
			if (response.getStatusCode() == 0) {
				// A failure while storing the list is only logged; the status stays 0
				try {
					List<CampaignElementDao> dbcmpnLst = cmpnElementHdler.getMasterCampaignElementList();
					
					if (dbcmpnLst != null && dbcmpnLst.size() > 0) {
						dbMgr.deleteAllRowOfMasterCampaignElement(); // All rows deleted before the new list is inserted
						
						for (int index = 0; index < dbcmpnLst.size(); index++) {
							CampaignElementDao dbcmpnElement = dbcmpnLst.get(index);
							dbMgr.insertIntoCampaignElementTable(dbcmpnElement);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			} else {
				status_code = response.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			status_code = 1007;
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			status_code = 1007;
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			status_code = 1007;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			status_code = 1007;
		}
		Log.i("SyncManager", "setCampaignElementList::stop");
		return status_code;
	}
	
	/**
	 * Sends each visibility element that has at least one photo, one request per element. Local
	 * rows are deleted only on status 0 with a non-empty server id, or on 1012. Otherwise they
	 * stay and are sent again on the next run.
	 */
	private int sendCampaignVisibililtyElements() {
		Log.i("SyncManager", "sendCampaignVisibililtyElements :: start");
		try {
			
			List<VisibilityElementDao> visibilityElementDaoList = dbMgr.getVisibilityElementList();

			for (int index = 0; index < visibilityElementDaoList.size(); index++) {
				List elementPhotoDaoList = dbMgr.getElementPhotoDaoListByVisibilityElementId(visibilityElementDaoList.get(index).getVisibilityElementId());
				// Elements without photos are never sent and never deleted here, so they remain
				// until photos exist.
				if(elementPhotoDaoList.size() != 0){
					
					CampaignVisibilityXMLSerializer visibilityElementsSerializer = new CampaignVisibilityXMLSerializer();
					
					String xml = visibilityElementsSerializer.writeUsingXMLSerializer(visibilityElementDaoList.get(index), elementPhotoDaoList);
					
					Log.d("CampaignVisibililtyElements Sending xml", "" + xml);
					Log.d("Element Photo Details Size", "" + elementPhotoDaoList.size());
					
					String resultXML = "";
					resultXML = new Connection(app).sendCampaignVisibililtyElements(xml);
					Log.d("CampaignVisibililtyElements response xml", "" + resultXML);

					SAXParserFactory factory = SAXParserFactory.newInstance();
					SAXParser saxParser = factory.newSAXParser();
					XMLReader reader = saxParser.getXMLReader();
					OrderIdHandler orderIdHandler =  new OrderIdHandler();
					reader.setContentHandler(orderIdHandler);
					InputSource inputSource = new InputSource();
					inputSource.setCharacterStream(new StringReader(resultXML));
					reader.parse(inputSource);

					ResponseStatus response = orderIdHandler.getStatus();
							
					if(response.getStatusCode() == 0){
						
						String id = orderIdHandler.getServerOrderId();
						
						// Status 0 without a server id keeps the element and its photos locally so
						// they are retried later.
						if(! id.equals("")){
							//Delete from local
							dbMgr.deleteVisibilityElementByVisibilityId(visibilityElementDaoList.get(index).getVisibilityElementId());
							dbMgr.deleteElementPhotoByVisibilityElementId(visibilityElementDaoList.get(index).getVisibilityElementId());
						}
					
					}else if(response.getStatusCode() == 1012){
						
						dbMgr.deleteVisibilityElementByVisibilityId(visibilityElementDaoList.get(index).getVisibilityElementId());
						dbMgr.deleteElementPhotoByVisibilityElementId(visibilityElementDaoList.get(index).getVisibilityElementId());
						
					}else if(response.getStatusCode() == 1004 || response.getStatusCode() == 1001){
						return response.getStatusCode();
					}
				}
				else{
					Log.i("SyncManager", "Unable to fetch order details for visibilityElementId : "+visibilityElementDaoList.get(index).getVisibilityElementId());
				}				
			}
		}catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "sendCampaignVisibililtyElements :: stop");
		return 0;
	}

	
	
	/**
	 * Network exceptions from getRetailerSegmentList propagate, while parse problems come back as
	 * 1007.
	 */
	int syncRetailerSegmentListForNorms() throws Exception{
		
		Log.i("SyncManager", "syncRetailerSegmentListForNorms::start");
		String result = con.getRetailerSegmentList();
		Log.i("SyncManager", "syncRetailerSegmentListForNorms::stop");
		int response = setRetailerSegmentListForNorms(result);
		return response;
		
	}
	
	/**
	 * The segment table is replaced only when a non-empty list arrives with status 0. A server
	 * error code is returned and the old rows are kept.
	 */
	private int setRetailerSegmentListForNorms(String xml){
		
		Log.i("SyncManager", "setRetailerSegmentListForNorms::start");
		int status_code = 0;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser saxParser = factory.newSAXParser();
			XMLReader reader = saxParser.getXMLReader();
			RetailerSegmentHadler handler = new RetailerSegmentHadler();
			reader.setContentHandler(handler);
			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(xml));
			reader.parse(inputSource);
			ResponseStatus response = handler.getStatusCode();
			if (response.getStatusCode() == 0) {
				// A failure while storing the list is only logged; the status stays 0
				try {
					List<RetailerSegmentDao> RetailerSegmentList = handler.getMasterRetailerSegment();
					
					if (RetailerSegmentList != null && RetailerSegmentList.size() > 0) {
						
						//All rows deleted before the new list is inserted
						dbMgr.deleteAllRowOfMasterRetailerSegment();
						
						for (int index = 0; index < RetailerSegmentList.size(); index++) {
							RetailerSegmentDao segementDAO = RetailerSegmentList.get(index);
							dbMgr.insertIntoRetailerSegmentTable(segementDAO);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			} else {
				status_code = response.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			status_code = 1007;
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			status_code = 1007;
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			status_code = 1007;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			status_code = 1007;
		}
		Log.i("SyncManager", "setRetailerSegmentListForNorms::stop");
		return status_code;
	}
	
	/**
	 * Network exceptions propagate. Parse problems come back as 1007 and leave both survey tables
	 * unchanged.
	 */
	int syncSurveyQuestions() throws Exception{
		Log.i("SyncManager", "syncSurveyQuestions::start");
		String campaginSurveyXml = con.getSurveyQuestions() ;
		Log.i("SyncManager", "syncSurveyQuestions::stop");
		int response = setSurveyQuestions(campaginSurveyXml);
		return response;
		
	}
	
	/**
	 * Answers are replaced only when the question list is non-empty. In that case an empty answer
	 * list still clears the answer table. With no questions, both tables keep their old rows.
	 */
	private int setSurveyQuestions(String xml){
		Log.i("SyncManager", "setSurveyQuestions::start");
		int status_code = 0;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser saxParser = factory.newSAXParser();
			XMLReader reader = saxParser.getXMLReader();
			QuestionAnswerHandler handler = new QuestionAnswerHandler();
			reader.setContentHandler(handler);
			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(xml));
			reader.parse(inputSource);
			ResponseStatus response = handler.getStatus();
			if (response.getStatusCode() == 0) {
				// A failure while storing the lists is only logged; the status stays 0
				try {
					List<QuestionsDao> QuestionsList = handler.getQuestionsList();
					List<AnswerDao> AnswerList = handler.getAnswerList();
					
					if (QuestionsList != null && QuestionsList.size() > 0) {
						
						//All rows deleted before the new list is inserted
						dbMgr.deleteAllRowOfMasterSurveyQuestionTable();
						for (int index = 0; index < QuestionsList.size(); index++) {
							QuestionsDao questionDAO = QuestionsList.get(index);
							dbMgr.insertIntoSurveyQuestionTable(questionDAO);
						}
						
						//All rows deleted before the new list is inserted
						dbMgr.deleteAllRowOfMasterSurveyAnswerTable();
						for (int index = 0; index < AnswerList.size(); index++) {
							AnswerDao answerDAO = AnswerList.get(index);
							dbMgr.insertIntoSurveyAnswerTable(answerDAO);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			} else {
				status_code = response.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			status_code = 1007;
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			status_code = 1007;
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			status_code = 1007;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			status_code = 1007;
		}
		Log.i("SyncManager", "setSurveyQuestions::stop");
		return status_code;
	}

}
