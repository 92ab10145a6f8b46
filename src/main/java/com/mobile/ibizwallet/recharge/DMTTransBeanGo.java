/*
 * Holds one money-transfer record as strings, plus a printyesno flag that screens set to mark a
 * row. Amounts, dates, statuses and reference numbers all stay text, so any arithmetic, date
 * handling or status test belongs to the caller. Each field is null until its setter runs.
 * DMTTransBeanNewAll extends this class without changes, so both transfer lists share these
 * fields.
 */
package com.mobile.ibizwallet.recharge;

/** A money transfer of a sender (one row of the sender's transaction list). */
public class DMTTransBeanGo {
	/**
	 * Field names mix upper- and lower-case starts, and the accessors copy that spelling exactly.
	 * Examples are getMobileNo, getRecipient_mobile and getBankRefrenceNo, so callers must match
	 * the names as written.
	 */
	private String Id;
	private String MobileNo;
	private String RecipientId;
	private String recipient_mobile;
	private String recipient_name;
	private String accountno;
	private String bankName;
	private String ifsc;
	/**
	 * Text, not a number. A caller that sums or compares amounts must parse it and handle null or
	 * non-numeric values.
	 */
	private String Amount;
	private String ServiceName;
	private String MDSName;
	private String DistName;
	private String CreateByUserName;
	/**
	 * Kept as received; this class does no date parsing or formatting, so sorting it as text
	 * orders by characters, not by time.
	 */
	private String CreatedDate;
	/**
	 * RechargeId, TransactionId and BankRefrenceNo are three separate strings; none is derived
	 * from another here.
	 */
	private String RechargeId;
	private String TransactionId;
	private String BankRefrenceNo;
	/**
	 * A free-text status; this class defines no list of allowed values.
	 */
	private String TransactionStatus;
	/**
	 * Kept as given, with no value list defined here.
	 */
	private String recipient_id_type;
	private String CreatedBy;
	private String DistId;
	private String MdsId;
	private String ServiceId;
	/**
	 * A boolean field starts false, so every new record begins unselected until
	 * setPrintyesno(true) is called.
	 */
	private boolean printyesno;

	public String getId() {
		return Id;
	}

	public void setId(String Id) {
		this.Id = Id;
	}

	public String getMobileNo() {
		return MobileNo;
	}

	public void setMobileNo(String MobileNo) {
		this.MobileNo = MobileNo;
	}

	public void setRecipientId(String RecipientId) {
		this.RecipientId = RecipientId;
	}

	public String getRecipient_mobile() {
		return recipient_mobile;
	}

	public void setRecipient_mobile(String recipient_mobile) {
		this.recipient_mobile = recipient_mobile;
	}

	public String getRecipient_name() {
		return recipient_name;
	}

	public void setRecipient_name(String recipient_name) {
		this.recipient_name = recipient_name;
	}

	public String getAccountno() {
		return accountno;
	}

	public void setAccountno(String accountno) {
		this.accountno = accountno;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getIfsc() {
		return ifsc;
	}

	public void setIfsc(String ifsc) {
		this.ifsc = ifsc;
	}

	public String getAmount() {
		return Amount;
	}

	public void setAmount(String Amount) {
		this.Amount = Amount;
	}

	public String getServiceName() {
		return ServiceName;
	}

	public void setServiceName(String ServiceName) {
		this.ServiceName = ServiceName;
	}

	public void setMDSName(String MDSName) {
		this.MDSName = MDSName;
	}

	public void setDistName(String DistName) {
		this.DistName = DistName;
	}

	public void setCreateByUserName(String CreateByUserName) {
		this.CreateByUserName = CreateByUserName;
	}

	public String getCreatedDate() {
		return CreatedDate;
	}

	public void setCreatedDate(String CreatedDate) {
		this.CreatedDate = CreatedDate;
	}

	public String getRechargeId() {
		return RechargeId;
	}

	public void setRechargeId(String RechargeId) {
		this.RechargeId = RechargeId;
	}

	public String getTransactionId() {
		return TransactionId;
	}

	public void setTransactionId(String TransactionId) {
		this.TransactionId = TransactionId;
	}

	public String getBankRefrenceNo() {
		return BankRefrenceNo;
	}

	public void setBankRefrenceNo(String BankRefrenceNo) {
		this.BankRefrenceNo = BankRefrenceNo;
	}

	public String getTransactionStatus() {
		return TransactionStatus;
	}

	public void setTransactionStatus(String TransactionStatus) {
		this.TransactionStatus = TransactionStatus;
	}

	public String getRecipient_id_type() {
		return recipient_id_type;
	}

	public void setRecipient_id_type(String recipient_id_type) {
		this.recipient_id_type = recipient_id_type;
	}

	public void setCreatedBy(String CreatedBy) {
		this.CreatedBy = CreatedBy;
	}

	public void setDistId(String DistId) {
		this.DistId = DistId;
	}

	public void setMdsId(String MdsId) {
		this.MdsId = MdsId;
	}

	public void setServiceId(String ServiceId) {
		this.ServiceId = ServiceId;
	}

	/** Whether the row is selected for a receipt. */
	public void setPrintyesno(boolean printyesno) {
		this.printyesno = printyesno;
	}
}
