/*
 * Posts one evening check-out reminder per day while a session is active. onStartCommand schedules
 * a TimerTask on a java.util.Timer. Every 25 seconds the task compares the current HH:mm with
 * 20:00, and on the first match of a day it calls generateNotification and stores today's date
 * through SoloApplication, which also holds the session id. onDestroy cancels the Timer.
 * onTaskRemoved asks AlarmManager to start the service again one second after its task is removed.
 */
package com.fennevex.pernodricard.service;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.ui.Dashboard;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class NotificationServiceForEveningAttendance extends Service
{

    public static final String TAG = "NotificationServiceForEveningAttendance";
    DBManager db;
    SoloApplication app;
    static AlarmManager alarmManager;
    static PendingIntent pendingIntent;
    Handler mHandler;
    long timerAlarmInterval = AlarmManager.INTERVAL_DAY;
    /**
     * 25000 ms between checks: any 60-second span holds at least two ticks, so the minute 20:00
     * cannot fall between two checks while the timer runs.
     */
    long timerInterval = 25 * 1000;
    TimerTask task;
    private Timer timer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        app = (SoloApplication) getApplication();
        db = app.getDbManager();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // The task runs on the Timer's own background thread, not the main thread.
        task = new TimerTask()
        {
            public void run()
            {
                @SuppressLint("SimpleDateFormat") SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");

                // This date string is what gets stored after notifying, so the check below fires
                // at most once per calendar day.
                String currentDate = sdfDate.format(new Date());

                String morningAttendance = app.getEveningAttendance();

                // With an empty session id nothing is checked and no reminder is posted.
                if(!app.getSessionId().equals("")) //Salesman Logged in
                {

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());


                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    String currentTime = sdf.format(System.currentTimeMillis());

                    // A same-day calendar set to 20:00 and formatted with the same HH:mm pattern
                    // always gives "20:00", so the test below is a plain string match to the
                    // minute.
                    calendar.set(Calendar.HOUR_OF_DAY, 20);
                    calendar.set(Calendar.MINUTE, 0);
                    String morningTime = sdf.format(calendar.getTimeInMillis());


                    Calendar calendarLast = Calendar.getInstance();
                    calendarLast.setTimeInMillis(System.currentTimeMillis());


                    calendarLast.set(Calendar.HOUR_OF_DAY, 23);
                    calendarLast.set(Calendar.MINUTE, 59);
                    String morningTimeLast = sdf.format(calendarLast.getTimeInMillis());


                    // The date test stops a second tick inside 20:00 from posting again, and the
                    // time test limits posting to that minute; if no tick runs during 20:00, no
                    // reminder is posted that day.
                    if (!(currentDate.equals(app.getEveningAttendanceNotification())) && currentTime.equals(morningTime))
                    {
                        generateNotification(NotificationServiceForEveningAttendance.this, "Send Attendance Day Check Out");
                        // Stored after posting, so the remaining ticks in that minute see today's
                        // date and skip.
                        app.setEveningAttendanceNotification(currentDate);

                    }

                }

            }
            public void clearSharedPreferences()
            {
                app.setSalesmanName("");
                app.setSessionId("");
                app.setRetailerId("");
                app.setMorningAttendance("");
                app.setEveningAttendance("");
                app.setSalesmanLoggedIn(false);
                app.setLocationServiceStatusStart(false);

            }
        };

        // Cancelling the earlier Timer first keeps repeated start commands from leaving several
        // timers running side by side.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // The first check runs after 1 second, then every timerInterval. Each onStartCommand call
        // cancels the previous Timer and schedules a new one with a new task.
        timer.scheduleAtFixedRate(task, 1000,timerInterval);



        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Sets fields and extras on a Notification object directly: message becomes the ticker text
     * and an intent extra, while the title and body come from string resources.
     */
    private void generateNotification(Context context, String message)
    {
        System.out.println(message + "####");
        // Get a notification Manger from the system context
        NotificationManager nm;

        // Instantiate the Notification
        int icon = R.drawable.app_icon;
        long time = System.currentTimeMillis();

        nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notify = new Notification(icon, message, time);

        // Define the Notification's expanded message and Intent
        CharSequence contentTitle = context.getString(R.string.app_name);
        CharSequence contentText = context.getString(R.string.send_evening_attendance);
        Intent notifyIntent = new Intent(context, Dashboard.class);
        notifyIntent.putExtra("content", message);
        // CLEAR_TOP with SINGLE_TOP clears the activities above an existing Dashboard and hands it
        // the new intent instead of stacking another copy.
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent intent = PendingIntent.getActivity(context, 0, notifyIntent, PendingIntent.FLAG_IMMUTABLE);
        notify.contentIntent = intent;
        notify.extras.putCharSequence(Notification.EXTRA_TITLE, contentTitle);
        notify.extras.putCharSequence(Notification.EXTRA_TEXT, contentText);

        // Pass the Notification to the NotificationManager:
        notify.defaults |= Notification.DEFAULT_SOUND;
        // Auto-cancel removes the notification once the user taps it.
        notify.flags |= Notification.FLAG_AUTO_CANCEL;
        notify.defaults |= Notification.DEFAULT_VIBRATE;


        // The fixed id 0 makes a new post replace any notification this app already shows under id
        // 0.
        nm.notify(0, notify);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent)
    {
        Intent restartServiceIntent = new Intent(getApplicationContext(),this.getClass());
        restartServiceIntent.setPackage(getPackageName());
        PendingIntent restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1, restartServiceIntent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmService = (AlarmManager)getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME counts from boot and does not wake the device, so the restart fires one
        // second later, or when the device next wakes.
        alarmService.set(
                AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + 1000,
                restartServicePendingIntent);

        super.onTaskRemoved(rootIntent);
    }
}
