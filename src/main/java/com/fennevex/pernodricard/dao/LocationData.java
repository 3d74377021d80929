/*
 * Holds three location readings for a retailer side by side: a current reading (latitude,
 * longitude, accuracy, mode), a min-prefixed reading and a user-saved reading, each with the same
 * four parts. All are Strings left null until set. The class does no comparison, so callers decide
 * which reading to use.
 */
package com.fennevex.pernodricard.dao;

public class LocationData {
    /**
     * Values are text, so parse them, for example with Double.parseDouble, before use; a null
     * field throws at that parse.
     */
    private String latitude;
    private String longitude;
    private String accuracy;

    /**
     * The min reading has its own mode field, minMode, declared below. Keep all four min values
     * from one fix so they stay consistent.
     */
    private String minLatitude;
    private String minLongitude;
    private String minAccuracy;
    private String mode;
    private String minMode;
    /**
     * A single retailer id for the whole object, shared by all three readings.
     */
    private String retailerId;

    /**
     * The user-saved values are independent of the other two readings; setting them changes
     * nothing else.
     */
    private String userSavedLatitude;
    private String userSavedLongitude;
    private String userSavedAccuracy;
    private String userSavedMode;

    public String getMinMode() {
        return minMode;
    }

    public void setMinMode(String minMode) {
        this.minMode = minMode;
    }

    public String getUserSavedLatitude() {
        return userSavedLatitude;
    }

    public void setUserSavedLatitude(String userSavedLatitude) {
        this.userSavedLatitude = userSavedLatitude;
    }

    public String getUserSavedLongitude() {
        return userSavedLongitude;
    }

    public void setUserSavedLongitude(String userSavedLongitude) {
        this.userSavedLongitude = userSavedLongitude;
    }

    public String getUserSavedAccuracy() {
        return userSavedAccuracy;
    }

    public void setUserSavedAccuracy(String userSavedAccuracy) {
        this.userSavedAccuracy = userSavedAccuracy;
    }

    public String getUserSavedMode() {
        return userSavedMode;
    }

    public void setUserSavedMode(String userSavedMode) {
        this.userSavedMode = userSavedMode;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public String getMinLatitude() {
        return minLatitude;
    }

    public void setMinLatitude(String minLatitude) {
        this.minLatitude = minLatitude;
    }

    public String getMinLongitude() {
        return minLongitude;
    }

    public void setMinLongitude(String minLongitude) {
        this.minLongitude = minLongitude;
    }

    public String getMinAccuracy() {
        return minAccuracy;
    }

    public void setMinAccuracy(String minAccuracy) {
        this.minAccuracy = minAccuracy;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getRetailerId() {
        return retailerId;
    }

    public void setRetailerId(String retailerId) {
        this.retailerId = retailerId;
    }
}
