/*
 * Carries one transaction row as seven String fields (date-time, transaction type, user name,
 * payment type, current amount, amount, remark). Each field is read and written through a plain
 * getter and setter, with no checks or conversion.
 */
package com.mobile.ibizwallet.recharge;

public class ModelClassCrDr {
    private String DateTime;
    private String TxnType;
    private String UserName;
    private String PaymentType;
    /**
     * Both amount fields are text, so a caller that sums or compares them must parse them first;
     * null or non-numeric values are stored as given.
     */
    private String CurrentAmt;
    private String Amount;
    private String Remark;

    public String getDateTime() {
        return DateTime;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }

    public String getTxnType() {
        return TxnType;
    }

    public void setTxnType(String txnType) {
        TxnType = txnType;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getPaymentType() {
        return PaymentType;
    }

    public void setPaymentType(String paymentType) {
        PaymentType = paymentType;
    }

    public String getCurrentAmt() {
        return CurrentAmt;
    }

    public void setCurrentAmt(String currentAmt) {
        CurrentAmt = currentAmt;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }
}
