/*
 * Holds one row of the charge table as strings taken directly from the server JSON, through plain
 * getters and setters with no validation. ChargesAdapter compares PayBy and Type as text and shows
 * the other fields unchanged.
 */
package com.mobile.ibizwallet.recharge.razorpay;

/**
 * Every field stays null until its setter runs. openDmrChargesDialog sets all six fields before
 * adding a row, and ChargesAdapter reads PayBy and Type without null checks.
 */
public class RazorpayChargesModel {
    private String charges;
    private String commission;
    private String maxAmount;
    private String minAmount;
    private String payBy;
    private String type;

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setMinAmount(String minAmount) {
        this.minAmount = minAmount;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getCommission() {
        return commission;
    }

    public void setPayBy(String payBy) {
        this.payBy = payBy;
    }

    public String getPayBy() {
        return payBy;
    }

    public void setCharges(String charges) {
        this.charges = charges;
    }

    public String getCharges() {
        return charges;
    }

    public void setMaxAmount(String maxAmount) {
        this.maxAmount = maxAmount;
    }

    public String getMaxAmount() {
        return maxAmount;
    }
}
