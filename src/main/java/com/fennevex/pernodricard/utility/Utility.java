/*
 * Date and device helpers. Most static methods parse a yyyy-MM-dd string and reformat it into a
 * display pattern or a single part of the date. Others format the current moment, read the
 * automatic time setting, or check whether a network is reachable. Each call builds its own
 * SimpleDateFormat, so no formatter is shared across threads. Only getAppVersion and the
 * no-argument getCurrentDate are instance methods, and only getAppVersion reads the stored
 * context.
 */
package com.fennevex.pernodricard.utility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.fennevex.pernodricard.log.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Utility {
	Context mContext;
	
	public Utility(Context mContext) {
		super();
		this.mContext = mContext;
	}

	public static String getTodayDate(){
		Calendar cal=Calendar.getInstance();		
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		String datestr=sdf.format(cal.getTime());
	return datestr;
		}
	
   /**
    * Current time as 24-hour HH:mm, in the device time zone.
    */
   public static String getCurrentTime(){
		   Date date = new Date();
		   SimpleDateFormat sdf=new SimpleDateFormat("HH:mm", Locale.getDefault());
		   return sdf.format(date);
		
	   }
	
	/**
	 * Returns the date m months before now as yyyy-MM-dd; a negative m moves forward instead.
	 * Calendar clamps the day, so going back one month from the 31st, when the previous month has
	 * 30 days, gives the 30th.
	 */
	public static String getFromDate(int m)

	{
		
		 DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
	     Date date = new Date();
	     Calendar cal = Calendar.getInstance();
	     cal.setTime(date);
	     cal.add(Calendar.MONTH, -m);
	     return df.format(cal.getTime());
		
	}
	
	/**
	 * Converts a stored yyyy-MM-dd string to dd-MMM-yyyy for display. MMM is the short month name
	 * in the default locale, so getInsertDateInDB must run under the same locale to parse it back.
	 * Unparseable input throws ParseException. The parser is lenient, so out-of-range parts such
	 * as month 13 roll into the next year.
	 */
	public static String getShowDateOnUi(String date) throws Exception {
		
		
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		Date newDate = dateformat.parse(date);

		Calendar cal = Calendar.getInstance();
		long timeInMilliseconds = newDate.getTime();
		cal.setTimeInMillis(timeInMilliseconds);
		
		dateformat = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
		return dateformat.format(newDate);
	}
	/**
	 * Reverse of getShowDateOnUi: turns a dd-MMM-yyyy string back into yyyy-MM-dd.
	 */
	public static String getInsertDateInDB(String date) throws Exception {
		
		
		SimpleDateFormat dateformat = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
		Date newDate = dateformat.parse(date);

		Calendar cal = Calendar.getInstance();
		long timeInMilliseconds = newDate.getTime();
		cal.setTimeInMillis(timeInMilliseconds);
		
		dateformat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		return dateformat.format(newDate);
	}

	/**
	 * Takes the same input format as getShowDateOnUi, but the output uses a numeric month,
	 * dd-MM-yyyy.
	 */
	public static String getShowDateOnUiWithMonth(String date) throws Exception {

		
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		Date newDate = dateformat.parse(date);

		Calendar cal = Calendar.getInstance();
		long timeInMilliseconds = newDate.getTime();
		cal.setTimeInMillis(timeInMilliseconds);
		
		dateformat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
		return dateformat.format(newDate);
	}
	
	/**
	 * Returns only the two-digit month of a yyyy-MM-dd string, so month 3 gives "03".
	 */
	public static String getMonth(String date) throws Exception {

		
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		Date newDate = dateformat.parse(date);

		Calendar cal = Calendar.getInstance();
		long timeInMilliseconds = newDate.getTime();
		cal.setTimeInMillis(timeInMilliseconds);
		
		dateformat = new SimpleDateFormat("MM", Locale.getDefault());
		return dateformat.format(newDate);
	}
	
public static String getYear(String date) throws Exception {

		
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		Date newDate = dateformat.parse(date);

		Calendar cal = Calendar.getInstance();
		long timeInMilliseconds = newDate.getTime();
		cal.setTimeInMillis(timeInMilliseconds);
		
		dateformat = new SimpleDateFormat("yyyy", Locale.getDefault());
		return dateformat.format(newDate);
	}
	/**
	 * Formats the given date, not today, and returns its two-digit day of month.
	 */
	public static String getCurrentDate(String date) throws Exception {

		
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		Date newDate = dateformat.parse(date);

		Calendar cal = Calendar.getInstance();
		long timeInMilliseconds = newDate.getTime();
		cal.setTimeInMillis(timeInMilliseconds);
		
		dateformat = new SimpleDateFormat("dd", Locale.getDefault());
		return dateformat.format(newDate);
	}
	
	/**
	 * Returns the short month name and the year, in the default locale, joined by a hyphen.
	 */
	public static String getCurrentMonthAndYear(String date) throws Exception {
		
		
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		Date newDate = dateformat.parse(date);

		Calendar cal = Calendar.getInstance();
		long timeInMilliseconds = newDate.getTime();
		cal.setTimeInMillis(timeInMilliseconds);
		
		dateformat = new SimpleDateFormat("MMM-yyyy", Locale.getDefault());
		return dateformat.format(newDate);
	}

	/**
	 * Reads the system automatic date-and-time setting, where a value of 1 means on. If the
	 * setting does not exist, the exception is printed and false is returned.
	 */
	@SuppressLint("NewApi")
	public static boolean isAutoTimeEnabled(Context appContext) {

		Boolean isEnablle=false;
		try {
			if(android.provider.Settings.System.getInt(appContext.getContentResolver(), Settings.System.AUTO_TIME) == 1) {
				// Automatic time setting
				isEnablle=true;
			} else {
				// Manual time setting
				isEnablle=false;
			}
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}

		return isEnablle;
	}

	/**
	 * Reads this app's own versionName using the context passed to the constructor. Returns an
	 * empty string when the package lookup fails.
	 */
	public String getAppVersion() {
        String version = "";
        try {
            PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(
                    mContext.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        return version;
    }

    /**
     * Instance counterpart of getTodayDate; it does not use the stored context.
     */
    public String getCurrentDate() {

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String currentDate = sdf.format(cal.getTime());
        return currentDate;

    }
    
    /**
     * Returns true only when there is an active network that is available and connected or
     * connecting. Any exception is logged under the tag "connectivity" and gives false.
     */
    public static boolean IsInternetAvailable(final Context context) {
    	try{
    		  ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    		  NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		
    		return activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnectedOrConnecting();
		
		
		
    	}catch(Exception e)
    	{
    		Log.d("connectivity", e.toString());
    	}
    	
    	return false;
    }

}
