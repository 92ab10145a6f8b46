/*
 * Runs a money-transfer screen for one gateway: checking whether it is active, validating a
 * customer's mobile number, and listing past transfers by date. Creating the view starts a gateway
 * check that saves a verification-charge text to preferences. Proceed validates the entered
 * number, saves a limit text, and swaps in one of three fragments from MainActivity depending on
 * the nested status and beneficiary data. The list dialog fetches transfers for a date range into
 * a shared list that TransAdapterAll shows; each row can request a status check or build and share
 * a PDF receipt. Each of the four network calls runs its GET on a worker thread and posts message
 * 2 to a Handler that updates the UI.
 */
package com.mobile.ibizwallet.recharge;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cete.dynamicpdf.Document;
import com.cete.dynamicpdf.Font;
import com.cete.dynamicpdf.Page;
import com.cete.dynamicpdf.PageOrientation;
import com.cete.dynamicpdf.PageSize;
import com.cete.dynamicpdf.TextAlign;
import com.cete.dynamicpdf.pageelements.Label;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A single transaction list instance is created in the constructor and reused. The dialog, the
 * response parser and every adapter built here all point at that same list, so a clear in one
 * place empties what the adapter shows.
 */
public class FragmentDMTValidateGo extends Fragment {
    private View view;
    /**
     * This is static, so every instance of this fragment shares the context of whichever container
     * inflated last. doRequest casts it to FragmentActivity to switch fragments, so the
     * container's context must be one.
     */
    private static Context contfrginquiry;
    private EditText dmtedtmobile;
    public Button dmtbtnproceed;
    public Button dmtbtntranslist;
    /**
     * This adapter is replaced by a new one each time the list dialog opens and each time a search
     * response is parsed.
     */
    private TransAdapterAll adaptertransall;
    public Button btn_contactList;
    /**
     * These are the start and end date fields of the list dialog. They stay null until
     * openDialogList runs, which is why the date listeners check for null.
     */
    private EditText edtStartDTdmr, edtEndDTdmr;
    /**
     * The start date (pYear, pMonth, pDay) and the end date (pYear1, pMonth1, pDay1) last chosen.
     * Months are zero-based as Calendar gives them, so they index arrMonth directly, while days
     * index arrDay after subtracting one.
     */
    private int pYear, pMonth, pDay, pYear1, pMonth1, pDay1;
    private ListView lazyListdmr;
    /**
     * This list is filled only by the doRequestTransAll handler. It is cleared when the dialog
     * opens and again before each response is parsed, so results never pile up across searches.
     */
    private List<DMTTransBeanNewAll> transbeanlistall;
    String TAG = "FragmentDMTValidateGo";

    public FragmentDMTValidateGo() {
        super();
        // The list is created here rather than in onCreateView, so the same object survives when
        // the view is rebuilt.
        transbeanlistall = new ArrayList<DMTTransBeanNewAll>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_dmtvalidate, container, false);
        contfrginquiry = container.getContext();
        Apputils.pagepos = 3;

        // Replaces the main thread's StrictMode policy with one that permits every operation, so
        // disk or network work on that thread is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        dmtedtmobile = (EditText) view.findViewById(R.id.dmtedtmobile);
        dmtbtnproceed = (Button) view.findViewById(R.id.dmtbtnproceed);
        dmtbtntranslist = (Button) view.findViewById(R.id.dmtbtntranslist);
        btn_contactList = (Button) view.findViewById(R.id.btn_phonebook);

        // The mobile field is cleared on every view creation, and onResume clears it again.
        dmtedtmobile.setText("");

        try {
            // The gateway check runs on every view creation. Its result only produces toasts and a
            // stored charge text; it does not enable or disable any button.
            checkRequestDMRStatus2();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(contfrginquiry, "Error in sending request.", Toast.LENGTH_LONG).show();
        }

        dmtbtnproceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check counts characters, not digits. Any ten characters pass, while an empty
                // field or nine digits shows the toast and stops here.
                String cntt = dmtedtmobile.getText().toString();
                if (cntt.length() != 10) {
                    Toast.makeText(contfrginquiry, "Invalid Mobile Number", Toast.LENGTH_SHORT).show();
                    return;
                }
                // commit writes the preference synchronously, so "valimob" is stored before the
                // validation request is sent.
                SharedPreferences.Editor edi = PreferenceManager.getDefaultSharedPreferences(contfrginquiry).edit();
                edi.putString("valimob", cntt);
                edi.commit();
                try {
                    // Sends the signed-in account number together with the number entered. The
                    // handler in doRequest decides which fragment replaces this one.
                    doRequest(Apputils.RECHARGE_REQUEST_MOBILENO, cntt);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(contfrginquiry, "Error in sending request.", Toast.LENGTH_LONG).show();
                }
            }
        });

        btn_contactList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        dmtbtntranslist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the date-range dialog; nothing is fetched until its submit button is
                // pressed.
                openDialogList();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Clears the field each time the fragment resumes, so going back to this screen shows
            // an empty number. The try catches a failure if the view has not been inflated yet.
            dmtedtmobile.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a full-screen dialog with start and end date fields, a submit button and a list. The
     * list is backed by transbeanlistall, and doRequestTransAll fills it when submit is pressed.
     */
    private void openDialogList() {
        Dialog dialog1 = new Dialog(contfrginquiry);
        dialog1.getWindow();
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.dmrtrans_listforvalidatescreen);
        dialog1.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        dialog1.setCancelable(true);

        edtStartDTdmr = (EditText) dialog1.findViewById(R.id.edtStartDTdmr);
        edtEndDTdmr = (EditText) dialog1.findViewById(R.id.edtEndDTdmr);
        Button btnrepsearch10 = (Button) dialog1.findViewById(R.id.btnSubmitdmr);
        lazyListdmr = (ListView) dialog1.findViewById(R.id.lazyListdmr);

        // Both dates start at today each time the dialog opens. Any earlier choice is overwritten
        // here.
        Calendar c = Calendar.getInstance();
        pYear = c.get(Calendar.YEAR);
        pMonth = c.get(Calendar.MONTH);
        pDay = c.get(Calendar.DAY_OF_MONTH);
        pYear1 = c.get(Calendar.YEAR);
        pMonth1 = c.get(Calendar.MONTH);
        pDay1 = c.get(Calendar.DAY_OF_MONTH);

        // Builds a yyyy-MM-dd string from the lookup arrays. For example, pMonth 2 becomes "03"
        // through arrMonth[2], and pDay 5 becomes "05" through arrDay[4].
        edtStartDTdmr.setText(new StringBuilder().append(pYear).append("-").append(arrMonth[pMonth]).append("-").append(arrDay[pDay - 1]));
        edtEndDTdmr.setText(new StringBuilder().append(pYear1).append("-").append(arrMonth[pMonth1]).append("-").append(arrDay[pDay1 - 1]));

        edtStartDTdmr.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The picker opens on the date last chosen. datePickerListener1 writes the new
                // choice back into the fields and into the text.
                new DatePickerDialog(contfrginquiry, datePickerListener1, pYear, pMonth, pDay).show();
            }
        });
        edtEndDTdmr.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new DatePickerDialog(contfrginquiry, datePickerListener2, pYear1, pMonth1, pDay1).show();
            }
        });

        // Empties the shared list and attaches a fresh adapter, so rows from an earlier search are
        // gone before the new one starts.
        transbeanlistall.clear();
        adaptertransall = new TransAdapterAll(contfrginquiry, transbeanlistall);
        lazyListdmr.setAdapter(adaptertransall);
        adaptertransall.notifyDataSetChanged();

        btnrepsearch10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The trimmed texts are sent exactly as the fields show them, in the yyyy-MM-dd
                // form the listeners write.
                String sdt = edtStartDTdmr.getText().toString().trim();
                String edt = edtEndDTdmr.getText().toString().trim();

                String geturl = "https://paymint.example/ReCharge/AndroidApi.asmx/DMRTransactionListByDateIdandGateWay?MobileNo=<mobile_number>&PinNo=<pinno>&StartDate=<dt1>&EndDate=<dt2>&DMRGateway=All&ApiAuthKey=<ApiAuthKey>";
                // String.replace substitutes each placeholder literally. The PIN and both dates
                // are URL-encoded; the account number and the key from Apputils.getiIMEI are
                // inserted as they are.
                String url = geturl.replace("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO).replace("<pinno>", URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN)).replace("<dt1>", URLEncoder.encode(sdt)).replace("<dt2>", URLEncoder.encode(edt)).replace("<ApiAuthKey>",Apputils.getiIMEI(getActivity()));

                try {
                    doRequestTransAll(url);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(contfrginquiry, "Error in sending request.", Toast.LENGTH_LONG).show();
                }
            }
        });
        dialog1.show();
    }

    /**
     * Strips every character that is not a decimal digit; for example "a1-b2 c3" becomes "123".
     */
    public String SplRemoverInt(String result){
        result = result.replaceAll("[^\\d]", "");
        return result;
    }

    /**
     * Shows a progress dialog and runs the GET on a worker thread. On the main thread it then
     * rebuilds transbeanlistall from the response and attaches a new adapter. A response with no
     * rows shows "Data Not Available.".
     */
    private void doRequestTransAll(final String urll) throws Exception {
        final ProgressDialog progDialog = new ProgressDialog(contfrginquiry);
        progDialog.setMessage("Please Wait...");
        progDialog.show();

        // The Handler is a field of this Thread subclass, so it is created while the thread object
        // is built on the calling main thread. It binds to that thread's Looper, which lets
        // handleMessage touch views and dialogs.
        Thread t = new Thread() {
            String res = "";
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 2:
                            progDialog.dismiss();
                            String strresponce;
                            // The response is one JSON object; wrapping it in brackets lets it be
                            // read as a one-element array. An empty response becomes "[]", which
                            // parses to no rows and leads to the "Data Not Available." toast.
                            res = "[" + res + "]";
                            transbeanlistall.clear();
                            if (res != null && res.length() > 0) {
                                try {
                                    DMTTransBeanNewAll dmtbean;
                                    JSONArray jsonArray = new JSONArray(res);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonStationObject = jsonArray.getJSONObject(i);

                                        // "Data" is read as text and parsed a second time as an
                                        // array of transaction objects. A missing key throws and
                                        // empties the list through the outer catch.
                                        strresponce = jsonStationObject.getString("Data").trim();

                                        JSONArray jsonArrayd = new JSONArray(strresponce);
                                        for (int j = 0; j < jsonArrayd.length(); j++) {
                                            JSONObject jsonStationdetails = jsonArrayd.getJSONObject(j);

                                            dmtbean = new DMTTransBeanNewAll();
                                            // Each field is read in its own try, so a missing key
                                            // only defaults that one field. Id and Amount fall
                                            // back to "0"; every other field falls back to "NA".
                                            // This keeps the getters non-null for the adapter and
                                            // the PDF code.
                                            try {
                                                String id = jsonStationdetails.getString("Id").trim();
                                                System.out.println("Id==" + id);
                                                dmtbean.setId(id);
                                            } catch (Exception e) {
                                                System.out.println("error to get id-------------");
                                                dmtbean.setId("0");
                                            }
                                            try{ dmtbean.setMobileNo(jsonStationdetails.getString("MobileNo").trim());}catch (Exception e){dmtbean.setMobileNo("NA"); }

                                            try{ dmtbean.setRecipientId(jsonStationdetails.getString("RecipientId").trim());}catch (Exception e){dmtbean.setRecipientId("NA");}
                                            try{ dmtbean.setRecipient_mobile(jsonStationdetails.getString("recipient_mobile").trim());}catch (Exception e){dmtbean.setRecipient_mobile("NA");}
                                            try{ dmtbean.setRecipient_name(jsonStationdetails.getString("recipient_name").trim());}catch (Exception e){dmtbean.setRecipient_name("NA");}

                                            try{ dmtbean.setAccountno(jsonStationdetails.getString("accountno").trim());}catch (Exception e){dmtbean.setAccountno("NA");}
                                            try{ dmtbean.setBankName(jsonStationdetails.getString("bankName").trim());}catch (Exception e){dmtbean.setBankName("NA");}
                                            try{ dmtbean.setIfsc(jsonStationdetails.getString("ifsc").trim());}catch (Exception e){dmtbean.setIfsc("NA");}
                                            try {
                                                String amt = jsonStationdetails.getString("Amount").trim();
                                                System.out.println("Amount==" + amt);
                                                dmtbean.setAmount(amt);
                                            } catch (Exception e) {
                                                System.out.println("error to get amount----------");
                                                dmtbean.setAmount("0");
                                            }
                                            try{ dmtbean.setServiceName(jsonStationdetails.getString("ServiceName").trim());}catch (Exception e){dmtbean.setServiceName("NA");}
                                            try{ dmtbean.setMDSName(jsonStationdetails.getString("MDSName").trim());}catch (Exception e){dmtbean.setMDSName("NA");}
                                            try{ dmtbean.setDistName(jsonStationdetails.getString("DistName").trim());}catch (Exception e){dmtbean.setDistName("NA");}
                                            try{ dmtbean.setCreateByUserName(jsonStationdetails.getString("CreateByUserName").trim());}catch (Exception e){dmtbean.setCreateByUserName("NA");}
                                            try{ dmtbean.setCreatedDate(jsonStationdetails.getString("CreatedDate").trim());}catch (Exception e){dmtbean.setCreatedDate("NA");}
                                            try{ dmtbean.setRechargeId(jsonStationdetails.getString("RechargeId").trim());}catch (Exception e){dmtbean.setRechargeId("NA");}
                                            try{ dmtbean.setTransactionId(jsonStationdetails.getString("TransactionId").trim());}catch (Exception e){dmtbean.setTransactionId("NA");}
                                            try{ dmtbean.setBankRefrenceNo(jsonStationdetails.getString("BankRefrenceNo").trim());}catch (Exception e){dmtbean.setBankRefrenceNo("NA");}
                                            try{ dmtbean.setTransactionStatus(jsonStationdetails.getString("TransactionStatus").trim());}catch (Exception e){dmtbean.setTransactionStatus("NA");}

                                            try{ dmtbean.setRecipient_id_type(jsonStationdetails.getString("recipient_id_type").trim());}catch (Exception e){dmtbean.setRecipient_id_type("NA");}

                                            transbeanlistall.add(dmtbean);
                                        }
                                    }
                                } catch (Exception ex) {
                                    // A failure anywhere in the parse drops the rows already
                                    // added, so partial results are never shown.
                                    transbeanlistall.clear();
                                }
                            }

                            if (transbeanlistall.size() <= 0) {
                                Toast.makeText(contfrginquiry, "Data Not Available.", Toast.LENGTH_LONG).show();
                            }

                            // A new adapter over the same list is attached, so the rows appear
                            // even though the list object itself did not change.
                            adaptertransall = new TransAdapterAll(contfrginquiry, transbeanlistall);
                            lazyListdmr.setAdapter(adaptertransall);
                            adaptertransall.notifyDataSetChanged();
                            break;
                        default:
                            break;
                    }
                }
            };

            public void run() {
                try {
                    // A failed request leaves res empty. The handler still runs and shows the
                    // empty-data toast.
                    res = CustomHttpClient.executeHttpGet(urll);
                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }
                System.out.println("res==" + res);
                Message msg = Message.obtain();
                // 2 is the only message code the handler acts on; any other value is ignored.
                msg.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msg.setData(b);
                grpmessageHandler2.sendMessage(msg);
            }
        };
        t.start();
    }

    /**
     * Draws a one-page A4 receipt for tckList. The recipient, bank, status and date come from the
     * first entry, the amount is ttlamnt, and transaction IDs and bank references for up to twelve
     * entries are listed. The file is written to filePath and then offered through a share
     * chooser. Any failure is logged, not thrown.
     */
    private void generatePDFFile20dmr(String filePath, List<DMTTransBeanNewAll> tckList,  int ttlamnt) {
        try {
            Document document = new Document();
            document.setCreator("Paymint");
            document.setAuthor("Paymint");
            document.setTitle("pdf");

            // Each label is 580 wide and starts at x 0. Fixed y offsets place the header at 0, the
            // title at 60, the rule at 70, and then the fields at 90 to 240 in steps of 30.
            Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30f);
            com.cete.dynamicpdf.Color fncolr = com.cete.dynamicpdf.Color.a("blue");

            int amount = ttlamnt;
            Label ink10 = new Label("Paymint", 0, 0, 580f, 25f, Font.getHelveticaBold(), 30, TextAlign.CENTER, fncolr);
            page.getElements().add(ink10);
            Label inka10 = new Label("Transaction Receipt", 0, 60, 580f, 25f, Font.getHelveticaBold(), 16, TextAlign.CENTER);
            page.getElements().add(inka10);
            Label inka201 = new Label("--------------------------------", 0, 70, 580f, 25f, Font.getHelveticaBold(), 16, TextAlign.CENTER);
            page.getElements().add(inka201);

            // Removes backslashes, slashes, the word "Date", parentheses and spaces. For example
            // "/Date(123456789012)/" becomes "123456789012".
            String createddt = tckList.get(0).getCreatedDate().replace("\\", "").replace("/", "").replace("Date","").replace("(","").replace(")","").replace(" ","").trim();
            String timestampString = createddt;
            String dateTime = timestampString;
            // Only strings longer than eight characters are read as epoch milliseconds and
            // formatted in the device's default time zone. Shorter strings, or ones that fail to
            // parse, are printed as they are after stripping.
            if(timestampString.length() > 8) {
                try {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                    long timeStamp = Long.parseLong(timestampString);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(timeStamp);
                    Date currentTimeZone = calendar.getTime();
                     dateTime = dateFormat.format(currentTimeZone);
                } catch (Exception e) {
                    Log.e(TAG, " Exception 2 "+e);
                }
            }

            String ddt1 = "Date : "+dateTime;
            Label ink20 = new Label(ddt1, 0, 90, 580f, 25f, Font.getHelvetica(), 14, TextAlign.LEFT);
            page.getElements().add(ink20);

            // Only the first entry's recipient and bank details are printed. The print listener
            // builds a one-entry list, and its match check is meant to keep multi-entry lists
            // consistent.
            String nmlna1 = "Name/Mobile : " + tckList.get(0).getRecipient_name().toUpperCase() + " / " + tckList.get(0).getRecipient_mobile();
            Label ink30 = new Label(nmlna1, 0, 120, 580f, 25f, Font.getHelvetica(), 14, TextAlign.LEFT);
            page.getElements().add(ink30);
            String nmlna2 = "Bank : " + tckList.get(0).getBankName().toUpperCase() + " (" + tckList.get(0).getIfsc().toUpperCase() + ")";
            Label ink50 = new Label(nmlna2, 0, 150, 580f, 25f, Font.getHelvetica(), 14, TextAlign.LEFT);
            page.getElements().add(ink50);
            String nmlna3 = "Bank Acc : " + tckList.get(0).getAccountno();
            Label ink52 = new Label(nmlna3, 0, 180, 580f, 25f, Font.getHelvetica(), 14, TextAlign.LEFT);
            page.getElements().add(ink52);
            String nmlna4 = "Amount : " + amount;
            Label ink53 = new Label(nmlna4, 0, 210, 580f, 25f, Font.getHelvetica(), 14, TextAlign.LEFT);
            page.getElements().add(ink53);
            // Maps status codes to text: 7 Success, 6 Fail, 5 awaited, 3 refund pending, 4
            // refunded, an empty string "Request Rejected", and anything else Unknown. This map is
            // wider than the adapter's, which only knows 7, 6 and 5.
            String stt11 = tckList.get(0).getTransactionStatus().trim();
            String stt22 = "Status : ";
            if (stt11.equalsIgnoreCase("7")) { stt22 = stt22 + "Success"; } else if (stt11.equalsIgnoreCase("6")) { stt22 = stt22 + "Fail"; } else if (stt11.equalsIgnoreCase("5")) { stt22 = stt22 + "Response Awaited/Initiated"; } else if (stt11.equalsIgnoreCase("3")) { stt22 = stt22 + "Refund Pending"; } else if (stt11.equalsIgnoreCase("4")) { stt22 = stt22 + "Refunded"; } else if (stt11.equalsIgnoreCase("")) { stt22 = stt22 + "Request Rejected"; } else { stt22 = stt22 + "Unknown"; }
            Label ink55 = new Label(stt22, 0, 240, 580f, 25f, Font.getHelvetica(), 14, TextAlign.LEFT);
            page.getElements().add(ink55);

            // Transaction ids, three per line; the line is drawn once it is complete or the list ends
            String nmlna22 = "Txn. Id : ";
            // The last index decides which label is final. A line is drawn when it holds three IDs
            // or when the list ends, whichever comes first.
            int siz2 = tckList.size() - 1;

            // This is the y of the current ID line. It starts at 270, and every fourth entry moves
            // it down 25.
            int poin1 = 270;
            // These lines start with ten spaces, so continuation lines sit roughly under the first
            // ID rather than under the "Txn. Id : " prefix.
            String nmlna23 = "          ";
            String nmlna24 = "          ";
            String nmlna25 = "          ";
            // Only indexes 0 to 11 have a branch, so a thirteenth entry or later is not drawn.
            for (int i = 0; i < tckList.size(); i++) {
                if (i == 0) {
                    poin1 = 270;
                    nmlna22 = nmlna22 + tckList.get(0).getTransactionId().trim();
                    // With one entry, siz2 is 0 and the single ID is drawn right away at y 270.
                    if (siz2 == 0){ Label inka12 = new Label(nmlna22, 0, poin1, 580f, 25f, Font.getHelveticaBold(), 14, TextAlign.LEFT, fncolr); page.getElements().add(inka12); }
                }else if (i == 1) {
                    poin1 = 270;
                    nmlna22 = nmlna22 +" , "+ tckList.get(1).getTransactionId().trim();
                    if (siz2 == 1){ Label inka12 = new Label(nmlna22, 0, poin1, 580f, 25f, Font.getHelveticaBold(), 14, TextAlign.LEFT, fncolr); page.getElements().add(inka12); }
                }else if (i == 2) {
                    poin1 = 270;
                    nmlna22 = nmlna22 +" , "+ tckList.get(2).getTransactionId().trim();
                    // Index 2 closes the first line. If more entries follow, a trailing " ," is
                    // added and the line is drawn. With four entries, y 270 holds "Txn. Id : a , b
                    // , c ," and y 295 holds the fourth.
                    if (siz2 == 2){ Label inka12 = new Label(nmlna22, 0, poin1, 580f, 25f, Font.getHelveticaBold(), 14, TextAlign.LEFT, fncolr); page.getElements().add(inka12); }else{ nmlna22 = nmlna22 +" ,"; Label inka12 = new Label(nmlna22, 0, poin1, 580f, 25f, Font.getHelveticaBold(), 14, TextAlign.LEFT, fncolr); page.getElements().add(inka12); }
                }else if (i == 3) {
                    // A new line starts 25 below the previous one, and the later entries on it
                    // reuse this y.
                    poin1 = poin1+25;
                    nmlna23 = nmlna23+tckList.get(3).getTransactionId().trim();
                    if (siz2 == 3){ Label inka12 = new Label(nmlna23, 0, poin1, 580f, 25f, Font.getHelveticaBold(), 14, TextAlign.LEFT, fncolr); page.getElements().add(inka12); }
                }else if (i == 4) {
                    nmlna23 = nmlna23 +" , "+ tckList.get(4).getTransactionId().trim();
                    if (siz2 == 4){ Label inka12 = new Label(nmlna23, 0, poin1, 580f, 25f, Font.getHelveticaBold(), 14, TextAlign.LEFT, fncolr); page.getElements().add(inka12); }
                }else if (i == 5) {
                    nmlna23 = nmlna23 +" , "+ tckList.get(5).getTransactionId().trim();
                    if (siz2 == 5){ Label inka12 = new Label(nmlna23, 0, poin1, 580f, 25f, Font.getHelveticaBold(), 14, TextAlign.LEFT, fncolr); page.getElements().add(inka12); }else{ nmlna23 = nmlna23 +" ,"; Label inka12 = new Label(nmlna23, 0, poin1, 580f, 25f, Font.getHelveticaBold(), 14, TextAlign.LEFT, fncolr); page.getElements().add(inka12); }
                }else if (i == 6) {
                    poin1 = poin1+25;
                    nmlna24 = nmlna24+tckList.get(6).getTransactionId().trim();
                    if (siz2 == 6){ Label inka12 = new Label(nmlna24, 0, poin1, 580f, 25f, Font.getHelveticaBold(), 14, TextAlign.LEFT, fncolr); page.getElements().add(inka12); }
                }else if (i == 7) {
                    nmlna24 = nmlna24 +" , "+ tckList.get(7).getTransactionId().trim();
                    if (siz2 == 7){ Label inka12 = new Label(nmlna24, 0, poin1, 580f, 25f, Font.getHelveticaBold(), 14, TextAlign.LEFT, fncolr); page.getElements().add(inka12); }
                }else if (i == 8) {
                    nmlna24 = nmlna24 +" , "+ tckList.get(8).getTransactionId().trim();
                    if (siz2 == 8){ Label inka12 = new Label(nmlna24, 0, poin1, 580f, 25f, Font.getHelveticaBold(), 14, TextAlign.LEFT, fncolr); page.getElements().add(inka12); }else{ nmlna24 = nmlna24 +" ,"; Label inka12 = new Label(nmlna24, 0, poin1, 580f, 25f, Font.getHelveticaBold(), 14, TextAlign.LEFT, fncolr); page.getElements().add(inka12); }
                }else if (i == 9) {
                    poin1 = poin1+25;
                    nmlna25 = nmlna25+tckList.get(9).getTransactionId().trim();
                    if (siz2 == 9){ Label inka12 = new Label(nmlna25, 0, poin1, 580f, 25f, Font.getHelveticaBold(), 14, TextAlign.LEFT, fncolr); page.getElements().add(inka12); }
                }else if (i == 10) {
                    nmlna25 = nmlna25 +" , "+ tckList.get(10).getTransactionId().trim();
                    if (siz2 == 10){ Label inka12 = new Label(nmlna25, 0, poin1, 580f, 25f, Font.getHelveticaBold(), 14, TextAlign.LEFT, fncolr); page.getElements().add(inka12); }
                }else if (i == 11) {
                    nmlna25 = nmlna25 +" , "+ tckList.get(11).getTransactionId().trim();
                    // Index 11 is the last one handled, so its line is drawn without a trailing
                    // comma whether or not more entries exist.
                    if (siz2 == 11){ Label inka12 = new Label(nmlna25, 0, poin1, 580f, 25f, Font.getHelveticaBold(), 14, TextAlign.LEFT, fncolr); page.getElements().add(inka12); }else{ Label inka12 = new Label(nmlna25, 0, poin1, 580f, 25f, Font.getHelveticaBold(), 14, TextAlign.LEFT, fncolr); page.getElements().add(inka12); }
                }
            }

            // Bank reference numbers, two per line
            String nmlna222 = "Bank Ref Id : ";
            // Bank references start below the last ID line, which depends on how many IDs were
            // drawn.
            int poin2 = poin1;
            String nmlna27 = "              ";
            String nmlna28 = "              ";
            String nmlna29 = "              ";
            String nmlna210 = "              ";
            String nmlna211 = "              ";

            for (int i = 0; i < tckList.size(); i++) {
                if (i == 0) {
                    // The first reference line sits 30 below the last ID line. With one entry that
                    // is 270 + 30 = 300.
                    poin2 = poin2+30;
                    nmlna222 = nmlna222 + tckList.get(0).getBankRefrenceNo().trim();
                    if (siz2 == 0){ Label inka12 = new Label(nmlna222, 0, poin2, 580f, 25f, Font.getHelveticaBold(), 14, TextAlign.LEFT, fncolr); page.getElements().add(inka12); }
                }else if (i == 1) {
                    nmlna222 = nmlna222 +" , "+ tckList.get(1).getBankRefrenceNo().trim();
                    // References go two per line, so index 1 closes the first line, adding " ,"
                    // when more follow. Each later pair starts 25 lower.
                    if (siz2 == 1){ Label inka12 = new Label(nmlna222, 0, poin2, 580f, 25f, Font.getHelveticaBold(), 14, TextAlign.LEFT, fncolr); page.getElements().add(inka12); }else{ nmlna222 = nmlna222 +" ,"; Label inka12 = new Label(nmlna222, 0, poin2, 580f, 25f, Font.getHelveticaBold(), 14, TextAlign.LEFT, fncolr); page.getElements().add(inka12); }
                }else if (i == 2) {
                    poin2 = poin2+25;
                    nmlna27 = nmlna27+tckList.get(2).getBankRefrenceNo().trim();
                    if (siz2 == 2){ Label inka12 = new Label(nmlna27, 0, poin2, 580f, 25f, Font.getHelveticaBold(), 14, TextAlign.LEFT, fncolr); page.getElements().add(inka12); }
                }else if (i == 3) {
                    nmlna27 = nmlna27 +" , "+ tckList.get(3).getBankRefrenceNo().trim();
                    if (siz2 == 3){ Label inka12 = new Label(nmlna27, 0, poin2, 580f, 25f, Font.getHelveticaBold(), 14, TextAlign.LEFT, fncolr); page.getElements().add(inka12); }else{ nmlna27 = nmlna27 +" ,"; Label inka12 = new Label(nmlna27, 0, poin2, 580f, 25f, Font.getHelveticaBold(), 14, TextAlign.LEFT, fncolr); page.getElements().add(inka12); }
                }else if (i == 4) {
                    poin2 = poin2+25;
                    nmlna28 = nmlna28+tckList.get(4).getBankRefrenceNo().trim();
                    if (siz2 == 4){ Label inka12 = new Label(nmlna28, 0, poin2, 580f, 25f, Font.getHelveticaBold(), 14, TextAlign.LEFT, fncolr); page.getElements().add(inka12); }
                }else if (i == 5) {
                    nmlna28 = nmlna28 +" , "+ tckList.get(5).getBankRefrenceNo().trim();
                    if (siz2 == 5){ Label inka12 = new Label(nmlna28, 0, poin2, 580f, 25f, Font.getHelveticaBold(), 14, TextAlign.LEFT, fncolr); page.getElements().add(inka12); }else{ nmlna28 = nmlna28 +" ,"; Label inka12 = new Label(nmlna28, 0, poin2, 580f, 25f, Font.getHelveticaBold(), 14, TextAlign.LEFT, fncolr); page.getElements().add(inka12); }
                }else if (i == 6) {
                    poin2 = poin2+25;
                    nmlna29 = nmlna29+tckList.get(6).getBankRefrenceNo().trim();
                    if (siz2 == 6){ Label inka12 = new Label(nmlna29, 0, poin2, 580f, 25f, Font.getHelveticaBold(), 14, TextAlign.LEFT, fncolr); page.getElements().add(inka12); }
                }else if (i == 7) {
                    nmlna29 = nmlna29 +" , "+ tckList.get(7).getBankRefrenceNo().trim();
                    if (siz2 == 7){ Label inka12 = new Label(nmlna29, 0, poin2, 580f, 25f, Font.getHelveticaBold(), 14, TextAlign.LEFT, fncolr); page.getElements().add(inka12); }else{ nmlna29 = nmlna29 +" ,"; Label inka12 = new Label(nmlna29, 0, poin2, 580f, 25f, Font.getHelveticaBold(), 14, TextAlign.LEFT, fncolr); page.getElements().add(inka12); }
                }else if (i == 8) {
                    poin2 = poin2+25;
                    nmlna210 = nmlna210+tckList.get(8).getBankRefrenceNo().trim();
                    if (siz2 == 8){ Label inka12 = new Label(nmlna210, 0, poin2, 580f, 25f, Font.getHelveticaBold(), 14, TextAlign.LEFT, fncolr); page.getElements().add(inka12); }
                }else if (i == 9) {
                    nmlna210 = nmlna210 +" , "+ tckList.get(9).getBankRefrenceNo().trim();
                    if (siz2 == 9){ Label inka12 = new Label(nmlna210, 0, poin2, 580f, 25f, Font.getHelveticaBold(), 14, TextAlign.LEFT, fncolr); page.getElements().add(inka12); }else{ nmlna210 = nmlna210 +" ,"; Label inka12 = new Label(nmlna210, 0, poin2, 580f, 25f, Font.getHelveticaBold(), 14, TextAlign.LEFT, fncolr); page.getElements().add(inka12); }
                }else if (i == 10) {
                    poin2 = poin2+25;
                    nmlna211 = nmlna211+tckList.get(10).getBankRefrenceNo().trim();
                    if (siz2 == 10){ Label inka12 = new Label(nmlna211, 0, poin2, 580f, 25f, Font.getHelveticaBold(), 14, TextAlign.LEFT, fncolr); page.getElements().add(inka12); }
                }else if (i == 11) {
                    nmlna211 = nmlna211 +" , "+ tckList.get(11).getBankRefrenceNo().trim();
                    if (siz2 == 11){ Label inka12 = new Label(nmlna211, 0, poin2, 580f, 25f, Font.getHelveticaBold(), 14, TextAlign.LEFT, fncolr); page.getElements().add(inka12); }else{ Label inka12 = new Label(nmlna211, 0, poin2, 580f, 25f, Font.getHelveticaBold(), 14, TextAlign.LEFT, fncolr); page.getElements().add(inka12); }
                }
            }


            // The retailer section follows the last reference line at +40, +50, +70 and then +100.
            // With one entry these are 340, 350, 370 and 400.
            Label inka13 = new Label("Retailer Info", 0, poin2+40, 580f, 25f, Font.getHelveticaBold(), 16, TextAlign.CENTER);
            page.getElements().add(inka13);

            Label inka201r = new Label("--------------------------------", 0, poin2+50, 580f, 25f, Font.getHelveticaBold(), 16, TextAlign.CENTER);
            page.getElements().add(inka201r);

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // The retailer name comes from the "un_name" preference; it is empty when the key is
            // absent.
            String valuNm = sharedPreferences.getString("un_name","");
            String valkuNa1 = "Name : "+valuNm;
            Label inka17 = new Label(valkuNa1, 0, poin2+70, 580f, 25f, Font.getHelvetica(), 14, TextAlign.LEFT);
            page.getElements().add(inka17);

            poin2 = poin2+100;
            String valkuNa2 = "Mobile No : "+Apputils.RECHARGE_REQUEST_MOBILENO;
            Label inka172 = new Label(valkuNa2, 0, poin2, 580f, 25f, Font.getHelvetica(), 14, TextAlign.LEFT);
            page.getElements().add(inka172);
            document.getPages().add(page);
            // draw writes the finished document to filePath; the directories must already exist.
            document.draw(filePath);
            File file = new File(filePath);
            // The share chooser opens only when the file is really on disk after drawing.
            if (file.exists()) {
                try {
                    File filelocation = new File(file.toString());
                    // The authority must match a FileProvider declared in the app's manifest.
                    // Otherwise getUriForFile throws and the share is skipped after a log line.
                    Uri path = FileProvider.getUriForFile(getActivity(), "com.mobile.ibizwallet.rechargenew.provider", filelocation);

                    Intent intent = new Intent(Intent.ACTION_SEND);
                    // NEW_TASK lets the chooser start as a new task; the read-URI grant lets the
                    // receiving app open the content URI.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(Intent.EXTRA_STREAM, path);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setType("application/pdf");
                    getActivity().startActivity(Intent.createChooser(intent, "Share Receipt via"));
                } catch (Exception e) {
                    Log.e(TAG, " Exception 3 "+e);

                }
            }
        } catch (Exception e) {
            Log.e(TAG, " Exception 4 "+e);
            e.printStackTrace();

        }
    }

    /**
     * Adapter that renders each transaction as one multi-line text block with status-check and
     * print icons. It keeps a reference to the list it is given, so getCount follows any changes
     * to that list.
     */
    public class TransAdapterAll extends BaseAdapter {
        private Context context;
        private List<DMTTransBeanNewAll> translst11;
        private LayoutInflater inflater=null;

        public TransAdapterAll(Context context,  List<DMTTransBeanNewAll> translst11)
        {
            this.context = context;
            this.translst11 = translst11;

            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }
        @Override
        public int getCount() {
            return translst11.size();
        }
        @Override
        public Object getItem(int position) {
            // getItem returns the position itself, not the transaction. Code that needs the row's
            // data reads translst11 directly, as getView does.
            return position;
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        /**
         * Caches the row's views on the row through setTag, so recycled rows skip findViewById.
         */
        public class ViewHolder{
            public TextView row00;
            public ImageView imagechkst, imageprintrec, imagerefund, imagecomplaint;
        }
        /**
         * One holder field is shared by all rows and reassigned on each getView call. The click
         * listeners below capture bb, not holder, so each one still acts on its own row's
         * transaction.
         */
        private ViewHolder holder;
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view_item;
            // A null convertView means a new row is inflated and tagged; otherwise the recycled
            // row's holder is read back from its tag.
            if(convertView==null)
            {
                view_item = inflater.inflate(R.layout.transrowdmt, parent,false);
                holder = new ViewHolder();
                holder.row00 = (TextView)view_item.findViewById(R.id.transTarget1);
                holder.imagechkst = (ImageView) view_item.findViewById(R.id.imagechkst);
                holder.imagerefund = (ImageView) view_item.findViewById(R.id.imagerefund);
                holder.imagecomplaint = (ImageView) view_item.findViewById(R.id.imagecomplaint);
                holder.imageprintrec = (ImageView) view_item.findViewById(R.id.imageprintrec);
                view_item.setTag(holder);
            }
            else
            {
                view_item=convertView;
                holder = (ViewHolder) view_item.getTag();
            }

            final DMTTransBeanNewAll bb = translst11.get(position);

            // toUpperCase needs non-null values. The parser sets "NA" or "0" for every missing
            // key, so beans built by doRequestTransAll always qualify.
            String recipient_namenw = bb.getRecipient_name().toUpperCase();
            String mobileNo = bb.getMobileNo();
            String recipient_mobilenw = bb.getRecipient_mobile();
            String bankNamenw = bb.getBankName().toUpperCase();
            String createdDatenw = bb.getCreatedDate();
            String ifscnw = bb.getIfsc().toUpperCase();
            String accountnonw = bb.getAccountno();
            String serviceNamenw = bb.getServiceName().toUpperCase();
            String Amountnw = bb.getAmount();
            String RechargeIdnw = bb.getRechargeId();
            String TransactionIdnw = bb.getTransactionId();
            String BankRefrenceNonw = bb.getBankRefrenceNo();
            String TransactionStatusnw = bb.getTransactionStatus();

            // Here only 7, 6 and 5 map to text; every other code shows as Unknown.
            String statusDescnw = TransactionStatusnw;
            if (statusDescnw.equalsIgnoreCase("7")) {
                statusDescnw = "Success";
            } else if (statusDescnw.equalsIgnoreCase("6")) {
                statusDescnw = "Fail";
            } else if (statusDescnw.equalsIgnoreCase("5")) {
                statusDescnw = "Pending";
            } else {
                statusDescnw = "Unknown";
            }
            String recptidtype1 = bb.getRecipient_id_type().trim();

            // Complaint and refund icons are always hidden. The status-check icon shows for every
            // row that is not Success.
            holder.imagecomplaint.setVisibility(View.GONE);
            holder.imagerefund.setVisibility(View.GONE);
            if (statusDescnw.equalsIgnoreCase("Success")){
                holder.imagechkst.setVisibility(View.GONE);
            }else{
                holder.imagechkst.setVisibility(View.VISIBLE);
            }

            // Takes the text between the last "(" and the last ")" when both are present in that
            // order. For example "/Date(123456789012)/" gives "123456789012"; otherwise the whole
            // string is kept.
            String dateTime = createdDatenw.lastIndexOf(")") > createdDatenw.lastIndexOf("(") ? createdDatenw.substring(createdDatenw.lastIndexOf("(") + 1, createdDatenw.lastIndexOf(")")).trim() : createdDatenw;
            // As in the PDF, only values longer than eight characters are read as epoch
            // milliseconds. A parse failure leaves the extracted text unchanged.
            if(dateTime.length() > 8){
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");
                long timeStamp = Long.parseLong(dateTime);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(timeStamp);
                Date currentTimeZone = calendar.getTime();
                dateTime = dateFormat.format(currentTimeZone);
            } catch (Exception e) {
            }
            }

            String rechargefrom = dateTime+"\nFrom: "+recptidtype1+"\nStatus: "+statusDescnw+"\nSender Mobile: "+mobileNo+"\nAmount: "+Amountnw+"\nName: "+recipient_namenw+"\nRecipient Mobile: "+recipient_mobilenw+"\nBank: "+bankNamenw+" ("+ifscnw+")\nAcc: "+accountnonw+" ("+serviceNamenw+")\nRechargeId: "+RechargeIdnw+"\nTransactionId: "+TransactionIdnw+"\nBankRefrenceNo: "+BankRefrenceNonw;
            holder.row00.setText(rechargefrom);

            // Builds a one-entry list from this row and passes it to generatePDFFile20dmr along
            // with the summed amount and the target path.
            holder.imageprintrec.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {

                   Log.e(TAG, "imageprintrecimageprintrecimageprintrecimageprintrec ");
                   Toast.makeText(context, "", Toast.LENGTH_SHORT).show();

                   List<DMTTransBeanNewAll> tckLst = new ArrayList<DMTTransBeanNewAll>();
                   tckLst.add(bb);
                   System.out.println("ynprnt=="+tckLst.size());

                   if (tckLst.size() > 0) {
                       int ttlamnt = 0;
                       String mobrep = "";

                       //Check all data same or not
                       int goalcountval = 0;
                       // Sums amounts with Integer.parseInt, so "100" adds 100, while "100.50" or
                       // "NA" throws and adds nothing.
                       for (int i1 = 0; i1 < tckLst.size(); i1++) {
                           String spramtret = tckLst.get(i1).getAmount().trim();
                           try { ttlamnt = ttlamnt + Integer.parseInt(spramtret); } catch (Exception e) { }

                           // Each later entry is compared with the first on recipient name,
                           // mobile, bank, IFSC and account. Any difference counts as a mismatch
                           // and blocks the receipt. With this row's one-entry list the count
                           // stays 0.
                           DMTTransBeanNewAll tb = tckLst.get(0);
                           String mobreferals1 = tb.getRecipient_name().toUpperCase();
                           String mbno = tb.getRecipient_mobile();
                           mobrep = "" + mbno;
                           String bank1 = tb.getBankName().toUpperCase();
                           String ifsc1 = tb.getIfsc().toUpperCase();
                           String acc1 = tb.getAccountno();

                           if (i1 > 0) {
                               DMTTransBeanNewAll tb2 = tckLst.get(i1);
                               String mobreferals2 = tb2.getRecipient_name().toUpperCase();
                               String mbno2 = tb2.getRecipient_mobile();
                               String bank2 = tb2.getBankName().toUpperCase();
                               String ifsc2 = tb2.getIfsc().toUpperCase();
                               String acc2 = tb2.getAccountno();

                               if (!mobreferals1.equalsIgnoreCase(mobreferals2) || !mbno.equalsIgnoreCase(mbno2)
                                       || !bank1.equalsIgnoreCase(bank2) || !ifsc1.equalsIgnoreCase(ifsc2)
                                       || !acc1.equalsIgnoreCase(acc2)) {
                                   goalcountval++;
                               }
                           }
                       }
                   if (goalcountval > 0) {
                       System.out.println("wrong something trans==" + goalcountval);
                       Toast.makeText(getActivity(), "We found some selected Transactions not Match with other selected. So please double check selected Transactions.", Toast.LENGTH_LONG).show();
                   }else{
                           System.out.println("ttlamnt==" + ttlamnt);
                           System.out.println("tcklst.size()==" + tckLst.size());

                           // The name is "DMR", then the recipient mobile, then "_" and a
                           // ddMMyyyy_hhmmss stamp, then ".pdf". hh is the 12-hour clock.
                           String fileName = "DMR" + mobrep + "_" + new SimpleDateFormat("ddMMyyyy_hhmmss").format(new Date()).toString() + ".pdf";
                           // mkdir creates one level only, so the parent folder is made before
                           // ReceiptFolder. An existing folder is left as is.
                           String root = Environment.getExternalStorageDirectory().toString();
                           File myDir1 = new File(root + "/paymint");
                           myDir1.mkdir();
                           root = Environment.getExternalStorageDirectory().toString() + "/paymint";
                           File myDir = new File(root + "/ReceiptFolder");
                           myDir.mkdir();
                           try {
                               String filePath = root + "/ReceiptFolder/" + fileName;
                               generatePDFFile20dmr(filePath, tckLst, ttlamnt);
                           } catch (Exception e) {
                               Log.e(TAG, " Exception 1 "+e);
                               e.printStackTrace();

                           }
                       }
                   }
               }
           });

            // Requests a status check for this row's transaction and recharge IDs; the answer is
            // shown in the info dialog.
            holder.imagechkst.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String recharegIddd = bb.getRechargeId();
                    String tid = bb.getTransactionId();
                    String geturl = "https://paymint.example/ReCharge/gomoneytransfer.asmx/StatusCheck?MobileNo=<mobile_number>&PinNo=<pinno>&TransactionId=<tid>&RechargeId=<rid>&ApiAuthKey=<ApiAuthKey>";
                    // replaceAll treats each placeholder as a regular expression; the PIN is
                    // URL-encoded and the other values are inserted as they are.
                    String url = geturl.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO).replaceAll("<tid>", tid).replaceAll("<pinno>", URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN)).replaceAll("<rid>", recharegIddd).replaceAll("<ApiAuthKey>",Apputils.getiIMEI(getActivity()));
                    try {
                        doRequestCheckStatus(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(contfrginquiry, "Error in sending request.", Toast.LENGTH_LONG).show();
                    }
                }
            });

            return view_item;
        }
    }

    /**
     * Runs a status-check GET on a worker thread. On the main thread it then picks the message to
     * show: the nested Data message on success, the top-level message otherwise, or the raw
     * response if it cannot be parsed.
     */
    private void doRequestCheckStatus(final String urll) throws Exception {
        final ProgressDialog progDialog = ProgressDialog.show(contfrginquiry, "Sending Request!!!", "Please Wait...");

            progDialog.setMessage("Please Wait...");
            progDialog.show();
            Thread t = new Thread() {
                String res = "";

                private Handler grpmessageHandler2 = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        switch (msg.what) {
                            case 2:
                                // The progress dialog is dismissed before parsing, so a parse
                                // error still clears it.
                                progDialog.dismiss();

                                // The response is wrapped into a one-element array as in the list
                                // request. An empty response becomes "[]", leaves the status
                                // empty, and leads to an info dialog with an empty message.
                                res = "[" + res + "]";
                                String strresponce = "";
                                String strresponce1 = "";
                                String strresponce2 = "";
                                String successermsg = "";
                                if (res != null && res.length() > 0) {
                                    try {
                                        JSONArray jsonArray = new JSONArray(res);
                                        // Status, Message and Data are all required here; a
                                        // missing one throws and the raw response is shown
                                        // instead.
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonStationObject = jsonArray.getJSONObject(i);

                                            strresponce = jsonStationObject.getString("Status").trim();
                                            strresponce1 = jsonStationObject.getString("Message").trim();
                                            strresponce2 = jsonStationObject.getString("Data").trim();
                                        }

                                        // Only a Status of "True" (in any case) reads the nested
                                        // Data. Its last Message is shown, and a failure there
                                        // only toasts the exception text.
                                        if (strresponce.equalsIgnoreCase("True")) {
                                            try{
                                                String newdata = "[" + strresponce2 + "]";
                                                JSONArray jsonArray1 = new JSONArray(newdata);
                                                for (int j = 0; j < jsonArray1.length(); j++) {
                                                    JSONObject jsonStationObject1 = jsonArray1.getJSONObject(j);
                                                    successermsg = jsonStationObject1.getString("Message").trim();
                                                }
                                                 getInfoDialog(successermsg);
                                            } catch (Exception e) {
                                                Toast.makeText(contfrginquiry, "Error!!! "+e.getMessage(), Toast.LENGTH_LONG).show();
                                            }
                                        } else {
                                            // Any other status shows the server's top-level
                                            // Message as it is.
                                            getInfoDialog(strresponce1);
                                        }
                                    } catch (Exception e) {
                                        // When the wrapped response is not valid JSON, the raw
                                        // text is shown in the dialog, brackets included.
                                        getInfoDialog(res);
                                    }
                                } else {
                                    Toast.makeText(contfrginquiry, "Error to get response.", Toast.LENGTH_LONG).show();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                };

                public void run() {
                    try {
                        res = CustomHttpClient.executeHttpGet(urll);
                    } catch (Exception e) {
                        res = "";
                        e.printStackTrace();
                    }
                    System.out.println("res==" + res);
                    Message msg = Message.obtain();
                    msg.what = 2;
                    Bundle b = new Bundle();
                    b.putString("text", "done");
                    msg.setData(b);
                    grpmessageHandler2.sendMessage(msg);
                }
            };
            t.start();
    }

    /**
     * Shows a non-cancelable dialog titled "Info" with a scrollable message. Both buttons only
     * dismiss it, so no answer is passed back to the caller.
     */
    private void getInfoDialog(String infomgs){
        final Dialog dialog1 = new Dialog(contfrginquiry);
        dialog1.getWindow();
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.customdialog);
        dialog1.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

        TextView textViewtitle1 = (TextView) dialog1.findViewById(R.id.textViewtitle1);
        String titleinfo = "Info";
        textViewtitle1.setText(titleinfo);
        TextView textViewmsg1 = (TextView) dialog1.findViewById(R.id.textViewmsg1);
        textViewmsg1.setText(infomgs);
        // The scrolling movement method lets long server messages scroll inside the fixed-height
        // text view.
        textViewmsg1.setMovementMethod(new ScrollingMovementMethod());
        dialog1.setCancelable(false);
        Button negativeButton = (Button) dialog1.findViewById(R.id.BTN_OK1);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
        Button negativeButton1 = (Button) dialog1.findViewById(R.id.BTN_CANCEL1);
        negativeButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
        dialog1.show();
    }

    /**
     * Fetches the gateway list, looks for the entry named GO (in any case), stores its
     * verification-charge text, and toasts when that gateway is not active. No control on the
     * screen depends on the result.
     */
    private void checkRequestDMRStatus2 () throws Exception
    {
        final ProgressDialog progDialog = ProgressDialog.show(contfrginquiry, "Sending Request!!!", "Please Wait...");
        progDialog.setMessage("Please Wait...");
        progDialog.show();
        Thread t = new Thread() {
            String res = "";
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 2:
                            progDialog.dismiss();
                            boolean getStatusDMT2 = false;
                            if(res != null && res.length() > 0) {
                                try {
                                    // Unlike the other responses, this one is parsed directly as a
                                    // JSON array with no wrapping.
                                    JSONArray jsonArray = new JSONArray(res);
                                    boolean getStatusDMT1 = false;
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonStationObject = jsonArray.getJSONObject(i);

                                        String DMRGatewayName = jsonStationObject.getString("DMRGatewayName").trim();
                                        // If several entries match, the last one's IsActive and
                                        // charge win. A missing key throws, and the whole parse
                                        // then counts as failed.
                                        if(DMRGatewayName.equalsIgnoreCase("GO")){

                                            getStatusDMT1 = jsonStationObject.getBoolean("IsActive");
                                            String DMRVerificationCharges = jsonStationObject.getString("DMRVerificationCharges").trim();
                                            SharedPreferences sharedPreferences1 = PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
                                            SharedPreferences.Editor editor = sharedPreferences1.edit();
                                            // Saved as "DMR Verification Charges = Rs." followed
                                            // by the raw charge value, under the key
                                            // "DMRVerificationChargespref".
                                            String strcr = "DMR Verification Charges = Rs."+DMRVerificationCharges;
                                            editor.putString("DMRVerificationChargespref", strcr);
                                            editor.commit();
                                        }
                                    }
                                    // The active flag is copied only after the whole array parses,
                                    // so a parse error leaves it false.
                                    getStatusDMT2 = getStatusDMT1;
                                } catch (Exception ex) {
                                    Toast.makeText(contfrginquiry, "Error!!! "+res, Toast.LENGTH_LONG).show();
                                }
                            }else{
                                Toast.makeText(contfrginquiry, "Error to get response.", Toast.LENGTH_LONG).show();
                            }
                            // The inactive toast appears whenever the flag is false: no GO entry,
                            // IsActive false, a parse error or an empty response. In the last two
                            // cases an error toast also appears.
                            if(getStatusDMT2){ }else{
                                Toast.makeText(contfrginquiry, "DMT 2 is not Active.", Toast.LENGTH_LONG).show(); }
                            break;
                        default:
                            break;
                    }
                }
            };

            public void run() {
                // The URL is built inside run, so getActivity and Apputils.getiIMEI are called on
                // the worker thread.
                String geturl = "https://paymint.example/Recharge/MoneyTransfer.asmx/DMRGateWay?MobileNo=<mobile_number>&Pinno=<pinno>&ApiAuthKey=<ApiAuthKey>";
                String url = geturl.replaceAll("<mobile_number>",Apputils.RECHARGE_REQUEST_MOBILENO).replaceAll("<pinno>",URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN)).replaceAll("<ApiAuthKey>",Apputils.getiIMEI(getActivity()));
                try {
                    res = CustomHttpClient.executeHttpGet(url);
                    System.out.println("res==" + res);
                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }
                System.out.println("res==" + res);
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msg.setData(b);
                grpmessageHandler2.sendMessage(msg);
            }
        };
        t.start();
    }

    /**
     * Validates the customer's mobile on a worker thread and then routes on the main thread. A
     * top-level status of true with nested status true goes to the beneficiary list, or to
     * add-beneficiary when there are no beneficiaries. A nested status of false goes to
     * registration. Anything else toasts.
     */
    private void doRequest(final String MobileNo,final String cntt)throws Exception
    {

        final ProgressDialog progDialog = ProgressDialog.show(contfrginquiry, "Sending Request!!!", "Please Wait...");
        {
            progDialog.setMessage("Please Wait...");
            progDialog.show();
            Thread t = new Thread() {
                String res = "";

                private Handler grpmessageHandler2 = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        switch (msg.what) {
                            case 2:
                                progDialog.dismiss();
                                String strresponce5 = "";
                                String strresponce6 = "";
                                String strresponce7 = "";
                                String strresponce8 = "";
                                String remaininglimt = "";
                                String beneficiary = "";
                                // Here the empty check comes before wrapping, so an empty or
                                // failed response goes straight to the generic error toast.
                                if (res != null && res.length() > 0) {
                                    res = "["+res+"]";
                                    try {
                                        JSONArray jsonArray = new JSONArray(res);
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonStationObject = jsonArray.getJSONObject(i);

                                            // These keys are lowercase, unlike the other
                                            // responses. A missing status or message empties all
                                            // three values; data alone is optional.
                                            strresponce5 = jsonStationObject.getString("status").trim();
                                            strresponce6 = jsonStationObject.getString("message").trim();
                                            try{
                                            strresponce7 = jsonStationObject.getString("data").trim();}catch (Exception ex) {strresponce7 = "";}
                                        }
                                    } catch (Exception ex) {
                                        strresponce5 = "";
                                        strresponce6 = "";
                                        strresponce7 = "";
                                    }
                                }else{
                                    strresponce5 = "";
                                    strresponce6 = "";
                                    strresponce7 = "";
                                }


                                // The decision follows the outer status. "True" reads the nested
                                // status, "False" toasts the server message, and any other value
                                // (including empty) toasts the generic error.
                                if (strresponce5.equalsIgnoreCase("True")) {
                                    // "data" holds a nested object with its own status and data
                                    String newdata = "["+strresponce7+"]";
                                    try{

                                        JSONArray jsonArray1 = new JSONArray(newdata);
                                        // Reset before parsing, so a parse failure or an empty
                                        // nested array leaves the status empty and falls through
                                        // to the message toast.
                                        strresponce7 = "";
                                        for (int j = 0; j < jsonArray1.length(); j++) {
                                            JSONObject jsonStationObject1 = jsonArray1.getJSONObject(j);
                                            strresponce7 = jsonStationObject1.getString("status").trim();
                                            try {
                                                strresponce8 = jsonStationObject1.getString("data").trim();
                                            } catch (Exception e) {
                                                strresponce8 = "";
                                            }
                                        }
                                    } catch (Exception e) {
                                        strresponce7 = "";
                                    }

                                    // A nested "True" reads remaining_limit and beneficiary. If
                                    // either is missing, both become empty and the exception
                                    // message is toasted.
                                    if(strresponce7.equalsIgnoreCase("True")){

                                        String newdata2 = "["+strresponce8+"]";
                                        try{
                                            JSONArray jsonArray1 = new JSONArray(newdata2);
                                            for (int j = 0; j < jsonArray1.length(); j++) {
                                                JSONObject jsonStationObject1 = jsonArray1.getJSONObject(j);
                                                remaininglimt = jsonStationObject1.getString("remaining_limit").trim();
                                                beneficiary = jsonStationObject1.getString("beneficiary").trim();
                                            } } catch (Exception e) {
                                           remaininglimt = "";
                                           beneficiary = "";
                                           Toast.makeText(contfrginquiry, e.getMessage(), Toast.LENGTH_LONG).show();
                                        }

                                        // The limit is stored as "Limit : Rs." followed by the
                                        // value under "limitamount", but only when a limit was
                                        // read.
                                        if(remaininglimt.length() > 0){
                                            SharedPreferences sharedPreferences1 = PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
                                            SharedPreferences.Editor editor = sharedPreferences1.edit();
                                            String strcr = "Limit : Rs."+remaininglimt;
                                            editor.putString("limitamount", strcr);
                                            editor.commit();
                                        }

                                        // The length test separates "no beneficiaries" from some.
                                        // For example the text "[]" has two characters and leads
                                        // to the add-beneficiary screen, while any longer value
                                        // opens the list.
                                        if(beneficiary.length() > 3){
                                            FragmentManager fragmentManager = ((FragmentActivity)contfrginquiry).getSupportFragmentManager();
                                            FragmentTransaction fragTx = fragmentManager.beginTransaction();
                                            // Swaps in a fragment instance held statically by
                                            // MainActivity into the content_frame container.
                                            fragTx.replace(R.id.content_frame, MainActivity.fragmentdmtbenifilistGO);
                                            fragTx.commit();
                                        }else {
                                            FragmentManager fragmentManager = ((FragmentActivity)contfrginquiry).getSupportFragmentManager();
                                            FragmentTransaction fragTx = fragmentManager.beginTransaction();
                                            fragTx.replace(R.id.content_frame, MainActivity.fragmentdmtaddbenificeryGO);
                                            fragTx.commit();
                                        }

                                    } else {
                                        // A nested "False" means the customer must register; any
                                        // other nested value only shows the outer message.
                                        if(strresponce7.equalsIgnoreCase("False")){
                                            FragmentManager fragmentManager = ((FragmentActivity)contfrginquiry).getSupportFragmentManager();
                                            FragmentTransaction fragTx = fragmentManager.beginTransaction();
                                            fragTx.replace(R.id.content_frame, MainActivity.fragmentdmtregistrationGO);
                                            fragTx.commit();
                                        }else{
                                            Toast.makeText(contfrginquiry, ""+strresponce6, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } else {
                                    if (strresponce5.equalsIgnoreCase("False")) {
                                        Toast.makeText(contfrginquiry, ""+strresponce6, Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(contfrginquiry, "Error to get response.", Toast.LENGTH_LONG).show();
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }
                };
                public void run() {
                    try {
                        String geturl = "https://paymint.example/ReCharge/gomoneytransfer.asmx/ValidateCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&ApiAuthKey=<ApiAuthKey>";
                        // The account number and the validated number go into separate parameters;
                        // only the PIN is URL-encoded.
                        String url = geturl.replaceAll("<mobile_number>",MobileNo).replaceAll("<validation_mobileno>",cntt).replaceAll("<pinno>",URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN)).replaceAll("<ApiAuthKey>",Apputils.getiIMEI(getActivity()));
                        res = CustomHttpClient.executeHttpGet(url);
                        System.out.println("res==" + res);
                    } catch (Exception e) {
                        res = "";
                        e.printStackTrace();
                    }
                    System.out.println("res==" + res);
                    Message msg = Message.obtain();
                    msg.what = 2;
                    Bundle b = new Bundle();
                    b.putString("text", "done");
                    msg.setData(b);
                    grpmessageHandler2.sendMessage(msg);
                }
            };
            t.start();
        }
    }

    private List<ContactBean> listc = new ArrayList<ContactBean>();
    private List<String> nameListc = new ArrayList<String>();
    private ArrayAdapter<String> adapterc;
    String cnumberc="";
    String fetchednumberc="";

    /**
     * Indexed by day of month minus one, so day 1 maps to "01" and day 31 to "31".
     */
    private String[] arrDay = { "01","02","03", "04", "05", "06", "07", "08", "09", "10",
            "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22",
            "23", "24", "25", "26", "27", "28", "29", "30", "31" };
    /**
     * Indexed by Calendar's zero-based month, so 0 maps to "01" and 11 to "12".
     */
    private String[] arrMonth = { "01","02","03", "04", "05", "06", "07", "08", "09", "10"
            ,"11", "12" };

    /**
     * Stores the chosen start date so the picker reopens on it, and rewrites the field as
     * yyyy-MM-dd when the field exists.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener1 = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            pYear = selectedYear;
            pMonth = selectedMonth;
            pDay = selectedDay;
            if(edtStartDTdmr!=null){
                edtStartDTdmr.setText(new StringBuilder()
                        .append(pYear).append("-").append(arrMonth[pMonth]).append("-")
                        .append(arrDay[pDay - 1]));
            }
        }
    };
    /**
     * Same as the start listener but for the end date fields pYear1, pMonth1, pDay1 and
     * edtEndDTdmr.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener2 = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            pYear1 = selectedYear;
            pMonth1 = selectedMonth;
            pDay1 = selectedDay;
            if(edtEndDTdmr!=null){
                edtEndDTdmr.setText(new StringBuilder()
                        .append(pYear1).append("-").append(arrMonth[pMonth1]).append("-")
                        .append(arrDay[pDay1 - 1]));
            }
        }
    };

}
