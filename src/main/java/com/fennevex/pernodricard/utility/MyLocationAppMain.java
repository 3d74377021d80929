/*
 * Tracks the device position through the GPS provider only and returns the latest fix as a
 * LocationBean. startFindingLocation requires the network provider to be enabled and, if a GPS
 * provider exists, requires it to be enabled too. It then either registers the GPS listener or
 * asks the Activity for fine location permission, and onRequestPermissionsResult registers the
 * listener when called with a grant. The listener overwrites the GPS_ fields on each fix and
 * getLocationDetails copies them into a new bean. removeUpdates unregisters the listener and drops
 * the LocationManager.
 */
package com.fennevex.pernodricard.utility;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.fennevex.pernodricard.dao.LocationBean;
import com.fennevex.pernodricard.log.Log;

import java.util.Calendar;
import java.util.List;

public class MyLocationAppMain implements ActivityCompat.OnRequestPermissionsResultCallback {

    // Location manager
    LocationManager lm;
    Context mContext;
    LocationBean locationBean;

    // Provider state

    boolean gps_enabled = false;
    boolean network_enabled = false;
    boolean hasGps;
    public static final String TAG = "My Location main";

    //gps variable update
    double GPS_LATITUDE, GPS_LONGITUDE, GPS_ACCURACY;
    long GPS_TIME;
    long GPS_TIME_TABLET;
    boolean GPS_FIRST_TIME;

    //network variable update
    double NETWORK_LATITUDE, NETWORK_LONGITUDE, NETWORK_ACCURACY;
    long NETWORK_TIME;
    long NETWORK_TIME_TABLET;
    boolean NETWORK_FIRST_TIME;

    // Values sent back
    String UPDATED_LATITUDE;
    String UPDATED_LONGITUDE;
    String UPDATED_ACCURACY;
    String UPDATED_TIME;
    String TABLET_TIME;

    /*
     * startFindingLocation starts the GPS listener.
     * It checks whether the network provider is on,
     * then whether a GPS provider exists and is on.
     * The fine location permission is requested first if it is missing.
     *
     * Returns false if a required provider is disabled.
     */

    private static final int PERMISSION_REQUEST_CODE = 101;
    /**
     * Minimum interval in milliseconds between GPS updates, here 15 seconds; the distance
     * threshold passed alongside is 0, so only time throttles updates.
     */
    long minTime = 15000;

    public boolean startFindingLocation(Context context) {

        mContext = context;
        GPS_FIRST_TIME = true;
        NETWORK_FIRST_TIME = true;

        // The manager is kept across calls; removeUpdates clears it, so a later start looks it up
        // again.
        if (lm == null) {
            lm = (LocationManager) mContext
                    .getSystemService(Context.LOCATION_SERVICE);
        }

        // exceptions will be thrown if provider is not permitted.
        try {
            // If this throws, gps_enabled keeps its previous value, false on a fresh instance; the
            // same holds for network_enabled and hasGps below.
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            Log.e("my location ", " gps network error " + ex.getMessage());
        }

        try {
            network_enabled = lm
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
            Log.e("my location ", "network error " + ex.getMessage());
        }


        try {
            hasGps = hasGpsProvider();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Checking for network connectivity
        if (!network_enabled) {

            return false;
        } else {

            // Checking for gps provider
            if (!hasGps) {

                return true;
            } else {
                if (!gps_enabled) {

                    // gps service is not used.
                    return false;
                }
                else
                {
                    // Requesting permission casts mContext to Activity, so the caller must pass an
                    // Activity whenever fine location is not yet granted, or a ClassCastException
                    // is thrown.
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                    {
                        ActivityCompat.requestPermissions((Activity) mContext, new String[] {

                                Manifest.permission.ACCESS_FINE_LOCATION }, PERMISSION_REQUEST_CODE);

                    }
                    else {

                        getGpsLocation();
                    }
                }
                return true;
            }
        }

    }

    /**
     * Skips registration only when GPS is enabled and neither fine nor coarse permission is
     * granted, since requestLocationUpdates needs one of them.
     */
    private void getGpsLocation() {
        if (gps_enabled && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, 0, locationListenerGps);
    }

    /**
     * Builds a new bean on each call from the stored GPS values, always tagged "Gps"; before any
     * fix it carries "0.0" for the coordinates and accuracy and "0" for both times.
     */
    public LocationBean getLocationDetails() {

        locationBean = new LocationBean();


        UPDATED_LATITUDE = String.valueOf(GPS_LATITUDE);
        UPDATED_LONGITUDE = String.valueOf(GPS_LONGITUDE);
        UPDATED_ACCURACY = String.valueOf(GPS_ACCURACY);
        UPDATED_TIME = String.valueOf(GPS_TIME);
        TABLET_TIME = String.valueOf(GPS_TIME_TABLET);
        locationBean.setLocationProvider("Gps");

        locationBean.setLatitude(UPDATED_LATITUDE);
        locationBean.setLongitude(UPDATED_LONGITUDE);
        locationBean.setAccuracy(UPDATED_ACCURACY);
        locationBean.setTimeOfGPS(UPDATED_TIME);
        locationBean.setTimeOfTablet(TABLET_TIME);

        return locationBean;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the code sent by startFindingLocation is handled; grantResults[0] is the single
        // fine-location permission that request asked for.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getGpsLocation();
                }
                break;
        }
    }

    /*
     * This method removes updates of the location listener
     */

    public void removeUpdates() {

        // The null check makes a repeated call do nothing here, and clearing lm forces
        // startFindingLocation to fetch the manager again.
        if (lm != null) {
            lm.removeUpdates(locationListenerGps);
            lm = null;
        }

        NETWORK_FIRST_TIME = false;
        GPS_FIRST_TIME = false;

    }

    /*
     * This method round off the accuracy to 2 decimal places
     */
    private double roundOffNo(double accuracy) {
        // Example: 12.3456 becomes 1234.56, rounds to 1235, and divides back to 12.35.
        return Math.round(accuracy * 100) / 100.0d;
    }

    LocationListener locationListenerGps = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {

                // Each fix overwrites the stored values whatever its accuracy; GPS_TIME is the
                // fix's own timestamp, while GPS_TIME_TABLET is the device clock when the fix
                // arrived.
                GPS_LATITUDE = location.getLatitude();
                GPS_LONGITUDE = location.getLongitude();
                GPS_ACCURACY = roundOffNo(location.getAccuracy());
                GPS_TIME = location.getTime();
                GPS_TIME_TABLET = Calendar.getInstance().getTimeInMillis();
        }


        @Override
        public void onProviderDisabled(String arg0) {
            Log.d(TAG, "GPS location listener disabled");
        }

        @Override
        public void onProviderEnabled(String provider) {
            Log.d(TAG, "GPS location listener enabled");
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }
    };



    /* Method to check whether GPS_PROVIDERs can be used. */
    private boolean hasGpsProvider() {
        // Matches the GPS provider name case-insensitively among all providers, enabled or not;
        // whether it is enabled is checked separately in startFindingLocation.
        List<String> providers = lm.getAllProviders();
        for (int i = 0; i < providers.size(); i++) {
            String providerName = providers.get(i);
            if (providerName.equalsIgnoreCase(LocationManager.GPS_PROVIDER))
                return true;
        }

        return false;
    }


}
