/*
 * Holds one mobile plan as four strings: price, description, validity and last-update date. Each
 * is null until its setter runs, and none is parsed or checked here.
 */
package com.mobile.ibizwallet.recharge;

/** One mobile plan of a plan category (SIMPLE reply). */
public class ModelPlanSub {

    private String rs, desc, validity, last_update;

    public String getRs() { return rs; }
    public void setRs(String rs) { this.rs = rs; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getValidity() { return validity; }
    public void setValidity(String validity) { this.validity = validity; }
    public String getLast_update() { return last_update; }
    public void setLast_update(String last_update) { this.last_update = last_update; }
}
