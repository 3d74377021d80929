package com.fennevex.pernodricard.data;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * These constants are the table and column names used to build SQL. Because they are compile-time
 * constants, other classes hold copies of the values, so change a value only together with a
 * rebuild of every user. On an installed database a changed string does not rename the stored
 * column unless a version bump migrates it.
 */
public class DBManager extends SQLiteOpenHelper {

	/**
	 * This is the file name in the app's database directory. Renaming it opens a new empty
	 * database, and rows in the old file are no longer read.
	 */
	public static final String DATABASE_NAME = "order_taking.db";
	/**
	 * SQLiteOpenHelper compares this number with the version stored in the database file. A higher
	 * number runs onUpgrade, and a lower one runs onDowngrade, which throws by default. Only ever
	 * raise it, and raise it with every schema change, or existing installs keep the old tables.
	 */
	public static final int DATABASE_VERSION = 61;
	public static final String COL_ID = "id";
	public static final String COL_DIS_ID = "distributor_id";
	public static final String COL_RET_ID = "retailer_id";
	/**
	 * "l_up_date" is yet another column, distinct from both last_update_date and
	 * last_updated_date.
	 */
	public static final String LAST_UPDATE_DATE = "l_up_date";

	public static final String DATE = "date";

	public static final String DUE_AMOUNT = "due_amount";
	public static final String DUE_AMOUNT_ID = "due_amt_id";
	public static final String IS_ALLOWANCE_DEFAULT = "is_allowance_default";

	public static final String COMM_TABLE = "comm_table";
	public static final String COMM_ID = "comm_id";
	public static final String COMM_RET_SAL_ID = "ret_sal_id";
	public static final String COMM_REASON = "reason";
	public static final String COMM_SUB_REASON = "sub_reason";
	public static final String COMM_TYPE = "type";

	/* ALLOWANCE -- Starts */
	public static final String ALLOWANCE_TABLE = "allowance_table";
	public static final String ALLOWANCE_ID = "allowance_id";
	/**
	 * Private constants are visible only inside this class, so SQL built elsewhere must spell
	 * these columns through public names or literals.
	 */
	private static final String ALLOWANCE_TYPE = "allowanceType";
	public static final String ALLOWANCE_SR_ID = "allowance_sr_id";
	public static final String ALLOWANCE_CAT_ID = "allwns_cat_id";
	public static final String ALLOWANCE_AMT = "allowance_amt";
	public static final String ALLOWANCE_COMMENT = "allowance_comment";
	public static final String ALLOWANCE_STATUS = "allowance_status";

	/* Allowance Details Table */
	public static final String ALLOWANCE_DETAIL_TABLE = "allowance_detail_table";
	/**
	 * The temp table's name differs from ALLOWANCE_DETAIL_TABLE only by its suffix, so check which
	 * one a statement targets.
	 */
	public static final String ALLOWANCE_DETAIL_TABLE_TEMP = "allowance_detail_table_temp";
	public static final String ALLOWANCE_DETAIL_ID = "allowance_detail_id";
	/**
	 * This aliases ALLOWANCE_ID, so a detail row's parent column carries the same name as the
	 * allowance key. Editing ALLOWANCE_ID renames both.
	 */
	public static final String ALLOWANCE_PARENT_ID = ALLOWANCE_ID;
	public static final String ALLOWANCE_CITY_ID = "allowance_city_id";
	public static final String ALLOWANCE_CITY_NAME = "allowance_city_name";
	public static final String ALLOWANCE_APP_DATE = "allowance_app_date";
	public static final String ALLOWANCE_APP_TIME = "allowance_app_time";
	public static final String DYNAMIC_COMP_STATE_ID = "comp_state_id";
	public static final String DYNAMIC_COMP_TYPE = "comp_type";
	public static final String DYNAMIC_COMP_VALUE = "comp_value";
	public static final String DYNAMIC_COMP_ITEM_ID = "compItemId";
	public static final String DYNAMIC_COMP_QTY = "compQty";
	public static final String DYNAMIC_PRI_STATE_ID = "pri_state_id";
	public static final String DYNAMIC_PRI_ITEM_ID = "pri_item_id";
	public static final String DYNAMIC_PRI_QTY = "pri_qty";

	/* ALLOWANCE -- Ends */
	public static final String LAST_FILE_UPDATED_DATE = "last_updated_date";
	/**
	 * This differs from LAST_FILE_UPDATED_DATE by one letter ("update" vs "updated") and names a
	 * different column. Use the constant rather than retyping the string.
	 */
	public static final String LAST_UPDATED_DATE = "last_update_date";
	public static final String LAST_FILE_UPDATED_STATUS = "last_updated_status";

	/**
	 * This pairs with LAST_FILE_UPDATED_STATUS the same way: "last_update_status" and
	 * "last_updated_status" are two separate columns.
	 */
	public static final String LAST_UPDATED_STATUS = "last_update_status";

	/***** FILE CATEGORY TABLE ****/

	public static final String FILE_CATEGORY_ID = "file_category_id";
	public static final String FILE_CATEGORY_NAME = "file_category_name";
	/**
	 * Many tables share the plain "status" column name. It stays unambiguous only within a single
	 * table, so in joins qualify it with the table name.
	 */
	public static final String FILE_CATEGORY_STATUS = "status";

	/********* FILE TABLE ******/

	public static final String FILE_ID = "file_id";
	public static final String FILE_NAME = "file_name";
	public static final String DISTANCE_TRACKING_APP_DATE = "dis_track_app_date";
	public static final String DISTANCE_TRACKING_DATA_SEND_TO_SERVER = "dis_send_to_server";
	public static final String DISTANCE_TRACKING_APP_TIME = "dis_track_app_time";
	public static final String DISTANCE_TRACKING_DISTANCE_TRAVELED = "dis_track_distance_traveled";
	public static final String DISTANCE_TRACKING_GPS_ACCURACY = "dis_track_gps_accuracy";
	public static final String DISTANCE_TRACKING_GPS_PROVIDER = "dis_track_gps_provider";
	public static final String DISTANCE_TRACKING_ID = "dis_track_id";
	public static final String DISTANCE_TRACKING_LAT = "dis_track_lat";
	public static final String DISTANCE_TRACKING_LNG = "dis_track_lng";
	public static final String DISTANCE_TRACKING_SALESMAN_ID = "dis_track_salesman_id";
	public static final String DISTANCE_TRACKING_TYPE = "dis_track_type";
	public static final String FILE_SIZE = "file_size";
	public static final String FILE_TYPE = "file_type";
	public static final String FILE_DESCRIPTION = "file_description";
	public static final String FILE_EXTENSION = "file_extension";

	public static final String FILE_STATUS = "status";
	public static final String LOCATION_SERVICE_STATUS = "location_service_status";
	public static final String LOCATION_SERVICE_STATUS_DATE = "location_service_status_date";
	public static final String LOCATION_SERVICE_STATUS_ID = "location_service_status_id";
	public static final String LOCATION_SERVICE_STATUS_TIME = "location_service_status_time";
	/********* Item Norms ******/
	public static final String ITEM_NORMS_ID = "norm_id";
	public static final String ITEM_NORMS = "item_norm";

	public static final String ITEM_RETAILER_CLASS_ID = "retailer_class_id";
	public static final String ITEM_RETAILER_CLASS_NAME = "retailer_class_name";

	/**********
	 * FOR ALL CORPORATE IMAGES DATABASE FETCHES
	 * 
	 **********/

	public static final String FOR_ALL_IMAGE_ID = "image_id";
	public static final String FOR_ALL_IMAGE_REF_ID = "image_ref_id";
	public static final String FOR_ALL_IMAGE_TYPE = "image_type";
	public static final String FOR_ALL_IMAGAE_DATE = "image_date";
	public static final String FOR_ALL_IMAGAE_TIME = "image_time";
	/**
	 * Images are kept as Base64 text in the row. A Cursor reads each row into a CursorWindow of
	 * limited size, so very large strings here can fail to load when queried.
	 */
	public static final String FOR_ALL_IMAGAE_BASE64 = "image_base";
	public static final String FOR_ALL_IMAGAE_STATUS = "image_status";

	public static final String CHECK_ID = "check_id";
	/**
	 * This holds the same "retailer_id" string as COL_RET_ID and several other *_RETAILER_ID
	 * constants. GSB_RETAILER_ID is the exception and uses "ret_id".
	 */
	public static final String CHECK_RETAILER_ID = "retailer_id";

	public static final String CHECK_ACCURACY = "check_accuracy";
	public static final String CHECK_LATITUDE = "check_latitude";
	public static final String CHECK_LONGITUDE = "check_longitude";
	public static final String CHECK_ADDRESS = "address";
	public static final String CHECK_LOCATION_PROVIDER = "check_location_provider";
	public static final String CHECK_TYPE = "check_type";
	public static final String CHECK_CUSTOMER_TYPE = "customer_type";
	public static final String CHECK_STATUS = "status";
	public static final String CHECK_DATE = "check_date";
	public static final String CHECK_TIME = "check_time";
	public static final String CHECK_BASE64 = "check_base64";
	public static final String CHECK_SERVER_ID = "check_server_id";
	/**
	 * This is the same "id" string as COL_ID and DATA_ID.
	 */
	private static final String INSTALLATION_LOCAL_ID = "id";
	private static final String INSTALLATION_CUSTOMER_NAME = "customerName";
	private static final String INSTALLATION_CUSTOMER_DESIGNATION = "customerDesignation";
	private static final String INSTALLATION_PO_NUMBER = "po_number";
	private static final String INSTALLATION_QR_CODE = "qr_code";
	private static final String INSTALLATION_BRAND_ID = "brand_id";
	private static final String INSTALLATION_TIME = "time";
	private static final String INSTALLATION_BOARD_TYPE = "type";
	private static final String INSTALLATION_DATE = "date";
	private static final String INSTALLATION_PROVIDER = "provider";
	private static final String INSTALLATION_BOARD_SIZE = "board_size";
	private static final String INSTALLATION_BEFORE_PHOTO_COUNT = "before_photo_count";
	private static final String INSTALLATION_AFTER_PHOTO_COUNT = "after_photo_count";
	private static final String INSTALLATION_LAT = "lat";
	/**
	 * "long" and "lat" recur across the installation, feedback, asset, brand shop and MGB tables
	 * as per-table columns. Joins need table qualifiers.
	 */
	private static final String INSTALLATION_LONG = "long";
	private static final String INSTALLATION_ACCURACY = "accuracy";
	private static final String INSTALLATION_SIGN_BASE64 = "sign_img";
	private static final String INSTALLATION_STATUS = "status";
	private static final String INSTALLATION_DIMEN_ID = "dimension_id";
	private static final String INSTALLATION_RETAILER_ID = "retailer_id";

	public static final String FEEDBACK_DETAILS_LOCAL_ID = "feedback_details_id";
	public static final String FEEDBACK_DETAILS_QUESTION_ID = "feedback_ques_id";
	public static final String FEEDBACK_DETAILS_QUESTION = "feedback_ques";
	public static final String FEEDBACK_DETAILS_ANSWER = "feedback_ans";
	public static final String FEEDBACK_DETAILS_REMARKS = "feedback_remarks";

	private static final String FEEDBACK_LOCAL_ID = "feedback_local_id";
	private static final String FEEDBACK_RETAILER_ID = "retailer_id";
	private static final String FEEDBACK_LAT = "lat";
	private static final String FEEDBACK_LONG = "long";
	private static final String FEEDBACK_PROVIDER = "provider";
	private static final String FEEDBACK_ACCURACY = "accuracy";
	private static final String FEEDBACK_STATUS = "status";
	private static final String FEEDBACK_DATE = "date";
	private static final String FEEDBACK_TIME = "time";

	public static final String CHECK_IN_LOCAL_ID = "check_in_local_id";
	public static final String CHECK_IN_SERVER_ID = "check_in_server_id";

	public static final String BRAND_TYPE = "brand_type";

	public static final String BRAND_ID = "brand_id";
	public static final String BRAND_CODE = "brand_code";
	public static final String BRAND_NAME = "brand_name";
	public static final String BRAND_STATUS = "brand_status";

	private static final String AMOUNT = "amount";
	private static final String COMMENT = "comment";

	/* Stock_Table_Start */
	public static final String DISTRIBUTOR_ID = "dis_id";
	/**
	 * The stock value is stored under this abbreviated name. Queries must use the constant, since
	 * nothing in the name shows its meaning.
	 */
	public static final String DISTRIBUTOR_STOCK_VALUE = "dis_stc_vl";

	/* Stock_Table_End */

	public static final String CAMPAIGN_START_DATE = "campaign_start_date";
	public static final String CAMPAIGN_END_DATE = "campaign_end_date";
	public static final String END_DATE = "end_dt";
	public static final String CAMPAIGN_TYPE = "campaign_type";
	public static final String CAMPAIGN_ELEMENT_ID = "elementId";
	public static final String CAMPAIGN_ELEMENT_GROUP_ID = "campaignGroupId";
	public static final String CAMPAIGN_ELEMENT_GROUP_NAME = "campaignGroupName";
	public static final String CAMPAIGN_ELEMENT_NAME = "elementName";
	public static final String CAMPAIGN_ELEMENT_TEXT = "elementText";
	public static final String CAMPAIGN_ELEMENT_IMAGE = "elementImage";
	public static final String CAMPAIGN_CITY_ID = "campaign_city_id";
	public static final String CAMPAIGN_STATE_ID = "campaign_state_id";
	public static final String CAMPAIGN_NAME = "campaign_name";
	public static final String CAMPAIGN_ID = "campaign_id";
	public static final String CAMPAIGN_REGION_ID = "campaign_region_id";
	public static final String CAMPAIGN_ZONE_ID = "campaign_zone_id";
	public static final String CAMPAIGN_PARTY_TYPE = "campaign_party_type";
	public static final String CAMPAIGN_RETAILER_ID = "campaign_retailer_id";
	public static final String CAMPAIGN_RETAILER_CLASS_ID = "campaign_retailer_class_id";
	public static final String CAMPAIGN_STATUS = "campaign_status";

	public static final String BATTERY_LEVEL_ID = "battery_level_id";
	public static final String BATTERY_LEVEL = "battery_level";
	public static final String BATTERY_LEVEL_DATE = "battery_level_date";
	public static final String BATTERY_LEVEL_TIME = "battery_level_time";

	public static final String DOWNLOAD_LINK = "download_link";

	private static final String DATA_ID = "id";

	// Check In Assets Table
	public static final String ASSET_ID = "asset_id";
	public static final String ASSET_RETAILER_ID = "retailer_id";
	public static final String ASSET_LAT = "lat";
	public static final String ASSET_LONG = "long";
	public static final String ASSET_DATE = "date";
	public static final String ASSET_TIME = "time";
	public static final String ASSET_ACCURACY = "accuracy";
	public static final String ASSET_LOCATION_PROVIDER = "location_provider";
	public static final String ASSET_SERVER_ID = "server_asset_id";
	public static final String ASSET_STATUS = "status";
	public static final String ASSET_TYPE1_ID = "asset_type_id";

	// Asset details
	public static final String ASSET_DETAIL_ID = "asset_detail_id";
	public static final String ASSET_DETAIL_BRAND_ID = "brand_id";
	public static final String ASSET_DETAIL_BRAND_COUNT = "brand_count";
	public static final String ASSET_DETAIL_BRAND_RENT = "brand_rent";
	public static final String ASSET_DETAIL_BRAND_NAME_OTHERS = "brand_name_others";

	/********* Joint Work Status ******/
	public static final String JOINT_WORK_SALESMAN_WORKING_ID = "joint_work_salesman_id";
	public static final String JOINT_WORK_ID = "joint_work_id";
	public static final String JOINT_WORK_APP_DATE = "app_date";
	public static final String JOINT_WORK_ACCURACY_LEVEL = "accuracy_level";
	public static final String JOINT_WORK_LATITUDE = "latitude";
	public static final String JOINT_WORK_LONGITUDE = "longitude";
	public static final String JOINT_WORK_NETWORK_MODE = "network_mode";
	public static final String JOINT_WORK_STATUS = "joint_work_status";
	public static final String JOINT_WORK_APP_TIME = "app_time";
	public static final String JOINT_WORK_IMG_BASE64 = "imgBase64";
	public static final String JOINT_WORK_COMMENTS = "comments";

	// Complaints
	public static final String COMPLAINT_ID = "complaint_local_id";
	/**
	 * Go by the strings, not the constant names. COMPLAINT_TYPE_ID stores "complaint_id", while
	 * COMPLAINT_ID stores "complaint_local_id".
	 */
	public static final String COMPLAINT_TYPE_ID = "complaint_id";
	/**
	 * Complaint, joint work and GSB all use "app_date", "app_time", "latitude", "longitude",
	 * "accuracy_level" and "network_mode". A join across them needs qualified names.
	 */
	public static final String COMPLAINT_DATE = "app_date";
	public static final String COMPLAINT_TIME = "app_time";
	public static final String COMPLAINT_ACCURACY_LEVEL = "accuracy_level";
	public static final String COMPLAINT_LATITUDE = "latitude";
	public static final String COMPLAINT_LONGITUDE = "longitude";
	public static final String COMPLAINT_NETWORK_MODE = "network_mode";
	public static final String COMPLAINT_BASE64 = "imgBase64";
	public static final String COMPLAINT_COMMENTS = "comments";
	public static final String COMPLAINT_STATUS = "status";

	// GSB
	public static final String GSB_ID = "gsb_id";
	public static final String GSB_RETAILER_ID = "ret_id";
	public static final String GSB_SALESMAN_ID = "salesman_id";
	public static final String GSB_BRAND_ID = "brand_id";
	public static final String GSB_HEIGHT_WIDTH = "height_width";
	public static final String GSB_APP_DATE = "app_date";
	public static final String GSB_APP_TIME = "app_time";
	public static final String GSB_ACCURACY_LEVEL = "accuracy_level";
	public static final String GSB_LATITUDE = "latitude";
	public static final String GSB_LONGITUDE = "longitude";
	public static final String GSB_NETWORK_MODE = "network_mode";
	public static final String GSB_COMMENTS = "comments";
	public static final String GSB_STATUS = "gsb_status";

	public static final String EMP_POST_ID = "emp_post_id";
	public static final String EMP_POST_SALEMAN_ID = "salesmanId";
	public static final String EMP_POST_ACTIVITY_TYPE = "type";
	public static final String EMP_POST_CAMPAIGN_ID = "campaign_id";
	public static final String EMP_POST_ACCURACY = "accuracy";
	public static final String EMP_POST_LATITUDE = "latitude";
	public static final String EMP_POST_LONGITUDE = "longitude";
	public static final String EMP_POST_LOCATION_PROVIDER = "provider";
	public static final String EMP_POST_DATE = "date";
	public static final String EMP_POST_TIME = "time";
	public static final String EMP_POST_COMMENTS = "comments";
	public static final String EMP_POST_IMAGE = "image";
	public static final String EMP_POST_STATUS = "status";
	public static final String CSM_ID = "csm_id";
	/**
	 * The CSM columns reuse generic names such as "name", "date" and "time". They are safe only as
	 * per-table columns.
	 */
	public static final String CSM_NAME = "name";
	public static final String CSM_PROVIDER = "provider";
	public static final String CSM_DOB = "dob";
	public static final String CSM_PHONE_NUMBER = "phone_number";
	public static final String CSM_LONGITUTE = "longitude";
	public static final String CSM_LATITUDE = "latitude";
	public static final String CSM_ACCURACY = "accuracy";
	public static final String CSM_SERVER_ID = "server_csm_id";
	public static final String CSM_STATUS = "status";
	public static final String CSM_ADDED_BY = "added_by_salesmanid";
	public static final String CSM_RETAILER_ID = "retailer_id";
	public static final String CSM_DATE = "date";
	public static final String CSM_TIME = "time";
	public static final String CSM_EDITED = "edited";
	/**
	 * This name is camelCase while most columns use snake_case. SQLite matches identifiers
	 * case-insensitively, but keep the exact spelling used when the table was created.
	 */
	public static final String CSM_AUTO_LOCAL_ID = "csmLocalId";

	public static final String BRAND_SHOP_RETAILER_ID = "retailer_id";
	public static final String BRAND_SHOP_ID = "brand_shop_id";
	public static final String BRAND_SHOP_SERVER_ID = "server_brand_shop_id";
	public static final String BRAND_SHOP_RADIO = "brand_shop_radio";
	public static final String BRAND_SHOP_OWNER_RADIO = "brand_shop_owner_radio";
	public static final String BRAND_SHOP_LAT = "lat";
	public static final String BRAND_SHOP_LONG = "long";
	public static final String BRAND_SHOP_ACCURACY = "accuracy";
	public static final String BRAND_SHOP_LOCATION_PROVIDER = "location_provider";
	public static final String BRAND_SHOP_DATE = "date";
	public static final String BRAND_SHOP_TIME = "time";
	public static final String BRAND_SHOP_STATUS = "status";
	public static final String BRAND_SHOP_DETAIL_ID = "brand_detail_id";
	public static final String BRAND_SHOP_DETAIL_BRAND_ID = "brand_id";
	public static final String BRAND_SHOP_DETAIL_BRAND_COUNT = "brand_count";
	public static final String BRAND_SHOP_DETAIL_BRAND_RENT = "brand_rent";
	public static final String BRAND_SHOP_DETAIL_BRAND_NAME_OTHERS = "brand_name_others";

	public static final String ASSET_MANAGEMENT_RETAILER_ID = "retailer_id";

	public static final String ASSET_MANAGEMENT_SERVER_RETAILER_ID = "server_retailer_id";
	public static final String ASSET_MANAGEMENT_ID = "asset_id";
	public static final String ASSET_MANAGEMENT_SERVER_ID = "server_asset_id";

	public static final String ASSET_MANAGEMENT_ASSET_TYPE_RADIO = "asset_type_radio";
	/**
	 * This resolves to the same "asset_type_radio" string as ASSET_MANAGEMENT_ASSET_TYPE_RADIO. In
	 * any one table, both names read and write a single column.
	 */
	public static final String ASSET_OWNER_RADIO = "asset_type_radio";
	public static final String ASSET_MANAGEMENT_ASSET_TYPE_ID = "asset_type_id";
	public static final String ASSET_MANAGEMENT_ASSET_PHOTO_COUNT = "asset_photo_count";
	public static final String ASSET_MANAGEMENT_ASSET_QUANTITY = "asset_qty";
	public static final String ASSET_MANAGEMENT_LAT = "lat";
	public static final String ASSET_MANAGEMENT_LONG = "long";
	public static final String ASSET_MANAGEMENT_ACCURACY = "accuracy";
	public static final String ASSET_MANAGEMENT_LOCATION_PROVIDER = "location_provider";
	public static final String ASSET_MANAGEMENT_STATUS = "status";
	public static final String ASSET_MANAGEMENT_DATE = "date";
	public static final String ASSET_MANAGEMENT_TIME = "time";
	public static final String ASSET_MANAGEMENT_SALESMAN_ID = "salesman_id";

	public static final String DYNAMIC_MGB_ID = "dynamic_mgb_id";
	public static final String DYNAMIC_MGB_RETAILER_ID = "retailer_id";
	public static final String DYNAMIC_MGB_DETAIL_ID = "dynamic_mgb_detail_id";
	public static final String DYNAMIC_MGB_PHOTO_COUNT = "photo_count";
	public static final String DYNAMIC_MGB_LAT = "lat";
	public static final String DYNAMIC_MGB_LONG = "long";
	public static final String DYNAMIC_MGB_ACCURACY = "accuracy";
	public static final String DYNAMIC_MGB_LOCATION_PROVIDER = "location_provider";
	public static final String DYNAMIC_MGB_STATUS = "status";
	public static final String DYNAMIC_MGB_TIME = "time";
	public static final String DYNAMIC_MGB_DATE = "date";

	/***********************
	 * Current_OPeningStocK_Temp_Table
	 ********************************/

	public static final String CURRENT_OPENING_STOCK_TEMP_RETAILER_ID = "t_ret_id";
	public static final String CURRENT_OPENING_STOCK_TEMP_CATEGORY_ID = "t_cat_id";
	public static final String CURRENT_OPENING_STOCK_TEMP_ID = "t_sr_id";
	public static final String CURRENT_OPENING_STOCK_TEMP_TYPE = "t_typ";
	public static final String CURRENT_OPENING_STOCK_TEMP_REASON = "t_reas";
	public static final String CURRENT_OPENING_STOCK_TEMP_ITEM_CODE = "t_itm_cd";
	public static final String CURRENT_OPENING_STOCK_TEMP_ITEM_NAME = "t_itm_nm_id";
	public static final String CURRENT_OPENING_STOCK_TEMP_TOTAL_QUANTITY = "t_ttl_qty";
	public static final String CURRENT_OPENING_STOCK_TEMP_PRICE = "t_prc";
	public static final String CURRENT_OPENING_STOCK_TEMP_TOTAL_PRICE = "t_ttl_prc";
	public static final String CURRENT_OPENING_STOCK_TEMP_ITEM_ID = "t_itm_id";
	public static final String CURRENT_OPENING_STOCK_TEMP_COMMENT = "t_cmt";

	/**********************
	 * Current_Sales_Return_Temp_Table
	 ****************************/

	public static final String CURRENT_SALES_RETURN_TEMP_RETAILER_ID = "t_ret_id";
	public static final String CURRENT_SALES_RETURN_TEMP_CATEGORY_ID = "t_cat_id";
	public static final String CURRENT_SALES_RETURN_TEMP_ID = "t_sr_id";
	public static final String CURRENT_SALES_RETURN_TEMP_TYPE = "t_typ";
	public static final String CURRENT_SALES_RETURN_TEMP_REASON = "t_reas";
	public static final String CURRENT_SALES_RETURN_TEMP_ITEM_CODE = "t_itm_cd";
	public static final String CURRENT_SALES_RETURN_TEMP_ITEM_NAME = "t_itm_nm_id";
	public static final String CURRENT_SALES_RETURN_TEMP_TOTAL_QUANTITY = "t_ttl_qty";
	public static final String CURRENT_SALES_RETURN_TEMP_PRICE = "t_prc";
	public static final String CURRENT_SALES_RETURN_TEMP_TOTAL_PRICE = "t_ttl_prc";
	public static final String CURRENT_SALES_RETURN_TEMP_ITEM_ID = "t_itm_id";
	public static final String CURRENT_SALES_RETURN_TEMP_COMMENT = "t_cmt";

	public static final String ELEMENT_PHOTO_ELEMENT_ID = "element_id";
	public static final String ELEMENT_PHOTO_GROUP_ID = "group_id";
	public static final String ELEMENT_PHOTO_ID = "element_photo_id";
	public static final String ELEMENT_PHOTO_BASE64 = "img_base64";

	/***************** All_Category_ID ****************************/

	public static final String ALL_CATEGORY = "1";
	public static final String ANSWER_ID = "answer_id";
	public static final String ANSWER_DESC = "answer_desc";

}
