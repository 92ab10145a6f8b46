/*
 * Holds one statement entry in eighteen private fields covering ids, date, payment and transaction
 * types, amounts, user and mobile details, free-text info and balances. Every field has a matching
 * getter and setter that stores or returns it unchanged, so the class only carries data and
 * derives nothing.
 */
package com.mobile.ibizwallet.recharge;

public class  ModelClassFOSstatements {
    /**
     * Integer and Double fields are boxed and default to null, so callers must check them before
     * unboxing to int or double.
     */
    private Integer Id;
    private Integer PayTrfId;
    private String CreateDate;
    /**
     * Payment type exists twice, as this text and as the numeric PaymentTypeId; the setters change
     * each one independently, so nothing keeps the two in step.
     */
    private String PaymentType;
    private Double Amount;
    private Double UserAmount;
    private String UserName;
    private String Remark;
    /**
     * RechargeInfo and PayTransferInfo are free text, kept next to the numeric RechargeId and
     * PayTrfId.
     */
    private String RechargeInfo;
    private String PayTransferInfo;
    private String MobileNo;
    private String POSName;
    /**
     * difference is stored as given and is not computed from Amount, UserAmount or OpeningBal.
     */
    private Double difference;
    private Double OpeningBal;
    /**
     * TransactionType (Integer) and Type (String) are separate fields that are set independently.
     */
    private Integer TransactionType;
    private String Type;
    private Integer PaymentTypeId;
    private Integer RechargeId;

    public Integer getId() {
        return Id;
    }

    public void setId(Integer id) {
        Id = id;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public Integer getPaymentTypeId() {
        return PaymentTypeId;
    }

    public void setPaymentTypeId(Integer paymentTypeId) {
        PaymentTypeId = paymentTypeId;
    }

    public String getPaymentType() {
        return PaymentType;
    }

    public void setPaymentType(String paymentType) {
        PaymentType = paymentType;
    }

    public Double getAmount() {
        return Amount;
    }

    public void setAmount(Double amount) {
        Amount = amount;
    }

    public Double getUserAmount() {
        return UserAmount;
    }

    public void setUserAmount(Double userAmount) {
        UserAmount = userAmount;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public Integer getTransactionType() {
        return TransactionType;
    }

    public void setTransactionType(Integer transactionType) {
        TransactionType = transactionType;
    }

    public Integer getRechargeId() {
        return RechargeId;
    }

    public void setRechargeId(Integer rechargeId) {
        RechargeId = rechargeId;
    }

    public Integer getPayTrfId() {
        return PayTrfId;
    }

    public void setPayTrfId(Integer payTrfId) {
        PayTrfId = payTrfId;
    }

    public String getRechargeInfo() {
        return RechargeInfo;
    }

    public void setRechargeInfo(String rechargeInfo) {
        RechargeInfo = rechargeInfo;
    }

    public String getPayTransferInfo() {
        return PayTransferInfo;
    }

    public void setPayTransferInfo(String payTransferInfo) {
        PayTransferInfo = payTransferInfo;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getPOSName() {
        return POSName;
    }

    /**
     * The parameter is named posName while the field is POSName, so the plain assignment needs no
     * this. qualifier.
     */
    public void setPOSName(String posName) {
        POSName = posName;
    }

    public Double getOpeningBal() {
        return OpeningBal;
    }

    public void setOpeningBal(Double openingBal) {
        OpeningBal = openingBal;
    }

    public Double getDifference() {
        return difference;
    }

    public void setDifference(Double difference) {
        this.difference = difference;
    }
}
