package com.fennevex.pernodricard.location_tracking_supported_class;

import com.fennevex.pernodricard.XMLparsers.DistanceAndLocationTrackFetchingDataHandler;

/**
 * Callback that hands the parsed tracking-data handler back to its caller.
 */
public interface IGetDistanceAndLocationData {
    public void getDistanceAndLocationData(DistanceAndLocationTrackFetchingDataHandler distanceAndLocationTrackFetchingDataHandler);
}
