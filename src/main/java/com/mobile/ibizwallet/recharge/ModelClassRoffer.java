package com.mobile.ibizwallet.recharge;

/** One operator offer (ROFFER reply): price and description. */
public class ModelClassRoffer {

    private String rs, desc;

    public String getRs() { return rs; }
    public void setRs(String rs) { this.rs = rs; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
}
