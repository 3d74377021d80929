/*
 * Static holder of server base addresses and storage paths for the network code. Candidate servers
 * for services, APK download and app-version checks are kept as constants. The active choice is
 * whichever constant is assigned to the BASE_URL fields at class load.
 */
package com.fennevex.pernodricard.network;

import android.os.Environment;

import java.io.File;

public class URLUtility 
{
	public static String ONLINE_SERVER_HOSTNAME = "client.sales-app.example";
		
	// base urls of the servers
	private static String LOCAL_SERVER = "http://192.168.1.109:8080/sales_test_server/services/";
	private static String LOCAL_SERVER_APK = "http://192.168.1.109:8080/sales_test_server/";
	private static String LOCAL_SERVER_FILE_PEPUP = "http://192.168.1.109:8080/sales_test_server/";
	private static String ONLINE_SERVER_SOLO = "http://www.vendor.example/solo/services/";
	private static String ONLINE_SERVER_SOLO_TEST = "http://192.168.1.10/client/services/";
	private static String ONLINE_SERVER_PEPUP_SALES_MAIN = "http://203.0.113.10/salesapp/services/";
	private static String ONLINE_SERVER_PEPUP_SALES_MAIN_AWS = "https://client.sales-app.example/gsbtracking/services/";
	private static String ONLINE_SERVER_PEPUP_SALES_MAIN_AWS_DOMAIN_SECURE = "https://client.sales-app.example/salesapp/services/";
	private static String ONLINE_SERVER_PEPUP_SALES_MAIN_AWS_SECURE = "https://203.0.113.11/salesapp/services_live/";
	private static String ONLINE_SERVER_PEPUP_SALES_MAIN_AWS_TEST = "http://203.0.113.12/test/services/";
	private static String ONLINE_SERVER_PEPUP_SALES_TEST_ONE = "http://sales-app-test.example/client/services/";
	private static String ONLINE_SERVER_PEPUP_SALES_TEST_LOCAL = "http://192.168.1.11/client/services/";
		
	//base urls for downloading the APK file
	private static String ONLINE_SERVER_APK_PEPUP_SALES_MAIN = "http://www.sales-app.example/salesapp/";
	private static String ONLINE_SERVER_APK_PEPUP_SALES_ONE = "http://www.vendor.example/";
	private static String ONLINE_SERVER_APK_SOLO = "http://www.vendor.example/solo/";
	private static String ONLINE_SERVER_APK_SOLO_TEST = "http://www.vendor.example/solotest/";
		
	//servers for verifying the app version
	public static String VARIFY_APP_SERVER_FENNEVEX_SOLO = "http://www.vendor.example/solo/";
	public static String VARIFY_APP_SERVER_FENNEVEX_PEPUP_SALES_MAIN = "http://www.sales-app.example/salesapp/";
	public static String VARIFY_APP_SERVER_PEPUP_SALES_TEST_ONE = "http://www.vendor.example/SalesApp/";
	public static String VARIFY_APP_LOCAL_SERVER = "http://192.168.1.109:8080/sales_test_server/";
		
	public static String SDCARD_URI_APK = "/Solo/apk/";
	/**
	 * Read once at class load, and SDCARD_BASE_URI is taken from it then, so later storage changes
	 * are not reflected.
	 */
	private static File storageRootPath = Environment.getExternalStorageDirectory();
	public static String SDCARD_BASE_URI = storageRootPath.getAbsolutePath();	
	
	/**
	 * The pernodricard.base_url system property can override the services base; without it,
	 * ONLINE_SERVER_PEPUP_SALES_MAIN_AWS is used. The property is read only once, so it must be
	 * set before this class is first loaded.
	 */
	public static String BASE_URL = System.getProperty("pernodricard.base_url", ONLINE_SERVER_PEPUP_SALES_MAIN_AWS);
	/**
	 * Public, static and non-final, so any code can repoint the APK or version-check base at
	 * runtime.
	 */
	public static String BASE_URL_APK = ONLINE_SERVER_APK_PEPUP_SALES_ONE;
	/**
	 * Not assigned here, so it stays null until other code sets it.
	 */
	public static String BASE_FILE_URL;
	public static String BASE_URL_VERIFY_APP = VARIFY_APP_SERVER_PEPUP_SALES_TEST_ONE;	 
}
