package com.fennevex.pernodricard.XMLparsers;

/**
 * Reads the reply to a distance or location tracking upload. The reply is the one that
 * LocationTrackSubmittingingDataHandler reads, so this handler is that one under the name the
 * uploads use.
 */
public class DistanceTrackSubmittingingDataHandler extends LocationTrackSubmittingingDataHandler {
}
