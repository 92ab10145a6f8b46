/*
 * Gathers, in one static holder, the request URL templates for the app's server endpoints plus one
 * template on another host, the key strings that name stored settings, some shared mutable values,
 * and four helpers. The templates are plain strings with angle-bracket tokens such as <mob> or
 * <ApiAuthKey> where values go. Nothing here fills the tokens in, so each caller must replace
 * every token before sending a request. The helpers do not use the constants or each other: one
 * joins non-empty strings with commas, one builds and shows a progress dialog that blocks input,
 * one reports whether a network link is up, and one reads the device's Android ID. Because every
 * member is static, the lists and the non-final strings are shared by all code in the process.
 */
package com.mobile.ibizwallet.recharge;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no instance state, and every member is static. The non-final fields below therefore work as
 * process-wide globals that any class can read or reassign, and nothing here guards them against
 * access from more than one thread.
 */
public class Apputils {

    /**
     * Each gateway template puts the caller's mobile number, PIN and auth key into the query
     * through the <mob>, <pin> and <imei> tokens. Values are joined into the URL as raw text, so a
     * value that holds &, =, a space or a vertical bar must be percent-encoded before it replaces
     * its token.
     */
    public static final String RAZOR_ChargeTable_URL = "https://paymentsapp.example/ReCharge/RazorpayPG.asmx/ChargeTable?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>";
    /**
     * Adds <uid> and <amnt> to the three credential tokens that the gateway templates share.
     */
    public static final String RAZOR_GETORDERID_URL = "https://paymentsapp.example/ReCharge/RazorpayPG.asmx/RequestOrderID?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>&UniqueID=<uid>&Amount=<amnt>";
    /**
     * Needs two values from outside: an order id for <odrid> and a payment id for <pid>.
     */
    public static final String RAZOR_LOADBALANCE_URL = "https://paymentsapp.example/ReCharge/RazorpayPG.asmx/LoadBalance?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>&orderId=<odrid>&paymentId=<pid>";
    /**
     * Here the <odrid> token fills the Request parameter rather than orderId. <rsp> carries free
     * text into Response, so it needs percent-encoding before it is substituted.
     */
    public static final String RAZOR_SUBMITLOG_URL = "https://paymentsapp.example/ReCharge/RazorpayPG.asmx/DMRLog?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>&Request=<odrid>&Response=<rsp>";


    /**
     * Holds the same text as FOLDER_NAME. This one is final but FOLDER_NAME can be reassigned, so
     * the two can differ at runtime.
     */
    public static final String FOLDERNAME_URL = "paymentsapp";
    public static final String UT_PREFERENCE = "ut_type";
    public static final String UB_PREFERENCE = "ub_balance";
    /**
     * %7C is a percent-encoded vertical bar, so the whole Url parameter is a single value holding
     * bar-separated key=value pairs. A substituted value that contains a bar or an ampersand would
     * split that value, so such input has to be encoded first.
     */
    public static final String JIONAME_INFO_URL = "https://paymentsapp.example/ReCharge/SubMFetchService.asmx/JIO_NAME_CHECK?Url=clientmob=<mob>%7Cclientpin=<pin>%7Coffer=roffer%7Ctel=<mobi>%7Coperator=jioname";
    /**
     * Same bar-separated shape as JIONAME_INFO_URL but with a different operator segment, plus a
     * trailing otp segment filled from <otp>.
     */
    public static final String JIONAME_SENDOTP_URL = "https://paymentsapp.example/ReCharge/SubMFetchService.asmx/JIO_CHECK?Url=clientmob=<mob>%7Cclientpin=<pin>%7Coffer=roffer%7Ctel=<mobi>%7Coperator=jiocheck%7Cotp=<otp>";
    /**
     * Differs from the two templates above in having no operator segment, so only the credentials
     * and <mobi> need filling.
     */
    public static final String JIONAME_GETOTP_URL = "https://paymentsapp.example/ReCharge/SubMFetchService.asmx/JIO_OTP?Url=clientmob=<mob>%7Cclientpin=<pin>%7Coffer=roffer%7Ctel=<mobi>";
    /**
     * Shares its endpoint with BSNLLANDLINE_INFO_URL. The two differ only in the fixed operator
     * segment and in the last token, <cir> here and <stdcd> there.
     */
    public static final String BSNLPREPAID_INFO_URL = "https://paymentsapp.example/ReCharge/SubMFetchService.asmx/BSNL?Url=clientmob=<mob>%7Cclientpin=<pin>%7Coffer=roffer%7Ctel=<mobi>%7Coperator=BsnlPP%7Ccircle=<cir>";
    public static final String BSNLLANDLINE_INFO_URL = "https://paymentsapp.example/ReCharge/SubMFetchService.asmx/BSNL?Url=clientmob=<mob>%7Cclientpin=<pin>%7Coffer=roffer%7Ctel=<mobi>%7Coperator=BsnlLL%7Cstdcode=<stdcd>";
    /**
     * The operator segment comes from <optr>, not fixed text, so one template serves any operator
     * code the caller passes in.
     */
    public static final String ELECTRICITY_INFO_URL = "https://paymentsapp.example/ReCharge/SubMFetchService.asmx/ELECTRICITY_INFO?Url=clientmob=<mob>%7Cclientpin=<pin>%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
    public static final String MOBILE_OPERATOR_URL = "https://paymentsapp.example/ReCharge/SubMFetchService.asmx/Mobile_Check?Url=clientmob=<mob>%7Cclientpin=<pin>%7Ctel=<mobi>";
    /**
     * Unlike the fetch templates around it, this one has no <mobi> token. It needs only the
     * credentials plus <cirl> and <optr>.
     */
    public static final String SIMPLE_PLAN_URL = "https://paymentsapp.example/ReCharge/SubMFetchService.asmx/SIMPLE?Url=clientmob=<mob>%7Cclientpin=<pin>%7Ccricle=<cirl>%7Coperator=<optr>";
    public static final String ROFFER_URL = "https://paymentsapp.example/ReCharge/SubMFetchService.asmx/ROFFER?Url=clientmob=<mob>%7Cclientpin=<pin>%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
    /**
     * DTH_PLANCHANNEL_URL has the same token set; the two differ only in the endpoint name.
     */
    public static final String DTH_PLANSIMPLE_URL = "https://paymentsapp.example/ReCharge/SubMFetchService.asmx/DTH?Url=clientmob=<mob>%7Cclientpin=<pin>%7Coperator=<optr>";
    public static final String DTH_PLANCHANNEL_URL = "https://paymentsapp.example/ReCharge/SubMFetchService.asmx/DTHPLANS?Url=clientmob=<mob>%7Cclientpin=<pin>%7Coperator=<optr>";
    /**
     * <dt1> is inserted as given, and nothing here formats it, so the caller must supply the date
     * in the form the server expects.
     */
    public static final String COMMISIONDATE_URL_PARAMETERS = "https://paymentsapp.example/ReCharge/AndroidApi.asmx/DateWiseCommission?MobileNo=<mobile_number>&PinNo=<pinnumber>&Date=<dt1>&ApiAuthKey=<ApiAuthKey>";
    public static final String DTH_INFO_URL = "https://paymentsapp.example/ReCharge/SubMFetchService.asmx/DTH_CUSTOMER_INFO?Url=clientmob=<mob>%7Cclientpin=<pin>%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
    /**
     * Takes only <mobi> and no credential tokens, unlike the other fetch templates.
     */
    public static final String DTH_INFO_URL_TATA = "https://paymentsapp.example//recharge/tataskyinfoapi.asmx/GetTataskyClientInfoDetails?customernumber=<mobi>";
    /**
     * <pinno> appears twice here, in PinNo and in PinNumber. String.replace changes every
     * occurrence, so one call fills both with the same value, while replaceFirst would leave the
     * second token in place.
     */
    public static final String MoneyTrfr_DMT3 = "https://paymentsapp.example/ReCharge/gomoneytransfer.asmx/MoneyTransfer?MobileNo=<mobile_number>&PinNo=<pinno>&SenderMobileNo=<validation_mobileno>&Amount=<amnt>&AccountNo=<accno>&BankCode=<bnkcd>&IFSC=<ifsccd>&PinNumber=<pinno>&RecipientId=<rcid>&Recipient_Name=<rcname>&Service=<neim>&ApiAuthKey=<ApiAuthKey>";
    public static final String VarifyIFSC_DMT3 = "https://paymentsapp.example/ReCharge/gomoneytransfer.asmx/VarifyIFSC?MobileNo=<mobile_number>&PinNo=<pinno>&IFSC=<ifsccd>&ApiAuthKey=<ApiAuthKey>";
    /**
     * Name, address and city are free text and go into the query raw, so they need
     * percent-encoding before substitution.
     */
    public static final String RegisterCust_DMT3 = "https://paymentsapp.example/ReCharge/gomoneytransfer.asmx/RegisterCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&UserName=<cname>&Address=<cadrs>&City=<ccity>&StateCode=<cstcd>&PinCode=<cpincd>&ApiAuthKey=<ApiAuthKey>";
    public static final String ValidateCust_DMT3 = "https://paymentsapp.example/ReCharge/gomoneytransfer.asmx/ValidateCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&ApiAuthKey=<ApiAuthKey>";
    /**
     * Needs a <trid> value from an earlier call along with the <otp> code.
     */
    public static final String VerifyOTP_DMT3 = "https://paymentsapp.example/ReCharge/gomoneytransfer.asmx/VerifyOTP?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&TransactionId=<trid>&OTP=<otp>&ApiAuthKey=<ApiAuthKey>";
    public static final String Statelist_DMT3 = "https://paymentsapp.example/ReCharge/gomoneytransfer.asmx/StateList?MobileNo=<mobile_number>&PinNo=<pinno>&ApiAuthKey=<ApiAuthKey>";
    public static final String Banklist_DMT3 = "https://paymentsapp.example/ReCharge/gomoneytransfer.asmx/BankList?MobileNo=<mobile_number>&PinNo=<pinno>&ApiAuthKey=<ApiAuthKey>";
    /**
     * Takes both <tid> and <rid>, so a status lookup needs two identifiers from the transaction
     * being checked.
     */
    public static final String CheckStatus_DMT3 = "https://paymentsapp.example/ReCharge/gomoneytransfer.asmx/StatusCheck?MobileNo=<mobile_number>&PinNo=<pinno>&TransactionId=<tid>&RechargeId=<rid>&ApiAuthKey=<ApiAuthKey>";
    public static final String TransList_DMT3 = "https://paymentsapp.example/ReCharge/gomoneytransfer.asmx/TransactionList?MobileNo=<mobile_number>&PinNo=<pinno>&SenderMobileno=<validation_mobileno>&ApiAuthKey=<ApiAuthKey>";
    public static final String AddBeneficiary_DMT3 = "https://paymentsapp.example/ReCharge/gomoneytransfer.asmx/AddBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&BenName=<bname>&AccountNo=<accno>&IFSC=<ifsccd>&BankCode=<bnkcd>&ApiAuthKey=<ApiAuthKey>";
    /**
     * Has separate <pinno> and <pinno2> tokens, so PinNo and PinNumber can carry different values
     * here. In MoneyTrfr_DMT3 one token fills both.
     */
    public static final String BeneVarify_DMT3 = "https://paymentsapp.example/ReCharge/gomoneytransfer.asmx/BeneficiaryVerification?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&BenId=<benid>&AccountNo=<accno>&BankCode=<bnkcd>&IFSC=<ifsccd>&PinNumber=<pinno2>&ApiAuthKey=<ApiAuthKey>";
    public static final String BeneficiaryDelete_DMT3 = "https://paymentsapp.example/ReCharge/gomoneytransfer.asmx/DeleteBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&BeneficiaryId=<rid>&ApiAuthKey=<ApiAuthKey>";
    public static final String DmrCharges_DMT3 = "https://paymentsapp.example/ReCharge/gomoneytransfer.asmx/DMRCharges?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amt>&ApiAuthKey=<ApiAuthKey>";

    public static final String Validate_Cust_DMT = "https://paymentsapp.example/ReCharge/moneyTransfer.asmx/ValidateCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&ApiAuthKey=<ApiAuthKey>";
    /**
     * Adds <otp> and <rmid> to the token set of Validate_cyber_DMT on the next lines.
     */
    public static final String ValidateOTP_cyber_DMT1 = "https://paymentsapp.example/ReCharge/CBRMoneytransfer.asmx/ValidateCustomerOTP?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&OTP=<otp>&RemitterId=<rmid>&ApiAuthKey=<ApiAuthKey>";
    public static final String Validate_cyber_DMT = "https://paymentsapp.example/ReCharge/CBRMoneytransfer.asmx/ValidateCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&ApiAuthKey=<ApiAuthKey>";
    /**
     * <fname> and <lname> are free text, so they need percent-encoding before substitution.
     */
    public static final String Registration_cyber_DMT = "https://paymentsapp.example/ReCharge/CBRMoneytransfer.asmx/CreateAccount?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&FirstName=<fname>&LastName=<lname>&pincode=<pincd>&ApiAuthKey=<ApiAuthKey>";
    public static final String Banklist_cyber_DMT = "https://paymentsapp.example/ReCharge/CBRMoneytransfer.asmx/Banklist?MobileNo=<mobile_number>&PinNo=<pinno>&ApiAuthKey=<ApiAuthKey>";
    public static final String ResendOTP_cyber_DMT = "https://paymentsapp.example/ReCharge/CBRMoneytransfer.asmx/ResendOtp?MobileNo=<mobile_number>&PinNo=<pinno>&benmobilenumber=<benmob>&PinCode=<pincd>&RemId=<rmid>&BenId=<benid>&LastName=abc&FirstName=rty&AccountNo=<accno>&IFSC=<ifsc>&ApiAuthKey=<ApiAuthKey>";
    public static final String VarifyBeneficiary_cyber_DMT = "https://paymentsapp.example/ReCharge/CBRMoneytransfer.asmx/VerifyBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&remid=<rmid>&benid=<benid>&otp=<otp>&ApiAuthKey=<ApiAuthKey>";
    /**
     * servicename is written into the template rather than taken from a token, so every request
     * built from it sends the same value for that parameter.
     */
    public static final String Sendmoney_cyber_DMT = "https://paymentsapp.example/ReCharge/CBRMoneytransfer.asmx/SendMoney?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amnt>&pinnumber=<pinno2>&sndrmobile=<validation_mobileno>&servicename=2&benid=<benid>&benmobile=<benmob>&benname=<bennm>&benbankname=<bnknm>&benaccountno=<accno>&ifsc=<ifsc>&ApiAuthKey=<ApiAuthKey>";
    public static final String Transactionlist_cyber_DMT = "https://paymentsapp.example/ReCharge/CBRMoneytransfer.asmx/TransactionList?MobileNo=<mobile_number>&PinNo=<pinno>&SenderMobileno=<validation_mobileno>&ApiAuthKey=<ApiAuthKey>";
    public static final String AddBeneficiary_cyber_DMT = "https://paymentsapp.example/ReCharge/CBRMoneytransfer.asmx/AddRecipient?MobileNo=<mobile_number>&PinNo=<pinno>&RemId=<rmid>&FirstName=<fname>&LastName=<lname>&AccountNumber=<accno>&ifsc=<ifsccd>&benmobileno=<benmob>&ApiAuthKey=<ApiAuthKey>";
    /**
     * <pinno> fills both PinNo and pinnno here, so a single replace sets both to the same value.
     */
    public static final String ValidateBeneficiary_cyber_DMT = "https://paymentsapp.example/ReCharge/CBRMoneytransfer.asmx/validatebeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&sndrMobileNo=<validation_mobileno>&BenName=<bennm>&RecipientId=<benid>&BenAccountNo=<accno>&BenIFSC=<ifsc>&benbankname=<bnknm>&benmobileno=<benmo>&pinnno=<pinno>&ApiAuthKey=<ApiAuthKey>";
    public static final String DMRcharges_cyber_DMT = "https://paymentsapp.example/ReCharge/CBRMoneytransfer.asmx/DMRCharges?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amnt>&ApiAuthKey=<ApiAuthKey>";


    /**
     * Direct_URL and Directreplace_URL hold the same text, so replacing one with the other inside
     * a string changes nothing while they stay equal.
     */
    public static final String Direct_URL = "https://paymentsapp.example";
    public static final String Directreplace_URL = "https://paymentsapp.example";

    /**
     * Points at a different host from every other template and has <mobno> as its only token.
     */
    public static final String Operator_Api = "https://www.freecharge.in/rest/operators/mapping/v3/<mobno>";
    public static final String SERCH_USER_URL = "https://paymentsapp.example/Recharge/AndroidApi.asmx/GetUserName?UserName=<UserName>&ApiAuthKey=<ApiAuthKey>";
    /**
     * Ends with ?, and RECHARGE_REQUEST_URL_PARAMETERS has no leading ?, so plain concatenation of
     * the two gives a complete query.
     */
    public static final String RECHARGE_REQUEST_URL = "https://paymentsapp.example/ReCharge/APIs.aspx?";
    /**
     * Has no ?, while the DTH_* parameter strings and the GETCHILD strings each start with one, so
     * they attach to this base by plain concatenation.
     */
    public static final String DTH_PAYMENT_REQUEST_URL = "https://paymentsapp.example/ReCharge/APIAndroid.aspx";
    /**
     * <message> carries a whole command text. Spaces or & in it would break the query, so it must
     * be percent-encoded first.
     */
    public static final String RECHARGE_REQUEST_URL_PARAMETERS = "Mob=<mobile_number>&message=<message>&source=ANDROID";
    public static final String DTH_PAYMENT_REQUEST_URL_PARAMETERS = "?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&source=ANDROID";

    /**
     * Same as DTH_PAYMENT_REQUEST_URL_PARAMETERS with one extra ServiceId parameter filled from
     * <serviceid>.
     */
    public static final String DTH_SCHEME_REQUEST_URL_PARAMETERS = "?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&ServiceId=<serviceid>&source=ANDROID";
    /**
     * Not final, unlike most templates, so a reassignment anywhere changes the login URL for every
     * later reader.
     */
    public static String LOGINURL = "https://paymentsapp.example/ReCharge/AndroidApi.asmx/Authentication?&MobileNo=<MobileNo>&PinNo=<PinNo>&ApiAuthKey=<ApiAuthKey>";
    public static final String CREDIT_URL_PARAMETERS = "https://paymentsapp.example/ReCharge/AndroidApi.asmx/MyTopUp?MobileNo=<mobile_number>&PinNo=<pinnumber>&ApiAuthKey=<ApiAuthKey>";
    public static final String DEBIT_URL_PARAMETERS = "https://paymentsapp.example/ReCharge/AndroidApi.asmx/MydownLinePayment?MobileNo=<mobile_number>&PinNo=<pinnumber>&ApiAuthKey=<ApiAuthKey>";
    public static final String COMMISION_URL_PARAMETERS = "https://paymentsapp.example/ReCharge/AndroidApi.asmx/CommissionList?MobileNo=<mobile_number>&PinNo=<pinnumber>&ApiAuthKey=<ApiAuthKey>";
    /**
     * DMRGateway is fixed in the template, so only the credentials and the <dt1> to <dt2> date
     * range change from call to call.
     */
    public static final String DMRTRANSLIST_PARAMETERS = "https://paymentsapp.example/ReCharge/AndroidApi.asmx/DMRTransactionListByDateIdandGateWay?MobileNo=<mobile_number>&PinNo=<pinno>&StartDate=<dt1>&EndDate=<dt2>&DMRGateway=All&ApiAuthKey=<ApiAuthKey>";
    public static String Check_QrCode_Status = "https://paymentsapp.example/ReCharge/ICICIUPITransfer.asmx/StatusCheckfromlocal?MobileNo=<mob>&PinNo=<pass>&systemtransactionId=<transId>&ApiAuthKey=<ApiAuthKey>";
    /**
     * These three start with &, so appending one to a URL that already has a query adds a
     * parameter. The first two differ only in the case of the parameter name, which a
     * case-sensitive server reads as two different names.
     */
    public static final String DMR_EXTRA_PARAMETERS = "&balance=DMR";
    public static final String DMR_EXTRA_PARAMETERS1 = "&Balance=DMR";
    /**
     * Ends at =, so the caller appends the value right after it. Appended as it stands, it sends
     * Balance with an empty value.
     */
    public static final String DMR_EXTRA_PARAMETERS2 = "&Balance=";
    public static final String GETMYPROFILE_URL_PARAMETERS = "https://paymentsapp.example/ReCharge/AndroidApi.asmx/GetUserInfo?MobileNo=<mobile_number>&PinNo=<pinnumber>&ApiAuthKey=<ApiAuthKey>";
    /**
     * Holds the most tokens of any template here, and most of them are free text such as name,
     * address and company. Each one needs percent-encoding, and every token must be replaced, or
     * the leftover token text goes to the server.
     */
    public static final String UPDATEMYPROFILE_URL_PARAMETERS = "https://paymentsapp.example/ReCharge/AndroidApi.asmx/UpdateUserInfo?MobileNo=<mobile_number>&PinNo=<pinnumber>&UserName=<usrnm>&Email=<email>&PhoneNo=<usrmob>&FirstName=<usrfirstnm>&LastName=<usrlastnm>&PinNumber=<usrpin>&Address=<usraddress>&CompanyName=<usrcompany>&AddharNo=<usraadhaar>&PanNo=<usrpan>&GSTNo=<usrgst>&StateId=<stid>&CityId=<ctid>&ApiAuthKey=<ApiAuthKey>";
    public static final String GETSTATE_URL_PARAMETERS = "https://paymentsapp.example/ReCharge/AndroidApi.asmx/statelist?MobileNo=<mobile_number>&PinNo=<pinnumber>&ApiAuthKey=<ApiAuthKey>";
    public static final String GETCITY_URL_PARAMETERS = "https://paymentsapp.example/ReCharge/AndroidApi.asmx/citylist?MobileNo=<mobile_number>&PinNo=<pinnumber>&StateId=<stid>&ApiAuthKey=<ApiAuthKey>";
    /**
     * The DMR form matches this one except for a trailing &balance=DMR, the same text as
     * DMR_EXTRA_PARAMETERS. In both, the pin parameter is filled from the <message> token.
     */
    public static final String GETCHILD_URL_PARAMETERS1 = "?Mob=<mobile_number>&pin=<message>&Cmd=GETCHILD&ApiAuthKey=<ApiAuthKey>&source=ANDROID";
    public static final String GETCHILD_URL_PARAMETERSDMR1 = "?Mob=<mobile_number>&pin=<message>&Cmd=GETCHILD&ApiAuthKey=<ApiAuthKey>&source=ANDROID&balance=DMR";
    public static final String REFUND_URL_PARAMETERS = "https://paymentsapp.example/ReCharge/AndroidApi.asmx/RefundReport?MobileNo=<mobile_number>&PinNo=<pinnumber>&ApiAuthKey=<ApiAuthKey>";
    /**
     * As in the gateway and OTP templates, ApiAuthKey is filled from the <imei> token.
     */
    public static final String RESEND_OTP = "https://paymentsapp.example/ReCharge/AndroidAPI.asmx/ResendOTP?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>";
    /**
     * Takes both <ImeiNumber> and <ApiAuthKey>, so the device id and the auth key go into separate
     * parameters here.
     */
    public static final String FCMRegistration = "https://paymentsapp.example/ReCharge/AndroidApi.asmx/FCMRegistration?MobileNo=<mobile_number>&PinNo=<pinnumber>&ImeiNumber=<ImeiNumber>&FCMKey=<FCMKey>&ApiAuthKey=<ApiAuthKey>";

    /**
     * Keys that name stored settings. Each value is a different string, so no two of these
     * constants address the same entry.
     */
    public static final String SERVER_PREFERENCE = "server_pref";
    public static final String REMEMBERME_PREFERENCE = "rememberme";
    public static final String USERID_PREFERENCE = "userid";
    public static final String PASSWORD_PREFERENCE = "password";
    public static final String VALIDATE_MOB_PREF = "valimob";
    public static final String remitterId_PREF = "remitterId";
    public static final String pincode_PREF = "remitpincode";
    public static final String DMRVerificationCharges_PREF = "DMRVerificationChargespref";
    public static final String TotalLimit_Pref = "total_limit";
    public static final String UsedLimit_Pref = "used_limit";
    public static final String RemainingLimit_Pref = "remain_limit";
    public static final String AUTOOPERATOR_PREFERENCE = "autoop_pref";
    public static final String AUTOCUSTINFO_PREFERENCE = "autocustinfo_pref";
    public static final String FCMTOKEN = "fcmtoken";
    public static final String RESEND_PREFERENCE = "resendrech";
    public static final String UN_PREFERENCE = "un_name";
    public static final String NewMsg_PREFERENCE = "newsmsg";
    public static final String LIMIT_AMOUNT_PREF = "limitamount";
    /**
     * Not final, unlike the keys above. If it is reassigned, data already stored under the old key
     * stays there, and later reads look under the new key.
     */
    public static String IS_ACCEPT_PRIVACY = "IS_ACCEPT_PRIVACY";

    /**
     * Not final, so it can differ at runtime from FOLDERNAME_URL, which holds the same starting
     * text.
     */
    public static String FOLDER_NAME = "paymentsapp";


    /**
     * Spells the PIN parameter Pinno. If the server matches names case-sensitively, it treats that
     * as a different name from the PinNo used elsewhere.
     */
    public static final String Check_DMR_Status = "https://paymentsapp.example/Recharge/MoneyTransfer.asmx/DMRGateWay?MobileNo=<mobile_number>&Pinno=<pinno>&ApiAuthKey=<ApiAuthKey>";

    /**
     * This template and the four after it are not final, so any code can reassign them for the
     * whole process.
     */
    public static String DealerWise_Routing = "https://paymentsapp.example/ReCharge/androidapi.asmx/DealerwisePaymentGatewayRoutingRuleTable?MobileNo=<mob>&PinNo=<pass>&ApiAuthKey=<ApiAuthKey>";
    public static String Generate_ICICI_QrCode = "https://paymentsapp.example/ReCharge/ICICIUPITransfer.asmx/GenerateQrCode?MobileNo=<mob>&PinNo=<pass>&Remark=NA&Amount=<amnt>&ApiAuthKey=<ApiAuthKey>";
    public static String ICICI_CHECK_STATUS = "https://paymentsapp.example/ReCharge/ICICIUPITransfer.asmx/IciciUpiPaymentGatewayStatus?MobileNo=<mob>&PinNo=<pass>&ApiAuthKey=<ApiAuthKey>";
    public static String ICICI_Verify_Status = "https://paymentsapp.example/ReCharge/ICICIUPITransfer.asmx/StatusCheckfromBank?MobileNo=<mob>&PinNo=<pass>&systemtransactionId=<transId>&ApiAuthKey=<ApiAuthKey>";
    public static String LoadWalletlimit = "https://paymentsapp.example/ReCharge/ICICIUPITransfer.asmx/LoadWalletlimit?MobileNo=<mob>&PinNo=<pass>&ApiAuthKey=<ApiAuthKey>";


    // EKO money transfer

    public static final String EKO_RegisterOTP_Cust_DMT = "https://paymentsapp.example/ReCharge/EKO2DMRTansfer.asmx/VerifyCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&OTP=<otp>&OTPRefId=<orfid>&ApiAuthKey=<ApiAuthKey>";
    public static final String EKO_ResendOTP_DMT = "https://paymentsapp.example/ReCharge/EKO2DMRTansfer.asmx/ResendOTP?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&ApiAuthKey=<ApiAuthKey>";
    public static final String EKO_VarifyAcc_DMT = "https://paymentsapp.example/ReCharge/EKO2DMRTansfer.asmx/VerifyAccount?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&BankCode=<bnkcd>&AccountNo=<accno>&IfscCode=<ifsccd>&ApiAuthKey=<ApiAuthKey>";
    public static final String EKO_Register_Cust_DMT = "https://paymentsapp.example/ReCharge/EKO2DMRTansfer.asmx/RegisterCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&Name=<flname>&area=<aaa>&city=<ccc>&district=<ddd>&line=<lll>&pincode=<ppp>&state=<sss>&dob=<dob>&ApiAuthKey=<ApiAuthKey>";
    public static final String EKO_Validate_Cust_DMT = "https://paymentsapp.example/ReCharge/EKO2DMRTansfer.asmx/ValidateCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&ApiAuthKey=<ApiAuthKey>";
    /**
     * Has two mobile tokens, <validation_mobileno> and <validation_mobileno2>, so MobileNumber and
     * CustomerMobileNo can carry different numbers.
     */
    public static final String EKO_AddBeneficiary_DMT = "https://paymentsapp.example/ReCharge/EKO2DMRTansfer.asmx/AddBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&IfscCode=<ifsccd>&MobileNumber=<validation_mobileno>&Name=<accname>&CustomerMobileNo=<validation_mobileno2>&AccountNo=<accno>&BankCode=<bnkcd>&ApiAuthKey=<ApiAuthKey>";
    public static final String EKO_Bankeko_DMT = "https://paymentsapp.example/ReCharge/EKO2DMRTansfer.asmx/AllBankDetailByEKOAPI?MobileNo=<mobile_number>&PinNo=<pinno>&BankCode=<bnkcd>&ApiAuthKey=<ApiAuthKey>";
    public static final String EKO_Banklist_DMT = "https://paymentsapp.example/ReCharge/EKO2DMRTansfer.asmx/BankList?MobileNo=<mobile_number>&PinNo=<pinno>&ApiAuthKey=<ApiAuthKey>";
    public static final String EKO_CheckStatus_DMT = "https://paymentsapp.example/ReCharge/EKO2DMRTansfer.asmx/StatusCheck?MobileNo=<mobile_number>&PinNo=<pinno>&TransactionId=<tid>&RechargeId=<rid>&ApiAuthKey=<ApiAuthKey>";
    public static final String EKO_DMRCharges_DMT = "https://paymentsapp.example/ReCharge/EKO2DMRTansfer.asmx/DMRCharges?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amt>&ApiAuthKey=<ApiAuthKey>";

    public static final String EKO_TransactionList_DMT = "https://paymentsapp.example/ReCharge/EKO2DMRTansfer.asmx/TransactionList?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&ApiAuthKey=<ApiAuthKey>";
    public static final String EKO_BeneficiaryList_DMT = "https://paymentsapp.example/ReCharge/EKO2DMRTansfer.asmx/AllBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&ApiAuthKey=<ApiAuthKey>";
    /**
     * Needs both <rid> and <rtyp>, so deleting a recipient requires its id together with its id
     * type.
     */
    public static final String EKO_BeneficiaryDelete_DMT = "https://paymentsapp.example/ReCharge/EKO2DMRTansfer.asmx/DeleteBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&recipientid=<rid>&recipientidtype=<rtyp>&ApiAuthKey=<ApiAuthKey>";
    public static final String EKO_Refund_DMT = "https://paymentsapp.example/ReCharge/EKO2DMRTansfer.asmx/Refund?MobileNo=<mobile_number>&PinNo=<pinno>&TransactionId=<tid>&ClientRefferenceId=<rid>&OTP=<otp>&ApiAuthKey=<ApiAuthKey>";
    public static final String EKO_RefundOTP_DMT = "https://paymentsapp.example/ReCharge/EKO2DMRTansfer.asmx/RefundResendOTP?MobileNo=<mobile_number>&PinNo=<pinno>&TransactionId=<tid>&ApiAuthKey=<ApiAuthKey>";
    /**
     * MerchantDocumentIdType and MerchantDocumentId are empty in the template and have no token,
     * so they are sent blank. The OTP parameter is filled from <pinno2>, not <otp>.
     */
    public static final String EKO_TransferMoney_DMT = "https://paymentsapp.example/ReCharge/EKO2DMRTansfer.asmx/TransferMoneyNew?MobileNo=<mobile_number>&PinNo=<pinno>&IfscCode=<ifsccd>&Amount=<amt>&BankName=<bnknm>&OTP=<pinno2>&recipientid=<rid>&recipient_mobileno=<rmob>&recipient_name=<rname>&recipient_id_type=<rtyp>&recipient_accountno=<raccno>&Channel=<chnl>&MerchantDocumentIdType=&MerchantDocumentId=&Pincode=<pncd>&ReceiptId=<rcid>&ApiAuthKey=<ApiAuthKey>";


    /**
     * Unlike the gateway templates, ApiAuthKey is filled from <ApiAuthKey> here, not <imei>.
     */
    public static final String BALANCE_URL = "https://paymentsapp.example/ReCharge/AndroidApi.asmx/Balance?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<ApiAuthKey>";
    public static final String GATEWAYLIST = "https://paymentsapp.example/ReCharge/AndroidAPI.asmx/PaymentGatewayRoutingRuleTable?MobileNo=<mobile_number>&PinNo=<pinno>";
    /**
     * Reports has the same URL shape, except that Cmd comes from a <cmd> token instead of being
     * fixed, so one template serves any report command.
     */
    public static final String FOS_Statements = "https://paymentsapp.example/ReCharge/APIAndroid.aspx?Mob=<mobileno>&pin=<pinnumber>&StartDate=<startdt>&EndDate=<enddt>&Cmd=FosStatement&source=ANDROID&ApiAuthKey=<ApiAuthKey>";
    public static final String Reports = "https://paymentsapp.example/ReCharge/APIAndroid.aspx?Mob=<mobileno>&pin=<pinnumber>&StartDate=<startdt>&EndDate=<enddt>&Cmd=<cmd>&source=ANDROID&ApiAuthKey=<ApiAuthKey>";
    /**
     * VERIFY_OTP takes the same three tokens and adds <otp>.
     */
    public static final String GET_OTP = "https://paymentsapp.example/ReCharge/AndroidAPI.asmx/SendOTP?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>";
    public static final String VERIFY_OTP = "https://paymentsapp.example/ReCharge/AndroidAPI.asmx/VerifyDevice?MobileNo=<mob>&PinNo=<pin>&OTP=<otp>&ApiAuthKey=<imei>";


    public static final String Register_Cust_DMT = "https://paymentsapp.example/ReCharge/moneyTransfer.asmx/RegisterCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&Name=<flname>&ApiAuthKey=<ApiAuthKey>";
    public static final String VarifyAcc_DMT = "https://paymentsapp.example/ReCharge/moneyTransfer.asmx/VerifyAccount?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&BankCode=<bnkcd>&AccountNo=<accno>&IfscCode=<ifsccd>&ApiAuthKey=<ApiAuthKey>";
    public static final String AddBeneficiary_DMT = "https://paymentsapp.example/ReCharge/moneyTransfer.asmx/AddBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&IfscCode=<ifsccd>&MobileNumber=<validation_mobileno>&Name=<accname>&CustomerMobileNo=<validation_mobileno2>&AccountNo=<accno>&BankCode=<bnkcd>&ApiAuthKey=<ApiAuthKey>";
    public static final String Bankeko_DMT = "https://paymentsapp.example/ReCharge/moneyTransfer.asmx/AllBankDetailByEKOAPI?MobileNo=<mobile_number>&PinNo=<pinno>&BankCode=<bnkcd>&ApiAuthKey=<ApiAuthKey>";
    public static final String ResendOTP_DMT = "https://paymentsapp.example/ReCharge/moneyTransfer.asmx/ResendOTP?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&ApiAuthKey=<ApiAuthKey>";
    public static final String BeneficiaryList_DMT = "https://paymentsapp.example/ReCharge/moneyTransfer.asmx/AllBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&ApiAuthKey=<ApiAuthKey>";
    public static final String Banklist_DMT = "https://paymentsapp.example/ReCharge/moneyTransfer.asmx/BankList?MobileNo=<mobile_number>&PinNo=<pinno>&ApiAuthKey=<ApiAuthKey>";


    public static final String TransactionList_DMT = "https://paymentsapp.example/ReCharge/moneyTransfer.asmx/TransactionList?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&ApiAuthKey=<ApiAuthKey>";
    public static final String RegisterOTP_Cust_DMT = "https://paymentsapp.example/ReCharge/moneyTransfer.asmx/VerifyCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&OTP=<otp>&ApiAuthKey=<ApiAuthKey>";
    /**
     * Same parameters as EKO_TransferMoney_DMT without MerchantDocument, Pincode and ReceiptId,
     * and it calls the TransferMoney endpoint.
     */
    public static final String TransferMoney_DMT = "https://paymentsapp.example/ReCharge/moneyTransfer.asmx/TransferMoney?MobileNo=<mobile_number>&PinNo=<pinno>&IfscCode=<ifsccd>&Amount=<amt>&BankName=<bnknm>&OTP=<pinno2>&recipientid=<rid>&recipient_mobileno=<rmob>&recipient_name=<rname>&recipient_id_type=<rtyp>&recipient_accountno=<raccno>&Channel=<chnl>&ApiAuthKey=<ApiAuthKey>";
    public static final String BeneficiaryDelete_DMT = "https://paymentsapp.example/ReCharge/moneyTransfer.asmx/DeleteBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&recipientid=<rid>&recipientidtype=<rtyp>&ApiAuthKey=<ApiAuthKey>";
    public static final String CheckStatus_DMT = "https://paymentsapp.example/ReCharge/moneyTransfer.asmx/StatusCheck?MobileNo=<mobile_number>&PinNo=<pinno>&TransactionId=<tid>&RechargeId=<rid>&ApiAuthKey=<ApiAuthKey>";
    /**
     * Takes only the two credential tokens and has no ApiAuthKey parameter.
     */
    public static final String Delete_Account = "https://paymentsapp.example/ReCharge/AndroidAPI.asmx/RemoveUserAccount?MobileNo=<mobile_number>&PinNo=<pinno>";
    public static final String Refund_DMT = "https://paymentsapp.example/ReCharge/moneyTransfer.asmx/Refund?MobileNo=<mobile_number>&PinNo=<pinno>&TransactionId=<tid>&ClientRefferenceId=<rid>&OTP=<otp>&ApiAuthKey=<ApiAuthKey>";
    public static final String RefundOTP_DMT = "https://paymentsapp.example/ReCharge/moneyTransfer.asmx/RefundResendOTP?MobileNo=<mobile_number>&PinNo=<pinno>&TransactionId=<tid>&ApiAuthKey=<ApiAuthKey>";


    /**
     * Created once when the class loads and shared by the whole process. ArrayList is not
     * synchronized, so filling it on one thread while another reads it needs outside coordination.
     * Contents remain until something clears them, so loading again without clear() adds duplicate
     * entries.
     */
    public static List<BankBeanGo> allbanklistgo = new ArrayList<BankBeanGo>();
    public static List<BankBean> allbanklist = new ArrayList<BankBean>();

    /**
     * Starts at 0 and is shared by all readers. Nothing here bounds it or resets it.
     */
    public static int pagepos = 0;

    /**
     * Non-final and shared. Whatever one part of the app writes here is what every later reader
     * sees.
     */
    public static String RECHARGE_REQUEST_PIN = "";
    public static String RECHARGE_REQUEST_MOBILENO = "1234567890";
    public static String SERVER_MOBNO = "1234567890";
    public static String SERVER_NO = "1234567890";


    /**
     * Joins the elements that are neither null nor empty, in order, with a single comma between
     * kept elements. For example, {"a", null, "", "b"} becomes "a,b" and {"", "x"} becomes "x".
     */
    public static String arrayToString(String[] a) {
        StringBuilder result = new StringBuilder();
        // A null array fails here with a NullPointerException, since a.length is read with no
        // check.
        for (int i = 0; i < a.length; i++) {

            // Only kept elements are ever appended, so an empty result means nothing has been kept
            // yet and the next kept element needs no leading comma.
            if (result.length() == 0) {

                // null is tested before equals, so a null element is skipped without throwing.
                if ((a[i] == null) || (a[i].equals(""))) {

                } else {
                    result.append(a[i]);
                }
            } else {
                if ((a[i] == null) || (a[i].equals(""))) {

                } else {
                    // Commas inside elements are not escaped. {"a,b"} and {"a","b"} both give
                    // "a,b", so the result cannot always be split back into the original elements.
                    result.append("," + a[i]);
                }
            }

        }

        // An empty array, or one holding only null or empty strings, gives an empty string.
        return result.toString();
    }

    /**
     * Builds a progress dialog with no title from the dialognew layout and returns it already
     * showing. The caller keeps the returned dialog so it can close it later.
     */
    public static Dialog showDialogProgressBarNew(Context mContext) {
        final Dialog dialog = new Dialog(mContext);
        // Android requires window features to be requested before content is set, so this call has
        // to stay ahead of setContentView or the later call throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and taps outside do not close it, so the caller must call dismiss on the
        // returned dialog. Otherwise it stays over the screen.
        dialog.setCancelable(false);
        // A transparent window background means only the layout's own drawing shows, without the
        // default dialog frame behind it.
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        // If the layout is inflated after show instead of before, the dialog appears empty at
        // first, so this order keeps the first frame complete.
        dialog.setContentView(R.layout.dialognew);
        if (!dialog.isShowing()) {
            // show needs a context that can host a window, such as a running Activity, and must
            // run on the main thread. An application context or a finished Activity makes it
            // throw.
            dialog.show();
        }
        return dialog;
    }

    /**
     * Checks only whether the device has a connected default network. It says nothing about
     * whether the server can be reached or answers.
     */
    public static boolean isNetworkAvailable(Context context) {

        // Needs the ACCESS_NETWORK_STATE permission. getActiveNetworkInfo returns null when there
        // is no default network, for example with all radios off.
        NetworkInfo networkInfo = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // null is tested first, so isConnected is never called on a missing network. A network
        // that is still connecting gives false.
        return (networkInfo != null) && (networkInfo.isConnected());

    }

    // Uses the Android ID as the device identifier.
    public static String getiIMEI(Context context) {
        // Settings.Secure.getString returns the setting's text, or null if it is absent. The value
        // can change after a factory reset and can differ between users of the same device, so it
        // is not a permanent hardware id.
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }


}
