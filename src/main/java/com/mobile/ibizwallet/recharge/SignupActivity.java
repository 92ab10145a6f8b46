/*
 * Collects sign-up details, checks them locally, then runs two chained background requests. A GET
 * asks whether the user name is free, and only when the server's `Status` is "True" does a form
 * POST create the account. Each worker thread sends a `what == 2` message to a `Handler` built
 * while that thread object is constructed on the UI thread, so all view and dialog work runs on
 * the UI thread. The form values are copied into fields in `onClick` and read later by the POST
 * thread. The POST reply is shown in an alert, and confirming it closes this screen and opens
 * `LoginActivity`.
 */
package com.mobile.ibizwallet.recharge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.kinda.alert.KAlertDialog;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class SignupActivity extends Activity implements View.OnClickListener {

	private EditText login_Username,login_Firstname,login_Lastname,login_Mobile,login_Email,
			login_address,login_city,login_pancardno,login_aadharno,login_sponsormobile;
	private Button btn_signup;
	private ImageView backarrow;
	private TextView  tv_uavailable;
	private Dialog progressDialog;
	String TAG = "SignupActivity";

	/**
	 * Snapshot of the form taken at click time; the POST thread reads these fields, so they must
	 * be set before `doRequestFilterUser` runs.
	 */
	private String strusrnm = "";
	private String strfirst = "";
	private String strlast = "";
	private String strmobile = "";
	private String stremail = "";
	private String stradd = "";
	private String strcity = "";
	private String strpanno = "";
	private String straadhar = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signup);

		initComponent();
	}

	private void initComponent() {

		login_Username = (EditText)findViewById(R.id.login_Username);
		login_Firstname = (EditText)findViewById(R.id.login_Firstname);
		login_Lastname= (EditText)findViewById(R.id.login_Lastname);
		login_Mobile = (EditText)findViewById(R.id.login_Mobile);
		login_Email = (EditText)findViewById(R.id.login_Email);
		login_address = (EditText)findViewById(R.id.login_address);
		login_city = (EditText)findViewById(R.id.login_city);
		login_pancardno = (EditText)findViewById(R.id.login_pancardno);
		login_aadharno = (EditText)findViewById(R.id.login_aadharno);
		btn_signup = (Button)findViewById(R.id.btn_signup);
		tv_uavailable = (TextView)findViewById(R.id.tv_uavailable);
		login_sponsormobile = (EditText)findViewById(R.id.login_sponsormobile);
		backarrow = (ImageView) findViewById(R.id.backarrow);

		btn_signup.setOnClickListener(this);
		backarrow.setOnClickListener(this);
	}

	private void doRequestFilterUser(final String url) throws Exception  {

		// The same dialog is dismissed after the name check and shown again for the POST.
		final Dialog progressDialog = Apputils.showDialogProgressBarNew(SignupActivity.this);
		Thread t = new Thread() {
			// Stays "" if the request or JSON parsing fails, which sends the handler to its last
			// branch and hides the availability label.
			String status = "";

			public void run() {
				try {
					String res = CustomHttpClient.executeHttpGet(url);
					Log.e(TAG, "res    "+res);
					JSONObject jsonObject = new JSONObject(res);
					status = jsonObject.getString("Status");

				} catch (Exception e) {
					e.printStackTrace();
				}

				// Notify UI thread
				Message m = Message.obtain();
				// The message is sent even after a failure, so the progress dialog is always
				// dismissed.
				m.what = 2;
				Bundle b = new Bundle();
				b.putString("text", "done");
				m.setData(b);
				grpmessageHandler2.sendMessage(m);
			}

			// Created during the thread object's construction on the UI thread, so `handleMessage`
			// runs there and may touch views.
			private Handler grpmessageHandler2 = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {
						progressDialog.dismiss();
						// Case-insensitive, so "True" and "true" both continue to the account
						// POST.
						if (status.equalsIgnoreCase("True")) {

							tv_uavailable.setText("User name available..!!!");
							try {
								progressDialog.show();
								Thread t = new Thread() {
									String grptext = "";

									public void run() {


										Message m = Message.obtain();
										m.what = 2;
										try {
											// The capacity of 1 is only an initial size; the list
											// grows to hold every pair added below.
											ArrayList<NameValuePair> list = new ArrayList<NameValuePair>(1);
											list.add(new BasicNameValuePair("username",  strusrnm));
											list.add(new BasicNameValuePair("firstname",  strfirst));
											list.add(new BasicNameValuePair("lastname",  strlast));
											list.add(new BasicNameValuePair("mobileno",  strmobile));
											list.add(new BasicNameValuePair("emailid",  stremail));
											list.add(new BasicNameValuePair("address",  stradd));
											list.add(new BasicNameValuePair("city",  strcity));
											list.add(new BasicNameValuePair("sms",  "true"));
											list.add(new BasicNameValuePair("gprsweb",  "true"));
											list.add(new BasicNameValuePair("gprsapp",  "true"));
											list.add(new BasicNameValuePair("webaccess", "true"));
											list.add(new BasicNameValuePair("paytransfer", "false"));
											list.add(new BasicNameValuePair("payrevert", "false"));
											list.add(new BasicNameValuePair("gtalk", "true"));
											list.add(new BasicNameValuePair("smssend", "true"));
											list.add(new BasicNameValuePair("rechargeright", "true"));
											list.add(new BasicNameValuePair("paytransferdmr", "false"));
											list.add(new BasicNameValuePair("payrevertdmr", "false"));
											list.add(new BasicNameValuePair("pancardno",  strpanno));
											list.add(new BasicNameValuePair("aadharno",  straadhar));
											list.add(new BasicNameValuePair("Mob",  "1234567890"));
											list.add(new BasicNameValuePair("pin", "1234"));
											list.add(new BasicNameValuePair("source",  "ANDROID"));
											list.add(new BasicNameValuePair("Cmd",  "RegAcDirect"));

											// The raw response text becomes the alert body; any
											// exception replaces it with "Error".
											grptext = CustomHttpClient.executeHttpPost("https://recharge-api.example/ReCharge/APIAndroid.aspx", list);
											System.out.println("nameValuePairs----"+list.size());
											System.out.println("url----"+grptext);
											Bundle b = new Bundle();
											b.putString("text", grptext);
											m.setData(b);

										} catch (Exception e) {
											grptext = "Error";
											Bundle b = new Bundle();
											b.putString("text", grptext);
											m.setData(b);

											e.printStackTrace();
										}

										grpmessageHandler2.sendMessage(m);
									}


									// Built inside the outer handler, which runs on the UI thread,
									// so this handler also delivers on the UI thread.
									private Handler grpmessageHandler2 = new Handler() {
										@Override
										public void handleMessage(Message msg) {
											super.handleMessage(msg);
											if (msg.what == 2) {
												progressDialog.dismiss();

												KAlertDialog pDialog = new KAlertDialog(SignupActivity.this);
												pDialog.setTitleText("Signup Information")
														.setContentText(grptext)
														.setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
															@Override
															public void onClick(KAlertDialog sDialog) {

																sDialog.dismissWithAnimation();
																// Finishing before starting `LoginActivity` removes
																// this screen from the back stack.
																finish();
																startActivity(new Intent(SignupActivity.this,LoginActivity.class));
															}
														})
														.show();


											}
										}
									};
								};
								t.start();

							} catch (Exception e) {
								e.printStackTrace();
							}
							// Runs right after the POST thread starts, not when it finishes.
							tv_uavailable.setTextColor(getResources().getColor(R.color.green_dark));


						} else if (status.equalsIgnoreCase("false")) {
							tv_uavailable.setText("User name already exists..!!!");
							tv_uavailable.setTextColor(getResources().getColor(R.color.red));
						} else {
							tv_uavailable.setVisibility(View.GONE);
						}
					}
				}
			};
		};
		t.start();
	}
	@Override
	public void onClick(View v) {

		// The two checks are independent `if`s, not an `else` chain.
		if (v == backarrow) {
			onBackPressed();
		}

		if (v == btn_signup) {

			strusrnm = login_Username.getText().toString();
			strfirst = login_Firstname.getText().toString();
			strlast = login_Lastname.getText().toString();
			strmobile = login_Mobile.getText().toString();
			stremail = login_Email.getText().toString();
			stradd = login_address.getText().toString();
			strcity = login_city.getText().toString();
			strpanno = login_pancardno.getText().toString();
			straadhar = login_aadharno.getText().toString();

			// Only the first failing check shows a toast, and no request is sent. The mobile
			// number must be exactly 10 characters, PAN longer than 5 and Aadhaar longer than 8.
			// Example: a 5-character PAN is rejected.
			if (strusrnm.length() == 0){
				Toast.makeText(SignupActivity.this, "Enter Valid UserName..!!", Toast.LENGTH_SHORT).show();
			}else if (strfirst.length() == 0){
				Toast.makeText(SignupActivity.this, "Enter First Name..!!", Toast.LENGTH_SHORT).show();
			}else if (strlast.length() == 0){
				Toast.makeText(SignupActivity.this, "Enter last Name..!!", Toast.LENGTH_SHORT).show();
			}else if(strmobile.length() != 10){
				Toast.makeText(SignupActivity.this, "Enter Mobile Number..!!", Toast.LENGTH_SHORT).show();
			}else if (stremail.length() == 0){
				Toast.makeText(SignupActivity.this, "Enter Email..!!", Toast.LENGTH_SHORT).show();
			}else if (stradd.length() == 0){
				Toast.makeText(SignupActivity.this, "Enter Address..!!", Toast.LENGTH_SHORT).show();
			}else if (strcity.length() == 0){
				Toast.makeText(SignupActivity.this, "Enter City..!!", Toast.LENGTH_SHORT).show();
			}else if (strpanno.length() <= 5){
				Toast.makeText(SignupActivity.this, "Enter PAN Number..!!", Toast.LENGTH_SHORT).show();
			}else if (straadhar.length() <= 8){
				Toast.makeText(SignupActivity.this, "Enter Aadhar Number..!!", Toast.LENGTH_SHORT).show();
			}else {

				try {
					String  url = "https://recharge-api.example/Recharge/AndroidApi.asmx/GetUserName?UserName=<UserName>&ApiAuthKey=<ApiAuthKey>";
					// `replaceAll` reads the placeholder as a regex, which matches literally here
					// because it has no special characters.
					url = url.replaceAll("<UserName>", URLEncoder.encode(login_Username.getText().toString()));
					url=url.replaceAll("<ApiAuthKey>", Apputils.getiIMEI(this));

					doRequestFilterUser(url);

				} catch (Exception e) {
					e.printStackTrace();
					// Only exceptions raised while building the URL or starting the request reach
					// here; network errors happen on the worker thread.
					Toast.makeText(this, "Error in sending request.", Toast.LENGTH_LONG).show();
				}
			}

		}

	}
}
