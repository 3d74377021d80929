/*
 * Holds five tracking settings as text in one mutable bean, each read and written through its own
 * getter and setter with no parsing or checks in between.
 */
package com.fennevex.pernodricard.dao;

public class LocationTrackingBean {
	/**
	 * All five fields start as empty strings, so a fresh bean returns "" rather than null until a
	 * setter stores null; the start, end and interval values stay unparsed text.
	 */
	String str_tracking_type = "",str_tracking_based_on = "" ,str_start_time = "" ,str_ends_time = "" ,str_time_interval_val = "";

	public String getStr_tracking_type() {
		return str_tracking_type;
	}

	public void setStr_tracking_type(String str_tracking_type) {
		this.str_tracking_type = str_tracking_type;
	}

	public String getStr_tracking_based_on() {
		return str_tracking_based_on;
	}

	public void setStr_tracking_based_on(String str_tracking_based_on) {
		this.str_tracking_based_on = str_tracking_based_on;
	}

	public String getStr_start_time() {
		return str_start_time;
	}

	public void setStr_start_time(String str_start_time) {
		this.str_start_time = str_start_time;
	}

	public String getStr_ends_time() {
		return str_ends_time;
	}

	public void setStr_ends_time(String str_ends_time) {
		this.str_ends_time = str_ends_time;
	}

	public String getStr_time_interval_val() {
		return str_time_interval_val;
	}

	public void setStr_time_interval_val(String str_time_interval_val) {
		this.str_time_interval_val = str_time_interval_val;
	}
	
	
	
}
