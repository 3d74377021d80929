package com.fennevex.pernodricard.network;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.location.Geocoder;
import android.preference.PreferenceManager;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.location_tracking_supported_class.IGetDistanceAndLocationData;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.utility.Utility;
import com.fennevex.pernodricard.xmlserializer.CategoryRequestXMLSerializer;
import java.util.ArrayList;
import java.util.List;
import com.fennevex.pernodricard.XMLparsers.DistanceAndLocationTrackFetchingDataHandler;
import com.fennevex.pernodricard.XMLparsers.DistanceTrackSubmittingingDataHandler;
import com.fennevex.pernodricard.dao.DistanceAndLocationTrackingDataBean;
import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.distance_tracking.WriteToSdCard;
import com.fennevex.pernodricard.xmlserializer.DiscountDetailXMLSerializer;
import com.fennevex.pernodricard.xmlserializer.DistanceAndLocationRequestXMLSerializer;
import com.fennevex.pernodricard.xmlserializer.FocDetailXMLSerializer;
import com.fennevex.pernodricard.xmlserializer.ItemColorManualXmlSerializer;
import com.fennevex.pernodricard.xmlserializer.ItemMasterManualXmlSerializer;
import com.fennevex.pernodricard.xmlserializer.OrderHistoryXMLSerializer;
import com.fennevex.pernodricard.xmlserializer.PriceCityApplicableManualXmlSerializer;
import com.fennevex.pernodricard.xmlserializer.PriceCityApplicableXMLSerializer;
import com.fennevex.pernodricard.xmlserializer.PriceMasterManualXmlSerializer;
import com.fennevex.pernodricard.xmlserializer.RetailerRequestManualXmlSerializer;
import com.fennevex.pernodricard.xmlserializer.RetailerRequestXMLSerializer;
import java.io.StringReader;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import com.fennevex.pernodricard.XMLparsers.AllowanceHandler;
import com.fennevex.pernodricard.XMLparsers.AttendanceHandler;
import com.fennevex.pernodricard.XMLparsers.GcmReplyMessageHandler;
import com.fennevex.pernodricard.XMLparsers.LocationIdHandler;
import com.fennevex.pernodricard.XMLparsers.PaymentCollectionHandler;
import com.fennevex.pernodricard.XMLparsers.TroubleTicketsReplyMessageHandler;
import com.fennevex.pernodricard.dao.AllowanceDAONew;
import com.fennevex.pernodricard.dao.AttendanceDAO;
import com.fennevex.pernodricard.dao.ChequeImageBean;
import com.fennevex.pernodricard.dao.GcmMessageDAO;
import com.fennevex.pernodricard.dao.LocationTrackBean;
import com.fennevex.pernodricard.dao.PaymentCollectionBean;
import com.fennevex.pernodricard.dao.TroubleTicketsDAO;
import com.fennevex.pernodricard.xmlserializer.AllowanceXMLSerializerNew;
import com.fennevex.pernodricard.xmlserializer.AttendanceXMLSerializer;
import com.fennevex.pernodricard.xmlserializer.ChequeImageXMLSerializer;
import com.fennevex.pernodricard.xmlserializer.GcmReplyMessageXMLSerializer;
import com.fennevex.pernodricard.xmlserializer.LocationTrackingXMLSerializer;
import com.fennevex.pernodricard.xmlserializer.PaymentCollectionXMLSerializer;
import com.fennevex.pernodricard.xmlserializer.TroubleTicketsReplyMessageXMLSerializer;
import java.util.Locale;
import com.fennevex.pernodricard.XMLparsers.Locationhandler;
import com.fennevex.pernodricard.XMLparsers.MechandiseIdHandler;
import com.fennevex.pernodricard.XMLparsers.OrderIdHandler;
import com.fennevex.pernodricard.XMLparsers.SurveyIdHandler;
import com.fennevex.pernodricard.dao.OrderComboDiscountHistoryDAO;
import com.fennevex.pernodricard.dao.OrderComboDiscountTempDAO;
import com.fennevex.pernodricard.dao.OrderDetailsHistoryDAO;
import com.fennevex.pernodricard.dao.OrderDetailsTempDAO;
import com.fennevex.pernodricard.dao.OrderHistoryDAO;
import com.fennevex.pernodricard.dao.OrderTempDAO;
import com.fennevex.pernodricard.dao.RetailerLocationBean;
import com.fennevex.pernodricard.dao.SurveyDAO;
import com.fennevex.pernodricard.xmlserializer.LocationXMLSerializer;
import com.fennevex.pernodricard.xmlserializer.NoOrderXMLSerializer;
import com.fennevex.pernodricard.xmlserializer.SurveyRequestXMLSerializer;
import com.fennevex.pernodricard.xmlserializer.orderXMLSerializer;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import com.fennevex.pernodricard.XMLparsers.AssetManagementHandler;
import com.fennevex.pernodricard.XMLparsers.CSMHandler;
import com.fennevex.pernodricard.XMLparsers.EditRetailerHandler;
import com.fennevex.pernodricard.XMLparsers.GiftDeliveryHandler;
import com.fennevex.pernodricard.XMLparsers.RetailerHandler;
import com.fennevex.pernodricard.XMLparsers.RetailerIdHandler;
import com.fennevex.pernodricard.XMLparsers.RouteHandler;
import com.fennevex.pernodricard.XMLparsers.RouteRetailerHandler;
import com.fennevex.pernodricard.XMLparsers.ShareShelvesHandler;
import com.fennevex.pernodricard.dao.AssetManagementDao;
import com.fennevex.pernodricard.dao.CSMDao;
import com.fennevex.pernodricard.dao.GiftDeliveryDao;
import com.fennevex.pernodricard.dao.PhotoDAO;
import com.fennevex.pernodricard.dao.PoQrCodeDetailDao;
import com.fennevex.pernodricard.dao.RetailerBean;
import com.fennevex.pernodricard.dao.RouteBean;
import com.fennevex.pernodricard.dao.RouteRetailerBean;
import com.fennevex.pernodricard.dao.ShareShelvesDao;
import com.fennevex.pernodricard.xmlserializer.AssetManagementRequestXmlSerializer;
import com.fennevex.pernodricard.xmlserializer.CSMRetailerWiseRequestXmlSerializer;
import com.fennevex.pernodricard.xmlserializer.GiftDeliveryRequestXmlSerializer;
import com.fennevex.pernodricard.xmlserializer.ShareOfShelvesRequestXmlSerializer;
import java.io.IOException;
import javax.xml.parsers.ParserConfigurationException;
import org.xml.sax.SAXException;
import com.fennevex.pernodricard.XMLparsers.CategoryHandler;
import com.fennevex.pernodricard.XMLparsers.ColorMasterHandler;
import com.fennevex.pernodricard.XMLparsers.ItemColorHandler;
import com.fennevex.pernodricard.XMLparsers.ItemHandler;
import com.fennevex.pernodricard.XMLparsers.PriceCityApplicableHandler;
import com.fennevex.pernodricard.XMLparsers.PriceMasterHandler;
import com.fennevex.pernodricard.XMLparsers.PriceMasterManualHandler;
import com.fennevex.pernodricard.XMLparsers.PtrDetailsHandler;
import com.fennevex.pernodricard.XMLparsers.PtrDetailsManualHandler;
import com.fennevex.pernodricard.XMLparsers.SalesmanCategoryHandler;
import com.fennevex.pernodricard.dao.CategoryBean;
import com.fennevex.pernodricard.dao.ColorMasterBean;
import com.fennevex.pernodricard.dao.ItemBean;
import com.fennevex.pernodricard.dao.ItemColorBean;
import com.fennevex.pernodricard.dao.PriceCityApplicable;
import com.fennevex.pernodricard.dao.PriceMaster;
import com.fennevex.pernodricard.dao.PtrDetails;
import com.fennevex.pernodricard.dao.SalesmanCategoryBean;
import org.xml.sax.EntityResolver;
import android.content.res.AssetManager;
import com.fennevex.pernodricard.XMLparsers.DiscountDetailHandler;
import com.fennevex.pernodricard.XMLparsers.DiscountHandler;
import com.fennevex.pernodricard.XMLparsers.DiscountItemHandler;
import com.fennevex.pernodricard.XMLparsers.DiscountPartyHandler;
import com.fennevex.pernodricard.XMLparsers.DistributorCategoryHandler;
import com.fennevex.pernodricard.XMLparsers.DistributorMasterHandler;
import com.fennevex.pernodricard.XMLparsers.DistributorRetailerCategoryHandler;
import com.fennevex.pernodricard.XMLparsers.FocDetailHandler;
import com.fennevex.pernodricard.XMLparsers.OrderHistoryHandler;
import com.fennevex.pernodricard.XMLparsers.TagHandler;
import com.fennevex.pernodricard.dao.Discount;
import com.fennevex.pernodricard.dao.DiscountDetailData;
import com.fennevex.pernodricard.dao.DiscountItem;
import com.fennevex.pernodricard.dao.DiscountParty;
import com.fennevex.pernodricard.dao.DistributorCategoryBean;
import com.fennevex.pernodricard.dao.DistributorMasterBean;
import com.fennevex.pernodricard.dao.DistributorRetailerCategoryBean;
import com.fennevex.pernodricard.dao.FocDetailData;
import com.fennevex.pernodricard.dao.TagDAO;
import java.io.InputStream;
import android.location.Address;
import android.text.Html;
import com.fennevex.pernodricard.XMLparsers.GcmMessagesHandler;
import com.fennevex.pernodricard.XMLparsers.LatestApkVersionDetailsHandler;
import com.fennevex.pernodricard.XMLparsers.TroubleTicketsHandler;
import com.fennevex.pernodricard.dao.LatestApkVersionDetailsDAO;
import com.fennevex.pernodricard.xmlserializer.OpeningStockXMLSerializer;
import com.fennevex.pernodricard.xmlserializer.SalesReturnXMLSerializer;
import com.fennevex.pernodricard.XMLparsers.FileCategoryHandler;
import com.fennevex.pernodricard.XMLparsers.FileHandler;
import com.fennevex.pernodricard.XMLparsers.MasterCategoryHandler;
import com.fennevex.pernodricard.XMLparsers.RetailerDueAmountHandler;
import com.fennevex.pernodricard.XMLparsers.RetailerMarginHandler;
import com.fennevex.pernodricard.XMLparsers.StockHandler;
import com.fennevex.pernodricard.XMLparsers.TargetIncentiveAchievedMasterHandler;
import com.fennevex.pernodricard.XMLparsers.TargetIncentiveMasterHandler;
import com.fennevex.pernodricard.dao.FileDAO;
import com.fennevex.pernodricard.dao.MasterCategoryMarginDao;
import com.fennevex.pernodricard.dao.RetailerDueAmountDao;
import com.fennevex.pernodricard.dao.StockBean;
import com.fennevex.pernodricard.dao.TargetIncentiveAchievedMasterDAO;
import com.fennevex.pernodricard.dao.TargetIncentiveMasterDAO;
import com.fennevex.pernodricard.utility.DownloadManager;
import com.fennevex.pernodricard.utility.ErrorCode;
import com.fennevex.pernodricard.utility.FileManager;
import java.util.Iterator;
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
import com.fennevex.pernodricard.dao.BatteryLevelDao;
import com.fennevex.pernodricard.dao.ChannelMasterDao;
import com.fennevex.pernodricard.dao.CheckInCheckOutDAO;
import com.fennevex.pernodricard.dao.CityDAO;
import com.fennevex.pernodricard.dao.CommunicationDao;
import com.fennevex.pernodricard.dao.LocationServiceStatusDao;
import com.fennevex.pernodricard.dao.MarketIntelliGenceDao;
import com.fennevex.pernodricard.dao.RetailerClassDao;
import com.fennevex.pernodricard.dao.RetailerToDistriburorMapDao;
import com.fennevex.pernodricard.dao.RetailerTypeDao;
import com.fennevex.pernodricard.dao.StateDAO;
import com.fennevex.pernodricard.xmlserializer.BatteryLevleXMLSerializer;
import com.fennevex.pernodricard.xmlserializer.CheckInOutXMLSerializer;
import com.fennevex.pernodricard.xmlserializer.CommunicationSerilizer;
import com.fennevex.pernodricard.xmlserializer.LocationServiceStatusXMLSerializer;
import com.fennevex.pernodricard.xmlserializer.MarketIntelligenceSerializer;
import com.fennevex.pernodricard.XMLparsers.AttendanceReportHandler;
import com.fennevex.pernodricard.XMLparsers.BrandListHandler;
import com.fennevex.pernodricard.XMLparsers.GSBHandler;
import com.fennevex.pernodricard.XMLparsers.GSBHistoryHandler;
import com.fennevex.pernodricard.XMLparsers.ItemNormsHandler;
import com.fennevex.pernodricard.XMLparsers.SalesReportingHandler;
import com.fennevex.pernodricard.XMLparsers.SalesmanJointWorkHandler;
import com.fennevex.pernodricard.XMLparsers.VisibilityDetailHandler;
import com.fennevex.pernodricard.dao.AvailabilityOrderDao;
import com.fennevex.pernodricard.dao.AvailabilityOrderDetailDao;
import com.fennevex.pernodricard.dao.BrandListDao;
import com.fennevex.pernodricard.dao.GSBDao;
import com.fennevex.pernodricard.dao.ItemNormsDao;
import com.fennevex.pernodricard.dao.JointWorkDao;
import com.fennevex.pernodricard.dao.SalesReortingDao;
import com.fennevex.pernodricard.dao.SpeedRailDao;
import com.fennevex.pernodricard.dao.VisibilityDetailsDao;
import com.fennevex.pernodricard.xmlserializer.CFLOrderSerializer;
import com.fennevex.pernodricard.xmlserializer.GSBXMLSerializer;
import com.fennevex.pernodricard.xmlserializer.SalesmanJointWorkXMLSerializer;
import com.fennevex.pernodricard.xmlserializer.VisibilityDetailsSerializer;
import com.fennevex.pernodricard.XMLparsers.CampaignElementHandler;
import com.fennevex.pernodricard.XMLparsers.CampaignHandler;
import com.fennevex.pernodricard.XMLparsers.EmployeeCrownInfoHandler;
import com.fennevex.pernodricard.XMLparsers.EmployeePostHandler;
import com.fennevex.pernodricard.XMLparsers.EmployeePostHistoryHandler;
import com.fennevex.pernodricard.XMLparsers.QuestionAnswerHandler;
import com.fennevex.pernodricard.XMLparsers.RetailerSegmentHadler;
import com.fennevex.pernodricard.dao.AnswerDao;
import com.fennevex.pernodricard.dao.CampaignDao;
import com.fennevex.pernodricard.dao.CampaignElementDao;
import com.fennevex.pernodricard.dao.EmployeePostsDao;
import com.fennevex.pernodricard.dao.QuestionsDao;
import com.fennevex.pernodricard.dao.RetailerSegmentDao;
import com.fennevex.pernodricard.dao.VisibilityElementDao;
import com.fennevex.pernodricard.xmlserializer.CampaignVisibilityXMLSerializer;
import com.fennevex.pernodricard.xmlserializer.EmployeePostSerializer;
import com.fennevex.pernodricard.XMLparsers.AttendanceMasterHandler;
import com.fennevex.pernodricard.XMLparsers.LeadershipScoreHandler;
import com.fennevex.pernodricard.XMLparsers.MgbReportHandler;
import com.fennevex.pernodricard.XMLparsers.MonthlyPjpHandler;
import com.fennevex.pernodricard.XMLparsers.NoActivityHandler;
import com.fennevex.pernodricard.XMLparsers.NormsGapHandler;
import com.fennevex.pernodricard.XMLparsers.RetailerInfoHandler;
import com.fennevex.pernodricard.XMLparsers.ScoregapHandler;
import com.fennevex.pernodricard.dao.AttendnaceTypeDao;
import com.fennevex.pernodricard.dao.LeadershipScoreDao;
import com.fennevex.pernodricard.dao.MgbReportDao;
import com.fennevex.pernodricard.dao.MonthlyPjpDao;
import com.fennevex.pernodricard.dao.NoActivityDao;
import com.fennevex.pernodricard.dao.NoActivityReasonDao;
import com.fennevex.pernodricard.dao.NormsGapDao;
import com.fennevex.pernodricard.dao.RetailerInfoDao;
import com.fennevex.pernodricard.dao.ScoreGapDao;
import com.fennevex.pernodricard.dao.SurveyQuestionAnswerDao;
import com.fennevex.pernodricard.dao.SurveyQuestionAnswerDetailDao;
import com.fennevex.pernodricard.xmlserializer.NoActivitySerializer;
import com.fennevex.pernodricard.xmlserializer.SurveyQuestionsCompetitorSerializer;
import com.fennevex.pernodricard.XMLparsers.CampaignReportHandler;
import com.fennevex.pernodricard.XMLparsers.CoverageReportHandler;
import com.fennevex.pernodricard.XMLparsers.DSMSummaryReportHandler;
import com.fennevex.pernodricard.XMLparsers.PjpAdherenceHandler;
import com.fennevex.pernodricard.XMLparsers.VisitDeviationHandler;
import com.fennevex.pernodricard.dao.CampaignReportDao;
import com.fennevex.pernodricard.dao.CoverageReportDao;
import com.fennevex.pernodricard.dao.DsmSummaryDao;
import com.fennevex.pernodricard.dao.PjpAdherenceDao;
import com.fennevex.pernodricard.dao.PjpDeviationDao;
import com.fennevex.pernodricard.XMLparsers.AssetTypeHandler;
import com.fennevex.pernodricard.XMLparsers.CSMListHandler;
import com.fennevex.pernodricard.XMLparsers.ComplaintTypeHandler;
import com.fennevex.pernodricard.XMLparsers.HolidayHandler;
import com.fennevex.pernodricard.XMLparsers.VisibilityDetailsHistoryHandler;
import com.fennevex.pernodricard.dao.AssetTypeDao;
import com.fennevex.pernodricard.dao.ComplaintDao;
import com.fennevex.pernodricard.dao.ComplaintTypeDao;
import com.fennevex.pernodricard.dao.HolidayDao;
import com.fennevex.pernodricard.dao.SuggestionDao;
import com.fennevex.pernodricard.xmlserializer.SalesmanComplaintXMLSerializer;
import com.fennevex.pernodricard.xmlserializer.SalesmanSuggestionXMLSerializer;
import com.fennevex.pernodricard.XMLparsers.AssetHistoryHandler;
import com.fennevex.pernodricard.XMLparsers.CompanyMasterHandler;
import com.fennevex.pernodricard.XMLparsers.SignageHistoryHandler;
import com.fennevex.pernodricard.XMLparsers.SignageTypeHandler;
import com.fennevex.pernodricard.XMLparsers.TieUpOwnerHistoryHandler;
import com.fennevex.pernodricard.dao.AssetDao;
import com.fennevex.pernodricard.dao.BrandShopDao;
import com.fennevex.pernodricard.dao.CompanyMasterDao;
import com.fennevex.pernodricard.dao.SignageDao;
import com.fennevex.pernodricard.dao.SignageTypeDao;
import com.fennevex.pernodricard.dao.TieUpOwnerDao;
import com.fennevex.pernodricard.xmlserializer.AssetVisibilityDetailXMLSerializer;
import com.fennevex.pernodricard.xmlserializer.BrandShopVisibilityXmlSerializer;
import com.fennevex.pernodricard.xmlserializer.SignageVisibilityDetailXmlSerializer;
import com.fennevex.pernodricard.xmlserializer.TieUpOwnerVisibilityXmlSerializer;
import com.fennevex.pernodricard.XMLparsers.BrandShopHistoryHandler;
import com.fennevex.pernodricard.XMLparsers.DynamicMGBHandler;
import com.fennevex.pernodricard.XMLparsers.SellinSalesMasterHandler;
import com.fennevex.pernodricard.XMLparsers.SellinSalesRetailerWiseHandler;
import com.fennevex.pernodricard.XMLparsers.VisibilityBrandMasterHandler;
import com.fennevex.pernodricard.dao.DynamicMGBCompHandler;
import com.fennevex.pernodricard.dao.DynamicMgbDao;
import com.fennevex.pernodricard.dao.SellinSalesDetailsBeans;
import com.fennevex.pernodricard.dao.SellsInSalesDao;
import com.fennevex.pernodricard.xmlserializer.DynamicMgbSerializer;
import com.fennevex.pernodricard.xmlserializer.SellinSalesSerializer;
import com.fennevex.pernodricard.XMLparsers.GSBInstallationHandler;
import com.fennevex.pernodricard.XMLparsers.NominatedVotingHandler;
import com.fennevex.pernodricard.XMLparsers.PromotionHandler;
import com.fennevex.pernodricard.XMLparsers.SellInSalesHistoryHandler;
import com.fennevex.pernodricard.XMLparsers.VotingWinnerHandler;
import com.fennevex.pernodricard.dao.FeedbackQuestionsDao;
import com.fennevex.pernodricard.dao.GSBInstallationDao;
import com.fennevex.pernodricard.dao.NominatedVotingDao;
import com.fennevex.pernodricard.dao.PromotionDao;
import com.fennevex.pernodricard.dao.PromotionTempDao;
import com.fennevex.pernodricard.xmlserializer.FeedbackQuestionSerializer;
import com.fennevex.pernodricard.xmlserializer.GSBInstallationXMLSerializer;
import com.fennevex.pernodricard.xmlserializer.PromotionSerializer;

/**
 * Singleton that runs staged sync steps. Each step returns an int: 0 and 1005 let the sequence go
 * on, and any other value stops it and is passed up.
 */
public class SyncManager {

    public static final String TASK_MANUAL_SYNC = "manual_sync";
    public static final String TASK_DAILY_SYNC = "dailysync";
    public static final String TASK_Tag = "Tag";
    public static final String TASK_Scheme = "Scheme";
    public static final String TASK_Category = "Category";
    public static final String TASK_Retailer = "Retailer";
    public static final String TASK_Route = "Route";
    public static final String TASK_Item = "Item";
    public static final String TASK_Price = "Price";
    public static final String TASK_DataFororderHistoryNew = "DataFororderHistoryNew";
    public static final String TASK_DataFororderHistoryUpdation = "DataFororderHistoryUpdation";
    public static final String TASK_OrderHistoryForNew = "OrderHistoryForNew";
    public static final String TASK_OrderHistoryForUpdation = "OrderHistoryForUpdation";

    public static final String TASK_ROUTE_ = "0";
    public static final String TASK_ROUTE_RETAILER = "1";
    public static final String TASK_DISTRIBUTOR_RETAILER_CATEGORY = "2";
    public static final String TASK_RETAILER = "3";
    public static final String TASK_PRICE_CITY_APPLICABLE = "4";
    public static final String TASK_PTR_DETAILS = "5";
    public static final String TASK_SALESMAN_CATEGORY = "6";
    public static final String TASK_CATEGORY = "7";
    public static final String TASK_ITEM_MASTER = "8";
    public static final String TASK_ITEM_COLOR = "9";
    public static final String TASK_COLOR_MASTER = "10";
    public static final String TASK_DISTRIBUTOR_CATEGORY = "11";
    public static final String TASK_DISTRIBUTOR_MASTER = "12";
    public static final String TASK_DISCOUNT_MASTER = "13";
    public static final String TASK_DISCOUNT_DETAIL = "14";
    public static final String TASK_FOC_DETAIL = "15";
    public static final String TASK_DICOUNT_ITEM = "16";
    public static final String TASK_DISCOUNT_PARTY = "17";

    private static final int DUPLICATE_ENTRY = 1012;
    private static final String TAG = "SyncManager";
    private static final String TYPE_ORDER = "Yes";
    private static final String TYPE_NO_ORDER = "No";

    static SyncManager sSyncManager;
    private int SYNC_RETAILER_ORDER_HISTORY_FOR_MONTHS = 2;


    List[] disIdresult;
    Geocoder geocoder;
    Object uploadLock = new Object();

    public void setOnGetDistanceAndLocationDataRegister(IGetDistanceAndLocationData iGetDistanceAndLocationData) {
        this.iGetDistanceAndLocationData = iGetDistanceAndLocationData;
    }

    IGetDistanceAndLocationData iGetDistanceAndLocationData;


    /**
     * Created on the first call. initialize must run before any sync method, because app, utility
     * and the DB manager are null until then.
     */
    public static SyncManager getInstance() {
        if (sSyncManager == null) {
            sSyncManager = new SyncManager();
        }
        return sSyncManager;

    }

    public void initialize(SoloApplication app) {
        Log.i(TAG, "::start");


        this.app = app;
        dbMgr = app.getDbManager();
        con = new Connection(app);
        sharedpref = PreferenceManager.getDefaultSharedPreferences(app);
        utility = new Utility(app);
        // The salesman id is read once. A later change in the application is seen only after
        // initialize runs again.
        salesmanId = app.getSalesmanId();

    }

    // Each checkpoint falls through to the later ones; 0 and 1005 let the sync go on
    public int mannualSync(int mannualSyncCheckPoint, ProgressDialog progressDialog) throws Exception {

        Log.i(TAG, "mannualSync::start");
        DBManager mDbManager = app.getDbManager();
        int result;

        switch (mannualSyncCheckPoint) {
            case 1: {
                // The survey result is not checked here. Case 4, reached by fall-through, runs the
                // survey again and checks it.
                autoSyncSurvey();
                int vendorResult = syncPOVendorDetails();
                // Any other code returns before this checkpoint is marked completed, so the
                // checkpoint stays unmarked.
                if (vendorResult != 0 && vendorResult != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
                    return vendorResult;
                }
                result = syncRouteModule();
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) return result;
                result = syncRouteRetailer();
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) return result;
                result = synManualRouteTransactionalUpdate();
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) return result;
                result = syncNewRetailers();
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) return result;
                // It marks the daily checkpoint too, so it fetches the day's plan and the
                // attendance types that only the daily route update fetched.
                result = syncMonthlyPJpMaster();
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) return result;
                result = syncAttendnaceTypeMaster();
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) return result;
                if (null != progressDialog) {
                    progressDialog.setProgress(1);
                }
                // The manual sync marks both the manual and the daily checkpoint; dailySync marks
                // only the daily one.
                mDbManager.updateCheckPointofManualSync(TASK_Retailer, "completed", utility.getCurrentDate());
                mDbManager.updateCheckPointofDailySync(TASK_Retailer, "completed", utility.getCurrentDate());
            }
            case 2: {
                result = synManualCategoryTransactionUpdate();
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) return result;
                result = syncUpdateDistributorMaster();
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) return result;
                result = syncNewItem();
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) return result;
                result = syncStock();
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) return result;
                result = syncMasterCategory();
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) return result;
                if (null != progressDialog) {
                    progressDialog.setProgress(2);
                }
                mDbManager.updateCheckPointofManualSync(TASK_Category, "completed", utility.getCurrentDate());
                mDbManager.updateCheckPointofDailySync(TASK_Category, "completed", utility.getCurrentDate());
            }
            case 3: {
                result = synDailySchemeTransactionalUpdate();
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) return result;
                setComboTypeScheme();
                if (null != progressDialog) {
                    progressDialog.setProgress(3);
                }
                mDbManager.updateCheckPointofManualSync(TASK_Scheme, "completed", utility.getCurrentDate());
                mDbManager.updateCheckPointofDailySync(TASK_Scheme, "completed", utility.getCurrentDate());
            }
            case 4: {
                result = autoSyncSurvey();
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
                    return result;
                }
                result = syncDailyTagTable();
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) return result;
                result = syncDistanceAndLocationSettings();
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) return result;
                result = syncStateCityList();
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) return result;
                result = syncChannelMasterForRetailer();
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) return result;
                result = syncRetailerClass();
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) return result;
                result = syncRetailerType();
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) return result;
                result = syncRetailerToDistributorMap();
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) return result;
                result = syncRetailerInfo();
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) return result;
                result = syncRetailerSegmentListForNorms();
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) return result;
                result = syncItemNormslist();
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) return result;
                result = syncSalesReorting();
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) return result;
                result = syncBrandList();
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) return result;
                result = syncCampaignList();
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) return result;
                result = syncCampaignElementList();
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) return result;
                result = syncSurveyQuestions();
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) return result;
                result = syncNoActivityMaster();
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) return result;
                result = syncComplaintMaster();
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) return result;
                result = syncHolidayMaster();
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) return result;
                result = syncMasterAssetType();
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) return result;
                result = syncMasterSignageType();
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) return result;
                result = syncMasterCompany();
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) return result;
                result = syncMasterDynamicMGB();
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) return result;
                result = syncCompDynamicMGB();
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) return result;
                result = syncMasterVisibilityBrands();
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) return result;
                result = syncSellInSalesMaster();
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) return result;
                result = syncSellInSalesRetailerWise();
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) return result;
                result = syncMasterPromotionList();
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) return result;
                result = syncFileCategory();
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) return result;
                result = syncFile();
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) return result;
                result = syncDailyAllownaceTable();
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) return result;
                result = syncCSMList();
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) return result;
                // The history lists are not checked: some return an empty list (1005) as 1007.
                syncGSBHistoryList();
                syncVisibilityHistoryList();
                syncTieUpOwnerHistory();
                syncAssetHistory();
                syncSignAgeHistory();
                syncBrandShopHistory();
                syncSellInSaleAchievementHistory();
                result = SyncLatestApkVersionDetails();
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) return result;
                mDbManager.updateCheckPointofManualSync(TASK_Tag, "completed", utility.getCurrentDate());
                mDbManager.updateCheckPointofDailySync(TASK_Tag, "completed", utility.getCurrentDate());
                break;
            }
            default:
                // An unknown checkpoint runs nothing and returns 0, yet the dialog still moves to
                // 4 below.
                result = 0;
                break;
        }
        // Reached only after case 4 passes or through the default branch.
        if (null != progressDialog) {
            progressDialog.setProgress(4);
        }
        Log.i(TAG, "mannualSync::stop");
        return result;
    }

    // Each checkpoint falls through to the later ones; 0 and 1005 let the sync go on
    public int dailySync(int mannualSyncCheckPoint, ProgressDialog progressDialog) throws Exception {
        Log.i(TAG, "dailySync::start");

        DBManager mDbManager = app.getDbManager();
        int result;
        switch (mannualSyncCheckPoint) {
            case 1: {
                int vendorResult = syncPOVendorDetails();
                if (vendorResult != 0 && vendorResult != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
                    return vendorResult;
                }
                result = syncRouteModule();
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) return result;
                result = syncRouteRetailer();
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) return result;
                result = synDailyRouteTransactionalUpdate();
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) return result;
                if (null != progressDialog) {
                    progressDialog.setProgress(1);
                }
                mDbManager.updateCheckPointofDailySync(TASK_Retailer, "completed", utility.getCurrentDate());
            }
            case 2: {
                result = synCategoryTransactionUpdate();
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) return result;
                if (null != progressDialog) {
                    progressDialog.setProgress(2);
                }
                mDbManager.updateCheckPointofDailySync(TASK_Category, "completed", utility.getCurrentDate());
            }
            case 3: {
                result = synDailySchemeTransactionalUpdate();
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) return result;
                setComboTypeScheme();
                if (null != progressDialog) {
                    progressDialog.setProgress(3);
                }
                mDbManager.updateCheckPointofDailySync(TASK_Scheme, "completed", utility.getCurrentDate());
            }
            case 4: {
                result = autoSyncSurvey();
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
                    return result;
                }
                result = syncDailyTagTable();
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) return result;
                result = syncDistanceAndLocationSettings();
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) return result;
                mDbManager.updateCheckPointofDailySync(TASK_Tag, "completed", utility.getCurrentDate());
                // Unlike mannualSync, the default branch leaves the dialog progress unchanged
                // here.
                if (null != progressDialog) {
                    progressDialog.setProgress(4);
                }
                break;
            }
            default:
                result = 0;
                break;
        }

        Log.i(TAG, "dailySync::stop");
        return result;
    }


    private void setComboTypeScheme() {
        try {

            app.getDbManager().setItemTypeCombo();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private int syncNewItem() throws Exception {
        Log.i(TAG, "syncNewItem::start");

        int result;
        DBManager mDbManager = app.getDbManager();
        try {
            List<String> categoryList = mDbManager
                    .getSalesmanAllCategoryId(salesmanId);
            String xml = new CategoryRequestXMLSerializer()
                    .buildCategoryRequestXml(categoryList);


            result = syncNewItem(xml);
            if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
                return result;
            }

            List<String> categoryId = mDbManager.getTransactionTempId("5");
            if (null != categoryId && categoryId.size() > 0) {
                int colorResult = syncNewItemColor(categoryId);
                if (colorResult != 0 && colorResult != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
                    return colorResult;
                }
                // Prices are requested only after the color sync succeeds, and both run only when
                // ids are stored under "5".
                result = syncPriceOfNewItems(categoryId);
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
                    return result;
                }
            }
            // "5" is cleared only when the item, color and price syncs all pass; an early return
            // keeps those ids for the next run.
            mDbManager.clearTransactionTempId("5");
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);

            throw e;
        }
        Log.i(TAG, "syncNewItem::stop");
        return result;
    }

    private int synManualRouteTransactionalUpdate() throws Exception {
        Log.i(TAG, "synManualRouteTransactionalUpdate::start");
        int result;
        DBManager mDbManager = app.getDbManager();
        try {
            List<String> distributorIdlist = mDbManager.getTransactionTempId("1");

            // Only an empty list triggers the retailer sync and a reread. A null list skips this
            // branch, and null is then passed on to the category sync.
            if (null != distributorIdlist && distributorIdlist.size() == 0) {
                List<String[]> list_now = mDbManager.getRetailerIdandDate();

                int retailerResult = syncRetailerDetailsManual(list_now);
                if (retailerResult != 0 && retailerResult != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
                    return retailerResult;
                }
                distributorIdlist = mDbManager.getTransactionTempId("1");
            }

            // The ids under "1" are cleared before the category sync that uses them, so the
            // in-memory list is the only copy. If that sync fails, the ids are already gone.
            mDbManager.clearTransactionTempId("1");

            int categoryResult = syncDistributorRetailerCategory(distributorIdlist, "2");
            if (categoryResult != 0 && categoryResult != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
                return categoryResult;
            }

            List<String> cityTempIdlist = mDbManager.getTransactionTempId("2");
            // The price-city sync runs only when nothing is stored under "2". Those ids are
            // cleared only after the PTR sync passes.
            if (null != cityTempIdlist && cityTempIdlist.size() == 0) {
                List<String[]> cityIdandLastModifiedDate = mDbManager.getCityListFromPriceCityApplicable();
                int priceCityResult = syncPriceCityApplicableManual(cityIdandLastModifiedDate);
                if (priceCityResult != 0 && priceCityResult != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
                    return priceCityResult;
                }
            }

            //PTR
            List<String> cityIdforPtr = mDbManager.getCityIdForPtr();

            int ptrResult = syncPTRDetails(cityIdforPtr);
            if (ptrResult != 0 && ptrResult != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
                return ptrResult;
            }

            mDbManager.clearTransactionTempId("2");


            List<String[]> cityIdAndDateFromPtr = mDbManager.getCityIdAndDateFromPtr();


            // The result of this last step, including 1005, is what the method returns.
            result = synPTRDetailsManual(cityIdAndDateFromPtr);

        } catch (Exception e) {
            Log.e(TAG + ".java :: " + "synManualRouteTransactionalUpdate()" + " :: ", e.toString());
            e.printStackTrace();
            Log.printStackTrack(e);

            throw e;

        }

        if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
            return result;
        }
        Log.i(TAG, "synManualRouteTransactionalUpdate::stop");
        return result;
    }

    private int synManualCategoryTransactionUpdate() throws Exception {
        Log.i(TAG, "synManualCategoryTransactionUpdate::start");
        int result;
        DBManager mDbManager = app.getDbManager();
        try {

            List<String> itemTempIdlist = mDbManager.getTransactionTempId("5");

            if (null != itemTempIdlist && itemTempIdlist.size() == 0) {
                List<String[]> itemList = mDbManager.getItemIdandDate();
                int itemResult = syncItemMasterManual(itemList);
                if (itemResult != 0 && itemResult != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
                    return itemResult;
                }
                mDbManager.getTransactionTempId("5");
            }
            //clear the transaction id's
            mDbManager.clearTransactionTempId("5");

            //ITEM COLOR
            List<String> itemIdListForItemColor = mDbManager.getItemIdAll();
            // Runs over every stored item id, not just the ones the item master sync just handled.
            int itemColorResult = syncItemColorManual(itemIdListForItemColor);
            if (itemColorResult != 0 && itemColorResult != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
                return itemColorResult;
            }

            //CATEGORY
            List<String[]> categoryIdAndDateList = mDbManager.getCategoryIdandDate();
            int categoryResult = syncCategoryManual(categoryIdAndDateList);
            if (categoryResult != 0 && categoryResult != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
                return categoryResult;
            }

            //PRICE MASTER
            List<String[]> priceIdAndDateList = mDbManager.getPriceIdandDate();
            int priceResult = syncPriceMasterManual(priceIdAndDateList);
            if (priceResult != 0 && priceResult != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
                return priceResult;
            }

            //COLOR MASTER
            int colorResult = syncColorMaster();
            if (colorResult != 0 && colorResult != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
                return colorResult;
            }

            //DISTRIBUTOR MASTER
            List<String[]> distributorIdandDate = mDbManager.getDistributorIdandDate();
            result = syncDistributorMasterManual(distributorIdandDate);
            if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
                return result;
            }
            List<String> distributorTempIdlist = mDbManager.getTransactionTempId("3");
            // Distributor categories are synced only when ids are stored under "3". "3" is cleared
            // only after that sync passes.
            if (null != distributorTempIdlist && distributorTempIdlist.size() > 0) {
                result = syncDistributorCategoryManual(distributorTempIdlist);
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
                    return result;
                }
                dbMgr.clearTransactionTempId("3");
            }
            // The state-wise result is ignored, so it never changes the returned value.
            syncDistributorMasterManualStateWise();

        } catch (Exception e) {
            Log.e(TAG + ".java :: " + "synManualCategoryTransactionUpdate()" + " :: ", e.toString());
            e.printStackTrace();
            Log.printStackTrack(e);

            throw e;

        }
        Log.i(TAG, "synManualCategoryTransactionUpdate::stop");
        // Returns the distributor master result, or the distributor category result when that step
        // ran.
        return result;
    }

    // An exception is only logged; the last result reached is returned
    private int synDailySchemeTransactionalUpdate() throws Exception {
        Log.i(TAG, "synDailySchemeTransactionalUpdate::start");
        DBManager mDbManager = app.getDbManager();
        String lastUpdateDate = sharedpref.getString("SchemelastUpdateddate", "");
        // 1007 is returned only when syncDiscountMaster throws before a result is assigned.
        int result = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
        try {
            result = syncDiscountMaster(lastUpdateDate);
            if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
                return result;
            }

            List<String> schemeIdlistNew = mDbManager.getValueFromTransactionDiscount("New");
            List<String> schemeIdlistUpdate = mDbManager.getValueFromTransactionDiscount("Update");

            if (null != schemeIdlistNew && schemeIdlistNew.size() > 0) {
                result = syncDiscountDetail(schemeIdlistNew, "New");
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
                    return result;
                }
                List<String> focIdForOrderBeanArrayListNew = mDbManager.focIdforOrderBean("New");
                result = syncFocDetail(focIdForOrderBeanArrayListNew);
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
                    return result;
                }

                schemeIdlistNew = mDbManager.fetchDiscountIdforServerRequest("discount_party", "New");

                result = syncDiscountParty(schemeIdlistNew, "New");
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
                    return result;
                }
                List<String> discountItemTid = mDbManager.fetchDiscountIdforServerRequest("discount_item", "New");

                result = syncDiscountItem(discountItemTid);
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
                    return result;
                }

                // The "New" temp discount data is cleared only after the detail, FOC, party and
                // item syncs all pass. A failure keeps it. It is cleared before the "Update" set
                // runs, so a later "Update" failure leaves "New" cleared.
                mDbManager.clearDataFromTempTransactionDiscount("New");

            }
            if (null != schemeIdlistUpdate && schemeIdlistUpdate.size() > 0) {
                // Uses the ids read before the "New" branch ran; the party and item steps below
                // reuse the variable for freshly fetched ids.
                result = syncDiscountDetail(schemeIdlistUpdate, "Update");
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
                    return result;
                }
                List<String> focIdForOrderBeanArrayListNew = mDbManager.focIdforOrderBean("Update");
                result = syncFocDetail(focIdForOrderBeanArrayListNew);
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
                    return result;
                }

                schemeIdlistUpdate = mDbManager.fetchDiscountIdforServerRequest("discount_party", "Update");
                result = syncDiscountParty(schemeIdlistUpdate, "Update");
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
                    return result;
                }

                schemeIdlistUpdate = mDbManager.fetchDiscountIdforServerRequest("discount_item", "Update");
                result = syncDiscountItem(schemeIdlistUpdate);
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
                    return result;
                }
                mDbManager.clearDataFromTempTransactionDiscount("Update");
            }

        } catch (Exception e) {
            Log.e(TAG + ".java :: " + "synDailySchemeTransactionalUpdate()" + " :: ", e.toString());
        }

        Log.i(TAG, "synDailySchemeTransactionalUpdate::stop");
        return result;
    }

    private int synDailyRouteTransactionalUpdate() throws Exception {
        Log.i(TAG, "synDailyRouteTransactionalUpdate::start");
        int result;
        DBManager mDbManager = app.getDbManager();
        try {
            result = syncAttendanceReportList();
            if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
                return result;
            }
            result = syncAttendnaceTypeMaster();
            if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
                return result;
            }
            List<String> retailerTempIdlist = new ArrayList<>();
            // The list was just created empty, so this branch always runs: new retailer ids are
            // fetched and stored under "1" on every call.
            if (retailerTempIdlist.size() == 0) {
                retailerTempIdlist = mDbManager.getNewRetailerId();
                mDbManager.insertIntoTransactionTempId(retailerTempIdlist, "1");
            }

            result = syncRetailerDetails(retailerTempIdlist);
            if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
                return result;
            }
            result = syncMonthlyPJpMaster();
            if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
                return result;
            }
            result = syncRetailerDueAmount();
            if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
                return result;
            }
            List<String> totalRetailerList = mDbManager.getAllRetailerId();
            result = syncRetailerMargins(totalRetailerList);
            if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
                return result;
            }
            List<String[]> list_now = mDbManager.getRetailerIdandDateforSurveyStatus();
            result = syncRetailerDetailsManual(list_now);
            if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
                return result;
            }

            // Ids already stored under "2" are reused. New city ids are fetched and stored only
            // when none are stored.
            List<String> cityTempIdlist = mDbManager.getTransactionTempId("2");
            if (null != cityTempIdlist && cityTempIdlist.size() == 0) {
                cityTempIdlist = mDbManager.getNewCityid();
                mDbManager.insertIntoTransactionTempId(cityTempIdlist, "2");
            }
            if (null != cityTempIdlist && cityTempIdlist.size() != 0) {
                result = syncPriceCityApplicable(cityTempIdlist);
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
                    return result;
                }
            }
            List<String> cityIdForPtr = mDbManager.getCityIdForPtr();
            // The PTR sync is skipped when there is no city.
            if (null != cityIdForPtr && cityIdForPtr.size() != 0) {
                result = syncPTRDetails(cityIdForPtr);
                if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
                    return result;
                }
            }
            // Both temp keys are cleared only here, so an early return or an exception keeps the
            // stored ids for the next call.
            mDbManager.clearTransactionTempId("1");
            mDbManager.clearTransactionTempId("2");

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);

            throw e;
        }

        Log.i(TAG, "synDailyRouteTransactionalUpdate::stop");

        // Returns 0 whenever every step passed, even when the last step reported 1005.
        return 0;
    }

    private int synCategoryTransactionUpdate() throws Exception {
        Log.i(TAG, "synCategoryTransactionUpdate::start");
        int result;

        result = syncSalesmanCategory();
        if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
            return result;
        }

        List<String> salesmanCategoryIdList = dbMgr
                .getTransactionTempId("4");
        // If this list is empty, fill it with the salesman's category ids for building the XML
        if (null != salesmanCategoryIdList && salesmanCategoryIdList.size() == 0) {
            salesmanCategoryIdList = dbMgr.getSalesmanCategoryId(salesmanId);
            dbMgr.insertIntoTransactionTempId(salesmanCategoryIdList, "4");

        }

        if (salesmanCategoryIdList.size() != 0) {
            // One XML built from these category ids is sent to the category, item master, price
            // and item color syncs.
            String xml = new CategoryRequestXMLSerializer().buildCategoryRequestXml(salesmanCategoryIdList);
            //FOR CATEGORY
            result = syncCategory(xml);
            if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
                return result;
            }
            int itemResult = syncItemMaster(xml);
            if (itemResult != 0 && itemResult != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
                return itemResult;
            }
            result = syncPriceMaster(xml);
            if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
                return result;
            }
            result = syncItemColor(xml);
            if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
                return result;
            }
            // Uses the id list itself rather than the XML.
            result = syncDistributorCategory(salesmanCategoryIdList);
            if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
                return result;
            }
        }

        // The state-wise and color master results are ignored; only the distributor master sync
        // can stop the method here.
        syncDistributorMasterManualStateWise();
        result = syncDistributorMaster();
        if (result != 0 && result != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
            return result;
        }
        syncColorMaster();
        // "4" is cleared only after all checked steps pass. An early return keeps the stored ids,
        // so the next call reuses them instead of refetching.
        dbMgr.clearTransactionTempId("4");

        Log.i(TAG, "synCategoryTransactionUpdate::start");
        // Returns 0 on success even when a step reported 1005.
        return 0;

    }






/**
 * Each sync method fetches one XML response through con and hands it to a matching set... method
 * that stores it. It returns that method's status code, which callers compare against codes such
 * as 0, 1005, 1001 and 1004.
 */



    /**
     * Fetches tag changes since the last saved sync date and advances that date only after an
     * accepted response. Returns the status from setTag.
     */
    private int syncDailyTagTable() {
        Log.i("SyncManager", "syncDailyTagTable::start");
        int status = 0;
        try {
            // With nothing stored yet, the default empty string is what gets passed to
            // synTagTable.
            String getTaglastUpdatedDateSP = sharedpref.getString("TaglastUpdateddate", "");
            SharedPreferences.Editor editor = sharedpref.edit();
            status = synTagTable(getTaglastUpdatedDateSP);

            // Only 0 and 1005 count as success. Any other status returns before the date is saved,
            // so the next run asks again from the previous date.
            if (status != 0 && status != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
                return status;
            }
            // remember the date of this successful sync
            editor.putString("TaglastUpdateddate", utility.getCurrentDate());
            editor.commit();

        } catch (Exception e) {

            // If the sync throws, status keeps its starting 0 and that is what the caller gets.
            // The saved date is left unchanged.
            e.printStackTrace();
            Log.printStackTrack(e);
        }
        Log.i("SyncManager", "syncDailyTagTable::stop");

        return status;

    }

    int synTagTable(String lastUpadate) throws Exception {
        Log.i("SyncManager", "synTagTable::start");
        String strResponse = con.getTagTable(lastUpadate);
        Log.i("SyncManager", "synTagTable::stop");
        return setTag(strResponse);

    }

    /**
     * Fetches the salesman's location and distance tracking settings and hands the parsed handler
     * to the registered listener. Returns the reply's status.
     */
    int syncDistanceAndLocationSettings() throws Exception {
        String xml = con.getDistanceAndLocationTrackingData();
        DistanceAndLocationTrackFetchingDataHandler handler = new DistanceAndLocationTrackFetchingDataHandler();
        XMLReader xr = newXMLReader();
        xr.setContentHandler(handler);
        xr.parse(new InputSource(new StringReader(xml)));
        int status = handler.getStatus().getStatusCode();
        if (status == 0 && iGetDistanceAndLocationData != null) {
            iGetDistanceAndLocationData.getDistanceAndLocationData(handler);
        }
        return status;
    }


    /**
     * Builds the same request and uses the same mode "2" as syncItemColorManual, but stores the
     * response through setItemColorforNewItem.
     */
    int syncNewItemColor(List<String> colorList) throws Exception {
        Log.i("SyncManager", "syncNewItemColor::start");
        ItemColorManualXmlSerializer serializer = new ItemColorManualXmlSerializer();
        String requestXml = serializer.writeUsingXMLSerializer(colorList);

        String xmlResponse = con.getItemColor(requestXml, "2");
        Log.i("SyncManager", "syncNewItemColor::stop");
        return setItemColorforNewItem(xmlResponse);
    }


    int syncNewItem(String selectedItemPartNo) throws Exception {
        Log.i("SyncManager", "syncNewItem::start");
        String xmlResponse = con.getItemXML(selectedItemPartNo, "1");
        Log.i("SyncManager", "syncNewItem::stop");
        return setNewItem(xmlResponse);

    }

    /**
     * The response is stored by setPriceMaster, the same setter syncPriceMaster uses, so both
     * paths write price data the same way.
     */
    int syncPriceOfNewItems(List<String> selectedItemPartNoList) throws Exception {
        Log.i("SyncManager", "syncPriceOfNewItems::start");
        PriceMasterManualXmlSerializer serializer = new PriceMasterManualXmlSerializer();
        String requestXml = serializer.buildPriceRequestXml(selectedItemPartNoList);

        String xmlResponse = con.getNewItemPriceXml(requestXml);
        Log.i("SyncManager", "syncPriceOfNewItems::stop");
        return setPriceMaster(xmlResponse);
    }

    int syncRouteModule() throws Exception {
        Log.i("SyncManager", "syncRouteModule::start");
        String xmlResponse = con.getRouteXML();
        Log.i("SyncManager", "syncRouteModule::stop");
        return setRoute(xmlResponse);
    }

    int syncRouteRetailer() throws Exception {
        Log.i("SyncManager", "syncRouteRetailer::start");
        String xmlResponse = con.getRouteRetailerXML();
        Log.i("SyncManager", "syncRouteRetailer::stop");
        return setRouteRetailer(xmlResponse);
    }

    int syncRetailerDetails(List<String> csList) throws Exception {
        Log.i("SyncManager", "syncRetailerDetails::start");
        RetailerRequestXMLSerializer serializer = new RetailerRequestXMLSerializer();
        String requestXml = serializer.writeUsingXMLSerializer(csList);
        String xmlResponse = con.getRetailerXML(requestXml, "1");
        Log.i("SyncManager", "syncRetailerDetails::stop");
        // The same mode flag goes to the request and to setRetailer. Keep the two in step so the
        // response is stored the way it was asked for.
        return setRetailer(xmlResponse, "1");
    }


    int syncDistributorRetailerCategory(List<String> distributorIdList, String retailerType) throws Exception {
        Log.i("SyncManager", "syncDistributorRetailerCategory::start");
        RetailerRequestXMLSerializer serializer = new RetailerRequestXMLSerializer();
        String requestXml = serializer.writeUsingXMLSerializer(distributorIdList);
        String xmlResponse = con.getDistributorRetailerCategory(requestXml);
        Log.i("SyncManager", "syncDistributorRetailerCategory::stop");
        return setDistributorRetailerCategory(xmlResponse, retailerType);
    }

    int syncPriceCityApplicable(List<String> csList) throws Exception {
        Log.i("SyncManager", "syncPriceCityApplicable::start");
        PriceCityApplicableXMLSerializer serializer = new PriceCityApplicableXMLSerializer();
        String requestXml = serializer.writeUsingXMLSerializer(csList);
        String xmlResponse = con.getPriceCityApplicable(requestXml, "1");
        Log.i("SyncManager", "syncPriceCityApplicable::stop");
        return setPriceCityApplicable(xmlResponse, "1");

    }

    int syncPTRDetails(List<String> csList) throws Exception {
        Log.i("SyncManager", "syncPTRDetails::start");
        PriceCityApplicableXMLSerializer serializer = new PriceCityApplicableXMLSerializer();
        String requestXml = serializer.writeUsingXMLSerializer(csList);
        String xmlResponse = con.getPtrDetails(requestXml, "1");
        Log.i("SyncManager", "syncPTRDetails::stop");
        return setPtrDetails(xmlResponse);

    }

    int syncRetailerDetailsManual(List<String[]> csList) throws Exception {
        Log.i("SyncManager", "syncRetailerDetailsManual::start");
        RetailerRequestManualXmlSerializer serializer = new RetailerRequestManualXmlSerializer();
        String requestXml = serializer.writeUsingXMLSerializer(csList);
        String xmlResponse = con.getRetailerXML(requestXml, "2");
        Log.i("SyncManager", "syncRetailerDetailsManual::stop");
        // Mode "2" here must match the "2" passed to getRetailerXML above.
        return setRetailer(xmlResponse, "2");
    }

    int syncPriceCityApplicableManual(List<String[]> csList) throws Exception {
        Log.i("SyncManager", "syncPriceCityApplicableManual::start");
        PriceCityApplicableManualXmlSerializer serializer = new PriceCityApplicableManualXmlSerializer();
        String requestXml = serializer.writeUsingXMLSerializer(csList);
        String xmlResponse = con.getPriceCityApplicable(requestXml, "2");

        Log.i("SyncManager", "syncPriceCityApplicableManual::start");
        return setPriceCityApplicable(xmlResponse, "2");

    }

    int synPTRDetailsManual(List<String[]> csList) throws Exception {
        Log.i("SyncManager", "synPTRDetailsManual::start");
        PriceCityApplicableManualXmlSerializer serializer = new PriceCityApplicableManualXmlSerializer();
        String requestXml = serializer.writeUsingXMLSerializer(csList);
        String xmlResponse = con.getPtrDetails(requestXml, "2");

        Log.i("SyncManager", "synPTRDetailsManual::stop");
        return setPTRDetailsManual(xmlResponse);

    }


    int syncItemMasterManual(List<String[]> csList) throws Exception {
        Log.i("SyncManager", "syncItemMasterManual::start");
        ItemMasterManualXmlSerializer serializer = new ItemMasterManualXmlSerializer();
        String requestXml = serializer.writeUsingXMLSerializer(csList);
        String xmlResponse = con.getItemXML(requestXml, "2");
        Log.i("SyncManager", "syncItemMasterManual::stop");
        return setItem(xmlResponse, "2");
    }

    int syncItemColorManual(List<String> csList) throws Exception {
        Log.i("SyncManager", "syncItemColorManual::start");
        ItemColorManualXmlSerializer serializer = new ItemColorManualXmlSerializer();
        String requestXml = serializer.writeUsingXMLSerializer(csList);
        String xmlResponse = con.getItemColor(requestXml, "2");
        Log.i("SyncManager", "syncItemColorManual::stop");
        return setItemColor(xmlResponse, "2");
    }

    int syncCategoryManual(List<String[]> csList) throws Exception {
        Log.i("SyncManager", "syncCategoryManual::start");
        CategoryRequestXMLSerializer serializer = new CategoryRequestXMLSerializer();
        String requestXml = serializer.buildCategoryRequestManualXml(csList);
        String xmlResponse = con.getCategoryXML(requestXml, "2");
        Log.i("SyncManager", "syncCategoryManual::stop");
        return setCategory(xmlResponse, "2");
    }

    /**
     * buildCategoryRequestXml on the price serializer builds this request. Its result goes to
     * getPriceXML in mode "2".
     */
    int syncPriceMasterManual(List<String[]> csList) throws Exception {
        Log.i("SyncManager", "syncPriceMasterManual::start");
        PriceMasterManualXmlSerializer serializer = new PriceMasterManualXmlSerializer();
        String requestXml = serializer.buildCategoryRequestXml(csList);
        String xmlResponse = con.getPriceXML(requestXml, "2");
        Log.i("SyncManager", "syncPriceMasterManual::stop");
        return setPriceMasterManual(xmlResponse);
    }

    int syncDistributorMasterManual(List<String[]> csList) throws Exception {
        Log.i("SyncManager", "syncDistributorMasterManual::start");
        CategoryRequestXMLSerializer serializer = new CategoryRequestXMLSerializer();
        String requestXml = serializer.buildDistributorManualRequestXml(csList);
        String xmlResponse = con.getDistributorDetails(requestXml, "2");
        Log.i("SyncManager", "syncDistributorMasterManual::stop");
        return setDistributorMaster(xmlResponse, "2");

    }

    /**
     * The request covers every state found in stored retailer rows, with an empty date-time value.
     */
    int syncDistributorMasterManualStateWise() throws Exception {
        Log.i("SyncManager", "syncDistributorMasterManualStateWise::start");
        List<String> state_list = dbMgr.getStateListFromRetailer_String();
        CategoryRequestXMLSerializer serializer = new CategoryRequestXMLSerializer();
        String inputDateTime = "";
        String requestXml = serializer.buildRetStateRequestXml(state_list, inputDateTime);

        String xmlResponse = con.getDistributorDetailsStateWise(requestXml);
        Log.i("SyncManager", "syncDistributorMasterManualStateWise::stop");
        return setDistributorMasterStateWise(xmlResponse);

    }


    int syncDistributorCategoryManual(List<String> csList) throws Exception {
        Log.i("SyncManager", "syncDistributorCategoryManual::start");
        CategoryRequestXMLSerializer serializer = new CategoryRequestXMLSerializer();
        String requestXml = serializer.buildDistributorCategoryManualRequestXml(csList);
        String xmlResponse = con.getDistributorCategory(requestXml, "2");
        Log.i("SyncManager", "syncDistributorCategoryManual::stop");
        return setDistributorCategory(xmlResponse, "2");

    }

    int syncSalesmanCategory() throws Exception {
        Log.i("SyncManager", "syncSalesmanCategory::start");
        String xmlResponse = con.getSalesmanCategory();
        Log.i("SyncManager", "syncSalesmanCategory::stop");
        return setSalesmanCategory(xmlResponse);
    }

    int syncCategory(String path) throws Exception {
        Log.i("SyncManager", "syncCategory::start");
        String xmlResponse = con.getCategoryXML(path, "1");
        Log.i("SyncManager", "syncCategory::stop");
        return setCategory(xmlResponse, "1");

    }

    int syncItemMaster(String path) throws Exception {
        Log.i("SyncManager", "syncItemMaster::start");
        String xmlResponse = con.getItemXML(path, "1");
        Log.i("SyncManager", "syncItemMaster::stop");
        return setItem(xmlResponse, "1");

    }

    int syncPriceMaster(String path) throws Exception {
        Log.i("SyncManager", "syncPriceMaster::start");
        String xmlResponse = con.getPriceXML(path, "1");
        Log.i("SyncManager", "syncPriceMaster::stop");
        return setPriceMaster(xmlResponse);
    }

    int syncItemColor(String path) throws Exception {
        Log.i("SyncManager", "syncItemColor::start");
        String xmlResponse = con.getItemColor(path, "1");
        Log.i("SyncManager", "syncItemColor::stop");
        return setItemColor(xmlResponse, "1");
    }

    int syncDistributorCategory(List<String> csList) throws Exception {
        Log.i("SyncManager", "syncDistributorCategory::start");
        // The states come from locally stored retailer rows. The request therefore covers only the
        // states of retailers already saved.
        List<String> state_list = dbMgr.getStateListFromRetailer_String();
        CategoryRequestXMLSerializer serializer = new CategoryRequestXMLSerializer();
        String requestXml = serializer.buildCategoryWithRetStateRequestXml(csList, state_list);
        String xmlResponse = con.getDistributorCategory(requestXml, "1");
        Log.i("SyncManager", "syncDistributorCategory::stop");
        return setDistributorCategory(xmlResponse, "1");
    }

    int syncDistributorMaster() throws Exception {
        Log.i("SyncManager", "syncDistributorMaster::start");
        List<String> distributorId = dbMgr.getDistinctDistributorId();
        // A null or empty list sends no request and returns 0, the same code as an accepted
        // response.
        if (distributorId != null && distributorId.size() != 0) {
            CategoryRequestXMLSerializer serializer = new CategoryRequestXMLSerializer();
            String requestXml = serializer.buildDistributorRequestXml(distributorId);
            String xmlResponse = con.getDistributorDetails(requestXml, "1");
            Log.i("SyncManager", "syncDistributorMaster::stop");
            return setDistributorMaster(xmlResponse, "1");
        } else {
            Log.i("SyncManager", "syncDistributorMaster::stop");
            return 0;
        }
    }


    int syncUpdateDistributorMaster() throws Exception {
        Log.i("SyncManager", "syncUpdateDistributorMaster::start");
        List<String> distributorId = dbMgr.getUpdatedDistinctDistributorId();
        // A null or empty list sends no request and returns 0.
        if (distributorId != null && distributorId.size() != 0) {
            CategoryRequestXMLSerializer serializer = new CategoryRequestXMLSerializer();
            String requestXml = serializer.buildDistributorRequestXml(distributorId);
            String xmlResponse = con.getDistributorDetails(requestXml, "2");
            Log.i("SyncManager", "syncUpdateDistributorMaster::stop");
            return setDistributorMaster(xmlResponse, "2");
        } else {
            Log.i("SyncManager", "syncUpdateDistributorMaster::stop");
            return 0;
        }
    }

    int syncColorMaster() throws Exception {
        Log.i("SyncManager", "syncColorMaster::start");
        // Reads the last color-master time from the default preferences of app, not from the
        // sharedpref field.
        SharedPreferences sharePref = PreferenceManager.getDefaultSharedPreferences(app);
        String lastUpdateDateTime = sharePref.getString("lstupdateColormaster", "");
        String xmlResponse = con.getColorMaster(lastUpdateDateTime);
        Log.i("SyncManager", "syncColorMaster::stop");
        return setColorMaster(xmlResponse);
    }


    int syncDiscountMaster(String lastUpdateDate) throws Exception {
        Log.i("SyncManager", "syncDiscountMaster::start");
        String xmlResponse = con.getDiscountMasterXml(lastUpdateDate);
        Log.i("SyncManager", "syncDiscountMaster::stop");
        return setDiscountData(xmlResponse);

    }

    int syncDiscountDetail(List<String> rlist, String lastUpadteDate) throws Exception {
        Log.i("SyncManager", "syncDiscountDetail::start");
        DiscountDetailXMLSerializer serializer = new DiscountDetailXMLSerializer();
        String requestXml = serializer.writeUsingXMLSerializer(rlist);
        String xmlResponse = con.getDiscountDetailXml(requestXml);
        Log.i("SyncManager", "syncDiscountDetail::stop");
        // lastUpadteDate is not part of the request. It is only handed to the setter along with
        // the response.
        return setDiscountDetailData(xmlResponse, lastUpadteDate);
    }

    int syncFocDetail(List<String> partNoList) throws Exception {
        Log.i("SyncManager", "syncFocDetail::start");
        FocDetailXMLSerializer serializer = new FocDetailXMLSerializer();
        String requestXml = serializer.writeUsingXMLSerializer(partNoList);
        String xmlResponse = con.getDiscountFocDetailXml(requestXml);
        Log.i("SyncManager", "syncFocDetail::stop");
        return setFocDetailData(xmlResponse);

    }

    int syncDiscountItem(List<String> rlist) throws Exception {
        Log.i("SyncManager", "syncDiscountItem::start");
        DiscountDetailXMLSerializer serializer = new DiscountDetailXMLSerializer();
        String requestXml = serializer.writeUsingXMLSerializer(rlist);
        String xmlResponse = con.getDiscountItemXml(requestXml);
        Log.i("SyncManager", "syncDiscountItem::stop");
        return setDiscountItemData(xmlResponse);
    }

    int syncDiscountParty(List<String> rlist, String lastUpdateDate) throws Exception {
        Log.i("SyncManager", "syncDiscountParty::start");
        DiscountDetailXMLSerializer serializer = new DiscountDetailXMLSerializer();
        String requestXml = serializer.writeUsingXMLSerializer(rlist);
        String xmlResponse = con.getDiscountPartyXml(requestXml);
        Log.i("SyncManager", "syncDiscountParty::stop");
        // lastUpdateDate only reaches setDiscountPartyData. The request is built from rlist alone.
        return setDiscountPartyData(xmlResponse, lastUpdateDate);
    }

    int syncOrderHistory(List<String[]> nameCodeList) throws Exception {
        Log.i("SyncManager", "syncOrderHistory::start");
        OrderHistoryXMLSerializer serializer = new OrderHistoryXMLSerializer();
        String requestXML = serializer.writeUsingXMLSerializer(nameCodeList);
        String xmlResponse = con.getOrderHistory(requestXML);
        Log.i("SyncManager", "syncOrderHistory::stop");
        return setOrderHistory(xmlResponse);

    }


    /**
     * Needs no request body. The response goes through the same setOrderHistory as
     * syncOrderHistory.
     */
    int syncOrderHistoryMonthlyWise() throws Exception {
        Log.i("SyncManager", "syncOrderHistoryMonthlyWise::start");
        String xmlResponse = con.getOrderHistoryMonthlyWise();
        Log.i("SyncManager", "syncOrderHistoryMonthlyWise::stop");
        return setOrderHistory(xmlResponse);

    }

    int syncOrderHistoryRetailer(String distributor_code, String retailer_code, String sDate, String eDate, String orderNo) throws Exception {
        Log.i("SyncManager", "syncOrderHistoryRetailer::start");
        String xmlResponse = con.getOrderHistoryRetailerWise(distributor_code, retailer_code, sDate, eDate, orderNo);
        Log.i("SyncManager", "syncOrderHistoryRetailer::stop");
        return setOrderHistoryRetailer(xmlResponse);

    }

    //	<<<<<<<<<<---------------- NEW RETAILERS ADDITION MANUALLY---------------->>>>>>>>>>>
    int syncNewRetailers() throws Exception {
        Log.i("SyncManager", "syncNewRetailers::start");
        String xmlResponse = con.getNewRetailers();
        Log.i("SyncManager", "syncNewRetailers::stop");
        return setNewRetailerMannual(xmlResponse);
    }

    /**
     * Synchronized so two auto-syncs on the same instance never upload the same photo row twice at
     * once.
     */
    public synchronized int autoSyncSurvey() throws Exception {
        Log.i("SyncManager", "autoSyncSurvey::start");
        int status = sendAttendance();
        if (status == ErrorCode.ERROR_CODE_INVALID_SESSION || status == ErrorCode.ERROR_CODE_REQUEST_BLANK) return status;
        for (RetailerBean retailer : dbMgr.getNewAddedRetailerList()) {
            status = uploadAndGetRetailerServerId(retailer);
            if (status == ErrorCode.ERROR_CODE_INVALID_SESSION || status == ErrorCode.ERROR_CODE_REQUEST_BLANK) return status;
        }
        for (RetailerBean retailer : dbMgr.getEditedRetailerList()) {
            status = uploadEditedRetailer(retailer);
            if (status == ErrorCode.ERROR_CODE_INVALID_SESSION || status == ErrorCode.ERROR_CODE_REQUEST_BLANK) return status;
        }
        status = sendCheckInOutData();
        if (status == ErrorCode.ERROR_CODE_INVALID_SESSION || status == ErrorCode.ERROR_CODE_REQUEST_BLANK) return status;
        status = sendRetailerLocations();
        if (status == ErrorCode.ERROR_CODE_INVALID_SESSION || status == ErrorCode.ERROR_CODE_REQUEST_BLANK) return status;
        status = sendOrderOrNoOrder();
        if (status == ErrorCode.ERROR_CODE_INVALID_SESSION || status == ErrorCode.ERROR_CODE_REQUEST_BLANK) return status;
        status = sendPaymentCollectionInfo();
        if (status == ErrorCode.ERROR_CODE_INVALID_SESSION || status == ErrorCode.ERROR_CODE_REQUEST_BLANK) return status;
        status = sendChequeImageInfo();
        if (status == ErrorCode.ERROR_CODE_INVALID_SESSION || status == ErrorCode.ERROR_CODE_REQUEST_BLANK) return status;
        status = sendSalesReturn();
        if (status == ErrorCode.ERROR_CODE_INVALID_SESSION || status == ErrorCode.ERROR_CODE_REQUEST_BLANK) return status;
        status = sendOpeningStock();
        if (status == ErrorCode.ERROR_CODE_INVALID_SESSION || status == ErrorCode.ERROR_CODE_REQUEST_BLANK) return status;
        status = sendNoActivity();
        if (status == ErrorCode.ERROR_CODE_INVALID_SESSION || status == ErrorCode.ERROR_CODE_REQUEST_BLANK) return status;
        for (SurveyDAO survey : dbMgr.getSurvey(salesmanId)) {
            status = uploadAndGetServerId(survey);
            if (status == ErrorCode.ERROR_CODE_INVALID_SESSION || status == ErrorCode.ERROR_CODE_REQUEST_BLANK) return status;
        }
        for (SurveyDAO survey : dbMgr.getSurvey_GEO(salesmanId)) {
            status = upload_GEO_AndGetServerId(survey);
            if (status == ErrorCode.ERROR_CODE_INVALID_SESSION || status == ErrorCode.ERROR_CODE_REQUEST_BLANK) return status;
        }
        for (AssetManagementDao assetMgmt : dbMgr.getAssetManagementData("new")) {
            status = uploadAssetManagementAndGetAssetMgmtId(assetMgmt);
            if (status == ErrorCode.ERROR_CODE_INVALID_SESSION || status == ErrorCode.ERROR_CODE_REQUEST_BLANK) return status;
        }
        for (ShareShelvesDao shareShelf : dbMgr.getShareOfShelvesData("new")) {
            status = uploadShareShelvesAndGetShareShelvesId(shareShelf);
            if (status == ErrorCode.ERROR_CODE_INVALID_SESSION || status == ErrorCode.ERROR_CODE_REQUEST_BLANK) return status;
        }
        for (CSMDao csm : dbMgr.getRetailerWiseCSMData()) {
            status = uploadCSMRetailerWiseAndGetCSMId(csm);
            if (status == ErrorCode.ERROR_CODE_INVALID_SESSION || status == ErrorCode.ERROR_CODE_REQUEST_BLANK) return status;
        }
        for (CSMDao csm : dbMgr.getEditedCSMLIST()) {
            status = uploadEditedCSM(csm);
            if (status == ErrorCode.ERROR_CODE_INVALID_SESSION || status == ErrorCode.ERROR_CODE_REQUEST_BLANK) return status;
        }
        for (GiftDeliveryDao giftDelivery : dbMgr.getGiftDeliveryData()) {
            status = uploadGiftDeliveryAndGetGiftDeliveryId(giftDelivery);
            if (status == ErrorCode.ERROR_CODE_INVALID_SESSION || status == ErrorCode.ERROR_CODE_REQUEST_BLANK) return status;
        }
        status = sendAvailabilityAndMirOrder();
        if (status == ErrorCode.ERROR_CODE_INVALID_SESSION || status == ErrorCode.ERROR_CODE_REQUEST_BLANK) return status;
        status = sendSurveyQuestionsForCompetiteorActivity();
        if (status == ErrorCode.ERROR_CODE_INVALID_SESSION || status == ErrorCode.ERROR_CODE_REQUEST_BLANK) return status;
        status = sendSalesmanJointWorkData();
        if (status == ErrorCode.ERROR_CODE_INVALID_SESSION || status == ErrorCode.ERROR_CODE_REQUEST_BLANK) return status;
        status = sendGlowSignBoardData();
        if (status == ErrorCode.ERROR_CODE_INVALID_SESSION || status == ErrorCode.ERROR_CODE_REQUEST_BLANK) return status;
        status = sendVisibilityDetailsData();
        if (status == ErrorCode.ERROR_CODE_INVALID_SESSION || status == ErrorCode.ERROR_CODE_REQUEST_BLANK) return status;
        status = sendSpeedRailData();
        if (status == ErrorCode.ERROR_CODE_INVALID_SESSION || status == ErrorCode.ERROR_CODE_REQUEST_BLANK) return status;
        status = sendCampaignVisibililtyElements();
        if (status == ErrorCode.ERROR_CODE_INVALID_SESSION || status == ErrorCode.ERROR_CODE_REQUEST_BLANK) return status;
        status = sendTieUpOwnerDetails();
        if (status == ErrorCode.ERROR_CODE_INVALID_SESSION || status == ErrorCode.ERROR_CODE_REQUEST_BLANK) return status;
        status = sendAssetDetails();
        if (status == ErrorCode.ERROR_CODE_INVALID_SESSION || status == ErrorCode.ERROR_CODE_REQUEST_BLANK) return status;
        status = sendSignageDetails();
        if (status == ErrorCode.ERROR_CODE_INVALID_SESSION || status == ErrorCode.ERROR_CODE_REQUEST_BLANK) return status;
        status = sendBrandShopDetails();
        if (status == ErrorCode.ERROR_CODE_INVALID_SESSION || status == ErrorCode.ERROR_CODE_REQUEST_BLANK) return status;
        status = sendDynamicMGBDetails();
        if (status == ErrorCode.ERROR_CODE_INVALID_SESSION || status == ErrorCode.ERROR_CODE_REQUEST_BLANK) return status;
        status = sendSellinSalesDetails();
        if (status == ErrorCode.ERROR_CODE_INVALID_SESSION || status == ErrorCode.ERROR_CODE_REQUEST_BLANK) return status;
        status = sendPromotionDetails();
        if (status == ErrorCode.ERROR_CODE_INVALID_SESSION || status == ErrorCode.ERROR_CODE_REQUEST_BLANK) return status;
        status = sendFeedbackDetails();
        if (status == ErrorCode.ERROR_CODE_INVALID_SESSION || status == ErrorCode.ERROR_CODE_REQUEST_BLANK) return status;
        status = sendComplaintDetailData();
        if (status == ErrorCode.ERROR_CODE_INVALID_SESSION || status == ErrorCode.ERROR_CODE_REQUEST_BLANK) return status;
        status = sendSuggestionDetailData();
        if (status == ErrorCode.ERROR_CODE_INVALID_SESSION || status == ErrorCode.ERROR_CODE_REQUEST_BLANK) return status;
        status = sendGcmReplyMessageDetails();
        if (status == ErrorCode.ERROR_CODE_INVALID_SESSION || status == ErrorCode.ERROR_CODE_REQUEST_BLANK) return status;
        status = sendTroubleTicketsReplyMessageDetails();
        if (status == ErrorCode.ERROR_CODE_INVALID_SESSION || status == ErrorCode.ERROR_CODE_REQUEST_BLANK) return status;
        status = sendEmployeePostData();
        if (status == ErrorCode.ERROR_CODE_INVALID_SESSION || status == ErrorCode.ERROR_CODE_REQUEST_BLANK) return status;
        status = uploadComm(dbMgr.getAllComm());
        if (status == ErrorCode.ERROR_CODE_INVALID_SESSION || status == ErrorCode.ERROR_CODE_REQUEST_BLANK) return status;
        status = uploadMarketIntelligence(dbMgr.getAllMIDetail());
        if (status == ErrorCode.ERROR_CODE_INVALID_SESSION || status == ErrorCode.ERROR_CODE_REQUEST_BLANK) return status;
        status = uploadTADA(dbMgr.getAllowancesBySalesmanId(salesmanId));
        if (status == ErrorCode.ERROR_CODE_INVALID_SESSION || status == ErrorCode.ERROR_CODE_REQUEST_BLANK) return status;
        status = syncBatteryLevel();
        if (status == ErrorCode.ERROR_CODE_INVALID_SESSION || status == ErrorCode.ERROR_CODE_REQUEST_BLANK) return status;
        status = syncLocationServiceStatus();
        if (status == ErrorCode.ERROR_CODE_INVALID_SESSION || status == ErrorCode.ERROR_CODE_REQUEST_BLANK) return status;
        int gsbUninstallStatus = sendGsbInstallationDetails();

        // Photos are uploaded only when the installation-details send returned 0 or 1005. Any
        // other status is returned as is and no photo is sent.
        if (gsbUninstallStatus == 0 || gsbUninstallStatus == ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
            int photoStatus = uploadPhoto(dbMgr.getPhotoRow());
            if (photoStatus == ErrorCode.ERROR_CODE_INVALID_SESSION || photoStatus == ErrorCode.ERROR_CODE_REQUEST_BLANK) {
                return photoStatus;
            }
            Log.i("SyncManager", "autoSyncSurvey::stop");
            return photoStatus;

        } else {
            return gsbUninstallStatus;
        }
    }

    /**
     * Sends each stored distance-tracking row as its own request and reacts to the status the
     * server returns. It is synchronized so two uploads on the same instance never run at once,
     * which would send the same pending rows twice.
     */
    public synchronized int sendDistanceTrackingData() {
        Log.i("SyncManager", "sendDistanceTrackingData::start");
        List<DistanceAndLocationTrackingDataBean> ms = dbMgr.getDistanceTrackingData();
        // Uses a new Connection built from app for this upload, not the con field.
        Connection con = new Connection(app);
        DistanceAndLocationRequestXMLSerializer serializer = new DistanceAndLocationRequestXMLSerializer();
        try {
            for (DistanceAndLocationTrackingDataBean strTrackingId : ms) {
                String str_request = serializer.buildDistanceAndLocationRequestXml(strTrackingId);
                Log.d("DistanceTrakingService", "Distance Xml" + str_request);
                String response = con
                        .sendDistanceTrackingDetailsAndGetResponse(str_request);
                SAXParserFactory saxPF = SAXParserFactory.newInstance();
                SAXParser saxP = saxPF.newSAXParser();
                XMLReader xmlR = saxP.getXMLReader();
                // A fresh handler per response, so a status parsed for one row never carries over
                // to the next.
                DistanceTrackSubmittingingDataHandler distanceTrackingHandler = new DistanceTrackSubmittingingDataHandler();
                xmlR.setContentHandler(distanceTrackingHandler);
                xmlR.parse(new InputSource(new StringReader(response)));
                ResponseStatus status = distanceTrackingHandler.getStatus();
                // Status 0 and 1012 both count as accepted: the stored data is marked sent and the
                // loop moves to the next row. 1004 or 1001 stops the whole upload and that code is
                // returned. Any other code leaves the row unsent for a later run and carries on
                // with the next one.
                if (status.getStatusCode() == 0) {
                    // The update is keyed by salesman id, not by this row's tracking id. It runs
                    // once for every accepted row.
                    dbMgr.updateStatusSendDataToServerTrackId(app
                            .getSalesmanId());
                    WriteToSdCard writeDataSdCard = new WriteToSdCard(app);
                    String distances = dbMgr.getTotalTraveledDistance(app
                            .getSalesmanId())
                            + "";
                    writeDataSdCard
                            .writeToSdCard("Distance Tracking data has been send to server. Travel DIstance is "
                                            + distances, Utility.getCurrentTime(),
                                    Utility.getTodayDate());
                    Log.i("UPLOAD GPS & NETWORK ", "SUCCESSFULLY");
                    Log.i("UPLOAD GPS & NETWORK ", "SUCCESSFULLY");
                    continue;
                } else if (status.getStatusCode() == DUPLICATE_ENTRY) {
                    dbMgr.updateStatusSendDataToServerTrackId(app
                            .getSalesmanId());
                    continue;
                } else if ((status.getStatusCode() == ErrorCode.ERROR_CODE_INVALID_SESSION)
                        || (status.getStatusCode() == ErrorCode.ERROR_CODE_REQUEST_BLANK)) {
                    return status.getStatusCode();
                } else {
                    // do nothing
                }
            }
        } catch (Exception e) {
            // Any failure to build, send or parse a row ends the loop, yet the method still
            // returns 0. Rows not reached yet stay pending for the next run.
            e.printStackTrace();
            Log.printStackTrack(e);
        }
        Log.i("SyncManager", "sendDistanceTrackingData::stop");
        return 0;

    }

    /**
     * Same protocol as sendDistanceTrackingData, but accepted rows are deleted rather than marked.
     * It is synchronized for the same reason.
     */
    public synchronized int sendLocationTrackingData() {
        Log.i("SyncManager", "sendLocationTrackingData::start");
        List<DistanceAndLocationTrackingDataBean> ms = dbMgr.getLocationTrackingData();
        Connection con = new Connection(app);
        DistanceAndLocationRequestXMLSerializer serializer = new DistanceAndLocationRequestXMLSerializer();
        try {
            for (DistanceAndLocationTrackingDataBean strTrackingId : ms) {
                String str_request = serializer.buildDistanceAndLocationRequestXml(strTrackingId);
                Log.d("DistanceTrakingService", "Location Xml" + str_request);
                String response = con.sendLocationTrackingDetailsAndGetResponse(str_request);
                SAXParserFactory saxPF = SAXParserFactory.newInstance();
                SAXParser saxP = saxPF.newSAXParser();
                XMLReader xmlR = saxP.getXMLReader();
                DistanceTrackSubmittingingDataHandler distanceTrackingHandler = new DistanceTrackSubmittingingDataHandler();
                xmlR.setContentHandler(distanceTrackingHandler);
                xmlR.parse(new InputSource(new StringReader(response)));
                ResponseStatus status = distanceTrackingHandler.getStatus();
                // Accepted rows (0 or 1012) are deleted by their own tracking id, so a later run
                // never resends them. Rows that get any other code stay in the table.
                if (status.getStatusCode() == 0) {
                    dbMgr.deleteLocationTrackingByTrackId(strTrackingId.getStr_tracking_id());
                    Log.i("UPLOAD GPS & NETWORK ", "SUCCESSFULLY");
                    continue;
                } else if (status.getStatusCode() == DUPLICATE_ENTRY) {
                    dbMgr.deleteLocationTrackingByTrackId(strTrackingId.getStr_tracking_id());
                    continue;
                } else if ((status.getStatusCode() == ErrorCode.ERROR_CODE_INVALID_SESSION) || (status.getStatusCode() == ErrorCode.ERROR_CODE_REQUEST_BLANK)) {
                    return status.getStatusCode();
                } else {
                    // do nothing
                }
            }
        } catch (Exception e) {
            // Any failure ends the loop and still returns 0. Undeleted rows are picked up again on
            // the next run.
            e.printStackTrace();
            Log.printStackTrack(e);
        }
        Log.i("SyncManager", "sendLocationTrackingData::stop");
        return 0;
    }

/**
 * Pushes locally stored records to the server one at a time and clears or marks each local row
 * according to the status code in the server's XML reply. In every method, 1004 or 1001 stops the
 * batch and is returned to the caller. Any other non-zero code leaves the row in place for a later
 * run.
 */

	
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
				
				if (status.getStatusCode() == ErrorCode.ERROR_CODE_INVALID_SESSION || status.getStatusCode() == ErrorCode.ERROR_CODE_REQUEST_BLANK) {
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
		if ((statusCode == ErrorCode.ERROR_CODE_INVALID_SESSION) || (statusCode == ErrorCode.ERROR_CODE_REQUEST_BLANK))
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
				if (status.getStatusCode() == DUPLICATE_ENTRY) {
					dbMgr.updateGcmReplyMessageStatus(messageObj.getMessageId());
				} else if (status.getStatusCode() == ErrorCode.ERROR_CODE_INVALID_SESSION
						|| status.getStatusCode() == ErrorCode.ERROR_CODE_REQUEST_BLANK) {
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

				if (status.getStatusCode() == DUPLICATE_ENTRY) {
					dbMgr.updateTroubleTicketReplyMessageStatus(messageObj
							.getTroubleTicketId());
				} else if (status.getStatusCode() == ErrorCode.ERROR_CODE_INVALID_SESSION
						|| status.getStatusCode() == ErrorCode.ERROR_CODE_REQUEST_BLANK) {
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

				if (status.getStatusCode() == DUPLICATE_ENTRY) {
					dbMgr.updateChequeImage(xmlhandler.getServerPayId(), messageObj.getPaymentId(), "7");
					dbMgr.deleteAllRowOfPaymentCollection(messageObj.getPaymentId());
				} else if (status.getStatusCode() == ErrorCode.ERROR_CODE_INVALID_SESSION
						|| status.getStatusCode() == ErrorCode.ERROR_CODE_REQUEST_BLANK) {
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
	
					if (status.getStatusCode() == DUPLICATE_ENTRY) {
						dbMgr.deleteAllRowOfChequeImage(messageObjTemp.getImageId());
					} else if (status.getStatusCode() == ErrorCode.ERROR_CODE_INVALID_SESSION
							|| status.getStatusCode() == ErrorCode.ERROR_CODE_REQUEST_BLANK) {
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

					if (status.getStatusCode() == DUPLICATE_ENTRY) {
						dbMgr.deleteLocationByLocTrackId(messageObj
								.getRowId());
					} else if (status.getStatusCode() == ErrorCode.ERROR_CODE_INVALID_SESSION
							|| status.getStatusCode() == ErrorCode.ERROR_CODE_REQUEST_BLANK) {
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
				if (status.getStatusCode() == ErrorCode.ERROR_CODE_START_ATTENDANCE_EXIST) {
					dbMgr.updateAttendanceTable(messageObj.getAttendanceId());
				}

				if (status.getStatusCode() == ErrorCode.ERROR_CODE_END_ATTENDANCE_EXITST) {
					dbMgr.updateAttendanceTable(messageObj.getAttendanceId());
				} else if (status.getStatusCode() == ErrorCode.ERROR_CODE_INVALID_SESSION
						|| status.getStatusCode() == ErrorCode.ERROR_CODE_REQUEST_BLANK) {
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
	



    /**
     * These features are switched off on every parser built here, so a response cannot make the
     * parser load external entities or an external DTD.
     */
    private static final String[] DISABLED_PARSER_FEATURES = {
        "http://xml.org/sax/features/external-general-entities",
        "http://xml.org/sax/features/external-parameter-entities",
        "http://apache.org/xml/features/nonvalidating/load-external-dtd"
    };

    private static SAXParserFactory newParserFactory() throws Exception {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        for (String feature : DISABLED_PARSER_FEATURES) {
            // Each feature is set on its own, so a parser that lacks one still gets the others. An
            // unknown or unsupported feature is only logged, and the factory is returned anyway.
            try {
                factory.setFeature(feature, false);
            } catch (SAXNotRecognizedException e) {
                Log.i("SyncManager", "XML parser feature not recognized: " + feature);
            } catch (SAXNotSupportedException e) {
                Log.i("SyncManager", "XML parser feature not supported: " + feature);
            }
        }
        return factory;
    }

    /**
     * Uploads every queued temp order, one request per order, and moves accepted ones into the
     * history tables. It returns 1004 or 1001 as soon as the server answers with one of them, and
     * 0 otherwise, including after a failure.
     */
    private int sendOrderOrNoOrder(){
    	Log.i("SyncManager", "sendOrderOrNoOrder::start");
		try{
			List<OrderTempDAO> orderList =dbMgr.getOrderTempList();
			for(int i=0;i<orderList.size();i++){
				// Every order type other than "Yes" and "Adhoc" is sent as a no-order visit with
				// no line items.
				if(!orderList.get(i).getOrderType().equals("Yes") && !orderList.get(i).getOrderType().equals("Adhoc")){
					NoOrderXMLSerializer noOrderSerializer = new NoOrderXMLSerializer();
					String requestXml = noOrderSerializer.writeUsingXMLSerializer(orderList.get(i));

					Log.d("No Order Req xml", "Local OrderId"+orderList.get(i).getOrderId()+"  "+requestXml);
					Connection orderConnection = new Connection(app);
					String result = orderConnection.sendOrderAndGetResponse(requestXml);
					Log.d("No Order Response xml", result+"");

					SAXParserFactory saxPF = newParserFactory();
					SAXParser saxP = saxPF.newSAXParser();
					XMLReader xmlR = saxP.getXMLReader();

					OrderIdHandler orderIdHandler = new OrderIdHandler();
					xmlR.setContentHandler(orderIdHandler);

					InputSource inStream = new InputSource();
					inStream.setCharacterStream(new StringReader(result));
					xmlR.parse(inStream);
					ResponseStatus status = orderIdHandler.getStatus();

					Log.d("SyncManager", "No order response "+status.getStatusCode());
					if(status.getStatusCode() == 0){
						dbMgr.deleteOrderTempByOrderId(orderList.get(i).getOrderId());

						// From here on the server id stands in for the local id. Photos stored
						// against the local no-order row are re-keyed to it.
						String serverOrderId = orderIdHandler.getServerOrderId();
						dbMgr.updateNoOrderPhotoRowId(orderList.get(i).getOrderId(), serverOrderId);
						
						OrderHistoryDAO tempOrderHistoryDAO = new OrderHistoryDAO();
						tempOrderHistoryDAO.setServerOrderId(serverOrderId);
						tempOrderHistoryDAO.setSalesmanId(orderList.get(i).getSalesmanId());
						tempOrderHistoryDAO.setDistributorId(orderList.get(i).getDistributorId());
						tempOrderHistoryDAO.setRetailerId(orderList.get(i).getServerRetailerId());
						tempOrderHistoryDAO.setDateOfOrder(orderList.get(i).getDateOfOrder());
						tempOrderHistoryDAO.setTimeOfOrder(orderList.get(i).getTimeOfOrder());
						tempOrderHistoryDAO.setComments(orderList.get(i).getComments());
						tempOrderHistoryDAO.setOrderType(orderList.get(i).getOrderType());
						tempOrderHistoryDAO.setStatus(orderList.get(i).getStatus());
						tempOrderHistoryDAO.setTagId(orderList.get(i).getTagId());
						tempOrderHistoryDAO.setTagValue(orderList.get(i).getTagValue());
						tempOrderHistoryDAO.setTotalInvoiceAmount(orderList.get(i).getTotalInvoiceAmount());
						tempOrderHistoryDAO.setDisType(orderList.get(i).getDisType());
						tempOrderHistoryDAO.setDisAmount(orderList.get(i).getDisAmount());
						tempOrderHistoryDAO.setDisPercentage(orderList.get(i).getDisPercentage());
						tempOrderHistoryDAO.setDisDescription(orderList.get(i).getDisDescription());
						tempOrderHistoryDAO.setFreeItemId(orderList.get(i).getFreeItemId());
						tempOrderHistoryDAO.setFreeItemQty(orderList.get(i).getFreeItemQty());
						tempOrderHistoryDAO.setDiscountId(orderList.get(i).getDiscountId());
						tempOrderHistoryDAO.setLastUpdatedStatus("New");

						dbMgr.insertIntoOrderHistoryTable(tempOrderHistoryDAO);
					}else if(status.getStatusCode() == DUPLICATE_ENTRY){
						// 1012 drops the local order without writing history, so it is never sent
						// again.
						dbMgr.deleteOrderTempByOrderId(orderList.get(i).getOrderId());
					}else if(status.getStatusCode() == ErrorCode.ERROR_CODE_INVALID_SESSION || status.getStatusCode() == ErrorCode.ERROR_CODE_REQUEST_BLANK){
						// 1004 and 1001 stop the whole pass and hand the code to the caller;
						// orders not yet reached stay in the temp table. Any other non-zero code
						// leaves this order's temp row in place, so the next pass sends it again.
						return status.getStatusCode();
					}
					
				}else{
					List<OrderDetailsTempDAO> orderDetailsTempList = dbMgr.getOrderDetailsTempListByOrderId(orderList.get(i).getOrderId());
					List<OrderComboDiscountTempDAO> orderComboDiscountTempList = dbMgr.getOrderComboDiscountTempListByOrderId(orderList.get(i).getOrderId());
					// An order with no detail rows is not sent and its temp row is kept, so it is
					// tried again on every pass.
					if(orderDetailsTempList.size()!=0){
						orderXMLSerializer orderSerializer = new orderXMLSerializer();
						// Parent category id and category margin come from the application state
						// at send time, not from the stored order.
						String requestXml=orderSerializer.writeUsingXMLSerializer(orderList.get(i), orderDetailsTempList,orderComboDiscountTempList,app.getParentCategoryId(),app.getCategoryMargin());

						Log.d("Order Sending xml", requestXml+"");
						Log.d("Order Details Size", orderDetailsTempList.size()+"");
						Connection orderConnection = new Connection(app);
						String result = orderConnection.sendOrderAndGetResponse(requestXml);
						Log.d("Order response xml",result+"");

						SAXParserFactory saxPF = newParserFactory();
						SAXParser saxP = saxPF.newSAXParser();
						XMLReader xmlR = saxP.getXMLReader();

						OrderIdHandler orderIdHandler = new OrderIdHandler();
						xmlR.setContentHandler(orderIdHandler);

						InputSource inStream = new InputSource();
						inStream.setCharacterStream(new StringReader(result));
						xmlR.parse(inStream);
						ResponseStatus status = orderIdHandler.getStatus();

						if(status.getStatusCode() == 0){
							dbMgr.deleteOrderTempByOrderId(orderList.get(i).getOrderId());
							dbMgr.deleteOrderDetailsTempByOrderId(orderList.get(i).getOrderId());
							dbMgr.deleteOrderComboDiscountTempByOrderId(orderList.get(i).getOrderId());

							String serverOrderId = orderIdHandler.getServerOrderId();
							OrderHistoryDAO tempOrderHistoryDAO = new OrderHistoryDAO();
							tempOrderHistoryDAO.setServerOrderId(serverOrderId);
							tempOrderHistoryDAO.setSalesmanId(orderList.get(i).getSalesmanId());
							tempOrderHistoryDAO.setDistributorId(orderList.get(i).getDistributorId());
							tempOrderHistoryDAO.setRetailerId(orderList.get(i).getServerRetailerId());
							tempOrderHistoryDAO.setDateOfOrder(orderList.get(i).getDateOfOrder());
							tempOrderHistoryDAO.setTimeOfOrder(orderList.get(i).getTimeOfOrder());
							tempOrderHistoryDAO.setComments(orderList.get(i).getComments());
							tempOrderHistoryDAO.setOrderType(orderList.get(i).getOrderType());
							// Sent orders are stored with status "A" whatever the temp row held,
							// while no-orders keep their own status.
							tempOrderHistoryDAO.setStatus("A");
							tempOrderHistoryDAO.setTagId(orderList.get(i).getTagId());
							tempOrderHistoryDAO.setTagValue(orderList.get(i).getTagValue());
							tempOrderHistoryDAO.setTotalInvoiceAmount(orderList.get(i).getTotalInvoiceAmount());
							tempOrderHistoryDAO.setDisType(orderList.get(i).getDisType());
							tempOrderHistoryDAO.setDisAmount(orderList.get(i).getDisAmount());
							tempOrderHistoryDAO.setDisPercentage(orderList.get(i).getDisPercentage());
							tempOrderHistoryDAO.setDisDescription(orderList.get(i).getDisDescription());
							tempOrderHistoryDAO.setFreeItemId(orderList.get(i).getFreeItemId());
							tempOrderHistoryDAO.setFreeItemQty(orderList.get(i).getFreeItemQty());
							tempOrderHistoryDAO.setDiscountId(orderList.get(i).getDiscountId());

							// The accepted ("Acc") fields start as copies of the ordered values at
							// send time.
							tempOrderHistoryDAO.setAcctotalInvoiceAmt(orderList.get(i).getTotalInvoiceAmount());
							tempOrderHistoryDAO.setAccDisType(orderList.get(i).getDisType());
							tempOrderHistoryDAO.setAccDisAmt(orderList.get(i).getDisAmount());
							tempOrderHistoryDAO.setAccDisPer(orderList.get(i).getDisPercentage());
							tempOrderHistoryDAO.setAccFreeItmId(orderList.get(i).getFreeItemId());
							tempOrderHistoryDAO.setAccFreeItmQty(orderList.get(i).getFreeItemQty());
							tempOrderHistoryDAO.setAccDisId(orderList.get(i).getDiscountId());

							tempOrderHistoryDAO.setLastUpdatedStatus("New");
							dbMgr.insertIntoOrderHistoryTable(tempOrderHistoryDAO);

							List <String> orderDetailsIdList = orderIdHandler.getServerOrderDetailsIdList();
							List <OrderDetailsHistoryDAO> obList = new ArrayList<OrderDetailsHistoryDAO>();
							for(int k=0; k<orderDetailsTempList.size(); k++){
								OrderDetailsHistoryDAO orderDetailsHistory = new OrderDetailsHistoryDAO();
								// Server detail ids are matched to local detail rows by position.
								// The response must list them in the same order and have at least
								// as many entries. A shorter list throws, and the outer catch then
								// ends this pass with 0 returned.
								orderDetailsHistory.setServerOrderDetailsId(orderDetailsIdList.get(k));
								orderDetailsHistory.setServerOrderId(serverOrderId);
								orderDetailsHistory.setPriceValue(orderDetailsTempList.get(k).getPriceValue());
								orderDetailsHistory.setItemId(orderDetailsTempList.get(k).getItemId());
								orderDetailsHistory.setFreeItemId(orderDetailsTempList.get(k).getFreeItemId());
								orderDetailsHistory.setQuantity(orderDetailsTempList.get(k).getQuantity());
								// Accepted quantity and accepted total start equal to the ordered
								// ones.
								orderDetailsHistory.setAcceptedQty(orderDetailsTempList.get(k).getQuantity());
								orderDetailsHistory.setTotal(orderDetailsTempList.get(k).getTotal());
								orderDetailsHistory.setAcceptedTotal(orderDetailsTempList.get(k).getTotal());
								orderDetailsHistory.setStatus("1");
								orderDetailsHistory.setDisDescription(orderDetailsTempList.get(k).getDisDescription());
								orderDetailsHistory.setColorId(orderDetailsTempList.get(k).getColorId());
								orderDetailsHistory.setColorType(orderDetailsTempList.get(k).getColorType());
								orderDetailsHistory.setType(orderDetailsTempList.get(k).getType());
								orderDetailsHistory.setPriceType(orderDetailsTempList.get(k).getPriceType());
								orderDetailsHistory.setUserSchemeDesc(orderDetailsTempList.get(k).getUserSchemeDesc());
								orderDetailsHistory.setDiscountId(orderDetailsTempList.get(k).getDiscountId());
								orderDetailsHistory.setDiscountType(orderDetailsTempList.get(k).getDiscountType());
								orderDetailsHistory.setDiscountAmount(orderDetailsTempList.get(k).getDiscountAmount());
								orderDetailsHistory.setDiscountPercentage(orderDetailsTempList.get(k).getDiscountPercentage());
								orderDetailsHistory.setTotalFreeQuantity(orderDetailsTempList.get(k).getTotalFreeQuantity());

								orderDetailsHistory.setLastUpdateStatus("New");
								obList.add(orderDetailsHistory);
							}
							dbMgr.insertIntoOrderDetailsHistoryTable(obList);

							//Order Combo Discount History
							List <String> orderComboDiscountIdList = orderIdHandler.getServerOrderComboDiscountDetailsIdList();
							List <OrderComboDiscountHistoryDAO> comboObList = new ArrayList<OrderComboDiscountHistoryDAO>();
							// The combo list may be null. In that case no combo history is written
							// and the server combo id list is not read.
							if(orderComboDiscountTempList != null){
								for(int k=0; k<orderComboDiscountTempList.size(); k++){
									OrderComboDiscountHistoryDAO orderComboHistory = new OrderComboDiscountHistoryDAO();

									// This uses the same positional pairing as the order details:
									// the k-th server combo id belongs to the k-th local combo
									// row.
									orderComboHistory.setServerOrderComboDiscountDetailsId(orderComboDiscountIdList.get(k));
									orderComboHistory.setServerOrderId(serverOrderId);

									orderComboHistory.setDiscountId(orderComboDiscountTempList.get(k).getDiscountId());
									orderComboHistory.setAcceptedDiscountId(orderComboDiscountTempList.get(k).getDiscountId());
									orderComboHistory.setItemId(orderComboDiscountTempList.get(k).getItemId());
									orderComboHistory.setAcceptedItemId(orderComboDiscountTempList.get(k).getItemId());
									orderComboHistory.setDiscountType(orderComboDiscountTempList.get(k).getDiscountType());
									orderComboHistory.setAcceptedDiscountType(orderComboDiscountTempList.get(k).getDiscountType());
									orderComboHistory.setDiscountAmount(orderComboDiscountTempList.get(k).getDiscountAmount());
									orderComboHistory.setAcceptedDiscountAmount(orderComboDiscountTempList.get(k).getDiscountAmount());
									orderComboHistory.setDiscountPercentage(orderComboDiscountTempList.get(k).getDiscountPercentage());
									orderComboHistory.setAcceptedDiscountPercentage(orderComboDiscountTempList.get(k).getDiscountPercentage());
									orderComboHistory.setFreeItemId(orderComboDiscountTempList.get(k).getFreeItemId());
									orderComboHistory.setAcceptedFreeItemId(orderComboDiscountTempList.get(k).getFreeItemId());
									orderComboHistory.setTotalFreeQuantity(orderComboDiscountTempList.get(k).getTotalFreeQuantity());
									orderComboHistory.setAcceptedTotalFreeQuantity(orderComboDiscountTempList.get(k).getTotalFreeQuantity());
									orderComboHistory.setTotalValueOfItems(orderComboDiscountTempList.get(k).getTotalValueOfItems());
									orderComboHistory.setAcceptedTotalValueOfItems(orderComboDiscountTempList.get(k).getTotalValueOfItems());
									orderComboHistory.setDiscountDesc(orderComboDiscountTempList.get(k).getDiscountDesc());
									orderComboHistory.setAcceptedDiscountDesc(orderComboDiscountTempList.get(k).getDiscountDesc());
									orderComboHistory.setStatus("1");

									comboObList.add(orderComboHistory);
								}
								dbMgr.insertIntoOrderComboDiscountHistoryTable(comboObList);
							}

							Log.i("SyncManager", "Order sent successfully : OrderId : "+ orderList.get(i).getOrderId());
						}else if(status.getStatusCode() == DUPLICATE_ENTRY){
							dbMgr.deleteOrderTempByOrderId(orderList.get(i).getOrderId());
							dbMgr.deleteOrderDetailsTempByOrderId(orderList.get(i).getOrderId());
						}else if(status.getStatusCode() == ErrorCode.ERROR_CODE_INVALID_SESSION || status.getStatusCode() == ErrorCode.ERROR_CODE_REQUEST_BLANK){
							return status.getStatusCode();
						}
					}else{
						Log.i("SyncManager", "Unable to fetch order details for OrderId : "+ orderList.get(i).getOrderId());
					}
				}
			}
		} catch (Exception e) {
			// Any failure on one order ends the loop for all remaining orders. The method still
			// returns 0, so callers see the same result as a full pass.
			e.printStackTrace();
			Log.printStackTrack(e);
		}

		Log.i("SyncManager", "sendOrderOrNoOrder::stop");
		return 0;
	}
    /**
     * Sends each stored retailer location in its own request and marks the row on status 0. 1004
     * and 1001 end the pass and are returned, while other codes leave the row for the next pass.
     * An empty list makes no request and returns 0.
     */
    private int sendRetailerLocations() {
        Log.i("SyncManager", "sendRetailerLocations::start");
        String requestXml = null;

        Log.i("SyncManager", "Sending Retailer Location");
        // This is read outside the try, so a failure here propagates to the caller instead of
        // being logged.
        List <RetailerLocationBean> retailerLocationList = dbMgr.getRetailerLocationData();

        // One connection and one serializer are reused for every location in the pass.
        Connection call = new Connection(app);
        LocationXMLSerializer retailerLocSerial = new LocationXMLSerializer();

        try{
            for(RetailerLocationBean bean : retailerLocationList){
                requestXml = retailerLocSerial.writeUsingXMLSerializer(bean);
                Log.i("SyncManager", "Retailer Location Request : "+requestXml);
                String result = call.sendRetailerLocation(requestXml);
                Log.i("SyncManager", "Retailer Location Response : "+result);

                // Each response gets a freshly built parser and handler, so status from an earlier
                // location cannot carry over.
                SAXParserFactory spf = newParserFactory();
                SAXParser sp = spf.newSAXParser();
                XMLReader xr = sp.getXMLReader();
                Locationhandler locHandler = new Locationhandler();
                xr.setContentHandler(locHandler);
                InputSource ins2 = new InputSource(new StringReader(result));
                xr.parse(ins2);
                ResponseStatus status = locHandler.getStatus();
                if(status.getStatusCode() == 0 ){
                    dbMgr.updateRetailerLocationTable(bean.getPrimaryKeyId());
                }else if(status.getStatusCode() == ErrorCode.ERROR_CODE_INVALID_SESSION || status.getStatusCode() == ErrorCode.ERROR_CODE_REQUEST_BLANK){
                    return status.getStatusCode();
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        }

        Log.i("SyncManager", "sendRetailerLocations::stop");
        return 0;
    }

    /**
     * Uploads one survey and stores the server's survey id on the survey and its photo rows.
     * Exceptions propagate to the caller. 1004 and 1001 are returned as they are; every other
     * outcome returns 0, and the survey is left unchanged on any non-zero code.
     */
    private int uploadAndGetServerId(SurveyDAO tempSurvey)throws Exception{
        Log.i("SyncManager", "uploadAndGetServerId::start");

        Connection call = new Connection(app);
        SurveyRequestXMLSerializer  xmlSerial = new SurveyRequestXMLSerializer();
        String requestXML = xmlSerial.buildSurveyRequestXml(tempSurvey);

        Log.i("SyncManager", "Survey request xml: "+requestXML);
        String result = call.sendSurveyAndGetResponse(requestXML);
        Log.i("SyncManager", "Survey response xml: "+result);

        SAXParserFactory spf = newParserFactory();
        SAXParser sp = spf.newSAXParser();
        XMLReader xr = sp.getXMLReader();
        SurveyIdHandler surveyIdHandler = new SurveyIdHandler();
        xr.setContentHandler(surveyIdHandler);

        InputSource ins = new InputSource();
        ins.setCharacterStream(new StringReader(result));
        xr.parse(ins);
        ResponseStatus status = surveyIdHandler.getStatus();
        if(status.getStatusCode() == 0){
            String serverSurveyId = surveyIdHandler.getServerSurveyId();
            dbMgr.updateSurveyServerId(tempSurvey.getSurveyId(), serverSurveyId);
            dbMgr.updatePhotoSurveyRowId(tempSurvey.getSurveyId(), serverSurveyId);
        }else if(status.getStatusCode() == ErrorCode.ERROR_CODE_INVALID_SESSION || status.getStatusCode() == ErrorCode.ERROR_CODE_REQUEST_BLANK){
            return status.getStatusCode();
        }

        Log.i("SyncManager", "uploadAndGetServerId::stop");
        return 0;
    }

    /**
     * Follows the same flow as uploadAndGetServerId, but for the merchandise visibility request.
     * The returned id is written to the survey's GEO server id and to its MGB photo rows.
     */
    private int upload_GEO_AndGetServerId(SurveyDAO tempSurvey)throws Exception{
        Log.i("SyncManager", "upload_GEO_AndGetServerId::start");

        Connection call = new Connection(app);
        SurveyRequestXMLSerializer  xmlSerial = new SurveyRequestXMLSerializer();
        String requestXML = xmlSerial.buildSurveyMerchandiseVisibilityRequestXml(tempSurvey);

        Log.i("SyncManager", "MerchandisingVisibilty request xml: "+requestXML);
        String result = call.sendMerchandisingVisibiltyAndGetResponse(requestXML);
        Log.i("SyncManager", "MerchandisingVisibilty response xml: "+result);

        SAXParserFactory spf = newParserFactory();
        SAXParser sp = spf.newSAXParser();
        XMLReader xr = sp.getXMLReader();
        MechandiseIdHandler surveyIdHandler = new MechandiseIdHandler();
        xr.setContentHandler(surveyIdHandler);

        InputSource ins = new InputSource();
        ins.setCharacterStream(new StringReader(result));
        xr.parse(ins);
        ResponseStatus status = surveyIdHandler.getStatus();
        if(status.getStatusCode() == 0){
            String merchandiseServerId = surveyIdHandler.getMerchandiseHandlerId();
            dbMgr.updateSurvey_GEO_ServerId(tempSurvey.getSurveyId(), merchandiseServerId);
            dbMgr.updatePhotoMGBRowId(tempSurvey.getSurveyId(), merchandiseServerId);
        }else if(status.getStatusCode() == ErrorCode.ERROR_CODE_INVALID_SESSION || status.getStatusCode() == ErrorCode.ERROR_CODE_REQUEST_BLANK){
            return status.getStatusCode();
        }

        Log.i("SyncManager", "upload_GEO_AndGetServerId::stop");
        return 0;
    }

/**
 * Uploads locally stored records one at a time and, for each accepted one, writes the server id
 * back into the local tables. It also parses downloaded route, route retailer and retailer lists
 * and replaces the local copies. Upload methods let exceptions propagate to the caller; the set
 * methods catch everything and report 1007.
 */

	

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
		} else if (responseStatus.getStatusCode() == ErrorCode.ERROR_CODE_INVALID_SESSION
				|| responseStatus.getStatusCode() == ErrorCode.ERROR_CODE_REQUEST_BLANK) {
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
		} else if (responseStatus.getStatusCode() == ErrorCode.ERROR_CODE_INVALID_SESSION
				|| responseStatus.getStatusCode() == ErrorCode.ERROR_CODE_REQUEST_BLANK) {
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
		} else if (responseStatus.getStatusCode() == DUPLICATE_ENTRY) {
			// 1012 is handled exactly like 0: the returned server id is stored and also copied to
			// the gift delivery rows.
			String serverCSMId = handler.getServerCSMId();
			dbMgr.updateCSMServerId(csm.getCsmLocalId(), serverCSMId);
			dbMgr.updateGiftDeliveryCSMId(csm.getCsmLocalId(),
					serverCSMId);
		} else if (responseStatus.getStatusCode() == ErrorCode.ERROR_CODE_INVALID_SESSION
				|| responseStatus.getStatusCode() == ErrorCode.ERROR_CODE_REQUEST_BLANK) {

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
		} else if (responseStatus.getStatusCode() == ErrorCode.ERROR_CODE_INVALID_SESSION
				|| responseStatus.getStatusCode() == ErrorCode.ERROR_CODE_REQUEST_BLANK) {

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
		} else if (responseStatus.getStatusCode() == ErrorCode.ERROR_CODE_INVALID_SESSION
				|| responseStatus.getStatusCode() == ErrorCode.ERROR_CODE_REQUEST_BLANK) {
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
		} else if (responseStatus.getStatusCode() == DUPLICATE_ENTRY) {
			// For 1012 only the retailer row gets the server id. Survey, order temp, location and
			// sales return rows keep the local retailer id.
			String serverRetId = handler.getServerRetailerId();
			dbMgr.updateNewAddedRetailer(retailer.getLocalRetailerId(),
					serverRetId);
		} else if (responseStatus.getStatusCode() == ErrorCode.ERROR_CODE_INVALID_SESSION
				|| responseStatus.getStatusCode() == ErrorCode.ERROR_CODE_REQUEST_BLANK) {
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
		} else if (responseStatus.getStatusCode() == ErrorCode.ERROR_CODE_INVALID_SESSION
				|| responseStatus.getStatusCode() == ErrorCode.ERROR_CODE_REQUEST_BLANK) {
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
				} else if (responseStatus.getStatusCode() == ErrorCode.ERROR_CODE_INVALID_SESSION
						|| responseStatus.getStatusCode() == ErrorCode.ERROR_CODE_REQUEST_BLANK) {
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
		int errorCode = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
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
		int errorCode = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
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
		int errorCode = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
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


/**
 * Turns XML sync responses from the server into local database rows. Each method parses with its
 * own handler and writes only when the status code is 0. It returns 0 on success, the server's
 * status code otherwise, and 1007 when anything throws.
 */



	/**
	 * Parses a retailer response and stores the retailers as new ones under the current salesman
	 * id.
	 */
	private int setNewRetailerMannual(String result) {
		Log.i("SyncManager","setNewRetailerMannual::start");
		// retValue starts at 1007 and keeps that value whenever an exception is caught below, so
		// callers get 1007 for malformed XML or a parser setup failure.
		int retValue = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();
			// external entities resolve to nothing
			reader.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					// Each resolution gets a fresh empty reader, so a DOCTYPE or external entity
					// in the response never causes a file or network read. The entity expands to
					// nothing and parsing continues.
					return new InputSource(new StringReader(""));
				}
			});

			RetailerHandler handler = new RetailerHandler();
			reader.setContentHandler(handler);

			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(result));

			reader.parse(inputSource);

			// If the handler found no status element and this is null, the NullPointerException on
			// the next line lands in the last catch and the method returns 1007.
			ResponseStatus status = handler.getStatus();

			// if success
			if (status.getStatusCode() == 0) {
				// retValue is set to 0 before the database write. If the write throws, the
				// exception is only logged and the method still returns 0.
				retValue = 0;
				// get response object

				List<RetailerBean> SalesmanRetailerList_beans = handler
						.getRetailerList();

				Log.i("SyncManager", "Sync New Retailer Downloaded: "
						+ SalesmanRetailerList_beans.size());
				dbMgr.insertIntoRetailerNew(SalesmanRetailerList_beans,app.getSalesmanId());
			} else {
				retValue = status.getStatusCode();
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

		Log.i("SyncManager","setNewRetailerMannual::stop");
		return retValue;

	}

	/**
	 * Same parse as setNewRetailerMannual, but the rows go through insertIntoRetailerTable with no
	 * salesman id.
	 */
	private int updateRetailer(String result) {
		Log.i("SyncManager","updateRetailer::start");
		int retValue = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();
			// external entities resolve to nothing
			reader.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});

			RetailerHandler handler = new RetailerHandler();
			reader.setContentHandler(handler);

			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(result));

			reader.parse(inputSource);

			ResponseStatus status = handler.getStatus();

			// if success
			if (status.getStatusCode() == 0) {
				retValue = 0;
				// get response object

				List<RetailerBean> SalesmanRetailerList_beans = handler
						.getRetailerList();

				app.getDbManager().insertIntoRetailerTable(
						SalesmanRetailerList_beans);
			} else {
				retValue = status.getStatusCode();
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

		Log.i("SyncManager","updateRetailer::stop");
		return retValue;

	}

	/**
	 * Parses the category list and inserts it into the category table.
	 */
	private int setCategory(String result, String Sync_Type) {
		Log.i("SyncManager","setCategory::start");
		int retValue = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();
			// external entities resolve to nothing
			reader.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});

			CategoryHandler handler = new CategoryHandler();
			reader.setContentHandler(handler);

			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(result));

			reader.parse(inputSource);

			ResponseStatus status = handler.getStatus();

			// if success
			if (status.getStatusCode() == 0) {
				retValue = 0;
				// get response object

				List<CategoryBean> CategoryList_beans = handler
						.getCategoryList();
				DBManager dbMgr = app.getDbManager();

				dbMgr.insertIntoCategoryTable(CategoryList_beans);
				// The returned list is not kept here.
				dbMgr.getCategoryList();
			} else {
				retValue = status.getStatusCode();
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

		Log.i("SyncManager","setCategory::stop");
		return retValue;

	}

	/**
	 * Parses newly added items and tags their ids in the temp id table with "5".
	 */
	private int setNewItem(String result) {
		Log.i("SyncManager","setNewItem::start");
		int retValue = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();
			// external entities resolve to nothing
			reader.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});

			ItemHandler handler = new ItemHandler();
			reader.setContentHandler(handler);

			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(result));

			reader.parse(inputSource);

			ResponseStatus status = handler.getStatus();

			// if success
			if (status.getStatusCode() == 0) {
				retValue = 0;
				// get response object

				List<ItemBean> ItemList_beans = handler.getItemList();
				DBManager dbMgr = app.getDbManager();

				// The ids tagged "5" are the list insertNewItemIntoItemTable returns, not ids read
				// from ItemList_beans as in setItem.
				dbMgr.insertIntoTransactionTempId(dbMgr.insertNewItemIntoItemTable(ItemList_beans),"5");

			} else {
				retValue = status.getStatusCode();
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

		Log.i("SyncManager","setNewItem::stop");
		return retValue;

	}

	/**
	 * Parses items into the item table. Only when previousLastUpdatedDate is "2" are the
	 * downloaded item ids also tagged "5".
	 */
	private int setItem(String result, String previousLastUpdatedDate) {
		Log.i("SyncManager","setItem::start");
		int retValue = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();
			// external entities resolve to nothing
			reader.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});

			ItemHandler handler = new ItemHandler();
			reader.setContentHandler(handler);

			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(result));

			reader.parse(inputSource);

			ResponseStatus status = handler.getStatus();

			// if success
			if (status.getStatusCode() == 0) {
				retValue = 0;
				// get response object

				List<ItemBean> ItemList_beans = handler.getItemList();
				DBManager dbMgr = app.getDbManager();

				dbMgr.insertIntoItemTable(ItemList_beans);
				// previousLastUpdatedDate must not be null. equals would throw after the items
				// were already inserted, skipping the tagging while the method still returns 0.
				if(previousLastUpdatedDate.equals("2"))
				{
					// The capacity of 2 is only a starting size; the list grows to hold every
					// item.
					List<String> downloadedList=new ArrayList<String>(2);
					for(ItemBean bean:ItemList_beans){
						downloadedList.add(bean.getItemId());
					}
					dbMgr.insertIntoTransactionTempId(downloadedList,"5");
				}

			} else {
				retValue = status.getStatusCode();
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

		Log.i("SyncManager","setItem::stop");
		return retValue;

	}

	/**
	 * Replaces the salesman category table with the downloaded list.
	 */
	private int setSalesmanCategory(String result) {
		Log.i("SyncManager","setSalesmanCategory::start");
		int retValue = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();
			// external entities resolve to nothing
			reader.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});

			SalesmanCategoryHandler handler = new SalesmanCategoryHandler();
			reader.setContentHandler(handler);

			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(result));

			reader.parse(inputSource);

			ResponseStatus status = handler.getStatus();

			// if success
			if (status.getStatusCode() == 0) {
				retValue = 0;
				// get response object

				List<SalesmanCategoryBean> SalesmanCategoryList_beans = handler
						.getSalesmanCategoryList();
				DBManager dbMgr = app.getDbManager();
				// clear the salesman category table before insert
				dbMgr.deleteAllRowOfSalesmanCategory();
				// Deleting first makes the table hold exactly this response, so an empty list
				// leaves the table empty.
				dbMgr.insertIntoSalesmanCategoryTable(SalesmanCategoryList_beans);
			}
			// status code 1005: clear the salesman category table
			else if (status.getStatusCode() == ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
				// Status 1005 empties the table, but retValue stays at 1007, so the caller sees
				// 1007 rather than 1005 or 0.
				app.getDbManager().deleteAllRowOfSalesmanCategory();
			}
			else {
				retValue = status.getStatusCode();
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

		Log.i("SyncManager","setSalesmanCategory::stop");
		return retValue;

	}

	/**
	 * Parses prices and inserts them through the dbMgr field rather than app.getDbManager().
	 */
	private int setPriceMaster(String result) {
		Log.i("SyncManager","setPriceMaster::start");
		int retValue = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();
			// external entities resolve to nothing
			reader.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});

			PriceMasterHandler handler = new PriceMasterHandler();
			reader.setContentHandler(handler);

			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(result));

			reader.parse(inputSource);

			ResponseStatus status = handler.getStatus();

			// if success
			if (status.getStatusCode() == 0) {
				retValue = 0;
				// get response object

				List<PriceMaster> PriceList_beans = handler.getPriceList();

				dbMgr.insertIntoPriceMasterTable(PriceList_beans);
			} else {
				retValue = status.getStatusCode();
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

		Log.i("SyncManager","setPriceMaster::stop");
		return retValue;

	}

	/**
	 * Manual price data goes through updateIntoPriceMaster, which updates existing rows where
	 * setPriceMaster inserts.
	 */
	private int setPriceMasterManual(String result) {
		Log.i("SyncManager","setPriceMasterManual::start");
		int retValue = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();
			// external entities resolve to nothing
			reader.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});

			PriceMasterManualHandler handler = new PriceMasterManualHandler();
			reader.setContentHandler(handler);

			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(result));

			reader.parse(inputSource);

			ResponseStatus status = handler.getStatus();

			// if success
			if (status.getStatusCode() == 0) {
				retValue = 0;
				// get response object

				List<PriceMaster> PriceList_beans = handler.getPriceList();

				dbMgr.updateIntoPriceMaster(PriceList_beans);
			} else {
				retValue = status.getStatusCode();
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

		Log.i("SyncManager","setPriceMasterManual::stop");
		return retValue;

	}

	/**
	 * Parses the PTR details response and inserts the rows.
	 */
	private int setPtrDetails(String result) {
		Log.i("SyncManager","setPtrDetails::start");
		int retValue = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();
			// external entities resolve to nothing
			reader.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});

			PtrDetailsHandler handler = new PtrDetailsHandler();
			reader.setContentHandler(handler);

			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(result));

			reader.parse(inputSource);

			ResponseStatus status = handler.getStatus();

			// if success
			if (status.getStatusCode() == 0) {
				retValue = 0;
				// get response object

				List<PtrDetails> PtrDetailsList_beans = handler
						.getPtrDetailsList();

				app.getDbManager().insertIntoPtrDetailsTable(
						PtrDetailsList_beans);
			} else {
				retValue = status.getStatusCode();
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

		Log.i("SyncManager","setPtrDetails::stop");
		return retValue;

	}

	/**
	 * Manual PTR details go through updateIntoPtrDetailsTable instead of the insert used by
	 * setPtrDetails.
	 */
	private int setPTRDetailsManual(String result) {
		Log.i("SyncManager","setPTRDetailsManual::start");
		int retValue = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();
			// external entities resolve to nothing
			reader.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});

			PtrDetailsManualHandler handler = new PtrDetailsManualHandler();
			reader.setContentHandler(handler);

			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(result));

			reader.parse(inputSource);

			ResponseStatus status = handler.getStatus();

			// if success
			if (status.getStatusCode() == 0) {
				retValue = 0;
				// get response object

				List<PtrDetails> PtrDetailsList_beans = handler
						.getPtrDetailsList();

				app.getDbManager().updateIntoPtrDetailsTable(
						PtrDetailsList_beans);
			} else {
				retValue = status.getStatusCode();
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

		Log.i("SyncManager","setPTRDetailsManual::stop");
		return retValue;

	}

	/**
	 * Parses city price rows. When previousLatUpdatedDate is "2", the city ids are tagged "2" in
	 * the temp id table before the rows are inserted.
	 */
	private int setPriceCityApplicable(String result, String previousLatUpdatedDate) {
		Log.i("SyncManager","setPriceCityApplicable::start");
		int retValue = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();
			// external entities resolve to nothing
			reader.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});

			PriceCityApplicableHandler handler = new PriceCityApplicableHandler();
			reader.setContentHandler(handler);

			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(result));

			reader.parse(inputSource);

			ResponseStatus status = handler.getStatus();

			// if success
			if (status.getStatusCode() == 0) {
				retValue = 0;
				// get response object

				List<PriceCityApplicable> PriceCityApplicableList_beans = handler
						.getPriceCityApplicableList();

					DBManager dbMgr = app.getDbManager();
					// previousLatUpdatedDate must not be null. equals would throw before anything
					// is stored, and the method would still return 0.
					if(previousLatUpdatedDate.equals("2"))
					{
						List<String> downloadedList=new ArrayList<String>();
						for(PriceCityApplicable priceCityApplicable:PriceCityApplicableList_beans){
							downloadedList.add(priceCityApplicable.getCityId());
						}
						// The tagging happens before the city insert. If the insert throws, the
						// ids stay tagged without their rows, and 0 is still returned.
						dbMgr.insertIntoTransactionTempId(downloadedList,"2");
					}
					dbMgr.insertIntoPriceCityApplicableTable(PriceCityApplicableList_beans);

			} else {
				retValue = status.getStatusCode();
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

		Log.i("SyncManager","setPriceCityApplicable::stop");
		return retValue;

	}

	/**
	 * Stores colour master rows, then records today's date under "lstupdateColormaster".
	 */
	private int setColorMaster(String result) {
		Log.i("SyncManager","setColorMaster::start");
		int retValue = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();
			// external entities resolve to nothing
			reader.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});

			ColorMasterHandler handler = new ColorMasterHandler();
			reader.setContentHandler(handler);

			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(result));

			reader.parse(inputSource);

			ResponseStatus status = handler.getStatus();

			// if success
			if (status.getStatusCode() == 0) {
				retValue = 0;
				// get response object

				List<ColorMasterBean> colorMasterBeanList = handler
						.getColorList();

					app.getDbManager().insertIntoColorMasterTable(colorMasterBeanList);
					// The date is saved only after the insert returns, so a failed insert leaves
					// the previous date in place.
					SharedPreferences settings = PreferenceManager
							.getDefaultSharedPreferences(app);
					SharedPreferences.Editor editor = settings.edit();
					editor.putString("lstupdateColormaster",
							utility.getCurrentDate());
					// commit writes synchronously, so the date is on disk before this method
					// returns.
					editor.commit();

			} else {
				retValue = status.getStatusCode();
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

		Log.i("SyncManager","setColorMaster::stop");
		return retValue;

	}

	/**
	 * Stores item colours. When previousLastUpdatedDate is "2", the old colours of every
	 * downloaded item are removed first. Otherwise the new rows are added next to the existing
	 * ones.
	 */
	private int setItemColor(String result, String previousLastUpdatedDate) {
		Log.i("SyncManager","setItemColor::start");
		int retValue = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();
			// external entities resolve to nothing
			reader.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});

			ItemColorHandler handler = new ItemColorHandler();
			reader.setContentHandler(handler);

			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(result));

			reader.parse(inputSource);

			ResponseStatus status = handler.getStatus();

			// if success
			if (status.getStatusCode() == 0) {
				retValue = 0;
				// get response object

				List<ItemColorBean> itemColorBeanList = handler
						.getItemColorList();

					// previousLastUpdatedDate must not be null. equals would throw before any
					// delete or insert, and the method would still return 0.
					if(previousLastUpdatedDate.equals("2"))
					{
						List<String> downloadedList=new ArrayList<String>(2);
						for(ItemColorBean bean:itemColorBeanList){

							downloadedList.add(bean.getItemId());
						}
						// The delete must come before the insert, or it would also remove the rows
						// just added. An item's old colours are removed only if the item appears
						// in this response.
						dbMgr.deleteRowOfItemColor(downloadedList);
					}
					dbMgr.insertIntoItemColorTable(itemColorBeanList);

			} else {
				retValue = status.getStatusCode();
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

		Log.i("SyncManager","setItemColor::stop");
		return retValue;

	}

	/**
	 * Inserts item colours with no delete step.
	 */
	private int setItemColorforNewItem(String result) {
		Log.i("SyncManager","setItemColorforNewItem::start");
		int retValue = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();
			// external entities resolve to nothing
			reader.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});

			ItemColorHandler handler = new ItemColorHandler();
			reader.setContentHandler(handler);

			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(result));

			reader.parse(inputSource);

			ResponseStatus status = handler.getStatus();

			// if success
			if (status.getStatusCode() == 0) {
				retValue = 0;
				// get response object

				List<ItemColorBean> itemColorBeanList = handler
						.getItemColorList();

					dbMgr.insertIntoItemColorTable(itemColorBeanList);

			} else {
				retValue = status.getStatusCode();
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

		Log.i("SyncManager","setItemColorforNewItem::stop");
		return retValue;

	}


/**
 * Parses each server XML response with its own SAX handler and stores the result through
 * DBManager. Each method returns 0 when the response status is 0, the server's status code when it
 * is not, and 1007 when parsing fails before the status is read.
 */


	/**
	 * This is passed with the retailer category rows when they are stored.
	 */
	private String salesmanId;
	/**
	 * This must be set before setDistributorMaster, setDistributorCategory,
	 * setDistributorMasterStateWise and setOrderHistory run. The other methods fetch the manager
	 * from app instead.
	 */
	DBManager dbMgr;
	/**
	 * This holds the scheme update date written by setDiscountData.
	 */
	SharedPreferences sharedpref;

	/**
	 * This supplies the current date stored as the last update timestamps.
	 */
	Utility utility;

	private int setDistributorMaster(String xml, String tempId) {
		Log.i("SyncManager", "setDistributorMaster::start");
		int responseCode = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader XmlReader = parser.getXMLReader();
			DistributorMasterHandler distributorMasterHandler = new DistributorMasterHandler();
			XmlReader.setContentHandler(distributorMasterHandler);

			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			XmlReader.parse(is);
			ResponseStatus responseStatus = distributorMasterHandler
					.getStatus();
			if (responseStatus.getStatusCode() == 0) {
				// From here on, a failure while storing still returns 0 because the code is
				// already set.
				responseCode = 0;
				List<DistributorMasterBean> list = distributorMasterHandler
						.getDistributorList();
				Log.i("SyncManager", "Sync Distributor Downloaded: "+list.size());
				// tempId "2" updates existing rows and records their ids under temp id "3". tempId
				// "1" inserts. Any other value stores nothing but still returns 0.
				if (tempId.equals("2")) {
					dbMgr.updateIntoDistributorMasterTable(list);
					// The 2 is only the starting capacity; the list grows to hold every downloaded
					// id.
					List<String> distributorList = new ArrayList<String>(2);
					for (DistributorMasterBean distributor : list) {
						distributorList.add(distributor.getDistributorId());
					}
					dbMgr.insertIntoTransactionTempId(distributorList, "3");
					responseCode = 0;
				} else if (tempId.equals("1")) {
					dbMgr.insertIntoDistributorMasterTable(list);
				}

				responseCode = 0;
			} else {
				responseCode = responseStatus.getStatusCode();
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
		Log.i("SyncManager", "setDistributorMaster::stop");
		return responseCode;
	}

	private int setDistributorCategory(String xml, String tempId) {
		Log.i("SyncManager", "setDistributorCategory::start");
		int responseCode = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader XmlReader = parser.getXMLReader();
			DistributorCategoryHandler distributorMasterHandler = new DistributorCategoryHandler();
			XmlReader.setContentHandler(distributorMasterHandler);

			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			XmlReader.parse(is);

			ResponseStatus responseStatus = distributorMasterHandler
					.getStatus();
			if (responseStatus.getStatusCode() == 0) {
				responseCode = 0;
				List<DistributorCategoryBean> list = distributorMasterHandler
						.getDistributorCategoryList();

				// On "2", the rows of each downloaded distributor are deleted first, so the insert
				// replaces their categories instead of adding to them. Other values insert only.
				if (tempId.equals("2")) {
					List<String> distributorList = new ArrayList<String>(2);
					for (DistributorCategoryBean distributor : list) {
						distributorList.add(distributor.getDistributorId());
					}
					dbMgr.deleteRowOfDistributorCategory(distributorList);

				}
				dbMgr.insertIntoDistributorCategoryTable(list);
				responseCode = 0;
			} else {
				responseCode = responseStatus.getStatusCode();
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
		Log.i("SyncManager", "setDistributorCategory::stop");
		return responseCode;
	}

	private int setDistributorRetailerCategory(String xml, String tempId) {
		Log.i("SyncManager", "setDistributorRetailerCategory::start");
		// This starts at 0, unlike the other methods. Any parse or storage exception therefore
		// also returns 0.
		int responseCode = 0;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader XmlReader = parser.getXMLReader();
			DistributorRetailerCategoryHandler distributorMasterHandler = new DistributorRetailerCategoryHandler();
			XmlReader.setContentHandler(distributorMasterHandler);

			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			XmlReader.parse(is);

			ResponseStatus responseStatus = distributorMasterHandler
					.getStatus();
			if (responseStatus.getStatusCode() == 0) {
				List<DistributorRetailerCategoryBean> list = distributorMasterHandler
						.getDistributorRetailerCategoryList();
				// This local manager, fetched from app, hides the dbMgr field for the rest of the
				// block.
				DBManager dbMgr = app.getDbManager();

				// On "2", the rows matching the downloaded list are removed before inserting,
				// giving a replace rather than an append.
				if (tempId.equals("2")) {
					dbMgr.deleteRowOfDistributorRetailerCategory(list);

				}
				dbMgr.insertIntoDistributorRetailerCategoryTable(list,
						salesmanId);
			} else {
				responseCode = responseStatus.getStatusCode();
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
		Log.i("SyncManager", "setDistributorRetailerCategory::stop");
		return responseCode;
	}

	private int setFocDetailData(String xml) {
		Log.i("SyncManager", "setFocDetailData::start");
		int responseCode = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader XmlReader = parser.getXMLReader();
			FocDetailHandler focDetailHandler = new FocDetailHandler();
			XmlReader.setContentHandler(focDetailHandler);

			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			XmlReader.parse(is);

			ResponseStatus responseStatus = focDetailHandler.getStatus();
			if (responseStatus.getStatusCode() == 0) {
				responseCode = 0;
				List<FocDetailData> list = focDetailHandler.getFocDetailList();
				DBManager dbMgr = app.getDbManager();
				// FOC rows are only inserted here; nothing is deleted first.
				dbMgr.inserIntoFocTable(list);
				responseCode = 0;
			} else {
				responseCode = responseStatus.getStatusCode();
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
		Log.i("SyncManager", "setFocDetailData::stop");
		return responseCode;
	}

	public int getTargetList(String xml) {
		int repcode = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
		Log.i("SyncManager", "getTargetList::start");
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader XmlReader = parser.getXMLReader();
			RouteHandler routeHandler = new RouteHandler();
			XmlReader.setContentHandler(routeHandler);
			AssetManager assetMgr = app.getAssets();
			// The rows come from the bundled route.xml asset; the xml argument is not read. If the
			// asset cannot be opened, the IOException leaves the result at 1007.
			InputStream is = assetMgr.open("route.xml");

			XmlReader.parse(new InputSource(is));
			ResponseStatus responseStatus = routeHandler.getStatus();
			if (responseStatus.getStatusCode() == 0) {
				repcode = 0;
				List<RouteBean> list = routeHandler.getRouteList();
				DBManager dbMgr = app.getDbManager();
				// All route rows are cleared before the insert, so the table ends up holding
				// exactly the parsed list. A failed insert after this line leaves it empty while
				// the method still returns 0.
				dbMgr.deleteAllRowOfRoute();
				dbMgr.insertIntoRouteTable(list);
				// The routes are read back from the database so the log shows what was actually
				// stored.
				for (Object route : dbMgr.getRouteList()) {
					Log.i("SyncManager", "RouteId = " + ((RouteBean) route).getRouteId());
				}
			} else {
				repcode = responseStatus.getStatusCode();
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
		Log.i("SyncManager", "getTargetList::stop");
		return repcode;
	}

	private int setDiscountData(String xml) {
		Log.i("SyncManager", "setDiscountData::start");
		// failures before the status check give 1007, failures while storing keep 0
		int responseCode = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader XmlReader = parser.getXMLReader();
			DiscountHandler discountHandler = new DiscountHandler();
			XmlReader.setContentHandler(discountHandler);

			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			XmlReader.parse(is);
			ResponseStatus responseStatus = discountHandler.getStatus();
			if (responseStatus.getStatusCode() == 0) {
				responseCode = 0;
				List<Discount> list = discountHandler.getDiscountList();
				DBManager dbMgr = app.getDbManager();
				dbMgr.inserIntoDiscountTable(list);
				// Each entry pairs a discount id with its last update status, in that order.
				List<String[]> discountList = new ArrayList<String[]>();
				for (Discount discount : list) {
					discountList.add(new String[] { discount.getDiscountId(),
							discount.getLastUpdateStatus() });
				}
				dbMgr.insertIntoTransactionTempDiscount(discountList);
				// The scheme date is written only after both table writes succeed. An exception
				// above skips it. commit writes synchronously before returning.
				SharedPreferences.Editor prefsEditor = sharedpref.edit();
				prefsEditor.putString("SchemelastUpdateddate",
						utility.getCurrentDate());
				prefsEditor.commit();

			} else {
				responseCode = responseStatus.getStatusCode();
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
		Log.i("SyncManager", "setDiscountData::stop");
		return responseCode;
	}

	private int setDiscountDetailData(String xml, String type) {
		Log.i("SyncManager", "setDiscountDetailData::start");
		int responseCode = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader XmlReader = parser.getXMLReader();
			DiscountDetailHandler discountHandler = new DiscountDetailHandler();
			XmlReader.setContentHandler(discountHandler);

			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			XmlReader.parse(is);
			ResponseStatus responseStatus = discountHandler.getStatus();
			if (responseStatus.getStatusCode() == 0) {
				responseCode = 0;
				List<DiscountDetailData> list = discountHandler
						.getDiscountDetailList();
				DBManager dbMgr = app.getDbManager();
				// "New" and "Update" store the list the same way. Any other type parses the
				// response but stores nothing and returns 0.
				if (type.equals("New")) {
					dbMgr.insertIntoDiscountDetailtable(list);
				} else if (type.equals("Update")) {
					dbMgr.insertIntoDiscountDetailtable(list);
				}

			} else {
				responseCode = responseStatus.getStatusCode();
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
		Log.i("SyncManager", "setDiscountDetailData::stop");
		return responseCode;
	}

	private int setDiscountPartyData(String xml, String type) {
		Log.i("SyncManager", "setDiscountPartyData::start");
		int responseCode = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader XmlReader = parser.getXMLReader();
			DiscountPartyHandler discountHandler = new DiscountPartyHandler();
			XmlReader.setContentHandler(discountHandler);

			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			XmlReader.parse(is);
			ResponseStatus responseStatus = discountHandler.getStatus();
			if (responseStatus.getStatusCode() == 0) {
				responseCode = 0;
				List<DiscountParty> list = discountHandler
						.getDiscountPartyList();

				DBManager dbMgr = app.getDbManager();

				// Only "Update" removes the matching party rows before the insert. "New" or any
				// other value appends.
				if (type.equals("Update")) {
					dbMgr.deleteRowOfDiscountParty(list);
				}
				dbMgr.insertIntoDiscountPartyTable(list);
				responseCode = 0;
			} else {
				responseCode = responseStatus.getStatusCode();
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
		Log.i("SyncManager", "setDiscountPartyData::stop");
		return responseCode;
	}

	private int setDiscountItemData(String xml) {
		Log.i("SyncManager", "setDiscountItemData::start");
		int responseCode = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader XmlReader = parser.getXMLReader();
			DiscountItemHandler discountHandler = new DiscountItemHandler();
			XmlReader.setContentHandler(discountHandler);

			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			XmlReader.parse(is);
			ResponseStatus responseStatus = discountHandler.getStatus();
			if (responseStatus.getStatusCode() == 0) {
				responseCode = 0;
				List<DiscountItem> list = discountHandler.getDiscountItemList();
				DBManager dbMgr = app.getDbManager();

				// Items are only inserted here; nothing is deleted first.
				dbMgr.insertIntoDiscountItemTable(list);
				responseCode = 0;
			} else {
				responseCode = responseStatus.getStatusCode();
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
		Log.i("SyncManager", "setDiscountItemData::stop");
		return responseCode;
	}

	private int setDistributorMasterStateWise(String xml) {
		Log.i("SyncManager", "setDistributorMasterStateWise::start");
		int responseCode = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader XmlReader = parser.getXMLReader();
			DistributorMasterHandler distributorMasterHandler = new DistributorMasterHandler();
			XmlReader.setContentHandler(distributorMasterHandler);

			// This strips every '#' from the whole document, including text inside element values,
			// not just markup.
			xml = xml.replaceAll("#", "");

			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			XmlReader.parse(is);
			ResponseStatus responseStatus = distributorMasterHandler
					.getStatus();
			if (responseStatus.getStatusCode() == 0) {
				responseCode = 0;

				List<DistributorMasterBean> list = distributorMasterHandler
						.getDistributorList();

				dbMgr.updateIntoDistributorMasterTable(list);

				List<String> values = new ArrayList<String>();

				for (int i = 0; i < list.size(); i++) {
					values.add(list.get(i).getDistributorId());
				}
				// The method's result comes from this call rather than from the download, so a
				// failed category sync is reported even though the distributor rows above are
				// already updated.
				responseCode = syncDistributorCategoryManual(values);

				// The timestamp is saved whatever the category sync returned. It goes into the
				// default shared preferences, not through the sharedpref field.
				SharedPreferences pref = PreferenceManager
						.getDefaultSharedPreferences(app);
				SharedPreferences.Editor prefsEditor = pref.edit();
				prefsEditor.putString("lstupdateDistributorStateWise2",
						utility.getCurrentDate());
				prefsEditor.commit();
			} else {
				// A non-zero server status is reported here as 1007, not as the server's own code
				// as in the other methods.
				responseCode = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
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
		Log.i("SyncManager", "setDistributorMasterStateWise::stop");
		return responseCode;
	}

	private int setTag(String xml) {
		Log.i("SyncManager", "setTag::start");
		int responseCode = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader XmlReader = parser.getXMLReader();
			TagHandler tagHandler = new TagHandler();
			XmlReader.setContentHandler(tagHandler);

			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			XmlReader.parse(is);
			ResponseStatus responseStatus = tagHandler.getStatus();
			if (responseStatus.getStatusCode() == 0) {
				responseCode = 0;
				List<TagDAO> list = tagHandler.getTagList();
				DBManager dbMgr = app.getDbManager();
				// Tags are only inserted here; nothing is deleted first.
				dbMgr.insertIntoTagTable(list);
				responseCode = 0;
			} else {
				responseCode = responseStatus.getStatusCode();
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
		return responseCode;
	}

	private int setOrderHistory(String xml) {
		Log.i("SyncManager", "setOrderHistory::start");
		int responseCode = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader XmlReader = parser.getXMLReader();
			OrderHistoryHandler orderHistoryHandler = new OrderHistoryHandler();
			XmlReader.setContentHandler(orderHistoryHandler);

			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			XmlReader.parse(is);
			ResponseStatus responseStatus = orderHistoryHandler.getStatus();
			if (responseStatus.getStatusCode() == 0) {
				responseCode = 0;
				List<OrderHistoryDAO> orderHistoryData = orderHistoryHandler
						.getOrderHistoryList();
				List<OrderDetailsHistoryDAO> orderDetailHistoryData = orderHistoryHandler
						.getOrderDetailsHistoryList();
				List<OrderComboDiscountHistoryDAO> orderComboDiscountHistory = orderHistoryHandler
						.getOrderComboDiscountHistoryList();
				// All three lists come from one parse and are stored header first, then details,
				// then combo discounts. A failure partway leaves the earlier tables written while
				// the method still returns 0.
				dbMgr.insertIntoOrderHistoryTableSync(orderHistoryData);
				dbMgr.insertIntoOrderDetailsHistoryTableSync(orderDetailHistoryData);
				dbMgr.insertIntoOrderComboDiscountHistoryTableSync(orderComboDiscountHistory);
				responseCode = 0;
			} else {
				responseCode = responseStatus.getStatusCode();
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
		Log.i("SyncManager", "setOrderHistory::stop");
		return responseCode;
	}





	/**
	 * Parsing the OrderHistory xml and inserting the data in Database
	 * @param response of OrderHistory xml
	 * @return errorCode 
	 */
	private int setOrderHistoryRetailer(String response) {
		Log.i("SyncManager", "setOrderHistoryRetailer::start");
		// 1007 is returned whenever parsing or a database insert throws, because every exception
		// is caught below.
		int errorCode = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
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
			if (errorCode != 0 && errorCode != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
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

			if (errorCode != 0 && errorCode != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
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

		if (errorCode != 0 && errorCode != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
			Log.i("SyncManager", "syncOrderHistoryTableMonthlyWise::stop");
			return errorCode;
		}

		// get retailer list for which retailer details are not present in
		// order history table
		List<String> retailerIdlist = dbMgr.getRetailerIdNotInOrderHistoryTable();
		errorCode = syncRetailerDetails(retailerIdlist);

		if (errorCode != 0 && errorCode != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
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

		if (errorCode != 0 && errorCode != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
			return errorCode;
		}

		// get retailer list for which retailer details are not present in
		// order history table
		List<String> retailerIdlist = dbMgr.getRetailerIdNotInOrderHistoryTable();
		errorCode = syncRetailerDetails(retailerIdlist);

		if (errorCode != 0 && errorCode != ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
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
		int errorCode = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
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
			}else if(status.getStatusCode() == ErrorCode.ERROR_CODE_INVALID_SESSION ||
					status.getStatusCode() == ErrorCode.ERROR_CODE_REQUEST_BLANK){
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
		int errorCode = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;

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
				else if (status.getStatusCode() == DUPLICATE_ENTRY) {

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
				else if (status.getStatusCode() == ErrorCode.ERROR_CODE_INVALID_SESSION ||
						status.getStatusCode() == ErrorCode.ERROR_CODE_REQUEST_BLANK) {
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
				else if (status.getStatusCode() == DUPLICATE_ENTRY) {

					// Delete sales return from sales return temp table
					dbMgr.deleteSalesReturnTempBySalesReturnId(order.get(i).getOrderId());

					// Delete sales return details from sales return details
					// temp table
					dbMgr.deleteSalesReturnDetailsTempBySalesReturnId(order.get(i).getOrderId());
				}
				else if (status.getStatusCode() == ErrorCode.ERROR_CODE_INVALID_SESSION ||
						status.getStatusCode() == ErrorCode.ERROR_CODE_REQUEST_BLANK) {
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
		int errorCode = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
		try {
			// Achieved figures are fetched only after the targets master returned 0 or 1005.
			errorCode = syncTargetsAndIncentivesMaster(toDate);
			if(errorCode == 0 || errorCode==ErrorCode.ERROR_CODE_DATA_NOT_EXIST){
				errorCode = syncTargetsAndIncentivesAchievedMaster(toDate);
				if(errorCode == 0 || errorCode==ErrorCode.ERROR_CODE_DATA_NOT_EXIST){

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







    int syncTargetsAndIncentivesMaster(String lastUpdateDate) throws Exception {
        Log.i("SyncManager", "syncTargetsAndIncentivesMaster::start");
        String xml = this.con.getTargetsIncentivesMasterXml(lastUpdateDate);
        Log.i("SyncManager", "syncTargetsAndIncentivesMaster::stop");
        return setTargetsAndIncentivesMaster(xml);
    }

    private int setTargetsAndIncentivesMaster(String xml) {
        Log.i("SyncManager", "setTargetsAndIncentivesMaster::start");
        int status = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
        try {
            SAXParser sp = SAXParserFactory.newInstance().newSAXParser();
            XMLReader xr = sp.getXMLReader();
            TargetIncentiveMasterHandler targetIncentiveMasterHandler = new TargetIncentiveMasterHandler();
            xr.setContentHandler(targetIncentiveMasterHandler);
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            xr.parse(is);
            ResponseStatus rstatus = targetIncentiveMasterHandler.getStatus();
            DBManager dbManager = this.app.getDbManager();
            if (rstatus.getStatusCode() == 0) {
                status = 0;
                List<TargetIncentiveMasterDAO> list = targetIncentiveMasterHandler.getTargetIncentiveMasterList();
                dbManager.deleteAllRowOfTargetIncentiveMaster();
                dbManager.insertIntoTargetsIncentivesMasterTable(list);
                status = 0;
            } else if (rstatus.getStatusCode() == ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
                dbManager.deleteAllRowOfTargetIncentiveMaster();
                status = rstatus.getStatusCode();
            } else {
                status = rstatus.getStatusCode();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        } catch (ParserConfigurationException e2) {
            e2.printStackTrace();
            Log.printStackTrack(e2);
        } catch (SAXException e3) {
            e3.printStackTrace();
            Log.printStackTrack(e3);
        } catch (Exception e4) {
            e4.printStackTrace();
            Log.printStackTrack(e4);
        }
        Log.i("SyncManager", "setTargetsAndIncentivesMaster::stop");
        return status;
    }

    //sync target and incentive achieved details
    int syncTargetsAndIncentivesAchievedMaster(String lastUpdateDate) throws Exception {
        Log.i("SyncManager", "syncTargetsAndIncentivesAchievedMaster::start");
        String xml = this.con.getTargetsIncentivesAchievedMasterXml(lastUpdateDate);
        Log.i("SyncManager", "syncTargetsAndIncentivesAchievedMaster::stop");
        return setTargetsAndIncentivesAchievedMaster(xml);
    }

    private int setTargetsAndIncentivesAchievedMaster(String xml) {
        Log.i("SyncManager", "setTargetsAndIncentivesAchievedMaster::start");
        int status = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
        try {
            SAXParser sp = SAXParserFactory.newInstance().newSAXParser();
            XMLReader xr = sp.getXMLReader();
            TargetIncentiveAchievedMasterHandler targetIncentiveAchievedMasterHandler = new TargetIncentiveAchievedMasterHandler();
            xr.setContentHandler(targetIncentiveAchievedMasterHandler);
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            xr.parse(is);
            ResponseStatus rstatus = targetIncentiveAchievedMasterHandler.getStatus();
            DBManager dbManager = this.app.getDbManager();
            if (rstatus.getStatusCode() == 0) {
                status = 0;
                List<TargetIncentiveAchievedMasterDAO> list = targetIncentiveAchievedMasterHandler.getTargetIncentiveAchievedMasterList();
                dbManager.deleteAllRowOfTargetIncentiveAchievedMaster();
                dbManager.insertIntoTargetsIncentivesAchievedMasterTable(list);
                status = 0;
            } else if (rstatus.getStatusCode() == ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
                dbManager.deleteAllRowOfTargetIncentiveAchievedMaster();
                status = rstatus.getStatusCode();
            } else {
                status = rstatus.getStatusCode();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        } catch (ParserConfigurationException e2) {
            e2.printStackTrace();
            Log.printStackTrack(e2);
        } catch (SAXException e3) {
            e3.printStackTrace();
            Log.printStackTrack(e3);
        } catch (Exception e4) {
            e4.printStackTrace();
            Log.printStackTrack(e4);
        }
        Log.i("SyncManager", "setTargetsAndIncentivesAchievedMaster::stop");
        return status;
    }

    // Get Stock
    int syncStock() throws Exception {
        Log.i("SyncManager", "syncStock::start");
        String xml = this.con.getStockDetails(this.app.getStockLastUpdateDate(), "1", this.dbMgr.getDistinctDistributorIdfor());
        Log.i("SyncManager", "syncStock::stop");
        return setStock(xml, "1");
    }

    private int setStock(String xml, String syncType) {
        Log.i("SyncManager", "setStock::start");
        int status = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
        try {
            SAXParser sp = SAXParserFactory.newInstance().newSAXParser();
            XMLReader xr = sp.getXMLReader();
            StockHandler stockHandler = new StockHandler();
            xr.setContentHandler(stockHandler);
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            xr.parse(is);
            ResponseStatus rstatus = stockHandler.getStatusCode();
            if (rstatus.getStatusCode() == 0) {
                status = 0;
                List<StockBean> mStockList = stockHandler.getStockList();
                DBManager dbManager = this.app.getDbManager();
                if (mStockList != null && mStockList.size() > 0) {
                    dbManager.deleteStock();
                    dbManager.insertIntoStockTable(mStockList);
                }
                status = 0;
            } else {
                status = rstatus.getStatusCode();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        } catch (ParserConfigurationException e2) {
            e2.printStackTrace();
            Log.printStackTrack(e2);
        } catch (SAXException e3) {
            e3.printStackTrace();
            Log.printStackTrack(e3);
        } catch (Exception e4) {
            e4.printStackTrace();
            Log.printStackTrack(e4);
        }
        Log.i("SyncManager", "setStock::stop");
        return status;
    }

    int syncMasterCategory() throws Exception {
        Log.i("SyncManager", "syncMasterCategory::start");
        String xml = this.con.getMasterCategory(this.app.getMasterCategoryLastUpdateDate(), "1");
        Log.i("SyncManager", "syncMasterCategory::stop");
        return setMasterStock(xml, "1");
    }

    private int setMasterStock(String xml, String syncType) {
        Log.i("SyncManager", "setMasterStock::start");
        int status = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
        try {
            SAXParser sp = SAXParserFactory.newInstance().newSAXParser();
            XMLReader xr = sp.getXMLReader();
            MasterCategoryHandler masterCategoryHandler = new MasterCategoryHandler();
            xr.setContentHandler(masterCategoryHandler);
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            xr.parse(is);
            ResponseStatus rstatus = masterCategoryHandler.getStatusCode();
            if (rstatus.getStatusCode() == 0) {
                status = 0;
                List<MasterCategoryMarginDao> mCatList = masterCategoryHandler.getMasterCategorykList();
                DBManager dbManager = this.app.getDbManager();
                dbManager.deleteAllRowOfCategoryMaster();
                if (mCatList != null && mCatList.size() > 0) {
                    dbManager.insertIntoMasterCategoryTable(mCatList);
                }
            } else if (rstatus.getStatusCode() == ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
                this.app.getDbManager().deleteAllRowOfCategoryMaster();
            } else {
                status = rstatus.getStatusCode();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        } catch (ParserConfigurationException e2) {
            e2.printStackTrace();
            Log.printStackTrack(e2);
        } catch (SAXException e3) {
            e3.printStackTrace();
            Log.printStackTrack(e3);
        } catch (Exception e4) {
            e4.printStackTrace();
            Log.printStackTrack(e4);
        }
        Log.i("SyncManager", "setMasterStock::stop");
        return status;
    }

    public int syncFileCategory() throws Exception {
        Log.i("SyncManager", "Sync File category:: start");
        String lastSync = PreferenceManager.getDefaultSharedPreferences(this.app).getString("lstupdateFileCategory", "");
        String xml = this.con.getFileCategory(lastSync);
        Log.i("SyncManager", "Sync File category:: end");
        return setFileCategoryMannual(xml);
    }

    private int setFileCategoryMannual(String xml) {
        Log.i("SyncManager", "setFileCategoryMannual::start");
        int status = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
        try {
            SAXParser sp = SAXParserFactory.newInstance().newSAXParser();
            XMLReader xr = sp.getXMLReader();
            FileCategoryHandler fileCatHandler = new FileCategoryHandler();
            xr.setContentHandler(fileCatHandler);
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            xr.parse(is);
            ResponseStatus rstatus = fileCatHandler.getStatus();
            if (rstatus.getStatusCode() == 0) {
                status = 0;
                ArrayList mArrayList = (ArrayList) fileCatHandler.getFileCategoryList();
                Log.i("SyncManager", "Sync File Category Downloaded: " + mArrayList.size());
                this.dbMgr.insertOrUpdateIntoFileCategory(mArrayList);
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.app).edit();
                editor.putString("lstupdateFileCategory", this.utility.getCurrentDate());
                editor.commit();
                status = 0;
            } else {
                status = rstatus.getStatusCode();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        } catch (ParserConfigurationException e2) {
            e2.printStackTrace();
            Log.printStackTrack(e2);
        } catch (SAXException e3) {
            e3.printStackTrace();
            Log.printStackTrack(e3);
        } catch (Exception e4) {
            e4.printStackTrace();
            Log.printStackTrack(e4);
        }
        Log.i("SyncManager", "setFileCategoryMannual::stop");
        return status;
    }

    public int syncFile() throws Exception {
        Log.i("SyncManager", "Sync File :: start");
        String lastSync = PreferenceManager.getDefaultSharedPreferences(this.app).getString("lstupdateFile", "");
        String xml = this.con.getFiles(lastSync);
        Log.i("SyncManager", "Sync File :: end");
        return setFileMannual(xml);
    }

    private int setFileMannual(String xml) {
        Log.i("SyncManager", "setFileMannual::start");
        int status = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
        try {
            SAXParser sp = SAXParserFactory.newInstance().newSAXParser();
            XMLReader xr = sp.getXMLReader();
            FileHandler fileHandler = new FileHandler();
            xr.setContentHandler(fileHandler);
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            xr.parse(is);
            ResponseStatus rstatus = fileHandler.getStatus();
            if (rstatus.getStatusCode() == 0) {
                status = 0;
                ArrayList<FileDAO> mArrayList = (ArrayList) fileHandler.getFileList();
                Log.i("SyncManager", "Sync File Downloaded: " + mArrayList.size());
                this.dbMgr.insertOrUpdateIntoFile(mArrayList);
                downloadFiles(mArrayList);
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.app).edit();
                editor.putString("lstupdateFile", this.utility.getCurrentDate());
                editor.commit();
                status = 0;
            } else {
                status = rstatus.getStatusCode();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        } catch (ParserConfigurationException e2) {
            e2.printStackTrace();
            Log.printStackTrack(e2);
        } catch (SAXException e3) {
            e3.printStackTrace();
            Log.printStackTrack(e3);
        } catch (Exception e4) {
            e4.printStackTrace();
            Log.printStackTrack(e4);
        }
        Log.i("SyncManager", "setFileMannual::stop");
        return status;
    }

    void downloadFiles(ArrayList<FileDAO> mList) {
        FileManager mFileManager = new FileManager(this.app);
        DownloadManager dManager = new DownloadManager(this.app);
        DBManager dbMgr = this.app.getDbManager();
        Iterator<FileDAO> iterator = mList.iterator();
        while (iterator.hasNext()) {
            FileDAO mPresentation = iterator.next();
            if (mPresentation.getLstUpdtSts().equalsIgnoreCase("New")) {
                String url = mPresentation.getFileUrl();
                boolean downloadStatus = true;
                if (!mFileManager.isPresentationExists(mPresentation.getFileName())) {
                    try {
                        InputStream mIS = dManager.getFileInputStream(url);
                        downloadStatus = mFileManager.saveFile(mIS, mPresentation.getFileName());
                    } catch (Exception e) {
                        Log.i("SyncManager", "File download error " + mPresentation.getFileName());
                        try {
                            mFileManager.deleteFile(mPresentation.getFileName());
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                        downloadStatus = false;
                    }
                } else {
                    Log.i("SyncManager", "Skipped File=" + mPresentation.getFileName());
                }
                if (downloadStatus) {
                    dbMgr.changeFileDownloadStatus(mPresentation.getFileId(), mPresentation.getSts(), mPresentation.getLstUpdtSts());
                    Log.i("SyncManager", "Downloaded File=" + url);
                }
            } else if (mPresentation.getSts().equalsIgnoreCase("D")) {
                try {
                    boolean flag = mFileManager.deleteFile(mPresentation.getFileName());
                    if (flag) {
                        dbMgr.changeFileDownloadStatus(mPresentation.getFileId(), mPresentation.getSts(), mPresentation.getLstUpdtSts());
                        Log.i("SyncManager", "Deleted Presentation=" + mPresentation.getFileName());
                    }
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        }
    }

    private int syncDailyAllownaceTable() {
        Log.i("SyncManager", "syncDailyTagTable::start");
        int status = 0;
        try {
            String lastUpdatedDate = this.sharedpref.getString("alwnclastUpdateddate", "");
            SharedPreferences.Editor editor = this.sharedpref.edit();
            status = synAllownaceTable(lastUpdatedDate);
            if (status == 0 || status == ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
                String currentDate = this.utility.getCurrentDate();
                editor.putString("alwnclastUpdateddate", currentDate);
                editor.commit();
            } else {
                return status;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        }
        Log.i("SyncManager", "syncDailyTagTable::stop");
        return status;
    }

    int synAllownaceTable(String lastUpdatedDate) throws Exception {
        Log.i("SyncManager", "synTagTable::start");
        String xml = this.con.getAllowanceTable(lastUpdatedDate);
        Log.i("SyncManager", "synTagTable::stop");
        return setAllowance(xml);
    }

    private int setAllowance(String xml) {
        Log.i("SyncManager", "setTag::start");
        int status = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
        try {
            SAXParser sp = SAXParserFactory.newInstance().newSAXParser();
            XMLReader xr = sp.getXMLReader();
            TagHandler tagHandler = new TagHandler();
            xr.setContentHandler(tagHandler);
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            xr.parse(is);
            ResponseStatus rstatus = tagHandler.getStatus();
            if (rstatus.getStatusCode() == 0) {
                status = 0;
                List<TagDAO> list = tagHandler.getTagList();
                DBManager dbManager = this.app.getDbManager();
                dbManager.insertIntoallownceTable(list);
            } else {
                status = rstatus.getStatusCode();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        } catch (ParserConfigurationException e2) {
            e2.printStackTrace();
            Log.printStackTrack(e2);
        } catch (SAXException e3) {
            e3.printStackTrace();
            Log.printStackTrack(e3);
        } catch (Exception e4) {
            e4.printStackTrace();
            Log.printStackTrack(e4);
        }
        Log.i("SyncManager", "setTag::stop");
        return status;
    }

    // Get Retailer Margins
    int syncRetailerMargins(List<String> mRetailerId) throws Exception {
        Log.i("SyncManager", "syncRetailerMarginsDetails::start");
        String retailerIds = "";
        for (int i = 0; i < mRetailerId.size(); i++) {
            if (i != mRetailerId.size() - 1) {
                retailerIds = retailerIds + mRetailerId.get(i) + ",";
            } else {
                retailerIds = retailerIds + mRetailerId.get(i);
            }
        }
        String xml = this.con.getRetailerMarginString(retailerIds, "1", this.app.getRetatilerMarginLastUpdateDate());
        Log.i("SyncManager", "syncRetailerMarginsDetails::stop");
        return setRetailerMargins(xml, "1");
    }

    private int setRetailerMargins(String xml, String syncType) {
        Log.i("SyncManager", "setRetailerMargins::start");
        int status = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
        try {
            SAXParser sp = SAXParserFactory.newInstance().newSAXParser();
            XMLReader xr = sp.getXMLReader();
            RetailerMarginHandler mRetailerMarginHandler = new RetailerMarginHandler();
            xr.setContentHandler(mRetailerMarginHandler);
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            xr.parse(is);
            ResponseStatus rstatus = mRetailerMarginHandler.getStatus();
            if (rstatus.getStatusCode() == 0) {
                status = 0;
                List mArrayList = mRetailerMarginHandler.getRetailerMarginList();
                Log.i("SyncManager", "Sync Retailer Downloaded: " + mArrayList.size());
                DBManager dbManager = this.app.getDbManager();
                dbManager.insertIntoRetailerMarginTable(mArrayList);
                Utility utility = new Utility(this.app);
                this.app.setRetailerMarginLastUpdateDate(utility.getCurrentDate());
                status = 0;
            } else {
                status = rstatus.getStatusCode();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        } catch (ParserConfigurationException e2) {
            e2.printStackTrace();
            Log.printStackTrack(e2);
        } catch (SAXException e3) {
            e3.printStackTrace();
            Log.printStackTrack(e3);
        } catch (Exception e4) {
            e4.printStackTrace();
            Log.printStackTrack(e4);
        }
        Log.i("SyncManager", "setRetailerMargins::stop");
        return status;
    }

    //GET RETAILER DUE AMOUNT
    int syncRetailerDueAmount() throws Exception {
        Log.i("SyncManager", "syncRetailerDueAmount::start");
        DBManager dbManager = this.app.getDbManager();
        String xml = this.con.getRetailerDueAmountDetails(this.app.getRetailerDueAmountLastUpdateDate(), "1", "" + dbManager.getRetailerIdList());
        Log.i("SyncManager", "syncRetailerDueAmount::stop");
        return setRetailerDueAmount(xml, "1");
    }

    private int setRetailerDueAmount(String xml, String syncType) {
        Log.i("SyncManager", "setStock::start");
        int status = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
        try {
            SAXParser sp = SAXParserFactory.newInstance().newSAXParser();
            XMLReader xr = sp.getXMLReader();
            RetailerDueAmountHandler retailerDueAmountHandler = new RetailerDueAmountHandler();
            xr.setContentHandler(retailerDueAmountHandler);
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            xr.parse(is);
            ResponseStatus rstatus = retailerDueAmountHandler.getStatusCode();
            if (rstatus.getStatusCode() == 0) {
                status = 0;
                List<RetailerDueAmountDao> mRetailerDueAmountList = retailerDueAmountHandler.getmRetailerDueAmountListList();
                DBManager dbManager = this.app.getDbManager();
                if (mRetailerDueAmountList != null && mRetailerDueAmountList.size() > 0) {
                    dbManager.insertIntoRetailerDueAmountTable(mRetailerDueAmountList);
                }
                status = 0;
            } else {
                status = rstatus.getStatusCode();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        } catch (ParserConfigurationException e2) {
            e2.printStackTrace();
            Log.printStackTrack(e2);
        } catch (SAXException e3) {
            e3.printStackTrace();
            Log.printStackTrack(e3);
        } catch (Exception e4) {
            e4.printStackTrace();
            Log.printStackTrack(e4);
        }
        Log.i("SyncManager", "setStock::stop");
        return status;
    }

    public int syncAllowanclistData(String date, String syncType) throws Exception {
        Log.i("SyncManager", "syncAllowanclistData::start");
        int dailyAllowance;
        try {
            dailyAllowance = syncAllowancMaster(date, syncType);
            if (!(dailyAllowance == 0 || dailyAllowance == ErrorCode.ERROR_CODE_DATA_NOT_EXIST)) {
                return dailyAllowance;
            }
        } catch (Exception e) {
            Log.e("SyncManager.java :: syncAllowanclistData() :: ", e.toString());
            dailyAllowance = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
        }
        Log.i("SyncManager", "syncAllowanclistData::stop");
        return dailyAllowance;
    }


	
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
		int status = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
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
		int status = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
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
		int status = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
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
				else if(statusCode.getStatusCode() == ErrorCode.ERROR_CODE_INVALID_SESSION ||
						statusCode.getStatusCode() == ErrorCode.ERROR_CODE_REQUEST_BLANK)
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
				else if(statusCode.getStatusCode() == ErrorCode.ERROR_CODE_INVALID_SESSION ||
						statusCode.getStatusCode() == ErrorCode.ERROR_CODE_REQUEST_BLANK)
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
				else if (status.getStatusCode() == ErrorCode.ERROR_CODE_INVALID_SESSION||
						status.getStatusCode() == ErrorCode.ERROR_CODE_REQUEST_BLANK)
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
				if (status.getStatusCode() == DUPLICATE_ENTRY) {
					dbMgr.deleteBatteryLevelBybatteryLevelId(batteryLevel
							.getBatteryLevelId());
				} else if (status.getStatusCode() == ErrorCode.ERROR_CODE_INVALID_SESSION) {
					return status.getStatusCode();
				}
				else if (status.getStatusCode() == ErrorCode.ERROR_CODE_REQUEST_BLANK) {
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
		int status = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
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
		int status = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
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
				if (status.getStatusCode() == DUPLICATE_ENTRY) {
					dbMgr.deleteLocationServiceStatusByLocationServiceStatusId(locationServiceStatus
							.getLocationServiceStatusId());
				} else if (status.getStatusCode() == ErrorCode.ERROR_CODE_INVALID_SESSION) {
					return status.getStatusCode();
				}
				else if (status.getStatusCode() == ErrorCode.ERROR_CODE_REQUEST_BLANK) {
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

/**
 * Pulls master lists from the server into the local tables and uploads locally created entries.
 * The sync methods use the con field and report the server status code. The send methods build
 * their own Connection from app and always return 0.
 */


	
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
		int statusCode = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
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
					
				} else if (status.getStatusCode() == DUPLICATE_ENTRY) {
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
		int statusCode = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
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

				} else if (status.getStatusCode() == DUPLICATE_ENTRY) {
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
		int statusCode = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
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
				} else if (status.getStatusCode() == DUPLICATE_ENTRY) {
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
				} else if (status.getStatusCode() == DUPLICATE_ENTRY) {
					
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
		int statusCode = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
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
					
				} else if (status.getStatusCode() == DUPLICATE_ENTRY) {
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


/**
 * Pulls master lists (campaigns, campaign elements, retailer segments, survey questions) from the
 * server into local tables, and pushes locally stored posts and visibility elements up. Status 0
 * means success, 1007 is returned when a response cannot be read or parsed, and any other nonzero
 * code is passed through from the server response.
 */


	/**
	 * Must be set before any sync or fetch method runs, since those methods call it directly. The
	 * send methods build their own Connection from app instead.
	 */
	Connection con;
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
			status_code = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			status_code = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			status_code = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			status_code = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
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
					} else if(response.getStatusCode() == DUPLICATE_ENTRY) {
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
			status_code =  ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			status_code =  ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			status_code =  ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			status_code =  ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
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
			status_code = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			status_code = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			status_code = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			status_code = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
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
					
					}else if(response.getStatusCode() == DUPLICATE_ENTRY){
						
						dbMgr.deleteVisibilityElementByVisibilityId(visibilityElementDaoList.get(index).getVisibilityElementId());
						dbMgr.deleteElementPhotoByVisibilityElementId(visibilityElementDaoList.get(index).getVisibilityElementId());
						
					}else if(response.getStatusCode() == ErrorCode.ERROR_CODE_INVALID_SESSION || response.getStatusCode() == ErrorCode.ERROR_CODE_REQUEST_BLANK){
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
			status_code = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			status_code = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			status_code = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			status_code = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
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
			status_code = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			status_code = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			status_code = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			status_code = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
		}
		Log.i("SyncManager", "setSurveyQuestions::stop");
		return status_code;
	}


/**
 * Pulls master and report data from the server, parses each XML response with SAX, and replaces
 * the matching local tables; it also pushes pending local records and clears them once the server
 * accepts them.
 */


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
				} else if (status.getStatusCode() == DUPLICATE_ENTRY) {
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
		int status = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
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
		int status = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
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
		int status = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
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
		int status = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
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
				} else if (status.getStatusCode() == DUPLICATE_ENTRY) {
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
		int status = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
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
			} else if (statuss.getStatusCode() == ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
				// no report on the server: clear the local copy
				status = ErrorCode.ERROR_CODE_DATA_NOT_EXIST;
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


/**
 * Pulls report data through con, parses the XML with a SAX handler, and stores the result in dbMgr
 * tables or on app. Each setter returns 0 on success, 1005 when the response carries that status,
 * 1007 when parsing fails, or else the response's own status code.
 */




	private int setPJPAdherenceReport(String strResponse) {

		Log.i("SyncManager", "setPJPAdherenceReport::start");
		InputSource is;
		SAXParserFactory spf = null;
		SAXParser sp = null;
		XMLReader xr = null;
		PjpAdherenceHandler pjpAdherenceHandler;
		int errorCode = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN; // kept when the response cannot be parsed
		try {
			spf = SAXParserFactory.newInstance();
			sp = spf.newSAXParser();
			xr = sp.getXMLReader();

			// A new handler is created on every call, so the list and status from an earlier
			// response are never carried over.
			pjpAdherenceHandler = new PjpAdherenceHandler();
			xr.setContentHandler(pjpAdherenceHandler);
			// External entities in the response are not resolved
			xr.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			is = new InputSource();
			// A null response makes the StringReader constructor throw NullPointerException. The
			// last catch absorbs it, so the method returns the initial code (1007 here) instead of
			// throwing.
			is.setCharacterStream(new StringReader(strResponse));
			xr.parse(is);
			// The status is read only after a full parse. A parse exception skips it and leaves
			// errorCode at its initial value.
			ResponseStatus status = pjpAdherenceHandler.getStatusCode();
			if (status.getStatusCode() == 0) {
				errorCode = 0; // /no error
				List<PjpAdherenceDao> lPjpAdherenceDao = pjpAdherenceHandler
						.getPJPAdherenceList();
				// The delete runs even when the list is null or empty, so a successful response
				// with no rows leaves the table empty rather than keeping old rows.
				dbMgr.deleteAllRowOfMasterPJPScore();
				if (lPjpAdherenceDao != null && lPjpAdherenceDao.size() > 0)
					dbMgr.insertIntoMasterPJPScore(lPjpAdherenceDao);
			} else if (status.getStatusCode() == ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
				// status 1005: clear the stored scores
				errorCode = ErrorCode.ERROR_CODE_DATA_NOT_EXIST;
				dbMgr.deleteAllRowOfMasterPJPScore();
			} else {
				// Any other status leaves the stored rows untouched and passes the code through to
				// the caller unchanged.
				errorCode = status.getStatusCode();
			}
		} catch (IOException iEx) {
			iEx.printStackTrace();
			Log.printStackTrack(iEx);
		} catch (ParserConfigurationException pcEx) {
			pcEx.printStackTrace();
			Log.printStackTrack(pcEx);
		} catch (SAXException sEx) {
			sEx.printStackTrace();
			Log.printStackTrack(sEx);
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);
		}
		Log.i("SyncManager", "setPJPAdherenceReport::stop");
		return errorCode;

	}

	/**
	 * Exceptions from the network call propagate to the caller. Parse and storage exceptions are
	 * caught inside setCampaignReport and turned into a return code.
	 */
	public int syncCampaignReport() throws Exception {
		Log.i("SyncManager", "syncCampaignReport::start");
		String response = con.getCampaignReport();
		Log.i("SyncManager", "syncCampaignReport::stop");
		return setCampaignReport(response);

	}

	private int setCampaignReport(String strResponse) {

		Log.i("SyncManager", "setCampaignReport::start");

		InputSource is;
		SAXParserFactory spf = null;
		SAXParser sp = null;
		XMLReader xr = null;
		CampaignReportHandler campaignReportHandler;
		int errorCode = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN; // kept when the response cannot be parsed
		try {
			spf = SAXParserFactory.newInstance();
			sp = spf.newSAXParser();
			xr = sp.getXMLReader();

			campaignReportHandler = new CampaignReportHandler();
			xr.setContentHandler(campaignReportHandler);
			// External entities in the response are not resolved
			xr.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			is = new InputSource();
			is.setCharacterStream(new StringReader(strResponse));
			xr.parse(is);
			ResponseStatus status = campaignReportHandler.getStatusCode();
			if (status.getStatusCode() == 0) {
				errorCode = 0; // /no error
				List<CampaignReportDao> lCampaignReportDao = campaignReportHandler
						.getCampaignReportList();
				dbMgr.deleteAllRowOfMasterCampaignReport();
				if (lCampaignReportDao != null && lCampaignReportDao.size() > 0)
					dbMgr.insertIntoMasterCampaignReport(lCampaignReportDao);
			} else if (status.getStatusCode() == ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
				// status 1005: clear the stored report
				errorCode = ErrorCode.ERROR_CODE_DATA_NOT_EXIST;
				dbMgr.deleteAllRowOfMasterCampaignReport();
			} else {
				errorCode = status.getStatusCode();
			}
		} catch (IOException iEx) {
			iEx.printStackTrace();
			Log.printStackTrack(iEx);
		} catch (ParserConfigurationException pcEx) {
			pcEx.printStackTrace();
			Log.printStackTrack(pcEx);
		} catch (SAXException sEx) {
			sEx.printStackTrace();
			Log.printStackTrack(sEx);
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);
		}
		Log.i("SyncManager", "setCampaignReport::stop");
		return errorCode;
	}

	/**
	 * Exceptions from the network call propagate. Everything after that is reported through the
	 * return code.
	 */
	public int syncCoverageReport() throws Exception {
		Log.i("SyncManager", "syncCoverageReport::start");
		String strResponse = con.getCoverageReport();
		Log.i("SyncManager", "syncCoverageReport::stop");
		return setCoverageReport(strResponse);
	}

	private int setCoverageReport(String strResponse) {

		Log.i("SyncManager", "setCoverageReport::start");
		InputSource is;
		SAXParserFactory spf = null;
		SAXParser sp = null;
		XMLReader xr = null;
		CoverageReportHandler coverageReportHandler;
		int errorCode = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN; // kept when the response cannot be parsed
		try {
			spf = SAXParserFactory.newInstance();
			sp = spf.newSAXParser();
			xr = sp.getXMLReader();

			coverageReportHandler = new CoverageReportHandler();
			xr.setContentHandler(coverageReportHandler);
			// External entities in the response are not resolved
			xr.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			is = new InputSource();
			is.setCharacterStream(new StringReader(strResponse));
			xr.parse(is);
			ResponseStatus status = coverageReportHandler.getStatusCode();
			if (status.getStatusCode() == 0) {
				errorCode = 0; // /no error
				List<CoverageReportDao> lCoverageReportDao = coverageReportHandler
						.getCoverageReportList();
				// Delete comes before insert so the table holds only this response's rows and
				// never a mix with earlier ones.
				dbMgr.deleteAllRowOfMasterCoverageReport();
				if (lCoverageReportDao != null && lCoverageReportDao.size() > 0)
					dbMgr.insertIntoMasterCoverageReport(lCoverageReportDao);
			} else if (status.getStatusCode() == ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
				// status 1005: clear the stored report
				errorCode = ErrorCode.ERROR_CODE_DATA_NOT_EXIST;
				dbMgr.deleteAllRowOfMasterCoverageReport();
			} else {
				errorCode = status.getStatusCode();
			}
		} catch (IOException iEx) {
			iEx.printStackTrace();
			Log.printStackTrack(iEx);
		} catch (ParserConfigurationException pcEx) {
			pcEx.printStackTrace();
			Log.printStackTrack(pcEx);
		} catch (SAXException sEx) {
			sEx.printStackTrace();
			Log.printStackTrack(sEx);
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);
		}
		Log.i("SyncManager", "setCoverageReport::stop");
		return errorCode;
	}

	/**
	 * Exceptions from the network call propagate. A response that arrives is always accepted with
	 * code 0.
	 */
	public int syncAttendanceReport() throws Exception {
		Log.i("SyncManager", "syncAttendanceReport::start");
		String response = con.getAttendanceReport();
		Log.i("SyncManager", "syncAttendanceReport::stop");
		return setAttendanceReport(response);
	}

	private int setAttendanceReport(String strResponse) {
		Log.i("SyncManager", "setAttendanceReport::start");
		// The raw response is stored without parsing, so this always reports 0 whatever the
		// content.
		app.setAttendanceReport(strResponse);
		Log.i("SyncManager", "setAttendanceReport::stop");
		return 0;
	}

	/**
	 * Exceptions from the network call propagate. Parse and storage exceptions become the return
	 * code.
	 */
	public int syncVisitDeviation() throws Exception {
		Log.i("SyncManager", "syncVisitDeviation::start");
		String strResponse = con.getVisitDeviation();
		Log.i("SyncManager", "syncVisitDeviation::stop");
		return setVisitDeviation(strResponse);
	}

	private int setVisitDeviation(String strResponse) {

		Log.i("SyncManager", "setVisitDeviation::start");
		InputSource is;
		SAXParserFactory spf = null;
		SAXParser sp = null;
		XMLReader xr = null;
		VisitDeviationHandler visitDeviationHandler;
		int errorCode = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN; // kept when the response cannot be parsed
		try {
			spf = SAXParserFactory.newInstance();
			sp = spf.newSAXParser();
			xr = sp.getXMLReader();

			visitDeviationHandler = new VisitDeviationHandler();
			xr.setContentHandler(visitDeviationHandler);
			// External entities in the response are not resolved
			xr.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			is = new InputSource();
			is.setCharacterStream(new StringReader(strResponse));
			xr.parse(is);
			ResponseStatus status = visitDeviationHandler.getStatusCode();
			if (status.getStatusCode() == 0) {
				errorCode = 0; // /no error
				List<PjpDeviationDao> lVisitDeviationDao = visitDeviationHandler
						.getVisitDeviationList();
				// Same delete-then-insert order as the other tables, so the table holds only the
				// latest deviations.
				dbMgr.deleteAllRowOfMasterPjpDeviationVisitTable();
				if (lVisitDeviationDao != null && lVisitDeviationDao.size() > 0)
					dbMgr.insertIntoMasterPjpDeviationVisitTable(lVisitDeviationDao);
			} else if (status.getStatusCode() == ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
				// status 1005: clear the stored deviations
				errorCode = ErrorCode.ERROR_CODE_DATA_NOT_EXIST;
				dbMgr.deleteAllRowOfMasterPjpDeviationVisitTable();
			} else {
				errorCode = status.getStatusCode();
			}
		} catch (IOException iEx) {
			iEx.printStackTrace();
			Log.printStackTrack(iEx);
		} catch (ParserConfigurationException pcEx) {
			pcEx.printStackTrace();
			Log.printStackTrack(pcEx);
		} catch (SAXException sEx) {
			sEx.printStackTrace();
			Log.printStackTrack(sEx);
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);
		}

		Log.i("SyncManager", "setVisitDeviation::stop");
		return errorCode;
	}

	/**
	 * Exceptions from the network call propagate. Parse failures are folded into a 0 return by
	 * setDsmSummaryReport.
	 */
	public int syncDsmSummaryReport() throws Exception {
		Log.i("SyncManager", "syncDsmSummaryReport::start");
		String dsmSummaryReport = con.getDsmSummaryReport();
		Log.i("SyncManager", "syncDsmSummaryReport::stop");
		return setDsmSummaryReport(dsmSummaryReport);
	}

	private int setDsmSummaryReport(String strResponse) {

		Log.i("SyncManager", "setDsmSummaryReport::start");

		InputSource is;
		SAXParserFactory spf = null;
		SAXParser sp = null;
		XMLReader xr = null;
		DSMSummaryReportHandler dsmSummaryReportHandler;
		// Because this starts at 0, callers cannot tell a parse failure from a successful sync for
		// this report.
		int errorCode = 0; // a response that cannot be parsed is not reported as an error
		try {
			spf = SAXParserFactory.newInstance();
			sp = spf.newSAXParser();
			xr = sp.getXMLReader();

			dsmSummaryReportHandler = new DSMSummaryReportHandler();
			xr.setContentHandler(dsmSummaryReportHandler);
			// External entities in the response are not resolved
			xr.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			is = new InputSource();
			is.setCharacterStream(new StringReader(strResponse));
			xr.parse(is);
			ResponseStatus status = dsmSummaryReportHandler.getStatusCode();
			if (status.getStatusCode() == 0) {
				errorCode = 0; // /no error
				List<DsmSummaryDao> lDsmSummaryDao = dsmSummaryReportHandler
						.getDsmSummaryList();
				// On status 0 with an empty list the three percentages keep their earlier values.
				// Only a 1005 status clears them, unlike the tables, which are emptied on any
				// status 0.
				if (lDsmSummaryDao != null && lDsmSummaryDao.size() > 0) {
					// Only the first element is used. Any further rows in the response are
					// ignored.
					app.setMgbPercentage(lDsmSummaryDao.get(0).getMgbPercentage());
					app.setCoveragePercentage(lDsmSummaryDao.get(0).getCoveragePercentage());
					app.setPjpPercentage(lDsmSummaryDao.get(0).getPjpPercentage());
				}
			} else if (status.getStatusCode() == ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
				// status 1005: clear the stored percentages
				errorCode = ErrorCode.ERROR_CODE_DATA_NOT_EXIST;
				app.setMgbPercentage("");
				app.setCoveragePercentage("");
				app.setPjpPercentage("");
			} else {
				errorCode = status.getStatusCode();
			}
		} catch (IOException iEx) {
			iEx.printStackTrace();
			Log.printStackTrack(iEx);
		} catch (ParserConfigurationException pcEx) {
			pcEx.printStackTrace();
			Log.printStackTrack(pcEx);
		} catch (SAXException sEx) {
			sEx.printStackTrace();
			Log.printStackTrack(sEx);
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);
		}
		Log.i("SyncManager", "setDsmSummaryReport::stop");
		return errorCode;
	}

	/**
	 * Package-private, unlike the other sync methods. Exceptions from the network call propagate
	 * to the caller.
	 */
	int syncComplaintMaster() throws Exception {
		Log.i("SyncManager", "syncComplaintMaster::start");

		String response = con.getComplaintTypeMaster();

		Log.i("SyncManager", "syncComplaintMaster::stop");
		return setComplaintMaster(response);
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
		int statusCode = ErrorCode.ERROR_CODE_DATA_NOT_EXIST;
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
			} else if (stat.getStatusCode() == ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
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
					} else if (stat.getStatusCode() == DUPLICATE_ENTRY) {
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
					} else if (stat.getStatusCode() == DUPLICATE_ENTRY) {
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
		int statusCode = ErrorCode.ERROR_CODE_DATA_NOT_EXIST;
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

			else if (stat.getStatusCode() == ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {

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
			statusCode = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			statusCode = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
			e.printStackTrace();
			Log.printStackTrack(e);

		} catch (SAXException e) {
			statusCode = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
			e.printStackTrace();
			Log.printStackTrack(e);

		} catch (Exception e) {
			statusCode = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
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
		int statusCode = ErrorCode.ERROR_CODE_DATA_NOT_EXIST;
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
			} else if (stat.getStatusCode() == ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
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
			statusCode = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			statusCode = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			statusCode = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			statusCode = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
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
		int statusCode = ErrorCode.ERROR_CODE_DATA_NOT_EXIST;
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

			else if (stat.getStatusCode() == ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {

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
			statusCode = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			statusCode = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
			e.printStackTrace();
			Log.printStackTrack(e);

		} catch (SAXException e) {
			statusCode = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
			e.printStackTrace();
			Log.printStackTrack(e);

		} catch (Exception e) {
			statusCode = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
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
			} else if (stat.getStatusCode() == ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
				// Not wrapped like the other lists, so a delete failure goes to the outer catch.
				// Either way a server 1005 is returned as 1007 here, not passed through.
				dbMgr.deleteAllRowOfTableVisibilityDetails();
				// no data to load
				statusCode = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
			} else { // any other status code is passed on
				statusCode = stat.getStatusCode();
			}

		} catch (IOException e) {
			statusCode = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			statusCode = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			statusCode = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			statusCode = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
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


/**
 * Pulls master and history lists from the server into local tables and pushes locally captured
 * records up. app, dbMgr and con are set by initialize, which must run before any call.
 */


    private int setMasterSignageType(String xml) {
        Log.i("SyncManager", "setMasterSignageType::start");
        // Returned unchanged when anything below throws. That includes a null xml, which
        // StringReader rejects, and a parser that refuses the feature settings. Any other nonzero
        // status is passed back as is.
        int res = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // Server responses must not pull in external entities
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            SignageTypeHandler ctHandler = new SignageTypeHandler();
            xr.setContentHandler(ctHandler);
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            xr.parse(is);
            ResponseStatus responseStatus = ctHandler.getStatusCode();
            int status = responseStatus.getStatusCode();
            if (status == 0) {
                res = 0;
                List<SignageTypeDao> masterSignageTypeList = ctHandler
                        .getMasterSignageTypeList();
                // Status 0 replaces the whole table. Rows are deleted even when the list is null
                // or empty, so an empty server answer leaves no signage types locally. res is
                // already 0 here, so a failure in the delete or the insert is caught below and
                // still reports 0.
                dbMgr.deleteAllRowOfMasterSignageType();
                if(masterSignageTypeList != null && masterSignageTypeList.size()>0) {
                    dbMgr.insertIntoMasterSignageType(masterSignageTypeList);
                }
            } else if(status == ErrorCode.ERROR_CODE_DATA_NOT_EXIST){
                // 1005 also empties the table, but res is left at 1007. The caller gets the same
                // value as for an unreadable response.
                dbMgr.deleteAllRowOfMasterSignageType();
            } else {
                res = status;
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
        Log.i("SyncManager", "setMasterSignageType::stop");
        return res;
    }

    /**
     * Download errors from con are not caught here and reach the caller as exceptions. Only parse
     * and store errors inside setMasterCompany become a status code. The stop log marks the end of
     * the download, not of parsing.
     */
    int syncMasterCompany() throws Exception {
        Log.i("SyncManager", "syncMasterCompany::start");
        String xml;
        xml = con.getMasterCompany();
        Log.i("SyncManager", "syncMasterCompany::stop");
        return setMasterCompany(xml);
    }

    /**
     * Same contract as setMasterSignageType. 0 means the company table now mirrors the server
     * list, 1007 means the response could not be parsed or was 1005, and any other code comes from
     * the server.
     */
    private int setMasterCompany(String xml) {
        Log.i("SyncManager", "setMasterCompany::start");
        int res = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // Server responses must not pull in external entities
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            CompanyMasterHandler ctHandler = new CompanyMasterHandler();
            xr.setContentHandler(ctHandler);
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            xr.parse(is);
            ResponseStatus responseStatus = ctHandler.getStatusCode();
            int status = responseStatus.getStatusCode();
            if (status == 0) {
                res = 0;
                List<CompanyMasterDao> masterCompanyList = ctHandler.getMasterCompanyList();
                // The table is cleared before the null and empty check, so an empty list from the
                // server leaves it empty.
                dbMgr.deleteAllRowOfMasterCompany();
                if (masterCompanyList != null && masterCompanyList.size() > 0) {
                    dbMgr.insertIntoMasterCompany(masterCompanyList);
                }
            } else if(status == ErrorCode.ERROR_CODE_DATA_NOT_EXIST){
                // As for signage types, 1005 clears the table but the method returns 1007.
                dbMgr.deleteAllRowOfMasterCompany();
            } else {
                res = status;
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
        Log.i("SyncManager", "setMasterCompany::stop");
        return res;
    }

    /**
     * Uploads each tie-up owner header with its detail rows, one request per header, and stores
     * the server id returned for it.
     */
    private int sendTieUpOwnerDetails() {
        Log.i("SyncManager", "sendTieUpOwnerDetails ::start");
        try {
            List<TieUpOwnerDao> tulst = dbMgr.getTieUpOwnerDetailData();
            // One exception anywhere in this loop ends the whole batch. Later records are not sent
            // in this call, and the method still returns 0.
            for (int i = 0; i < tulst.size(); i++) {
                List tulst1 = dbMgr
                        .getTieUpOwnerDetailsData(tulst.get(i).getTieUpOwnerLocalId());
                // Headers with no detail rows are skipped and never sent.
                if (tulst1.size() != 0) {
                    TieUpOwnerVisibilityXmlSerializer serializer = new TieUpOwnerVisibilityXmlSerializer();
                    String xml = serializer.writeUsingXMLSerializer(tulst.get(i), tulst1);
                    Log.d("Tie Up Owner Sending xml", "" + xml);
                    Log.d("Tie Up Owner Details Size", "" + tulst1.size());
                    // This local con shadows the field. Each record gets its own Connection built
                    // from app, and the send methods never use or change the field.
                    Connection con = new Connection(app);
                    String responseXml = con.sendTieUpOwnerAndGetResponse(xml);
                    Log.d("Tie Up Owner response xml", "" + responseXml);

                    SAXParserFactory spf = SAXParserFactory.newInstance();
                    // Server responses must not pull in external entities
                    spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    SAXParser sp = spf.newSAXParser();
                    XMLReader xr = sp.getXMLReader();
                    OrderIdHandler ctHandler = new OrderIdHandler();
                    xr.setContentHandler(ctHandler);
                    InputSource is = new InputSource();
                    // A null response makes StringReader throw, which ends the batch through the
                    // outer catch.
                    is.setCharacterStream(new StringReader(responseXml));
                    xr.parse(is);
                    ResponseStatus responseStatus = ctHandler.getStatus();
                    // Only status 0 writes the server id back. Any other status leaves the local
                    // record without one, and the loop moves on to the next header.
                    if (responseStatus.getStatusCode() == 0) {
                        String orderId = ctHandler.getServerOrderId();
                        dbMgr.updateTieUpOwnerServerId(tulst.get(i)
                                .getTieUpOwnerLocalId(), orderId);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        }
        Log.i("SyncManager", "sendTieUpOwnerDetails ::stop");
        // Always 0, whether every record was sent, some were refused or the loop aborted. The
        // return value cannot tell these apart.
        return 0;
    }

    /**
     * Uploads each asset header with its detail rows, one request per header, and stores the
     * returned server id against the local id.
     */
    private int sendAssetDetails() {
        Log.i("SyncManager", "sendAssetDetails::start");
        try {
            List<AssetDao> asstlst = dbMgr.getAssetDetailData();
            for (int i = 0; i < asstlst.size(); i++) {
                List assetlst1 = dbMgr
                        .getAssetDetailsData(asstlst.get(i).getAssetLocalId());
                if (assetlst1.size() != 0) {
                    AssetVisibilityDetailXMLSerializer serializer = new AssetVisibilityDetailXMLSerializer();
                    String xml = serializer.writeUsingXMLSerializer(asstlst.get(i), assetlst1);
                    Log.d("Asset Sending xml", "" + xml);
                    Log.d("Asset Details Size", "" + assetlst1.size());
                    Connection con = new Connection(app);
                    String responseXml = con.sendAssetAndGetResponse(xml);
                    Log.d("Asset response xml", "" + responseXml);

                    SAXParserFactory spf = SAXParserFactory.newInstance();
                    // Server responses must not pull in external entities
                    spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    SAXParser sp = spf.newSAXParser();
                    XMLReader xr = sp.getXMLReader();
                    OrderIdHandler ctHandler = new OrderIdHandler();
                    xr.setContentHandler(ctHandler);
                    InputSource is = new InputSource();
                    is.setCharacterStream(new StringReader(responseXml));
                    xr.parse(is);
                    ResponseStatus responseStatus = ctHandler.getStatus();
                    if (responseStatus.getStatusCode() == 0) {
                        String orderId = ctHandler.getServerOrderId();
                        dbMgr.updateAssetServerId(asstlst.get(i).getAssetLocalId(), orderId);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        }
        Log.i("SyncManager", "sendAssetDetails::stop");
        return 0;
    }

    /**
     * Uploads each signage header with its item rows, one request per header, and stores the
     * returned server id against the local id.
     */
    private int sendSignageDetails() {
        Log.i("SyncManager", "sendSignageDetails::start");
        try {
            List signageList = dbMgr.getSignageDetailData();
            for (int i = 0; i < signageList.size(); i++) {
                // The list is raw, so every element must be a SignageDao. Otherwise the cast
                // throws and ends the batch.
                List<ItemBean> itemList = dbMgr.getSignageDetailsData(((SignageDao) signageList.get(i))
                        .getSignageLocalId());
                if (itemList.size() != 0) {
                    SignageVisibilityDetailXmlSerializer serializer = new SignageVisibilityDetailXmlSerializer();
                    String xml = serializer.writeUsingXMLSerializer((SignageDao) signageList.get(i), itemList);
                    Log.d("Signage Sending xml", "" + xml);
                    Log.d("Signage Details Size", "" + signageList.size());
                    Connection con = new Connection(app);
                    String responseXml = con.sendSignageAndGetResponse(xml);
                    Log.d("Signage response xml", "" + responseXml);

                    SAXParserFactory spf = SAXParserFactory.newInstance();
                    // Server responses must not pull in external entities
                    spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    SAXParser sp = spf.newSAXParser();
                    XMLReader xr = sp.getXMLReader();
                    OrderIdHandler ctHandler = new OrderIdHandler();
                    xr.setContentHandler(ctHandler);
                    InputSource is = new InputSource();
                    is.setCharacterStream(new StringReader(responseXml));
                    xr.parse(is);
                    ResponseStatus responseStatus = ctHandler.getStatus();
                    if (responseStatus.getStatusCode() == 0) {
                        String orderId = ctHandler.getServerOrderId();
                        dbMgr.updateSignageServerId(((SignageDao) signageList.get(i)).getSignageLocalId(),
                                orderId);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        }
        Log.i("SyncManager", "sendSignageDetails::stop");
        return 0;
    }

    /**
     * Uploads each brand shop header with its detail rows, one request per header, and stores the
     * returned server id against the local id.
     */
    private int sendBrandShopDetails() {
        Log.i("SyncManager", "sendBrandShopDetails::start");
        try {
            List<BrandShopDao> bslst = dbMgr.getBrandShopDetailData();
            for (int i = 0; i < bslst.size(); i++) {
                List blst1 = dbMgr
                        .getBrandShopDetailsData(bslst.get(i).getBrandShopLocalId());
                if (blst1.size() != 0) {
                    BrandShopVisibilityXmlSerializer serializer = new BrandShopVisibilityXmlSerializer();
                    String xml = serializer.writeUsingXMLSerializer(bslst.get(i), blst1);
                    Log.d("Brand Shop Sending xml", "" + xml);
                    // The logged size is the detail count for this header, not the number of
                    // headers.
                    Log.d("Brand Shop Details Size", "" + blst1.size());
                    Connection con = new Connection(app);
                    String responseXml = con.sendBrandShopAndGetResponse(xml);
                    Log.d("Brand Shop response xml", "" + responseXml);

                    SAXParserFactory spf = SAXParserFactory.newInstance();
                    // Server responses must not pull in external entities
                    spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    SAXParser sp = spf.newSAXParser();
                    XMLReader xr = sp.getXMLReader();
                    OrderIdHandler ctHandler = new OrderIdHandler();
                    xr.setContentHandler(ctHandler);
                    InputSource is = new InputSource();
                    is.setCharacterStream(new StringReader(responseXml));
                    xr.parse(is);
                    ResponseStatus responseStatus = ctHandler.getStatus();
                    if (responseStatus.getStatusCode() == 0) {
                        String orderId = ctHandler.getServerOrderId();
                        dbMgr.updateBrandShopServerId(bslst.get(i).getBrandShopLocalId(), orderId);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        }
        Log.i("SyncManager", "sendBrandShopDetails::stop");
        return 0;
    }

    /**
     * Download failures propagate as exceptions. Parse and store outcomes come back as the code
     * from setTieUpOwnerHistory.
     */
    int syncTieUpOwnerHistory() throws Exception {
        Log.i("SyncManager", "syncTieUpOwnerHistory::start");
        String xml = con.getTieUpHistory();
        Log.i("SyncManager", "syncTieUpOwnerHistory::stop");
        return setTieUpOwnerHistory(xml);
    }

    /**
     * On status 0, replaces both tie-up owner history tables with the server's lists. The header
     * list goes into one table and the detail list into the other.
     */
    private int setTieUpOwnerHistory(String xml) {
        Log.i("SyncManager", "setTieUpOwnerHistory::start");
        // Stays 1007 only when parsing fails; errors while storing keep 0
        int res = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // Server responses must not pull in external entities
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            TieUpOwnerHistoryHandler ctHandler = new TieUpOwnerHistoryHandler();
            xr.setContentHandler(ctHandler);
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            xr.parse(is);
            ResponseStatus responseStatus = ctHandler.getStatus();
            if (responseStatus.getStatusCode() == 0) {
                res = 0;
                List<TieUpOwnerDao> tulst = ctHandler.getOrderHistoryList();
                List<CompanyMasterDao> tulst1 = ctHandler.getOrderDetailsHistoryList();
                // Header history is cleared and refilled before the detail history. If anything
                // throws in between, the detail table keeps its old rows while the header table
                // already holds the new ones.
                dbMgr.deleteAllRowOfTieUpOwnerTableHistory();
                // Both lists must be non-null. There is no null check here, and a null list would
                // throw after the delete above has already run.
                for (int i = 0; i < tulst.size(); i++) {
                    dbMgr.insertIntoTieUpOwnerHisToryTable(tulst.get(i));
                }
                dbMgr.deleteAllRowOfTieUpOwnerDetailTableHistory();
                for (int i = 0; i < tulst1.size(); i++) {
                    dbMgr.insertIntoTieUpOwnerDetailTableHistory(tulst1.get(i));
                }
            } else {
                // Any nonzero status, 1005 included, is returned as is and leaves both history
                // tables untouched.
                res = responseStatus.getStatusCode();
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
        Log.i("SyncManager", "setTieUpOwnerHistory::stop");
        return res;
    }

    /**
     * Download failures propagate as exceptions. Parse and store outcomes come back as the code
     * from setAssetHistory.
     */
    int syncAssetHistory() throws Exception {
        Log.i("SyncManager", "syncAssetHistory::start");
        String xml = con.getAssetHistory();
        Log.i("SyncManager", "syncAssetHistory::stop");
        return setAssetHistory(xml);
    }

    /**
     * On status 0, replaces the asset header history and the asset detail history with the
     * server's lists.
     */
    private int setAssetHistory(String xml) {
        Log.i("SyncManager", "setAssetHistory::start");
        // Stays 1007 only when parsing fails; errors while storing keep 0
        int res = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // Server responses must not pull in external entities
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            AssetHistoryHandler ctHandler = new AssetHistoryHandler();
            xr.setContentHandler(ctHandler);
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            xr.parse(is);
            ResponseStatus responseStatus = ctHandler.getStatus();
            if (responseStatus.getStatusCode() == 0) {
                res = 0;
                List<AssetDao> tulst = ctHandler.getOrderHistoryList();
                List<ItemBean> tulst1 = ctHandler.getOrderDetailsHistoryList();
                // Headers are written before details. An exception after this point leaves the
                // detail table holding its previous rows.
                dbMgr.deleteAllRowOfAssetTableHistory();
                for (int i = 0; i < tulst.size(); i++) {
                    dbMgr.insertIntoAssetTableHistory(tulst.get(i));
                }
                dbMgr.deleteAllRowOfAssetTableDetailHistory();
                for (int i = 0; i < tulst1.size(); i++) {
                    dbMgr.insertIntoAssetDetailTableHistory(tulst1.get(i));
                }
            } else {
                res = responseStatus.getStatusCode();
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
        Log.i("SyncManager", "setAssetHistory::stop");
        return res;
    }

    /**
     * Download failures propagate as exceptions. Parse and store outcomes come back as the code
     * from setSignAgeHistory.
     */
    int syncSignAgeHistory() throws Exception {
        Log.i("SyncManager", "syncSignAgeHistory::start");
        String xml = con.getSignAgeHistory();
        Log.i("SyncManager", "syncSignAgeHistory::stop");
        return setSignAgeHistory(xml);
    }

    /**
     * On status 0, replaces the signage header history and the signage detail history with the
     * server's lists.
     */
    private int setSignAgeHistory(String xml) {
        Log.i("SyncManager", "setSignAgeHistory::start");
        // Stays 1007 only when parsing fails; errors while storing keep 0
        int res = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // Server responses must not pull in external entities
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            SignageHistoryHandler ctHandler = new SignageHistoryHandler();
            xr.setContentHandler(ctHandler);
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            xr.parse(is);
            ResponseStatus responseStatus = ctHandler.getStatus();
            if (responseStatus.getStatusCode() == 0) {
                res = 0;
                List<SignageDao> tulst = ctHandler.getOrderHistoryList();
                List<ItemBean> tulst1 = ctHandler.getOrderDetailsHistoryList();
                dbMgr.deleteAllRowOfSignAgeTableHistory();
                for (int i = 0; i < tulst.size(); i++) {
                    dbMgr.insertIntoSignageTableHistory(tulst.get(i));
                }
                dbMgr.deleteAllRowOfSignAgeTableHistoryDetail();
                for (int i = 0; i < tulst1.size(); i++) {
                    dbMgr.insertIntoSignageDetailTableHistory(tulst1.get(i));
                }
            } else {
                res = responseStatus.getStatusCode();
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
        Log.i("SyncManager", "setSignAgeHistory::stop");
        return res;
    }

    /**
     * Download failures propagate as exceptions. The stop log is written before the response is
     * handed on for parsing.
     */
    int syncBrandShopHistory() throws Exception {
        Log.i("SyncManager", "syncBrandShopHistory::start");
        String xml = con.getBrandShopHistory();
        Log.i("SyncManager", "syncBrandShopHistory::stop");
        return setBrandShopHistory(xml);
    }


/**
 * Parses server XML responses and stores them locally, and sends pending
 * records to the server.
 */



    /**
     * Replaces the brand shop history and its detail rows with the content of a server response.
     * Returns 0 on success, the server status code otherwise, or 1007 when parsing fails.
     */
    @SuppressWarnings("unused")
    private int setBrandShopHistory(String xml) {
        Log.i("SyncManager", "setBrandShopHistory::start");
        // Stays 1007 if anything throws before the status check assigns a value. A null xml ends
        // here too, because StringReader rejects null and the exception is caught below.
        int statusCode = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            BrandShopHistoryHandler myExampleHandler = new BrandShopHistoryHandler();
            xr.setContentHandler(myExampleHandler);
            StringReader reader = new StringReader(xml);
            InputSource is = new InputSource();
            is.setCharacterStream(reader);
            xr.parse(is);

            ResponseStatus status = myExampleHandler.getStatus();
            // Only status 0 replaces local data. For any other code, both history tables keep
            // their old rows and the code is returned.
            if (status.getStatusCode() == 0) {
                // Set before the table writes, so an exception while deleting or inserting is only
                // logged and 0 is still returned, with the tables possibly cleared or half filled.
                statusCode = 0;
                List<BrandShopDao> orderList = myExampleHandler.getOrderHistoryList();
                List<ItemBean> itemList = myExampleHandler.getOrderDetailsHistoryList();
                // Each table is emptied before its rows are inserted, so the result mirrors the
                // response instead of adding to earlier history. Header and detail tables are
                // cleared separately.
                dbMgr.deleteAllRowOfBrandShopTableHistory();
                for (int i = 0; i < orderList.size(); i++) {
                    dbMgr.insertIntoBrandShopTableHistory(orderList.get(i));
                }
                dbMgr.deleteAllRowOfBrandShopTableHistoryDetail();
                for (int i = 0; i < itemList.size(); i++) {
                    dbMgr.insertIntoBrandShopDetailTableHistory(itemList.get(i));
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
        Log.i("SyncManager", "setBrandShopHistory::stop");
        return statusCode;
    }

    /**
     * Fetches the dynamic MGB master and stores it. Exceptions from the fetch propagate to the
     * caller; only parse and storage errors are turned into a return code.
     */
    int syncMasterDynamicMGB() throws Exception {
        Log.i("SyncManager", "syncMasterDynamicMGB::start");
        String xml = con.getDynamicMGBMaster();
        Log.i("SyncManager", "syncMasterDynamicMGB::stop");
        return setMasterDynamicMGB(xml);
    }
    /**
     * Replaces the dynamic MGB master table from a server response. Returns 0 on success, the
     * server status for other codes, and 1007 when parsing throws.
     */
    private int setMasterDynamicMGB(String xml) {
        Log.i("SyncManager", "setMasterDynamicMGB::start");
        int statusCode = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            DynamicMGBHandler myExampleHandler = new DynamicMGBHandler();
            xr.setContentHandler(myExampleHandler);
            StringReader reader = new StringReader(xml);
            InputSource is = new InputSource();
            is.setCharacterStream(reader);
            xr.parse(is);

            ResponseStatus status = myExampleHandler.getStatus();
            if (status.getStatusCode() == 0) {
                statusCode = 0;
                List itemList = myExampleHandler.getDynamicMGBList();
                // Cleared even when the list is empty, so a success response with no items leaves
                // the table empty. A null list is guarded by the check below.
                dbMgr.deleteAllRowOfDynamicMGBMaster();
                if (itemList != null && itemList.size() > 0) {
                    dbMgr.insertIntoDynamicMGBMaster(itemList);
                }
            } else if (status.getStatusCode() == ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
                dbMgr.deleteAllRowOfDynamicMGBMaster();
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
        Log.i("SyncManager", "setMasterDynamicMGB::stop");
        return statusCode;
    }

    /**
     * Fetches the visibility brand master and stores it. Fetch errors propagate; parse and storage
     * errors are caught inside the setter.
     */
    int syncMasterVisibilityBrands() throws Exception {
        Log.i("SyncManager", "syncMasterDynamicMGB::start");
        String xml = con.getVisibilityBrands();
        Log.i("SyncManager", "syncMasterDynamicMGB::stop");
        return setMasterVisibilityBrands(xml);
    }

    /**
     * Replaces the visibility brand master table from a server response. An empty list and status
     * 1005 both leave the table empty.
     */
    private int setMasterVisibilityBrands(String xml) {
        Log.i("SyncManager", "setMasterVisibilityBrands::start");
        int statusCode = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            VisibilityBrandMasterHandler myExampleHandler = new VisibilityBrandMasterHandler();
            xr.setContentHandler(myExampleHandler);
            StringReader reader = new StringReader(xml);
            InputSource is = new InputSource();
            is.setCharacterStream(reader);
            xr.parse(is);

            ResponseStatus status = myExampleHandler.getStatusCode();
            if (status.getStatusCode() == 0) {
                statusCode = 0;
                List<ItemBean> itemList = myExampleHandler.getMasterVisibilityBrandList();
                dbMgr.deleteAllRowOfMasterVisibilityBrand();
                if (itemList != null && itemList.size() > 0) {
                    dbMgr.insertIntoMasterVisibilityBrand(itemList);
                }
            } else if (status.getStatusCode() == ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
                dbMgr.deleteAllRowOfMasterVisibilityBrand();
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
        Log.i("SyncManager", "setMasterVisibilityBrands::stop");
        return statusCode;
    }

    /**
     * Fetches the state-wise dynamic MGB items and stores them. Fetch errors propagate to the
     * caller.
     */
    int syncCompDynamicMGB() throws Exception {
        Log.i("SyncManager", "syncCompDynamicMGB::start");
        String xml = con.getDynamicMGBStateWiseItem();
        Log.i("SyncManager", "syncCompDynamicMGB::stop");
        return setCompDynamicMGB(xml);
    }

    /**
     * Replaces the state-wise dynamic MGB table. Returns 0, 1005, another server status, or 1007
     * when parsing throws.
     */
    private int setCompDynamicMGB(String xml) {
        Log.i("SyncManager", "setCompDynamicMGB::start");
        int statusCode = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            DynamicMGBCompHandler myExampleHandler = new DynamicMGBCompHandler();
            xr.setContentHandler(myExampleHandler);
            StringReader reader = new StringReader(xml);
            InputSource is = new InputSource();
            is.setCharacterStream(reader);
            xr.parse(is);

            ResponseStatus status = myExampleHandler.getStatus();
            if (status.getStatusCode() == 0) {
                statusCode = 0;
                List itemList = myExampleHandler.getDynamicMGBList();
                dbMgr.deleteAllRowOfDynamicStateWise();
                if (itemList != null && itemList.size() > 0) {
                    dbMgr.insertIntoDynamicMGBStateWise(itemList);
                }
            } else if (status.getStatusCode() == ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
                // After the table is emptied, 1005 is passed back to the caller unchanged.
                statusCode = ErrorCode.ERROR_CODE_DATA_NOT_EXIST;
                dbMgr.deleteAllRowOfDynamicStateWise();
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
        Log.i("SyncManager", "setCompDynamicMGB::stop");
        return statusCode;
    }

    /**
     * Uploads each locally stored dynamic MGB record together with its detail rows and records the
     * server id from the reply. Always returns 0; failures are only logged.
     */
    private int sendDynamicMGBDetails() {
        Log.i("SyncManager", "sendDynamicMGBDetails::start");
        // One try covers the whole loop, so an exception for any record stops the remaining
        // records from being sent in this run, and the method still returns 0.
        try {
            List<DynamicMgbDao> dynamicMgbDaoList = dbMgr.getDynamicMgbData();
            for (int i = 0; i < dynamicMgbDaoList.size(); i++) {
                List dynamicMgbDetailDaoList = dbMgr.getDynamicMgbDetailData(dynamicMgbDaoList.get(i).getDynamicMgbLocalId());
                if (dynamicMgbDetailDaoList.size() == 0) {
                    // Do not send order if there is no item.
                    continue;
                }
                DynamicMgbSerializer serializer = new DynamicMgbSerializer();
                String xmlStr = serializer.writeUsingXMLSerializer(dynamicMgbDaoList.get(i), dynamicMgbDetailDaoList);
                Log.d("Dynamic MGB Sending xml", "" + xmlStr);
                Log.d("Dynamic MGB Details Size", "" + dynamicMgbDetailDaoList.size());
                // A fresh Connection is built for every record, and it shadows the field con
                // within this loop.
                Connection con = new Connection(app);
                xmlStr = con.sendDynamicMGBAndGetResponse(xmlStr);
                Log.d("Dynamic MGB response xml", "" + xmlStr);

                SAXParserFactory spf = SAXParserFactory.newInstance();
                SAXParser sp = spf.newSAXParser();
                XMLReader xr = sp.getXMLReader();
                OrderIdHandler myExampleHandler = new OrderIdHandler();
                xr.setContentHandler(myExampleHandler);
                StringReader reader = new StringReader(xmlStr);
                InputSource is = new InputSource();
                is.setCharacterStream(reader);
                xr.parse(is);
                ResponseStatus status = myExampleHandler.getStatus();
                // On 0 the server id is stored, the sent detail rows are removed and photo rows
                // are relinked from the local id to the server id.
                if (status.getStatusCode() == 0) {
                    String serverDynamicMgbId = myExampleHandler.getServerOrderId();
                    dbMgr.updateDynamicMgbServerId(dynamicMgbDaoList.get(i).getDynamicMgbLocalId(), serverDynamicMgbId);
                    dbMgr.deleteDynamicMgbDetailsByDynamicMGBId(dynamicMgbDaoList.get(i).getDynamicMgbLocalId());
                    dbMgr.updateDynamicMGBPhotoRowId(dynamicMgbDaoList.get(i).getDynamicMgbLocalId(), serverDynamicMgbId);
                } else if (status.getStatusCode() == DUPLICATE_ENTRY) {
                    String serverDynamicMgbId = myExampleHandler.getServerOrderId();
                    dbMgr.updateDynamicMgbServerId(dynamicMgbDaoList.get(i).getDynamicMgbLocalId(), serverDynamicMgbId);
                    dbMgr.deleteDynamicMgbDetailsByDynamicMGBId(dynamicMgbDaoList.get(i).getDynamicMgbLocalId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        }
        Log.i("SyncManager", "sendDynamicMGBDetails::stop");
        return 0;
    }

    /**
     * Uploads each locally stored sell-in sales record together with its detail rows. Always
     * returns 0; failures are only logged.
     */
    private int sendSellinSalesDetails() {
        Log.i("SyncManager", "sendSellinSalesDetails::start");
        // One try covers the whole loop, so an exception for any record ends the run for all
        // remaining records.
        try {
            List<SellsInSalesDao> mSellsInSalesDaos = dbMgr.getSellsInSalesData();
            for (int i = 0; i < mSellsInSalesDaos.size(); i++) {
                List<SellinSalesDetailsBeans> mSellinSalesDetailsList = dbMgr.getSellinSaleDetailsData(mSellsInSalesDaos.get(i).getDynamicMgbLocalId());
                if (mSellinSalesDetailsList.size() == 0) {
                    // Do not send order if there is no item.
                    continue;
                }
                SellinSalesSerializer serializer = new SellinSalesSerializer();
                String xmlStr = serializer.writeUsingXMLSerializer(mSellsInSalesDaos.get(i), mSellinSalesDetailsList);
                Log.d("Sellin Sales Sending xml", "" + xmlStr);
                Log.d("Sellin Sales Details Size", "" + mSellsInSalesDaos.size());
                // A fresh Connection is built for every record, and it shadows the field con
                // within this loop.
                Connection con = new Connection(app);
                xmlStr = con.sendSellinSaleAndGetResponse(xmlStr);
                Log.d("Sellin Sales response xml", "" + xmlStr);

                SAXParserFactory spf = SAXParserFactory.newInstance();
                SAXParser sp = spf.newSAXParser();
                XMLReader xr = sp.getXMLReader();
                OrderIdHandler myExampleHandler = new OrderIdHandler();
                xr.setContentHandler(myExampleHandler);
                StringReader reader = new StringReader(xmlStr);
                InputSource is = new InputSource();
                is.setCharacterStream(reader);
                xr.parse(is);
                ResponseStatus status = myExampleHandler.getStatus();
                // Only status 0 is acted on, and only the server id is stored. Detail rows are not
                // deleted here, unlike the dynamic MGB upload, and other statuses leave the record
                // as it is.
                if (status.getStatusCode() == 0) {
                    String serverDynamicMgbId = myExampleHandler.getServerOrderId();
                    dbMgr.updateSellinSalesId(mSellsInSalesDaos.get(i).getDynamicMgbLocalId(), serverDynamicMgbId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        }
        Log.i("SyncManager", "sendSellinSalesDetails::stop");
        return 0;
    }

    /**
     * Fetches the sell-in sales master and stores it. Fetch errors propagate to the caller.
     */
    int syncSellInSalesMaster() throws Exception {
        Log.i("SyncManager", "syncSellInSalesMaster::start");
        String orderList = con.getSellInSalesMaster();
        Log.i("SyncManager", "syncSellInSalesMaster::stop");
        return setSellInSalesMaster(orderList);
    }

    /**
     * Replaces the sell-in sales master table. Status 1005 empties it, and other codes leave it
     * unchanged.
     */
    private int setSellInSalesMaster(String xml) {
        Log.i("SyncManager", "setSellInSalesMaster::start");
        int statusCode = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            SellinSalesMasterHandler myExampleHandler = new SellinSalesMasterHandler();
            xr.setContentHandler(myExampleHandler);
            StringReader reader = new StringReader(xml);
            InputSource is = new InputSource();
            is.setCharacterStream(reader);
            xr.parse(is);
            ResponseStatus status = myExampleHandler.getStatus();
            if (status.getStatusCode() == 0) {
                statusCode = 0;
                // Here the table is cleared before the list is read. A null or empty list still
                // leaves the table empty.
                dbMgr.deleteAllRowOfMasterSellinSales();
                List saleslist = myExampleHandler.getmSellinSaleslist();
                if (saleslist != null && saleslist.size() > 0) {
                    dbMgr.insertSellinSalesRetailerMasterTable(saleslist);
                }
            } else if (status.getStatusCode() == ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
                dbMgr.deleteAllRowOfMasterSellinSales();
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
        Log.i("SyncManager", "setSellInSalesMaster::stop");
        return statusCode;
    }

    /**
     * Fetches the retailer-wise sell-in sales and stores them. Fetch errors propagate to the
     * caller.
     */
    private int syncSellInSalesRetailerWise()
            throws
            Exception {
        Log.i("SyncManager", "syncSellInSalesRetailerWise::start");
        String xml = con.getSellInSalesRetailerWise();
        Log.i("SyncManager", "syncSellInSalesRetailerWise::stop");
        return setSellInSalesRetailerWise(xml);
    }

    /**
     * Replaces the retailer-wise sell-in sales table. Returns 0, 1005, another server status, or
     * 1007 when parsing throws.
     */
    private int setSellInSalesRetailerWise(String xml) {
        Log.i("SyncManager", "setSellInSalesRetailerWise::start");
        int statusCode = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;
        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            SellinSalesRetailerWiseHandler myExampleHandler = new SellinSalesRetailerWiseHandler();
            xr.setContentHandler(myExampleHandler);
            StringReader reader = new StringReader(xml);
            InputSource is = new InputSource();
            is.setCharacterStream(reader);
            xr.parse(is);
            ResponseStatus status = myExampleHandler.getStatus();
            if (status.getStatusCode() == 0) {
                statusCode = 0;
                List saleslist = myExampleHandler.getmSellinSaleslist();
                dbMgr.deleteAllRowOfRetailerSellinSales();
                if (saleslist != null && saleslist.size() > 0) {
                    dbMgr.insertSellinSalesRetailerWiseTable(saleslist);
                }
            } else if (status.getStatusCode() == ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
                // After the table is emptied, 1005 is passed back to the caller unchanged.
                statusCode = ErrorCode.ERROR_CODE_DATA_NOT_EXIST;
                dbMgr.deleteAllRowOfRetailerSellinSales();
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
        Log.i("SyncManager", "setSellInSalesRetailerWise::stop");
        return statusCode;
    }

    /**
     * Fetches the promotion list and hands it to setMasterPromotionList. Fetch errors propagate to
     * the caller.
     */
    private int syncMasterPromotionList() throws Exception {
        Log.i("SyncManager", "syncMasterPromotionList::start");
        String xml = con.getPromotionList();
        Log.i("SyncManager", "syncMasterPromotionList::stop");
        return setMasterPromotionList(xml);
    }


/**
 * Pushes device-side promotions, feedback and GSB installations to the server, and pulls master
 * data and voting details back. In every response, status 0 means success.
 */

	
	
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
		int returnCode = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;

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
			} else if (status.getStatusCode() == ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
				returnCode = ErrorCode.ERROR_CODE_DATA_NOT_EXIST;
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
					}else if(rs.getStatusCode() == DUPLICATE_ENTRY){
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
		int returnCode = ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN;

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
			} else if (status.getStatusCode() == ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
				returnCode = ErrorCode.ERROR_CODE_DATA_NOT_EXIST;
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
		app.setStatus(String.valueOf(ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN));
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
					
				}else if(rs.getStatusCode() == DUPLICATE_ENTRY){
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
