/*
 * Starts one background survey upload for each start command while a network is connected, and
 * then checks that the location tracking service is still alive. onStartCommand tests
 * connectivity, launches UploadToServer and, when a session id exists, calls
 * isLocationServiceRunning. UploadToServer runs SyncManager.autoSyncSurvey under a lock on a
 * background thread. Back on the main thread it opens ErrorScreen when the result says the session
 * is invalid or missing. SoloApplication, fetched in onCreate, holds the login state that each
 * step reads.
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

public class Upload extends Service {

    private static final String TAG = "Upload";
    DBManager db;
    SoloApplication app;
    boolean connected = false;
    ConnectivityManager connectivityManager;
    /**
     * Java interns string literals, so this lock is the same object as every other "" literal
     * lock, including the one in WithoutProgressDataUpload, and uploads from both services run one
     * at a time.
     */
    private String uploadLock = "";
    public Upload() {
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
            // intent may be null when the system restarts the service, so the extra is read only
            // when an intent is present.
            Log.i(TAG,"onStartCommand Called Connected Network: " + intent.getStringExtra("NETWORK"));
        }
        if(IsInternetAvailable(getApplicationContext()))
        {
            // On API 11 and above the task uses the thread pool, so it does not queue behind other
            // AsyncTasks on the default serial executor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            {
                new UploadToServer().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);//Upload Sync
            }
            else
            {
                new UploadToServer().execute();
            }
            try {
                // The location check runs only with a session id; an exception from it is logged
                // and does not stop the upload already started.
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
     * Stores the answer in the connected field and returns it; if the lookup throws, the field
     * keeps its previous value, which is false until a lookup succeeds.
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
    public IBinder onBind(Intent intent) {

        return null;
    }

    public class UploadToServer extends AsyncTask<String, Void, Integer>
    {

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

        }

        @Override
        protected Integer doInBackground(String... params)
        {
            // Stays 0 when the salesman is not logged in, so that case returns 0 and shows no
            // error screen.
            int statusCode = 0;//To check the server response

            try
            {
                Log.i(TAG,"Uploading Started");

                synchronized(uploadLock)
                {
                    Log.i(TAG,"Uploading Inside synchronized block");
                    try
                    {
                        SyncManager syncManager = SyncManager.getInstance();

                        if(app.isSalesmanLoggedIn())
                        {
                            if(!app.getSessionId().equals("")) //Salesman Logged In & Session Available
                            {
                                statusCode = syncManager.autoSyncSurvey();
                            }
                            else
                            {
                                // Logged in but without a session id counts as REQUEST_BLANK,
                                // which leads to the session-expired screen.
                                statusCode = ErrorCode.ERROR_CODE_REQUEST_BLANK;
                            }
                        }
                        // Returning here releases uploadLock; any other code is returned after the
                        // block. An exception inside is logged and leaves statusCode at its last
                        // value.
                        if (statusCode == ErrorCode.ERROR_CODE_INVALID_SESSION || statusCode == ErrorCode.ERROR_CODE_REQUEST_BLANK)
                        {
                            return statusCode;
                        }
                        else
                        {
                            Log.i(TAG,"autoSyncSurvey end");
                        }

                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                        Log.printStackTrack(ex);
                    }
                    Log.i(TAG,"Exiting Uploading synchronized block");
                }

                Log.i(TAG,"Uploading End");



            }
            catch (Exception ex)
            {
                Log.i(TAG,"Exception in upload");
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
                // Only INVALID_SESSION and REQUEST_BLANK open the error screen; every other result
                // is silent.
                if(result == ErrorCode.ERROR_CODE_INVALID_SESSION || result == ErrorCode.ERROR_CODE_REQUEST_BLANK)
                {
                    Intent intent = new Intent(Upload.this,ErrorScreen.class);
                    intent.putExtra("title","Error");
                    intent.putExtra("description","Your session has been expired.");
                    intent.putExtra("savedCode","103");
                    intent.putExtra("errorButtonText","Login Again");
                    // NEW_TASK is needed because startActivity is called from a Service context,
                    // which has no activity task to join.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

            }

        }
    }

    /**
     * Blanks the stored salesman name, session, retailer and both attendance values, and marks the
     * salesman logged out.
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
     * Returns true as soon as a running service's class name equals
     * Dashboard.LOCATION_SERVICE_CLASS_NAME. Otherwise, if the app flag says tracking was started,
     * it cancels the app's TimerTask, starts LocationTrackingService again and returns false.
     * onStartCommand ignores the result.
     */
    private boolean isLocationServiceRunning()
    {
        ActivityManager manager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
        for(ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE))
        {
            android.util.Log.i("My service="+ Dashboard.LOCATION_SERVICE_CLASS_NAME,service.service.getClassName()+"");
            if (Dashboard.LOCATION_SERVICE_CLASS_NAME.equals(service.service.getClassName())) {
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
