/*
 * Shows the selected retailer's stored coordinates on an embedded Google Maps page so the user can
 * confirm them. onCreate takes the retailer location, id and database manager from the application
 * object. onResume builds the map URL and loads it in a WebView whose client shows a progress
 * dialog during each page load. Confirming starts the Upload service and closes the screen, while
 * cancelling only closes it.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.RetailerLocationBean;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.service.Upload;

public class VerifyLocation extends Activity {

    /**
     * Base of the map URL; onResume appends the query string.
     */
    private String weburl = "https://maps.google.com/maps?";
    private WebView _load_map;
    private RetailerLocationBean _retailerbean;
    private DBManager db;
    private String retailerId;
    private SoloApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_location);

        getIntent();

        app = (SoloApplication) getApplication();
        // This must already hold a location, because onResume reads its latitude and longitude
        // without a null check.
        _retailerbean = app.getRetailerlocationdata();
        retailerId = app.getRetailerId();
        db = app.getDbManager();

        _load_map = (WebView) findViewById(R.id.verify_map);
        WebSettings webSettings = _load_map.getSettings();
        // JavaScript is enabled for the embedded map page.
        webSettings.setJavaScriptEnabled(true);


        findViewById(R.id.verify_and_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent carries no extras. The service is only started and the screen closes
                // at once, so the toast reports the request, not a finished upload.
                Intent uploadData = new Intent(VerifyLocation.this, Upload.class);
                startService(uploadData);

                Toast.makeText(VerifyLocation.this, "location has been sent", Toast.LENGTH_LONG).show();

                VerifyLocation.this.finish();

            }
        });

        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }


    /**
     * Shared between onPageStarted and onPageFinished; null means no dialog is up for the current
     * load.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onResume() {

        // Example: latitude 12.97 and longitude 77.59 give q=12.97,77.59 with zoom 18 and the
        // embed output. The URL is rebuilt and loaded on every resume, so returning to the screen
        // reloads the map.
        String url = weburl + "q="
                + _retailerbean.getLatitude() + ","
                + _retailerbean.getLongitude() + "&z=18"
                + "&iwloc=1&output=embed";

        _load_map.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                // Only one dialog per load: a redirect fires onPageStarted again while the first
                // dialog is still set, and this check skips it.
                if (progressDialog == null) {
                    try {
                        progressDialog = new ProgressDialog(VerifyLocation.this);
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setMessage("Loading map...");
                        progressDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.printStackTrack(e);
                    }
                }
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {

                if (progressDialog != null && progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.printStackTrack(e);
                    }
                    // Cleared so the next page load shows a fresh dialog.
                    progressDialog = null;
                }
            }
        });
        _load_map.loadUrl(url);
        super.onResume();
    }

    // check for internet connection
    boolean connected = false;
    ConnectivityManager connectivityManager;

    /**
     * Returns true only when an active network exists, is available and is connected or
     * connecting. On an exception it returns whatever connected last held, which starts as false.
     */
    public boolean IsInternetAvailable(Context mycontext) {
        try {
            connectivityManager = (ConnectivityManager) mycontext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();

            connected = info != null && info.isAvailable() && info.isConnectedOrConnecting();

        } catch (Exception e) {
            Log.d("connectivity", e.toString());
        }
        return connected;
    }

}
