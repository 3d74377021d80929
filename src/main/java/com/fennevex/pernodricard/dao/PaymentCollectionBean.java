/*
 * Holds one payment collection record: the paying retailer and the collecting salesman and
 * distributor, the payment date, time, type and status, cheque details, and nine fields named
 * after amounts from one thousand down to one. All twenty values are strings stored as given; the
 * bean computes no total and does not tie the cheque fields to payType.
 */
package com.fennevex.pernodricard.dao;

public class PaymentCollectionBean {

	/**
	 * Bank name, cheque number and cheque amount stay null unless set; nothing here requires them
	 * for any payType value.
	 */
	private String payBankName;
	private String payChequeNo;
	private String payStatus;
	private String payType;
	private String paymentId;
	private String payRetailerId;
	/**
	 * Each of the nine amount-named fields is plain text, so summing them means parsing every one,
	 * and a null field must be handled before parsing.
	 */
	private String payThousand;
	private String payFiveHundred;
	private String payHundred;
	private String payFifty;
	private String payTwenty;
	private String payTen;
	private String payFive;
	private String payTwo;
	private String payOne;
	/**
	 * Date and time are separate strings with no format enforced.
	 */
	private String payDate;
	private String payTime;
	/**
	 * Salesman and distributor ids are independent strings; the bean does not check that they
	 * belong together.
	 */
	private String paySalesmanId;
	private String payDistributorId;
	private String payChequeAmount;

	/**
	 * The cheque amount is text kept apart from the nine amount-named fields, and neither is
	 * derived from the other.
	 */
	public String getPayChequeAmount() {
		return payChequeAmount;
	}

	public void setPayChequeAmount(String payChequeAmount) {
		this.payChequeAmount = payChequeAmount;
	}

	public String getPaymentId() {
		return paymentId;
	}

	public void setPaymentId(String paymentId) {
		this.paymentId = paymentId;
	}

	public String getPayRetailerId() {
		return payRetailerId;
	}

	public void setPayRetailerId(String payRetailerId) {
		this.payRetailerId = payRetailerId;
	}

	public String getPayThousand() {
		return payThousand;
	}

	public void setPayThousand(String payThousand) {
		this.payThousand = payThousand;
	}

	public String getPayFiveHundred() {
		return payFiveHundred;
	}

	public void setPayFiveHundred(String payFiveHundred) {
		this.payFiveHundred = payFiveHundred;
	}

	public String getPayHundred() {
		return payHundred;
	}

	public void setPayHundred(String payHundred) {
		this.payHundred = payHundred;
	}

	public String getPayFifty() {
		return payFifty;
	}

	public void setPayFifty(String payFifty) {
		this.payFifty = payFifty;
	}

	public String getPayTwenty() {
		return payTwenty;
	}

	public void setPayTwenty(String payTwenty) {
		this.payTwenty = payTwenty;
	}

	public String getPayTen() {
		return payTen;
	}

	public void setPayTen(String payTen) {
		this.payTen = payTen;
	}

	public String getPayFive() {
		return payFive;
	}

	public void setPayFive(String payFive) {
		this.payFive = payFive;
	}

	public String getPayTwo() {
		return payTwo;
	}

	public void setPayTwo(String payTwo) {
		this.payTwo = payTwo;
	}

	public String getPayOne() {
		return payOne;
	}

	public void setPayOne(String payOne) {
		this.payOne = payOne;
	}

	public String getPayDate() {
		return payDate;
	}

	public void setPayDate(String payDate) {
		this.payDate = payDate;
	}

	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public String getPaySalesmanId() {
		return paySalesmanId;
	}

	public void setPaySalesmanId(String paySalesmanId) {
		this.paySalesmanId = paySalesmanId;
	}

	public String getPayDistributorId() {
		return payDistributorId;
	}

	public void setPayDistributorId(String payDistributorId) {
		this.payDistributorId = payDistributorId;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getPayBankName() {
		return payBankName;
	}

	public void setPayBankName(String payBankName) {
		this.payBankName = payBankName;
	}

	public String getPayChequeNo() {
		return payChequeNo;
	}

	public void setPayChequeNo(String payChequeNo) {
		this.payChequeNo = payChequeNo;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

}
