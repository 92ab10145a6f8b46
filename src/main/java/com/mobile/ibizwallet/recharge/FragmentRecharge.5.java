package com.mobile.ibizwallet.recharge;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Recharge screen fragment that detects a number's operator to preselect the provider spinners,
 * and can fetch Jio customer details after OTP entry.
 */
public class FragmentRecharge extends Fragment {
    Spinner spinrech, spinrech2;
    private Dialog viewDialog112;
    private static Context contfrggrech;
    private final String[] mobileProviderArray;
    private final String[] mobileProviderArraySTV;

    /**
     * Builds a new modal OTP dialog for the given number. It is not cancelable, so only the Send
     * and Cancel buttons close it.
     */
    private void showOTPdialog(String number) {
        try {
            // On the first call viewDialog112 is still null and the exception is swallowed; on
            // later calls this closes any OTP dialog still open.
            viewDialog112.dismiss();
        } catch (Exception e) {
        }
        viewDialog112 = new Dialog(contfrggrech);
        viewDialog112.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialog112.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) contfrggrech.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.otp, null);
        viewDialog112.setContentView(view);
        viewDialog112.setCancelable(false);
        viewDialog112.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        viewDialog112.show();
        final EditText edtotp = (EditText) view.findViewById(R.id.edtotp);
        Button btnotpsend = (Button) view.findViewById(R.id.btnotpsend);
        Button btnotpcancel = (Button) view.findViewById(R.id.btnotpcancel);
        Button btnotpresend = (Button) view.findViewById(R.id.btnotpsendresend);
        // Only Send and Cancel are offered here; the resend button is hidden.
        btnotpresend.setVisibility(View.GONE);
        btnotpsend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                String otp = edtotp.getText().toString().trim();
                // A blank or whitespace-only OTP shows a toast and leaves the dialog open for
                // another try.
                if (otp.length() > 0) {
                    // %7C is the URL-encoded "|" that separates the key=value pairs inside the Url
                    // parameter.
                    String requesturl = new String("https://recharge-service.example/ReCharge/SubMFetchService.asmx/JIO_CHECK?Url=clientmob=<mob>%7Cclientpin=<pin>%7Coffer=roffer%7Ctel=<mobi>%7Coperator=jiocheck%7Cotp=<otp>");
                    // replaceAll treats "$" and "\" in the replacement as group references and
                    // escapes, so substituted values must not contain them.
                    requesturl = requesturl.replaceAll("<mobi>", number);
                    requesturl = requesturl.replaceAll("<otp>", otp);
                    requesturl = requesturl.replaceAll("<mob>", Apputils.RECHARGE_REQUEST_MOBILENO);
                    requesturl = requesturl.replaceAll("<pin>", Apputils.RECHARGE_REQUEST_PIN);
                    try {
                        doRequestOTP(requesturl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The dialog closes as soon as the request thread starts, not when the
                    // response arrives.
                    viewDialog112.dismiss();
                } else {
                    Toast.makeText(contfrggrech, "Incorrect OTP.", Toast.LENGTH_LONG).show();
                }
            }
        });

        btnotpcancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                viewDialog112.dismiss();
            }
        });
    }

    /**
     * Checks connectivity before the operator lookup. A network that is still connecting counts as
     * available.
     */
    protected void SearchPlanOP(String mobno, String STV) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            getOperator(mobno, STV);
        } else {
            // The literal 1 equals Toast.LENGTH_LONG.
            Toast.makeText(getActivity(), "Error!\nIntenet connection is not available.", 1).show();
        }
    }

    /**
     * Runs the Jio lookup on a worker thread. The result is shown in one dialog per returned
     * record.
     */
    private void doRequestOTP(final String requesturl) throws Exception {
        final ProgressDialog progressDialog = ProgressDialog.show(contfrggrech, "Sending Request!!!", "Please Wait...");
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        Thread thread = new Thread() {
            // Written by run() before sendMessage and read only in handleMessage afterwards.
            String res = "";

            // This Handler is created in the thread object's field initializer, so it is bound to
            // the looper of the thread calling doRequestOTP. That lets handleMessage touch dialogs
            // and toasts.
            private Handler messageHandler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Must match the what value set in run(). Any other message is ignored and the
                    // progress dialog stays up.
                    if (msg.what == 2) {
                        progressDialog.dismiss();
                        if (!res.equalsIgnoreCase("")) {
                            try {
                                // Wrapping the body in brackets lets a single object, for example
                                // {"tel":...}, parse as a one-element array.
                                res = "[" + res + "]";
                                JSONArray array2 = new JSONArray(res);

                                for (int k = 0; k < array2.length(); k++) {
                                    JSONObject jsonObject = array2.getJSONObject(k);
                                    String number = jsonObject.getString("tel").trim();
                                    // The value is discarded, but a missing "operator" key still
                                    // throws and ends in the "Customer Info Not Available" toast.
                                    jsonObject.getString("operator").trim();
                                    String records = jsonObject.getString("records").trim();
                                    // "records" is read as a string and parsed again as a JSON
                                    // array.
                                    JSONArray ArrPlan = new JSONArray(records);
                                    for (int j = 0; j < ArrPlan.length(); j++) {
                                        JSONObject jo = ArrPlan.getJSONObject(j);
                                        String custname = jo.getString("CustomerName").trim();
                                        String plan = jo.getString("PlanName").trim();
                                        String balanceamt = jo.getString("Balance").trim();
                                        String remainingData = jo.getString("RemainingData").trim();
                                        String planval = jo.getString("PlanVal").trim();

                                        // Each record gets its own dialog, so two records stack
                                        // two dialogs with the last one on top.
                                        final Dialog dialog = new Dialog(contfrggrech);
                                        dialog.getWindow();
                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        dialog.setContentView(R.layout.dthcustinfodialog);
                                        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                                        dialog.setCancelable(true);
                                        TextView textcustinfottl = (TextView) dialog.findViewById(R.id.textcustinfottl);
                                        TextView textdthoperator = (TextView) dialog.findViewById(R.id.textdthoperator);
                                        TextView textdthcustname = (TextView) dialog.findViewById(R.id.textdthcustname);
                                        TextView textdthstatus = (TextView) dialog.findViewById(R.id.textdthstatus);
                                        TextView textdthmonthrech = (TextView) dialog.findViewById(R.id.textdthmonthrech);
                                        TextView textdthbalance = (TextView) dialog.findViewById(R.id.textdthbalance);
                                        TextView textdthplan = (TextView) dialog.findViewById(R.id.textdthplan);
                                        TextView textdthnextrech = (TextView) dialog.findViewById(R.id.textdthnextrech);
                                        Button textdthcustclose = (Button) dialog.findViewById(R.id.textdthcustclose);
                                        textcustinfottl.setText("JIO Cust Info");
                                        textdthoperator.setText(number + " - RelianceJio");
                                        textdthcustname.setText("Name : " + custname);
                                        textdthstatus.setText("Plan : " + plan);
                                        // The layout's view ids are reused for Jio fields: the
                                        // monthly-recharge view shows balance plus remaining data,
                                        // and the balance view shows validity.
                                        textdthmonthrech.setText("Balance : " + balanceamt + " " + remainingData);
                                        textdthbalance.setText("Validity : " + planval);
                                        textdthplan.setVisibility(View.GONE);
                                        textdthnextrech.setVisibility(View.GONE);
                                        textdthcustclose.setOnClickListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                            }
                                        });
                                        dialog.show();

                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(contfrggrech, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(contfrggrech, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                        }

                    }
                }
            };

            @Override
            public void run() {
                try {
                    res = CustomHttpClient.executeHttpGet(requesturl);

                } catch (Exception e) {
                    // A failed request leaves res empty, which the handler reports as customer
                    // info not available.
                    res = "";
                    e.printStackTrace();
                }
                System.out.println("res==" + res);
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString("text", "done");
                msg.setData(bundle);
                messageHandler.sendMessage(msg);
            }
        };
        thread.start();

    }

    /**
     * Looks up the operator of mono and selects the matching spinner entry. arvalue "1" matches
     * against the STV list, anything else against the regular list.
     */
    private void getOperator(final String mono, final String arvalue) {
        final ProgressDialog adRingProgressDialog = new ProgressDialog(getActivity());
        adRingProgressDialog.setMessage("Please Wait...");
        adRingProgressDialog.show();
        Thread thread = new Thread() {
            String operatorid = "", circleid = "";
            Message msg = Message.obtain();

            @Override
            public void run() {
                try {
                    String wsURL = "https://recharge-service.example/ReCharge/SubMFetchService.asmx/Mobile_Check?Url=clientmob=<mob>%7Cclientpin=<pin>%7Ctel=<mobi>";
                    wsURL = wsURL.replaceAll("<mobi>", mono);
                    wsURL = wsURL.replaceAll("<mob>", Apputils.RECHARGE_REQUEST_MOBILENO);
                    wsURL = wsURL.replaceAll("<pin>", Apputils.RECHARGE_REQUEST_PIN);
                    msg.what = 2;
                    String res = CustomHttpClient.executeHttpGet(wsURL);
                    System.out.println(res);
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        // "records" holds one object here, so it is wrapped to parse as a
                        // one-element array.
                        res = jsonObject.getString("records");
                        res = "[" + res + "]";
                        System.out.println("plansDetails==" + res);
                        JSONArray array = new JSONArray(res);

                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jo = array.getJSONObject(i);
                            String operator = jo.getString("Operator");
                            System.out.println("Operator=" + operator);
                            // "1" selects the STV provider list
                            if (arvalue.equalsIgnoreCase("1")) {
                                for (int j = 0; j < mobileProviderArraySTV.length; j++) {
                                    String op2 = mobileProviderArraySTV[j].trim();
                                    Log.e("Operator2= ", op2);
                                    // The match is case-insensitive and works in both directions,
                                    // so the response name may contain the list entry or the entry
                                    // may contain it. The matching index j is used as the spinner
                                    // position, so each provider array must follow its spinner's
                                    // item order.
                                    if (operator.toUpperCase().contains(op2.toUpperCase()) || op2.toUpperCase().contains(operator.toUpperCase())) {
                                        final int index = j;
                                        getActivity().runOnUiThread(new Runnable() {

                                            @Override
                                            public void run() {
                                                adRingProgressDialog.dismiss();
                                                try {

                                                    // spinrech2 is tried first. spinrech is set to the
                                                    // same index below regardless of whether this call
                                                    // succeeds.
                                                    spinrech2.setSelection(index);

                                                } catch (Exception e) {
                                                }

                                                spinrech.setSelection(index);
                                            }
                                        });
                                        break;
                                    } else if (operator.contains("Vodafone")) {

                                        getActivity().runOnUiThread(new Runnable() {

                                            @Override
                                            public void run() {
                                                adRingProgressDialog.dismiss();
                                                spinrech2.setSelection(1);
                                            }
                                        });
                                        break;
                                    }
                                }
                            } else {
                                for (int j = 0; j < mobileProviderArray.length; j++) {
                                    String op2 = mobileProviderArray[j].trim();
                                    Log.e("Operator2= ", op2);
                                    if (operator.toUpperCase().contains(op2.toUpperCase()) || op2.toUpperCase().contains(operator.toUpperCase())) {
                                        final int index = j;
                                        getActivity().runOnUiThread(new Runnable() {

                                            @Override
                                            public void run() {
                                                adRingProgressDialog.dismiss();
                                                try {
                                                    spinrech.setSelection(index);
                                                } catch (Exception e) {
                                                }
                                                spinrech.setSelection(index);

                                            }
                                        });
                                        break;
                                    } else if (operator.contains("Vodafone")) {

                                        getActivity().runOnUiThread(new Runnable() {

                                            @Override
                                            public void run() {
                                                adRingProgressDialog.dismiss();
                                                spinrech.setSelection(1);
                                            }
                                        });
                                        break;
                                    }
                                }
                            }
                        }

                    } catch (Exception e) {
                        // The response or a record lacks the expected keys or is not valid JSON.
                        adRingProgressDialog.dismiss();
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    // Reached when the HTTP call itself throws.
                    adRingProgressDialog.dismiss();
                }

            }

        };
        thread.start();
    }
}
