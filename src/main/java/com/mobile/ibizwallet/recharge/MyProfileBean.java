/*
 * Holds a user's profile as fourteen String fields: user id and name parts, contact details,
 * company, address, identity and tax numbers, PIN, and state and city ids. Each field has a plain
 * getter and setter that store or return the value unchanged.
 */
package com.mobile.ibizwallet.recharge;

public class MyProfileBean {
    private String UserId;
    private String UserName;
    private String FirstName;
    private String LastName;
    /**
     * Numbers such as mobile, PIN and tax ids are kept as Strings, so leading zeros and symbols
     * survive and no numeric checks run.
     */
    private String MobileNo;
    private String EmailId;
    private String CompanyName;
    private String Address;
    private String AddharNo;
    private String PanNo;
    private String GSTNo;
    private String PinNumber;
    /**
     * StateId and CityId are Strings, the same type as the Id fields of MyProfileStateBean and
     * MyProfileCityBean, and they compare with equals rather than ==.
     */
    private String StateId;
    private String CityId;

    public String getEmailId() {
        return EmailId;
    }

    public void setEmailId(String emailId) {
        EmailId = emailId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getAddharNo() {
        return AddharNo;
    }

    public void setAddharNo(String addharNo) {
        AddharNo = addharNo;
    }

    public String getPanNo() {
        return PanNo;
    }

    public void setPanNo(String panNo) {
        PanNo = panNo;
    }

    public String getGSTNo() {
        return GSTNo;
    }

    /**
     * The parameter has the same name as the field, so this. is required; a bare GSTNo = GSTNo
     * would assign the parameter to itself.
     */
    public void setGSTNo(String GSTNo) {
        this.GSTNo = GSTNo;
    }

    public String getPinNumber() {
        return PinNumber;
    }

    public void setPinNumber(String pinNumber) {
        PinNumber = pinNumber;
    }

    public String getStateId() {
        return StateId;
    }

    public void setStateId(String stateId) {
        StateId = stateId;
    }

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String cityId) {
        CityId = cityId;
    }
}
