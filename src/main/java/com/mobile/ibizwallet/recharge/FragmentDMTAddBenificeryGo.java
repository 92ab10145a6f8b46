/*
 * Lets the user add a money-transfer beneficiary. A bank list fills a spinner, and the user can
 * look up an IFSC code, submit the beneficiary, and confirm it with an OTP. The bank list lives in
 * Apputils.allbanklistgo and is downloaded by DownloadBanksgo only when that list is empty. Each
 * server call fills the angle-bracket placeholders of a GET URL template, runs the request on a
 * worker thread and parses the reply on the main thread. Replies are wrapped in square brackets so
 * that one JSON object can be read as a one-element JSONArray. Submit leads to doRequest, then
 * showOTPdialog, then doRequestOTP, which on success swaps in
 * MainActivity.fragmentdmtbenifilistGO.
 */
package com.mobile.ibizwallet.recharge;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A fragment holding the add-beneficiary form. Its listeners and background threads share the
 * static context and the Apputils bank list, and they report every outcome through toasts or
 * dialogs.
 */
public class FragmentDMTAddBenificeryGo extends Fragment {
    /**
     * Set from the container in onCreateView. It is the context for every toast, dialog and
     * inflater here, and doRequestOTP casts it to FragmentActivity, so the container must belong
     * to one.
     */
    private static Context contfrginquiry;
    private View rootView;
    private EditText dmtedtmobilenoadd, dmtedtaccno, dmtedtaccname, dmtedtifsc;
    private LinearLayout linlayifsc;
    private Button dmtbtnsubmitadd, dmtbtnverify;
    private Spinner spinbank;
    /**
     * Holds the OTP dialog that is open, so that showOTPdialog can close an earlier one before it
     * builds the next. It is null until the first OTP dialog is created.
     */
    private Dialog viewDialog112;
    private ImageView imagesearchspinner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frgmntdmtaddbenifgo, container, false);
        // Sets a thread policy built with permitAll on the calling thread, so StrictMode flags
        // none of the operations that thread runs.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        contfrginquiry = container.getContext();
        Apputils.pagepos = 20;
        dmtedtmobilenoadd = (EditText) rootView.findViewById(R.id.dmtedtmobilenoadd);
        dmtedtaccno = (EditText) rootView.findViewById(R.id.dmtedtaccno);
        dmtedtaccname = (EditText) rootView.findViewById(R.id.dmtedtaccname);
        linlayifsc = (LinearLayout) rootView.findViewById(R.id.linlayifsc);
        dmtedtifsc = (EditText) rootView.findViewById(R.id.dmtedtifsc);
        dmtbtnsubmitadd = (Button) rootView.findViewById(R.id.dmtbtnsubmitadd);
        dmtbtnverify = (Button) rootView.findViewById(R.id.dmtbtnverify);
        spinbank = (Spinner) rootView.findViewById(R.id.spinbank);
        imagesearchspinner = (ImageView) rootView.findViewById(R.id.imagesearchspinner);

        // Prefills the mobile field from the default shared preferences under "valimob". If
        // nothing was stored, the field starts empty.
        String valdmob = PreferenceManager.getDefaultSharedPreferences(contfrginquiry).getString("valimob", "");
        dmtedtmobilenoadd.setText(valdmob);
        dmtedtaccno.setText("");
        dmtedtaccname.setText("");
        dmtedtifsc.setText("");

        // A bank list that is already filled is reused as it is. Otherwise the list is downloaded,
        // and the spinner stays empty until DownloadBanksgo posts its result.
        if (Apputils.allbanklistgo.size() > 0) {
            System.out.println("Apputils.allbanklistgo.size()==" + Apputils.allbanklistgo.size());
            BankAdapterGo adapter1 = new BankAdapterGo(contfrginquiry, R.layout.spinner, Apputils.allbanklistgo);
            spinbank.setAdapter(adapter1);
            adapter1.notifyDataSetChanged();
            spinbank.setSelection(0);
        } else {
            loadBanksGo();
        }

        // The search icon opens a full-screen dialog whose bank list narrows as the user types. If
        // the bank list is empty, a tap does nothing.
        imagesearchspinner.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                if (Apputils.allbanklistgo.size() > 0) {
                    final Dialog dialog = new Dialog(contfrginquiry);
                    dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                            WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    // requestWindowFeature has to run before setContentView, because Android
                    // rejects window features once the content has been added.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    LayoutInflater factory = (LayoutInflater) contfrginquiry.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View v1 = factory.inflate(R.layout.contactsearch, null);
                    dialog.setContentView(v1);
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    dialog.show();
                    ListView lv = (ListView) v1.findViewById(R.id.ListView01);
                    EditText et = (EditText) v1.findViewById(R.id.EditText01);
                    // The same shared list is passed as both the shown list and the full list.
                    // Filtering later replaces only the shown list, and allBanks stays the source
                    // for every new search.
                    final BankAdapterlst adapterbnk = new BankAdapterlst(contfrginquiry, Apputils.allbanklistgo, Apputils.allbanklistgo, dialog);
                    lv.setAdapter(adapterbnk);
                    lv.setTextFilterEnabled(true);
                    adapterbnk.notifyDataSetChanged();

                    et.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Each change of text starts a new filter pass. The result reaches the
                            // list through RecordFilter.publishResults.
                            adapterbnk.getFilter().filter(s);
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                }

            }
        });

        // Shows the IFSC field and the Verify button only for a real bank whose is_without_ifsc is
        // "0". Position 0 and any other flag value hide both. For example, a bank with flag "0"
        // shows them and one with flag "1" hides them.
        spinbank.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                try {
                    // Position 0 is the "Select" entry that DownloadBanksgo puts first, so it
                    // never counts as a bank.
                    if (arg2 != 0) {
                        String is_without_ifsc = Apputils.allbanklistgo.get(arg2).getIs_without_ifsc().trim();
                        if (is_without_ifsc.equalsIgnoreCase("0")) {
                            linlayifsc.setVisibility(View.VISIBLE);
                            dmtbtnverify.setVisibility(View.VISIBLE);
                        } else {
                            linlayifsc.setVisibility(View.GONE);
                            dmtbtnverify.setVisibility(View.GONE);
                        }
                    } else {
                        linlayifsc.setVisibility(View.GONE);
                        dmtbtnverify.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    // Any exception while reading the flag, such as a position past the end of the
                    // list or a null flag, falls back to hiding the IFSC controls.
                    linlayifsc.setVisibility(View.GONE);
                    dmtbtnverify.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });


        // Looks up branch details for the typed IFSC code. After trimming, the code must be longer
        // than 4 characters, so "ABCD" is rejected and "ABCD0" is sent.
        dmtbtnverify.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String ifsc = dmtedtifsc.getText().toString().trim();
                if (ifsc.length() > 4) {
                    String PRE_PAY_URL = "https://payments.example/ReCharge/gomoneytransfer.asmx/VarifyIFSC?MobileNo=<mobile_number>&PinNo=<pinno>&IFSC=<ifsccd>&ApiAuthKey=<ApiAuthKey>";
                    // replaceAll reads its first argument as a regex and treats '$' and '\' in the
                    // replacement as special. Values that go through URLEncoder.encode have these
                    // characters percent-encoded, while the mobile number and the auth key are
                    // inserted as they are.
                    String churl = PRE_PAY_URL.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
                    String chfinal6 = churl.replaceAll("<ifsccd>", URLEncoder.encode(ifsc));
                    String chfinal7 = chfinal6.replaceAll("<pinno>", URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN));
                    String chfinal17 = chfinal7.replaceAll("<ApiAuthKey>", Apputils.getiIMEI(getActivity()));
                    final String url = chfinal17;
                    // ProgressDialog.show already displays the dialog. The dialog stays up until
                    // the handler below dismisses it when the reply arrives.
                    final ProgressDialog progressDialog = ProgressDialog
                            .show(contfrginquiry, "Sending Request!!!", "Please Wait...");
                    progressDialog.setMessage("Please Wait...");
                    progressDialog.show();

                    // The GET request runs off the main thread. Any exception leaves res as "",
                    // which the handler reports as "Error to get response."
                    new Thread() {
                        String res = "";

                        public void run() {

                            try {
                                res = CustomHttpClient.executeHttpGet(url);

                            } catch (Exception e) {
                                res = "";
                                e.printStackTrace();
                            }
                            System.out.println("res==" + res);

                            Message msgobj = Message.obtain();
                            msgobj.what = 2;
                            Bundle b = new Bundle();
                            b.putString("text", "done");
                            msgobj.setData(b);
                            grpmessageHandler2.sendMessage(msgobj);
                        }

                        // This Handler is built with no Looper while the thread object is
                        // constructed, and that happens inside the click listener on the main
                        // thread. So handleMessage runs on the main thread, where touching dialogs
                        // and toasts is allowed.
                        private Handler grpmessageHandler2 = new Handler() {
                            @Override
                            public void handleMessage(android.os.Message msg) {
                                super.handleMessage(msg);

                                // 2 is the only message code the worker sends, so every finished
                                // request reaches this branch.
                                if (msg.what == 2) {
                                    progressDialog.dismiss();
                                    String bankdata = "";
                                    if (res != null) {

                                        if (res.length() > 0) {
                                            // Wrapping one object, as in {"Data":...}, turns it
                                            // into a one-element array. A reply that is already an
                                            // array becomes nested, getJSONObject then throws, and
                                            // bankdata ends up "".
                                            res = "[" + res + "]";
                                            JSONArray json = null;
                                            try {
                                                json = new JSONArray(res);
                                                for (int n = 0; n < json.length(); n++) {
                                                    JSONObject objd = json.getJSONObject(n);
                                                    bankdata = objd.getString("Data").trim();
                                                    // The "Data" value holds a nested JSON object with its own "Data"
                                                    if (bankdata != null && bankdata.length() > 0
                                                            && !bankdata.equalsIgnoreCase("null")) {
                                                        // The text of the outer "Data" is parsed again as an
                                                        // object, and its own "Data" text replaces bankdata.
                                                        // That inner text is the branch-detail object read
                                                        // below. A parse failure clears bankdata.
                                                        String tempmsg = "[" + bankdata + "]";
                                                        JSONArray jasondata = null;

                                                        try {
                                                            jasondata = new JSONArray(tempmsg);

                                                            for (int j = 0; j < jasondata.length(); j++) {
                                                                JSONObject bdbmsg = jasondata
                                                                        .getJSONObject(j);
                                                                bankdata = bdbmsg.getString("Data")
                                                                        .trim();

                                                            }
                                                        } catch (Exception e) {
                                                            bankdata = "";
                                                        }
                                                    } else {
                                                        bankdata = "";
                                                    }
                                                }
                                            } catch (Exception e) {
                                                bankdata = "";
                                            }

                                        } else {
                                            bankdata = "";
                                        }
                                    } else {
                                        bankdata = "";
                                    }

                                    // The branch details need more than 5 characters, and the
                                    // literal text "null" is refused. Anything shorter ends in
                                    // "Error to get response."
                                    if (bankdata != null && bankdata.length() > 5
                                            && !bankdata.equalsIgnoreCase("null")) {

                                        String tempmsg = "[" + bankdata + "]";
                                        JSONArray jasondata = null;
                                        String info = "";

                                        try {
                                            jasondata = new JSONArray(tempmsg);

                                            for (int j = 0; j < jasondata.length(); j++) {
                                                JSONObject bdbmsg = jasondata.getJSONObject(j);
                                                String bank_name = bdbmsg.getString("bank_name").trim();
                                                String ifsc_code = bdbmsg.getString("ifsc_code").trim();
                                                String branch_name = bdbmsg.getString("branch_name")
                                                        .trim();
                                                String branch_address = bdbmsg.getString(
                                                        "branch_address").trim();
                                                String branch_city_name = bdbmsg.getString("branch_city")
                                                        .trim();
                                                String branch_district_name = bdbmsg.getString(
                                                        "branch_district").trim();
                                                String branch_state_name = bdbmsg.getString(
                                                        "branch_state_name").trim();
                                                String branch_contact_no = bdbmsg.getString(
                                                        "branch_contact_no").trim();

                                                // Builds one multi-line summary from the eight
                                                // branch fields. With the bracket wrapping there is
                                                // one element, so the loop runs once.
                                                info = "BankName : " + bank_name + "\nIfsc Code : "
                                                        + ifsc_code + "\nBranch Name : " + branch_name
                                                        + "\nBranch Address : " + branch_address
                                                        + "\nOther Details : " + branch_city_name
                                                        + " - " + branch_district_name + " - "
                                                        + branch_state_name + "\nBranch Contact : "
                                                        + branch_contact_no;

                                            }
                                        } catch (Exception e) {
                                            info = "";
                                        }
                                        // If any of the eight keys is missing, getString throws
                                        // and info becomes "", which gives "Invalid Information."
                                        // and no dialog.
                                        if (info.length() > 5) {
                                            getInfoDialog(info);
                                        } else {
                                            Toast.makeText(contfrginquiry, "Invalid Information.",
                                                    Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        Toast.makeText(contfrginquiry, "Error to get response.",
                                                Toast.LENGTH_LONG).show();
                                    }
                                }

                            }

                            ;
                        };

                    }.start();

                } else {
                    Toast.makeText(contfrginquiry, "Invalid IFSC Code.", Toast.LENGTH_SHORT).show();
                }


            }
        });


        // The checks run in this order: a bank list exists, a bank other than "Select" is chosen,
        // the mobile number has exactly 10 characters, the name has at least 2, and the account
        // number has at least 6. Only the first failing check is shown. For example, account
        // "12345" is rejected and "123456" passes.
        dmtbtnsubmitadd.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {


                if (Apputils.allbanklistgo.size() > 0) {

                    String mobileno = dmtedtmobilenoadd.getText().toString().trim();
                    String accno = dmtedtaccno.getText().toString().trim();
                    String accname = dmtedtaccname.getText().toString().trim();

                    int bankpos = spinbank.getSelectedItemPosition();

                    if (bankpos == 0) {
                        Toast.makeText(contfrginquiry, "Invalid Bank.", Toast.LENGTH_SHORT).show();
                    } else if (mobileno.length() != 10) {
                        Toast.makeText(contfrginquiry, "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
                    } else if (accname.length() <= 1) {
                        Toast.makeText(contfrginquiry, "Invalid Beneficiary Name.", Toast.LENGTH_SHORT).show();
                    } else if (accno.length() <= 5) {
                        Toast.makeText(contfrginquiry, "Invalid Account Number.", Toast.LENGTH_SHORT).show();
                    } else {
                        // The spinner position indexes Apputils.allbanklistgo directly, because
                        // the spinner adapter was built on that same list.
                        String is_without_ifsc = Apputils.allbanklistgo.get(bankpos).getIs_without_ifsc().trim();

                        String bcode = Apputils.allbanklistgo.get(bankpos).getBank_code().trim();

                        // A bank whose code is blank after trimming is refused before any URL is
                        // built.
                        if (bcode.length() > 0) {
                            String chfinal = "";
                            // Flag "0" means the bank needs an IFSC code, which must be longer
                            // than 4 characters. Any other flag sends the request with an empty
                            // IFSC parameter.
                            if (is_without_ifsc.equalsIgnoreCase("0")) {
                                String ifsc = dmtedtifsc.getText().toString().trim();

                                if (ifsc.length() > 4) {
                                    String PRE_PAY_URL = "https://payments.example/ReCharge/gomoneytransfer.asmx/AddBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&BenName=<bname>&AccountNo=<accno>&IFSC=<ifsccd>&BankCode=<bnkcd>&ApiAuthKey=<ApiAuthKey>";
                                    String churl = PRE_PAY_URL.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
                                    String churl11 = churl.replaceAll("<validation_mobileno>", mobileno);

                                    String chfinal1 = churl11.replaceAll("<pinno>", URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN));
                                    String chfinal2 = chfinal1.replaceAll("<bname>", URLEncoder.encode(accname));
                                    String chfinal3 = chfinal2.replaceAll("<accno>", URLEncoder.encode(accno));
                                    String chfinal6 = chfinal3.replaceAll("<ifsccd>", URLEncoder.encode(ifsc));
                                    String chfinal7 = chfinal6.replaceAll("<bnkcd>", URLEncoder.encode(bcode));

                                    chfinal = chfinal7.replaceAll("<ApiAuthKey>", Apputils.getiIMEI(getActivity()));
                                } else {
                                    Toast.makeText(contfrginquiry, "Invalid IFSC Code.", Toast.LENGTH_SHORT)
                                            .show();
                                    // Returning here skips doRequest, so nothing is sent when a
                                    // required IFSC code is too short.
                                    return;
                                }
                            } else {
                                String PRE_PAY_URL = "https://payments.example/ReCharge/gomoneytransfer.asmx/AddBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&BenName=<bname>&AccountNo=<accno>&IFSC=<ifsccd>&BankCode=<bnkcd>&ApiAuthKey=<ApiAuthKey>";

                                String churl = PRE_PAY_URL.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
                                String churl11 = churl.replaceAll("<validation_mobileno>", mobileno);

                                String chfinal1 = churl11.replaceAll("<pinno>", URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN));
                                String chfinal2 = chfinal1.replaceAll("<bname>", URLEncoder.encode(accname));
                                String chfinal3 = chfinal2.replaceAll("<accno>", URLEncoder.encode(accno));
                                // The IFSC placeholder is replaced with nothing, so the URL
                                // carries "IFSC=&" for banks that do not need the code.
                                String chfinal6 = chfinal3.replaceAll("<ifsccd>", "");
                                String chfinal7 = chfinal6.replaceAll("<bnkcd>", URLEncoder.encode(bcode));

                                chfinal = chfinal7.replaceAll("<ApiAuthKey>", Apputils.getiIMEI(getActivity()));

                            }
                            try {
                                // Exceptions caught here can only come from setting up the
                                // progress dialog or the thread. Network and parse failures are
                                // handled inside doRequest and become toasts.
                                doRequest(chfinal);
                            } catch (Exception e) {

                                e.printStackTrace();
                                Toast.makeText(contfrginquiry, "Error in sending request.",
                                        Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(contfrginquiry, "Invalid Bank.", Toast.LENGTH_SHORT).show();
                        }

                    }
                } else {
                    Toast.makeText(contfrginquiry, "Invalid Bank. Please check internet connection and load Bank list.", Toast.LENGTH_SHORT).show();
                }

            }
        });


        return rootView;
    }

    /**
     * Sends the AddBeneficiary URL and reads a reply nested three levels deep. The lowercase
     * "data" holds an object with status, message and data, and status must be "True". Its own
     * data holds status, message, otp_status, remarks and trans_id. Only status "1", otp_status
     * "1" and a trans_id longer than 2 characters open the OTP dialog.
     */
    private void doRequest(String chfinal) throws Exception {

        final ProgressDialog progressDialog = ProgressDialog
                .show(contfrginquiry, "Sending Request!!!", "Please Wait...");
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        new Thread() {
            String res = "";

            public void run() {

                try {
                    res = CustomHttpClient.executeHttpGet(chfinal);

                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }
                System.out.println("res==" + res);

                Message msgobj = Message.obtain();
                msgobj.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msgobj.setData(b);
                grpmessageHandler2.sendMessage(msgobj);
            }

            // Like the IFSC handler, this one is created on the caller's thread. doRequest is
            // called from a click listener, so replies are handled on the main thread.
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(android.os.Message msg) {
                    super.handleMessage(msg);

                    if (msg.what == 2) {
                        progressDialog.dismiss();

                        String status = "", bankdata = "";


                        if (res != null && res.length() > 0) {
                            res = "[" + res + "]";
                            JSONArray json = null;
                            try {
                                json = new JSONArray(res);
                                for (int n = 0; n < json.length(); n++) {
                                    JSONObject objd = json.getJSONObject(n);
                                    // JSONObject keys are case-sensitive, and this reply is read
                                    // under lowercase "data", unlike the "Data" of the IFSC
                                    // lookup. A reply without "data" makes getString throw, which
                                    // leaves bankdata empty.
                                    bankdata = objd.getString("data").trim();
                                }
                            } catch (Exception e) {
                                bankdata = "";
                            }

                            if (bankdata != null && bankdata.length() > 0
                                    && !bankdata.equalsIgnoreCase("null")) {
                                String tempmsg = "[" + bankdata + "]";
                                JSONArray jasondata = null;
                                String message = "", data = "";

                                try {
                                    jasondata = new JSONArray(tempmsg);

                                    for (int j = 0; j < jasondata.length(); j++) {
                                        JSONObject bdbmsg = jasondata.getJSONObject(j);
                                        status = bdbmsg.getString("status").trim();
                                        message = bdbmsg.getString("message").trim();
                                        data = bdbmsg.getString("data").trim();

                                    }
                                } catch (Exception e) {
                                    // Clearing status sends control to the else branch, which
                                    // shows whatever message was read before the failure, possibly
                                    // an empty one.
                                    status = "";
                                }
                                // The comparison ignores case, so "True", "true" and "TRUE" all
                                // pass to the inner level.
                                if (status.equalsIgnoreCase("True")) {

                                    status = "";
                                    message = "";
                                    String otp_status = "", remarks = "", trans_id = "";
                                    try {
                                        // status and message were cleared above, so they now take
                                        // only the inner object's values, and any parse failure
                                        // there leaves all five fields empty.
                                        tempmsg = "[" + data + "]";
                                        jasondata = new JSONArray(tempmsg);

                                        for (int j = 0; j < jasondata.length(); j++) {
                                            JSONObject bdbmsg2 = jasondata.getJSONObject(j);
                                            status = bdbmsg2.getString("status").trim();
                                            message = bdbmsg2.getString("message").trim();
                                            otp_status = bdbmsg2.getString("otp_status").trim();
                                            remarks = bdbmsg2.getString("remarks").trim();
                                            trans_id = bdbmsg2.getString("trans_id").trim();
                                        }

                                    } catch (Exception e) {
                                        status = "";
                                        message = "";
                                        otp_status = "";
                                        remarks = "";
                                        trans_id = "";
                                    }

                                    // All three conditions must hold to continue. For example,
                                    // status "1", otp_status "1" and trans_id "ABC" open the OTP
                                    // dialog, while trans_id "AB" gives "Invalid Information".
                                    if (status.equalsIgnoreCase("1")) {

                                        if (otp_status.equalsIgnoreCase("1")) {
                                            if (trans_id.length() > 2) {
                                                Toast.makeText(contfrginquiry, "" + message + " "
                                                        + remarks, Toast.LENGTH_LONG).show();
                                                showOTPdialog(trans_id);
                                            } else {
                                                Toast.makeText(contfrginquiry, "Invalid Information",
                                                        Toast.LENGTH_LONG).show();
                                            }
                                        } else {
                                            Toast.makeText(contfrginquiry, "Invalid Information",
                                                    Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        Toast.makeText(contfrginquiry, "Invalid Information",
                                                Toast.LENGTH_LONG).show();
                                    }

                                } else {
                                    // An outer status other than "True" shows the server's own
                                    // message.
                                    Toast.makeText(contfrginquiry, message, Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(contfrginquiry, "Invalid Information", Toast.LENGTH_LONG)
                                        .show();
                            }
                        } else {
                            Toast.makeText(contfrginquiry, "Error to get response.", Toast.LENGTH_LONG)
                                    .show();
                        }
                    }

                }

                ;
            };


        }.start();

    }

    /**
     * Opens a non-cancelable OTP dialog tied to the transaction id, so it closes only through its
     * buttons. The mobile number is read once here, and edits made to the form after the dialog
     * opens do not reach the VerifyOTP request.
     */
    private void showOTPdialog(final String trans_id100) {
        String mobval1 = dmtedtmobilenoadd.getText().toString().trim();
        try {
            // On the first call viewDialog112 is still null, and the exception this throws is
            // swallowed so that a new dialog is built anyway.
            viewDialog112.dismiss();
        } catch (Exception e) {
        }
        viewDialog112 = new Dialog(contfrginquiry);
        viewDialog112.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialog112.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater factory112 = (LayoutInflater) contfrginquiry.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v112 = factory112.inflate(R.layout.otp, null);
        viewDialog112.setContentView(v112);
        viewDialog112.setCancelable(false);
        viewDialog112.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewDialog112.show();
        EditText edtotp = (EditText) v112.findViewById(R.id.edtotp);
        Button btnotpsend = (Button) v112.findViewById(R.id.btnotpsend);
        Button btnotpcancel = (Button) v112.findViewById(R.id.btnotpcancel);

        btnotpsend.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String otp = edtotp.getText().toString().trim();
                // The OTP must be non-empty after trimming, the stored mobile number must have
                // exactly 10 characters, and the transaction id must be longer than 3 characters.
                // The checks run in that order.
                if (otp.length() <= 0) {
                    Toast.makeText(contfrginquiry, "Incorrect OTP.", Toast.LENGTH_LONG).show();
                } else if (mobval1.length() != 10) {
                    Toast.makeText(contfrginquiry, "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
                } else if (trans_id100.length() <= 3) {
                    Toast.makeText(contfrginquiry, "Invalid Transaction Id.", Toast.LENGTH_SHORT).show();
                } else {
                    String PRE_PAY_URL = "https://payments.example/ReCharge/gomoneytransfer.asmx/VerifyOTP?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&TransactionId=<trid>&OTP=<otp>&ApiAuthKey=<ApiAuthKey>";

                    String churl = PRE_PAY_URL.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
                    String churl11 = churl.replaceAll("<validation_mobileno>", mobval1);

                    String chfinal1 = churl11.replaceAll("<pinno>", URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN));
                    String chfinal2 = chfinal1.replaceAll("<trid>", URLEncoder.encode(trans_id100));
                    String chfinal3 = chfinal2.replaceAll("<otp>", URLEncoder.encode(otp));

                    String chfinal7 = chfinal3.replaceAll("<ApiAuthKey>", Apputils.getiIMEI(getActivity()));

                    // The OTP dialog closes before the request is sent, and a rejected OTP does
                    // not reopen it. Getting a new OTP prompt means going through Submit again.
                    viewDialog112.dismiss();
                    try {
                        doRequestOTP(chfinal7);
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }

            }
        });
        btnotpcancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                viewDialog112.dismiss();
            }


        });

    }

    /**
     * Sends the VerifyOTP URL and reads status and message from the object held under the reply's
     * lowercase "data". That text must be longer than 5 characters. Status "True" shows the
     * message and replaces content_frame with the beneficiary list fragment. Everything else ends
     * in a toast.
     */
    private void doRequestOTP(String chfinal) throws Exception {

        final ProgressDialog progressDialog = ProgressDialog
                .show(contfrginquiry, "Sending Request!!!", "Please Wait...");
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        new Thread() {
            String res = "";

            public void run() {

                try {
                    res = CustomHttpClient.executeHttpGet(chfinal);

                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }
                System.out.println("res==" + res);

                Message msgobj = Message.obtain();
                msgobj.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msgobj.setData(b);
                grpmessageHandler2.sendMessage(msgobj);
            }

            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(android.os.Message msg) {
                    super.handleMessage(msg);

                    if (msg.what == 2) {
                        progressDialog.dismiss();
                        String bankdata = "";
                        if (res != null) {

                            if (res.length() > 0) {
                                res = "[" + res + "]";
                                JSONArray json = null;
                                try {
                                    json = new JSONArray(res);
                                    for (int n = 0; n < json.length(); n++) {
                                        JSONObject objd = json.getJSONObject(n);
                                        bankdata = objd.getString("data").trim();
                                    }
                                } catch (Exception e) {
                                    bankdata = "";
                                }

                            } else {
                                bankdata = "";
                            }
                        } else {
                            bankdata = "";
                        }

                        if (bankdata != null && bankdata.length() > 5
                                && !bankdata.equalsIgnoreCase("null")) {

                            String tempmsg = "[" + bankdata + "]";
                            JSONArray jasondata = null;
                            String status = "";
                            String message = "";
                            try {
                                jasondata = new JSONArray(tempmsg);

                                for (int j = 0; j < jasondata.length(); j++) {
                                    JSONObject bdbmsg = jasondata.getJSONObject(j);
                                    status = bdbmsg.getString("status").trim();
                                    message = bdbmsg.getString("message").trim();
                                }
                            } catch (Exception e) {
                                status = "";
                            }

                            if (status.equalsIgnoreCase("True")) {
                                Toast.makeText(contfrginquiry, "" + message, Toast.LENGTH_LONG).show();
                                // Needs the static context to be a FragmentActivity, since it is
                                // cast to one to reach its support fragment manager.
                                FragmentTransaction transaction = ((FragmentActivity) contfrginquiry)
                                        .getSupportFragmentManager().beginTransaction();
                                transaction.replace(R.id.content_frame, MainActivity.fragmentdmtbenifilistGO);
                                transaction.commit();
                            } else {
                                Toast.makeText(contfrginquiry, "Invalid Information.", Toast.LENGTH_LONG)
                                        .show();
                            }
                        } else {
                            Toast.makeText(contfrginquiry, "Error to get response.",
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                }

                ;
            };
        }.start();

    }

    /**
     * executeOnExecutor with THREAD_POOL_EXECUTOR lets the download run at once instead of
     * queueing behind other AsyncTasks on the default serial executor.
     */
    private void loadBanksGo() {
        new DownloadBanksgo().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Downloads the bank list. doInBackground performs the GET, and onPostExecute parses the reply
     * on the main thread under "Status", "Message" and "Data". Status "True" rebuilds the shared
     * list and the spinner adapter. "False" shows the server message.
     */
    public class DownloadBanksgo extends AsyncTask<String, Void, String> {

        /**
         * status starts as "" and is reset to "" on every failure path, so the comparisons in
         * onPostExecute never meet null.
         */
        String finalResult = "", bankdata = "", status = "", message = "";

        @Override
        protected String doInBackground(String... params) {

            try {
                String URI = "https://payments.example/ReCharge/gomoneytransfer.asmx/BankList?MobileNo=<mobile_number>&PinNo=<pinno>&ApiAuthKey=<ApiAuthKey>";
                String generate_url1 = URI.replaceAll("<pinno>", URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN));
                String generate_url = generate_url1.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
                String generate_url27 = generate_url.replaceAll("<ApiAuthKey>", Apputils.getiIMEI(getActivity()));
                // Any exception, including a null result whose toString would throw, leaves
                // finalResult as "", and onPostExecute reports that as "Error to get response."
                finalResult = CustomHttpClient.executeHttpGet(generate_url27).toString();

            } catch (Exception e) {
                e.printStackTrace();
                finalResult = "";
            }

            return finalResult;
        }

        protected void onPostExecute(String finalResult) {

            if (finalResult != null) {

                if (finalResult.length() > 0) {
                    finalResult = "[" + finalResult + "]";
                    JSONArray json = null;
                    try {

                        json = new JSONArray(finalResult);
                        for (int n = 0; n < json.length(); n++) {
                            JSONObject objd = json.getJSONObject(n);
                            // These keys are capitalized, unlike the "data" key that doRequest and
                            // doRequestOTP read. With the bracket wrapping, the loop reads the one
                            // reply object.
                            status = objd.getString("Status").trim();
                            message = objd.getString("Message").trim();
                            bankdata = objd.getString("Data").trim();

                        }
                    } catch (Exception e) {
                        status = "";
                        // The toast shows the raw reply, already wrapped in brackets, so the user
                        // sees what failed to parse.
                        Toast.makeText(contfrginquiry, "Error!!! " + finalResult, Toast.LENGTH_LONG).show();
                    }

                } else {
                    status = "";
                    Toast.makeText(contfrginquiry, "Error to get response.", Toast.LENGTH_LONG).show();
                }

            } else {
                status = "";
                Toast.makeText(contfrginquiry, "Error to get response.", Toast.LENGTH_LONG).show();
            }

            if (status.equalsIgnoreCase("True")) {

                try {
                    // The list is cleared before the "Select" entry is added at index 0. So server
                    // bank i ends up at spinner position i + 1, which is what the position-0
                    // checks elsewhere rely on.
                    Apputils.allbanklistgo.clear();
                    BankBeanGo bankBean = new BankBeanGo();
                    bankBean.setBank_name("Select");
                    bankBean.setBank_id("");
                    bankBean.setBank_code("");
                    bankBean.setIs_without_ifsc("1");

                    Apputils.allbanklistgo.add(bankBean);

                    // "Data" must be the text of a JSON array. If parsing stops partway, the list
                    // keeps "Select" and the banks read so far, and the adapter below is still
                    // built from them.
                    JSONArray jsonArray = new JSONArray(bankdata);

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject json_data = jsonArray.getJSONObject(i);
                        bankBean = new BankBeanGo();

                        String banks_id = json_data.getString("bank_id").trim();
                        String banks_name = json_data.getString("bank_name").trim();
                        String bank_code = json_data.getString("bank_code").trim();
                        String is_without_ifsc = json_data.getString("is_without_ifsc").trim();

                        bankBean.setBank_name(banks_name);
                        bankBean.setBank_id(banks_id);
                        bankBean.setBank_code(bank_code);
                        bankBean.setIs_without_ifsc(is_without_ifsc);
                        Apputils.allbanklistgo.add(bankBean);
                    }

                } catch (Exception e) {
                    Toast.makeText(contfrginquiry, e.getMessage(), Toast.LENGTH_LONG).show();
                }

                // The adapter is rebuilt even after a partial failure, so the spinner shows
                // whatever the list now holds, starting at "Select".
                BankAdapterGo adapter = new BankAdapterGo(contfrginquiry, R.layout.spinner, Apputils.allbanklistgo);
                spinbank.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                spinbank.setSelection(0);

            } else if (status.equalsIgnoreCase("False")) {
                Toast.makeText(contfrginquiry, "" + message, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(contfrginquiry, "Error to get response.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Backs the search dialog's list. banks is what is shown and allBanks is the source that every
     * search filters. Tapping a row finds that bank by name in Apputils.allbanklistgo, selects
     * that position in the spinner and closes the dialog.
     */
    public class BankAdapterlst extends BaseAdapter {
        List<BankBeanGo> banks;
        List<BankBeanGo> allBanks;
        private Filter fRecords;
        private LayoutInflater inflater;
        Context context;
        private ViewHolder holder;
        private Dialog bankDialog;

        public BankAdapterlst(Context context, List<BankBeanGo> banks, List<BankBeanGo> allBanks, Dialog d) {

            this.context = context;
            this.banks = banks;
            this.allBanks = allBanks;
            bankDialog = d;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        public int getCount() {
            return banks.size();
        }

        /**
         * Returns the position rather than the bean. getView reads beans straight from banks.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses recycled rows through the ViewHolder kept as the view's tag, so findViewById runs
         * only when a row is first inflated.
         */
        public View getView(int position, View convertView, android.view.ViewGroup parent) {

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.spinnertitle, parent, false);

                holder = new ViewHolder();

                holder.row00 = (TextView) convertView.findViewById(R.id.spinnerTargetttl);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final BankBeanGo bean = banks.get(position);
            final String bname = bean.getBank_name();

            holder.row00.setText(bname);

            // The listener is set again on every bind, so a recycled row always refers to the bean
            // it now shows.
            holder.row00.setOnClickListener(new OnClickListener() {

                public void onClick(View v) {

                    final String bname = bean.getBank_name();

                    // Names are matched ignoring case, and the loop goes on after a match. With
                    // duplicate names the last matching index is the one left selected, and
                    // dismiss runs once for each match.
                    for (int k = 0; k < Apputils.allbanklistgo.size(); k++) {
                        if (Apputils.allbanklistgo.get(k).getBank_name().equalsIgnoreCase(bname)) {
                            bankDialog.dismiss();
                            spinbank.setSelection(k);

                        }
                    }

                }
            });

            return convertView;
        }

        /**
         * Filter runs performFiltering on a background worker thread and publishResults on the
         * main thread. An empty or null constraint restores the full list. Otherwise bank names
         * are matched as case-insensitive substrings, so "ban" matches a bank named "XYZ BANK".
         */
        private class RecordFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                System.out.println("filter text====" + constraint);
                if (constraint == null || constraint.length() == 0) {
                    // No filter implemented we return all the list
                    System.out.println("---------No need for filter--------");
                    results.values = allBanks;
                    results.count = allBanks.size();
                } else {
                    // We perform filtering operation
                    List<BankBeanGo> filteredBanks = new ArrayList<BankBeanGo>();
                    for (BankBeanGo p : allBanks) {
                        if (p.getBank_name().toUpperCase().contains(constraint.toString().toUpperCase()))
                            filteredBanks.add(p);
                    }

                    // Finally we set the filtered values and size/count
                    results.values = filteredBanks;
                    results.count = filteredBanks.size();
                }

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // Both branches swap in the result list, including an empty one, so a search with
                // no matches shows an empty list.
                if (results.count == 0) {
                    System.out.println("if results.count == 0");
                    banks = (List<BankBeanGo>) results.values;
                    notifyDataSetChanged();
                } else {
                    System.out.println("else results.count == 0");
                    banks = (List<BankBeanGo>) results.values;
                    notifyDataSetChanged();
                }

            }
        }

        /**
         * Caches the row's TextView so that recycled rows skip the view lookup.
         */
        public class ViewHolder {
            public TextView row00;

        }

        /**
         * The filter is created lazily on first use, and that one instance serves every later
         * search.
         */
        public Filter getFilter() {
            if (fRecords == null) {
                fRecords = new RecordFilter();
            }

            return fRecords;
        }
    }

    /**
     * Shows the IFSC branch summary in the customdialog layout with a scrollable message. The
     * dialog is non-cancelable, so only its two buttons close it, and both simply dismiss it.
     */
    private void getInfoDialog(String info) {
        final Dialog dialog2 = new Dialog(contfrginquiry);
        dialog2.getWindow();

        // Window features must be requested before setContentView, so this call has to stay ahead
        // of it.
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.customdialog);
        dialog2.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView msgtitle = (TextView) dialog2.findViewById(R.id.textViewtitle1);
        msgtitle.setText("Info");
        TextView msg = (TextView) dialog2.findViewById(R.id.textViewmsg1);
        msg.setText(info);
        // ScrollingMovementMethod lets a long summary scroll inside the message view instead of
        // being cut off.
        msg.setMovementMethod(new ScrollingMovementMethod());
        dialog2.setCancelable(false);
        Button okbtn = (Button) dialog2.findViewById(R.id.BTN_OK1);
        okbtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        Button cancelbtn = (Button) dialog2.findViewById(R.id.BTN_CANCEL1);
        cancelbtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        dialog2.show();
    }

}
