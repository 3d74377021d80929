package com.fennevex.pernodricard.dao;

/**
 * One retailer (outlet): contact, address, location, route, classification, visit and survey
 * state, and the GSB (glow sign board) details. Every field is null until its setter runs.
 */
public class RetailerBean {

	private String retailerId;
	private String status;
	private String name;
	private String dob;
	private String phoneNumber;
	private String phoneNumber2;
	private String address;
	private String address2;
	private String cityName;
	private String stateName;
	private String cityId;
	private String stateId;
	private String provider;
	private String latitude;
	private String longitude;
	private String location;
	private String pincode;
	private String contactPersonName;
	private String contactPersonPhoneNumber;
	private String contactPersonName2;
	private String contactPersonPhoneNumber2;
	private String serverRetailerId;
	private String email;
	private String landline;
	private String surveyStatus;
	private String surveyGEOstatus;
	private String retailerChannelId;
	private String retailerChannelName;
	private String retailerClassId;
	private String retailerClassName;
	private String retailerVisitType;
	private String retailerRegionId;
	private String retailerRegionName;
	private String retailerZoneId;
	private String retailerZoneName;
	private String retailerInformation;
	private String retailerVisitStatus;
	private String retailerVisitDate;
	private String retailerMGBType;
	private String retailerShelvesVisible;
	private String visibilityDetail;
	private String retailerIsSaleInSales;
	private String poNumber;
	private String outletCode;
	private String boardSizeId;
	private String boardSize;
	private String brandId;
	private String brandName;
	private String boardTypeId;
	private String boardType;
	private String gsbImage;
	private String isBrandInstalled;
	private String isAllBrandInstalled;
	private String retailerDistributorId;
	private String retailerCampaignType;
	private String accuracy;
	private String localRetailerId;
	private String addedBySalesmanId;
	private String retailerDisplayOutlet;
	private String retailerRouteId;
	private String retailerAppDate;
	private String retailerAppTime;
	private String retailerTypeId;

	public String getRetailerId() {
		return retailerId;
	}

	public void setRetailerId(String retailerId) {
		this.retailerId = retailerId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDob() {
		return dob;
	}

	public void setDob(String dob) {
		this.dob = dob;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getPhoneNumber2() {
		return phoneNumber2;
	}

	public void setPhoneNumber2(String phoneNumber2) {
		this.phoneNumber2 = phoneNumber2;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress2() {
		return address2;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getStateName() {
		return stateName;
	}

	public void setStateName(String stateName) {
		this.stateName = stateName;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getStateId() {
		return stateId;
	}

	public void setStateId(String stateId) {
		this.stateId = stateId;
	}

	public String getProvider() {
		return provider;
	}

	public void setProvider(String provider) {
		this.provider = provider;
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

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getPincode() {
		return pincode;
	}

	public void setPincode(String pincode) {
		this.pincode = pincode;
	}

	public String getContactPersonName() {
		return contactPersonName;
	}

	public void setContactPersonName(String contactPersonName) {
		this.contactPersonName = contactPersonName;
	}

	public String getContactPersonPhoneNumber() {
		return contactPersonPhoneNumber;
	}

	public void setContactPersonPhoneNumber(String contactPersonPhoneNumber) {
		this.contactPersonPhoneNumber = contactPersonPhoneNumber;
	}

	public String getContactPersonName2() {
		return contactPersonName2;
	}

	public void setContactPersonName2(String contactPersonName2) {
		this.contactPersonName2 = contactPersonName2;
	}

	public String getContactPersonPhoneNumber2() {
		return contactPersonPhoneNumber2;
	}

	public void setContactPersonPhoneNumber2(String contactPersonPhoneNumber2) {
		this.contactPersonPhoneNumber2 = contactPersonPhoneNumber2;
	}

	public String getServerRetailerId() {
		return serverRetailerId;
	}

	public void setServerRetailerId(String serverRetailerId) {
		this.serverRetailerId = serverRetailerId;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getLandline() {
		return landline;
	}

	public void setLandline(String landline) {
		this.landline = landline;
	}

	public String getSurveyStatus() {
		return surveyStatus;
	}

	public void setSurveyStatus(String surveyStatus) {
		this.surveyStatus = surveyStatus;
	}

	public String getSurveyGEOstatus() {
		return surveyGEOstatus;
	}

	public void setSurveyGEOstatus(String surveyGEOstatus) {
		this.surveyGEOstatus = surveyGEOstatus;
	}

	public String getRetailerChannelId() {
		return retailerChannelId;
	}

	public void setRetailerChannelId(String retailerChannelId) {
		this.retailerChannelId = retailerChannelId;
	}

	public String getRetailerChannelName() {
		return retailerChannelName;
	}

	public void setRetailerChannelName(String retailerChannelName) {
		this.retailerChannelName = retailerChannelName;
	}

	public String getRetailerClassId() {
		return retailerClassId;
	}

	public void setRetailerClassId(String retailerClassId) {
		this.retailerClassId = retailerClassId;
	}

	public String getRetailerClassName() {
		return retailerClassName;
	}

	public void setRetailerClassName(String retailerClassName) {
		this.retailerClassName = retailerClassName;
	}

	public String getRetailerVisitType() {
		return retailerVisitType;
	}

	public void setRetailerVisitType(String retailerVisitType) {
		this.retailerVisitType = retailerVisitType;
	}

	public String getRetailerRegionId() {
		return retailerRegionId;
	}

	public void setRetailerRegionId(String retailerRegionId) {
		this.retailerRegionId = retailerRegionId;
	}

	public String getRetailerRegionName() {
		return retailerRegionName;
	}

	public void setRetailerRegionName(String retailerRegionName) {
		this.retailerRegionName = retailerRegionName;
	}

	public String getRetailerZoneId() {
		return retailerZoneId;
	}

	public void setRetailerZoneId(String retailerZoneId) {
		this.retailerZoneId = retailerZoneId;
	}

	public String getRetailerZoneName() {
		return retailerZoneName;
	}

	public void setRetailerZoneName(String retailerZoneName) {
		this.retailerZoneName = retailerZoneName;
	}

	public String getRetailerInformation() {
		return retailerInformation;
	}

	public void setRetailerInformation(String retailerInformation) {
		this.retailerInformation = retailerInformation;
	}

	public String getRetailerVisitStatus() {
		return retailerVisitStatus;
	}

	public void setRetailerVisitStatus(String retailerVisitStatus) {
		this.retailerVisitStatus = retailerVisitStatus;
	}

	public String getRetailerVisitDate() {
		return retailerVisitDate;
	}

	public void setRetailerVisitDate(String retailerVisitDate) {
		this.retailerVisitDate = retailerVisitDate;
	}

	public String getRetailerMGBType() {
		return retailerMGBType;
	}

	public void setRetailerMGBType(String retailerMGBType) {
		this.retailerMGBType = retailerMGBType;
	}

	public String getRetailerShelvesVisible() {
		return retailerShelvesVisible;
	}

	public void setRetailerShelvesVisible(String retailerShelvesVisible) {
		this.retailerShelvesVisible = retailerShelvesVisible;
	}

	public String getVisibilityDetail() {
		return visibilityDetail;
	}

	public void setVisibilityDetail(String visibilityDetail) {
		this.visibilityDetail = visibilityDetail;
	}

	public String getRetailerIsSaleInSales() {
		return retailerIsSaleInSales;
	}

	public void setRetailerIsSaleInSales(String retailerIsSaleInSales) {
		this.retailerIsSaleInSales = retailerIsSaleInSales;
	}

	public String getPoNumber() {
		return poNumber;
	}

	public void setPoNumber(String poNumber) {
		this.poNumber = poNumber;
	}

	public String getOutletCode() {
		return outletCode;
	}

	public void setOutletCode(String outletCode) {
		this.outletCode = outletCode;
	}

	public String getBoardSizeId() {
		return boardSizeId;
	}

	public void setBoardSizeId(String boardSizeId) {
		this.boardSizeId = boardSizeId;
	}

	public String getBoardSize() {
		return boardSize;
	}

	public void setBoardSize(String boardSize) {
		this.boardSize = boardSize;
	}

	public String getBrandId() {
		return brandId;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getBoardTypeId() {
		return boardTypeId;
	}

	public void setBoardTypeId(String boardTypeId) {
		this.boardTypeId = boardTypeId;
	}

	public String getBoardType() {
		return boardType;
	}

	public void setBoardType(String boardType) {
		this.boardType = boardType;
	}

	public String getGsbImage() {
		return gsbImage;
	}

	public void setGsbImage(String gsbImage) {
		this.gsbImage = gsbImage;
	}

	public String getIsBrandInstalled() {
		return isBrandInstalled;
	}

	public void setIsBrandInstalled(String isBrandInstalled) {
		this.isBrandInstalled = isBrandInstalled;
	}

	public String getIsAllBrandInstalled() {
		return isAllBrandInstalled;
	}

	public void setIsAllBrandInstalled(String isAllBrandInstalled) {
		this.isAllBrandInstalled = isAllBrandInstalled;
	}

	public String getRetailerDistributorId() {
		return retailerDistributorId;
	}

	public void setRetailerDistributorId(String retailerDistributorId) {
		this.retailerDistributorId = retailerDistributorId;
	}

	public String getRetailerCampaignType() {
		return retailerCampaignType;
	}

	public void setRetailerCampaignType(String retailerCampaignType) {
		this.retailerCampaignType = retailerCampaignType;
	}

	public String getAccuracy() {
		return accuracy;
	}

	public void setAccuracy(String accuracy) {
		this.accuracy = accuracy;
	}

	public String getLocalRetailerId() {
		return localRetailerId;
	}

	public void setLocalRetailerId(String localRetailerId) {
		this.localRetailerId = localRetailerId;
	}

	public String getAddedBySalesmanId() {
		return addedBySalesmanId;
	}

	public void setAddedBySalesmanId(String addedBySalesmanId) {
		this.addedBySalesmanId = addedBySalesmanId;
	}

	public String getRetailerDisplayOutlet() {
		return retailerDisplayOutlet;
	}

	public void setRetailerDisplayOutlet(String retailerDisplayOutlet) {
		this.retailerDisplayOutlet = retailerDisplayOutlet;
	}

	public String getRetailerRouteId() {
		return retailerRouteId;
	}

	public void setRetailerRouteId(String retailerRouteId) {
		this.retailerRouteId = retailerRouteId;
	}

	public String getRetailerAppDate() {
		return retailerAppDate;
	}

	public void setRetailerAppDate(String retailerAppDate) {
		this.retailerAppDate = retailerAppDate;
	}

	public String getRetailerAppTime() {
		return retailerAppTime;
	}

	public void setRetailerAppTime(String retailerAppTime) {
		this.retailerAppTime = retailerAppTime;
	}

	public String getRetailerTypeId() {
		return retailerTypeId;
	}

	public void setRetailerTypeId(String retailerTypeId) {
		this.retailerTypeId = retailerTypeId;
	}
}
