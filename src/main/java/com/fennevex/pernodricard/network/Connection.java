package com.fennevex.pernodricard.network;

import android.app.Application;
import android.text.TextUtils;

import com.fennevex.pernodricard.application.SoloApplication;

import org.apache.http.client.ClientProtocolException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's only way to the company server. Each method posts one request to
 * URLUtility.BASE_URL plus a service name (the method's own name) as a form: the request XML
 * under "xml" or the ids and dates it is given, plus the salesman id ("srId"), session id
 * ("sesId") and distributor id ("dstId") of the SoloApplication where the call does not give
 * them. It returns the XML body that the caller hands to its XMLparsers handler. An answer other
 * than 200 throws ClientProtocolException; a failed connection throws IOException.
 */
public class Connection
{
	private static final int CONNECT_TIMEOUT = 30000;
	private static final int READ_TIMEOUT = 60000;

	private SoloApplication app;

	public Connection(Application application)
	{
		this.app = (SoloApplication) application;
	}

	public String getLoginXML(String userId, String password, String deviceId, String loginType, String pin) throws ClientProtocolException, IOException
	{
		return post("getLoginXML", "uid", userId, "pwd", password, "deviceId", deviceId, "loginType", loginType, "pin", pin);
	}

	public String getFeatureListXML(String salesmanId, String sessionId) throws ClientProtocolException, IOException
	{
		return post("getFeatureListXML", "srId", salesmanId, "sesId", sessionId);
	}

	public String getFennevexServerResponse() throws ClientProtocolException, IOException
	{
		return post("getFennevexServerResponse");
	}

	public String getLogoutXML() throws ClientProtocolException, IOException
	{
		return post("getLogoutXML");
	}

	public String sendChangeMPin(String pin) throws ClientProtocolException, IOException
	{
		return post("sendChangeMPin", "pin", pin);
	}

	public String getDistributorLoginXML(String userId, String password, String deviceId, String latitude, String longitude, String provider, String accuracy, String time, String date) throws ClientProtocolException, IOException
	{
		return post("getDistributorLoginXML", "uid", userId, "pwd", password, "deviceId", deviceId, "lat", latitude, "lng", longitude, "locPvd", provider, "accLvl", accuracy, "tym", time, "dt", date);
	}

	public String getDistributorLogoutXML(String distributorId, String latitude, String longitude, String provider, String accuracy, String time, String date) throws ClientProtocolException, IOException
	{
		return post("getDistributorLogoutXML", "dstId", distributorId, "lat", latitude, "lng", longitude, "locPvd", provider, "accLvl", accuracy, "tym", time, "dt", date);
	}

	public String getTagTable(String lastUpdate) throws ClientProtocolException, IOException
	{
		return post("getTagTable", "lstUpdt", lastUpdate);
	}

	public String getRouteXML() throws ClientProtocolException, IOException
	{
		return post("getRouteXML");
	}

	public String getRouteRetailerXML() throws ClientProtocolException, IOException
	{
		return post("getRouteRetailerXML");
	}

	public String getRetailerXML(String requestXml, String mode) throws ClientProtocolException, IOException
	{
		return post("getRetailerXML", "xml", requestXml, "mode", mode);
	}

	public String getNewRetailers() throws ClientProtocolException, IOException
	{
		return post("getNewRetailers");
	}

	public String getPoMasterVendorList() throws ClientProtocolException, IOException
	{
		return post("getPoMasterVendorList");
	}

	public String getDistributorRetailerCategory(String requestXml) throws ClientProtocolException, IOException
	{
		return post("getDistributorRetailerCategory", "xml", requestXml);
	}

	public String getPriceCityApplicable(String requestXml, String mode) throws ClientProtocolException, IOException
	{
		return post("getPriceCityApplicable", "xml", requestXml, "mode", mode);
	}

	public String getPtrDetails(String requestXml, String mode) throws ClientProtocolException, IOException
	{
		return post("getPtrDetails", "xml", requestXml, "mode", mode);
	}

	public String getSalesmanCategory() throws ClientProtocolException, IOException
	{
		return post("getSalesmanCategory");
	}

	public String getCategoryXML(String requestXml, String mode) throws ClientProtocolException, IOException
	{
		return post("getCategoryXML", "xml", requestXml, "mode", mode);
	}

	public String getItemXML(String requestXml, String mode) throws ClientProtocolException, IOException
	{
		return post("getItemXML", "xml", requestXml, "mode", mode);
	}

	public String getItemColor(String requestXml, String mode) throws ClientProtocolException, IOException
	{
		return post("getItemColor", "xml", requestXml, "mode", mode);
	}

	public String getPriceXML(String requestXml, String mode) throws ClientProtocolException, IOException
	{
		return post("getPriceXML", "xml", requestXml, "mode", mode);
	}

	public String getNewItemPriceXml(String requestXml) throws ClientProtocolException, IOException
	{
		return post("getNewItemPriceXml", "xml", requestXml);
	}

	public String getColorMaster(String lastUpdate) throws ClientProtocolException, IOException
	{
		return post("getColorMaster", "lstUpdt", lastUpdate);
	}

	public String getDistributorCategory(String requestXml, String mode) throws ClientProtocolException, IOException
	{
		return post("getDistributorCategory", "xml", requestXml, "mode", mode);
	}

	public String getDistributorDetails(String requestXml, String mode) throws ClientProtocolException, IOException
	{
		return post("getDistributorDetails", "xml", requestXml, "mode", mode);
	}

	public String getDistributorDetailsStateWise(String requestXml) throws ClientProtocolException, IOException
	{
		return post("getDistributorDetailsStateWise", "xml", requestXml);
	}

	public String getDiscountMasterXml(String lastUpdate) throws ClientProtocolException, IOException
	{
		return post("getDiscountMasterXml", "lstUpdt", lastUpdate);
	}

	public String getDiscountDetailXml(String requestXml) throws ClientProtocolException, IOException
	{
		return post("getDiscountDetailXml", "xml", requestXml);
	}

	public String getDiscountFocDetailXml(String requestXml) throws ClientProtocolException, IOException
	{
		return post("getDiscountFocDetailXml", "xml", requestXml);
	}

	public String getDiscountItemXml(String requestXml) throws ClientProtocolException, IOException
	{
		return post("getDiscountItemXml", "xml", requestXml);
	}

	public String getDiscountPartyXml(String requestXml) throws ClientProtocolException, IOException
	{
		return post("getDiscountPartyXml", "xml", requestXml);
	}

	public String getOrderHistory(String requestXml) throws ClientProtocolException, IOException
	{
		return post("getOrderHistory", "xml", requestXml);
	}

	public String getOrderHistoryMonthlyWise() throws ClientProtocolException, IOException
	{
		return post("getOrderHistoryMonthlyWise");
	}

	/**
	 * Both callers pass the retailer id, the start date and the end date first (through
	 * SyncManager.syncOrderHistoryRetailer, whose parameter names say otherwise), then two empty
	 * strings, taken here as distributor id and order number.
	 */
	public String getOrderHistoryRetailerWise(String retailerId, String startDate, String endDate, String distributorId, String orderNo) throws ClientProtocolException, IOException
	{
		return post("getOrderHistoryRetailerWise", "retId", retailerId, "sDate", startDate, "eDate", endDate, "dstId", distributorId, "odrNo", orderNo);
	}

	public String getTargetsIncentivesMasterXml(String lastUpdate) throws ClientProtocolException, IOException
	{
		return post("getTargetsIncentivesMasterXml", "lstUpdt", lastUpdate);
	}

	public String getTargetsIncentivesAchievedMasterXml(String lastUpdate) throws ClientProtocolException, IOException
	{
		return post("getTargetsIncentivesAchievedMasterXml", "lstUpdt", lastUpdate);
	}

	public String getStockDetails(String lastUpdate, String mode, List<String> distributorIds) throws ClientProtocolException, IOException
	{
		return post("getStockDetails", "lstUpdt", lastUpdate, "mode", mode, "dstIds", TextUtils.join(",", distributorIds));
	}

	public String getMasterCategory(String lastUpdate, String mode) throws ClientProtocolException, IOException
	{
		return post("getMasterCategory", "lstUpdt", lastUpdate, "mode", mode);
	}

	public String getFileCategory(String lastUpdate) throws ClientProtocolException, IOException
	{
		return post("getFileCategory", "lstUpdt", lastUpdate);
	}

	public String getFiles(String lastUpdate) throws ClientProtocolException, IOException
	{
		return post("getFiles", "lstUpdt", lastUpdate);
	}

	public String getAllowanceTable(String lastUpdate) throws ClientProtocolException, IOException
	{
		return post("getAllowanceTable", "lstUpdt", lastUpdate);
	}

	public String getRetailerMarginString(String retailerIds, String mode, String lastUpdate) throws ClientProtocolException, IOException
	{
		return post("getRetailerMarginString", "retIds", retailerIds, "mode", mode, "lstUpdt", lastUpdate);
	}

	public String getRetailerDueAmountDetails(String lastUpdate, String mode, String retailerIds) throws ClientProtocolException, IOException
	{
		return post("getRetailerDueAmountDetails", "lstUpdt", lastUpdate, "mode", mode, "retIds", retailerIds);
	}

	public String getAllowanceList(String date, String cityId) throws ClientProtocolException, IOException
	{
		return post("getAllowanceList", "fromDate", date, "cityId", cityId);
	}

	public String getStateCity() throws ClientProtocolException, IOException
	{
		return post("getStateCity");
	}

	public String getRetailerToDistributorMap() throws ClientProtocolException, IOException
	{
		return post("getRetailerToDistributorMap");
	}

	public String getUpdateRetailerToDistributorMap(String requestXml) throws ClientProtocolException, IOException
	{
		return post("getUpdateRetailerToDistributorMap", "xml", requestXml);
	}

	public String getChannelMasterForRetailer() throws ClientProtocolException, IOException
	{
		return post("getChannelMasterForRetailer");
	}

	public String getRetailerClass() throws ClientProtocolException, IOException
	{
		return post("getRetailerClass");
	}

	public String getRetailerType() throws ClientProtocolException, IOException
	{
		return post("getRetailerType");
	}

	public String getAttendanceReportList(String fromDate) throws ClientProtocolException, IOException
	{
		return post("getAttendanceReportList", "fromDate", fromDate);
	}

	public String getAttendanceReportListByMonth(String yearMonth) throws ClientProtocolException, IOException
	{
		return post("getAttendanceReportListByMonth", "month", yearMonth);
	}

	public String getSalesReportingMaster() throws ClientProtocolException, IOException
	{
		return post("getSalesReportingMaster");
	}

	public String getItemNorms() throws ClientProtocolException, IOException
	{
		return post("getItemNorms");
	}

	public String getBrandList() throws ClientProtocolException, IOException
	{
		return post("getBrandList");
	}

	public String getGSBHistoryList() throws ClientProtocolException, IOException
	{
		return post("getGSBHistoryList");
	}

	public String getCampaignList() throws ClientProtocolException, IOException
	{
		return post("getCampaignList");
	}

	public String getCampaignElementList() throws ClientProtocolException, IOException
	{
		return post("getCampaignElementList");
	}

	public String getEmployeePostHistory(String employeeId) throws ClientProtocolException, IOException
	{
		return post("getEmployeePostHistory", "empId", employeeId);
	}

	public String getLikeDislikePosts(String postId, String likeType) throws ClientProtocolException, IOException
	{
		return post("getLikeDislikePosts", "postId", postId, "likeType", likeType);
	}

	public String getCrownInformation() throws ClientProtocolException, IOException
	{
		return post("getCrownInformation");
	}

	public String getRetailerSegmentList() throws ClientProtocolException, IOException
	{
		return post("getRetailerSegmentList");
	}

	public String getSurveyQuestions() throws ClientProtocolException, IOException
	{
		return post("getSurveyQuestions");
	}

	public String getLeadershipScoreData() throws ClientProtocolException, IOException
	{
		return post("getLeadershipScoreData");
	}

	public String getScoreGap() throws ClientProtocolException, IOException
	{
		return post("getScoreGap");
	}

	public String getNormsGapHistory(String lastUpdate) throws ClientProtocolException, IOException
	{
		return post("getNormsGapHistory", "lstUpdt", lastUpdate);
	}

	public String getRetailerInfo() throws ClientProtocolException, IOException
	{
		return post("getRetailerInfo");
	}

	public String getAttendnaceTypeMaster() throws ClientProtocolException, IOException
	{
		return post("getAttendnaceTypeMaster");
	}

	public String getDistanceAndLocationTrackingData() throws ClientProtocolException, IOException
	{
		return post("getDistanceAndLocationTrackingData");
	}

	public String getMonthlyPjpMaster() throws ClientProtocolException, IOException
	{
		return post("getMonthlyPjpMaster");
	}

	public String getNoActivityMasterData() throws ClientProtocolException, IOException
	{
		return post("getNoActivityMasterData");
	}

	public String getMGBReport() throws ClientProtocolException, IOException
	{
		return post("getMGBReport");
	}

	public String getPjpAdherence() throws ClientProtocolException, IOException
	{
		return post("getPjpAdherence");
	}

	public String getCampaignReport() throws ClientProtocolException, IOException
	{
		return post("getCampaignReport");
	}

	public String getCoverageReport() throws ClientProtocolException, IOException
	{
		return post("getCoverageReport");
	}

	public String getAttendanceReport() throws ClientProtocolException, IOException
	{
		return post("getAttendanceReport");
	}

	public String getVisitDeviation() throws ClientProtocolException, IOException
	{
		return post("getVisitDeviation");
	}

	public String getDsmSummaryReport() throws ClientProtocolException, IOException
	{
		return post("getDsmSummaryReport");
	}

	public String getComplaintTypeMaster() throws ClientProtocolException, IOException
	{
		return post("getComplaintTypeMaster");
	}

	public String getCSMList() throws ClientProtocolException, IOException
	{
		return post("getCSMList");
	}

	public String getMasterAssetType() throws ClientProtocolException, IOException
	{
		return post("getMasterAssetType");
	}

	public String getHolidayMasterData() throws ClientProtocolException, IOException
	{
		return post("getHolidayMasterData");
	}

	public String getVisibilityDetailsHistoryList() throws ClientProtocolException, IOException
	{
		return post("getVisibilityDetailsHistoryList");
	}

	public String getMasterSignageType() throws ClientProtocolException, IOException
	{
		return post("getMasterSignageType");
	}

	public String getMasterCompany() throws ClientProtocolException, IOException
	{
		return post("getMasterCompany");
	}

	public String getTieUpHistory() throws ClientProtocolException, IOException
	{
		return post("getTieUpHistory");
	}

	public String getAssetHistory() throws ClientProtocolException, IOException
	{
		return post("getAssetHistory");
	}

	public String getSignAgeHistory() throws ClientProtocolException, IOException
	{
		return post("getSignAgeHistory");
	}

	public String getBrandShopHistory() throws ClientProtocolException, IOException
	{
		return post("getBrandShopHistory");
	}

	public String getDynamicMGBMaster() throws ClientProtocolException, IOException
	{
		return post("getDynamicMGBMaster");
	}

	public String getVisibilityBrands() throws ClientProtocolException, IOException
	{
		return post("getVisibilityBrands");
	}

	public String getDynamicMGBStateWiseItem() throws ClientProtocolException, IOException
	{
		return post("getDynamicMGBStateWiseItem");
	}

	public String getSellInSalesMaster() throws ClientProtocolException, IOException
	{
		return post("getSellInSalesMaster");
	}

	public String getSellInSalesRetailerWise() throws ClientProtocolException, IOException
	{
		return post("getSellInSalesRetailerWise");
	}

	public String getPromotionList() throws ClientProtocolException, IOException
	{
		return post("getPromotionList");
	}

	public String getSellInSaleAchievementHistory() throws ClientProtocolException, IOException
	{
		return post("getSellInSaleAchievementHistory");
	}

	public String getNominatedPostDetail() throws ClientProtocolException, IOException
	{
		return post("getNominatedPostDetail");
	}

	public String getVotingWinnersDetail() throws ClientProtocolException, IOException
	{
		return post("getVotingWinnersDetail");
	}

	public String getGcmMessagesXML() throws ClientProtocolException, IOException
	{
		return post("getGcmMessagesXML");
	}

	public String getLatestApkVersionDetailsXML() throws ClientProtocolException, IOException
	{
		return post("getLatestApkVersionDetailsXML");
	}

	public String getTroubleTicketsXML(String lastUpdate) throws ClientProtocolException, IOException
	{
		return post("getTroubleTicketsXML", "lstUpdt", lastUpdate);
	}

	public String getGsbInstallationImageByPoNumberByDimentionIdByBrandId(String poNumber, String retailerId, String brandId) throws ClientProtocolException, IOException
	{
		return post("getGsbInstallationImageByPoNumberByDimentionIdByBrandId", "poNumber", poNumber, "retId", retailerId, "brandId", brandId);
	}

	public String getStartAttendanceXML(String requestXml) throws ClientProtocolException, IOException
	{
		return post("getStartAttendanceXML", "xml", requestXml);
	}

	public String getEndAttendanceXML(String requestXml) throws ClientProtocolException, IOException
	{
		return post("getEndAttendanceXML", "xml", requestXml);
	}

	public String getAbsentAttendanceXML(String requestXml) throws ClientProtocolException, IOException
	{
		return post("getAbsentAttendanceXML", "xml", requestXml);
	}

	public String getCheckInOutXML(String requestXml) throws ClientProtocolException, IOException
	{
		return post("getCheckInOutXML", "xml", requestXml);
	}

	public String getBatteryLevelXML(String requestXml) throws ClientProtocolException, IOException
	{
		return post("getBatteryLevelXML", "xml", requestXml);
	}

	public String getLocationServiceStatus(String requestXml) throws ClientProtocolException, IOException
	{
		return post("getLocationServiceStatus", "xml", requestXml);
	}

	public String getSalesmanJointWork(String requestXml) throws ClientProtocolException, IOException
	{
		return post("getSalesmanJointWork", "xml", requestXml);
	}

	public String communication(String requestXml) throws ClientProtocolException, IOException
	{
		return post("communication", "xml", requestXml);
	}

	public String uploadTADA(String requestXml) throws ClientProtocolException, IOException
	{
		return post("uploadTADA", "xml", requestXml);
	}

	public String sendOrderAndGetResponse(String requestXml) throws ClientProtocolException, IOException
	{
		return post("sendOrderAndGetResponse", "xml", requestXml);
	}

	public String sendOrderUpdateByDistributorAndGetResponse(String requestXml) throws ClientProtocolException, IOException
	{
		return post("sendOrderUpdateByDistributorAndGetResponse", "xml", requestXml);
	}

	public String updateDispatchOrder(String requestXml) throws ClientProtocolException, IOException
	{
		return post("updateDispatchOrder", "xml", requestXml);
	}

	public String sendPaymentCollectionAndGetResponse(String requestXml) throws ClientProtocolException, IOException
	{
		return post("sendPaymentCollectionAndGetResponse", "xml", requestXml);
	}

	public String sendChequeImageAndGetResponse(String requestXml) throws ClientProtocolException, IOException
	{
		return post("sendChequeImageAndGetResponse", "xml", requestXml);
	}

	public String sendGcmReplyMessageAndGetResponse(String requestXml) throws ClientProtocolException, IOException
	{
		return post("sendGcmReplyMessageAndGetResponse", "xml", requestXml);
	}

	public String sendTroubleTicketsReplyMessageAndGetResponse(String requestXml) throws ClientProtocolException, IOException
	{
		return post("sendTroubleTicketsReplyMessageAndGetResponse", "xml", requestXml);
	}

	public String sendLocationDetailsAndGetResponse(String requestXml) throws ClientProtocolException, IOException
	{
		return post("sendLocationDetailsAndGetResponse", "xml", requestXml);
	}

	public String sendLocationTrackingDetailsAndGetResponse(String requestXml) throws ClientProtocolException, IOException
	{
		return post("sendLocationTrackingDetailsAndGetResponse", "xml", requestXml);
	}

	public String sendDistanceTrackingDetailsAndGetResponse(String requestXml) throws ClientProtocolException, IOException
	{
		return post("sendDistanceTrackingDetailsAndGetResponse", "xml", requestXml);
	}

	public String sendSurveyAndGetResponse(String requestXml) throws ClientProtocolException, IOException
	{
		return post("sendSurveyAndGetResponse", "xml", requestXml);
	}

	public String sendRetailerLocation(String requestXml) throws ClientProtocolException, IOException
	{
		return post("sendRetailerLocation", "xml", requestXml);
	}

	public String sendMerchandisingVisibiltyAndGetResponse(String requestXml) throws ClientProtocolException, IOException
	{
		return post("sendMerchandisingVisibiltyAndGetResponse", "xml", requestXml);
	}

	public String sendCampaignVisibililtyElements(String requestXml) throws ClientProtocolException, IOException
	{
		return post("sendCampaignVisibililtyElements", "xml", requestXml);
	}

	public String sendAssetManagementAndGetResponse(String requestXml) throws ClientProtocolException, IOException
	{
		return post("sendAssetManagementAndGetResponse", "xml", requestXml);
	}

	public String sendShareOfShelvesAndGetResponse(String requestXml) throws ClientProtocolException, IOException
	{
		return post("sendShareOfShelvesAndGetResponse", "xml", requestXml);
	}

	public String sendCSMRetailerWiseAndGetResponse(String requestXml) throws ClientProtocolException, IOException
	{
		return post("sendCSMRetailerWiseAndGetResponse", "xml", requestXml);
	}

	public String sendEditedCSM(String requestXml) throws ClientProtocolException, IOException
	{
		return post("sendEditedCSM", "xml", requestXml);
	}

	public String sendGiftDeliveryAndGetResponse(String requestXml) throws ClientProtocolException, IOException
	{
		return post("sendGiftDeliveryAndGetResponse", "xml", requestXml);
	}

	public String sendRetailerAndGetResponse(String requestXml) throws ClientProtocolException, IOException
	{
		return post("sendRetailerAndGetResponse", "xml", requestXml);
	}

	public String sendEditedRetailer(String requestXml) throws ClientProtocolException, IOException
	{
		return post("sendEditedRetailer", "xml", requestXml);
	}

	public String sendInstallationPhotoAndGetResponse(String requestXml) throws ClientProtocolException, IOException
	{
		return post("sendInstallationPhotoAndGetResponse", "xml", requestXml);
	}

	public String sendSalesReturnAndGetResponse(String requestXml) throws ClientProtocolException, IOException
	{
		return post("sendSalesReturnAndGetResponse", "xml", requestXml);
	}

	public String sendOpeningStockAndGetResponse(String requestXml) throws ClientProtocolException, IOException
	{
		return post("sendOpeningStockAndGetResponse", "xml", requestXml);
	}

	public String sendMarketIntelligenceDetail(String requestXml) throws ClientProtocolException, IOException
	{
		return post("sendMarketIntelligenceDetail", "xml", requestXml);
	}

	public String sendAvailabilityNormsAndMir(String requestXml) throws ClientProtocolException, IOException
	{
		return post("sendAvailabilityNormsAndMir", "xml", requestXml);
	}

	public String sendGlowSignBoardData(String requestXml) throws ClientProtocolException, IOException
	{
		return post("sendGlowSignBoardData", "xml", requestXml);
	}

	public String sendVisibilityDetailsData(String requestXml) throws ClientProtocolException, IOException
	{
		return post("sendVisibilityDetailsData", "xml", requestXml);
	}

	public String sendSpeedRailData(String requestXml) throws ClientProtocolException, IOException
	{
		return post("sendSpeedRailData", "xml", requestXml);
	}

	public String sendEmployeePostData(String requestXml) throws ClientProtocolException, IOException
	{
		return post("sendEmployeePostData", "xml", requestXml);
	}

	public String sendCompetitorActivityForQuestions(String requestXml) throws ClientProtocolException, IOException
	{
		return post("sendCompetitorActivityForQuestions", "xml", requestXml);
	}

	public String sendNoActivity(String requestXml) throws ClientProtocolException, IOException
	{
		return post("sendNoActivity", "xml", requestXml);
	}

	public String sendComplaintData(String requestXml) throws ClientProtocolException, IOException
	{
		return post("sendComplaintData", "xml", requestXml);
	}

	public String sendSuggestionData(String requestXml) throws ClientProtocolException, IOException
	{
		return post("sendSuggestionData", "xml", requestXml);
	}

	public String sendTieUpOwnerAndGetResponse(String requestXml) throws ClientProtocolException, IOException
	{
		return post("sendTieUpOwnerAndGetResponse", "xml", requestXml);
	}

	public String sendAssetAndGetResponse(String requestXml) throws ClientProtocolException, IOException
	{
		return post("sendAssetAndGetResponse", "xml", requestXml);
	}

	public String sendSignageAndGetResponse(String requestXml) throws ClientProtocolException, IOException
	{
		return post("sendSignageAndGetResponse", "xml", requestXml);
	}

	public String sendBrandShopAndGetResponse(String requestXml) throws ClientProtocolException, IOException
	{
		return post("sendBrandShopAndGetResponse", "xml", requestXml);
	}

	public String sendDynamicMGBAndGetResponse(String requestXml) throws ClientProtocolException, IOException
	{
		return post("sendDynamicMGBAndGetResponse", "xml", requestXml);
	}

	public String sendSellinSaleAndGetResponse(String requestXml) throws ClientProtocolException, IOException
	{
		return post("sendSellinSaleAndGetResponse", "xml", requestXml);
	}

	public String sendPromotionDetailAndGetResponse(String requestXml) throws ClientProtocolException, IOException
	{
		return post("sendPromotionDetailAndGetResponse", "xml", requestXml);
	}

	public String sendFeedbackDetailAndGetResponse(String requestXml) throws ClientProtocolException, IOException
	{
		return post("sendFeedbackDetailAndGetResponse", "xml", requestXml);
	}

	public String sendNewNomination(String nominatedUserId, String votingFlag) throws ClientProtocolException, IOException
	{
		return post("sendNewNomination", "nomineeId", nominatedUserId, "votingFlag", votingFlag);
	}

	public String sendGSBInstallationDetailAndGetResponse(String requestXml) throws ClientProtocolException, IOException
	{
		return post("sendGSBInstallationDetailAndGetResponse", "xml", requestXml);
	}

	public String sendProfilePicure(String photoBase64) throws ClientProtocolException, IOException
	{
		return post("sendProfilePicure", "bs64", photoBase64);
	}

	/**
	 * Posts the given name/value pairs to BASE_URL + service and returns the response body.
	 */
	private String post(String service, String... nameValuePairs) throws ClientProtocolException, IOException
	{
		Map<String, String> params = new LinkedHashMap<String, String>();
		for (int i = 0; i + 1 < nameValuePairs.length; i += 2)
		{
			params.put(nameValuePairs[i], nameValuePairs[i + 1]);
		}
		if (!params.containsKey("srId"))
		{
			params.put("srId", app.getSalesmanId());
		}
		if (!params.containsKey("sesId"))
		{
			params.put("sesId", app.getSessionId());
		}
		if (!params.containsKey("dstId"))
		{
			params.put("dstId", app.getDistributorId());
		}
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet())
		{
			if (form.length() > 0)
			{
				form.append('&');
			}
			form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
		}
		byte[] body = form.toString().getBytes("UTF-8");

		HttpURLConnection http = (HttpURLConnection) new URL(URLUtility.BASE_URL + service).openConnection();
		try
		{
			http.setConnectTimeout(CONNECT_TIMEOUT);
			http.setReadTimeout(READ_TIMEOUT);
			http.setRequestMethod("POST");
			http.setDoOutput(true);
			http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			http.setFixedLengthStreamingMode(body.length);
			OutputStream out = http.getOutputStream();
			try
			{
				out.write(body);
			}
			finally
			{
				out.close();
			}
			int code = http.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK)
			{
				throw new ClientProtocolException("HTTP " + code + " from " + service);
			}
			InputStream in = http.getInputStream();
			try
			{
				ByteArrayOutputStream response = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				int read;
				while ((read = in.read(buffer)) != -1)
				{
					response.write(buffer, 0, read);
				}
				return response.toString("UTF-8");
			}
			finally
			{
				in.close();
			}
		}
		finally
		{
			http.disconnect();
		}
	}
}
