/*
 * Carries one location tracking record as eleven String fields, each with a plain getter and
 * setter that do no checks or conversion. Every field starts as an empty string, so a record that
 * is only partly filled still returns "" rather than null for the untouched fields, though a
 * setter given null does store null. Coordinates, accuracy and distance are kept as text, so any
 * arithmetic or comparison needs parsing by the caller, and an unset "" value fails a numeric
 * parse such as Double.parseDouble.
 */
package com.fennevex.pernodricard.dao;

public class DistanceAndLocationTrackingDataBean {

	private String str_lat = "";
	private String str_lng = "";
	private String str_current_date = "";
	private String str_curr_time = "";
	private String str_gps_accuracy = "";
	private String str_gps_provider = "";
	private String str_tot_distance_traveled = "";
	private String str_salesman_id = "";
	private String str_tracking_type = "";
	private String str_tracking_id = "";
	/**
	 * Plain text like the rest; the class attaches no meaning or allowed values to it.
	 */
	private String str_data_send_to_server = "";

	public String getStr_data_send_to_server() {
		return str_data_send_to_server;
	}

	public void setStr_data_send_to_server(String str_data_send_to_server) {
		this.str_data_send_to_server = str_data_send_to_server;
	}

	public String getStr_tracking_id() {
		return str_tracking_id;
	}

	public void setStr_tracking_id(String str_tracking_id) {
		this.str_tracking_id = str_tracking_id;
	}

	public String getStr_tracking_type() {
		return str_tracking_type;
	}

	public void setStr_tracking_type(String str_tracking_type) {
		this.str_tracking_type = str_tracking_type;
	}

	public String getStr_salesman_id() {
		return str_salesman_id;
	}

	public void setStr_salesman_id(String str_salesman_id) {
		this.str_salesman_id = str_salesman_id;
	}

	public String getStr_lat() {
		return str_lat;
	}

	public void setStr_lat(String str_lat) {
		this.str_lat = str_lat;
	}

	public String getStr_lng() {
		return str_lng;
	}

	public void setStr_lng(String str_lng) {
		this.str_lng = str_lng;
	}

	public String getStr_current_date() {
		return str_current_date;
	}

	public void setStr_current_date(String str_current_date) {
		this.str_current_date = str_current_date;
	}

	public String getStr_curr_time() {
		return str_curr_time;
	}

	public void setStr_curr_time(String str_curr_time) {
		this.str_curr_time = str_curr_time;
	}

	public String getStr_gps_accuracy() {
		return str_gps_accuracy;
	}

	public void setStr_gps_accuracy(String str_gps_accuracy) {
		this.str_gps_accuracy = str_gps_accuracy;
	}

	public String getStr_gps_provider() {
		return str_gps_provider;
	}

	public void setStr_gps_provider(String str_gps_provider) {
		this.str_gps_provider = str_gps_provider;
	}

	public String getStr_tot_distance_traveled() {
		return str_tot_distance_traveled;
	}

	public void setStr_tot_distance_traveled(String str_tot_distance_traveled) {
		this.str_tot_distance_traveled = str_tot_distance_traveled;
	}

}
