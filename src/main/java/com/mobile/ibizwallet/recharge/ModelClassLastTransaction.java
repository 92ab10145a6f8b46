/*
 * Holds one entry of the last-transactions list as nine strings with plain accessors. Amount,
 * balance and commission stay text, so a caller must parse them before doing arithmetic.
 */
package com.mobile.ibizwallet.recharge;

/** One record of the last-transactions list (Last5 reply). */
public class ModelClassLastTransaction {

    /**
     * All nine fields share one declaration and start null until their setters run, so a screen
     * that shows them should expect null.
     */
    private String status, txnid, datetime, mobileno, operator, amount, balance, commission, operatorid;

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getTxnid() { return txnid; }
    public void setTxnid(String txnid) { this.txnid = txnid; }
    public String getDatetime() { return datetime; }
    public void setDatetime(String datetime) { this.datetime = datetime; }
    public String getMobileno() { return mobileno; }
    public void setMobileno(String mobileno) { this.mobileno = mobileno; }
    public String getOperator() { return operator; }
    public void setOperator(String operator) { this.operator = operator; }
    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }
    public String getBalance() { return balance; }
    public void setBalance(String balance) { this.balance = balance; }
    public String getCommission() { return commission; }
    public void setCommission(String commission) { this.commission = commission; }
    public String getOperatorid() { return operatorid; }
    public void setOperatorid(String operatorid) { this.operatorid = operatorid; }
}
