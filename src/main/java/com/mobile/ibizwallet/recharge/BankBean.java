package com.mobile.ibizwallet.recharge;

/** A bank of the first money-transfer service (element type of Apputils.allbanklist). */
public class BankBean {
}
