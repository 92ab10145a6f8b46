package com.mobile.ibizwallet.recharge.razorpay;

public class RazorpayChargesModel {
    private String charges;
    private String commission;
    private String maxAmount;
    private String minAmount;
    private String payBy;
    private String type;

    public void setType(String type2) {
        this.type = type2;
    }

    public String getType() {
        return this.type;
    }

    public void setMinAmount(String minAmount2) {
        this.minAmount = minAmount2;
    }

    public String getMinAmount() {
        return this.minAmount;
    }

    public void setCommission(String commission2) {
        this.commission = commission2;
    }

    public String getCommission() {
        return this.commission;
    }

    public void setPayBy(String payBy2) {
        this.payBy = payBy2;
    }

    public String getPayBy() {
        return this.payBy;
    }

    public void setCharges(String charges2) {
        this.charges = charges2;
    }

    public String getCharges() {
        return this.charges;
    }

    public void setMaxAmount(String maxAmount2) {
        this.maxAmount = maxAmount2;
    }

    public String getMaxAmount() {
        return this.maxAmount;
    }
}
