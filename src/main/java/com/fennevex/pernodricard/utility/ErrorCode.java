/*
 * Maps integer error codes to user-facing message strings through getErrorString. That method
 * needs an instance, although it reads only the constants.
 */
package com.fennevex.pernodricard.utility;

public class ErrorCode {

	/**
	 * Codes run from 1001 to 1014, with no constant for 1013.
	 */
	public static final int ERROR_CODE_REQUEST_BLANK 	= 1001;
	public static final int ERROR_CODE_DATA_NOT_CONNECTED 	= 1002;
	public static final int ERROR_CODE_INVALID_USER 	= 1003;
	public static final int ERROR_CODE_INVALID_SESSION 	= 1004;
	public static final int ERROR_CODE_DATA_NOT_EXIST   = 1005;
	public static final int ERROR_CODE_XML_BLANK   		= 1006;
	public static final int ERROR_CODE_SERVER_ERROR_TRY_AGAIN = 1007;
	public static final int ERROR_CODE_ALREADY_LOGGED_IN = 1008;
	public static final int ERROR_CODE_ROUTE_NOT_ASSIGNED_FOR_TODAY = 1009;
	public static final int ERROR_CODE_START_ATTENDANCE_EXIST = 1010;
	public static final int ERROR_CODE_END_ATTENDANCE_EXITST = 1011;
	public static final int ERROR_CODE_DUPLICATE_ENTRY = 1012;
	public static final int ERROR_CODE_UPDATE_APP = 1014;

	public ErrorCode() {
	}
	/**
	 * Any code without a case falls through to the empty string. For example, 1013 and 0 both
	 * return blank text rather than raising an error.
	 */
	public String getErrorString(int code) {
		String errorString = "";
		// Each case ends with a break, so exactly one assignment runs for a matched code.
		switch(code){
		case ERROR_CODE_REQUEST_BLANK : errorString = "Request Blank";
		break;
		case ERROR_CODE_DATA_NOT_CONNECTED: errorString = "Database not connect";
		break;
		case ERROR_CODE_INVALID_USER: errorString = "Invalid username and password";
		break;
		case ERROR_CODE_INVALID_SESSION: errorString = "Invalid session id";
		break;
		case ERROR_CODE_DATA_NOT_EXIST: errorString = "Data does not exists";
		break;
		case ERROR_CODE_XML_BLANK: errorString = "XML blank";
		break;
		case ERROR_CODE_SERVER_ERROR_TRY_AGAIN : errorString = "Server Error try again.";
		break;
		case ERROR_CODE_ALREADY_LOGGED_IN : errorString = "UserId is already logged in another device..";
		break;
		case ERROR_CODE_ROUTE_NOT_ASSIGNED_FOR_TODAY : errorString = "Route not assigned for today";
		break;
		case ERROR_CODE_START_ATTENDANCE_EXIST : errorString = "Start Attendance all ready exists";
		break;
		case ERROR_CODE_END_ATTENDANCE_EXITST : errorString = "End Attendance all ready exists";
				break;
		case ERROR_CODE_DUPLICATE_ENTRY : errorString = "Duplicate entry";
		break;
		case ERROR_CODE_UPDATE_APP : errorString = "Please update your app version";
		break;
		}
		return errorString;
	}

}
