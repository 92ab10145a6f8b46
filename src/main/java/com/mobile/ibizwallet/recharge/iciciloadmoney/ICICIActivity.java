/*
 * Lets the user load money into a wallet by amount. On start, CheckRouting fetches gateway routing
 * data to show the allowed range and to enable or grey out the request button; pressing the button
 * fetches it again, checks the amount, and runs Load_QRCode to obtain a payment link and
 * transaction id. A bottom sheet either opens the QR display activity or hands the link to another
 * app, whose result arrives in onActivityResult and, when it reports success, starts Load_Balance
 * to verify the payment and show a status dialog. From a successful status the user can fill an
 * HTML receipt template, render it in a WebView and save it as a one-page PDF that is then shared.
 * Each AsyncTask reads its URL from a field that must be set before execute, and all of them reuse
 * the single progressDialog field.
 */
package com.mobile.ibizwallet.recharge.iciciloadmoney;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.kinda.alert.KAlertDialog;
import com.mobile.ibizwallet.recharge.Apputils;
import com.mobile.ibizwallet.recharge.R;
import com.mobile.ibizwallet.recharge.UPIResponseBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener only for the request button; the back arrow gets its own listener in
 * initComponent.
 */
public class ICICIActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView backarrow;
    Button btn_request;
    /**
     * Static, so the field refers to the amount box of the most recently created instance; each
     * task reads the amount from it when its result arrives, not when it was started.
     */
    public static EditText input_amount;
    /**
     * Request URLs built from templates by placeholder substitution; each background task reads
     * its URL from one of these fields, so the field must be assigned before the matching task is
     * executed. send_url is written in two places, both just before a QR request.
     */
    String checklimiturl, send_url, loadurl;
    /**
     * Every task assigns a new progress dialog here in onPreExecute and dismisses whatever the
     * field holds in onPostExecute.
     */
    Dialog progressDialog;
    /**
     * Last trimmed text read from the amount box; it is substituted into the QR request URL and
     * passed on as an extra when the QR screen opens.
     */
    private String amount = "0";
    private String TAG = "GenerateQrCodeActivity";
    /**
     * b2c_transid comes from the QR generation response and is later used in the verification URL
     * and as an extra. The other three come from the routing response; IsActive stays empty when
     * no gateway entry matched, which is treated as a server error. All four keep their old values
     * across later calls.
     */
    private String b2c_transid = "", routingurl = "", IsActive = "",
            MinAmount = "", MaxAmount = "";
    private TextView tvLimit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initComponent looks up its views, or findViewById returns
        // null.
        this.setContentView(R.layout.activity_icici);
        initComponent();
    }

    private void initComponent() {
        input_amount = this.<EditText>findViewById(R.id.et_amount);
        backarrow = this.<ImageView>findViewById(R.id.backarrow);
        btn_request = this.<Button>findViewById(R.id.btn_request);
        tvLimit = this.<TextView>findViewById(R.id.tvLimit);
        btn_request.setOnClickListener(this);
        backarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Fills the mobile, PIN and device-key placeholders of the routing template; the start-up
        // limit check needs this before CheckRouting runs.
        routingurl = Apputils.DealerWise_Routing.replace("<mob>", Apputils.RECHARGE_REQUEST_MOBILENO).
                replace("<pass>", Apputils.RECHARGE_REQUEST_PIN).replace("<ApiAuthKey>", Apputils.getiIMEI(this));
        // Mode "0" only shows the limits and enables or disables the request button; it never
        // starts a payment.
        new CheckRouting("0").execute();

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View view) {

        // Views are compared by identity, so only the request button reaches this branch.
        if (view == btn_request) {
            if (!Apputils.isNetworkAvailable(this))
                Toast.makeText(this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
            else {
                amount = input_amount.getText().toString().trim();
                // Only emptiness is checked here; a non-numeric entry passes and reaches
                // Double.parseDouble in CheckRouting, where the exception is printed and no dialog
                // appears.
                if (amount.length() == 0) {
                    Toast.makeText(this, "Enter valid Amount", Toast.LENGTH_SHORT).show();
                } else {
                    // The routing data is fetched again on every request, so the amount is checked
                    // against the limits current at that moment rather than the ones shown at
                    // start-up.
                    routingurl = Apputils.DealerWise_Routing.replace("<mob>", Apputils.RECHARGE_REQUEST_MOBILENO).replace("<pass>",
                            Apputils.RECHARGE_REQUEST_PIN).replace("<ApiAuthKey>", Apputils.getiIMEI(this));
                    // Mode "1" validates the amount and, when it is in range, requests the QR
                    // code.
                    new CheckRouting("1").execute();
                }
            }
        }
    }

    /**
     * Fetches the gateway routing list and, depending on from, either refreshes the limit display
     * or validates the amount and starts Load_QRCode.
     */
    private class CheckRouting extends AsyncTask<Void, Void, String> {
        String from;

        public CheckRouting(String from) {
            this.from = from;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = Apputils.showDialogProgressBarNew(ICICIActivity.this);
        }

        /**
         * All four task classes share this download logic: the body is read line by line with a
         * newline appended to each line, and null is returned for an I/O error or an empty body.
         * HttpURLConnection throws an IOException from getInputStream for error statuses, so those
         * also end up as null.
         */
        protected String doInBackground(Void... params) {
            HttpURLConnection urlConnection = null;
            String result;
            BufferedReader reader = null;
            try {
                URL url = new URL(routingurl);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append("\n");
                }
                if (buffer.length() == 0)
                    return null;
                result = buffer.toString();
                return result;
            } catch (IOException e) {
                return null;
            } finally {
                // Runs on every exit path, including the early returns; an error while closing the
                // reader is ignored because the result is already decided.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException e) {
                    }
                }
            }
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);

            // Dismissed first so the spinner also goes away on the error paths below.
            progressDialog.dismiss();

            if (res == null) {
                Toast.makeText(ICICIActivity.this, "Sorry!! Network Error Please Try Again.",
                        Toast.LENGTH_SHORT).show();
            } else {
                Log.e(TAG, "res   " + res);
                try {
                    // Expected shape: an object whose Data array holds entries with Gateway,
                    // IsActive, MinAmount and MaxAmount. The gateway name is trimmed and matched
                    // case-insensitively; if several entries match, the last one wins because each
                    // overwrites the fields.
                    JSONObject mainObjectPlanList = new JSONObject(res.trim());
                    JSONArray data = mainObjectPlanList.getJSONArray("Data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject jsonObject = data.getJSONObject(i);
                        if (jsonObject.getString("Gateway").trim().equalsIgnoreCase("ICICIUPI")) {
                            IsActive = jsonObject.getString("IsActive");
                            MinAmount = jsonObject.getString("MinAmount");
                            MaxAmount = jsonObject.getString("MaxAmount");
                        }

                    }

                } catch (JSONException je) {
                    // A parse error is only logged; the limit fields keep whatever an earlier call
                    // stored, so the checks below may run on values from a previous response.
                    Log.e(TAG, "JSONException " + je);
                    je.printStackTrace();
                    je.getMessage();
                }
                // An empty IsActive means no matching entry has been read in this activity so far.
                if (!TextUtils.isEmpty(IsActive)) {
                    if (from.equalsIgnoreCase("0")) {
                        tvLimit.setText("Load wallet amount should be minimum Rs " + MinAmount + " to maximum Rs " + MaxAmount);
                        // Only the text true, in any case, enables the button; any other value
                        // greys it out and turns off clicks.
                        if (IsActive.equalsIgnoreCase("true")) {
                            btn_request.setClickable(true);
                            btn_request.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                        } else {
                            btn_request.setClickable(false);
                            btn_request.setBackgroundColor(getResources().getColor(R.color.gray));
                        }
                    } else if (from.equalsIgnoreCase("1")) {
                        // Read again here because the user may have edited the box while the
                        // request was running.
                        amount = input_amount.getText().toString().trim();
                        double minLimt = 0.0;
                        double maxLimt = 0.0;
                        double amount1 = 0.0;
                        try {
                            amount1 = Double.parseDouble(amount);
                            minLimt = Double.parseDouble(MinAmount);
                            maxLimt = Double.parseDouble(MaxAmount);
                            // Both bounds are inclusive. With MinAmount 100 and MaxAmount 5000, an
                            // amount of 50 or 5001 shows the alert, while 100 or 5000 goes on to
                            // the QR request.
                            if (!(amount1 <= maxLimt && amount1 >= minLimt)) {
                                new KAlertDialog(ICICIActivity.this).setTitleText("Information")
                                        .setContentText("Load wallet amount should be minimum Rs " + MinAmount + " to maximum Rs " + MaxAmount)
                                        .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(KAlertDialog kAlertDialog) {
                                                kAlertDialog.dismissWithAnimation();
                                                kAlertDialog.dismiss();
                                            }
                                        })
                                        .show();
                            } else {
                                // The trimmed amount text is inserted exactly as typed, so 250.50
                                // stays 250.50, together with the mobile, PIN and device key.
                                send_url = Apputils.Generate_ICICI_QrCode.replace("<mob>", Apputils.RECHARGE_REQUEST_MOBILENO)
                                        .replace("<pass>", Apputils.RECHARGE_REQUEST_PIN).replace("<amnt>", amount).replace("<ApiAuthKey>", Apputils.getiIMEI(ICICIActivity.this));
                                new Load_QRCode().execute();
                            }
                        } catch (Exception e) {
                            // Reached by a NumberFormatException from any of the three parses,
                            // such as letters in the amount; nothing is shown to the user in that
                            // case.
                            e.printStackTrace();
                        }
                    }
                } else {
                    Toast.makeText(ICICIActivity.this, "Server Error..!!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Requests a payment QR for the amount in send_url and, on success, stores the transaction id
     * and offers ways to pay.
     */
    private class Load_QRCode extends AsyncTask<Void, Void, String> {

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = Apputils.showDialogProgressBarNew(ICICIActivity.this);
        }

        protected String doInBackground(Void... params) {
            HttpURLConnection urlConnection = null;
            String result;
            BufferedReader reader = null;
            try {
                URL url = new URL(send_url);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append("\n");
                }
                if (buffer.length() == 0)
                    return null;
                result = buffer.toString();
                return result;
            } catch (IOException e) {
                return null;
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException e) {
                    }
                }
            }
        }

        @Override

        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            progressDialog.dismiss();
            if (res == null) {
                Toast.makeText(ICICIActivity.this, "Sorry!! Network Error Please Try Again.",
                        Toast.LENGTH_SHORT).show();
            } else {
                Log.e(TAG, "res   " + res);
                String status = "", msg = "", imgUrl = "";
                try {
                    JSONObject mainObjectPlanList = new JSONObject(res.trim());
                    // Status and Message are read first; if either is missing, the exception text
                    // becomes msg and status stays empty, which leads to the warning dialog.
                    status = mainObjectPlanList.getString("Status");
                    msg = mainObjectPlanList.getString("Message");
                    if (status.equalsIgnoreCase("True")) {
                        // The nested object supplies the transaction id needed later for
                        // verification and the Url handed to the payment options.
                        JSONObject iCICIJsonGenQRResponseData = mainObjectPlanList.getJSONObject("iCICIJsonGenQRResponseData");
                        b2c_transid = iCICIJsonGenQRResponseData.getString("SystemTransactionId");
                        imgUrl = iCICIJsonGenQRResponseData.getString("Url");
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                    msg = "" + je.getMessage();
                }
                if (status.equalsIgnoreCase("True")) {
                    // After clearing, a later read of input_amount returns empty; the amount field
                    // still holds the value for the QR screen extra.
                    input_amount.setText("");
                    openOptionDialog(imgUrl);

                } else {
                    // Both buttons only close the warning, leaving the user on the entry screen to
                    // try again.
                    new SweetAlertDialog(ICICIActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Info")
                            .setContentText(msg)
                            .setConfirmText("OK")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                }
                            })
                            .setCancelButton("Cancel", new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                }
                            })
                            .show();
                }
            }
        }
    }

    /**
     * Checks the amount against a Wallet value fetched from checklimiturl, treated as a lower
     * bound, and otherwise requests the QR the same way as CheckRouting mode "1".
     */
    private class CheckQrLimit_QRCode extends AsyncTask<Void, Void, String> {

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = Apputils.showDialogProgressBarNew(ICICIActivity.this);
        }

        protected String doInBackground(Void... params) {
            HttpURLConnection urlConnection = null;
            String result;
            BufferedReader reader = null;
            try {
                URL url = new URL(checklimiturl);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append("\n");
                }
                if (buffer.length() == 0)
                    return null;
                result = buffer.toString();
                return result;
            } catch (IOException e) {
                return null;
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException e) {
                    }
                }
            }
        }

        @Override

        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            progressDialog.dismiss();
            if (res == null) {
                Toast.makeText(ICICIActivity.this, "Sorry!! Network Error Please Try Again.",
                        Toast.LENGTH_SHORT).show();
            } else {
                Log.e(TAG, "res   " + res);
                String wallet = "";
                try {
                    JSONObject mainObjectPlanList = new JSONObject(res.trim());
                    // A parse error leaves wallet empty, which then fails the number parse below.
                    wallet = mainObjectPlanList.getString("Wallet");

                } catch (JSONException je) {
                    je.printStackTrace();
                    je.getMessage();
                }
                amount = input_amount.getText().toString().trim();
                double maxlmt = 0.0;
                double amount1 = 0.0;
                try {
                    amount1 = Double.parseDouble(amount);
                    maxlmt = Double.parseDouble(wallet);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On any parse failure both values become 0, so the test below is false and
                    // the QR request still goes ahead.
                    amount1 = 0.0;
                    maxlmt = 0.0;
                }
                // Strictly below the Wallet value shows the alert: with wallet 500, an amount of
                // 300 is refused while 500 or more proceeds.
                if (amount1 < maxlmt) {
                    new KAlertDialog(ICICIActivity.this).setTitleText("Information")
                            .setContentText("Amount should be more than Rs." + wallet)
                            .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(KAlertDialog kAlertDialog) {
                                    kAlertDialog.dismissWithAnimation();
                                    kAlertDialog.dismiss();
                                }
                            })
                            .show();
                } else {
                    send_url = Apputils.Generate_ICICI_QrCode.replace("<mob>", Apputils.RECHARGE_REQUEST_MOBILENO)
                            .replace("<pass>", Apputils.RECHARGE_REQUEST_PIN).replace("<amnt>", amount).replace("<ApiAuthKey>", Apputils.getiIMEI(ICICIActivity.this));
                    new Load_QRCode().execute();
                }
            }
        }
    }

    public void openOptionDialog(final String val) {
        Log.e(TAG, "onClick: val: " + URLEncoder.encode(val));
        Log.e(TAG, "onClick: val: " + val);
        // val is the Url from the QR response. The sheet offers two routes: showing the QR in the
        // QR display activity, or handing the link to any installed app that can view it.
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(ICICIActivity.this);
        View view = View.inflate(ICICIActivity.this, R.layout.bottom_sheet_dialog, null);
        // The sheet layout must contain views with ids tv and tv2, otherwise these lookups return
        // null and setting their listeners throws.
        View tv = view.findViewById(R.id.tv);
        View tv2 = view.findViewById(R.id.tv2);

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                // This activity finishes before the QR screen starts, so onActivityResult is not
                // reached on this route.
                finish();
                Intent intent = new Intent(ICICIActivity.this, ShowIciciQrActivity.class);
                // The transaction id, link and amount travel as extras named b2c_transid, val and
                // amount.
                intent.putExtra("b2c_transid", b2c_transid);
                intent.putExtra("val", val);
                intent.putExtra("amount", amount);
                startActivity(intent);

            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Log.d(TAG, "onClick: uri: " + val);
                    // The link is opened with ACTION_VIEW through a chooser titled "Load with...",
                    // so the user picks which app handles it.
                    Uri uri = Uri.parse(val);
                    Intent gpayIntent = new Intent();
                    gpayIntent.setAction(Intent.ACTION_VIEW);
                    gpayIntent.setData(uri);
                    Intent chooser = Intent.createChooser(gpayIntent, "Load with...");
                    // Request code 1 is the value onActivityResult checks for; changing one
                    // requires changing the other.
                    int GOOGLE_PAY_REQUEST_CODE = 1;
                    startActivityForResult(chooser, GOOGLE_PAY_REQUEST_CODE);
                } catch (Exception e) {
                    // Any failure to start the chooser is logged and reported with a toast; the
                    // sheet is closed either way below.
                    Log.e(TAG, "Exception:  " + e);
                    Toast.makeText(ICICIActivity.this, "No Activity found perform this action"
                            , Toast.LENGTH_SHORT).show();
                }


                // Dismissed after the launch attempt; the activity stays alive to receive the
                // payment result.
                bottomSheetDialog.dismiss();

            }
        });

        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult: requestCode: " + requestCode);
        Log.e(TAG, "onActivityResult: resultCode: " + resultCode);
        // Results with other request codes, or with no data Intent, are ignored without any
        // message, so a payment app that returns no data leaves the screen unchanged.
        if (requestCode == 1 && data != null) {
            String response = data.getStringExtra("response");
            Log.e(TAG, "onActivityResult: data: " + response);
            // The response extra is matched as a case-insensitive substring: any text containing
            // success, such as Status=SUCCESS, counts as paid, and everything else, including a
            // missing extra, is treated as failed.
            if (response != null && response.toLowerCase().contains("SUCCESS".toLowerCase())) {
                // Verification uses b2c_transid stored by Load_QRCode, so this path depends on
                // that task having succeeded earlier in the same activity instance.
                loadurl = Apputils.ICICI_Verify_Status.replace("<mob>", Apputils.RECHARGE_REQUEST_MOBILENO)
                        .replace("<pass>", Apputils.RECHARGE_REQUEST_PIN).replace("<transId>", b2c_transid)
                        .replace("<ApiAuthKey>", Apputils.getiIMEI(ICICIActivity.this));

                new Load_Balance().execute();
            } else {
                Toast.makeText(this, "Payment Failed", Toast.LENGTH_SHORT).show();
                // OK closes the activity; Cancel keeps it open for another attempt.
                new SweetAlertDialog(ICICIActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Load Payment?")
                        .setContentText("Payment Failed")
                        .setConfirmText("OK")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                finish();
                            }
                        })
                        .setCancelButton("Cancel", new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();

                            }
                        })
                        .show();
            }

        }
    }

    /**
     * Asks the server for the status of the transaction in loadurl and shows the outcome through
     * getInfoDialog1; the same task is run again by the RETRY button.
     */
    private class Load_Balance extends AsyncTask<Void, Void, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = Apputils.showDialogProgressBarNew(ICICIActivity.this);
        }

        protected String doInBackground(Void... params) {
            HttpURLConnection urlConnection = null;
            String result;
            BufferedReader reader = null;
            try {
                URL url = new URL(loadurl);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append("\n");
                }
                if (buffer.length() == 0)
                    return null;
                result = buffer.toString();
                return result;
            } catch (IOException e) {
                return null;
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException e) {
                    }
                }
            }
        }

        @Override

        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            progressDialog.dismiss();

            if (res == null) {
                Toast.makeText(ICICIActivity.this, "Sorry!! Network Error Please Try Again.",
                        Toast.LENGTH_SHORT).show();
            } else {
                Log.e(TAG, "res   " + res);

                String mess = "";
                // status and txid keep whatever was read before a parse error
                String status = "PENDING";
                String txid = "0";
                UPIResponseBean upiResponseBean = new UPIResponseBean();
                try {
                    JSONObject mainObjectPlanList = new JSONObject(res.trim());
                    String mainStatus = mainObjectPlanList.getString("Status");
                    String msg = mainObjectPlanList.getString("Message");

                    // A false top-level Status skips the detail object and is shown as PENDING
                    // with the server message.
                    if (mainStatus.equalsIgnoreCase("True")) {
                        // The detail object uses the same key as the QR generation response.
                        JSONObject iCICIJusonVeroficationPaymentResponseData = mainObjectPlanList.getJSONObject("iCICIJsonGenQRResponseData");
                        status = iCICIJusonVeroficationPaymentResponseData.getString("Status");
                        txid = iCICIJusonVeroficationPaymentResponseData.getString("Id");
                        String QrTxID = iCICIJusonVeroficationPaymentResponseData.getString("QrTxID");
                        String Amount = iCICIJusonVeroficationPaymentResponseData.getString("Amount");
                        String NewBalance = iCICIJusonVeroficationPaymentResponseData.getString("NewBalance");
                        String BankRefNo = iCICIJusonVeroficationPaymentResponseData.getString("BankRefNo");
                        String CreatedDate = iCICIJusonVeroficationPaymentResponseData.getString("CreatedDate");
                        String Response = iCICIJusonVeroficationPaymentResponseData.getString("Response");
                        String dat = "";
                        String PayerVa = "", PayerName = "";

                        // the response field is "||"-separated, rebuild it as a JSON object
                        String a = Response.replace("}", "");
                        // For example, {"PayerName":"A"||"PayerVA":"b"} becomes
                        // {"PayerName":"A","PayerVA":"b"}. Every brace is removed first, so braces
                        // inside values are lost as well.
                        String b = a.replace("||", ",");
                        String c = b.replace("{", "");
                        String js = "{" + c + "}";
                        System.out.println("Response33==" + js);
                        // If the rebuilt text is not valid JSON or lacks either key, both payer
                        // lines are left empty instead of failing the whole result.
                        try {
                            JSONObject jsonObj = new JSONObject(js);
                            PayerName = jsonObj.getString("PayerName");
                            PayerVa = jsonObj.getString("PayerVA");
                            PayerName = "Payer Name : " + PayerName;
                            PayerVa = "Payer VA : " + PayerVa;
                        } catch (Exception e) {
                            e.printStackTrace();
                            PayerName = "";
                            PayerVa = "";
                        }
                        try {
                            // CreatedDate holds epoch millis inside parentheses
                            String dd = CreatedDate.substring(CreatedDate.lastIndexOf("(") + 1, CreatedDate.lastIndexOf(")"));
                            // The text between the last ( and the last ) is parsed, so
                            // abc(12345)def gives 12345 ms after the epoch, formatted in the
                            // device's default time zone and locale. A missing bracket or
                            // non-numeric text leaves the date line empty.
                            long longx = Long.parseLong(dd);
                            dat = "Date : " + new SimpleDateFormat("dd MMM yyyy hh:mm:ss").format(new Date(longx)).toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                            dat = "";
                        }
                        // The bean carries the formatted, labelled values to the receipt; the
                        // payer fields already include their labels.
                        upiResponseBean.setAmount(Amount);
                        upiResponseBean.setBalance(NewBalance);
                        upiResponseBean.setBankrrn(BankRefNo);
                        upiResponseBean.setDate(dat);
                        upiResponseBean.setIcicirefno(QrTxID);
                        upiResponseBean.setPayername(PayerName);
                        upiResponseBean.setStatus(status);
                        upiResponseBean.setTxnid(txid);
                        upiResponseBean.setPayerva(PayerVa);

                        // Message body for the result dialog; empty payer values leave blank lines
                        // at the end.
                        mess = msg + "\n" + dat + "\nICICI Ref.No : " + QrTxID + "\nTransaction Id : " + txid +
                                "\nBank RRN : " + BankRefNo + "\n\nPaid Amount : " + Amount + "\nNew Balance : " + NewBalance + "\n\n" + PayerName + "\n" + PayerVa;
                    } else {
                        status = "PENDING";
                        mess = msg;

                    }
                    // Called on both the true and false branches so the user always gets a dialog
                    // once a body was received.
                    getInfoDialog1(status, mess, txid, upiResponseBean);

                } catch (JSONException je) {
                    je.printStackTrace();
                    mess = "" + je.getMessage();
                    // The dialog still opens, with the parse error text as its message.
                    getInfoDialog1(status, mess, txid, upiResponseBean);

                }


            }
        }
    }

    /**
     * ttll is the transaction status used for the title, icon and second button; idd is the
     * transaction id used in the receipt file name; upibean feeds the receipt.
     */
    private void getInfoDialog1(final String ttll, String message, final String idd, final UPIResponseBean upibean) {
        final Dialog dialog = new Dialog(ICICIActivity.this);
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialogicici);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView imgStatus = (ImageView) dialog.findViewById(R.id.imgStatus);
        TextView textViewtitle1 = (TextView) dialog.findViewById(R.id.textViewtitle1);
        textViewtitle1.setText("TRANSACTION " + ttll);
        TextView textViewmsg1 = (TextView) dialog.findViewById(R.id.textViewmsg1);
        textViewmsg1.setText(message);
        textViewmsg1.setMovementMethod(new ScrollingMovementMethod());
        // Not cancelable, so the dialog closes only through one of its two buttons.
        dialog.setCancelable(false);
        Button BTN_OK1 = (Button) dialog.findViewById(R.id.BTN_OK1);
        Button BTN_CANCEL1 = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
        // Checked as case-insensitive substrings in this order: success first, then pending, and
        // anything else counts as failure. For example, PENDING gives the pending icon and a RETRY
        // button.
        if (ttll.toLowerCase().contains("success")) {
            imgStatus.setImageResource(R.drawable.iconsuccess);
            BTN_CANCEL1.setText("PRINT");
        } else if (ttll.toLowerCase().contains("pending")) {
            imgStatus.setImageResource(R.drawable.iconpending);
            BTN_CANCEL1.setText("RETRY");
        } else {
            imgStatus.setImageResource(R.drawable.iconfail);
            BTN_CANCEL1.setText("OK");
        }
        // CLOSE always dismisses the dialog and finishes the activity, whatever the status.
        BTN_OK1.setText("CLOSE");
        BTN_OK1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        BTN_CANCEL1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // RETRY runs verification again with the same loadurl; an AsyncTask instance can
                // run only once, so a new one is created each time.
                if (ttll.toLowerCase().contains("pending")) {
                    try {
                        new Load_Balance().execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (ttll.toLowerCase().contains("success")) {
                    try {
                        // The file name is the transaction id, then _upi_, then a timestamp in
                        // this pattern, so id 57 gives 57_upi_ followed by the timestamp and .pdf.
                        String date = "ddMMyyyy_hhmmss";
                        SimpleDateFormat sdf = new SimpleDateFormat(date);
                        String strdate = sdf.format(new Date()).toString();
                        String uniqueidentifier = idd + "_upi_" + strdate;
                        String t = "/" + Apputils.FOLDER_NAME;
                        String t2 = Environment.getExternalStorageDirectory().toString();
                        File dr3 = new File((t2 + t));
                        // mkdir creates only one level and returns false instead of throwing when
                        // the folder exists, so the app folder and the receipt subfolder are made
                        // in two steps.
                        dr3.mkdir();
                        String r = Environment.getExternalStorageDirectory().toString() + t;
                        File dr = new File((r + "/UPIReceiptFolder"));
                        dr.mkdir();
                        String pathx = r + "/UPIReceiptFolder/" + uniqueidentifier + ".pdf";
                        try {
                            // Only opens the receipt preview; the PDF is written when the user
                            // presses its share button.
                            generatePDFhtml(pathx, upibean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * Fills an HTML template asset with the receipt fields, shows it in a full-screen WebView
     * dialog, and on share turns the rendered page into a PDF at filepath.
     */
    private void generatePDFhtml(final String filepath, UPIResponseBean bean) {
        try {
            SharedPreferences sp1 = PreferenceManager.getDefaultSharedPreferences(this);
            // The user's name comes from default preferences under un_name and is empty if it was
            // never stored.
            String name = sp1.getString("un_name", "");
            final Dialog dialog = new Dialog(this);
            dialog.getWindow();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.resultchart);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.setCancelable(true);
            final WebView webViewresult = (WebView) dialog.findViewById(R.id.webViewresult);
            webViewresult.getSettings().setJavaScriptEnabled(true);
            webViewresult.getSettings().setLoadWithOverviewMode(true);
            webViewresult.getSettings().setBuiltInZoomControls(true);
            webViewresult.getSettings().setSupportZoom(true);
            final Button BTN_ShareChart = (Button) dialog.findViewById(R.id.BTN_ShareChart);
            final Button BTN_ChartCancel = (Button) dialog.findViewById(R.id.BTN_ChartCancel);
            String data = LoadData("indexupi.html");
            String tid = "";
            try {
                tid = bean.getTxnid();
                // JSONObject.getString yields the text null for a JSON null, which is blanked
                // here.
                if (tid.equalsIgnoreCase("null")) {
                    tid = "";
                }

            } catch (Exception e) {
                tid = "";
            }
            try {
                String payername = "";
                try {
                    // Joined as the labelled payer name, " - ", and the labelled payer address;
                    // when both bean values are empty the result is just " - ".
                    payername = payername + bean.getPayername();
                    payername += " - " + bean.getPayerva();
                } catch (Exception e) {
                }

                // Each value is HTML-escaped before insertion so characters such as < and & from
                // server data show as text instead of markup.
                payername = TextUtils.htmlEncode(payername);
                tid = TextUtils.htmlEncode(tid);
                // Appending "" turns a null getter result into the text null instead of passing
                // null to htmlEncode.
                String sucfail = TextUtils.htmlEncode(bean.getStatus() + "");
                String bankrrn = TextUtils.htmlEncode(bean.getBankrrn() + "");
                String icicirefid = TextUtils.htmlEncode(bean.getIcicirefno() + "");
                String newbal = TextUtils.htmlEncode(bean.getBalance() + "");
                String date = TextUtils.htmlEncode(bean.getDate() + "");
                String amnt = TextUtils.htmlEncode(bean.getAmount() + "");
                String username = TextUtils.htmlEncode(name + "");
                String mobile = TextUtils.htmlEncode(Apputils.RECHARGE_REQUEST_MOBILENO + "");
                // Each replace swaps every occurrence of a plain token word in the template (cust,
                // newbal, icicirefid, sucfail, date, bankrrn, amnt, txnid, username, mobile), in
                // this order, and works on the text produced by the previous step.
                data = (((((((data.replace("cust", payername).replace("newbal", newbal)).replace("icicirefid", icicirefid)).replace("sucfail", sucfail)).replace("date", date)).
                        replace("bankrrn", bankrrn)).replace("amnt", amnt)).replace("txnid", tid)).replace("username", username).replace("mobile", mobile);
                // Loaded as a string with a relative base URL; the share button captures whatever
                // the WebView has rendered at the moment it is pressed.
                webViewresult.loadDataWithBaseURL("./", data, "text/html", "UTF-8", null);
                BTN_ShareChart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        try {
                            // capturePicture records the full content size, not just the visible
                            // area, so the bitmap covers the whole receipt; a zero width or height
                            // makes createBitmap throw, which is caught below.
                            Picture pict = webViewresult.capturePicture();
                            int w = pict.getWidth();
                            int h = pict.getHeight();
                            System.out.println("w=" + w + ", h=" + h);
                            Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                            Canvas c = new Canvas(bm);
                            pict.draw(c);
                            createPdf(bm, filepath, dialog, h, w);
                        } catch (Exception ex) {
                            System.out.println("error in cpmpress bitmap");
                            ex.printStackTrace();
                        }
                    }
                });
                BTN_ChartCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole asset into a buffer sized by available() and decodes it with the platform
     * default charset; any failure returns an empty string, which leaves no template to fill.
     */
    private String LoadData(String inFile) {
        String tContents = "";
        try {
            InputStream stream = getResources().getAssets().open(inFile);
            int size = stream.available();
            byte[] buffer = new byte[size];
            stream.read(buffer);
            stream.close();
            tContents = new String(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tContents;
    }

    /**
     * Writes one page sized w by h points holding the bitmap, then offers the saved file through a
     * share chooser.
     */
    private void createPdf(Bitmap bm, String pdfpath, Dialog dialog, int h, int w) {
        try {
            PdfDocument document = new PdfDocument();
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(w, h, 1).create();
            PdfDocument.Page page = document.startPage(pageInfo);
            Canvas canvas = page.getCanvas();
            Paint paint = new Paint();
            // The page is painted white first so transparent parts of the bitmap come out white.
            paint.setColor(Color.WHITE);
            canvas.drawPaint(paint);
            // The bitmap already measures w by h, so this scaling leaves its dimensions unchanged.
            bm = Bitmap.createScaledBitmap(bm, w, h, true);
            canvas.drawBitmap(bm, 0, 0, null);
            document.finishPage(page);
            File myFilex = new File(pdfpath);
            // try-with-resources closes the stream; on a write failure the document is closed and
            // the method returns before any share is offered.
            try (FileOutputStream out = new FileOutputStream(myFilex)) {
                document.writeTo(out); //write the document content
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(ICICIActivity.this, "Something wrong: " + e.toString(), Toast.LENGTH_LONG).show();
                document.close();
                return;
            }
            // Closing releases the document's resources and happens only after writeTo has
            // finished.
            document.close();
            Toast.makeText(ICICIActivity.this, "PDF is created!!!", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
            if (myFilex.exists()) {
                // The authority must match a FileProvider declared by the app and the path must be
                // covered by its configured paths, or getUriForFile throws
                // IllegalArgumentException, which the outer catch reports as a toast.
                Uri uri = FileProvider.getUriForFile(ICICIActivity.this, "com.mobile.ibizwallet.rechargenew.provider", myFilex);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                share.putExtra(Intent.EXTRA_STREAM, uri);
                // Grants the chosen app read access to the content URI; without it the receiving
                // app could not open the PDF.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.setType("application/pdf");
                startActivity(Intent.createChooser(share, "Share with..."));
            } else {
                Toast.makeText(ICICIActivity.this, "File not found!!!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(ICICIActivity.this, "Something wrong: " + e.toString(), Toast.LENGTH_LONG).show();
        }
    }

}
