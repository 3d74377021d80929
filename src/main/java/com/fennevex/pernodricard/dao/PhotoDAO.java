/*
 * Holds one photo record as strings: ids, date, time, tag, type, status, salesman, base64 image
 * data and an image URL. It also defines string codes for photo statuses and photo types.
 * Instances travel between Android components as a Parcelable. writeToParcel flattens the ten
 * fields in a fixed order, and CREATOR.createFromParcel builds a new object by reading them back
 * in that same order. Every field starts as an empty string, so a newly built object returns ""
 * rather than null from each getter.
 */
package com.fennevex.pernodricard.dao;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoDAO implements Parcelable {

	/**
	 * Written last by writeToParcel and read last by createFromParcel, so it is carried across a
	 * parcel like the other nine fields.
	 */
	private String imageUrl = "";

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * Values meant for photoStatus. setPhotoStatus does not check that a value is one of these.
	 */
	public static final String PHOTO_STATUS_UPLOAD = "101";
	public static final String PHOTO_STATUS_DONT_UPLOAD = "102";

	/**
	 * The type codes below are plain strings, and some groups reuse the same values.
	 * PHOTO_TYPE_BEFORE_INSTALLATION and PHOTO_TYPE_ORDER are both "1", and
	 * PHOTO_TYPE_AFTER_INSTALLATION and PHOTO_TYPE_NO_ORDER are both "2". A photoType of "1" on
	 * its own cannot tell those two apart.
	 */
	public static final String PHOTO_CHECKINOUT = "11";
	public static final String PHOTO_COMM_FEED = "12";
	public static final String PHOTO_TYPE_BEFORE_INSTALLATION = "1";
	public static final String PHOTO_TYPE_AFTER_INSTALLATION = "2";
	public static final String PHOTO_TYPE_GIFT_DELIVERY = "40";
	public static final String PHOTO_TYPE_DYNAMIC_MGB = "41";

	public static final String PHOTO_TYPE_GSB = "34";
	public static final String PHOTO_TYPE_SPEED_RAIL = "35";
	public static final String PHOTO_TYPE_EMPLOYEE_POST = "36";
	public static final String PHOTO_TYPE_MERCHANDISE_VISIBILITY = "37";
	public static final String PHOTO_TYPE_ASSET_MANAGEMENT = "38";
	public static final String PHOTO_TYPE_SHARE_OF_SHELVES = "39";
	public static final String PHOTO_TYPE_PROMOTION = "42";

	public static final String PHOTO_TYPE_SURVEY_GEO = "33";
	public static final String PHOTO_TYPE_SURVEY = "3";
	public static final String PHOTO_TYPE_NEW_RETAILER = "4";
	public static final String PHOTO_TYPE_NO_ORDER = "2";
	public static final String PHOTO_TYPE_ORDER = "1";
	public static final String PHOTO_TYPE_MESSAGE = "5";

	public static final String PHOTO_MI = "20";

	public static final String INSTALLATION_FOR_TYPE_ANDROID = "A";

	/**
	 * All of these start as "" and not null. After a parcel round trip, though, they hold exactly
	 * what readString returned.
	 */
	private String photoId = "";
	private String refId = "";
	private String photoDate = "";
	private String photoTime = "";
	private String tagId = "";
	private String base64 = "";
	private String photoType = "";

	private String salesmanId = "";
	private String photoStatus = "";

	public String getRefId() {
		return refId;
	}

	public void setRefId(String refId) {
		this.refId = refId;
	}

	public String getPhotoDate() {
		return photoDate;
	}

	public void setPhotoDate(String photoDate) {
		this.photoDate = photoDate;
	}

	public String getPhotoTime() {
		return photoTime;
	}

	public void setPhotoTime(String photoTime) {
		this.photoTime = photoTime;
	}

	public String getTagId() {
		return tagId;
	}

	public void setTagId(String tagId) {
		this.tagId = tagId;
	}

	public String getBase64() {
		return base64;
	}

	public void setBase64(String base64) {
		this.base64 = base64;
	}

	public String getPhotoType() {
		return photoType;
	}

	public void setPhotoType(String photoType) {
		this.photoType = photoType;
	}

	public String getSalesmanId() {
		return salesmanId;
	}

	public void setSalesmanId(String salesmanId) {
		this.salesmanId = salesmanId;
	}

	public String getPhotoId() {
		return photoId;
	}

	public void setPhotoId(String photoId) {
		this.photoId = photoId;
	}

	public String getPhotoStatus() {
		return photoStatus;
	}

	public void setPhotoStatus(String photoStatus) {
		this.photoStatus = photoStatus;
	}

	@Override
	public int describeContents() {
		// Returns 0 because the parcel holds only strings and no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order is the parcel format. createFromParcel must read the same ten fields
		// in the same order, or each value lands in the wrong field. A null written here reads
		// back as null, not "".
		dest.writeString(base64);
		dest.writeString(photoDate);
		dest.writeString(photoId);
		dest.writeString(photoStatus);
		dest.writeString(photoTime);
		dest.writeString(photoType);
		dest.writeString(refId);
		dest.writeString(salesmanId);
		dest.writeString(tagId);
		dest.writeString(imageUrl);

	}

	/**
	 * Android looks up a public static field named CREATOR to rebuild parceled objects. The reader
	 * assigns the fields directly and bypasses the setters.
	 */
	public static final Creator<PhotoDAO> CREATOR = new Creator<PhotoDAO>() {

		@Override
		public PhotoDAO createFromParcel(Parcel source) {
			PhotoDAO dao = new PhotoDAO();
			dao.base64 = source.readString();
			dao.photoDate = source.readString();
			dao.photoId = source.readString();
			dao.photoStatus = source.readString();
			dao.photoTime = source.readString();
			dao.photoType = source.readString();
			dao.refId = source.readString();
			dao.salesmanId = source.readString();
			dao.tagId = source.readString();
			dao.imageUrl = source.readString();
			return dao;
		}

		@Override
		public PhotoDAO[] newArray(int size) {
			// The array holds size null slots, which the framework fills.
			return new PhotoDAO[size];
		}
	};

}
