package com.fennevex.pernodricard.dao;

public class AttendnaceTypeDao {

	private String attendanceTypeId;
	private String attendanceType;

	public String getAttendanceTypeId() {
		return attendanceTypeId;
	}

	public void setAttendanceTypeId(String attendanceTypeId) {
		this.attendanceTypeId = attendanceTypeId;
	}

	public String getAttendanceType() {
		return attendanceType;
	}

	public void setAttendanceType(String attendanceType) {
		this.attendanceType = attendanceType;
	}

}
