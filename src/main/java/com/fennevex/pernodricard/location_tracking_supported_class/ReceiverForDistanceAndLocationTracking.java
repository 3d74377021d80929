package com.fennevex.pernodricard.location_tracking_supported_class;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.distance_tracking.DistanceTrackingService;
import com.fennevex.pernodricard.distance_tracking_time_based.DistanceTrackingServiceStartReceiverTimeBased;
import com.fennevex.pernodricard.distance_tracking_time_based.DistanceTrackingServiceStopReceiverTimeBased;
import com.fennevex.pernodricard.location_tracking.RealTimeLocationTrackingService;
import com.fennevex.pernodricard.location_tracking_time_based.LocationTrackingServiceStartReceiverTimeBased;
import com.fennevex.pernodricard.location_tracking_time_based.LocationTrackingServiceStopReceiverTimeBased;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.utility.Utility;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * On each broadcast, for a salesman with a non-empty id whose last login is not before today,
 * starts attendance-based tracking and schedules time-based start and stop alarms.
 */
public class ReceiverForDistanceAndLocationTracking extends BroadcastReceiver {

    private Context context;
    private SoloApplication soloApplication;
    private SharedPreferences mSharedPreferences;

    @Override
    public void onReceive(Context context, Intent intent) {

        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        this.context = context;
        soloApplication = (SoloApplication) context.getApplicationContext();

        // Attendance dates must be stored as this exact yyyy-MM-dd text for the equals checks
        // below to match.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        String currentDate = simpleDateFormat.format(date);

        String eveningDate = soloApplication.getEveningAttendance();
        String morningDate = soloApplication.getMorningAttendance();

        // CODE FOR ATTENDANCE BASED TRACKING

        if (soloApplication != null && !soloApplication.getSalesmanId().equals("")) {

            // Continues unless the last login date is strictly before today.
            if (compareDate(soloApplication.getLastLoggedInDate(), Utility.getTodayDate())) {

                // AFTER PM Attendance  Stop Tracking

                if (!currentDate.equals(eveningDate)) {

                    // AFTER AM Attendance Start Tracking

                    if (currentDate.equals(morningDate)) {

                        // Reached only on a day with morning attendance and no evening attendance.
                        initDistanceTrackingBasedOnAttendance();
                        initLocationTrackingBasedOnAttendance();
                    }
                }
            }
        }

        // CODE FOR TIME BASED TRACKING

        if (soloApplication != null && !soloApplication.getSalesmanId().equals("")) {

            if (compareDate(soloApplication.getLastLoggedInDate(), Utility.getTodayDate())) {

                initDistanceTrackingBasedOnTime();
                initLocationTrackingBasedOnTime();
            }
        }
    }

    private void initLocationTrackingBasedOnAttendance() {

        String isLocationTrackingEnable = mSharedPreferences.getString(DistanceTrackingConstants.PREF_KEY_IS_LOCATION_TRACKING_ENABLE, "");
        String locationType = mSharedPreferences.getString(DistanceTrackingConstants.PREF_KEY_LOCATION_TRACKING_TYPE, "");
        String trackingBasedOn = mSharedPreferences.getString(DistanceTrackingConstants.PREF_KEY_LOCATION_TRACKING_BASED_ON, "");

        if (isLocationTrackingEnable.equalsIgnoreCase("A") && locationType.equalsIgnoreCase("L")
                && trackingBasedOn.equalsIgnoreCase("Attendence")) {

            // One flag serves both distance and location tracking. It is false when absent.
            boolean isFistAttendEntered = mSharedPreferences.getBoolean(DistanceTrackingConstants.PREF_KEY_IS_DISTANCE_OR_LOCATION_TRACKING_START_BASED_ON_ATTENDANCE, false);

            if (isFistAttendEntered) {

                startLocationTrackingService();

                // stop location tracking 12 hours after attendance
                long afterTenMininutes = System.currentTimeMillis() + 1000 * 60 * (60 * 12);
                AlarmManager mngr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                Intent i = new Intent(context, LocationTrackingServiceStopReceiverTimeBased.class);

                // Fires the stop receiver 1000 × 60 × 60 × 12 = 43,200,000 ms (12 hours) from now.
                // The same intent with request code 0 replaces any earlier alarm for that
                // receiver.
                mngr.set(AlarmManager.RTC_WAKEUP, afterTenMininutes, PendingIntent.getBroadcast(context, 0, i, 0));
            }

            System.out.println("Attendence location if part is called");

        } else {

            System.out.println("Attendence location else part is called");
        }

    }

    private void initDistanceTrackingBasedOnAttendance() {

        String isDistanceTrackingEnable = mSharedPreferences.getString(DistanceTrackingConstants.PREF_KEY_IS_DISTANCE_TRACKING_ENABLE, "");
        String trackingType = mSharedPreferences.getString(DistanceTrackingConstants.PREF_KEY_DISTANCE_TRACKING_TYPE, "");
        String trackingBasedOn = mSharedPreferences.getString(DistanceTrackingConstants.PREF_KEY_DISTANCE_TRACKING_BASED_ON, "");

        if (isDistanceTrackingEnable.equalsIgnoreCase("A") && trackingType.equalsIgnoreCase("D")
                && trackingBasedOn.equalsIgnoreCase("Attendence")) {

            // Same shared attendance flag as the location path.
            boolean isFistAttendEntered = mSharedPreferences.getBoolean(DistanceTrackingConstants.PREF_KEY_IS_DISTANCE_OR_LOCATION_TRACKING_START_BASED_ON_ATTENDANCE, false);

            if (isFistAttendEntered) {

                startDistanceTrackingService();

                // stop distance tracking 12 hours after attendance

                long afterTenMininutes = System.currentTimeMillis() + 1000 * 60 * (60 * 12);
                AlarmManager mngr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                Intent i = new Intent(context, DistanceTrackingServiceStopReceiverTimeBased.class);

                // Same 12-hour stop alarm as the location path, sent to the distance stop
                // receiver.
                mngr.set(AlarmManager.RTC_WAKEUP, afterTenMininutes, PendingIntent.getBroadcast(context, 0, i, 0));
            }

            System.out.println("Attendence distance if part is called");

        } else {

            System.out.println("Attendence distance else part is called");
        }

    }

    /**
     * Acts only when enable is "A", type is "D" and based-on is "Time". Start and end times are
     * colon-separated strings whose first two fields are hour and minute.
     */
    private void initDistanceTrackingBasedOnTime() {

        String isDistanceTrackingEnable = mSharedPreferences.getString(DistanceTrackingConstants.PREF_KEY_IS_DISTANCE_TRACKING_ENABLE, "");
        String trackingType = mSharedPreferences.getString(DistanceTrackingConstants.PREF_KEY_DISTANCE_TRACKING_TYPE, "");
        String trackingBasedOn = mSharedPreferences.getString(DistanceTrackingConstants.PREF_KEY_DISTANCE_TRACKING_BASED_ON, "");

        if (isDistanceTrackingEnable.equalsIgnoreCase("A") && trackingType.equalsIgnoreCase("D")
                && trackingBasedOn.equalsIgnoreCase("Time")) {

            String startTime = mSharedPreferences.getString(DistanceTrackingConstants.PREF_KEY_DISTANCE_TRACKING_START_TIME_, "");
            String endTime = mSharedPreferences.getString(DistanceTrackingConstants.PREF_KEY_DISTANCE_TRACKING_END_TIME_, "");
            String[] startTimeTokens = null;
            String[] endTimeTokens = null;

            if (!startTime.equals("")) {

                if (!endTime.equals("")) {
                    startTimeTokens = startTime.split(":");
                    endTimeTokens = endTime.split(":");
                }
            }
            if (startTimeTokens == null) {
                return; // no start or end time stored: nothing to schedule
            }

            // get the current time
            Calendar c = Calendar.getInstance();
            int mMinute = c.get(Calendar.MINUTE);
            int mHour = c.get(Calendar.HOUR_OF_DAY);

            // The start alarm is set only when the end is later than the start. The stop alarm
            // below is set in every case.
            if (getTimeDifference(startTime, endTime)) {

                AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                Intent intent = new Intent(context, DistanceTrackingServiceStartReceiverTimeBased.class);
                PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
                // If today's start time has already passed, the trigger time lies in the past and
                // AlarmManager delivers it immediately.
                alarmMgr.set(AlarmManager.RTC_WAKEUP, getMillsForCalenderTime(Integer.parseInt(startTimeTokens[0]), Integer.parseInt(startTimeTokens[1])), alarmIntent);
            }


            AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, DistanceTrackingServiceStopReceiverTimeBased.class);
            PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
            // Requires both times to be non-empty, since the tokens are only split when both are
            // present.
            alarmMgr.set(AlarmManager.RTC_WAKEUP, getMillsForCalenderTime(Integer.parseInt(endTimeTokens[0]), Integer.parseInt(endTimeTokens[1])), alarmIntent);
        }
    }

    /**
     * Location counterpart of the time-based distance setup, requiring type "L".
     */
    private void initLocationTrackingBasedOnTime() {

        String isLocationTrackingEnable = mSharedPreferences.getString(DistanceTrackingConstants.PREF_KEY_IS_LOCATION_TRACKING_ENABLE, "");
        String locationType = mSharedPreferences.getString(DistanceTrackingConstants.PREF_KEY_LOCATION_TRACKING_TYPE, "");
        String trackingBasedOn = mSharedPreferences.getString(DistanceTrackingConstants.PREF_KEY_LOCATION_TRACKING_BASED_ON, "");

        if (isLocationTrackingEnable.equalsIgnoreCase("A") && locationType.equalsIgnoreCase("L")
                && trackingBasedOn.equalsIgnoreCase("Time")) {

            String startTime = mSharedPreferences.getString(DistanceTrackingConstants.PREF_KEY_LOCATION_TRACKING_START_TIME_, "");
            String endTime = mSharedPreferences.getString(DistanceTrackingConstants.PREF_KEY_LOCATION_TRACKING_END_TIME_, "");

            String[] startTimeTokens = null;
            String[] endTimeTokens = null;

            if (!startTime.equals("")) {
                if (!endTime.equals("")) {
                    startTimeTokens = startTime.split(":");
                    endTimeTokens = endTime.split(":");
                }
            }
            if (startTimeTokens == null) {
                return; // no start or end time stored: nothing to schedule
            }


            // get the current time
            Calendar c = Calendar.getInstance();
            int mMinute = c.get(Calendar.MINUTE);
            int mHour = c.get(Calendar.HOUR_OF_DAY);

            if (getTimeDifference(startTime, endTime)) {

                AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                Intent intent = new Intent(context, LocationTrackingServiceStartReceiverTimeBased.class);
                PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
                alarmMgr.set(AlarmManager.RTC_WAKEUP, getMillsForCalenderTime(Integer.parseInt(startTimeTokens[0]), Integer.parseInt(startTimeTokens[1])), alarmIntent);
            }
            AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, LocationTrackingServiceStopReceiverTimeBased.class);
            PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
            alarmMgr.set(AlarmManager.RTC_WAKEUP, getMillsForCalenderTime(Integer.parseInt(endTimeTokens[0]), Integer.parseInt(endTimeTokens[1])), alarmIntent);
        }
    }

    /**
     * @return A Boolean value telling if start hour is less than end hour.
     */
    private boolean getTimeDifference(String startTime, String endTime) {

        long diff = 0;
        // Only the time of day is parsed, so both values share the same base date. For example,
        // 09:00:00 to 11:30:00 gives 9,000,000 ms and returns true, while equal times return
        // false.
        DateFormat inputHourFormat = new SimpleDateFormat("HH:mm");
        Date startDate = null, endDate = null;
        try {
            startDate = inputHourFormat.parse(startTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            endDate = inputHourFormat.parse(endTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Both strings must parse, since a failed parse leaves its date null.
        diff = endDate.getTime() - startDate.getTime();
        if (diff > 0) {
            return true;
        }
        return false;
    }

    /**
     * @param hour   This is single integer value representing a hour.
     * @param minute This is single integer value representing a minute.
     * @return this returns long value at set hour and minute
     */
    private long getMillsForCalenderTime(int hour, int minute) {

        // Today's date at the given hour and minute with seconds zeroed. Milliseconds keep the
        // current value, e.g. hour 9, minute 30 gives today 09:30:00.xxx.
        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);

        return calendar.getTimeInMillis();
    }

    public boolean isDistanceTrackingServiceServiceRunning() {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches by canonical class name among the running services the ActivityManager reports.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (DistanceTrackingService.class.getCanonicalName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public boolean isLocationTrackingServiceServiceRunning() {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (RealTimeLocationTrackingService.class.getCanonicalName().equals(service.service.getClassName())) {

                return true;
            }

        }
        return false;
    }


    public void startDistanceTrackingService() {

        if (!isDistanceTrackingServiceServiceRunning()) {

            Intent intent = new Intent(context, DistanceTrackingService.class);
            // Forwards the stored interval as an extra. The value is "" when the preference is
            // unset.
            intent.putExtra("distance_submittimg_interval_time", mSharedPreferences.getString("distance_submittimg_interval_time", ""));
            context.startService(intent);

        } else {
            Log.i("SoloApplication:", "Disatnce Tracking is already activited");
        }
    }

    public void startLocationTrackingService() {

        if (!isLocationTrackingServiceServiceRunning()) {
            Intent intent = new Intent(context, RealTimeLocationTrackingService.class);
            // An empty value here makes the service's parseInt fail, so the interval preference
            // must be set first.
            intent.putExtra("location_submittimg_interval_time", mSharedPreferences.getString("location_submittimg_interval_time", ""));
            context.startService(intent);

        } else {
            Log.i("SoloApplication:", "Location Tracking is already activited");
        }
    }

    /**
     * Returns false only when loginDate is strictly before tillDate. Equal dates, later dates and
     * unparsable text all return true.
     */
    private boolean compareDate(String loginDate, String tillDate) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date logine24Date = simpleDateFormat.parse(loginDate);
            Date tillDate24Date = simpleDateFormat.parse(tillDate);

            if (logine24Date.compareTo(tillDate24Date) < 0) {
                return false;
            }
        } catch (ParseException p) {
            p.printStackTrace();
        }
        return true;
    }
}
