/*
 * Runs the PIN-only login screen: the login id is loaded from the application object and shown
 * read-only, and the user types only a PIN. Submitting starts LoginTask, which checks
 * connectivity, fetches and parses a server test response, then sends the login request with the
 * user id, an empty password, the device id and the PIN, and parses the returned status. On the
 * first successful login the feature list is also downloaded and stored once. onPostExecute then
 * either copies the login details into the application object and opens Dashboard, or opens
 * ErrorScreen. mLoginHandler is filled on the background thread and read afterwards on the UI
 * thread, and deviceId is set in onResume before any login request uses it.
 */
package com.fennevex.pernodricard.ui;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.XMLparsers.FeaturesParser;
import com.fennevex.pernodricard.XMLparsers.LoginHandler;
import com.fennevex.pernodricard.XMLparsers.FennevexServerTestHandler;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.LoginBean;
import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.network.Connection;
import com.fennevex.pernodricard.network.SyncManager;
import com.fennevex.pernodricard.utility.ErrorCode;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class LoginWithPinActivity extends Activity {
    /**
     * Validation result of login(): reset to 0 on every call, set to 1 when the PIN is too short,
     * and the task starts only while it is still 0.
     */
    private static int flag;
    /**
     * Request code sent with the phone-state permission request made in onResume.
     */
    private static final int PERMISSION_REQUEST_CODE = 100;
    DBManager db;
    String loginType;
    SoloApplication app;
    Button login, forget_pin;
    EditText edtUserId;
    EditText edtPin;
    String userId;
    String password;
    Connection con;

    String returnXML = null;
    LoginHandler mLoginHandler;
    FennevexServerTestHandler mFennevexServerResponse;
    private String deviceId;
    ConnectivityManager connectivityManager;
    /**
     * Written by IsInternetAvailable; if the connectivity lookup throws, the value left from the
     * previous call is returned, which is false before any call.
     */
    boolean connected = false;
    ProgressDialog pd;
    TelephonyManager telephonyManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every screen size uses the same layout and only the orientation changes: small and
        // normal screens are locked to portrait, while large screens and any other size, such as
        // xlarge or undefined, are locked to landscape.
        switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                setContentView(R.layout.login_with_pin_activity);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                setContentView(R.layout.login_with_pin_activity);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                setContentView(R.layout.login_with_pin_activity);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;

            default:
                setContentView(R.layout.login_with_pin_activity);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
        }
        super.onCreate(savedInstanceState);
        login = (Button) findViewById(R.id.login);
        forget_pin = (Button) findViewById(R.id.forget_pin);
        edtUserId = (EditText) findViewById(R.id.user_id);
        // The id comes from the application cache, so only the PIN field accepts input.
        edtUserId.setEnabled(false);
        edtPin = (EditText) findViewById(R.id.password);
        // Enter or D-pad center submits only on key down, and returning true consumes that key.
        // All other keys, and the key-up half of Enter, return false so normal typing still
        // reaches the field.
        edtPin.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // if the event is a key down event on the enter button
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                        || keyCode == KeyEvent.KEYCODE_ENTER)) {
                    login();
                    return true;
                }
                return false;
            }
        });
        app = ((SoloApplication) getApplication());
        con = new Connection(app);
        db = app.getDbManager();
        // fetching login Id from application cache
        app.stopLocationTrackingService();
        app.stopDistanceTrackingService();

        // The stored login id is the one sent with the login request and saved again after a
        // successful login.
        userId = app.getSalesmanLoginId();

        edtUserId.setText(userId);
        // A PIN login carries no password, so an empty string is passed to getLoginXML in its
        // place.
        password = "";

        login.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                login();
            }
        });

        forget_pin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the saved PIN and starting Login with NEW_TASK and CLEAR_TASK removes
                // this screen and the rest of the back stack, so Back cannot return to the PIN
                // prompt.
                app.setSalesmanLoginPin("");
                Intent it = new Intent(LoginWithPinActivity.this,
                        Login.class);
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(it);

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // The check runs on every resume. Without the permission, a request is made and deviceId
        // keeps its current value, which is null on a first launch. With the permission, the IMEI
        // is read and passed to the fallback lookup.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSION_REQUEST_CODE);
        } else {
            try {
                // getDeviceId can return null, for example on a device without telephony;
                // getDeviceID handles that case.
                deviceId = telephonyManager.getDeviceId();
                getDeviceID(deviceId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Acts only when _id is null and leaves deviceId alone otherwise, because the caller has
     * already stored a non-null id there. It reads the ro.gsm.imei system property through
     * reflection and falls back to the Wi-Fi MAC address only when that call returns null. Each
     * reflection failure is logged, and _id stays null, so deviceId ends up null.
     */
    private void getDeviceID(String _id) {
        if (_id == null) {
            try {
                @SuppressWarnings("rawtypes")
                Class c = Class.forName("android.os.SystemProperties");
                // SystemProperties is looked up by name through reflection. Because get is static,
                // the receiver passed to invoke is ignored.
                Method get = c.getMethod("get", String.class);
                String version = (String) get.invoke(c, "ro.gsm.imei");
                if (version != null) {
                    _id = version;
                } else {
                    WifiManager wifiMan = (WifiManager) getApplicationContext()
                            .getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInf = wifiMan.getConnectionInfo();
                    _id = wifiInf.getMacAddress();
                }
            } catch (SecurityException e) {
                e.printStackTrace();
                com.fennevex.pernodricard.log.Log.printStackTrack(e);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                com.fennevex.pernodricard.log.Log.printStackTrack(e);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                com.fennevex.pernodricard.log.Log.printStackTrack(e);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                com.fennevex.pernodricard.log.Log.printStackTrack(e);
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                com.fennevex.pernodricard.log.Log.printStackTrack(e);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                com.fennevex.pernodricard.log.Log.printStackTrack(e);
            }
            // Runs after the try block on every null-input path, including after a caught
            // exception.
            deviceId = _id;
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Both fields' window tokens are used so the keyboard closes whichever field has focus.
     */
    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edtUserId.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(edtPin.getWindowToken(), 0);
    }

    void login() {

        flag = 0;

        // Only the length is checked. For example, "123" sets an error on the field and flag 1, so
        // no task starts, while "12345" passes and is sent as typed.
        if (edtPin.getText().length() < 4) {
            edtPin.setError(getErrorString("Please Enter 4 Digits Pin"));
            flag = 1;

        }
        if (flag == 0) {
            hideSoftKeyboard();
            new LoginTask()
                    .execute();
        }
    }

    /**
     * A black span covering the whole message, from 0 to its length, sets the colour of the error
     * popup text.
     */
    SpannableStringBuilder getErrorString(String message) {
        ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
        SpannableStringBuilder ssbuilder = new SpannableStringBuilder(message);
        ssbuilder.setSpan(fgcspan, 0, message.length(), 0);
        return ssbuilder;
    }

    /**
     * Returns true only when an active network exists and is both available and connected or
     * connecting; a missing active network gives false.
     */
    public boolean IsInternetAvailable(Context context) {
        try {
            connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = connectivityManager
                    .getActiveNetworkInfo();

            connected = activeNetwork != null && activeNetwork.isAvailable()
                    && activeNetwork.isConnectedOrConnecting();
        } catch (Exception e) {
            Log.d("connectivity", e.toString());
        }

        return connected;
    }

    class LoginTask extends AsyncTask<Void, Void, ResponseStatus> {

        /**
         * This field hides the activity's pd field, so dismissal in onPostExecute only affects the
         * dialog created here.
         */
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            // The dialog cannot be cancelled by a touch or by Back, so it stays up until
            // onPostExecute dismisses it.
            pd = new ProgressDialog(LoginWithPinActivity.this);
            pd.setTitle("Connecting to Server");
            pd.setMessage("Please wait....Authenticating");
            pd.show();
            pd.setCanceledOnTouchOutside(false);
            pd.setCancelable(false);

            super.onPreExecute();
        }

        @Override
        protected ResponseStatus doInBackground(Void... params) {
            String feedback = null;
            ResponseStatus response = null;
            try {
                if (IsInternetAvailable(LoginWithPinActivity.this)) {
                    try {
                        // Network failures here open ErrorScreen, and parser failures are only
                        // logged. In both cases the catch falls through to the login step below. A
                        // null status from the handler makes getStatusCodeFennevex throw, and the
                        // generic catch handles that.
                        String fennevexServerResponse = con
                                .getFennevexServerResponse();
                        System.out.println("Response is" + fennevexServerResponse);
                        SAXParserFactory spf = SAXParserFactory.newInstance();
                        SAXParser sp = spf.newSAXParser();
                        XMLReader xr = sp.getXMLReader();
                        FennevexServerTestHandler handler = new FennevexServerTestHandler();
                        mFennevexServerResponse = handler;

                        xr.setContentHandler(mFennevexServerResponse);

                        xr.parse(new InputSource(new StringReader(fennevexServerResponse)));
                        response = mFennevexServerResponse.getStatus();

                        Log.i("Login Verify status ", response.getStatusCodeFennevex());
                    } catch (ClientProtocolException e) {
                        e.printStackTrace();
                        com.fennevex.pernodricard.log.Log.printStackTrack(e);
                        final Intent it = new Intent(
                                LoginWithPinActivity.this, ErrorScreen.class);
                        it.putExtra("title", "");
                        it.putExtra("description",
                                "Looks like your internet connection is not working.");
                        it.putExtra("savedCode", "");
                        startActivity(it);
                    } catch (IOException e) {
                        e.printStackTrace();
                        com.fennevex.pernodricard.log.Log.printStackTrack(e);
                        final Intent it = new Intent(
                                LoginWithPinActivity.this, ErrorScreen.class);
                        it.putExtra("title", "");
                        it.putExtra("description",
                                "Looks like your internet connection is not working.");
                        it.putExtra("savedCode", "");
                        startActivity(it);
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                        com.fennevex.pernodricard.log.Log.printStackTrack(e);
                    } catch (SAXException e) {
                        e.printStackTrace();
                        com.fennevex.pernodricard.log.Log.printStackTrack(e);
                    } catch (Exception e) {
                        e.printStackTrace();
                        com.fennevex.pernodricard.log.Log.printStackTrack(e);

                    }
                    if (response == null
                            && feedback != null) {
                        final Intent it = new Intent(
                                LoginWithPinActivity.this, ErrorScreen.class);
                        it.putExtra("title", "");
                        it.putExtra("description",
                                "Looks like your internet connection is not working.");
                        it.putExtra("savedCode", "");
                        startActivity(it);
                    } else if ("ok".equalsIgnoreCase("ok")) {
                        String deviceBrandModelName = "";
                        try {
                            // Saved as brand and model joined by one space, for example "BRAND
                            // MODEL".
                            deviceBrandModelName = Build.BRAND + " " + Build.MODEL;
                            app.setDeviceBrandModelName(deviceBrandModelName);
                            loginType = "";
                            // loginType is reset to an empty string just before this call. The PIN
                            // is read from the field at request time, so it is the value that
                            // passed the length check.
                            String loginXML = con.getLoginXML(userId, password,
                                    deviceId, loginType, edtPin.getText().toString());
                            SAXParserFactory spf = SAXParserFactory.newInstance();
                            SAXParser sp = spf.newSAXParser();
                            XMLReader xr = sp.getXMLReader();
                            LoginHandler handler = new LoginHandler();
                            mLoginHandler = handler;
                            xr.setContentHandler(mLoginHandler);
                            xr.parse(new InputSource(new StringReader(loginXML)));
                            // The login status replaces the server-test status, and the feature
                            // sync and onPostExecute both decide on this value.
                            response = mLoginHandler.getStatus();
                            try {
                                // The feature list is fetched only while it has not been synced
                                // and the login status is 0, using the salesman and session ids
                                // from the login handler. Rows are written and the synced flag is
                                // set only when the feature status is also 0. Any failure is
                                // printed and swallowed, so it never changes the login result.
                                if (!app.isFeatureAlreadySync()) {
                                    try {
                                        if(response!=null&&response.getStatusCode()==0) {
                                            String returnFeatureXML = con.getFeatureListXML(mLoginHandler.getLoginList().getSalesmanId(), mLoginHandler.getLoginList().getSessionId());
                                            XMLReader xmlReader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
                                            FeaturesParser featureHandler = new FeaturesParser();
                                            xmlReader.setContentHandler(featureHandler);
                                            xmlReader.parse(new InputSource(new StringReader(returnFeatureXML)));
                                            ResponseStatus featureResponse = featureHandler.getStatus();
                                            if(featureResponse!=null&&featureResponse.getStatusCode()==0) {
                                                app.getDbManager().insertIntoViewConfigurationTable(featureHandler.getFeatureList());
                                                app.setFeatureListSynced(true);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (ClientProtocolException e) {
                            e.printStackTrace();
                            com.fennevex.pernodricard.log.Log.printStackTrack(e);
                            final Intent it = new Intent(
                                    LoginWithPinActivity.this, ErrorScreen.class);
                            it.putExtra("title", "");
                            it.putExtra("description",
                                    "Looks like your internet connection is not working.");
                            it.putExtra("savedCode", "");
                            startActivity(it);
                            // After opening ErrorScreen, null is returned so that onPostExecute
                            // only dismisses the dialog.
                            return null;
                        } catch (IOException e) {
                            e.printStackTrace();
                            com.fennevex.pernodricard.log.Log.printStackTrack(e);
                            final Intent it = new Intent(
                                    LoginWithPinActivity.this, ErrorScreen.class);
                            it.putExtra("title", "");
                            it.putExtra("description",
                                    "Looks like your internet connection is not working.");
                            it.putExtra("savedCode", "");
                            startActivity(it);
                            return null;
                        } catch (ParserConfigurationException e) {
                            // Parser errors in the login step return null without opening
                            // ErrorScreen, so the dialog simply closes and no message is shown.
                            e.printStackTrace();
                            com.fennevex.pernodricard.log.Log.printStackTrack(e);
                            return null;
                        } catch (SAXException e) {
                            e.printStackTrace();
                            com.fennevex.pernodricard.log.Log.printStackTrack(e);
                            return null;
                        } catch (Exception e) {
                            e.printStackTrace();
                            com.fennevex.pernodricard.log.Log.printStackTrack(e);
                            return null;
                        }
                    }

                } else {
                    // With no network, ErrorScreen opens, response stays null, and onPostExecute
                    // does nothing beyond dismissing the dialog.
                    final Intent it = new Intent(
                            LoginWithPinActivity.this, ErrorScreen.class);
                    it.putExtra("title", "");
                    it.putExtra("description",
                            "Looks like your internet connection is not working.");
                    it.putExtra("savedCode", "");
                    startActivity(it);

                }
            } catch (Exception e) {
                e.printStackTrace();
                com.fennevex.pernodricard.log.Log.printStackTrack(e);
                return null;
            }

            return response;
        }

        @Override
        protected void onPostExecute(ResponseStatus result) {
            // Dismissal is guarded and wrapped in try/catch, so an exception such as one raised
            // because the activity window has already gone is logged instead of crashing.
            if (pd != null && pd.isShowing()) {
                try {
                    pd.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    com.fennevex.pernodricard.log.Log.printStackTrack(e);
                }
            }
            // Status code 0 means a successful login.
            if (result != null
                    && result.getStatusCode() == 0) {
                // mLoginHandler was assigned in doInBackground. AsyncTask runs onPostExecute only
                // after doInBackground has returned, so it holds the handler that produced this
                // result.
                LoginBean loginList = mLoginHandler.getLoginList();
                app.setSalesmanId(loginList.getSalesmanId());
                app.setSalesmanName(loginList.getSalesmanName());
                app.setSalesmanPhoneNumber(loginList.getSalesmanPhoneNumber());
                app.setSessionId(loginList.getSessionId());
                app.setSalesmanProfilePicture(loginList.getSalesmanProfilePicture());

                // The sync manager is initialized after the salesman and session fields have been
                // stored on the application object.
                SyncManager syncManager = SyncManager.getInstance();
                syncManager.initialize((SoloApplication) getApplication());

                app.setSalesmanLoggedIn(true);
                app.setSalesmanLoginId(userId);
                // Saving the PIN here is the counterpart of the forget-PIN button, which clears
                // the same value.
                app.setSalesmanLoginPin(edtPin.getText().toString());
                app.setSalesmanUserLevel(loginList.getSalesmanUserLevel());
                app.setIsAssetMgmt(loginList.getSalesmanIsAssetMgmt());
                app.setIsDynamicMGB(loginList.getIsDynamicMgb());
                Intent it = new Intent(LoginWithPinActivity.this,
                        Dashboard.class);
                startActivity(it);
                // Finishing prevents Back from Dashboard returning to this PIN screen.
                finish();
            } else if (result != null) {
                String errorString;
                ErrorCode ec = new ErrorCode();
                int code = result.getStatusCode();

                // The already-logged-in code and any unlisted code use ErrorCode's message. The
                // invalid-user code is shown as "Invalid Pin", since the PIN is the only field the
                // user typed.
                if (code == ErrorCode.ERROR_CODE_ALREADY_LOGGED_IN) {
                    errorString = ec.getErrorString(result.getStatusCode());
                } else if (code == ErrorCode.ERROR_CODE_INVALID_USER) {
                    errorString = "Invalid Pin";
                } else {
                    errorString = ec.getErrorString(result.getStatusCode());
                }

                // ErrorScreen opens on top of this screen, which is not finished, so the user
                // returns here to retry.
                final Intent it = new Intent(LoginWithPinActivity.this, ErrorScreen.class);
                it.putExtra("title", "Authentication Failed");
                it.putExtra("description", errorString);
                it.putExtra("savedCode", "");
                startActivity(it);
            }

        }
    }
}
