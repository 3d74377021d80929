package com.fennevex.pernodricard.utility;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.fennevex.pernodricard.dao.LocationBean;
import com.fennevex.pernodricard.log.Log;

import java.util.Calendar;
import java.util.List;

/*
* This class is used for getting location details of the user
* from the GPS and Network providers; updates can be started and stopped.
* */


public class MyLocation {

    // Location manager
    LocationManager lm;
    Context mContext;
    LocationBean locationBean;

    // Using both gps and Network listener

    boolean gps_enabled = false;
    boolean network_enabled = false;
    boolean hasGps;
    public static final String TAG = "My Location";

    //gps variable update
    double GPS_LATITUDE, GPS_LONGITUDE, GPS_ACCURACY;
    long GPS_TIME;
    long GPS_TIME_TABLET;
    /**
     * The first fix is always stored. After that, a fix replaces it only if its accuracy radius is
     * smaller, because GPS_ACCURACY starts at 0 and a plain less-than test would never pass.
     */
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
     * This method is used for starting the GPS & Network listener.
     * It checks whether the network provider is on,
     * then whether a GPS provider exists and is on.
     * If the required providers can be accessed the users location is updated
     *
     * Returns false if a required provider is disabled.
     */
    public boolean startFindingLocation(Context context) {

        mContext = context;
        // Resetting these flags makes a restart accept the next fix from each provider
        // unconditionally.
        GPS_FIRST_TIME = true;
        NETWORK_FIRST_TIME = true;

        // The manager is reused across calls until removeUpdates clears it.
        if (lm == null) {
            lm = (LocationManager) mContext
                    .getSystemService(Context.LOCATION_SERVICE);
        }

        // exceptions will be thrown if provider is not permitted.
        try {
            // If this throws, gps_enabled keeps its previous value, which is false on the first
            // call.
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
            // If this throws, hasGps keeps its previous value.
            hasGps = hasGpsProvider();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Checking for network connectivity
        if (!network_enabled) {

            // The network provider is required on every path; without it no listener is
            // registered.
            return false;
        } else {

            // Checking for gps provider
            if (!hasGps) {
                // Devices with no GPS provider get network updates only.
                if (network_enabled) {
                    // network listener if there is no gps
                    lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                            0, 0, locationListenerNetwork);

                }

                return true;
            } else {
                // GPS exists but is switched off, so the method returns without registering any
                // listener, network included.
                if (!gps_enabled) {

                    // gps service is not used.
                    return false;
                } else {
                    if (gps_enabled)
                        // network and gps listener if gps service is used.
                        lm.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                                0, 0, locationListenerGps);
                    if (network_enabled)
                        lm.requestLocationUpdates(
                                LocationManager.NETWORK_PROVIDER, 0, 0,
                                locationListenerNetwork);
                }
                return true;
            }
        }

    }

    /*
     * This method is where the location details are computed based on the
     * gps or the Network.
     * If gps availability is not there then, location is based on the Network.
     * If both are available, whichever most accurate is fixed
     * This method return a locationBean.
     * Using the locationBean the latitude,longitude,accuracy,time and provider can be extracted.
     *
     */
    public LocationBean getLocationDetails() {

        locationBean = new LocationBean();

        // An accuracy of 0 is treated as "no fix yet from this provider". If both are 0, the
        // network values, all zeros, are returned. Otherwise the smaller radius wins: GPS 12.5
        // against network 30.0 picks GPS, and equal values pick network.
        if (GPS_ACCURACY == 0) {

            UPDATED_LATITUDE = String.valueOf(NETWORK_LATITUDE);
            UPDATED_LONGITUDE = String.valueOf(NETWORK_LONGITUDE);
            UPDATED_ACCURACY = String.valueOf(NETWORK_ACCURACY);
            UPDATED_TIME = String.valueOf(NETWORK_TIME);
            TABLET_TIME = String.valueOf(NETWORK_TIME_TABLET);
            locationBean.setLocationProvider("Network");

        } else if (NETWORK_ACCURACY == 0) {

            UPDATED_LATITUDE = String.valueOf(GPS_LATITUDE);
            UPDATED_LONGITUDE = String.valueOf(GPS_LONGITUDE);
            UPDATED_ACCURACY = String.valueOf(GPS_ACCURACY);
            UPDATED_TIME = String.valueOf(GPS_TIME);
            TABLET_TIME = String.valueOf(GPS_TIME_TABLET);
            locationBean.setLocationProvider("Gps");

        } else if (GPS_ACCURACY < NETWORK_ACCURACY) {

            UPDATED_LATITUDE = String.valueOf(GPS_LATITUDE);
            UPDATED_LONGITUDE = String.valueOf(GPS_LONGITUDE);
            UPDATED_ACCURACY = String.valueOf(GPS_ACCURACY);
            UPDATED_TIME = String.valueOf(GPS_TIME);
            TABLET_TIME = String.valueOf(GPS_TIME_TABLET);
            locationBean.setLocationProvider("Gps");
        } else {
            UPDATED_LATITUDE = String.valueOf(NETWORK_LATITUDE);
            UPDATED_LONGITUDE = String.valueOf(NETWORK_LONGITUDE);
            UPDATED_ACCURACY = String.valueOf(NETWORK_ACCURACY);
            UPDATED_TIME = String.valueOf(NETWORK_TIME);
            TABLET_TIME = String.valueOf(NETWORK_TIME_TABLET);
            locationBean.setLocationProvider("Network");
        }
        locationBean.setLatitude(UPDATED_LATITUDE);
        locationBean.setLongitude(UPDATED_LONGITUDE);
        locationBean.setAccuracy(UPDATED_ACCURACY);
        locationBean.setTimeOfGPS(UPDATED_TIME);
        locationBean.setTimeOfTablet(TABLET_TIME);

        return locationBean;

    }

    /*
     * This method removes updates of location listeners
     */

    public void removeUpdates() {

        // Listeners are unregistered before the manager is dropped, so the next start fetches the
        // service again.
        if (lm != null) {
            lm.removeUpdates(locationListenerGps);
            lm.removeUpdates(locationListenerNetwork);
            lm = null;
        }

        // With the flags false, no later fix is accepted unless it beats the stored accuracy.
        NETWORK_FIRST_TIME = false;
        GPS_FIRST_TIME = false;

    }

    /*
     * This method round off the accuracy to 2 decimal places
     */
    private double roundOffNo(double accuracy) {
        // Example: 12.3456 * 100 = 1234.56, rounded to 1235, then divided by 100 gives 12.35.
        return Math.round(accuracy * 100) / 100.0d;
    }

    LocationListener locationListenerGps = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (GPS_FIRST_TIME) {
                GPS_LATITUDE = location.getLatitude();
                GPS_LONGITUDE = location.getLongitude();
                GPS_ACCURACY = roundOffNo(location.getAccuracy());
                GPS_TIME = location.getTime();
                // Device clock at the moment of receipt, kept apart from the fix's own time from
                // getTime().
                GPS_TIME_TABLET = Calendar.getInstance().getTimeInMillis();
                GPS_FIRST_TIME = false;
            } else {

                // A raw accuracy is compared with the rounded stored value. A later, less accurate
                // fix never updates the position, even if the device has moved.
                if (location.getAccuracy() < GPS_ACCURACY) {
                    GPS_LATITUDE = location.getLatitude();
                    GPS_LONGITUDE = location.getLongitude();
                    GPS_ACCURACY = roundOffNo(location.getAccuracy());
                    GPS_TIME = location.getTime();
                    GPS_TIME_TABLET = Calendar.getInstance().getTimeInMillis();
                }
            }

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

    LocationListener locationListenerNetwork = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (NETWORK_FIRST_TIME) {
                NETWORK_LATITUDE = location.getLatitude();
                NETWORK_LONGITUDE = location.getLongitude();
                NETWORK_ACCURACY = roundOffNo(location.getAccuracy());
                NETWORK_TIME = location.getTime();
                NETWORK_TIME_TABLET = Calendar.getInstance().getTimeInMillis();
                NETWORK_FIRST_TIME = false;
            } else {
                // Same rule as GPS: only a strictly smaller accuracy radius replaces the stored
                // network fix.
                if (location.getAccuracy() < NETWORK_ACCURACY) {
                    NETWORK_LATITUDE = location.getLatitude();
                    NETWORK_LONGITUDE = location.getLongitude();
                    NETWORK_ACCURACY = roundOffNo(location.getAccuracy());
                    NETWORK_TIME = location.getTime();
                    NETWORK_TIME_TABLET = Calendar.getInstance()
                            .getTimeInMillis();
                }
            }
        }

        @Override
        public void onProviderDisabled(String arg0) {
            Log.d(TAG, "Network location listener disabled");
        }

        @Override
        public void onProviderEnabled(String provider) {
            Log.d(TAG, "Network location listener enabled");
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }
    };

    /* Method to check whether GPS_PROVIDERs can be used. */
    private boolean hasGpsProvider() {
        // Lists every provider, enabled or not, and matches the GPS name case-insensitively.
        List<String> providers = lm.getAllProviders();
        for (int i = 0; i < providers.size(); i++) {
            String providerName = providers.get(i);
            if (providerName.equalsIgnoreCase(LocationManager.GPS_PROVIDER))
                return true;
        }

        return false;
    }

}
