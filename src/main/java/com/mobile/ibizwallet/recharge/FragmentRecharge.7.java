package com.mobile.ibizwallet.recharge;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Recharge screen with four tabs (recharge, DTH, landline, STV). Each tab has an underline
 * TextView and a content LinearLayout, and only one pair is shown at a time.
 */
public class FragmentRecharge extends Fragment {

    private View rootView;
    private TextView txtlinerecharge, txtlinedth, txtlinell, txtlinestv;
    private String message;
    private static Context contfrggrech;
    private LinearLayout linlayrecharge, linlaydth, linlayll, linlaystvvnew;
    /**
     * The four dthProviders* arrays are parallel and indexed by the DTH spinner position. Entry 0
     * is the "select operator" placeholder. An empty string in dthProvidersInfo or
     * dthProvidersPlans means that lookup is not offered for the operator.
     */
    private final Integer[] dthProvidersImages;
    private final String[] dthProviders;
    private final String[] dthProvidersInfo;
    private final String[] dthProvidersPlans;

    /**
     * Fetches offers from urloperator on a worker thread, then shows them in a full-screen dialog.
     * The amount field is handed to the adapter so a chosen offer can reach it. The progress
     * dialog is dismissed on every path, including network failure and empty or unparsable
     * replies.
     */
    protected void getRofferh(final String urloperator, final EditText rechedtamount) {
        Log.e("TAG", "urloperator" + urloperator);
        final ProgressDialog progressDialog = new ProgressDialog(contfrggrech);
        progressDialog.setIcon(R.drawable.smallicon);
        progressDialog.setTitle("Sending Request!!!");
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        Thread thread = new Thread() {
// Written by run() before sendMessage and read in handleMessage afterwards, so the handler sees
// the final value.
String resp = "";
            Message grpresp = Message.obtain();

            // This field is initialised when the Thread object is constructed, which happens on
            // the caller's thread. The Handler therefore binds to that thread's Looper, and
            // handleMessage runs where it may touch views and dialogs.
            private Handler grpmessageHandler2 = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    if (msg.what == 2) {
                        List<ModelClassRoffer> arraylistroffer = new ArrayList<ModelClassRoffer>();
                        arraylistroffer.clear();

                        String opertornm = "";
                        String telnew = "";

                        // An empty reply comes either from the server or from the catch in run().
                        // Both cases show the same "Plan Not Available" toast.
                        if (!resp.equalsIgnoreCase("")) {
                            try {
                                // The reply is expected to be a single JSON object. Wrapping it
                                // makes a one-element array, so the loop below runs once. A reply
                                // that is already an array becomes nested, getJSONObject throws,
                                // and the catch handles it.
                                resp = "[" + resp + "]";
                                JSONArray MainArray = new JSONArray(resp);

                                for (int i = 0; i < MainArray.length(); i++) {
                                    JSONObject jsonObjectMain = MainArray.getJSONObject(i);

                                    // Overwritten on each outer pass, so the dialog header shows
                                    // tel and operator from the last element.
                                    telnew = jsonObjectMain.getString("tel").trim();
                                    opertornm = jsonObjectMain.getString("operator").trim();


                                    String records = jsonObjectMain.getString("records").trim();
                                    JSONArray recordsArray = new JSONArray(records);

                                    for (int j = 0; j < recordsArray.length(); j++) {
                                        JSONObject jsonObjectrecords = recordsArray.getJSONObject(j);

                                        String rs = jsonObjectrecords.getString("rs").trim();
                                        String desc = jsonObjectrecords.getString("desc").trim();

                                        ModelClassRoffer theTask = new ModelClassRoffer();

                                        theTask.setRs(rs);
                                        theTask.setDesc(desc);

                                        arraylistroffer.add(theTask);

                                    }//end for recordsArray

                                }//end for MainArray
                            } catch (Exception e) {
                                // Discards any offers parsed before the failure, so a partly read
                                // reply never opens the dialog.
                                arraylistroffer.clear();
                                e.printStackTrace();
                                Toast.makeText(contfrggrech, "Plan Not Available", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            arraylistroffer.clear();
                            Toast.makeText(contfrggrech, "Plan Not Available", Toast.LENGTH_LONG).show();
                        }

                        progressDialog.dismiss();
                        // The dialog opens only when at least one record was parsed. Otherwise the
                        // toast above is the only feedback.
                        if (arraylistroffer.size() > 0) {

                            final Dialog Dialogoffer = new Dialog(contfrggrech);
                            Dialogoffer.getWindow();
                            Dialogoffer.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            Dialogoffer.setContentView(R.layout.rofferdialog);
                            Dialogoffer.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                            TextView txtHeader = (TextView) Dialogoffer
                                    .findViewById(R.id.txtHeaderoff);
                            txtHeader.setText(telnew
                                    + " - " + opertornm);
                            Dialogoffer.setCancelable(true);

                            ListView lv = (ListView) Dialogoffer.findViewById(R.id.ListViewoff);

                            TansAdapteroffh adapter = new TansAdapteroffh(contfrggrech, arraylistroffer, Dialogoffer, rechedtamount);
                            lv.setAdapter(adapter);
                            adapter.notifyDataSetChanged();

                            Dialogoffer.show();


                        }//end if (arrayList.size() > 0)
                    }//end msg.what
                }
            };

            public void run() {
                try {
                    // Set before the network call so the message carries what == 2 even when
                    // executeHttpGet throws. The handler then still runs and dismisses the
                    // progress dialog.
                    grpresp.what = 2;

                    resp = CustomHttpClient.executeHttpGet(urloperator);
                    System.out.println("oper==" + resp);

                    Bundle b = new Bundle();
                    b.putString("text", "");
                    grpresp.setData(b);
                } catch (Exception e) {
                    Bundle b = new Bundle();
                    b.putString("text", "");
                    grpresp.setData(b);
                    e.printStackTrace();
                    // Forces the handler's empty-reply branch after any failure.
                    resp = "";
                }
                grpmessageHandler2.sendMessage(grpresp);
            }
        };
        thread.start();

    }

    /**
     * Opens a full-screen, non-cancelable WebView dialog for browsing plans. It closes only
     * through linlaybackweb or the close image, not the back key.
     */
    protected void planMethod() {
        final Dialog viewDialog1123 = new Dialog(contfrggrech);
        viewDialog1123.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) contfrggrech
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.ireffplanlist, null);
        viewDialog1123.setContentView(rowView);
        viewDialog1123.setCancelable(false);
        viewDialog1123.getWindow().setLayout(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        viewDialog1123.show();

        LinearLayout linlaybackweb = (LinearLayout) rowView.findViewById(R.id.linlaybackweb);
        final WebView webplan = (WebView) rowView.findViewById(R.id.webplan);
        ImageView close = (ImageView) rowView.findViewById(R.id.imageireffclose);
        final ImageView imageload = (ImageView) rowView.findViewById(R.id.imageload);
        // JavaScript must be on for the plan site's pages to work inside the WebView.
        webplan.getSettings().setJavaScriptEnabled(true);
        webplan.loadUrl("https://www.ireff.in");
        webplan.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                imageload.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }
        });
        linlaybackweb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                viewDialog1123.dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The close image first steps back through WebView history and dismisses the
                // dialog only when there is no page left to go back to.
                if (webplan.canGoBack()) {
                    webplan.goBack();
                } else {
                    viewDialog1123.dismiss();
                }
            }
        });

    }


    /**
     * Switches to the DTH tab and wires its controls. Listeners are set on each call, replacing
     * any set by an earlier call.
     */
    protected void methodDth() {
        txtlinerecharge.setVisibility(View.INVISIBLE);
        txtlinedth.setVisibility(View.VISIBLE);
        txtlinell.setVisibility(View.INVISIBLE);
        txtlinestv.setVisibility(View.INVISIBLE);

        linlayll.setVisibility(View.GONE);
        linlayrecharge.setVisibility(View.GONE);
        linlaydth.setVisibility(View.VISIBLE);
        linlaystvvnew.setVisibility(View.GONE);

        final CheckBox checkboxautocustinfo = (CheckBox) rootView.findViewById(R.id.checkboxautocustinfo);
        final Spinner spindth = (Spinner) rootView.findViewById(R.id.dthspinoperator);
        CustomAdapter adapterComputer1 = new CustomAdapter(contfrggrech, R.layout.spinner,
                dthProviders, dthProvidersImages);

        spindth.setAdapter(adapterComputer1);


        final EditText dthedtmobile = (EditText) rootView.findViewById(R.id.dthedtmobile);
        final EditText dthedtamount = (EditText) rootView.findViewById(R.id.dthedtamount);
        Button dthbtprepaidplan = (Button) rootView.findViewById(R.id.rechbtprepaidplandth);
        Button dthbtnphbook = (Button) rootView.findViewById(R.id.dthbtnphbook);
        Button dthbtnproceed = (Button) rootView.findViewById(R.id.dthbtnproceed);
        Button dthbtncustinfo = (Button) rootView.findViewById(R.id.dthbtncustinfo);


        hideKeyboard();

        // Mobile/subscriber field limited to 0..16 and amount to 0..5 by InputFilterMinMaxLength.
        dthedtmobile.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0, 16)});
        dthedtamount.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0, 5)});
        dthbtnphbook.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });

        //Plan DTH Recharge
        dthbtprepaidplan.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                hideKeyboard();
                int pos = spindth.getSelectedItemPosition();
                // Position 0 is the placeholder, so no operator has been chosen yet.
                if (pos == 0) {
                    Toast.makeText(contfrggrech, "Please Select Operator.", Toast.LENGTH_LONG).show();
                } else {
                    String nnn2 = dthProviders[pos];
                    String telco = dthProvidersPlans[pos];
                    if (telco.equalsIgnoreCase("")) {
                        Toast.makeText(contfrggrech, "DTH Plans Not Available For " + nnn2, Toast.LENGTH_LONG).show();
                    } else {

                        // %7C is an encoded '|' separating the key=value pairs packed into the
                        // single Url parameter. The <...> tokens are filled in below.
                        String urloperator = "https://payments.example/ReCharge/SubMFetchService.asmx/DTH?Url=clientmob=<mob>%7Cclientpin=<pin>%7Coperator=<optr>";
                        // replaceAll treats '$' and '\' in the replacement string as group
                        // references and escapes. Substituted values must not contain them.
                        urloperator = urloperator.replaceAll("<optr>", URLEncoder.encode(telco));
                        urloperator = urloperator.replaceAll("<mob>", Apputils.RECHARGE_REQUEST_MOBILENO);
                        urloperator = urloperator.replaceAll("<pin>", Apputils.RECHARGE_REQUEST_PIN);
                        getDTHplan(urloperator, dthedtamount);
                    }
                }
            }
        });

        dthbtncustinfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideKeyboard();
                String nnm = dthedtmobile.getText().toString().trim();
                int pos = spindth.getSelectedItemPosition();
                if (pos == 0) {
                    Toast.makeText(contfrggrech, "Please Select Operator.", Toast.LENGTH_LONG).show();
                } else {
                    String nnn2 = dthProviders[pos];
                    String telco = dthProvidersInfo[pos];
                    if (telco.equalsIgnoreCase("")) {
                        Toast.makeText(contfrggrech, "Customer Info Not Available For " + nnn2, Toast.LENGTH_LONG).show();
                    } else {
                        // Per-operator subscriber number lengths, checked on trimmed text by
                        // character count, not digit count. VideoconD2H accepts 6 to 11
                        // characters. Operators not listed here pass without a length check.
                        if (nnn2.equalsIgnoreCase("AirtelDTH")) {
                            if (nnm.length() != 10) {
                                Toast.makeText(contfrggrech, "Please enter 10 digit Number.", Toast.LENGTH_LONG).show();
                                return;
                            }
                        } else if (nnn2.equalsIgnoreCase("RelianceBigTv")) {
                            if (nnm.length() != 12) {
                                Toast.makeText(contfrggrech, "Please enter 12 digit Number.", Toast.LENGTH_LONG).show();
                                return;
                            }
                        } else if (nnn2.equalsIgnoreCase("DishTV")) {
                            if (nnm.length() != 11) {
                                Toast.makeText(contfrggrech, "Please enter 11 digit Number.", Toast.LENGTH_LONG).show();
                                return;
                            }
                        } else if (nnn2.equalsIgnoreCase("TataSky")) {
                            if (nnm.length() != 10) {
                                Toast.makeText(contfrggrech, "Please enter 10 digit Number.", Toast.LENGTH_LONG).show();
                                return;
                            }
                        } else if (nnn2.equalsIgnoreCase("VideoconD2H")) {
                            if (nnm.length() <= 5 || nnm.length() >= 12) {
                                Toast.makeText(contfrggrech, "Please enter 6 to 11 digit Number.", Toast.LENGTH_LONG).show();
                                return;
                            }
                        } else if (nnn2.equalsIgnoreCase("SunDirect")) {
                            if (nnm.length() != 11) {
                                Toast.makeText(contfrggrech, "Please enter 11 digit Number.", Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                        // TataSky uses its own customer-info endpoint keyed only by the customer
                        // number. All other operators go through DTH_CUSTOMER_INFO with operator
                        // code and credentials.
                        if (nnn2.equalsIgnoreCase("TataSky")) {
                            String urloperator = "https://payments.example//recharge/tataskyinfoapi.asmx/GetTataskyClientInfoDetails?customernumber=<mobi>";
                            urloperator = urloperator.replaceAll("<mobi>", nnm);
                            urloperator = urloperator.replaceAll("<mob>", Apputils.RECHARGE_REQUEST_MOBILENO);
                            urloperator = urloperator.replaceAll("<pin>", Apputils.RECHARGE_REQUEST_PIN);
                            getDTHinfoTATASky(urloperator);
                        } else {
                            String urloperator = "https://payments.example/ReCharge/SubMFetchService.asmx/DTH_CUSTOMER_INFO?Url=clientmob=<mob>%7Cclientpin=<pin>%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
                            urloperator = urloperator.replaceAll("<mobi>", nnm);
                            urloperator = urloperator.replaceAll("<optr>", URLEncoder.encode(telco));
                            urloperator = urloperator.replaceAll("<mob>", Apputils.RECHARGE_REQUEST_MOBILENO);
                            urloperator = urloperator.replaceAll("<pin>", Apputils.RECHARGE_REQUEST_PIN);
                            getDTHinfo(urloperator);
                        }
                    }
                }
            }
        });

        // "autocustinfo_pref" defaults to true when never saved. The spinner listener reads the
        // same key.
        checkboxautocustinfo.setChecked(PreferenceManager.getDefaultSharedPreferences(
                FragmentRecharge.contfrggrech).getBoolean("autocustinfo_pref", true));

        checkboxautocustinfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean checkbox2 = checkboxautocustinfo.isChecked();
                SharedPreferences sharedPreferences = PreferenceManager
                        .getDefaultSharedPreferences(contfrggrech);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("autocustinfo_pref", checkbox2);
                // commit() writes synchronously, so the next spinner selection reads the new
                // value.
                editor.commit();
            }
        });

        // When auto customer info is on, choosing an operator runs the same checks and lookup as
        // the customer info button. VideoconD2H is the exception: it always stops with a toast
        // asking for a manual lookup.
        spindth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                hideKeyboard();
                // Position 0 is ignored. This also covers the callback the spinner gives for its
                // initial default selection.
                if (pos == 0) {
                    return;
                }
                boolean autoCustInfo = PreferenceManager.getDefaultSharedPreferences(
                        contfrggrech).getBoolean("autocustinfo_pref", true);

                if (autoCustInfo) {
                    // Uses whatever number is already typed. Choosing an operator before entering
                    // the number usually ends at the length toast.
                    String nnm = dthedtmobile.getText().toString().trim();
                    String nnn2 = dthProviders[pos];
                    String telco = dthProvidersInfo[pos];
                    if (telco.equalsIgnoreCase("")) {
                        Toast.makeText(contfrggrech, "Customer Info Not Available For " + nnn2, Toast.LENGTH_LONG).show();
                        return;
                    }

                    if (nnn2.equalsIgnoreCase("AirtelDTH")) {
                        if (nnm.length() != 10) {
                            Toast.makeText(contfrggrech, "Please enter 10 digit Number.", Toast.LENGTH_LONG).show();
                            return;
                        }
                    } else if (nnn2.equalsIgnoreCase("RelianceBigTv")) {
                        if (nnm.length() != 12) {
                            Toast.makeText(contfrggrech, "Please enter 12 digit Number.", Toast.LENGTH_LONG).show();
                            return;
                        }
                    } else if (nnn2.equalsIgnoreCase("DishTV")) {
                        if (nnm.length() != 11) {
                            Toast.makeText(contfrggrech, "Please enter 11 digit Number.", Toast.LENGTH_LONG).show();
                            return;
                        }
                    } else if (nnn2.equalsIgnoreCase("TataSky")) {
                        if (nnm.length() != 10) {
                            Toast.makeText(contfrggrech, "Please enter 10 digit Number.", Toast.LENGTH_LONG).show();
                            return;
                        }
                    } else if (nnn2.equalsIgnoreCase("VideoconD2H")) {
                        Toast.makeText(contfrggrech, "Plz find manually DTH Info for VideoconD2H.", Toast.LENGTH_LONG).show();
                        return;
                    } else if (nnn2.equalsIgnoreCase("SunDirect")) {
                        if (nnm.length() != 11) {
                            Toast.makeText(contfrggrech, "Please enter 11 digit Number.", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    if (nnn2.equalsIgnoreCase("TataSky")) {
                        String urloperator = "https://payments.example//recharge/tataskyinfoapi.asmx/GetTataskyClientInfoDetails?customernumber=<mobi>";
                        urloperator = urloperator.replaceAll("<mobi>", nnm);
                        urloperator = urloperator.replaceAll("<mob>", Apputils.RECHARGE_REQUEST_MOBILENO);
                        urloperator = urloperator.replaceAll("<pin>", Apputils.RECHARGE_REQUEST_PIN);
                        getDTHinfoTATASky(urloperator);
                    } else {
                        String urloperator = "https://payments.example/ReCharge/SubMFetchService.asmx/DTH_CUSTOMER_INFO?Url=clientmob=<mob>%7Cclientpin=<pin>%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
                        urloperator = urloperator.replaceAll("<mobi>", nnm);
                        urloperator = urloperator.replaceAll("<optr>", URLEncoder.encode(telco));
                        urloperator = urloperator.replaceAll("<mob>", Apputils.RECHARGE_REQUEST_MOBILENO);
                        urloperator = urloperator.replaceAll("<pin>", Apputils.RECHARGE_REQUEST_PIN);
                        getDTHinfo(urloperator);
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        dthbtnproceed.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                String nnm = dthedtmobile.getText().toString().trim();
                String amounts = dthedtamount.getText().toString().trim();
                int pos = spindth.getSelectedItemPosition();
                // Read before the pos == 0 check. Index 0 is the placeholder, which matches none
                // of the names below, so it skips the length checks and is rejected after the
                // amount check.
                String nnn2 = dthProviders[pos];


                if (nnn2.equalsIgnoreCase("AirtelDTH")) {
                    if (nnm.length() != 10) {
                        Toast.makeText(contfrggrech, "Please enter 10 digit Number.", Toast.LENGTH_LONG).show();
                        return;
                    }
                } else if (nnn2.equalsIgnoreCase("RelianceBigTv")) {
                    if (nnm.length() != 12) {
                        Toast.makeText(contfrggrech, "Please enter 12 digit Number.", Toast.LENGTH_LONG).show();
                        return;
                    }
                } else if (nnn2.equalsIgnoreCase("DishTV")) {
                    if (nnm.length() != 11) {
                        Toast.makeText(contfrggrech, "Please enter 11 digit Number.", Toast.LENGTH_LONG).show();
                        return;
                    }
                } else if (nnn2.equalsIgnoreCase("TataSky")) {
                    if (nnm.length() != 10) {
                        Toast.makeText(contfrggrech, "Please enter 10 digit Number.", Toast.LENGTH_LONG).show();
                        return;
                    }
                } else if (nnn2.equalsIgnoreCase("VideoconD2H")) {
                    if (nnm.length() <= 5 || nnm.length() >= 12) {
                        Toast.makeText(contfrggrech, "Please enter 6 to 9 digit Number.", Toast.LENGTH_LONG).show();
                        return;
                    }
                } else if (nnn2.equalsIgnoreCase("SunDirect")) {
                    if (nnm.length() != 11) {
                        Toast.makeText(contfrggrech, "Please enter 11 digit Number.", Toast.LENGTH_LONG).show();
                        return;
                    }
                }


                // Only emptiness is checked here. The 5-character filter caps the size, and the
                // amount is passed on as typed.
                if (amounts.length() <= 0) {
                    Toast.makeText(contfrggrech,
                            "Invalid Amount.", Toast.LENGTH_LONG).show();
                } else {
                    if (pos == 0) {
                        Toast.makeText(contfrggrech, "Please Select Operator.", Toast.LENGTH_LONG).show();
                    } else {
                        // Inputs are cleared before the confirm dialog opens, so they are empty
                        // whether or not the user confirms.
                        dthedtmobile.setText("");
                        dthedtamount.setText("");
                        // Space-separated request of the form "DTH <operator> <number> <amount>
                        // <pin>". For example, operator TataSky, number 1234567890 and amount 300
                        // give "DTH TataSky 1234567890 300 " followed by the pin.
                        String pins2 = "DTH " + dthProviders[pos]
                                + " " + nnm
                                + " " + amounts
                                + " " + Apputils.RECHARGE_REQUEST_PIN;
                        // Text shown to the user for confirmation. It excludes the pin.
                        String ttry = nnm + "\n\n" + dthProviders[pos] + "\n\nDTH\n\n"
                                + amounts
                                + " Rs";
                        createConfirmDialog(pins2, ttry);
                    }
                }
            }
        });

    }

}
