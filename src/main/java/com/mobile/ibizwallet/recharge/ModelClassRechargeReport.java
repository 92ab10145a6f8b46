/*
 * Holds one recharge report row: service name and mobile number, opening balance, amount and
 * closing balance, commission, surcharge and incentive figures, recharge type, request date, ids,
 * source, circle and a numeric status. Each private field has a getter and setter that pass the
 * value through unchanged, with no validation.
 */
package com.mobile.ibizwallet.recharge;

public class ModelClassRechargeReport {
    private String ServiceName;
    private String MobileNo;
    /**
     * Balances and amount are boxed Doubles that start as null; ClosingBal is not derived from
     * OpeningBal and Amount here.
     */
    private Double OpeningBal;
    private Double Amount;
    private Double ClosingBal;
    /**
     * Commission is a String while Surcharge and Incentive are Doubles, so summing commission
     * needs parsing first.
     */
    private String Commission;
    private Double Surcharge;
    /**
     * PSurcharge is text alongside the numeric Surcharge; the two are set independently.
     */
    private String PSurcharge;
    private Double Incentive;
    private String RechargeType;
    private String RequestDate;
    /**
     * Id is a numeric Integer key, while TransactionId and ClientTxid are separate String
     * identifiers.
     */
    private Integer Id;
    private String TransactionId;
    private String ClientTxid;
    private String Source;
    private String Circle;
    /**
     * Status is a boxed Integer; a row whose status was never set returns null, and unboxing it to
     * int throws NullPointerException.
     */
    private Integer Status;

    public String getServiceName() {
        return ServiceName;
    }

    public void setServiceName(String serviceName) {
        ServiceName = serviceName;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public Double getOpeningBal() {
        return OpeningBal;
    }

    public void setOpeningBal(Double openingBal) {
        OpeningBal = openingBal;
    }

    public Double getAmount() {
        return Amount;
    }

    public void setAmount(Double amount) {
        Amount = amount;
    }

    public Double getClosingBal() {
        return ClosingBal;
    }

    public void setClosingBal(Double closingBal) {
        ClosingBal = closingBal;
    }

    public String getCommission() {
        return Commission;
    }

    public void setCommission(String commission) {
        Commission = commission;
    }

    public Double getSurcharge() {
        return Surcharge;
    }

    public void setSurcharge(Double surcharge) {
        Surcharge = surcharge;
    }

    public String getPSurcharge() {
        return PSurcharge;
    }

    /**
     * The parameter pSurcharge differs in case from the field PSurcharge, so no this. qualifier is
     * needed.
     */
    public void setPSurcharge(String pSurcharge) {
        PSurcharge = pSurcharge;
    }

    public Double getIncentive() {
        return Incentive;
    }

    public void setIncentive(Double incentive) {
        Incentive = incentive;
    }

    public String getRechargeType() {
        return RechargeType;
    }

    public void setRechargeType(String rechargeType) {
        RechargeType = rechargeType;
    }

    public String getRequestDate() {
        return RequestDate;
    }

    public void setRequestDate(String requestDate) {
        RequestDate = requestDate;
    }

    public Integer getId() {
        return Id;
    }

    public void setId(Integer id) {
        Id = id;
    }

    public String getTransactionId() {
        return TransactionId;
    }

    public void setTransactionId(String transactionId) {
        TransactionId = transactionId;
    }

    public String getClientTxid() {
        return ClientTxid;
    }

    public void setClientTxid(String clientTxid) {
        ClientTxid = clientTxid;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public String getCircle() {
        return Circle;
    }

    public void setCircle(String circle) {
        Circle = circle;
    }

    public Integer getStatus() {
        return Status;
    }

    public void setStatus(Integer status) {
        Status = status;
    }
}
