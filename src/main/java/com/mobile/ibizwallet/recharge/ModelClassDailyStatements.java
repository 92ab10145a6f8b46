/*
 * Holds one day's balance summary: a date string, opening and closing balances, and in/out totals
 * for several kinds of movement, all as boxed Doubles. The fields are public and also have getters
 * and setters, so callers may use either path; neither path validates or computes anything.
 */
package com.mobile.ibizwallet.recharge;

public class ModelClassDailyStatements {
    /**
     * Public fields bypass the setters, so any logic later put into a setter would not run for
     * direct assignments.
     */
    public String CreatedDate;
    /**
     * Boxed Double fields start as null, and unboxing an unset one into a double throws
     * NullPointerException.
     */
    public Double openingbal;
    public Double compayin;
    public Double compayout;
    public Double Bookingin;
    /**
     * Each comma declaration creates two separate fields, one in and one out; compay is declared
     * on separate lines, and Bookingin has no out counterpart.
     */
    public Double paymentin,paymentout;
    public Double revertin,revertout;
    public Double refundin,refundout;
    public Double surchargein,surchargeout;
    /**
     * The closing balance is stored as set and is not derived from the opening balance and the
     * in/out totals; nothing here keeps them consistent.
     */
    public Double closingbal;

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public Double getOpeningbal() {
        return openingbal;
    }

    public void setOpeningbal(Double openingbal) {
        this.openingbal = openingbal;
    }

    public Double getCompayin() {
        return compayin;
    }

    public void setCompayin(Double compayin) {
        this.compayin = compayin;
    }

    public Double getCompayout() {
        return compayout;
    }

    public void setCompayout(Double compayout) {
        this.compayout = compayout;
    }

    public Double getBookingin() {
        return Bookingin;
    }

    public void setBookingin(Double bookingin) {
        Bookingin = bookingin;
    }

    public Double getSurchargein() {
        return surchargein;
    }

    public void setSurchargein(Double surchargein) {
        this.surchargein = surchargein;
    }

    public Double getSurchargeout() {
        return surchargeout;
    }

    public void setSurchargeout(Double surchargeout) {
        this.surchargeout = surchargeout;
    }

    public Double getPaymentin() {
        return paymentin;
    }

    public void setPaymentin(Double paymentin) {
        this.paymentin = paymentin;
    }

    public Double getPaymentout() {
        return paymentout;
    }

    public void setPaymentout(Double paymentout) {
        this.paymentout = paymentout;
    }

    public Double getRevertin() {
        return revertin;
    }

    public void setRevertin(Double revertin) {
        this.revertin = revertin;
    }

    public Double getRevertout() {
        return revertout;
    }

    public void setRevertout(Double revertout) {
        this.revertout = revertout;
    }

    public Double getRefundin() {
        return refundin;
    }

    public void setRefundin(Double refundin) {
        this.refundin = refundin;
    }

    public Double getRefundout() {
        return refundout;
    }

    public void setRefundout(Double refundout) {
        this.refundout = refundout;
    }

    public Double getClosingbal() {
        return closingbal;
    }

    public void setClosingbal(Double closingbal) {
        this.closingbal = closingbal;
    }
}
