/*
 * Builds an electricity and utility bill-payment form inside a fragment. An operator spinner
 * decides which optional input rows appear, a customer-info button fetches the bill for the
 * entered consumer number, and a proceed button builds a payment message and sends it once the
 * user confirms. Three parallel static arrays, indexed by the operator spinner position, supply
 * each operator's display name, the code used by the fetch service and the icon; a second pair of
 * arrays does the same for the city choices. The fetch reply reaches the main thread through a
 * Handler, and payment runs through an AsyncTask that shows the shared progress dialog.
 */
package com.mobile.ibizwallet.recharge;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps the views found in methodELE as fields so the anonymous listeners can read them long after
 * methodELE returns; the views are looked up again whenever onCreateView runs.
 */
public class UtilityElectricityBillFragment extends Fragment {

    /**
     * Built once per view in onCreateView, shown by Downloader.onPreExecute and dismissed in
     * Downloader.onPostExecute; the customer-info fetch uses its own dialog rather than this one.
     */
    ProgressDialog progressDialog;
    /**
     * Root of the inflated layout, kept so methodELE can look up its children; it is replaced each
     * time onCreateView inflates a new layout.
     */
    View view;
    /**
     * Log tag used when the dash-joined payment fields are logged in the proceed handler.
     */
    private String TAG = "UtilitybillsFragment";
    /**
     * Passes msg through the argument bundle under the key "msg", which the framework restores
     * when it recreates the fragment through the no-argument constructor.
     */
    public static UtilityElectricityBillFragment newInstance(String msg) {

        UtilityElectricityBillFragment fragment = new UtilityElectricityBillFragment();
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_electricity, container, false);

        ButterKnife.bind(this, view);

        // The dialog has to exist before methodELE installs the proceed listener, since that
        // listener can start a Downloader that shows it.
        progressDialog=new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        // Not cancelable, so Back cannot close it while a payment request is running; only
        // onPostExecute dismisses it.
        progressDialog.setCancelable(false);
        addComponent();

        // Must run after view is assigned, because every lookup in methodELE goes through
        // view.findViewById.
        methodELE();


        return view;
    }

    /**
     * Its selected position indexes eleProviders1, eleProvidersinfo and eleProvidersImages at the
     * same time; each of the three arrays holds 52 entries, so any position the spinner reports is
     * valid in all of them.
     */
    private Spinner elespinoperator;
    private EditText  eleedtmobile, eleedtusername, eleedtusermobile, eleedtcycle, eleedtunit, eleedtamount;
    private ArrayAdapter<String> adapterc;
    private String cnumberc = "", fetchednumberc = "";
    private List<ContactBean> listc = new ArrayList<ContactBean>();

    /**
     * Parallel to cityarrayImages, four entries each; the customer-info handler has one branch for
     * each name here, and the proceed handler sends the selected name itself.
     */
    static final String[] cityarray = {"Agra", "Ahmedabad", "Bhiwandi", "Surat"};

    static final Integer[] cityarrayImages = {R.drawable.aaa, R.drawable.aaa, R.drawable.bbb, R.drawable.sss};


    private List<String> nameListc = new ArrayList<>();

    /**
     * Finds the views, attaches both spinner adapters and installs the listeners. Locals such as
     * elespincity and the three LinearLayout rows are effectively final, so the anonymous
     * listeners capture them and read their current state when they run.
     */
    private void methodELE() {
        elespinoperator = (Spinner) view.findViewById(R.id.elespinoperator);
        // The adapter is built from eleProviders1 and eleProvidersImages, which is why a spinner
        // position can be used directly as an index into the operator arrays.
        CustomAdapter adapter = new CustomAdapter(getActivity(), R.layout.spinner, eleProviders1, eleProvidersImages);
        elespinoperator.setAdapter(adapter);


        eleedtmobile = (EditText) view.findViewById(R.id.eleedtmobile);
        LinearLayout linearcity = (LinearLayout) view.findViewById(R.id.linearcity);
        Spinner elespincity = (Spinner) view.findViewById(R.id.elespincity);
        CustomAdapter adapte = new CustomAdapter(getActivity(), R.layout.spinner, cityarray, cityarrayImages);
        elespincity.setAdapter(adapte);
        LinearLayout linearcycle = (LinearLayout) view.findViewById(R.id.linearcycle);
        eleedtcycle = (EditText) view.findViewById(R.id.eleedtcycle);
        LinearLayout linearbillunit = (LinearLayout) view.findViewById(R.id.linearbillunit);
        eleedtunit = (EditText) view.findViewById(R.id.eleedtunit);
        eleedtamount = (EditText) view.findViewById(R.id.eleedtamount);
        eleedtusername = (EditText) view.findViewById(R.id.eleedtusername);
        eleedtusermobile = (EditText) view.findViewById(R.id.eleedtusermobile);
        Button elebtnphbook = (Button) view.findViewById(R.id.elebtnphbook);
        Button elebtnproceed = (Button) view.findViewById(R.id.elebtnproceed);
        Button elebtncustinfo = (Button) view.findViewById(R.id.elebtncustinfo);

        // setFilters replaces the whole filter array, so any length filter declared in the layout
        // XML no longer applies to the amount field; only this filter, built with the arguments 0
        // and 8, remains.
        eleedtamount.setFilters(new InputFilter[]{
                new InputFilterMinMaxLength(0, 8)
        });

        // Spinner also reports its first selection once the adapter is laid out, so the extra rows
        // and hints match the first operator on screen without any user action.
        elespinoperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent1, View view,
                                       int position, long id) {

                // position comes from the adapter built on eleProviders1, so it indexes that array
                // directly.
                String opr = eleProviders1[position];

                // The first special-cased operator identifies accounts by service number; every
                // other operator uses the consumer-number hint.
                if (opr.equalsIgnoreCase("TorrentPower")) {
                    eleedtmobile.setHint("Service No");
                } else {
                    eleedtmobile.setHint("Consumer No");
                }

                // This four-way branch decides which extra rows the proceed handler reads: the
                // city row for the first special operator, the cycle and billing-unit rows for the
                // second, only the cycle row (relabelled as sub-division) for the third, and none
                // for the rest.
                if (opr.equalsIgnoreCase("TorrentPower")) {
                    linearcity.setVisibility(View.VISIBLE);
                    linearcycle.setVisibility(View.GONE);
                    linearbillunit.setVisibility(View.GONE);
                } else if (opr.equalsIgnoreCase("MSEDCLimited")) {
                    linearcity.setVisibility(View.GONE);
                    linearcycle.setVisibility(View.VISIBLE);
                    eleedtcycle.setHint("Bill Cycle");
                    linearbillunit.setVisibility(View.VISIBLE);
                } else if (opr.equalsIgnoreCase("JharkhandBijliVitranNigamLimited")) {
                    linearcity.setVisibility(View.GONE);
                    linearcycle.setVisibility(View.VISIBLE);
                    eleedtcycle.setHint("Sub Division No");
                    linearbillunit.setVisibility(View.GONE);
                } else {
                    linearcity.setVisibility(View.GONE);
                    linearcycle.setVisibility(View.GONE);
                    linearbillunit.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });



        elebtnphbook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Looks up the fetch code for the selected operator, builds the request URL from the
        // entered number, then performs the request on a worker thread and shows the result in a
        // dialog.
        elebtncustinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String urlinfo = "";
                final int pos = elespinoperator.getSelectedItemPosition();
                final String opr = eleProviders1[pos];
                final String oprinfo = eleProvidersinfo[pos];
                // An empty entry in eleProvidersinfo means the operator has no customer-info
                // lookup. For example, position 11 holds "", so only the toast appears.
                if (oprinfo.equalsIgnoreCase("")) {
                    Toast.makeText(getActivity(), "Customer Info not available for " + opr, Toast.LENGTH_LONG).show();
                } else {
                    final String cno = eleedtmobile.getText().toString().trim();
                    // Only emptiness is checked here; any non-blank text is sent.
                    if (cno.length() > 0) {
                        // This operator has one fetch code per city rather than a single code, so
                        // the city spinner position chooses the code. Every cityarray entry has a
                        // branch, so urlinfo is always set on this path.
                        if (opr.equalsIgnoreCase("TorrentPower")) {
                            int postr = elespincity.getSelectedItemPosition();
                            final String cityp = cityarray[postr];

                            if (cityp.equalsIgnoreCase("Agra")) {
                                // The Url parameter carries key=value pairs separated by pipes,
                                // written as %7C; the angle-bracket placeholders are filled in
                                // below.
                                urlinfo = "https://billpay.example/ReCharge/SubMFetchService.asmx/ELECTRICITY_INFO?Url=clientmob=<mob>%7Cclientpin=<pin>%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";

                                // The typed number is URL-encoded, so it can't break the query
                                // and leaves replaceAll no '$' or '\' to read as a group
                                // reference or escape.
                                // "<mob>" cannot match inside "<mobi>" because of the closing '>',
                                // so the replacement order does not matter.
                                urlinfo = urlinfo.replaceAll("<mobi>", URLEncoder.encode(cno));
                                final String newoppertor = URLEncoder.encode("TORRENTAGRA");
                                urlinfo = urlinfo.replaceAll("<optr>", newoppertor);
                                // The account mobile number and PIN from Apputils are inserted
                                // exactly as stored, without URL encoding.
                                urlinfo = urlinfo.replaceAll("<mob>", Apputils.RECHARGE_REQUEST_MOBILENO);
                                urlinfo = urlinfo.replaceAll("<pin>", Apputils.RECHARGE_REQUEST_PIN);

                            } else if (cityp.equalsIgnoreCase("Ahmedabad")) {
                                urlinfo = "https://billpay.example/ReCharge/SubMFetchService.asmx/ELECTRICITY_INFO?Url=clientmob=<mob>%7Cclientpin=<pin>%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";

                                urlinfo = urlinfo.replaceAll("<mobi>", URLEncoder.encode(cno));
                                final String newoppertor = URLEncoder.encode("TORRENTAHME");
                                urlinfo = urlinfo.replaceAll("<optr>", newoppertor);
                                urlinfo = urlinfo.replaceAll("<mob>", Apputils.RECHARGE_REQUEST_MOBILENO);
                                urlinfo = urlinfo.replaceAll("<pin>", Apputils.RECHARGE_REQUEST_PIN);
                            } else if (cityp.equalsIgnoreCase("Bhiwandi")) {
                                urlinfo = "https://billpay.example/ReCharge/SubMFetchService.asmx/ELECTRICITY_INFO?Url=clientmob=<mob>%7Cclientpin=<pin>%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";

                                urlinfo = urlinfo.replaceAll("<mobi>", URLEncoder.encode(cno));
                                final String newoppertor = URLEncoder.encode("TORRENTBHIVA");
                                urlinfo = urlinfo.replaceAll("<optr>", newoppertor);
                                urlinfo = urlinfo.replaceAll("<mob>", Apputils.RECHARGE_REQUEST_MOBILENO);
                                urlinfo = urlinfo.replaceAll("<pin>", Apputils.RECHARGE_REQUEST_PIN);
                            } else if (cityp.equalsIgnoreCase("Surat")) {
                                urlinfo = "https://billpay.example/ReCharge/SubMFetchService.asmx/ELECTRICITY_INFO?Url=clientmob=<mob>%7Cclientpin=<pin>%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";

                                urlinfo = urlinfo.replaceAll("<mobi>", URLEncoder.encode(cno));
                                final String newoppertor = URLEncoder.encode("TORRENTSURAT");
                                urlinfo = urlinfo.replaceAll("<optr>", newoppertor);
                                urlinfo = urlinfo.replaceAll("<mob>", Apputils.RECHARGE_REQUEST_MOBILENO);
                                urlinfo = urlinfo.replaceAll("<pin>", Apputils.RECHARGE_REQUEST_PIN);
                            }


                        } else {
                            // Other operators send their eleProvidersinfo entry as the operator
                            // code, URL-encoded like the typed number.
                            urlinfo = "https://billpay.example/ReCharge/SubMFetchService.asmx/ELECTRICITY_INFO?Url=clientmob=<mob>%7Cclientpin=<pin>%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";

                            urlinfo = urlinfo.replaceAll("<mobi>", URLEncoder.encode(cno));
                            final String newoppertor = URLEncoder.encode(oprinfo);
                            urlinfo = urlinfo.replaceAll("<optr>", newoppertor);
                            urlinfo = urlinfo.replaceAll("<mob>", Apputils.RECHARGE_REQUEST_MOBILENO);
                            urlinfo = urlinfo.replaceAll("<pin>", Apputils.RECHARGE_REQUEST_PIN);

                        }

                        // A separate dialog from progressDialog, left cancelable by default, shown
                        // until the Handler receives the reply.
                        final ProgressDialog progressDialog2;
                        progressDialog2 = new ProgressDialog(getActivity());
                        progressDialog2.setIcon(R.drawable.smallicon);
                        progressDialog2.setTitle("Sending Request!!!");
                        progressDialog2.setMessage("Please Wait...");
                        progressDialog2.show();
                        final String parameter22 = urlinfo;


                        // The thread's field initializers run on the main thread while this
                        // listener constructs it. That is what ties the Handler below to the main
                        // looper, so handleMessage can touch views and dialogs.
                        Thread custInfoThread = new Thread() {

                            // Written by run on the worker thread and read by handleMessage after
                            // the message arrives; it holds the raw reply, or "" after any
                            // failure.
                            String resp = "";

                            // Taken from the global Message pool once per request and sent exactly
                            // once, at the end of run.
                            Message grpresp = Message.obtain();

                            // The no-argument Handler constructor binds to the Looper of the
                            // constructing thread, which here is the main thread.
                            private Handler grpmessageHandler2 = new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    super.handleMessage(msg);

                                    // run sets what to 2 before it makes the request, so even
                                    // after an exception the message carries 2 and this branch
                                    // runs. In that case resp is "", and the "not available" toast
                                    // is shown.
                                    if (msg.what == 2) {

                                        // Dismissed before parsing so the spinner is gone whether
                                        // parsing succeeds or throws.
                                        progressDialog2.dismiss();
                                        if (!resp.equalsIgnoreCase("")) {
                                            try {

                                                // Wrapping the reply in brackets lets a single JSON
                                                // object parse as an array of one element: "{...}"
                                                // becomes "[{...}]" with length 1. A reply that is
                                                // already an array becomes nested, getJSONObject
                                                // then throws, and the catch shows the toast.
                                                resp = "[" + resp + "]";
                                                JSONArray jarre = new JSONArray(resp);
                                                for (int jj = 0; jj < jarre.length(); jj++) {
                                                    JSONObject json = jarre.getJSONObject(jj);
                                                    // getString throws when any of these four keys is
                                                    // missing, and that falls through to the catch
                                                    // below.
                                                    String tel = json.getString("tel").trim();
                                                    String operator = json.getString("operator").trim();
                                                    String records = json.getString("records").trim();
                                                    String status = json.getString("status").trim();

                                                    // Only status "1" counts as success. records is read
                                                    // as a string: org.json turns an array value into
                                                    // its JSON text, which new JSONArray parses again.
                                                    if (status.trim().equalsIgnoreCase("1")) {

                                                        JSONArray jarr = new JSONArray(records);
                                                        // One dialog opens for each record. With several
                                                        // records the dialogs stack, and the name and amount
                                                        // fields end up holding the last record's values.
                                                        for (int ii = 0; ii < jarr.length(); ii++) {
                                                            JSONObject jsonrec = jarr.getJSONObject(ii);

                                                            String Billamount = jsonrec.getString("Billamount").trim();

                                                            System.out.println("Balance1==" + Billamount);
                                                            String CustomerName = jsonrec.getString("CustomerName").trim();
                                                            String Duedate = jsonrec.getString("Duedate").trim();
                                                            String Billdate = jsonrec.getString("Billdate").trim();

                                                            final Dialog dialog = new Dialog(getActivity());
                                                            dialog.getWindow();
                                                            // requestWindowFeature has to come before
                                                            // setContentView, or Android throws.
                                                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                            // set content view
                                                            dialog.setContentView(R.layout.dthcustinfodialog);
                                                            // set the custom dialog components - text and button
                                                            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                                            dialog.setCancelable(true);
                                                            TextView tv_ttl =
                                                                    (TextView) dialog
                                                                            .findViewById(R.id.textcustinfottl);

                                                            TextView textdthoperator =
                                                                    (TextView) dialog
                                                                            .findViewById(R.id.textdthoperator);
                                                            TextView textdthcustname =
                                                                    (TextView) dialog
                                                                            .findViewById(R.id.textdthcustname);
                                                            TextView textdthstatus =
                                                                    (TextView) dialog
                                                                            .findViewById(R.id.textdthstatus);
                                                            TextView textdthmonthrech =
                                                                    (TextView) dialog
                                                                            .findViewById(R.id.textdthmonthrech);
                                                            TextView textdthbalance =
                                                                    (TextView) dialog
                                                                            .findViewById(R.id.textdthbalance);
                                                            TextView textdthplan =
                                                                    (TextView) dialog
                                                                            .findViewById(R.id.textdthplan);
                                                            TextView textdthnextrech =
                                                                    (TextView) dialog
                                                                            .findViewById(R.id.textdthnextrech);

                                                            Button textdthcustclose = (Button) dialog.findViewById(R.id.textdthcustclose);

                                                            tv_ttl.setText("Electricity Customer Info");
                                                            textdthoperator.setText(tel + " - " + operator);
                                                            textdthcustname.setText("Name : " + CustomerName);
                                                            textdthstatus.setText("");

                                                            textdthmonthrech.setText("Bill Amount : " + Billamount.replace("\\u00a0", "").trim());
                                                            System.out.println("text==" + Billamount.replace("\\u00a0", "").trim());
                                                            textdthbalance.setText("Bill Date : " + Billdate);
                                                            textdthplan.setText("Due Date : " + Duedate);
                                                            textdthnextrech.setText("");
                                                            // Pre-filling the name means the proceed handler's
                                                            // name check passes after a successful lookup.
                                                            eleedtusername.setText("" + CustomerName.trim());

                                                            // Worked example: "Rs. 1,234.50" becomes
                                                            // "Rs.1,234.50" once spaces are removed,
                                                            // "Rs.1234.50" once commas are removed, and
                                                            // "1234.50" once "Rs." is removed.
                                                            String amttext = "" + Billamount.replace("\\u00a0", "").replace(" ", "").replace(",", "").replace("Rs.", "").trim();
                                                            // \h matches horizontal whitespace including U+00A0,
                                                            // which String.trim does not remove, so leading and
                                                            // trailing non-breaking spaces are stripped here.
                                                            amttext = amttext.replaceAll("(^\\h*)|(\\h*$)", "");
                                                            try {
                                                                // Rounds up to a whole unit: "1234.50" gives 1235
                                                                // and "1234" gives 1234. Text that does not parse as
                                                                // a number lands in the catch, which puts the
                                                                // cleaned text into the field unchanged.
                                                                int amtint = (int) Math.ceil(Double.parseDouble(amttext));

                                                                eleedtamount.setText("" + amtint);
                                                            } catch (Exception e) {
                                                                eleedtamount.setText(amttext);
                                                            }

                                                            System.out.println("amttext==" + amttext);

                                                            textdthcustclose.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    dialog.dismiss();
                                                                }
                                                            });
                                                            dialog.show();
                                                        }
                                                    } else {
                                                        // Shown once for each reply element whose status is
                                                        // not "1".
                                                        Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                                    }
                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                            }
                                        } else {
                                            Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();

                                        }


                                    }
                                }
                            };

                            // Runs on the worker thread. The exception path empties resp, so the
                            // Handler can tell success from failure only by whether resp is empty.
                            @Override
                            public void run() {

                                try {
                                    // Contact the webservice
                                    grpresp.what = 2;
                                    // Blocks only this worker thread, keeping the network call off
                                    // the main thread.
                                    resp = CustomHttpClient.executeHttpGet(parameter22);
                                    System.out.println("oper==" + resp);

                                    // The "text" entry is empty on both paths, and the Handler
                                    // reads only what and resp.
                                    Bundle b = new Bundle();
                                    b.putString("text", "");
                                    grpresp.setData(b);
                                } catch (Exception e) {
                                    Bundle b = new Bundle();
                                    b.putString("text", "");
                                    grpresp.setData(b);
                                    e.printStackTrace();
                                    resp = "";
                                }
                                // Sent on success and on failure alike, which guarantees that
                                // progressDialog2 gets dismissed.
                                grpmessageHandler2.sendMessage(grpresp);

                            }
                        };
                        custInfoThread.start();


                    } else {
                        Toast.makeText(getActivity(), "Invalid Number.", Toast.LENGTH_LONG).show();
                    }
                }

            }
        });

        // Checks the four common fields in order and reports only the first empty one. It then
        // builds a per-operator message; the operator-specific checks return early, before any
        // field is cleared or anything is sent.
        elebtnproceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Spaces become underscores because the final message uses single spaces to
                // separate its fields; "A B" becomes "A_B".
                String username = eleedtusername.getText().toString().trim().replace(" ", "_");
                String usermobile = eleedtusermobile.getText().toString().trim();
                String cno = eleedtmobile.getText().toString().trim();
                String eamt = eleedtamount.getText().toString().trim();
                int ppos = elespinoperator.getSelectedItemPosition();

                if (cno.length() <= 0) {
                    Toast.makeText(getActivity(), "Invalid Number.", Toast.LENGTH_LONG).show();
                } else if (username.length() <= 0) {
                    Toast.makeText(getActivity(), "Invalid Customer Name.", Toast.LENGTH_LONG).show();
                } else if (usermobile.length() <= 0) {
                    Toast.makeText(getActivity(), "Invalid Customer Mobile.", Toast.LENGTH_LONG).show();
                } else if (eamt.length() <= 0) {
                    Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();
                } else {
                    final String opr = eleProviders1[ppos];
                    String msg22 = "";
                    // The middle token joins with dashes the number, two operator-specific parts,
                    // the name and the mobile. The parts are city and "NA", cycle and unit,
                    // sub-division and "NA", or "NA-NA". Example: cno "123", cycle "07", unit "4",
                    // name "A_B", mobile "98" gives "123-07-4-A_B-98", and the full message is "BP
                    // <operator> 123-07-4-A_B-98 <amount> <pin>".
                    if (opr.equalsIgnoreCase("TorrentPower")) {
                        final String billnumber = "NA";
                        // elespincity is visible only for this operator, but its selection is read
                        // no matter what the user touched; the spinner's first city counts as
                        // selected by default.
                        int pp = elespincity.getSelectedItemPosition();
                        final String cityp = cityarray[pp];

                        msg22 = cno + "-" + cityp + "-" + billnumber + "-" + username + "-" + usermobile;
                        Log.e(TAG, "mmsg  " + msg22);

                        msg22 = "BP " + opr + " " + msg22 + " " + eamt + " " + Apputils.RECHARGE_REQUEST_PIN;


                    } else if (opr.equalsIgnoreCase("MSEDCLimited")) {
                        String billcycle = eleedtcycle.getText().toString().trim();
                        String billunit = eleedtunit.getText().toString().trim();

                        if (billcycle.length() <= 0) {
                            Toast toast = Toast.makeText(getActivity(), "Invalid Cycle.", Toast.LENGTH_LONG);
                            toast.show();
                            return;
                        } else if (billunit.length() <= 0) {
                            Toast toast = Toast.makeText(getActivity(), "Invalid Billing Unit.", Toast.LENGTH_LONG);
                            toast.show();
                            return;
                        } else {

                            msg22 = cno + "-" + billcycle + "-" + billunit + "-" + username + "-" + usermobile;
                            Log.e(TAG, "mmsg  " + msg22);

                            msg22 = "BP " + opr + " " + msg22 + " " + eamt + " " + Apputils.RECHARGE_REQUEST_PIN;
                        }

                        // Re-applies the same row layout the selection listener sets for this
                        // operator.
                        linearcity.setVisibility(View.GONE);
                        linearcycle.setVisibility(View.VISIBLE);

                        linearbillunit.setVisibility(View.VISIBLE);
                    } else if (opr.equalsIgnoreCase("JharkhandBijliVitranNigamLimited")) {
                        String billcycle = eleedtcycle.getText().toString().trim();
                        if (billcycle.length() <= 0) {
                            Toast toast = Toast.makeText(getActivity(), "Invalid Sub Division No.", Toast.LENGTH_LONG);
                            toast.show();
                            return;
                        } else {

                            msg22 = cno + "-" + billcycle + "-" + "NA" + "-" + username + "-" + usermobile;
                            Log.e(TAG, "mmsg  " + msg22);

                            msg22 = "BP " + opr + " " + msg22 + " " + eamt + " " + Apputils.RECHARGE_REQUEST_PIN;
                        }

                        linearcity.setVisibility(View.GONE);
                        linearcycle.setVisibility(View.VISIBLE);
                        eleedtcycle.setHint("Sub Division No");
                        linearbillunit.setVisibility(View.GONE);
                    } else {
                        // No extra fields are collected for these operators, so both slots are
                        // filled with "NA".
                        msg22 = cno + "-" + "NA-NA" + "-" + username + "-" + usermobile;
                        Log.e(TAG, "mmsg  " + msg22);

                        msg22 = "BP " + opr + " " + msg22 + " " + eamt + " " + Apputils.RECHARGE_REQUEST_PIN;

                    }

                    // These are cleared before the confirmation dialog, so they stay empty even if
                    // the user cancels; their values are already captured in msg22.
                    eleedtmobile.setText("");
                    eleedtamount.setText("");


                    // Only msg22 is URL-encoded, and URLEncoder turns its spaces into '+'. The URL
                    // goes into a field, and the OK listener reads that field when pressed.
                    Utility_Urlee = "https://billpay.example/ReCharge/APIs.aspx?Mob=" + Apputils.RECHARGE_REQUEST_MOBILENO + "&message=" + URLEncoder.encode(msg22) + "&source=ANDROID";

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                    builder.setTitle("Confirm Details");

                    builder.setMessage(msg22).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks
                            // instead of waiting in the default serial queue.
                            new Downloader().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Utility_Urlee);
                        }
                    })
                            .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });


                    AlertDialog alert = builder.create();


                    alert.show();
                }


            }
        });
    }

    /**
     * Removes every character that is not a digit: "a1-b2 3" gives "123", and text with no digits
     * gives "". A null argument throws NullPointerException.
     */
    public String SplRemoverInt(String MobPr) {
        return MobPr.replaceAll("[^\\d]", "");

    }


    /**
     * The payment URL built by the most recent proceed click; the confirmation OK listener reads
     * it at click time rather than capturing it.
     */
    private String Utility_Urlee;


    /**
     * Performs one GET for the URL it is given, shows the shared progress dialog around the
     * request and presents the reply text in an "Info" alert.
     */
    class Downloader extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        // Download the response text; onPostExecute is invoked when done
        @Override
        protected String doInBackground(String... urls) {
            // Only the first URL is used, and whatever Download.getText returns becomes
            // onPostExecute's argument.
            return Download.getText(urls[0]);
        }

        @Override
        protected void onPostExecute(String script) {
            // Runs on the main thread and closes the non-cancelable dialog that onPreExecute
            // showed.
            progressDialog.dismiss();

            System.out.println("------>recharge" + script);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            builder.setTitle("Info");

            // The reply text is shown exactly as received, with no parsing.
            builder.setMessage(script).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });


            AlertDialog alert = builder.create();


            alert.show();


        }

    }

    private void addComponent() {


    }

    /**
     * Replaces whatever occupies container id with frag and records the transaction on the back
     * stack under frag.toString(), so Back undoes the swap. commit only schedules the change; it
     * is applied later on the main thread.
     */
    void replaceFragment(Fragment frag, int id, String context) {
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(id, frag);
        transaction.addToBackStack(frag.toString());
        transaction.commit();
    }

    /**
     * Fetch codes aligned by index with eleProviders1, 52 entries each. "" means no customer-info
     * lookup, and one code can appear at several positions: "KEDL" sits at 9, 17 and 18.
     */
    static final String[] eleProvidersinfo = {"PGVCL", "MGVCL", "UGVCL", "DGVCL", "TorrentPower", "MSEDCL", "CESC", "DNDE", "JVVNL", "KEDL", "MPPKVVCL",
            "", "", "WBSEEDCL", "RAPDR", "NRAPDR", "BESCOM", "KEDL", "KEDL", "BESTMUMBAI", "BSESR", "BSESY", "CSPDCL", "DHBVN", "DNHPDCL", "APEPDCL", "GESCOM", "",
            "", "JDVVNL", "", "", "", "", "NBPDCL", "", "", "PSPCL", "SBPDCL", "", "APSPDCL", "", "TNEB", "TPADL", "TATA", "", "", "UPPCL", "", "", "", ""
    };

    /**
     * Display names for the operator spinner. The special-case branches compare against these
     * strings ignoring case, and the proceed message sends the selected name as its operator
     * token.
     */
    static final String[] eleProviders1 = {"PaschimGujaratVijCompanyLimited", "MadhyaGujaratVijCompanyLimited", "UttarGujaratVijCompanyLimited", "DakshinGujaratVijCompanyLimited", "TorrentPower",
            "MSEDCLimited", "CalcuttaElectricitySupplyLtd", "DamanandDiuElectricityDepartment", "JaipurandAjmerViyutVitranNigam", "KotaElectricityDistributionLtd", "MadhyaPradeshPaschimKshetraVidyutVitaranLtd",
            "RajasthanVidyutVitranNigamLimited", "INDIAPOWERCORPORATION-WESTBENGAL", "WestBengalStateElectricity", "AssamPowerDistributionCompanyLtd", "AssamPowerDistributionCompanyLtd-NONRAPDR",
            "BangaloreElectricitySupplyCompany", "BharatpurElectricityServicesLtd", "BikanerElectricitySupplyLimited", "BrihanMumbaiElectricSupplyandTransportUndertaking", "BSESRajdhani", "BSESYamuna",
            "ChhattisgarhStateElectricityBoard", "DakshinHaryanaBijliVitranNigam", "DNHPowerDistributionCompanyLimited", "EasternPowerDistributionCompanyofAndhraPradeshLimited", "GulbargaElectricitySupplyCompanyLimited",
            "IndiaPowerCorporationLimited", "JamshedpurUtilitiesandServicesCompanyLimited", "JodhpurVidyutVitranNigamLtd", "JharkhandBijliVitranNigamLimited", "MeghalayaPowerDistributionCorporationLtd",
            "MUZAFFARPURVIDYUTVITRANLIMITED", "NorthDelhiPowerLimited", "NorthBiharPowerDistributionCompanyLtd", "NoidaPowerCompanyLimited", "MUNICIPALCORPORATIONOFGURUGRAM", "PunjabStatePowerCorporationLtd",
            "SouthBiharPowerDistributionCompanyLtd", "SNDLNagpur", "SouthernPowerDistrofAndhraPradesh", "TripuraStateElectricityCorporationLtd", "TamilNaduElectricityBoard", "TPAjmerDistributionLtd",
            "TataPower", "UttarHaryanaBijliVitranNigam", "UttarakhandPowerCorporationLimited", "UttarPradeshPowerCorpLtd", "UttarPradeshPowerCorpLtd-RURAL",
            "UITBhiwadi", "UttarakhandJalSansthan", "DelhiJalBoard"
    };

    /**
     * Icon resources aligned by index with eleProviders1, 52 entries; several operators share the
     * same drawable.
     */
    static final Integer[] eleProvidersImages = {R.drawable.pgvcl, R.drawable.mgvcl, R.drawable.ugvcl, R.drawable.dgvcl, R.drawable.torrent,
            R.drawable.msedc, R.drawable.cesce, R.drawable.ddl, R.drawable.jvvnl, R.drawable.cesce, R.drawable.mppachim,
            R.drawable.rajele, R.drawable.indiapower, R.drawable.wbsedcl, R.drawable.apdcl, R.drawable.apdcl, R.drawable.bescom, R.drawable.cesce,
            R.drawable.cesce, R.drawable.bestele, R.drawable.bsesrajdhani, R.drawable.bsesyamuna,
            R.drawable.cpgcl, R.drawable.dhbvn, R.drawable.dnhpdcl, R.drawable.apepdcl, R.drawable.gescom, R.drawable.indiapower,
            R.drawable.jusco, R.drawable.jovvnl, R.drawable.jbvnl, R.drawable.mepdcl, R.drawable.northbihar,
            R.drawable.ndpl, R.drawable.northbihar, R.drawable.npcl, R.drawable.mcg, R.drawable.pspcl,
            R.drawable.southbihar, R.drawable.sndl, R.drawable.andhraele, R.drawable.tsecl, R.drawable.tneb,
            R.drawable.tpadl, R.drawable.tatapower, R.drawable.uhbvn, R.drawable.upcl, R.drawable.uppcl, R.drawable.uppcl,
            R.drawable.uitbhiwandi, R.drawable.uttjal, R.drawable.djb
    };
}
