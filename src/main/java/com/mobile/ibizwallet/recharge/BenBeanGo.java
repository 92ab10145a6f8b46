/*
 * Holds one beneficiary record as strings: ids and names, account number, IFSC and bank code, and
 * the status and availability flags. Every field is a String, flags included, so callers compare
 * text rather than booleans. A field whose setter never ran stays null. No checking or conversion
 * happens here.
 */
package com.mobile.ibizwallet.recharge;

/** A beneficiary of a money-transfer sender (one row of the beneficiary list). */
public class BenBeanGo {
	private String beneficiary_id;
	private String beneficiary_name;
	private String beneficiary_account_no;
	private String beneficiary_ifsc_code;
	private String beneficiary_bank_code;
	/**
	 * Each flag from here down is kept as the text it was given. An unset one is null, so a caller
	 * that compares it should put the literal first, as in "1".equals(value).
	 */
	private String is_active;
	private String is_verified;
	private String verification_available;
	private String delete_available;
	private String disabled_available;
	private String enable_available;

	public String getBeneficiary_id() {
		return beneficiary_id;
	}

	public void setBeneficiary_id(String beneficiary_id) {
		this.beneficiary_id = beneficiary_id;
	}

	public String getBeneficiary_name() {
		return beneficiary_name;
	}

	public void setBeneficiary_name(String beneficiary_name) {
		this.beneficiary_name = beneficiary_name;
	}

	public String getBeneficiary_account_no() {
		return beneficiary_account_no;
	}

	public void setBeneficiary_account_no(String beneficiary_account_no) {
		this.beneficiary_account_no = beneficiary_account_no;
	}

	/**
	 * Returned exactly as stored; no format or length check is made on the code.
	 */
	public String getBeneficiary_ifsc_code() {
		return beneficiary_ifsc_code;
	}

	public void setBeneficiary_ifsc_code(String beneficiary_ifsc_code) {
		this.beneficiary_ifsc_code = beneficiary_ifsc_code;
	}

	public String getBeneficiary_bank_code() {
		return beneficiary_bank_code;
	}

	public void setBeneficiary_bank_code(String beneficiary_bank_code) {
		this.beneficiary_bank_code = beneficiary_bank_code;
	}

	public void setIs_active(String is_active) {
		this.is_active = is_active;
	}

	public String getIs_verified() {
		return is_verified;
	}

	public void setIs_verified(String is_verified) {
		this.is_verified = is_verified;
	}

	public void setVerification_available(String verification_available) {
		this.verification_available = verification_available;
	}

	public void setDelete_available(String delete_available) {
		this.delete_available = delete_available;
	}

	public void setDisabled_available(String disabled_available) {
		this.disabled_available = disabled_available;
	}

	public void setEnable_available(String enable_available) {
		this.enable_available = enable_available;
	}
}
