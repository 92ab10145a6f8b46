package com.mobile.ibizwallet.recharge;

/** A money transfer of the all-gateway report by date range: the same record as a sender's transfer. */
public class DMTTransBeanNewAll extends DMTTransBeanGo {
}
