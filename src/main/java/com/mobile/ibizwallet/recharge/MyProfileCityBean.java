/*
 * Pairs a String Id with a String Name through plain getters and setters, with no checks.
 */
package com.mobile.ibizwallet.recharge;

public class MyProfileCityBean {

    private String Id;
    private String Name;
    public String getId(){ return Id;}
    public void setId(String id){ Id = id;}
    public String getName(){ return Name;}
    public void setName(String name){ Name = name;}

}
