/*
 * Holds one statement row in public fields that also have getters and setters. It stores date,
 * remark, payment type and id, amount, user amount, user name, mobile number and two related ids.
 */
package com.mobile.ibizwallet.recharge;

public class ModelClassStatement {


    public String CreateDate;
    public String Remark;
    public String PaymentType;
    /**
     * Amount is a primitive int, so it defaults to 0 rather than null and cannot hold fractions,
     * while UserAmount is a nullable Double.
     */
    public int Amount;
    public Double UserAmount;
    /**
     * PaymentTypeId, RechargeId and PayTrfId are boxed Integers that default to null; unboxing an
     * unset one throws NullPointerException.
     */
    public Integer PaymentTypeId;
    public String UserName;
    public String MobileNo;
    public Integer RechargeId;
    public Integer PayTrfId;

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

    public String getPaymentType() {
        return PaymentType;
    }

    public void setPaymentType(String paymentType) {
        PaymentType = paymentType;
    }

    public int getAmount() {
        return Amount;
    }

    /**
     * The setter takes an int, so a caller holding a double must narrow it first, which drops the
     * fraction, e.g. 99.5 becomes 99.
     */
    public void setAmount(int amount) {
        Amount = amount;
    }

    public Double getUserAmount() {
        return UserAmount;
    }

    public void setUserAmount(Double userAmount) {
        UserAmount = userAmount;
    }

    public Integer getPaymentTypeId() {
        return PaymentTypeId;
    }

    public void setPaymentTypeId(Integer paymentTypeId) {
        PaymentTypeId = paymentTypeId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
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
}
