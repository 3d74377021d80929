package com.fennevex.pernodricard.dao;

public class BatteryLevelDao {

	private String batteryLevelId;
	private String appDate;
	private String appTime;
	private String batteryLevel;

	public String getBatteryLevelId() {
		return batteryLevelId;
	}

	public void setBatteryLevelId(String batteryLevelId) {
		this.batteryLevelId = batteryLevelId;
	}

	public String getAppDate() {
		return appDate;
	}

	public void setAppDate(String appDate) {
		this.appDate = appDate;
	}

	public String getAppTime() {
		return appTime;
	}

	public void setAppTime(String appTime) {
		this.appTime = appTime;
	}

	public String getBatteryLevel() {
		return batteryLevel;
	}

	public void setBatteryLevel(String batteryLevel) {
		this.batteryLevel = batteryLevel;
	}

}
