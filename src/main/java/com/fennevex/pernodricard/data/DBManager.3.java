package com.fennevex.pernodricard.data;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.utility.Utility;
import java.io.File;
import java.io.IOException;

/**
 * Holds the table names, column names and create statements for the local order_taking.db file.
 * The same column string often serves several tables: "status", "time", "date", "lat" and "long"
 * each appear under more than one constant.
 */
public class DBManager extends SQLiteOpenHelper {
	public static final String TAG = "DBManager";
	
	private static final String TABLE_INSTALLATION = "tbl_gsb_installation";
	private static final String TABLE_SELLIN_SALES = "tbl_sell_in_sales_save";

	
	public static final String TABLE_GSB = "table_gsb";
	public static final String TABLE_SPEED_RAIL = "table_speed_rail";
	public static final String TABLE_ITEM_NORMS = "table_item_norm";

	public static final String TABLE_GSB_HISTORY = "table_gsb_history";
	public static final String TABLE_ORDER_COMBO_DISCOUNT_TEMP = "order_combo_discount_temp";
	public static final String TABLE_ORDER_COMBO_DISCOUNT_HISTORY = "order_combo_discount_history";
	public static final String TABLE_SIGNAGE = "tbl_signage";
	public static final String TABLE_SIGNAGE_DETAIL = "tbl_signage_detail";
	public static final String TABLE_SIGNAGE_HISTORY = "tbl_signage_history";
	public static final String TABLE_SIGNAGE_DETAIL_HISTORY = "tbl_signage_detail_history";
	public static final String TABLE_PAYMENT_COLLECTION = "pay_table";

	public static final String TABLE_SUGGESTION = "tbl_suggestion";

	private static final String TABLE_PROMOTION_TEMP = "tbl_promotion_temp";
	
	public static final String TABLE_LOCATION_TRACKING = "location_tracking";
	
	public static final String TABLE_RETAILER_TO_DISTRIBUTOR = "retailer_to_distributor_map";
	public static final String TABLE_QR_CODE_DETAILS = "tbl_qr_code_detail";
	public static final String TABLE_RETAILER_SEGMENT = "tbl_retailer_segment";
	public static final String TABLE_RETAILER_INFO = "tbl_retailer_info";
	
	public static final String TABLE_SURVEY_QUESTION = "tbl_survey_question";
	public static final String TABLE_SURVEY_QUESTION_COMPETITOR = "tbl_survey_question_competitor";
	public static final String TABLE_SURVEY_DETAIL_QUESTION_COMPETITOR = "tbl_survey_detail_question_competitor";	
	public static final String TABLE_SURVEY_ANSWER = "tbl_survey_answer";
	public static final String TABLE_LOCATION_TRACKER = "location_tracker";
	
	public static final String TABLE_TEMP_SURVEY_QUESTION_ANSWER = "tbl_survey_question_answer";
	
	/**
	 * These name the columns of TABLE_TEMP_SURVEY_QUESTION_ANSWER. They are not table names.
	 */
	public static final String TEMP_ANSWER_ID = "answer_id";
	public static final String TEMP_QUESTION_ID = "question_id";
	public static final String TEMP_LOCAL_ID = "local_id";
	public static final String TEMP_ANSWER_TEXT = "ans_text";
	public static final String TEMP_ANSWER_IMAGE = "ans_image";
	
	public static final String TABLE_TADA = "ta_da";
	
	public static final String TABLE_PJP_DEV_VISIT = "tbl_pjp_dev_visit";
	
	public static final String TABLE_VISIBILITY_ELEMENT = "tbl_visibility_element";
	public static final String TABLE_VISIBILITY_DETAILS = "tbl_visibility_detail";
	
	public static final String VISIBILITY_ELEMENT_ID = "visibility_element_id";
	public static final String VISIBILITY_ELEMENT_SALEMAN_ID = "saleman_id";
	public static final String VISIBILITY_ELEMENT_RETAILER_ID = "retailer_id";
	public static final String VISIBILITY_ELEMENT_CAMPAIGN_ID = "campaign_id";
	public static final String VISIBILITY_ELEMENT_CAMPAIGN_TYPE = "campaign_type";
	public static final String VISIBILITY_ELEMENT_STATUS = "status";
	public static final String VISIBILITY_ELEMENT_DATE = "date";
	public static final String VISIBILITY_ELEMENT_TIME = "time";
	
	public static final String VISIBILITY_ELEMENT_LONG="long";
	public static final String VISIBILITY_ELEMENT_LAT="lat";
	public static final String VISIBILITY_ELEMENT_LOCATION_PROVIDER="provider";
	public static final String VISIBILITY_ELEMENT_ACCURACY = "accuracy";
	
	/**
	 * The local id and the server id are kept apart, so a row keeps its local key after the server
	 * assigns its own.
	 */
	public static final String VISIBILITY_DETAILS_ID = "visibility_local_id";
	public static final String VISIBILITY_DETAILS_SERVER_ID = "visibility_server_id";
	public static final String VISIBILITY_DETAILS_RETAILER_ID = "retailerId";
	public static final String VISIBILITY_DETAILS_BRAND_SHOP="brandShop";
	public static final String VISIBILITY_DETAILS_ASSET="asset";
	public static final String VISIBILITY_DETAILS_TIE_UP_OWNER="tieUpOwner";
	public static final String VISIBILITY_DETAILS_SIGNAGE="signage";
	public static final String VISIBILITY_DETAILS_APP_DATE="appDate";
	public static final String VISIBILITY_DETAILS_APP_TIME="appTime";
	public static final String VISIBILITY_DETAILS_STATUS = "status";

	public static final String TABLE_TIE_UP_OWNER = "tbl_tie_up_owner";
	public static final String TABLE_TIE_UP_OWNER_HISTORY = "tbl_tie_up_owner_his";
	
	public static final String TABLE_TIE_UP_OWNER_DETAIL = "tbl_tie_up_owner_detail";
	public static final String TABLE_TIE_UP_OWNER_DETAIL_HISTORY = "tbl_tie_up_owner_detail_his";

	public static final String TIE_UP_OWNER_RETAILER_ID = "retailer_id";
	public static final String TIE_UP_OWNER_ID = "tie_up_owner_id";
	public static final String TIE_UP_OWNER_SERVER_ID = "server_tie_up_owner_id";
	public static final String TIE_UP_OWNER_NAME = "tie_up_owner_name";
	public static final String TIE_UP_OWNER_RADIO = "tie_up_owner_radio";
	public static final String TIE_UP_OWNER_DATE = "date";
	public static final String TIE_UP_OWNER_DETAIL_ID = "tie_up_owner_detail_id";
	public static final String TIE_UP_OWNER_DETAIL_COMPANY_ID = "company_id";
	public static final String TIE_UP_OWNER_DETAIL_COMPANY_NAME_OTHERS = "company_name_others";
	public static final String TIE_UP_OWNER_DETAIL_COMPANY_RENT = "company_rent";
	
	public static final String TIE_UP_OWNER_LAT="lat";
	public static final String TIE_UP_OWNER_LONG="long";
	public static final String TIE_UP_OWNER_LOCATION_PROVIDER="location_provider";
	public static final String TIE_UP_OWNER_ACCURACY = "accuracy";
	public static final String TIE_UP_OWNER_TIME = "time";
	/**
	 * TIME, TIE_UP_OWNER_TIME and COL_TIME all name the same "time" column. Changing one of them
	 * does not change the others.
	 */
	public static final String TIME = "time";
	
	public static final String TIE_UP_OWNER_STATUS = "status";
	public static final String TABLE_SALES_RETURN_TEMP = "sr_table";
	public static final String TABLE_SALES_RETURN_DETAIL_TEMP = "sr_detail_table";
	
	public static final String TABLE_STOCK = "stock_ndc_dis";
	
	private static final String mystatus = "0";
	public static final String TABLE_PROMOTION = "table_promotion";
	public static final String TABLE_PROMOTION_DETAILS = "tbl_pro_details";
	
	public static final String TABLE_TROUBLE_TICKETS = "trouble_tickets";
	
	public static final String TROUBLE_TICKET_ID = "trouble_ticket_id";
	public static final String TROUBLE_TICKET_SALESMAN_ID = "trouble_ticket_salesman_id";
	public static final String TROUBLE_TICKET_MESSAGE = "trouble_ticket_message";
	public static final String TROUBLE_TICKET_DATE = "trouble_ticket_date";
	public static final String TROUBLE_TICKET_REPLY_MESSAGE = "trouble_ticket_reply_message";
	public static final String TROUBLE_TICKET_STATUS = "trouble_ticket_status";
	public static final String TROUBLE_TICKET_REPLY_MESSAGE_STATUS = "trouble_ticket_reply_message_status";
	
	public static final String TABLE_SALESMAN_JOINT_WORK = "table_joint_work";
	
	public static final String TABLE_NO_ACTIVITY = "table_no_activity";
	
	
	public static final String TABLE_LOCATION_SERVICE_STATUS = "table_location_service_status";
	public static final String TABLE_MATER_RETAILER_DUE_AMOUNT = "tbl_mst_ret_due_amt";
	public static final String TABLE_MATER_CATEGORY_MARGIN = "tbl_mst_cat_mrgin";
	public static final String TABLE_RATAILER_MARGIN = "tbl_ret_mrgin";
	
	public static final String UPLOADED_BY = "uploaded_by";
	public static final String UPLOADED_USER_ID = "uploaded_user_id";
	public static final String TABLE_SHARE_OF_SHELVES = "share_of_shelves";
	
	public static final String VISIT_ASSIGNED = "visit_assigned";
	public static final String VISIT_REATAILER_ID = "visit_retailer_id";
	public static final String VISIT_TYPE = "visit_type";
	public static final String VISIT_DATE = "visit_date";
	public static final String VISIT_STATUS = "visit_status";
	public static final String VISIT_ID = "visit_id";
	
	/**
	 * Fields from here on have no modifiers. They are per-instance, package-visible and
	 * reassignable, not compile-time constants, so they cannot serve as switch labels or
	 * annotation values the way the static finals above can.
	 */
	String TABLE_MASTER_CHANNEL_TYPE = "table_channel_master";
	String COL_CHANNEL_NAME = "channelName";
	String COL_CHANNEL_STATUS = "channelStatus";
	
	/**
	 * comm_table and market_Inte_table both use comm_id as their autoincrement key. The ids are
	 * independent per table, so a comm_id alone does not say which table a row came from.
	 */
	String sql_create_table_comm = "create table comm_table(comm_id integer primary key autoincrement,message text ,date text ,type text ,reason text ,sub_reason text ,ret_sal_id text ,time text )";
	
	String sql_create_table_market_intell = "create table market_Inte_table(comm_id integer primary key autoincrement,desc text ,date text ,company text ,category text ,sub_cat text ,ret_id text ,time text )";
	
	String TABLE_MASTER_RETAILER_CLASS = "table_retailer_class";
	String COL_CLASS_ID = "classId";
	String COL_CLASS_NAME = "className";
	
	String TABLE_MASTER_RETAILER_TYPE = "table_retailer_type";
	String COL_RETAILER_TYPE_ID = "retTypeId";
	String COL_RETAILER_TYPE_NAME = "retTypeName";
	
	String TABLE_ATTENDANCE_REPORT = "table_attendance_report";
	String COL_ATTENDANCE_DATE = "attendanceDate";
	String COL_ATTENDANCE_MORNING_TIME = "morningTime";
	String COL_ATTENDANCE_EVENING_TIME = "eveningTime";
	String COL_SERVER_ATTENDANCE_MORNING_TIME = "servermorningTime";
	String COL_SERVER_ATTENDANCE_EVENING_TIME = "servereveningTime";
	String COL_SERVER_ATTENDANCE_MONTH = "serverMonth";
	
	String TABLE_MASTER_SALES_REPORTING = "table_sales_reporting";
	String COL_SALES_REPORTING_ID = "salId";
	String COL_SALES_REPORTING_NAME = "salName";
	

	String TABLE_CFL_ORDER = "table_order";
	String COL_ACTIVITY_NORM_TYPE = "norm_type";
	
	String TABLE_CFL_ORDER_DETAIL = "table_order_detail";
	String COL_KG = "kg";
	String COL_NORMS_QTY = "norms_qty";
	String COL_RETAILER_CLASS_ID = "retailer_class_id";
	String COL_TOWN_ID = "town_id";
	String COL_TIME = "time";
	
	String COL_OS_TYPE = "os_type";
	String COL_DISTANCE_TRAVEL = "distance_travel";
	String COL_MIR_TYPE = "mir_type";
	
	String TABLE_MASTER_ATTENDANCE_TYPE = "table_attendnace_type";
	String COL_ATTENDANCE_ID = "attendance_type_id";
	String COL_ATTENDANCE_TYPE = "attendance_type";
	
	String TABLE_MONTH_PJP = "tbl_month_pjp";
	String COL_RETAILER_ID = "retID";
	String COL_RETAILER_DATE = "date";
	
	String TABLE_MASTER_NO_ACTIVITY = "table_no_reason_activity";
	String COL_NO_ACTIVITY_TAG_ID = "tagId";
	String COL_NO_ACTIVITY_TAG_DESC = "tagDesc";
	
	String TABLE_MGB_REPORT = "tbl_mgb_report";
	String COL_RETAILER_NAME = "retName";
	String COL_RETAILER_VISIT_DATE = "retVisitDate";
	String COL_RETAILER_MGB_INDEX = "retMgbIndex";
	
	String TABLE_PJP_ADHERENCE = "tbl_pjp_adherence";
	String COL_RETAILER_PJP_SCORE = "retPjpScore";
	
	String TABLE_CAMPAIGN_REPORT = "tbl_campaign_report";
	String COL_RETAILER_CAMPAIGN_ID = "campaignId";
	String COL_RETAILER_CAMPAIGN_SCORE = "campaignScore";
	
	String TABLE_COVERAGE_REPORT = "tbl_coverage_report";
	String COL_RETAILER_COVERAGE_TARGET = "target";
	String COL_RETAILER_COVERAGE_ACHIEVED = "achieved";

	
	String TABLE_MASTER_COMPLAINT_TYPE = "tbl_complaint_type";
	String COL_COMPLAINT_TYPE_ID = "comp_type_id";
	String COL_COMPLAINT_TYPE_NAME = "comp_type_name";
	
	String TABLE_MASTER_ASSET_TYPE = "table_asset_type";
	String ASSET_TYPE_ID = "assetId";
	String ASSET_TYPE_NAME = "assetName";
	
	String TABLE_MASTER_HOLIDAY = "tbl_holiday";
	String COL_HOLIDAY_ID = "holidayId";
	String COL_HOLIDAY_NAME = "holidayName";
	
	String TABLE_MASTER_SIGNAGE_TYPE = "table_signage_type";
	String SIGNAGE_TYPE_ID = "signageId";
	String SIGNAGE_TYPE_NAME = "signageName";
	
	String TABLE_MASTER_COMPANY = "tbl_company";
	String COMPANY_ID = "companyId";
	String COMPANY_NAME = "companyName";
	
	String TABLE_VISIBILITY_BRAND = "tbl_visibility_brand";
	String VISIBILITY_BRAND_ID = "brandId";
	String VISIBILITY_BRAND_NAME = "brandName";
	String VISIBILITY_BRAND_TYPE = "brandType";
	
	String TABLE_DYNAMIC_MGB_MASTER = "tbl_dynamic_mgb_sku";
	String DYNAMIC_MGB_SKU_ID = "skuId";
	String DYNAMIC_MGB_SKU_NAME = "skuName";
	String DYNAMIC_MGB_SKU_CODE = "skuCode";
	
	
	String TABLE_DYNAMIC_MGB_ITEM_COMP = "state_wise_item_comp_master";
	String DYNAMIC_MGB_PNITEM_ID = "priItemId";
	String DYNAMIC_MGB_PNITEM_NAME = "priItemName";
	String DYNAMIC_MGB_STATEWISE_ITEM_CODE = "priItemCode";
	
	String DYNAMIC_MGB_COMP_ITEM_ID = "compItemId";
	String DYNAMIC_MGB_COMP_ITEM_NAME = "compItemName";
	String DYNAMIC_MGB_COMP_ITEM_CODE = "compItemCode";


	String DYNAMIC_MGB_PRI_STATE_ID = "pri_state_id";

	String DYNAMIC_MGB_COMP_STATE_ID = "comp_state_id";

	String DYNAMIC_MGB_COMP_TYPE = "comp_type";

	String DYNAMIC_MGB_COMP_VALUE = "comp_value";

	String DYNAMIC_MGB_NEXT_NORM = "normText";
	
	
	/*
	 * Discount handling
	 */
	private final String TABLE_VIEW_CONFIGURATION = "view_config_table";
	private final String FEATURE_LOGICAL_ID = "view_logical_id";
	private final String STATUS_TO_SHOW = "status_to_show";
	
	
	/**
	 * These are select lists that depend on fixed table aliases. Any query using them must name
	 * its tables d, di, ddt, fd, it and, for this list only, ot. Cursor readers must use the
	 * aliases itemid, freeItemId, itemname and itemcode, not the raw column names.
	 */
	String columnforcategory = " d.discount_id , d.isopen_type , d.exclusive , d.mode , d.item_type , di.item_id as itemid  , di.category_id , ddt.discount_type , ddt.discount_desc , ddt.discount_percentage , ddt.discount_amount , ddt.minimum_value , ddt.foc_id , fd.free_item_id as freeItemId  , fd.free_item_quantity , it.name , it.code , ot.name as itemname  , ot.code as itemcode ";

	  String column = " d.discount_id , d.isopen_type , d.exclusive , d.mode , di.item_id as itemid  , di.category_id , ddt.discount_type , ddt.discount_desc , ddt.discount_percentage , ddt.discount_amount , ddt.minimum_value , ddt.foc_id , fd.free_item_id as freeItemId  , fd.free_item_quantity , it.name , it.code";
	/**
	 * This list reads no di or ot columns, so an invoice query can leave those joins out. It still
	 * needs d, ddt, fd and it.
	 */
	String columnforinvoice = " d.discount_id , d.exclusive , d.mode , d.isopen_type , ddt.discount_type , ddt.discount_desc , ddt.discount_percentage , ddt.discount_amount , ddt.minimum_value , ddt.foc_id , fd.free_item_id as freeItemId  , fd.free_item_quantity , it.name , it.code";
	
	/**
	 * All value columns here are text. Amounts therefore compare and sort as strings unless a
	 * query casts them: "100" sorts before "20", and "9" > "10" holds.
	 */
	String sql_create_table_ta_da = "create table ta_da(id integer primary key autoincrement,allowanceType text ,amount text ,comment text ,sts text )";
	/**
	 * The id and the server_Id column are separate. The local id comes from AUTOINCREMENT, so a
	 * deleted row's id is not handed out again.
	 */
	String sql_create_table_allowance = "create table allowance_table(allowance_id integer primary key autoincrement,allowance_sr_id text ,allowance_comment text ,allowance_app_date text ,allowance_app_time text ,allowance_city_id text ,allowance_city_name text ,server_Id text ,allowance_status text )";
	/**
	 * allowance_id is declared text here, while the same name is an integer key in
	 * allowance_table.
	 */
	String sql_create_table_allowance_detail = "create table allowance_detail_table(allowance_detail_id integer primary key autoincrement,allowance_id text ,allowanceType text ,allwns_cat_id text ,is_allowance_default text ,allowance_amt text ,remarks_bill text )";
	/**
	 * The temp table has no allowance_id or remarks_bill column. Moving its rows into
	 * allowance_detail_table means naming columns and filling those two separately.
	 */
	String sql_create_table_allowance_detail_temp = "create table allowance_detail_table_temp(allowance_detail_id integer primary key autoincrement,allowanceType text ,allwns_cat_id text ,is_allowance_default text ,allowance_amt text)";
	
	
	  static DBManager helper;

		Context context;
		SoloApplication app;
		Utility utility;
		private String DB_PATH;


	/**
	 * The file name and version given to the helper decide which database SQLiteOpenHelper opens.
	 * Raising 61 makes existing installs go through the helper's upgrade step on their next open,
	 * while a fresh install is created at the new version directly.
	 */
	public DBManager(SoloApplication app) {
		super(app, "order_taking.db", null, 61);
		this.app = app;
		utility = new Utility(this.app);
		// This path is built by hand instead of being asked of the context. checkDataBase appends
		// the same "order_taking.db" name to it, so a rename in the constructor has to be made in
		// both places.
		DB_PATH = "/data/data/" + app.getPackageName() + "/databases/";
	}

	public void createDataBase() throws IOException {

		boolean dbExist = checkDataBase();

		if (dbExist) {
		} else {
			// Opening the database through the helper creates order_taking.db and its databases
			// directory when they are missing, before the copy step runs.
			this.getReadableDatabase();
			try {
				copyDataBase();

			} catch (IOException e) {
				// A failed copy surfaces as java.lang.Error, not as the declared IOException. A
				// caller's catch of IOException or Exception will not stop it, and only the
				// message is kept, not the original exception.
				throw new Error("Error copying database");
			}
		}

	}
	
	// Always reports the database as missing, so createDataBase copies it every time.
	private boolean checkDataBase(){
		String myPath = DB_PATH + "order_taking.db";

		File file = new File(myPath);

		return false;
	}

}
