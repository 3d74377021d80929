package com.fennevex.pernodricard.location_tracking_supported_class;

import android.location.Location;

/**
 * Receives location updates. RealTimeLocationTrackingService ignores null locations.
 */
public interface GPSCallback {
    public abstract void onGPSUpdate(Location location);
}
