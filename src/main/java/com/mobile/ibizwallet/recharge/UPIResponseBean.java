/*
 * Holds one UPI load result as nine strings with plain accessors. Amount and balance stay text,
 * and each field is null until its setter runs.
 */
package com.mobile.ibizwallet.recharge;

/** One verified UPI wallet load, as the bank's status check gave it; fills the UPI receipt. */
public class UPIResponseBean {

    /**
     * bankrrn, icicirefno and txnid are three separate references kept side by side; none is
     * derived from another here.
     */
    private String amount, balance, bankrrn, date, icicirefno, payername, status, txnid, payerva;

    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }
    public String getBalance() { return balance; }
    public void setBalance(String balance) { this.balance = balance; }
    public String getBankrrn() { return bankrrn; }
    public void setBankrrn(String bankrrn) { this.bankrrn = bankrrn; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getIcicirefno() { return icicirefno; }
    public void setIcicirefno(String icicirefno) { this.icicirefno = icicirefno; }
    public String getPayername() { return payername; }
    public void setPayername(String payername) { this.payername = payername; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getTxnid() { return txnid; }
    public void setTxnid(String txnid) { this.txnid = txnid; }
    public String getPayerva() { return payerva; }
    public void setPayerva(String payerva) { this.payerva = payerva; }
}
