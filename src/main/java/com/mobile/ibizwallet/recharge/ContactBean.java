package com.mobile.ibizwallet.recharge;

/** A phone-book contact (element type of the screens' contact lists). */
public class ContactBean {
}
