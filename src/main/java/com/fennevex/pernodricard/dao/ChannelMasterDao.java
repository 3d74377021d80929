package com.fennevex.pernodricard.dao;

/**
 * Holder for one channel: id, name and sts, all Strings held in package-private fields.
 */
public class ChannelMasterDao {
	String channelId;
	/**
	 * @return the channelId
	 */
	public String getChannelId() {
		return channelId;
	}
	/**
	 * @param channelId
	 *            the channelId to set
	 */
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
	String sts;
	/**
	 * @return the sts
	 */
	public String getSts() {
		return sts;
	}
	/**
	 * @param sts
	 *            the sts to set
	 */
	public void setSts(String sts) {
		this.sts = sts;
	}
	String channelName;
	/**
	 * @return the channelName
	 */
	public String getChannelName() {
		return channelName;
	}
	/**
	 * @param channelName
	 *            the channelName to set
	 */
	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

}
