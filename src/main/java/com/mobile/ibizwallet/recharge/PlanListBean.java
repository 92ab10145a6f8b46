/*
 * Holds a plan's name, amount and offer as three Strings set and read through plain accessors; the
 * amount stays as text and is never parsed here.
 */
package com.mobile.ibizwallet.recharge;

public class PlanListBean {

    private String sname,samount,soffer;
    public String getSname(){ return sname;}
    public void setSname(String name){ sname = name;}
    public String getSamount(){ return samount;}
    public void setSamount(String amount){ samount = amount;}
    public String getSoffer(){ return soffer;}
    public void setSoffer(String offer){ soffer = offer;}

}
