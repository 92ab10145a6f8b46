/*
 * Lets the user load a wallet through Razorpay Checkout in server-backed stages. Tapping pay
 * checks the entered amount against the min and max from the launching Intent, then asks the
 * backend for an order ID and an email. These are stored in shared fields that startPayment reads
 * to open Checkout, with the amount in paise. Checkout reports back through onPaymentSuccess or
 * onPaymentError. Each callback first logs the outcome to DMRLog, and success then calls
 * LoadBalance before showing the server's message. Every network call runs on a new Thread and
 * posts to a Handler built on the UI thread, under one shared progress dialog.
 */
package com.mobile.ibizwallet.recharge.razorpay;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.ibizwallet.recharge.Apputils;
import com.mobile.ibizwallet.recharge.CustomHttpClient;
import com.mobile.ibizwallet.recharge.R;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements PaymentResultListener so that Checkout, opened with this Activity, can report the
 * result through onPaymentSuccess or onPaymentError.
 */
public class RazorPayActivity extends AppCompatActivity implements PaymentResultListener {
    private static final String TAG_FRAGMENT = "TAG_FRAGMENT";
    private Button btn_charges;
    private Button btn_paycancel;
    private Button btn_paydmr;
    private Context contex;
    private EditText edt_payamount;
    private ImageView imgToolBarBack;
    /**
     * These bounds are inclusive and come from the Intent extras, defaulting to 0.0 when absent.
     * With no extras, max is 0.0, so every positive amount is rejected as too high.
     */
    private Double max;
    private Double min;
    private ProgressDialog progressDialog;
    private TextView tv_maxamount;
    private TextView tv_minamount;
    String TAG = "MainActivity";
    /**
     * Passed to Checkout.setKeyID each time a payment is started.
     */
    private String keyid = "YOUR_RAZORPAY_KEY_ID";
    /**
     * Holds the order ID from RequestOrderID. startPayment needs it to be longer than one
     * character, and DMRLog and LoadBalance send it as the order reference. It is cleared when an
     * order request is answered and when a payment flow finishes.
     */
    private String paymentId1 = "";
    /**
     * Pre-filled as the email in Checkout. The server's EmailId overwrites it, and it returns to
     * its default after each order response.
     */
    private String emailidupi = "user@mail.example";

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_razorpay);
        contex = this;
        try {
            min = getIntent().getDoubleExtra("min", 0.0d);
            max = getIntent().getDoubleExtra("max", 0.0d);
        } catch (Exception e) {
        }
        edt_payamount = (EditText) findViewById(R.id.edt_payamount);
        btn_paydmr = (Button) findViewById(R.id.btn_paydmr);
        btn_charges = (Button) findViewById(R.id.btn_charges);
        btn_paycancel = (Button) findViewById(R.id.btn_paycancel);
        imgToolBarBack = (ImageView) findViewById(R.id.imgToolBarBack);
        tv_minamount = (TextView) findViewById(R.id.tv_minamount);
        tv_maxamount = (TextView) findViewById(R.id.tv_maxamount);
        // The bounds are shown as Double.toString formats them, for example "100.0".
        tv_minamount.setText(String.valueOf(min));
        tv_maxamount.setText(String.valueOf(max));
        // This one non-cancelable dialog is shared by every request on this screen. Each worker's
        // handler dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);
        try {
            edt_payamount.setText("");
            paymentId1 = "";
            emailidupi = "user@mail.example";
        } catch (Exception e) {
        }
        imgToolBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        this.btn_paydmr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declared final so the worker thread and later startPayment use exactly the text
                // the user typed, for example "250.50".
                final String amnt = RazorPayActivity.this.edt_payamount.getText().toString().trim();
                if (amnt.length() <= 0) {
                    Toast.makeText(RazorPayActivity.this.contex, "Invalid Amount.", Toast.LENGTH_LONG).show();
                    return;
                }
                // Text that cannot be parsed, such as "12a", leaves amt at 0.0. With a positive
                // min it is then reported as below the minimum.
                double amt = 0.0d;
                try {
                    amt = Double.parseDouble(amnt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // With min 10 and max 5000, both 10 and 5000 are accepted, while 9.99 and 5000.01
                // get the matching toast.
                if (amt < RazorPayActivity.this.min.doubleValue()) {
                    Toast.makeText(RazorPayActivity.this.contex, "Mininum amount should be Rs. " + String.valueOf(RazorPayActivity.this.min), Toast.LENGTH_LONG).show();
                } else if (amt > RazorPayActivity.this.max.doubleValue()) {
                    Toast.makeText(RazorPayActivity.this.contex, "Maximum amount should be Rs. " + String.valueOf(RazorPayActivity.this.max), Toast.LENGTH_LONG).show();
                } else {
                    RazorPayActivity.this.progressDialog.show();
                    new Thread() {
                        // The worker's run() writes the response body here. The handler reads it
                        // after sendMessage hands control to the UI thread.
                        String redgff = "";
                        // This Handler is created while the Thread object is constructed on the UI
                        // thread, so it binds to the main Looper and handleMessage may update
                        // views.
                        private Handler grpmessageHandler2 = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                // 2 is the only code the worker sends. The Bundle attached to the
                                // message is not read; the response comes from redgff.
                                if (msg.what == 2) {
                                    RazorPayActivity.this.progressDialog.dismiss();
                                    // Clearing the order fields first keeps an order from an
                                    // earlier attempt from reaching startPayment if this response
                                    // has none.
                                    RazorPayActivity.this.paymentId1 = "";
                                    RazorPayActivity.this.emailidupi = "user@mail.example";
                                    System.out.println("redgff==" + redgff);
                                    String str = "";
                                    String str2 = "";
                                    String data1 = "";
                                    try {
                                        // If parsing fails, Status stays empty and control falls
                                        // through to the info dialog below.
                                        JSONObject jobj = new JSONObject(redgff);
                                        str = jobj.getString("Status");
                                        str2 = jobj.getString("Message");
                                        data1 = jobj.getString("Data");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Status is compared with "True" ignoring case. Data is parsed
                                    // again as JSON and must hold both OrderId and EmailId, or the
                                    // catch shows a toast and no payment starts.
                                    if (str.equalsIgnoreCase("True")) {
                                        try {
                                            JSONObject jobj1 = new JSONObject(data1);
                                            RazorPayActivity.this.paymentId1 = jobj1.getString("OrderId");
                                            System.out.println("paymentId16666==" + RazorPayActivity.this.paymentId1);
                                            RazorPayActivity.this.emailidupi = jobj1.getString("EmailId");
                                            System.out.println("emailidupi6666==" + RazorPayActivity.this.emailidupi);
                                            // This runs only after both fields are stored, because
                                            // startPayment reads them from the Activity rather
                                            // than from arguments.
                                            RazorPayActivity.this.startPayment(amnt);
                                        } catch (Exception e3) {
                                            e3.printStackTrace();
                                            Toast.makeText(RazorPayActivity.this.contex, "Error to get response.", Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        RazorPayActivity.this.paymentId1 = "";
                                        RazorPayActivity.this.emailidupi = "user@mail.example";
                                        // If parsing failed, str2 is empty and the dialog text
                                        // starts with the line break.
                                        RazorPayActivity.this.getInfoDialog(str2 + "\nOrder-ID not available from server. Please contact to Admin.");
                                    }
                                }
                            }
                        };

                        @Override
                        public void run() {
                            Message msg = Message.obtain();
                            msg.what = 2;
                            try {
                                // Placeholders are filled in turn. Only the amount is URL-encoded;
                                // the other values go in as Apputils provides them. UniqueID joins
                                // the formatted current time with the mobile number to tell order
                                // requests apart.
                                String reqURL = new String("https://pay.example/ReCharge/RazorpayPG.asmx/RequestOrderID?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>&UniqueID=<uid>&Amount=<amnt>").replace("<mob>", Apputils.RECHARGE_REQUEST_MOBILENO).replace("<pin>", Apputils.RECHARGE_REQUEST_PIN).replace("<amnt>", URLEncoder.encode(amnt)).replace("<uid>", new SimpleDateFormat("DDMMyyyyyHHmmssSSS").format(new Date()) + Apputils.RECHARGE_REQUEST_MOBILENO).replaceAll("<imei>", Apputils.getiIMEI(RazorPayActivity.this));
                                this.redgff = CustomHttpClient.executeHttpGet(reqURL);
                                Bundle b = new Bundle();
                                b.putString("text", this.redgff);
                                msg.setData(b);
                            } catch (Exception e) {
                                Bundle b2 = new Bundle();
                                b2.putString("text", "Error");
                                msg.setData(b2);
                                e.printStackTrace();
                            }
                            // The message is sent on both the success and the failure path, so the
                            // handler can dismiss the progress dialog.
                            this.grpmessageHandler2.sendMessage(msg);
                        }
                    }.start();
                }
            }
        });
        btn_charges.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                new Thread() {
                    String redgff = "";
                    private Handler grpmessageHandler2 = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            if (msg.what == 2) {
                                progressDialog.dismiss();
                                try {
                                    // The body must be an object with a Data array. An empty array
                                    // gives a toast. A missing or malformed body, including the
                                    // empty string left by a failed request, ends in the catch.
                                    JSONArray jsonArray = new JSONObject(redgff.trim()).getJSONArray("Data");
                                    if (jsonArray.length() <= 0) {
                                        Toast.makeText(contex, "No charges found.", Toast.LENGTH_SHORT).show();
                                    } else {
                                        openDmrChargesDialog(jsonArray);
                                    }
                                } catch (Exception e) {
                                    Toast.makeText(contex, "Error to get response.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    };

                    @Override
                    public void run() {
                        Message msg = Message.obtain();
                        msg.what = 2;
                        try {
                            // Uses the same credential placeholders as the order request, but
                            // sends no amount or unique ID.
                            redgff = CustomHttpClient.executeHttpGet(new String("https://pay.example/ReCharge/RazorpayPG.asmx/ChargeTable?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>").replace("<mob>", Apputils.RECHARGE_REQUEST_MOBILENO).replace("<pin>", Apputils.RECHARGE_REQUEST_PIN).replaceAll("<imei>", Apputils.getiIMEI(RazorPayActivity.this)));
                            Bundle b = new Bundle();
                            b.putString("text", redgff);
                            msg.setData(b);
                        } catch (Exception e) {
                            Bundle b = new Bundle();
                            b.putString("text", "Error");
                            msg.setData(b);
                            e.printStackTrace();
                        }
                        grpmessageHandler2.sendMessage(msg);
                    }
                }.start();
            }
        });
        btn_paycancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Called from the order handler on the UI thread with the raw amount text. It refuses to
     * continue unless paymentId1 has more than one character, then builds the Checkout options and
     * opens Checkout over this Activity. The amount is multiplied by 100 and rounded to whole
     * paise, so "199.99" becomes 19999 and "10" becomes 1000. Parse and JSON errors are shown as a
     * toast, not thrown.
     */
    public void startPayment(String amt) {
        if (this.paymentId1.length() <= 1) {
            Toast.makeText(this.contex, "Invalid Details. Please try again.", Toast.LENGTH_LONG).show();
            return;
        }
        final Checkout checkout = new Checkout();
        checkout.setKeyID(this.keyid);
        try {
            Log.e(this.TAG, "amt.... " + amt);
            String amount = String.valueOf(Math.round(Double.parseDouble(amt) * 100));
            Log.e(this.TAG, "amt.... " + amount);
            JSONObject options = new JSONObject();
            options.put("name", "PayApp");
            options.put("description", "Load wallet with RazorPay");
            options.put("image", "https://pay.example/ReCharge/UploadImages/home.png");
            options.put("currency", "INR");
            // order_id links this Checkout session to the order that RequestOrderID created for
            // the same amount text.
            options.put("order_id", this.paymentId1);
            options.put("amount", amount);
            JSONObject preFill = new JSONObject();
            // Pre-fills the email returned with the order and the configured mobile number.
            preFill.put("email", this.emailidupi);
            preFill.put("contact", Apputils.RECHARGE_REQUEST_MOBILENO);
            options.put("prefill", preFill);
            checkout.open(this, options);
        } catch (Exception e) {
            Toast.makeText(this.contex, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Shows a non-cancelable dialog with a scrollable message. OK and Cancel both only dismiss it;
     * neither triggers a follow-up action.
     */
    private void getInfoDialog(String msg) {
        final Dialog info_dialog = new Dialog(this);
        info_dialog.getWindow();
        // requestWindowFeature must be called before setContentView, or Android throws.
        info_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        info_dialog.setContentView(R.layout.customdialog);
        // Setting the layout after setContentView makes the dialog span the screen width and wrap
        // its content height.
        info_dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) info_dialog.findViewById(R.id.textViewtitle1)).setText("Info");
        TextView tv_dialog_msg = (TextView) info_dialog.findViewById(R.id.textViewmsg1);
        tv_dialog_msg.setText(msg);
        tv_dialog_msg.setMovementMethod(new ScrollingMovementMethod());
        info_dialog.setCancelable(false);
        Button btn_ok = (Button) info_dialog.findViewById(R.id.BTN_OK1);
        btn_ok.setText("OK");
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info_dialog.dismiss();
            }
        });
        ((Button) info_dialog.findViewById(R.id.BTN_CANCEL1)).setText("Cancel");
        ((Button) info_dialog.findViewById(R.id.BTN_CANCEL1)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info_dialog.dismiss();
            }
        });
        info_dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Finishes the Activity directly instead of using the default back handling.
        finish();
    }

    /**
     * Called by Checkout on success with the payment ID. It logs that ID against the current order
     * through DMRLog, and once that reply arrives it sends LoadBalance with the order and payment
     * IDs. The DMRLog reply is only printed, so LoadBalance is tried whatever it returns. Both
     * workers read paymentId1 when they run, and only the final handler clears it, so the order ID
     * must stay in place until LoadBalance has been sent.
     */
    @Override
    public void onPaymentSuccess(final String razorpayPaymentID) {
        try {
            Log.e(this.TAG, "razorpayPaymentID===" + razorpayPaymentID);
            Toast.makeText(this, "Payment Successful", Toast.LENGTH_SHORT).show();
            this.progressDialog.show();
            new Thread() {
                String redgff = "";
                private Handler grpmessageHandler2 = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg.what == 2) {
                            RazorPayActivity.this.progressDialog.dismiss();
                            System.out.println("redgff==" + redgff);
                            try {
                                // The dialog is dismissed and shown again right away, so it stays
                                // up across the two chained requests.
                                RazorPayActivity.this.progressDialog.show();
                                // This repeats the worker-to-UI pattern. Because this Thread is
                                // constructed inside handleMessage, its Handler also binds to the
                                // main Looper.
                                new Thread() {
                                    String redgff = "";
                                    private Handler grpmessageHandler2 = new Handler() {
                                        @Override
                                        public void handleMessage(Message msg) {
                                            super.handleMessage(msg);
                                            if (msg.what == 2) {
                                                RazorPayActivity.this.progressDialog.dismiss();
                                                try {
                                                    // Clearing the amount and order ID ends this
                                                    // payment. A new order must be requested before the
                                                    // next one.
                                                    RazorPayActivity.this.edt_payamount.setText("");
                                                    RazorPayActivity.this.paymentId1 = "";
                                                } catch (Exception e) {
                                                }
                                                Log.e(RazorPayActivity.this.TAG, "redgff  " + redgff);
                                                // Shows the server's Message field when the reply is
                                                // JSON, and otherwise the raw reply. After a failed
                                                // request that raw reply is empty.
                                                try {
                                                    RazorPayActivity.this.getInfoDialog(new JSONObject(redgff).getString("Message"));
                                                } catch (Exception e2) {
                                                    e2.printStackTrace();
                                                    RazorPayActivity.this.getInfoDialog(redgff);
                                                }
                                            }
                                        }
                                    };

                                    @Override
                                    public void run() {
                                        String reqURL;
                                        Message msg = Message.obtain();
                                        msg.what = 2;
                                        try {
                                            // Both IDs are URL-encoded. The order ID is read from
                                            // the field at this moment, before the handler clears
                                            // it.
                                            reqURL = new String("https://pay.example/ReCharge/RazorpayPG.asmx/LoadBalance?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>&orderId=<odrid>&paymentId=<pid>").replace("<mob>", Apputils.RECHARGE_REQUEST_MOBILENO).replace("<pin>", Apputils.RECHARGE_REQUEST_PIN).replace("<pid>", URLEncoder.encode(razorpayPaymentID)).replace("<odrid>", URLEncoder.encode(RazorPayActivity.this.paymentId1)).replaceAll("<imei>", Apputils.getiIMEI(RazorPayActivity.this));
                                            String strResult = CustomHttpClient.executeHttpGet(reqURL);
                                            System.out.println(strResult);
                                            this.redgff = strResult;
                                            Bundle b = new Bundle();
                                            b.putString("text", strResult);
                                            msg.setData(b);
                                        } catch (Exception e) {
                                            Bundle b2 = new Bundle();
                                            b2.putString("text", "Error");
                                            msg.setData(b2);
                                            e.printStackTrace();
                                        }
                                        this.grpmessageHandler2.sendMessage(msg);
                                    }
                                }.start();
                            } catch (Exception e) {
                                Log.e(RazorPayActivity.this.TAG, "Exception in onPaymentSuccess", e);
                            }
                        }
                    }
                };

                @Override
                public void run() {
                    Message msg = Message.obtain();
                    msg.what = 2;
                    try {
                        // Request carries the order ID and Response carries the Razorpay payment
                        // ID, each URL-encoded.
                        this.redgff = CustomHttpClient.executeHttpGet(new String("https://pay.example/ReCharge/RazorpayPG.asmx/DMRLog?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>&Request=<odrid>&Response=<rsp>").replace("<mob>", Apputils.RECHARGE_REQUEST_MOBILENO).replace("<pin>", Apputils.RECHARGE_REQUEST_PIN).replace("<rsp>", URLEncoder.encode(razorpayPaymentID)).replace("<odrid>", URLEncoder.encode(RazorPayActivity.this.paymentId1)).replaceAll("<imei>", Apputils.getiIMEI(RazorPayActivity.this)));
                        Bundle b = new Bundle();
                        b.putString("text", this.redgff);
                        msg.setData(b);
                    } catch (Exception e) {
                        Bundle b2 = new Bundle();
                        b2.putString("text", "Error");
                        msg.setData(b2);
                        e.printStackTrace();
                    }
                    this.grpmessageHandler2.sendMessage(msg);
                }
            }.start();
        } catch (Exception e2) {
            Log.e(this.TAG, "Exception in onPaymentSuccess", e2);
        }
    }

    @Override
    public void onPaymentError(final int code, final String response) {
        try {
            Log.e(this.TAG, "fail===" + code + ",res=" + response);
            Toast.makeText(this, "Payment Fail", Toast.LENGTH_SHORT).show();
            this.progressDialog.show();
            new Thread() {
                String redgff = "";
                private Handler grpmessageHandler2 = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg.what == 2) {
                            RazorPayActivity.this.progressDialog.dismiss();
                            System.out.println("redgff==" + redgff);
                            try {
                                RazorPayActivity.this.edt_payamount.setText("");
                                RazorPayActivity.this.paymentId1 = "";
                            } catch (Exception e) {
                            }
                            try {
                                RazorPayActivity.this.getInfoDialog("Payment failed : " + code + "\nResponse : " + response);
                            } catch (Exception e2) {
                                Log.e(RazorPayActivity.this.TAG, "Exception in onPaymentError", e2);
                            }
                        }
                    }
                };

                @Override
                public void run() {
                    Message msg = Message.obtain();
                    msg.what = 2;
                    try {
                        // For code 0 and response "cancelled", Response carries the URL-encoded
                        // "ErrorCode-0,Response-cancelled".
                        this.redgff = CustomHttpClient.executeHttpGet(new String("https://pay.example/ReCharge/RazorpayPG.asmx/DMRLog?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>&Request=<odrid>&Response=<rsp>").replace("<mob>", Apputils.RECHARGE_REQUEST_MOBILENO).replace("<pin>", Apputils.RECHARGE_REQUEST_PIN).replace("<rsp>", URLEncoder.encode("ErrorCode-" + code + ",Response-" + response)).replace("<odrid>", URLEncoder.encode(RazorPayActivity.this.paymentId1)).replaceAll("<imei>", Apputils.getiIMEI(RazorPayActivity.this)));
                        Bundle b = new Bundle();
                        b.putString("text", this.redgff);
                        msg.setData(b);
                    } catch (Exception e) {
                        Bundle b2 = new Bundle();
                        b2.putString("text", "Error");
                        msg.setData(b2);
                        e.printStackTrace();
                    }
                    this.grpmessageHandler2.sendMessage(msg);
                }
            }.start();
        } catch (Exception e2) {
            Log.e(this.TAG, "Exception in onPaymentSuccess", e2);
        }
    }

    /**
     * Fills a full-width dialog with the charge table. Each array element must have PayBy, Type,
     * MinAmount, MaxAmount, Charges and Commission, read as strings. Any missing key or bad
     * element dismisses the dialog and shows a toast instead of a partial list. The dialog is
     * shown before the rows are built, so a failure closes one that is already on screen.
     */
    private void openDmrChargesDialog(JSONArray jsonarrChargeTable) {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_load_wallet_charges);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        ImageView imageViewback = (ImageView) dialog.findViewById(R.id.imageViewback);
        final RecyclerView rv_charges = (RecyclerView) dialog.findViewById(R.id.rv_charges);
        imageViewback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ArrayList<RazorpayChargesModel> chargesModelArrayList = new ArrayList<>();
        chargesModelArrayList.clear();
        try {
            for (int i = 0; i < jsonarrChargeTable.length(); i++) {
                JSONObject getJsonObj = jsonarrChargeTable.getJSONObject(i);
                RazorpayChargesModel chargesModel = new RazorpayChargesModel();
                chargesModel.setPayBy(getJsonObj.getString("PayBy"));
                chargesModel.setType(getJsonObj.getString("Type"));
                chargesModel.setMinAmount(getJsonObj.getString("MinAmount"));
                chargesModel.setMaxAmount(getJsonObj.getString("MaxAmount"));
                chargesModel.setCharges(getJsonObj.getString("Charges"));
                // Commission is stored on the model, but ChargesAdapter does not display it.
                chargesModel.setCommission(getJsonObj.getString("Commission"));
                chargesModelArrayList.add(chargesModel);
            }
            ChargesAdapter mAdapter = new ChargesAdapter(this, chargesModelArrayList);
            // RecyclerView lays out no rows without a layout manager. The default
            // LinearLayoutManager stacks rows vertically.
            rv_charges.setLayoutManager(new LinearLayoutManager(rv_charges.getContext()));
            rv_charges.setAdapter(mAdapter);
        } catch (Exception e) {
            dialog.dismiss();
            Toast.makeText(contex, "Error to get response.", Toast.LENGTH_SHORT).show();
        }
    }
}
