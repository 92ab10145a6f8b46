/*
 * Lets the user enter a ten-digit mobile number and checks it with a money-transfer validation
 * call. onCreateView copies the stored user id and password from default shared preferences into
 * Apputils, starts a news download for the scrolling ticker, and wires the proceed button to
 * doRequest. doRequest runs the HTTP GET on a plain thread and posts the reply as message code 2
 * to a Handler on the calling thread. That handler parses the JSON, saves the number under
 * "valimob", and replaces content_frame with one of two MainActivity fragments depending on a
 * nested status. The static context captured in onCreateView is read by every later path, so that
 * method must run first.
 */
package com.mobile.ibizwallet.recharge;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentDMTValidate extends Fragment {

    private View rootView;
    /**
     * Reassigned on every onCreateView from the container's context. hideKeyboard and the reply
     * handler cast it to Activity and FragmentActivity.
     */
    private static Context contfrginquiry;
    private TextView textnews;
    String fetchednumber = "", cnumber = "";
    private EditText dmtedtmobile;
    private final List<ContactBean> list = new ArrayList<>();
    private final List<String> nameList = new ArrayList<>();
    ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frgmntdmtvalidate, container, false);
        contfrginquiry = container.getContext();

        Apputils.pagepos = 3;

        // Lifts every StrictMode thread restriction for the calling thread, so disk or network
        // work on it is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);


        textnews = rootView.findViewById(R.id.textnews);

        dmtedtmobile = rootView.findViewById(R.id.dmtedtmobile);

        Button dmtbtnphbook = rootView.findViewById(R.id.dmtbtnphbook),
                dmtbtnproceed = rootView.findViewById(R.id.dmtbtnproceed);


        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
        Apputils.RECHARGE_REQUEST_MOBILENO = sharedPreferences.getString("userid", "");
        Apputils.RECHARGE_REQUEST_PIN = sharedPreferences.getString("password", "");

        dmtedtmobile.setText("");

        // A marquee only scrolls when the view is single-line, ellipsized with MARQUEE and
        // selected; a repeat limit of -1 scrolls forever.
        textnews.setVisibility(View.VISIBLE);
        textnews.setSelected(true);
        textnews.setSingleLine(true);
        textnews.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textnews.setMarqueeRepeatLimit(-1);
        textnews.setHorizontallyScrolling(true);
        textnews.setFocusableInTouchMode(true);

        updatenews();

        String member_type = sharedPreferences.getString("ut_type", "Unknown");
        String member_name = sharedPreferences.getString("un_name", "Unknown");

        hideKeyboard();

        dmtbtnphbook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


        dmtbtnproceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String rcvmobileno = dmtedtmobile.getText().toString().trim();
                // Only the trimmed length is checked, not the characters, so "98765 4321" passes
                // as ten characters.
                if (rcvmobileno.length() != 10) {
                    Toast.makeText(contfrginquiry, "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Only exceptions raised before the background thread starts, such as while
                // building the URL, reach this catch; network errors are handled inside doRequest.
                try {
                    doRequest(Apputils.RECHARGE_REQUEST_MOBILENO, rcvmobileno);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(contfrginquiry, "Error in sending request.", Toast.LENGTH_LONG).show();
                }
            }
        });

        return rootView;

    }


    /**
     * Uses the activity's decor view window token. Any exception, for example from a null context
     * or one that is not an Activity, is swallowed, so hiding the keyboard is best effort.
     */
    public static void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) contfrginquiry.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(((Activity) contfrginquiry).getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception e) {

        }
    }


    private void updatenews() {
        String url = "https://api.example/ReCharge/APIs.aspx?";
        String message = "news " + Apputils.RECHARGE_REQUEST_PIN;

        // The message "news " plus the PIN is URL-encoded, while the mobile number is inserted as
        // is. replaceAll treats its arguments as regex patterns and replacement strings.
        url += new String("Mob=<mobile_number>&message=<message>&source=ANDROID")
                .replaceAll("<message>", URLEncoder.encode(message))
                .replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);

        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of waiting in
        // the default serial queue.
        new DownloadNews().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    public class DownloadNews extends AsyncTask<String, Void, String> {
        /**
         * Each URL is fetched in turn, but only the last response is kept; a failed fetch yields
         * "". This fragment passes exactly one URL.
         */
        protected String doInBackground(String... url) {

            String cnt = "", url1 = "";
            for (String cntn11 : url) {
                url1 = cntn11;
                try {
                    cnt = CustomHttpClient.executeHttpGet(url1).toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    cnt = "";
                }

            }
            return cnt;
        }

        /**
         * Runs on the UI thread. A non-empty reply is trimmed, written three times with spacing so
         * the marquee repeats it, saved as "newsmsg" and rendered as HTML. For example " Hi "
         * becomes "Hi", spaces, "Hi", spaces, "Hi". An empty or null reply stores and shows a
         * fixed tripled welcome text instead.
         */
        protected void onPostExecute(String result) {
            try {
                if (result != null && !result.equals("")) {
                    SharedPreferences pageSetting = PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
                    SharedPreferences.Editor editor = pageSetting.edit();
                    editor.putString("newsmsg", result.trim() + "                           " + result.trim() + "                                  " + result.trim());
                    editor.commit();
                    textnews.setText(Html.fromHtml(result.trim() + "                           " + result.trim() + "                                  " + result.trim()));
                } else {
                    SharedPreferences pageSetting = PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
                    SharedPreferences.Editor editor = pageSetting.edit();
                    editor.putString("newsmsg", "Welcome To SamplePay                           Welcome To SamplePay                                  Welcome To SamplePay                                  ");
                    editor.commit();
                    textnews.setText("Welcome To SamplePay                           Welcome To SamplePay                                  Welcome To SamplePay                                  ");
                }

            } catch (Exception e) {
                e.printStackTrace();

                // Any exception in the branches above falls back to the same default text, both in
                // preferences and on screen.
                SharedPreferences pageSetting = PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
                SharedPreferences.Editor editor = pageSetting.edit();
                editor.putString("newsmsg", "Welcome To SamplePay                           Welcome To SamplePay                                  Welcome To SamplePay                                  ");
                editor.commit();
                textnews.setText("Welcome To SamplePay                           Welcome To SamplePay                                  Welcome To SamplePay                                  ");

            }

        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Clears the field each time the fragment resumes, so a number entered earlier does not
        // reappear after returning from the next screen.
        dmtedtmobile.setText("");
    }

    /**
     * Removes every non-digit character, for example "+91 98-76" becomes "919876".
     */
    public String SplRemoverInt(String s) {
        s = s.replaceAll("[^\\d]", "");
        return s;
    }


    private void doRequest(String accNo, String rcvmobno) throws Exception {

        // ProgressDialog.show already displays the dialog. It stays up until the handler receives
        // message code 2.
        final ProgressDialog pdlg = ProgressDialog.show(contfrginquiry, "Sending Request!!!", "Please Wait...");
        pdlg.setMessage("Please Wait...");
        pdlg.show();

        // The no-argument Handler binds to the Looper of the thread calling doRequest, which is
        // the main thread via the click listener. Toasts and fragment transactions in
        // handleMessage therefore run on the UI thread.
        final Handler messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);


                if (msg.what == 2) {
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(contfrginquiry);

                    String validation_problem = "";                //this is whole Transaction Error Status(Like system problem or any other runtime problem)
                    String validation_msg = "";                //this is whole Transaction Message(To show to user)
                    String validation_data = "";  //this is whole Transaction Status(True or False)/Data

                    String validation_data_status = "";

                    String res = (String) msg.obj;




                    System.out.println("res==" + res);
                    pdlg.dismiss();
                    // Brackets let a single JSON object parse as a one-element array, e.g.
                    // {"Status":"True",...} becomes [{...}]. An empty reply becomes "[]", which
                    // parses to no elements, so validation_problem stays "" and the generic error
                    // toast appears.
                    res = "[" + res + "]";

                    if (res != null && res.length() > 0) {
                        try {
                            JSONArray mainjsonarray = new JSONArray(res);
                            // If the array somehow holds several objects, the last one wins. A
                            // missing Status or Message throws, which shows the raw reply and
                            // resets validation_problem; a missing Data only blanks
                            // validation_data.
                            for (int i = 0; i < mainjsonarray.length(); i++) {
                                JSONObject mainjsonobject = mainjsonarray.getJSONObject(i);
                                validation_problem = mainjsonobject.getString("Status").trim();                  //Status represent whole Transaction Error Status
                                validation_msg = mainjsonobject.getString("Message").trim();                    //Message represent whole Transaction Error Msg
                                try {
                                    validation_data = mainjsonobject.getString("Data").trim();  //Data represent whole Transaction Status
                                } catch (Exception ex) {
                                    validation_data = "";
                                }
                            }
                        } catch (Exception ex) {
                            Toast.makeText(contfrginquiry, "Error!!! " + res, Toast.LENGTH_LONG).show();
                            validation_problem = "";
                        }


                        // The number is saved as "valimob" before Data is examined, so it is
                        // stored whichever branch follows.
                        if (validation_problem.equalsIgnoreCase("True")) { //Transaction Status Success and show transaction data is here
                            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putString("valimob", rcvmobno);
                            editor.commit();
                            // Data holds JSON text, which is wrapped the same way. For example
                            // Data {"Status":"False"} leads to the registration branch. An empty
                            // Data becomes "[]", leaving the status "" and showing the server
                            // Message.
                            validation_data = "[" + validation_data + "]";

                            try {
                                JSONArray jsonArray = new JSONArray(validation_data);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    validation_data_status = jsonObject.getString("Status").trim();
                                }
                            } catch (Exception ex) {
                                Toast.makeText(contfrginquiry, ex.getMessage(), Toast.LENGTH_LONG).show();
                            }


                            // The fragments come from static fields on MainActivity, so the same
                            // instances are reused across validations.
                            if (validation_data_status.equalsIgnoreCase("True")) {
                                FragmentManager fragmentManager = ((FragmentActivity) contfrginquiry).getSupportFragmentManager();
                                FragmentTransaction ft = fragmentManager.beginTransaction();
                                ft.replace(R.id.content_frame, MainActivity.fragmentdmtbenifilistGO);
                                ft.commit();


                            } else if (validation_data_status.equalsIgnoreCase("False")) {
                                FragmentManager fragmentManager = ((FragmentActivity) contfrginquiry).getSupportFragmentManager();
                                FragmentTransaction ft = fragmentManager.beginTransaction();
                                ft.replace(R.id.content_frame, MainActivity.fragmentdmtregistrationGO);
                                ft.commit();

                            } else {
                                Toast.makeText(contfrginquiry, "" + validation_msg, Toast.LENGTH_LONG).show();

                            }
                        } else if (validation_problem.equalsIgnoreCase("False")) {
                            Toast.makeText(contfrginquiry, "" + validation_msg, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(contfrginquiry, "Error to get response.", Toast.LENGTH_LONG).show();

                        }

                    } else {
                        Toast.makeText(contfrginquiry, "Error to get response.", Toast.LENGTH_LONG).show();

                    }
                }
            }
        };


        // Placeholders are filled with regex replaceAll. accNo is inserted unencoded; the
        // validated number and PIN are URL-encoded. getActivity() must be non-null here, so the
        // fragment has to be attached.
        final String url = new String("https://api.example/ReCharge/moneyTransfer.asmx/ValidateCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&ApiAuthKey=<ApiAuthKey>")
                .replaceAll("<mobile_number>", accNo)
                .replaceAll("<validation_mobileno>", URLEncoder.encode(rcvmobno))
                .replaceAll("<pinno>", URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN))
                .replaceAll("<ApiAuthKey>", Apputils.getiIMEI(getActivity()));

        Thread background = new Thread() {
            public void run() {

                try {
                    // short delay before the request is sent
                    int total = 0;
                    // Three 100 ms sleeps give a 300 ms pause. If the sleep is interrupted, the
                    // exception is printed and the request still goes out.
                    while (total < 300) {
                        sleep(100);
                        total += 100;

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                String res = "";


                try {
                    // Any failure leaves res as "", which the handler turns into "[]" and reports
                    // as the generic error.
                    res = CustomHttpClient.executeHttpGet(url);
                    System.out.println("res==" + res);
                } catch (Exception e) {
                    e.printStackTrace();
                    res = "";
                }

                // hand the reply to the handler
                Message msg = Message.obtain();
                msg.what = 2;
                msg.obj = res;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msg.setData(b);
                // Queues the message on the handler's Looper, which moves the reply from this
                // thread back to the main thread.
                messageHandler.sendMessage(msg);
            }
        };

        // start thread
        background.start();

    }


}
