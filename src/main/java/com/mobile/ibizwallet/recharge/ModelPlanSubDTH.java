/*
 * Holds one DTH plan as eleven plain strings with accessors, each null until its setter runs; no
 * prices are parsed or checked here.
 */
package com.mobile.ibizwallet.recharge;

/** One DTH plan: up to four durations (label and price), its name, description and update date. */
public class ModelPlanSubDTH {

    /**
     * Each duration's label and price form a pair: month1 with mnt1rs, month3 with mnt3rs, month6
     * with mnt6rs and month12 with mnt12rs. A pair whose setters never run stays null in both
     * fields, so a caller should check both before showing that duration.
     */
    private String month1, mnt1rs, month3, mnt3rs, month6, mnt6rs, month12, mnt12rs, desc, planname, last_update;

    public String getMonth1() { return month1; }
    public void setMonth1(String month1) { this.month1 = month1; }
    public String getMnt1rs() { return mnt1rs; }
    public void setMnt1rs(String mnt1rs) { this.mnt1rs = mnt1rs; }
    public String getMonth3() { return month3; }
    public void setMonth3(String month3) { this.month3 = month3; }
    public String getMnt3rs() { return mnt3rs; }
    public void setMnt3rs(String mnt3rs) { this.mnt3rs = mnt3rs; }
    public String getMonth6() { return month6; }
    public void setMonth6(String month6) { this.month6 = month6; }
    public String getMnt6rs() { return mnt6rs; }
    public void setMnt6rs(String mnt6rs) { this.mnt6rs = mnt6rs; }
    public String getMonth12() { return month12; }
    public void setMonth12(String month12) { this.month12 = month12; }
    public String getMnt12rs() { return mnt12rs; }
    public void setMnt12rs(String mnt12rs) { this.mnt12rs = mnt12rs; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getPlanname() { return planname; }
    public void setPlanname(String planname) { this.planname = planname; }
    public String getLast_update() { return last_update; }
    public void setLast_update(String last_update) { this.last_update = last_update; }
}
