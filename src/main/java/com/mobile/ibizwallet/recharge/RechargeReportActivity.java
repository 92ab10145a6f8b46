/*
 * Lets the user pick a start and end date, then fetches and lists the recharge transactions
 * between them. onCreate fills both date fields with today's date, copies the stored user id and
 * password into static Apputils fields and sets up a scrolling news line. Tapping a date field
 * opens a managed DatePickerDialog through showDialog, and its listener writes the chosen date
 * back as yyyy-MM-dd. Submit builds a GET URL from the dates and credentials and hands it to
 * JSONDailtStmtAsyncTask. That task parses the JSON array into recharge_report on a background
 * thread and binds it to the list in onPostExecute. Back returns to MainActivity.
 */
package com.mobile.ibizwallet.recharge;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RechargeReportActivity extends Activity {

	LazyAdapterRechargeReportGridView adapterDailyStmt;
	ListView lazyList;
	/**
	 * Shared between the background task, which clears and refills it, and the adapter built from
	 * it in onPostExecute.
	 */
	private LinkedList<ModelClassRechargeReport> recharge_report = new LinkedList<ModelClassRechargeReport>();

	// Date Picker Dialog Box
	private int pYear;
	/**
	 * Start-date picker state; the month is zero-based as in Calendar, so pMonth 0 is January.
	 */
	private int pMonth;
	private int pDay;

	// Date Picker Dialog Box
	private int pYear1;
	/**
	 * End-date picker state, kept separately so each picker reopens on its own last choice.
	 */
	private int pMonth1;
	private int pDay1;

	private EditText edtStartDT, edtEndDT;
	Calendar c = Calendar.getInstance();
	SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Set once when the activity object is built; the submit handler declares locals with the same
	 * names, so it reads the text fields instead of these.
	 */
	String startDT =  df.format(c.getTime());


	Calendar c01 = Calendar.getInstance();
	SimpleDateFormat  df01 = new SimpleDateFormat("yyyy-MM-dd");
	String endDT =  df01.format(c01.getTime());

	private Button btnSubmit;

	private RelativeLayout relRechargeReport,  relStatementReport,  relDailyStatement;
	public Dialog dialogRechargeReport, dialogStatementReport, dialogDailyStatement;

	private TextView textnews;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialog_recharge_report);

		// Replaces this thread's policy with one that permits every operation, so StrictMode
		// raises no violations for work done on it.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		edtStartDT = (EditText) findViewById(R.id.edtStartDT);
		edtEndDT = (EditText) findViewById(R.id.edtEndDT);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		lazyList = (ListView) findViewById(R.id.lazyList);

		textnews = (TextView) findViewById(R.id.textnews);



		// The pickers start from the date in the GMT+5:30 zone, while the text fields below use a
		// Calendar in the device's default zone.
		Calendar today = Calendar.getInstance(TimeZone.getTimeZone("GMT+5:30"));

		pYear = today.get(Calendar.YEAR);
		pMonth = today.get(Calendar.MONTH);
		pDay = today.get(Calendar.DAY_OF_MONTH);

		pYear1 = today.get(Calendar.YEAR);
		pMonth1 = today.get(Calendar.MONTH);
		pDay1 = today.get(Calendar.DAY_OF_MONTH);

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		String currentDate = simpleDateFormat.format(calendar.getTime());
		System.out.println("start DTTTTT" +currentDate);

		edtStartDT.setText(currentDate+"");
		edtEndDT.setText(currentDate+"");
				   
		SharedPreferences sprefs = PreferenceManager.getDefaultSharedPreferences(RechargeReportActivity.this);
		// Empty strings are stored if either key is missing; these statics feed the URL built on
		// submit.
		Apputils.RECHARGE_REQUEST_MOBILENO = sprefs.getString("userid", "");
		Apputils.RECHARGE_REQUEST_PIN = sprefs.getString("password", "");
        
		   textnews.setVisibility(View.VISIBLE);
		   // A marquee only scrolls while its TextView is selected; a repeat limit of -1 makes it
		   // scroll endlessly.
		   textnews.setSelected(true);
		   textnews.setSingleLine(true);
		   textnews.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		   textnews.setMarqueeRepeatLimit(-1);
		   textnews.setHorizontallyScrolling(true);
		   textnews.setFocusableInTouchMode(true);
		  String message1 = sprefs.getString("newsmsg", "");
		  // The stored news message is parsed as HTML, so markup in it is rendered rather than
		  // shown literally.
		  textnews.setText(Html.fromHtml(message1));
		  
		  
		edtStartDT.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Id 1 reaches onCreateDialog's start-date case; managed dialogs are created once
				// per id and reused on later taps.
				showDialog(1);

			}
		});

		edtEndDT.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog(2);

			}
		});


		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {


				String startDT =edtStartDT.getText().toString().trim();
				String endDT = edtEndDT.getText().toString().trim();

				// Both dates get the same fixed time, so a start field of yyyy-MM-dd is sent as
				// "yyyy-MM-dd 23:15:30".
				String startDT01 = startDT+" "+"23:15:30";
				String endDT01= endDT+" "+"23:15:30";

				String Api_Url= "https://api.example/ReCharge/APIAndroid.aspx?Mob=<mobileno>&pin=<pinnumber>" +
						"&StartDate=<startdt>&EndDate=<enddt>&Cmd=<cmd>&source=ANDROID" +
						"&ApiAuthKey=<ApiAuthKey>";

				// The PIN and both dates go through URLEncoder.encode, which turns the space into
				// '+' and each ':' into %3A, while the mobile number is inserted as is. The
				// one-argument encode uses the platform default charset.
				String dmt_Url= Api_Url.replace("<mobileno>", Apputils.RECHARGE_REQUEST_MOBILENO)
						.replace("<pinnumber>", URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN))
						.replace("<startdt>", URLEncoder.encode(startDT01))
						.replace("<enddt>", URLEncoder.encode(endDT01))
						.replace("<cmd>", "RechargeInfo")
						.replace("<ApiAuthKey>",Apputils.getiIMEI(RechargeReportActivity.this));

				// Each tap starts a new task; nothing prevents two tasks from running at once.
				new JSONDailtStmtAsyncTask().execute(dmt_Url);
			}
		});

	}

	
	
	
	
	/**
	 * The Boolean result is true only when the whole response parsed into rows without any
	 * exception.
	 */
	class JSONDailtStmtAsyncTask extends AsyncTask<String, Void, Boolean> {
		private ProgressDialog progressDialog = new ProgressDialog(
				RechargeReportActivity.this);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.setMessage("Please Wait");
			progressDialog.show();
		}

		@Override
		protected Boolean doInBackground(String... urls) {
			try {
				// Cleared before the request, so a failed fetch leaves only the rows parsed before
				// the failure.
				recharge_report.clear();
				String line = CustomHttpClient.executeHttpGet(urls[0]);
				
				System.out.println("Line===>" + line);
				// The body must be a top-level JSON array; an object or malformed text throws
				// JSONException, and the method returns false.
				JSONArray jArray = new JSONArray(line);
				System.out.println("length is: " + jArray.length());
				int length = jArray.length();
				for (int i = 0; i < length; i++) {
					JSONObject jsonObject = jArray.getJSONObject(i);

					System.out.println("location at: " + i);

					ModelClassRechargeReport purchasestmt = new ModelClassRechargeReport();

					// Any missing key in an element throws JSONException. Rows added before that
					// element stay in the list and are still shown.
					purchasestmt.setServiceName(jsonObject.getString("ServiceName"));
					purchasestmt.setMobileNo(jsonObject.getString("MobileNo"));
					// getDouble also parses numeric strings, and getString also accepts numbers,
					// so either form from the server is tolerated.
					purchasestmt.setOpeningBal(jsonObject.getDouble("OpeningBal"));
					purchasestmt.setAmount(jsonObject.getDouble("Amount"));
					purchasestmt.setClosingBal(jsonObject.getDouble("ClosingBal"));
					purchasestmt.setCommission(jsonObject.getString("Commission"));
					purchasestmt.setSurcharge(jsonObject.getDouble("Surcharge"));
					purchasestmt.setPSurcharge(jsonObject.getString("PSurcharge"));
					purchasestmt.setIncentive(jsonObject.getDouble("Incentive"));
					purchasestmt.setRechargeType(jsonObject.getString("RechargeType"));
					purchasestmt.setRequestDate(jsonObject.getString("RequestDate"));
					purchasestmt.setId(jsonObject.getInt("Id"));
					purchasestmt.setTransactionId(jsonObject.getString("TransactionId"));
					purchasestmt.setClientTxid(jsonObject.getString("ClientTxid"));
					purchasestmt.setSource(jsonObject.getString("Source"));
					purchasestmt.setCircle(jsonObject.getString("Circle"));
					purchasestmt.setStatus(jsonObject.getInt("Status"));


					recharge_report.add(purchasestmt);
				}
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			} catch (JSONException e) {
				e.printStackTrace();
				return false;
			}

			catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			progressDialog.dismiss();

			// Checked independently of result, so a failure that produced no rows shows both this
			// toast and the error toast.
			if (recharge_report.size() <= 0) {
				Toast.makeText(getApplication(),
						"No Data Found between Selected Dates..!", Toast.LENGTH_LONG)
						.show();
			}
			// A new adapter is built on every fetch, which replaces whatever list the ListView
			// showed before.
			adapterDailyStmt = new LazyAdapterRechargeReportGridView(
					RechargeReportActivity.this, recharge_report);
			lazyList.setAdapter(adapterDailyStmt);
			adapterDailyStmt.notifyDataSetChanged();

			if (!result) {
				Toast.makeText(getApplicationContext(),
						"Unable to fetch data from server", Toast.LENGTH_LONG)
						.show();

			}
		}

	}

	@Override
	protected Dialog onCreateDialog(int id) {

		// Ids 1 and 2 match the showDialog calls from the two date fields; any other id returns
		// null.
		switch (id) {

		case 1:
			System.out.println("=========case dialog start date-------");
			return new DatePickerDialog(this, pDateSetListener, pYear, pMonth,
					pDay);

		case 2:
			System.out.println("=========case dialog end date-------");
			return new DatePickerDialog(this, pDateSetListener1, pYear1,
					pMonth1, pDay1);

		}
		return null;
	}
	/**
	 * Stores the picked date, then writes it to the start field twice: once through updateDisplay
	 * and once directly below.
	 */
	private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker datepicker, int year, int month,
				int day) {
			pYear = year;
			pMonth = month;
			pDay = day;
			System.out.println("--------datepicker call--------");
			updateDisplay();
			
			String month01="";
			String day01="";
			// Zero-padding: picking month index 2 and day 7 gives pMonth + 1 = 3 and pDay = 7,
			// both below 10, so the text ends "-03-07".
			if ((pMonth + 1) < 10) {
				month01 = "0";
			}

			if (pDay < 10) {
				day01 = "0";
			}
			edtStartDT.setText(new StringBuilder().append(pYear).append("-").append(month01 + (pMonth + 1)).append("-").append(day01 + pDay));
			
			
			System.out.println("Start Date Picker==" + new StringBuilder().append(pYear).append("-").append(month01 + (pMonth + 1)).append("-").append(day01 + pDay));
 }
		private void updateDisplay() {
				
			String month01="";
			String day01="";
			if ((pMonth + 1) < 10) {
				month01 = "0";
			}

			if (pDay < 10) {
				day01 = "0";
			}
			edtStartDT.setText(new StringBuilder().append(pYear).append("-").append(month01 + (pMonth + 1)).append("-").append(day01 + pDay));
			
			System.out.println("Start Date Picker==Update===" + new StringBuilder().append(pYear).append("-").append(month01 + (pMonth + 1)).append("-").append(day01 + pDay));
		}
		
		
	};
	
	/**
	 * Mirrors the start-date listener for the end field, using the pYear1/pMonth1/pDay1 fields.
	 */
	private DatePickerDialog.OnDateSetListener pDateSetListener1 = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker datepicker, int year, int month,
				int day) {
			pYear1 = year;
			pMonth1 = month;
			pDay1 = day;
			System.out.println("--------datepicker call--------");
			
			updateDisplay1();
			
			String month01="";
			String day01="";
			// Same padding rule as for the start date: single-digit months and days get a leading
			// "0".
			if ((pMonth1 + 1) < 10) {
				month01 = "0";
			}

			if (pDay1 < 10) {
				day01 = "0";
			}
			edtEndDT.setText(new StringBuilder().append(pYear1).append("-").append(month01 + (pMonth1+1)).append("-").append(day01 + pDay1));
			
			
			System.out.println("End Date Picker==" + new StringBuilder().append(pYear1).append("-").append(month01 + (pMonth1+1)).append("-").append(day01 + pDay1));
		}
		private void updateDisplay1() {
			
			String month01="";
			String day01="";
			if ((pMonth1 + 1) < 10) {
				month01 = "0";
			}

			if (pDay1 < 10) {
				day01 = "0";
			}
			edtEndDT.setText(new StringBuilder().append(pYear1).append("-").append(month01 + (pMonth1+1)).append("-").append(day01 + pDay1));
			
			System.out.println("End Date Picker==Update===" + new StringBuilder().append(pYear1).append("-").append(month01 + (pMonth1+1)).append("-").append(day01 + pDay1));
		}

		
		

	};
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes this screen and starts MainActivity rather than returning to whatever screen
		// was below.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			startActivity(new Intent(RechargeReportActivity.this,
					MainActivity.class));
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			// The home key moves the whole task to the background and consumes the event.
			moveTaskToBack(true);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

}
