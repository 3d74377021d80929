/*
 * Uploads stored location-tracking data in the background for each start command while a network
 * is connected, then restarts the location tracking service if it has stopped. onStartCommand
 * checks connectivity through IsInternetAvailable, launches UploadLocationTrackingToServer and,
 * for a non-empty session id, calls isLocationServiceRunning. The task calls
 * SyncManager.uploadLocationTrackDataToServer under a shared lock on a worker thread. On the main
 * thread it shows ErrorScreen for an invalid or missing session. Login and session state are read
 * from the SoloApplication obtained in onCreate.
 */
package com.fennevex.pernodricard.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;

import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.network.SyncManager;
import com.fennevex.pernodricard.ui.Dashboard;
import com.fennevex.pernodricard.utility.ErrorCode;

public class WithoutProgressDataUpload extends Service {

    /**
     * Shares the tag "Upload" with the survey upload service, so log lines from both appear under
     * the same tag.
     */
    private static final String TAG = "Upload";
    DBManager db;
    SoloApplication app;
    boolean connected = false;
    ConnectivityManager connectivityManager;
    /**
     * String literals are interned, so this "" is the same lock object used by Upload; location
     * and survey uploads wait for each other rather than overlapping.
     */
    private String uploadLock = "";
    public WithoutProgressDataUpload() {
    }

    @Override
    public void onCreate() {
        app = (SoloApplication) getApplication();
        db = app.getDbManager();
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        if(intent != null)
        {
            // The intent may be null on a system restart of the service, so the NETWORK extra is
            // only logged when an intent exists.
            Log.i(TAG,"onStartCommand Called Connected Network: " + intent.getStringExtra("NETWORK"));
        }
        if(IsInternetAvailable(getApplicationContext()))
        {
            // From API 11 the parallel thread pool is chosen explicitly, because plain execute()
            // there uses a serial executor shared by all AsyncTasks.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            {
                new UploadLocationTrackingToServer().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            else
            {
                new UploadLocationTrackingToServer().execute();
            }
            try {
                // Skipped when no session id is stored; a failure in the service check is only
                // logged.
                if(!app.getSessionId().equals(""))
                {
                    isLocationServiceRunning();
                }

            }
            catch(Exception ex)
            {
                ex.printStackTrace();
                Log.printStackTrack(ex);
            }
        }
        // We want this service to continue running until it is explicitly
        // stopped, so return sticky.
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * The result is kept in the connected field; if getting network info throws, the previous
     * value is returned, which starts as false.
     */
    public boolean IsInternetAvailable(Context context)// check if internet is available or not
    {
        try {
            connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();

            connected = netInfo != null && netInfo.isAvailable()
                    && netInfo.isConnectedOrConnecting();
        }
        catch (Exception e) {
            Log.d("connectivity", e.toString());
        }
        return connected;
    }


    @Override
    public IBinder onBind(Intent intent)
    {

        return null;
    }

    public class UploadLocationTrackingToServer extends AsyncTask<String, Void, Integer>
    {

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();


        }

        @Override
        protected Integer doInBackground(String... params)
        {
            // Left at 0 when the salesman is not logged in; 0 matches neither error code, so
            // nothing is shown afterwards.
            int statusCode = 0;//To check the server response

            try
            {
                Log.i(TAG,"UploadLocationTrackingToServer Started");

                synchronized(uploadLock)
                {
                    Log.i(TAG,"UploadLocationTrackingToServer  block");
                    try
                    {
                        SyncManager syncManager = SyncManager.getInstance();

                        if(app.isSalesmanLoggedIn())
                        {
                            if(!app.getSessionId().equals("")) //Salesman Logged In & Session available
                            {
                                statusCode = syncManager.uploadLocationTrackDataToServer();//Location Track Data to Server
                            }
                            else
                            {
                                // A logged-in flag with an empty session id is reported as
                                // REQUEST_BLANK and ends in the session-expired screen.
                                statusCode = ErrorCode.ERROR_CODE_REQUEST_BLANK;
                            }
                        }
                        // An early return releases the lock and skips the end log; other results
                        // leave the block normally. Exceptions are caught inside, so the lock is
                        // released either way.
                        if (statusCode == ErrorCode.ERROR_CODE_INVALID_SESSION || statusCode == ErrorCode.ERROR_CODE_REQUEST_BLANK)
                        {
                            return statusCode;
                        }
                        else
                        {
                            Log.i(TAG,"UploadLocationTrackingToServer end");
                        }

                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                        Log.printStackTrack(ex);
                    }
                    Log.i(TAG,"Exiting UploadLocationTrackingToServer synchronized block");
                }

                Log.i(TAG,"UploadLocationTrackingToServer End");



            }
            catch (Exception ex)
            {
                Log.i(TAG,"Exception in UploadLocationTrackingToServer");
                ex.printStackTrace();
                Log.printStackTrack(ex);

            }
            return statusCode;
        }

        @Override
        protected void onPostExecute(Integer result)
        {

            if (result != null)
            {
                // Runs on the main thread; only these two codes open the session-expired screen,
                // and all other results, including upload failures, end here silently.
                if(result == ErrorCode.ERROR_CODE_INVALID_SESSION || result == ErrorCode.ERROR_CODE_REQUEST_BLANK)
                {
                    Intent intent = new Intent(WithoutProgressDataUpload.this,ErrorScreen.class);
                    intent.putExtra("title","Error");
                    intent.putExtra("description","Your session has been expired.");
                    intent.putExtra("savedCode","103");
                    intent.putExtra("errorButtonText","Login Again");
                    // A Service has no activity task, so NEW_TASK is required to start an activity
                    // from it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

            }

        }
    }

    /**
     * Resets the stored salesman name, session id, retailer id and attendance values to empty, and
     * the logged-in flag to false.
     */
    public void clearSharedPreferences()
    {
        app.setSalesmanName("");
        app.setSessionId("");
        app.setRetailerId("");
        app.setMorningAttendance("");
        app.setEveningAttendance("");
        app.setSalesmanLoggedIn(false);
    }

    /**
     * Scans running services for one whose class name equals Dashboard.LOCATION_SERVICE_CLASS_NAME
     * and returns true on a match. If none matches and the app flag says tracking was started, it
     * cancels the app's TimerTask before starting LocationTrackingService again, then returns
     * false.
     */
    private boolean isLocationServiceRunning()
    {
        ActivityManager manager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
        for(ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE))
        {
            android.util.Log.i("My service="+ Dashboard.LOCATION_SERVICE_CLASS_NAME,service.service.getClassName()+"");
            if (Dashboard.LOCATION_SERVICE_CLASS_NAME.equals(service.service.getClassName()))
            {
                Log.i("SERVICE RUNNING", "Location Tracker SERVICE");
                return true;
            }
        }
        if(app.isLocationServiceStart())
        {


            try
            {
                if(app.getTimerTask() != null)
                {
                    app.getTimerTask().cancel();
                }
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }



            // Start service
            startService(new Intent(this, LocationTrackingService.class));
            app.setLocationServiceStart(true);
            Log.i("SERVICE AGAIN RUNNING","Upload");

        }
        return false;
    }
}
