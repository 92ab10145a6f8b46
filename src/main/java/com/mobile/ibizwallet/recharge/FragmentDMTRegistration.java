/*
 * Registers a customer for money transfer and then verifies that customer by one-time password,
 * all through HTTP GET calls built from URL templates. The submit button checks the typed mobile
 * number and name, fills the template with stored login values and starts doRequest, which pauses
 * on a worker thread, calls CustomHttpClient and passes the reply to a Handler on the UI thread. A
 * successful or already-pending registration opens the OTP dialog from showOTPdialog, whose
 * buttons either resend the OTP or start doRequestOTP; a verified customer leads to a fragment
 * swap in the activity's content frame. The static request mobile number and PIN in Apputils are
 * shared state, loaded from default shared preferences when the view is created and again in each
 * OTP dialog button handler.
 */
package com.mobile.ibizwallet.recharge;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentDMTRegistration extends Fragment {

    /**
     * Taken from the container in onCreateView; every toast, progress dialog, OTP dialog and the
     * final fragment transaction use it, so it must stay a FragmentActivity context for the swap
     * in doRequestOTP to work.
     */
    private Context context;
    private View rootView;

    /**
     * Registration inputs; only the mobile number field is prefilled, from the stored "valimob"
     * preference.
     */
    private EditText dmtedtmobileno,dmtedtfirstname,dmtedtlastname;

    /**
     * Holds the OTP dialog currently shown, so a later call to showOTPdialog can dismiss it before
     * building a new one; it stays null until the first call.
     */
    private Dialog viewDialog;

    /**
     * Inflates the layout, binds the inputs and the submit listener, and loads the stored
     * credentials before any request can be built.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frgmntdmtregi, container, false);
        context = container.getContext();

        Apputils.pagepos= 80;

        // permitAll lifts every StrictMode thread check for the calling thread, so no disk or
        // network access there is flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        dmtedtmobileno= (EditText) rootView.findViewById(R.id.dmtedtmobileno);
        dmtedtfirstname= (EditText) rootView.findViewById(R.id.dmtedtfirstname);
        dmtedtlastname= (EditText) rootView.findViewById(R.id.dmtedtlastname);

        Button btnsubmit= (Button) rootView.findViewById(R.id.dmtbtnsubmitreg);

        //
        // Load stored login credentials
        //

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // The empty-string default means a missing preference leaves the mobile field blank, which
        // the 10-character check then rejects on submit.
        String valdmob = pref.getString("valimob", "");

        // These static values are read into every request URL below; the submit handler uses the
        // values loaded here rather than reloading them on click.
        Apputils.RECHARGE_REQUEST_MOBILENO=pref.getString("userid", "");
        Apputils.RECHARGE_REQUEST_PIN=pref.getString("password", "");

        dmtedtmobileno.setText(valdmob);
        dmtedtfirstname.setText("");
        dmtedtlastname.setText("");


        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String val_mobileno= dmtedtmobileno.getText().toString().trim();
                // Only the trimmed length is tested: a 10-character entry passes, while a
                // 5-character entry shows "Invalid Mobile No." and sends nothing.
                if(val_mobileno.length()!=10)
                {
                    Toast.makeText(context, "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
                    return;
                }
                String val_firstname= dmtedtfirstname.getText().toString().trim();
                // Trimming first means an entry of only spaces counts as empty and is rejected.
                if(val_firstname.length()<=0)
                {
                    Toast.makeText(context, "Invalid First Name.", Toast.LENGTH_SHORT).show();
                    return;
                }
                String val_lastname= dmtedtlastname.getText().toString().trim();
                if(val_lastname.length()<=0)
                {
                    Toast.makeText(context, "Invalid Last Name.", Toast.LENGTH_SHORT).show();
                    return;
                }

                // For first name "A" and last name "B" this gives "A B", which URLEncoder.encode
                // turns into "A+B" in the query.
                String fullname= val_firstname+ " "+val_lastname;



                // Each placeholder is swapped by replaceAll; the validated number, PIN and full
                // name are URL-encoded, while the login id and the value from Apputils.getiIMEI go
                // in as returned.
                String urlreq = new String("https://api.example/ReCharge/moneyTransfer.asmx/RegisterCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&Name=<flname>&ApiAuthKey=<ApiAuthKey>")
                        .replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO)
                        .replaceAll("<validation_mobileno>", URLEncoder.encode(val_mobileno))
                        .replaceAll("<pinno>", URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN))
                        .replaceAll("<flname>", URLEncoder.encode(fullname))
                        .replaceAll("<ApiAuthKey>", Apputils.getiIMEI(getActivity()));

                final String requestUrl= urlreq;
                // Network failures are handled inside doRequest's thread, so this catch only
                // covers an exception while starting the request, such as showing the progress
                // dialog.
                try {
                    doRequest(requestUrl);

                } catch (Exception e) {
                    e.printStackTrace();

                    Toast.makeText(context, "Error in sending request.", Toast.LENGTH_LONG).show();
                }

            }
        });

        return rootView;
    }

    /**
     * Shows a progress dialog, then runs the GET off the UI thread and interprets the reply on the
     * UI thread; a True or False inner status opens the OTP dialog, anything else only shows a
     * toast.
     */
    private void doRequest(final String requestUrl) throws Exception {

        final ProgressDialog progressDialog= ProgressDialog.show(context, "Sending Request!!!", "Please Wait...");
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        Thread background = new Thread() {

            // Written by the background thread and read by the handler only after the message sent
            // at the end of run, so the handler always sees the final reply.
            String restruen = "";

            // Created on the calling (UI) thread, so the result handling runs there
            private Handler grpmessageHandler2 = new Handler() {

                @Override
                public void handleMessage(Message msg) {

                    // Only what == 2 is handled; any other message code is ignored.
                    super.handleMessage(msg);

                    switch (msg.what) {

                        case 2:
                            // Dismissed first, so the dialog closes whatever the outcome of
                            // parsing.
                            progressDialog.dismiss();

                            // Wrapping the reply in brackets turns one JSON object into a
                            // one-element array; an empty reply becomes "[]", the loop runs zero
                            // times, status stays empty and the final "Error to get response."
                            // toast is shown.
                            String response = "[" + restruen + "]";
                            String status = "";
                            String message = "";
                            String data = "";

                            if (response != null && response.length() > 0) {
                                try {
                                    JSONArray jsonArray = new JSONArray(response);
                                    // Each pass overwrites the three values, so with several
                                    // objects the last one wins.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        status = jsonObject.getString("Status").trim();
                                        message = jsonObject.getString("Message").trim();
                                        data = jsonObject.getString("Data").trim();
                                    }
                                } catch (Exception e) {
                                    // Shows the bracketed raw reply when it is not valid JSON or
                                    // lacks Status, Message or Data; clearing status routes to the
                                    // generic error branch.
                                    Toast.makeText(context, "Error!!! " + response, Toast.LENGTH_LONG).show();
                                    status = "";
                                }
                            } else {
                                Toast.makeText(context, "Error to get response.", Toast.LENGTH_LONG).show();
                                status = "";
                                message = "";
                                data = "";
                            }

                            // Status is compared without case, so "true" and "TRUE" both count;
                            // any value other than True or False falls to the generic error toast.
                            if (status.equalsIgnoreCase("True")) {
                                // Data is read as text and parsed again the same way, so it must
                                // hold one JSON object with its own Status field.
                                String dataresponse = "[" + data + "]";
                                String datastatus = "";
                                try {
                                    JSONArray dataArray = new JSONArray(dataresponse);
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        datastatus = dataArray.getJSONObject(i).getString("Status").trim();
                                    }
                                } catch (Exception e) {
                                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                                    datastatus = "";
                                }

                                // Both True and False open the OTP dialog, since False here means
                                // an OTP was already sent; any other inner status shows the outer
                                // Message instead.
                                if (datastatus.equalsIgnoreCase("True")) {
                                    Toast.makeText(context, "Enrollment done. Verify customer using OTP.", Toast.LENGTH_LONG).show();
                                    showOTPdialog();
                                } else if (datastatus.equalsIgnoreCase("False")) {
                                    Toast.makeText(context, "OTP allready sent. Proceed verification with last OTP.", Toast.LENGTH_LONG).show();
                                    showOTPdialog();
                                } else {
                                    Toast.makeText(context, "" + message, Toast.LENGTH_LONG).show();
                                }
                            } else if (status.equalsIgnoreCase("False")) {
                                Toast.makeText(context, "" + message, Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(context, "Error to get response.", Toast.LENGTH_LONG).show();
                            }

                            break;
                    }
                }

            };

            // Runs off the UI thread: pause, perform the GET, then post message 2 so the handler
            // does all UI work.
            public void run() {

                try {
                    // Short pause before sending the request
                    int x=0;
                    // x takes the values 0, 100 and 200, so the loop sleeps three times for about
                    // 300 ms; an interrupt ends the pause early and the request is still sent.
                    while (x<300) {
                        sleep(100);
                        x+=100;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                try {

                    // Any exception leaves the reply empty, which the handler reports as "Error to
                    // get response."
                    restruen = CustomHttpClient.executeHttpGet(requestUrl);

                } catch (Exception e) {
                    e.printStackTrace();
                    restruen = "";
                }
                System.out.println("res==" + restruen);

                // The handler switches only on what, which must stay 2 to match the case in
                // handleMessage.
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msg.setData(b);
                grpmessageHandler2.sendMessage(msg);

            }
        };
        //Start the thread
        background.start();

    }

    /**
     * Builds a modal OTP dialog with three buttons; Resend and Send read the mobile number from
     * the "valimob" preference, not from the registration field.
     */
    private void showOTPdialog()
    {

        try {
            // On the first call viewDialog is null, so dismiss throws and the empty catch lets the
            // method carry on to build the dialog.
            viewDialog.dismiss();

        }catch(Exception ex_ob)
        {

        }
        viewDialog = new Dialog(context);
        // FLAG_DIM_BEHIND darkens the screen behind the dialog; the title feature is requested
        // before setContentView, as Dialog requires.
        viewDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogview = inflater.inflate(R.layout.otp, null);
        viewDialog.setContentView(dialogview);
        // Not cancelable, so the back key and outside taps do not close it; only Send or Cancel
        // dismiss it.
        viewDialog.setCancelable(false);
        // Set after the content view so the dialog spans the full screen width and fits its
        // content height.
        viewDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        viewDialog.show();

        final EditText edotp= (EditText) dialogview.findViewById(R.id.edtotp);

        Button btnsend= (Button) dialogview.findViewById(R.id.btnotpsend);
        Button btncancel= (Button) dialogview.findViewById(R.id.btnotpcancel);

        Button btnresend= (Button) dialogview.findViewById(R.id.btnotpsendresend);

        // Asks the server to send the OTP again; unlike Send, it keeps the dialog open.
        btnresend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reloaded here so the shared static login values are current when this URL is
                // built.
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
                String val_mobileno = pref.getString("valimob", "");

                Apputils.RECHARGE_REQUEST_MOBILENO=pref.getString("userid", "");
                Apputils.RECHARGE_REQUEST_PIN=pref.getString("password", "");

                if(val_mobileno.length()!=10)
                {
                    Toast.makeText(context, "Invalid Mobile No.", Toast.LENGTH_LONG).show();
                    return;
                }

                // Same template filling as registration, but without a name; the login id and the
                // Apputils.getiIMEI value are inserted as returned.
                String urlreq = new String("https://api.example/ReCharge/moneyTransfer.asmx/ResendOTP?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&ApiAuthKey=<ApiAuthKey>")
                        .replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO)
                        .replaceAll("<validation_mobileno>", URLEncoder.encode(val_mobileno))
                        .replaceAll("<pinno>", URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN))
                        .replaceAll("<ApiAuthKey>", Apputils.getiIMEI(getActivity()));

                final String requestUrl= urlreq;

                final ProgressDialog progressDialog= ProgressDialog.show(context, "Sending Request!!!", "Please Wait...");
                progressDialog.setMessage("Please Wait...");
                progressDialog.show();

                Thread background = new Thread() {

                    String restruen = "";

                    // Built during thread construction, which happens in this click handler on the
                    // UI thread, so handleMessage runs there.
                    private Handler grpmessageHandler2 = new Handler() {

                        @Override
                        public void handleMessage(Message msg) {

                            super.handleMessage(msg);

                            switch (msg.what) {

                                case 2:
                                    progressDialog.dismiss();
                                    try {
                                        // Shows only the Message of the first object; an empty
                                        // reply gives "[]", getJSONObject(0) throws and the
                                        // generic error toast is shown.
                                        Toast.makeText(context, "" + new JSONArray("[" + restruen + "]").getJSONObject(0).getString("Message"), Toast.LENGTH_LONG).show();
                                    } catch (Exception e) {
                                        Toast.makeText(context, "Error to get response.", Toast.LENGTH_LONG).show();
                                    }
                                    break;
                            }
                        }

                    };

                    public void run() {

                        try {
                            // Short pause before sending the request
                            int x=0;
                            // Same three sleeps of 100 ms as in doRequest before the GET.
                            while (x<300) {
                                sleep(100);
                                x+=100;
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        try {

                            restruen = CustomHttpClient.executeHttpGet(requestUrl);

                        } catch (Exception e) {
                            e.printStackTrace();
                            restruen = "";
                        }
                        System.out.println("res==" + restruen);

                        Message msg = Message.obtain();
                        msg.what = 2;
                        Bundle b = new Bundle();
                        b.putString("text", "done");
                        msg.setData(b);
                        grpmessageHandler2.sendMessage(msg);

                    }
                };
                //Start the thread
                background.start();
            }
        });

        // Sends the typed OTP for verification and then closes the dialog.
        btnsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String val_otp= edotp.getText().toString().trim();
                // Any non-blank OTP is accepted here; its format is left to the server.
                if(val_otp.length()<=0)
                {
                    Toast.makeText(context, "Incorrect OTP.", Toast.LENGTH_LONG).show();
                    return;
                }

                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
                String val_mobileno = pref.getString("valimob", "");

                Apputils.RECHARGE_REQUEST_MOBILENO=pref.getString("userid", "");
                Apputils.RECHARGE_REQUEST_PIN=pref.getString("password", "");

                // The stored number must be exactly 10 characters, the same rule as on the
                // registration form.
                if(val_mobileno.length()!=10)
                {
                    Toast.makeText(context, "Invalid Mobile No.", Toast.LENGTH_LONG).show();
                    return;
                }

                // Adds the URL-encoded OTP to the same set of parameters used by the resend
                // request.
                String urlreq = new String("https://api.example/ReCharge/moneyTransfer.asmx/VerifyCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&OTP=<otp>&ApiAuthKey=<ApiAuthKey>")
                        .replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO)
                        .replaceAll("<validation_mobileno>", URLEncoder.encode(val_mobileno))
                        .replaceAll("<pinno>", URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN))
                        .replaceAll("<otp>", URLEncoder.encode(val_otp))
                        .replaceAll("<ApiAuthKey>", Apputils.getiIMEI(getActivity()));

                final String requestUrl= urlreq;
                try {
                    // doRequestOTP returns once its thread has started, so the dialog below is
                    // dismissed before the verification result arrives.
                    doRequestOTP(requestUrl);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                viewDialog.dismiss();

            }
        });

        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the dialog; no request is sent.
                viewDialog.dismiss();
            }
        });

    }

    /**
     * Same request and parse pattern as doRequest, but a True inner status replaces the current
     * fragment and False shows the inner Message.
     */
    private void doRequestOTP(final String requestUrl) throws Exception {

        final ProgressDialog progressDialog= ProgressDialog.show(context, "Sending Request!!!", "Please Wait...");
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        Thread background = new Thread() {

            String restruen = "";

            private Handler grpmessageHandler2 = new Handler() {

                @Override
                public void handleMessage(Message msg) {

                    super.handleMessage(msg);

                    switch (msg.what) {

                        case 2:
                            progressDialog.dismiss();

                            // Same bracket wrapping as in doRequest: an empty reply becomes "[]"
                            // and ends in the generic error toast.
                            String response = "[" + restruen + "]";
                            String status = "";
                            String message = "";
                            String data = "";

                            if (response != null && response.length() > 0) {
                                try {
                                    JSONArray jsonArray = new JSONArray(response);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        status = jsonObject.getString("Status").trim();
                                        message = jsonObject.getString("Message").trim();
                                        data = jsonObject.getString("Data").trim();
                                    }
                                } catch (Exception e) {
                                    // Shows the bracketed raw reply when it cannot be parsed or a
                                    // field is missing; clearing status sends control to the
                                    // generic error branch.
                                    Toast.makeText(context, "Error!!! " + response, Toast.LENGTH_LONG).show();
                                    status = "";
                                }
                            } else {
                                Toast.makeText(context, "Error to get response.", Toast.LENGTH_LONG).show();
                                status = "";
                                message = "";
                                data = "";
                            }

                            if (status.equalsIgnoreCase("True")) {
                                // Data is parsed again as a one-object array; here both its Status
                                // and Message are kept for the toast.
                                String dataresponse = "[" + data + "]";
                                String datastatus = "";
                                String datamessage = "";
                                try {
                                    JSONArray dataArray = new JSONArray(dataresponse);
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        JSONObject jsonObject = dataArray.getJSONObject(i);
                                        datastatus = jsonObject.getString("Status").trim();
                                        datamessage = jsonObject.getString("Message").trim();
                                    }
                                } catch (Exception e) {
                                    // Clearing datastatus on a parse failure makes the outer
                                    // Message the toast shown below.
                                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                                    datastatus = "";
                                }

                                if (datastatus.equalsIgnoreCase("True")) {
                                    Toast.makeText(context, "" + datamessage, Toast.LENGTH_LONG).show();
                                    // Customer verified: continue with adding a beneficiary
                                    FragmentTransaction transaction = ((FragmentActivity) context)
                                            .getSupportFragmentManager().beginTransaction();
                                    // Casting context to FragmentActivity requires the hosting
                                    // activity to be one, otherwise this throws
                                    // ClassCastException; the replaced fragment is removed from
                                    // content_frame.
                                    transaction.replace(R.id.content_frame, MainActivity.fragmentdmtaddbenificeryGO);
                                    transaction.commit();
                                } else if (datastatus.equalsIgnoreCase("False")) {
                                    Toast.makeText(context, "" + datamessage, Toast.LENGTH_LONG).show();
                                } else {
                                    // Reached when Data has no usable Status, so the outer Message
                                    // is shown instead.
                                    Toast.makeText(context, "" + message, Toast.LENGTH_LONG).show();
                                }
                            } else if (status.equalsIgnoreCase("False")) {
                                Toast.makeText(context, "" + message, Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(context, "Error to get response.", Toast.LENGTH_LONG).show();
                            }

                            break;
                    }
                }

            };

            public void run() {

                try {
                    // Short pause before sending the request
                    int x=0;
                    // x steps 0, 100, 200, giving a pause of about 300 ms; an interrupt cuts it
                    // short and the request still goes out.
                    while (x<300) {
                        sleep(100);
                        x+=100;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                try {

                    // On any exception the reply is set empty and the handler falls through to
                    // "Error to get response."
                    restruen = CustomHttpClient.executeHttpGet(requestUrl);

                } catch (Exception e) {
                    e.printStackTrace();
                    restruen = "";
                }
                System.out.println("res==" + restruen);

                Message msg = Message.obtain();
                msg.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msg.setData(b);
                // Posts message 2 to the handler created on the UI thread, which dismisses the
                // progress dialog and interprets the stored reply.
                grpmessageHandler2.sendMessage(msg);

            }
        };
        //Start the thread
        background.start();

    }


}
