/*
 * Runs a money-transfer screen with three tabs: saved beneficiaries, an add-beneficiary form and
 * transaction history. A tab is switched by making one view visible and hiding the others. Each
 * server call builds a GET URL by replacing angle-bracket placeholders, then runs
 * CustomHttpClient.executeHttpGet on a background thread or AsyncTask and handles the reply on the
 * UI thread. Most handlers wrap the body in square brackets so a single JSON object can be read as
 * a one-element array. The lists benbeanlist, transbeanlist and splitlist, the static Apputils
 * bank list and the stored "valimob" preference carry state between flows. The OTP, verification
 * and transfer flows finish by reloading the list through doRequestValidateLimit.
 */
package com.mobile.ibizwallet.recharge;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentDMTBenifiListGo extends Fragment{

	private ImageView imagesearchspinner;
	private Spinner spinbank;
	/**
	 * Static, and reassigned from the container each time onCreateView runs. Most dialogs, toasts,
	 * adapters and preference reads in this class use it instead of getActivity().
	 */
	private static Context appContext;
	private View view;
	/**
	 * Only one of lvbenilist, scrollViewaddbene and lvtranslist is visible at a time; the tab
	 * click listeners and several response handlers switch between them.
	 */
	private ListView lvbenilist,lvtranslist;
	private TextView textlimitshow;
	private EditText dmtedtmobilenoaddbb,dmtedtaccnobb,dmtedtaccnamebb,dmtedtifscbb;
	private Button dmtbtnsubmitaddbb,dmtbtnverify;
	private LinearLayout linlayifsc;
	private TextView textuserbalance;
	
	private ScrollView scrollViewaddbene;
	
	/**
	 * Underline markers under the three tab headers; the visible one marks the selected tab.
	 */
	private TextView txtlinerechargebb,txtlinestvbb,txtlinetrbb;
	
	/**
	 * Both adapters are rebuilt and reattached after each reload rather than updated in place.
	 */
	private BenAdapter adapterbb;
	private TransAdapter adaptertrans;
	
	/**
	 * The current OTP dialog, kept in a field so showOTPdialog can dismiss an earlier one before
	 * opening a new one.
	 */
	private Dialog viewDialog112;
	
	/**
	 * One result line per part of a split transfer. It is cleared when Proceed is pressed, filled
	 * by doRequestTransferbb for each part, and read in full after the last part.
	 */
	private List<String> splitlist=new ArrayList<String>();
	
	/**
	 * Backs BenAdapter. The handler in doRequestValidateLimit clears it and refills it from the
	 * server reply.
	 */
	private List<BenBeanGo> benbeanlist=new ArrayList<BenBeanGo>();
	/**
	 * Backs TransAdapter. The handler in doRequestTrans clears it and refills it from the
	 * TransactionList reply.
	 */
	private List<DMTTransBeanGo> transbeanlist=new ArrayList<DMTTransBeanGo>();
	
	private  String TAG="";
	
	/**
	 * Inflates the layout, wires every view and listener, and starts the first requests: the
	 * customer/beneficiary fetch, the bank list (only when none is cached) and the balance. The
	 * beneficiary-list tab is shown first.
	 */
	public View onCreateView(LayoutInflater inflater,
			final ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.frgmntdmtbenlistgo, container, false);

		// Allows all operations on the calling thread under StrictMode, so the thread policy does
		// not flag network or disk work done here.
		StrictMode.ThreadPolicy policy = new 
		StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		appContext=container.getContext();
		Apputils.pagepos=822;

		lvbenilist=(ListView)view.findViewById(R.id.lvbenilist);
		lvtranslist=(ListView)view.findViewById(R.id.lvtranslist);
		textlimitshow=(TextView)view.findViewById(R.id.textlimitshow);
		
		LinearLayout linlayhrzrechargebb,linlayhrzstvbb,linlayhrztrbb;
		
		linlayhrzrechargebb=(LinearLayout)view.findViewById(R.id.linlayhrzrechargebb);
		linlayhrzstvbb=(LinearLayout)view.findViewById(R.id.linlayhrzstvbb);
		linlayhrztrbb=(LinearLayout)view.findViewById(R.id.linlayhrztrbb);
		
		txtlinerechargebb=(TextView)view.findViewById(R.id.txtlinerechargebb);
		txtlinestvbb=(TextView)view.findViewById(R.id.txtlinestvbb);
		txtlinetrbb=(TextView)view.findViewById(R.id.txtlinetrbb);
		
		scrollViewaddbene=(ScrollView)view.findViewById(R.id.scrollViewaddbene); 
		textuserbalance=(TextView)view.findViewById(R.id.textuserbalance);
		
		dmtedtmobilenoaddbb=(EditText)view.findViewById(R.id.dmtedtmobilenoaddbb);
		dmtedtaccnobb=(EditText)view.findViewById(R.id.dmtedtaccnobb);
		dmtedtaccnamebb=(EditText)view.findViewById(R.id.dmtedtaccnamebb);
		dmtedtifscbb=(EditText)view.findViewById(R.id.dmtedtifscbb);
		dmtbtnsubmitaddbb=(Button)view.findViewById(R.id.dmtbtnsubmitaddbb);
		linlayifsc=(LinearLayout)view.findViewById(R.id.linlayifsc);
		dmtbtnverify=(Button)view.findViewById(R.id.dmtbtnverify);
		
		spinbank=(Spinner)view.findViewById(R.id.spinbank);
		imagesearchspinner=(ImageView)view.findViewById(R.id.imagesearchspinner);

		// Initial tab state: the beneficiary-list underline and list are shown, while the add form
		// and transaction list stay hidden.
		txtlinerechargebb.setVisibility(View.VISIBLE);
		txtlinestvbb.setVisibility(View.INVISIBLE);
		txtlinetrbb.setVisibility(View.INVISIBLE);
		
		lvtranslist.setVisibility(View.GONE);
		lvbenilist.setVisibility(View.VISIBLE);
		scrollViewaddbene.setVisibility(View.GONE); 
		
		SharedPreferences settings =PreferenceManager.getDefaultSharedPreferences(appContext);
		
		// "valimob" is the customer mobile number reused by the validate, verify, delete, transfer
		// and transaction-list requests; it defaults to an empty string.
		final String valdmob=settings.getString("valimob", "");
		String dmtlimit=settings.getString("limitamount", "Limit : Rs.0.0");
		String dmtverifcharge=settings.getString("DMRVerificationChargespref", "DMR Verification Charges = Rs.0.0");
		// Shows the cached limit and verification-charge texts at once. doRequestValidateLimit
		// overwrites the limit line when the server returns a remaining limit.
		textlimitshow.setText(dmtlimit+"\n"+dmtverifcharge);
		
		// Attaches an empty adapter first, so the list shows nothing until the validate reply
		// refills benbeanlist.
		benbeanlist.clear();
		adapterbb=new BenAdapter(appContext,benbeanlist);
		lvbenilist.setAdapter(adapterbb);
		adapterbb.notifyDataSetChanged();
		
		try {
			// Shows a progress dialog and fetches the customer's limit and beneficiaries on a
			// worker thread. Any exception thrown while starting it is only printed.
			doRequestValidateLimit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		dmtedtmobilenoaddbb.setText(valdmob);
		
		dmtedtaccnobb.setText("");
		dmtedtaccnamebb.setText("");
		dmtedtifscbb.setText("");
		
		// The bank list is cached in the static Apputils.allbanklistgo. If it already has entries
		// the spinner reuses them; otherwise DownloadBanksgo fetches and fills it.
		if(Apputils.allbanklistgo.size()>0)
		{
			System.out.println("Apputils.allbanklistgo.size()=="+Apputils.allbanklistgo.size());
			
			BankAdapterGo bankadapter=new BankAdapterGo(appContext,R.layout.spinner,Apputils.allbanklistgo);
			spinbank.setAdapter(bankadapter);
			bankadapter.notifyDataSetChanged();
			spinbank.setSelection(0);
		}
		else
		{
			loadBanksGo();
		}
		
		// Opens a full-screen searchable bank picker. When the bank list is empty the click does
		// nothing.
		imagesearchspinner.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				if(Apputils.allbanklistgo.size()>0)
				{
					final Dialog vdlog=new Dialog(appContext);
					vdlog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
							WindowManager.LayoutParams.FLAG_DIM_BEHIND);
					vdlog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					LayoutInflater inflater1=(LayoutInflater)appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View viewS=inflater1.inflate(R.layout.contactsearch,null);
					vdlog.setContentView(viewS);
					vdlog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
					vdlog.show();
					
					ListView lstv=(ListView)viewS.findViewById(R.id.ListView01);
					
					final EditText edtSearch=(EditText)viewS.findViewById(R.id.EditText01);
					
					// The same list is passed as both the displayed items and allItems. Filtering
					// replaces only items with a new list, so allItems keeps the full set.
					final BankAdapterlst adapterbnk=new BankAdapterlst(appContext, Apputils.allbanklistgo, Apputils.allbanklistgo,vdlog);
					lstv.setAdapter(adapterbnk);
					lstv.setTextFilterEnabled(true);
					adapterbnk.notifyDataSetChanged();
					
					edtSearch.addTextChangedListener(new TextWatcher() {
						
						public void onTextChanged (CharSequence s, int start, int before, int count)
						{
							
							// Filters on every keystroke. RecordFilter keeps banks whose name
							// contains the typed text, ignoring case.
							adapterbnk.getFilter().filter(s);
							
						}
						public void afterTextChanged(Editable s) 
						{
							
						}
						public void beforeTextChanged(CharSequence s, int start, int count,
								int after) {
							
						}
					});
				}
			}
		});
		
		spinbank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				try {
					// In the list built by DownloadBanksgo, position 0 is the "Select"
					// placeholder, so it always hides the IFSC row.
					if(arg2!=0)
					{	
						String bb10=Apputils.allbanklistgo.get(arg2).getIs_without_ifsc().trim();
						
						// An is_without_ifsc value of "0" shows the IFSC field and Verify button;
						// any other value hides them. Any exception, such as a position past the
						// end of the list, also hides them.
						if(bb10.equalsIgnoreCase("0"))
						{
							linlayifsc.setVisibility(View.VISIBLE);
							dmtbtnverify.setVisibility(View.VISIBLE);
						}
						else
						{
							linlayifsc.setVisibility(View.GONE);
							dmtbtnverify.setVisibility(View.GONE);
						}
					}
					else
					{
						linlayifsc.setVisibility(View.GONE);
						dmtbtnverify.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					linlayifsc.setVisibility(View.GONE);
					dmtbtnverify.setVisibility(View.GONE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		
		// Looks up the entered IFSC through VarifyIFSC and shows the returned branch details in an
		// info dialog.
		dmtbtnverify.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v0) {
				String ifsccdstr=dmtedtifscbb.getText().toString().trim();
				
				// A code of four characters or fewer is rejected before any request; for example
				// "ABCD" (length 4) gives the toast.
				if(ifsccdstr.length()<=4)
				{
					Toast.makeText(appContext, "Invalid IFSC Code.", Toast.LENGTH_SHORT).show();
				}
				else
				{
					String url0 = "https://acmepay.example/ReCharge/gomoneytransfer.asmx/VarifyIFSC?MobileNo=<mobile_number>&PinNo=<pinno>&IFSC=<ifsccd>&ApiAuthKey=<ApiAuthKey>";
					
					// The placeholders are replaced one at a time with String.replaceAll. The
					// tokens contain no regex metacharacters, so each one matches literally.
					url0=url0.replaceAll("<mobile_number>",Apputils.RECHARGE_REQUEST_MOBILENO);
					url0=url0.replaceAll("<ifsccd>",URLEncoder.encode(ifsccdstr));
					url0=url0.replaceAll("<pinno>",URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN));
					url0=url0.replaceAll("<ApiAuthKey>",Apputils.getiIMEI(getActivity()));
					
					final String paraurl100adddetailurl=url0;
					final ProgressDialog progress = ProgressDialog.show(appContext, "Sending Request!!!", "Please Wait...");
					progress.setMessage("Please Wait...");
					progress.show();
					// The request runs on a new thread. The reply is stored in the thread's res
					// field and a message with what=2 is sent to the handler, which reads res on
					// the UI thread.
					new Thread() {
						String res = "";
						public void run() {
							try {
								res = CustomHttpClient.executeHttpGet(paraurl100adddetailurl);
							} catch (Exception e1) {
								res="";
								e1.printStackTrace();
							}
							
							System.out.println("res==" + res);
							Message msg = Message.obtain();
							msg.what=2;
							Bundle b = new Bundle();
							b.putString("text", "done");
							msg.setData(b);
							grpmessageHandler2.sendMessage(msg);
						}
						
						// The handler is created in a field initializer of the anonymous Thread,
						// which runs when the Thread is constructed on the UI thread. The
						// no-argument Handler binds to that thread's looper, so handleMessage can
						// touch views and dialogs.
						private Handler grpmessageHandler2 = new Handler() {
							@Override
							public void handleMessage(android.os.Message msg) {
								super.handleMessage(msg);
								if (msg.what == 2) {
									progress.dismiss();
									String message="";
									if (res != null && res.length() > 0) {
										// Wrapping turns a single-object body into a one-element
										// array; the loop below then reads that object.
										String value2="["+res+"]";
										
										res=value2;
										try{
											JSONArray jsonArray = new JSONArray(res);
											
											for (int i = 0; i < jsonArray.length(); i++) {
												JSONObject c =jsonArray.getJSONObject(i);
											
												// The outer object's "Data" is itself a JSON string
												// whose own "Data" field holds the bank details. It
												// is parsed a second time, and the last value read
												// is kept.
												String bb10=c.getString("Data").trim();
												 String value22="["+bb10+"]";
												 JSONArray jsonArray2 = new JSONArray(value22);
												 
												 for (int i2 = 0; i2 < jsonArray2.length(); i2++) 
												 {
													 JSONObject c22 =jsonArray2.getJSONObject(i2);
													 message=c22.getString("Data").trim();
													 
												 }
											}
										}catch(Exception e){
											message="";
										}
									}
									
									// Requires more than five characters and rejects the literal
									// text "null", so short or empty payloads end in the "Error to
									// get response." toast.
									if(message!=null && message.length()>5 && !message.equalsIgnoreCase("null"))
									{
										String value22="["+message+"]";
										String infostr="";
										
										try{
											 JSONArray jsonArray_data01 = new JSONArray(value22);
											 String bankinfo="";
											 
											 for (int i_data = 0; i_data < jsonArray_data01.length(); i_data++) 
											 {
												 JSONObject c_data =jsonArray_data01.getJSONObject(i_data);
												 String bb_name10=c_data.getString("bank_name").trim();
												 String bb_code10=c_data.getString("ifsc_code").trim();
												 String branch_name10=c_data.getString("branch_name").trim();
												 String branch_address10=c_data.getString("branch_address").trim();
												 String branch_contact_no10=c_data.getString("branch_contact_no").trim();
												 
												 String branch_city10=c_data.getString("branch_city").trim();
												 String branch_district10=c_data.getString("branch_district").trim();
												 String branch_state_name10=c_data.getString("branch_state_name").trim();
												 
												 // Builds one multi-line text from the fields; if
												 // several objects are returned, the last one wins. A
												 // missing key throws, leaving infostr empty.
												 bankinfo="BankName : "+bb_name10+
														"\nIfsc Code : "+bb_code10+
														"\nBranch Name : "+branch_name10+
														"\nBranch Address : "+branch_address10+
														"\nOther Details : "+branch_city10+" - "+
														branch_district10+" - "+branch_state_name10+
														"\nBranch Contact : "+branch_contact_no10;
											 }
											 infostr=bankinfo;
										}
										catch (Exception e) {
											
										}
										
										// The same more-than-five-characters rule as above decides
										// between the info dialog and the "Invalid Information."
										// toast.
										if(infostr.length()>5)
										{
											getInfoDialog(infostr);
										}
										else
										{
											Toast.makeText(appContext, "Invalid Information.", Toast.LENGTH_LONG).show();
										}
									}
									else
									{
										Toast.makeText(appContext, "Error to get response.", Toast.LENGTH_LONG).show();
									}
								}
							}
						};
					}.start();
				}
			}
		});
		
		// Validates the add-beneficiary form, builds the AddBeneficiary URL and hands it to
		// doRequestAddBene. Whether an IFSC is needed depends on the selected bank's
		// is_without_ifsc value.
		dmtbtnsubmitaddbb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v0) {
				
				if(Apputils.allbanklistgo.size()>0)
				{
					String numstr=dmtedtmobilenoaddbb.getText().toString().trim();
					String accnostr=dmtedtaccnobb.getText().toString().trim();
					String bnamestr=dmtedtaccnamebb.getText().toString().trim();
					
					int bnkpos=spinbank.getSelectedItemPosition();
					
					// The checks run in order and only the first failure is shown: the placeholder
					// bank, a mobile number that is not exactly 10 characters, a name of one
					// character or less, then an account number of five characters or less.
					if(bnkpos==0)
					{
						Toast.makeText(appContext, "Invalid Bank.", Toast.LENGTH_SHORT).show();
					}
					else if(numstr.length()!=10)
					{
						Toast.makeText(appContext, "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
					}
					else if(bnamestr.length()<=1)
					{
						Toast.makeText(appContext, "Invalid Beneficiary Name.", Toast.LENGTH_SHORT).show();
					}
					else if(accnostr.length()<=5)
					{
						Toast.makeText(appContext, "Invalid Account Number.", Toast.LENGTH_SHORT).show();
					}
					else
					{
						// Reads the bank's IFSC flag and code by spinner position, so it relies on
						// the spinner adapter and Apputils.allbanklistgo having the same order.
						String request_type_dmtbneadd=Apputils.allbanklistgo.get(bnkpos).getIs_without_ifsc().trim();
					
						String bnkcdstr=Apputils.allbanklistgo.get(bnkpos).getBank_code().trim();
						
						// The "Select" placeholder has an empty bank code, so it is caught here as
						// well as by the position check.
						if(bnkcdstr.length()<=0)
						{
							Toast.makeText(appContext, "Invalid Bank.", Toast.LENGTH_SHORT).show();
						}
						else
						{
							// Every placeholder except <ifsccd> is filled here; the IFSC value is
							// added in one of the two branches below.
							String url0 = "https://acmepay.example/ReCharge/gomoneytransfer.asmx/AddBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&BenName=<bname>&AccountNo=<accno>&IFSC=<ifsccd>&BankCode=<bnkcd>&ApiAuthKey=<ApiAuthKey>";
							
							url0=url0.replaceAll("<mobile_number>",Apputils.RECHARGE_REQUEST_MOBILENO);
							url0=url0.replaceAll("<validation_mobileno>",numstr);
							url0=url0.replaceAll("<pinno>",URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN));
							url0=url0.replaceAll("<bname>",URLEncoder.encode(bnamestr));
							url0=url0.replaceAll("<accno>",URLEncoder.encode(accnostr));
							url0=url0.replaceAll("<bnkcd>",URLEncoder.encode(bnkcdstr));
							url0=url0.replaceAll("<ApiAuthKey>",Apputils.getiIMEI(getActivity()));
							
							final String paraurl100adddetailurl=url0;
							
							// A "0" flag makes the IFSC field mandatory (more than four
							// characters); any other flag sends an empty IFSC parameter.
							if(request_type_dmtbneadd.equalsIgnoreCase("0"))
							{
								String ifsccdstr=dmtedtifscbb.getText().toString().trim();
					
								if(ifsccdstr.length()<=4)
								{
									Toast.makeText(appContext, "Invalid IFSC Code.", Toast.LENGTH_SHORT).show();
								}
								else
								{
									String paraurl100adddetailurl22=paraurl100adddetailurl.replaceAll("<ifsccd>",URLEncoder.encode(ifsccdstr));
									
									try {
										doRequestAddBene( paraurl100adddetailurl22);
									} catch (Exception e) {
										e.printStackTrace();
										Toast.makeText(appContext, "Error in sending request.", Toast.LENGTH_LONG).show();
									}
								}
							}
							else
							{
								String paraurl100adddetailurl22=paraurl100adddetailurl.replaceAll("<ifsccd>","");
								
								try {
									doRequestAddBene(paraurl100adddetailurl22);
								} catch (Exception e) {
									e.printStackTrace();
									Toast.makeText(appContext, "Error in sending request.", Toast.LENGTH_LONG).show();
								}
							}
						}
					}
				}
				else
				{
					Toast.makeText(appContext, "Invalid Bank. Please check internet connection and load Bank list.", Toast.LENGTH_SHORT).show();
				}
			}
		});
			
		// The add-beneficiary tab: shows the form, hides both lists, and resets the fields to the
		// stored mobile number with empty account, name and IFSC.
		linlayhrzstvbb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				txtlinerechargebb.setVisibility(View.INVISIBLE);
				txtlinestvbb.setVisibility(View.VISIBLE);
				
				lvbenilist.setVisibility(View.GONE);
				scrollViewaddbene.setVisibility(View.VISIBLE);
				
				txtlinetrbb.setVisibility(View.INVISIBLE);
				lvtranslist.setVisibility(View.GONE);
				
				dmtedtmobilenoaddbb.setText(valdmob);
				
				dmtedtaccnobb.setText("");
				dmtedtaccnamebb.setText("");
				dmtedtifscbb.setText("");
			}
		});
		
		// The beneficiary tab: shows the list and refetches limit and beneficiaries each time it
		// is tapped.
		linlayhrzrechargebb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				txtlinerechargebb.setVisibility(View.VISIBLE);
				txtlinestvbb.setVisibility(View.INVISIBLE);
				
				lvbenilist.setVisibility(View.VISIBLE);
				scrollViewaddbene.setVisibility(View.GONE);
				
				txtlinetrbb.setVisibility(View.INVISIBLE);
				lvtranslist.setVisibility(View.GONE);
				
				try {
					doRequestValidateLimit();
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(appContext, "Error in sending request.", Toast.LENGTH_LONG).show();
				}
			}
		});
		
		// The transaction tab: empties the list and attaches a new adapter before fetching, so
		// older rows disappear while the request runs.
		linlayhrztrbb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				txtlinerechargebb.setVisibility(View.INVISIBLE);
				txtlinestvbb.setVisibility(View.INVISIBLE);
				
				lvbenilist.setVisibility(View.GONE);
				scrollViewaddbene.setVisibility(View.GONE);
				
				txtlinetrbb.setVisibility(View.VISIBLE);
				lvtranslist.setVisibility(View.VISIBLE);
				
				transbeanlist.clear();
				adaptertrans=new TransAdapter(appContext,transbeanlist);
				lvtranslist.setAdapter(adaptertrans);
				adaptertrans.notifyDataSetChanged();
				
				try {
					doRequestTrans();
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(appContext, "Error in sending request.", Toast.LENGTH_LONG).show();
				}
			}
		});
		
		// Fetches the wallet balance in the background; the result fills textuserbalance, which
		// the transfer dialog later parses.
		balanceMethod();
		
		return view;
	}
	
	/**
	 * Runs DownloadBanksgo on the thread-pool executor, so it can run in parallel with other
	 * AsyncTasks.
	 */
	private void loadBanksGo()
	{
		new DownloadBanksgo().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	/**
	 * Downloads the bank list and rebuilds Apputils.allbanklistgo with a "Select" placeholder at
	 * index 0, then attaches a new spinner adapter.
	 */
	public class DownloadBanksgo extends AsyncTask<String, Void, String> {
		/**
		 * The aurl parameters are ignored; the URL is built here, and getActivity() is called from
		 * the background thread to fill the ApiAuthKey value.
		 */
		protected String doInBackground(String... aurl) {
		      String bankstr="";
			  String url0="";
		      
		      try { 
		    	  url0 = "https://acmepay.example/ReCharge/gomoneytransfer.asmx/BankList?MobileNo=<mobile_number>&PinNo=<pinno>&ApiAuthKey=<ApiAuthKey>";
				  
				  url0=url0.replaceAll("<pinno>", URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN));
				  url0=url0.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
				  url0=url0.replaceAll("<ApiAuthKey>",Apputils.getiIMEI(getActivity()));
				  
			      bankstr = CustomHttpClient.executeHttpGet(url0).toString();
			      
		      } catch (Exception e) { 
		       e.printStackTrace(); 
		       bankstr="";
		      } 
		      return bankstr;
		    } 
		
		protected void onPostExecute(String res11) {
			String status="",message="",data="";
			
			if (res11 != null && res11.length() > 0) {
				String value2="["+res11+"]";
				try{
					JSONArray jsonArray = new JSONArray(value2);
					
					// After wrapping there is one object; its Status, Message and Data are read.
					// Data is a JSON text that is parsed again below.
					for (int i = 0; i < jsonArray.length(); i++) 
					{
						JSONObject c =jsonArray.getJSONObject(i);
						
						status=c.getString("Status").trim();
						message=c.getString("Message").trim();
						data=c.getString("Data").trim();
					}
				}catch(Exception e){
					// On a parse failure the raw wrapped body is shown and status is cleared. The
					// final else branch below then shows a second, generic error toast.
					message=value2;
					status="";
					Toast.makeText(appContext, "Error!!! "+message, Toast.LENGTH_LONG).show();
				}
			}
			else
			{
				Toast.makeText(appContext, "Error to get response.", Toast.LENGTH_LONG).show();
			}
			if(status.equalsIgnoreCase("True"))
			{
				try
				{
					// The list is cleared before parsing. The placeholder has an empty code and
					// flag "1", so choosing it hides the IFSC row and fails the bank-code check on
					// submit.
					Apputils.allbanklistgo.clear();
					
					BankBeanGo bb11=new BankBeanGo();
					bb11.setBank_name("Select");
					bb11.setBank_id("");
					bb11.setBank_code("");
					bb11.setIs_without_ifsc("1");
					
					Apputils.allbanklistgo.add(bb11);
					
					 // Data is parsed directly as an array, without the extra brackets used for
					 // single objects.
					 JSONArray jsonArray = new JSONArray(data);
					 
					 for (int i = 0; i < jsonArray.length(); i++) 
					 {
						 JSONObject c =jsonArray.getJSONObject(i);
					
						 BankBeanGo bb=new BankBeanGo();
						 String bank_id=c.getString("bank_id").trim();
						 String bank_name=c.getString("bank_name").trim();
						 String bank_code=c.getString("bank_code").trim();
						 String is_without_ifsc=c.getString("is_without_ifsc").trim();
						 
						 bb.setBank_name(bank_name);
						 bb.setBank_id(bank_id);
						 bb.setBank_code(bank_code);
						 bb.setIs_without_ifsc(is_without_ifsc);
						
						Apputils.allbanklistgo.add(bb);
					 }
				}catch(Exception e)
				{
					// If parsing stops part-way, the placeholder and the banks read so far stay in
					// the list and are still attached to the spinner below.
					Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
				}
				
				BankAdapterGo bankadapter=new BankAdapterGo(appContext,R.layout.spinner,Apputils.allbanklistgo);
				spinbank.setAdapter(bankadapter);
				bankadapter.notifyDataSetChanged();
				spinbank.setSelection(0);
			}
			else if(status.equalsIgnoreCase("False"))
			{
				// A "False" status shows the server's Message text; any other status, including an
				// empty one after a failure, falls to the generic toast.
				Toast.makeText(appContext, ""+message, Toast.LENGTH_LONG).show();
			}
			else
			{
				Toast.makeText(appContext, "Error to get response.", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * Opens a non-cancelable dialog that collects the OTP for the given transaction id and sends
	 * it to VerifyOTP through doRequestOTP. Both the add-beneficiary and the delete-beneficiary
	 * replies open it.
	 */
	private void showOTPdialog(final String trans_id100)
	{
		// The mobile number is taken from the add form when the dialog opens, not when the OTP is
		// sent.
		final String mobval1=dmtedtmobilenoaddbb.getText().toString().trim();
			
		// Dismisses any earlier OTP dialog. On the first call the field is null, and the resulting
		// NullPointerException is caught and ignored.
		try{viewDialog112.dismiss();}catch(Exception e){}
		try{viewDialog112.dismiss();}catch(Exception e){}
		viewDialog112 = new Dialog(appContext);
		viewDialog112.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
				  WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		viewDialog112.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater1 = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater1.inflate(R.layout.otp, null);
		viewDialog112.setContentView(view);
		// With cancel disabled, only the Send and Cancel buttons close the dialog.
		viewDialog112.setCancelable(false);
		viewDialog112.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		viewDialog112.show();
			
		final EditText edtotp=(EditText)view.findViewById(R.id.edtotp);
		Button btnotpsend=(Button)view.findViewById(R.id.btnotpsend);
		Button btnotpcancel=(Button)view.findViewById(R.id.btnotpcancel);
			
		btnotpsend.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v0) {
			
				String otpstr=edtotp.getText().toString().trim();
								
				if(otpstr.length()<=0)
				{
					Toast.makeText(appContext, "Incorrect OTP.", Toast.LENGTH_LONG).show();
				}
				else
				{
					String mobstr=mobval1;
			
					// The mobile must be exactly 10 characters and the transaction id longer than
					// three characters before the request is built.
					if(mobstr.length()!=10)
					{
						Toast.makeText(appContext, "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
					}
					else if(trans_id100.length()<=3)
					{
						Toast.makeText(appContext, "Invalid Transaction Id.", Toast.LENGTH_SHORT).show();
					}
					else
					{
						String url0 = "https://acmepay.example/ReCharge/gomoneytransfer.asmx/VerifyOTP?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&TransactionId=<trid>&OTP=<otp>&ApiAuthKey=<ApiAuthKey>";
						
						url0=url0.replaceAll("<mobile_number>",Apputils.RECHARGE_REQUEST_MOBILENO);
						url0=url0.replaceAll("<validation_mobileno>",mobstr);
						url0=url0.replaceAll("<pinno>",URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN));
						url0=url0.replaceAll("<trid>",URLEncoder.encode(trans_id100));
						url0=url0.replaceAll("<otp>",URLEncoder.encode(otpstr));
						url0=url0.replaceAll("<ApiAuthKey>",Apputils.getiIMEI(getActivity()));
						
						// The OTP dialog closes before the request starts; doRequestOTP shows its
						// own progress dialog.
						viewDialog112.dismiss();
						
						try {
							doRequestOTP(url0);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
			
		btnotpcancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				viewDialog112.dismiss();
			}
		});
	}
	
	/**
	 * Sends VerifyOTP on a worker thread. On the UI thread it shows the result, then always clears
	 * the add form, switches to the beneficiary tab and reloads the list.
	 */
	private void doRequestOTP(String url100) throws Exception {
		
		final String paraurl100adddetailurl=url100;
		
		final ProgressDialog progress = ProgressDialog.show(appContext, "Sending Request!!!", "Please Wait...");
		progress.setMessage("Please Wait...");
		progress.show();
		new Thread() {
			String res = "";
			public void run() {
				try {
					res = CustomHttpClient.executeHttpGet(paraurl100adddetailurl);
				} catch (Exception e1) {
					res="";
					e1.printStackTrace();
				}
				
				System.out.println("res==" + res);
				Message msg = Message.obtain();
				msg.what=2;
				Bundle b = new Bundle();
				b.putString("text", "done");
				msg.setData(b);
				grpmessageHandler2.sendMessage(msg);
			}
			
			private Handler grpmessageHandler2 = new Handler() {
				@Override
				public void handleMessage(android.os.Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {
						progress.dismiss();
						String status2="",message2="",data2="";
						if (res != null && res.length() > 0) {
							String value2="["+res+"]";
							res=value2;
							
							try{
								 JSONArray jsonArray = new JSONArray(res);
								 
								 for (int i = 0; i < jsonArray.length(); i++) {
									 
									JSONObject c =jsonArray.getJSONObject(i);
								
									 // This endpoint's wrapper uses lowercase "data"; a missing
									 // key ends in the catch and empties data2.
									 data2=c.getString("data").trim();
								 }
							}catch(Exception e){
								data2="";
							}
						}
						
						// The nested payload must be longer than five characters and not "null";
						// otherwise the generic error toast is shown.
						if(data2!=null && data2.length()>5 && !data2.equalsIgnoreCase("null"))
						{
							String value21="["+data2+"]";
							
							try{
								 JSONArray jsonArray_data01 = new JSONArray(value21);
								 
								 for (int i_data = 0; i_data < jsonArray_data01.length(); i_data++) 
								 {
									 JSONObject c_data =jsonArray_data01.getJSONObject(i_data);
									 
									 status2=c_data.getString("status").trim();
									 message2=c_data.getString("message").trim();
								 }
							 }catch(Exception e){
								 status2="";
							 }
							
							// Only a "True" nested status shows the server message; a failed parse
							// clears status2 and gives "Invalid Information.".
							if(status2.equalsIgnoreCase("True"))
							{
								Toast.makeText(appContext, ""+message2, Toast.LENGTH_LONG).show();
							}
							else
							{
								Toast.makeText(appContext, "Invalid Information.", Toast.LENGTH_LONG).show();
							}
						}
						else
						{
							Toast.makeText(appContext, "Error to get response.", Toast.LENGTH_LONG).show();
						}
						
						// These steps run whatever the OTP result was, so a failed OTP still
						// returns the user to the refreshed beneficiary list.
						dmtedtaccnobb.setText("");
						dmtedtaccnamebb.setText("");
						dmtedtifscbb.setText("");
						
						txtlinerechargebb.setVisibility(View.VISIBLE);
						txtlinestvbb.setVisibility(View.INVISIBLE);
						
						lvbenilist.setVisibility(View.VISIBLE);
						scrollViewaddbene.setVisibility(View.GONE);
						
						txtlinetrbb.setVisibility(View.INVISIBLE);
						lvtranslist.setVisibility(View.GONE);
						
						try {
							doRequestValidateLimit();
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(appContext, "Error in sending request.", Toast.LENGTH_LONG).show();
						}
					}
				}
			};
		}.start();
	}
	
	/**
	 * Sends AddBeneficiary on a worker thread and reads three nested JSON levels. An OTP dialog
	 * opens only when every level reports success and a transaction id is present.
	 */
	private void doRequestAddBene(String url100) throws Exception {
		
		final String paraurl100adddetailurl=url100;
		
		final ProgressDialog progress = ProgressDialog.show(appContext, "Sending Request!!!", "Please Wait...");
		progress.setMessage("Please Wait...");
		progress.show();
		new Thread() {
			String res = "";
			public void run() {
				try {
					res = CustomHttpClient.executeHttpGet(paraurl100adddetailurl);
				} catch (Exception e1) {
					res="";
					e1.printStackTrace();
				}
				
				System.out.println("res==" + res);
				Message msg = Message.obtain();
				msg.what=2;
				Bundle b = new Bundle();
				b.putString("text", "done");
				msg.setData(b);
				grpmessageHandler2.sendMessage(msg);
			}
			
			private Handler grpmessageHandler2 = new Handler() {
				@Override
				public void handleMessage(android.os.Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {
						progress.dismiss();
						String status2="",message2="",data2="",data21="";
						String status222="", message222="", trans_id="", status_otp="", remarks="";
						if (res != null && res.length() > 0) {
							String value2="["+res+"]";
							
							res=value2;
							try{
								 JSONArray jsonArray = new JSONArray(res);
								 
								 for (int i = 0; i < jsonArray.length(); i++) {
									 
									JSONObject c =jsonArray.getJSONObject(i);
								
									 // Reads the lowercase "data" field. It holds a JSON text with
									 // status, message and a further data object.
									 data2=c.getString("data").trim();
								 }
							}catch(Exception e){
								data2="";
							}
						
							// Unlike the OTP handler, any non-empty value other than "null" is
							// accepted here.
							if(data2!=null  && data2.length()>0 && !data2.equalsIgnoreCase("null"))
							{
								String value21="["+data2+"]";
							
								try{
									 JSONArray jsonArray_data01 = new JSONArray(value21);
									 
									 for (int i_data = 0; i_data < jsonArray_data01.length(); i_data++) {
										 
										 JSONObject c_data =jsonArray_data01.getJSONObject(i_data);
										 
										 // Each nested level is wrapped in brackets and parsed
										 // again; the loop keeps the last object's values.
										 status2=c_data.getString("status").trim();
										 message2=c_data.getString("message").trim();
										 data21=c_data.getString("data").trim();
									 }
								 }catch(Exception e){
									 status2="";
								 }
								
								// A "True" status opens the third level, which carries the OTP
								// details.
								if(status2.equalsIgnoreCase("True"))
								{
									String value22="["+data21+"]";
									String status_tmp="";
									
									try{
										 JSONArray jsonArray_data02 = new JSONArray(value22);
										 
										 for (int i_data = 0; i_data < jsonArray_data02.length(); i_data++) {
											 
											 JSONObject c_data2 =jsonArray_data02.getJSONObject(i_data);
											 
											 status_tmp=c_data2.getString("status").trim();
											 message222=c_data2.getString("message").trim();
											 status_otp=c_data2.getString("otp_status").trim();
											 remarks=c_data2.getString("remarks").trim();
											 trans_id=c_data2.getString("trans_id").trim();
										 }
										 // status222 is assigned only after the loop finishes
										 // without an exception, so a missing key such as
										 // "remarks" leaves it empty and leads to "Invalid
										 // Information".
										 status222=status_tmp;
									 }catch(Exception e){
										 
									 }
									
									// For example, status "1", otp_status "1" and a trans_id of
									// three or more characters shows the message and remarks and
									// opens the OTP dialog; any other combination shows "Invalid
									// Information".
									if(status222.equalsIgnoreCase("1"))
									{
										if(status_otp.equalsIgnoreCase("1"))
										{
											 if(trans_id.length()>2)
											 {
												 Toast.makeText(appContext, message222+" "+remarks, Toast.LENGTH_LONG).show();
												 showOTPdialog(trans_id);
											 }
											 else
											 {
												 Toast.makeText(appContext, "Invalid Information", Toast.LENGTH_LONG).show();
											 }
										}
										else
										{
											Toast.makeText(appContext, "Invalid Information", Toast.LENGTH_LONG).show();
										}
									}
									else
									{
										Toast.makeText(appContext, "Invalid Information", Toast.LENGTH_LONG).show();
									}
								}
								else
								{
									// When the second-level status is not "True", the server's own
									// message is shown.
									Toast.makeText(appContext, message2, Toast.LENGTH_LONG).show();
								}
							}
							else
							{
								Toast.makeText(appContext, "Invalid Information", Toast.LENGTH_LONG).show();
							}
						}
						else
						{
							Toast.makeText(appContext, "Error to get response.", Toast.LENGTH_LONG).show();
						}
					}
				}
			};
		}.start();
	}
	
	/**
	 * Builds the Balance URL and runs DownloadBal on the thread-pool executor.
	 */
	private void balanceMethod() 
	{
		String url0 = "https://acmepay.example/ReCharge/AndroidApi.asmx/Balance?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<ApiAuthKey>";
				
		url0=url0.replaceAll("<pin>", URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN));
		url0=url0.replaceAll("<mob>", Apputils.RECHARGE_REQUEST_MOBILENO);
		url0=url0.replaceAll("<ApiAuthKey>", Apputils.getiIMEI(getActivity()));
		
		new DownloadBal().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,url0);
	}
		
	/**
	 * Fetches the wallet balance and writes the raw "Balance" string into textuserbalance when the
	 * reply's Status is "True".
	 */
	public class DownloadBal extends AsyncTask<String, Void, String> {

		    protected String doInBackground(String... aurl) {

		      String result="";
		      // Requests every URL passed in and returns only the last result; a failed request
		      // resets it to an empty string.
		      for (String surl : aurl) {
		        try {
		          result = CustomHttpClient.executeHttpGet(surl).toString();
		          System.out.println("bal="+result);
		        } catch (Exception e) {
		          e.printStackTrace();
		          result="";
		        }
		      }
		      return result;
		    }
		    protected void onPostExecute(String result) {
		        if (result != null && !result.equals("")) {
		        	String res="["+result+"]";
		        	try{
		        		String status="", data="";
					     JSONArray jsonArray = new JSONArray(res);
					     
						  for (int i = 0; i < jsonArray.length(); i++) {
						  
							 JSONObject c =jsonArray.getJSONObject(i);
							    
							 status=c.getString("Status").trim();
							 data=c.getString("Data").trim();
						  }
						  
						  // Data is a JSON text holding an object with Balance. Other statuses,
						  // and parse errors caught below, leave the shown balance unchanged.
						  if(status.equalsIgnoreCase("True"))
						  {
							  String balance="";
							  String res22="["+data+"]";
						      JSONArray jsonArray22 = new JSONArray(res22);
						     
							  for (int i = 0; i < jsonArray22.length(); i++) {
							  
								 JSONObject c =jsonArray22.getJSONObject(i);
								    
								 balance=c.getString("Balance").trim();
							 
							  }
							  // The transfer dialog's balance check later parses this text with
							  // Double.parseDouble.
							  textuserbalance.setText(""+balance);
						  }
					     
		        	}catch(Exception e)
		        	{
		        	}
		        }
		    }
	}
	
	/**
	 * Shows a progress dialog and calls ValidateCustomer for the stored "valimob" number on a
	 * worker thread. On the UI thread it updates the limit text and rebuilds benbeanlist from the
	 * reply. Many flows call it to refresh the list.
	 */
	private void doRequestValidateLimit() throws Exception
	{
		final ProgressDialog progress = ProgressDialog.show(appContext, "Sending Request!!!", "Please Wait...");
		progress.setMessage("Please Wait...");
		progress.show();
		new Thread() {
			String res = "";
			public void run() {
				
				// The preference read and URL build run on the worker thread, so the current
				// stored number is used at each call.
				SharedPreferences settings =PreferenceManager.getDefaultSharedPreferences(appContext);
				
				final String valdmob=settings.getString("valimob", "");
				
				String url0 = "https://acmepay.example/ReCharge/gomoneytransfer.asmx/ValidateCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&ApiAuthKey=<ApiAuthKey>";
				
				url0=url0.replaceAll("<mobile_number>",Apputils.RECHARGE_REQUEST_MOBILENO);
				url0=url0.replaceAll("<validation_mobileno>",valdmob);
				url0=url0.replaceAll("<pinno>",URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN));
				url0=url0.replaceAll("<ApiAuthKey>",Apputils.getiIMEI(getActivity()));
				
				try {
					res = CustomHttpClient.executeHttpGet(url0);
					System.out.println("res=="+res);
				} catch (Exception e1) {
					res="";
					e1.printStackTrace();
				}
				
				System.out.println("res==" + res);
				Message msg = Message.obtain();
				msg.what=2;
				Bundle b = new Bundle();
				b.putString("text", "done");
				msg.setData(b);
				grpmessageHandler2.sendMessage(msg);
			}
			
			private Handler grpmessageHandler2 = new Handler() {
				@Override
				public void handleMessage(android.os.Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {
						
						// The list is emptied before parsing. Any failure below leaves it empty,
						// and the adapter reset at the end then shows an empty list.
						benbeanlist.clear();
						
						progress.dismiss();
						
						String status2="",message2="",data2="";
						String status22="";
						
						String data222="";
							
						if (res != null && res.length() > 0) {
							String value2="["+res+"]";
							
							res=value2;
							try{
								 JSONArray jsonArray = new JSONArray(value2);
								 
								 for (int i = 0; i < jsonArray.length(); i++) {
									 
									JSONObject c =jsonArray.getJSONObject(i);
								
									status2=c.getString("status").trim();
									message2=c.getString("message").trim();
									// A missing "data" key only empties data2; the status already
									// read is kept.
									try{
										data2=c.getString("data").trim();
									}catch(Exception e){
										data2="";
									}
								 }
							}catch(Exception e){
								status2="";
							}
							
							// Two nested levels must both say "True" before the limit and
							// beneficiaries are read.
							if(status2.equalsIgnoreCase("True"))
							{
								String value_21="["+data2+"]";
								
								
								try{
									 JSONArray jsonArray2 = new JSONArray(value_21);
									 
									 for (int i2 = 0; i2 < jsonArray2.length(); i2++) {
										 
										JSONObject c22 =jsonArray2.getJSONObject(i2);
									
										status22=c22.getString("status").trim();
										try{
											data222=c22.getString("data").trim();
										}catch(Exception e){
											data222="";
										}
									 }
								}catch(Exception e){
									status22="";
								}
								
								if(status22.equalsIgnoreCase("True"))
								{
									
									String value_data_21="["+data222+"]";
									
									String remaining_limit="",beneficiary="";
									try{
										JSONArray jsonArray_data = new JSONArray(value_data_21);
										
										 for (int ib = 0; ib < jsonArray_data.length(); ib++) 
										 {
											JSONObject c_data =jsonArray_data.getJSONObject(ib);
											remaining_limit=c_data.getString("remaining_limit").trim();
											  beneficiary=c_data.getString("beneficiary").trim();
										 }
									}catch(Exception e)
									{
										Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
										remaining_limit="";
										beneficiary="";
									}
									
									// A non-empty remaining limit is saved under "limitamount" in
									// the form "Limit : Rs.<value>", so the next onCreateView
									// shows it at once.
									if(remaining_limit.length()>0)
									{
										SharedPreferences settings =PreferenceManager.getDefaultSharedPreferences(appContext);
										SharedPreferences.Editor editor = settings.edit();
											
										editor.putString("limitamount", "Limit : Rs."+remaining_limit);
										editor.commit();
										
										String dmtverifcharge=settings.getString("DMRVerificationChargespref", "DMR Verification Charges = Rs.0.0");
										
										textlimitshow.setText("Limit : Rs."+remaining_limit+"\n"+dmtverifcharge);
									}
									
									// The beneficiary text must be longer than three characters,
									// so an empty array "[]" (two characters) is skipped. It is
									// parsed directly as an array.
									if(beneficiary.length()>3)
									{
										try{
											JSONArray jsonArraybeneficiary = new JSONArray(beneficiary);
											
											 // Each beneficiary must have every listed key; a
											 // missing one throws and shows the error toast, and
											 // the beneficiaries added so far stay in the list.
											 for (int ib2 = 0; ib2 < jsonArraybeneficiary.length(); ib2++) 
											 {
												 JSONObject c_bb =jsonArraybeneficiary.getJSONObject(ib2);
												
												 String beneficiary_id=c_bb.getString("beneficiary_id").trim();
												 String beneficiary_name=c_bb.getString("beneficiary_name").trim();
												 String beneficiary_account_no=c_bb.getString("beneficiary_account_no").trim();
												 String beneficiary_ifsc_code=c_bb.getString("beneficiary_ifsc_code").trim();
												 String is_active=c_bb.getString("is_active").trim();
												 String is_verified=c_bb.getString("is_verified").trim();
												 String verification_available=c_bb.getString("verification_available").trim();
												 String delete_available=c_bb.getString("delete_available").trim();
												 String disabled_available=c_bb.getString("disabled_available").trim();
												 String enable_available=c_bb.getString("enable_available").trim();
												 String beneficiary_bank_code=c_bb.getString("beneficiary_bank_code").trim();
												 
												 BenBeanGo bb100=new BenBeanGo();
												 bb100.setBeneficiary_id(beneficiary_id);
												 bb100.setBeneficiary_bank_code(beneficiary_bank_code);
												 bb100.setBeneficiary_name(beneficiary_name);
												 bb100.setBeneficiary_account_no(beneficiary_account_no);
												 bb100.setBeneficiary_ifsc_code(beneficiary_ifsc_code);
												 bb100.setIs_active(is_active);
												 bb100.setIs_verified(is_verified);
												 bb100.setVerification_available(verification_available);
												 bb100.setDelete_available(delete_available);
												 bb100.setDisabled_available(disabled_available);
												 bb100.setEnable_available(enable_available);
												 
												 benbeanlist.add(bb100);	
											 }
											
										}catch(Exception e)
										{
											Toast.makeText(appContext, "Error!!! "+e.getMessage(), Toast.LENGTH_LONG).show();
										}
									}
								}
							}
						}
					
						// A new adapter is attached after every reply, including failures, so the
						// list always reflects benbeanlist as it stands here.
						adapterbb=new BenAdapter(appContext,benbeanlist);
						lvbenilist.setAdapter(adapterbb);
						adapterbb.notifyDataSetChanged();
					}
				}
			};
		}.start();
	}
		
	/**
	 * Renders each beneficiary with its verification state and wires the Verify, Transfer and
	 * Delete actions for that row.
	 */
	public class BenAdapter  extends BaseAdapter 
	{
	    private List<BenBeanGo> items;
	    private LayoutInflater inflater;
	    private Context context;
		private ViewHolder holder;
		
	    public BenAdapter(Context context, List<BenBeanGo> items) {
	    	this.context=context;
	        this.items = items;
	        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    }

	    public int getCount() {
	        return items.size();
	    }

	    /**
	     * Returns the position itself, not the bean; the row actions read beans from items by
	     * position.
	     */
	    public Object getItem(int position) {
	        return position;
	    }

	    public long getItemId(int position) {
	        return position;
	    }

	    public class ViewHolder {
	        public TextView row00;
	        public Button btntransfer,btnverifynew;
	        public ImageView imagedeletebene;
	    }

	    /**
	     * Reuses the row's ViewHolder when convertView is recycled. Listeners are replaced on each
	     * bind, so they always use the current position.
	     */
	    public View getView(final int position, View convertView, ViewGroup parent) {
	        if (convertView == null) {
	            convertView = inflater.inflate(R.layout.benelistrowgo, parent,  false);
	            holder = new ViewHolder();
	            holder.row00 = (TextView)convertView.findViewById(R.id.spinnerTarget1);
	            holder.btntransfer=(Button)convertView.findViewById(R.id.btntransfer);
	            holder.btnverifynew=(Button)convertView.findViewById(R.id.btnverifynew);
	            holder.imagedeletebene=(ImageView)convertView.findViewById(R.id.imagedeletebene);
	            convertView.setTag(holder);
	        } else {
	        	holder = (ViewHolder) convertView.getTag(); 
	        }

			final BenBeanGo bb = items.get(position);
			
			String verifystr="";
			// The Verify button is hidden by default and shown only when is_verified is "0"; any
			// other value counts as verified.
			holder.btnverifynew.setVisibility(View.GONE);
			
			String benverifiedstr=bb.getIs_verified();
			
			if(benverifiedstr.equalsIgnoreCase("0"))
			{
				verifystr="No";
				holder.btnverifynew.setVisibility(View.VISIBLE);
			}
			else
			{
				verifystr="Yes";
				holder.btnverifynew.setVisibility(View.GONE);
			}
           
            String bbstr1=bb.getBeneficiary_name();
            String bbstr3=bb.getBeneficiary_account_no();
            String bbstr4=bb.getBeneficiary_ifsc_code();
           
            holder.row00.setText("Varified: "+verifystr+"\nName: "+bbstr1+"\nAcc No: "+bbstr3+"\nIFSC Code: "+bbstr4);
            
          
            // Sends BeneficiaryVerification for this row, using the stored mobile number and the
            // bean's id, bank code, account and IFSC.
            holder.btnverifynew.setOnClickListener(new View.OnClickListener() {
    			public void onClick(View v0) {
    				BenBeanGo bb23_new=items.get(position);
			         
			            final String bbstr12=bb23_new.getBeneficiary_id().trim();
			            final String bnkcd=bb23_new.getBeneficiary_bank_code().trim();
			            final String bbstr32=bb23_new.getBeneficiary_account_no().trim();
			            final String bbstr42=bb23_new.getBeneficiary_ifsc_code().trim();
			           
			         SharedPreferences settings =PreferenceManager.getDefaultSharedPreferences(appContext);
						
					 final String valdmob=settings.getString("valimob", "");
			           
			         // The stored number must be exactly 10 characters, and the beneficiary id and
			         // account must be non-empty; otherwise a toast is shown and nothing is sent.
			         if(valdmob.length()!=10)
					 {
					 	Toast.makeText(appContext, "Invalid Mobile No.", Toast.LENGTH_LONG).show(); 
					 }
					 else if(bbstr12.length()<=0)
					 {
						 Toast.makeText(appContext, "Invalid Beneficiary Id.", Toast.LENGTH_LONG).show();
					 }
					 else if(bbstr32.length()<=0)
					 {
						 Toast.makeText(appContext, "Invalid Account No.", Toast.LENGTH_LONG).show();
					 }
					 else
					 {
			    		 // The stored PIN fills both the PinNo and PinNumber parameters.
			    		 String url0 = "https://acmepay.example/ReCharge/gomoneytransfer.asmx/BeneficiaryVerification?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&BenId=<benid>&AccountNo=<accno>&BankCode=<bnkcd>&IFSC=<ifsccd>&PinNumber=<pinno2>&ApiAuthKey=<ApiAuthKey>";
							
							url0=url0.replaceAll("<mobile_number>",Apputils.RECHARGE_REQUEST_MOBILENO);
							url0=url0.replaceAll("<validation_mobileno>",valdmob);
							url0=url0.replaceAll("<pinno>",URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN));
							url0=url0.replaceAll("<pinno2>",URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN));
							
							url0=url0.replaceAll("<benid>",URLEncoder.encode(bbstr12));
							url0=url0.replaceAll("<bnkcd>",URLEncoder.encode(bnkcd));
							url0=url0.replaceAll("<accno>",URLEncoder.encode(bbstr32));
							url0=url0.replaceAll("<ifsccd>",URLEncoder.encode(bbstr42));
							
							url0=url0.replaceAll("<ApiAuthKey>",Apputils.getiIMEI(getActivity()));
							
							try {
								doRequestVarify(url0);
							} catch (Exception e) {
								e.printStackTrace();
							}
					 }
    			}
    		});
            // Opens a non-cancelable full-screen transfer dialog for this row, with amount and PIN
            // fields, an IMPS/NEFT choice and a charge lookup.
            holder.btntransfer.setOnClickListener(new View.OnClickListener() {
    			public void onClick(View v) {
    				final Dialog dg1=new Dialog(appContext);
					dg1.getWindow();
					dg1.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dg1.setContentView(R.layout.frgmntdmttransfergo);
					dg1.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
					dg1.setCancelable(false);
					
					TextView textbankdet=(TextView)dg1.findViewById(R.id.textbankdet);
					final EditText dmtedtamnt=(EditText)dg1.findViewById(R.id.dmtedtamnt);
					final EditText dmtedtpin=(EditText)dg1.findViewById(R.id.dmtedtpin);
					Button dmtbtntfrcheckcharges=(Button)dg1.findViewById(R.id.dmtbtntfrcheckcharges);
					Button dmtbtntfrproceed=(Button)dg1.findViewById(R.id.dmtbtntfrproceed);
					Button dmtbtntfrcancel=(Button)dg1.findViewById(R.id.dmtbtntfrcancel);
					
					final RadioButton radioButtonimps=(RadioButton)dg1.findViewById(R.id.radioButtonimps);
					final RadioButton radioButtonneft=(RadioButton)dg1.findViewById(R.id.radioButtonneft);
					
					BenBeanGo bb23=items.get(position);
			         
			        final String bbstr12=bb23.getBeneficiary_name();
			        final String bbstr32=bb23.getBeneficiary_account_no();
			        final String bnkcd=bb23.getBeneficiary_bank_code().trim();
			        final String bbstr42=bb23.getBeneficiary_ifsc_code();
			        
			        final String bbstr52=bb23.getBeneficiary_id();
			          
			        textbankdet.setText("Name: "+bbstr12+"\nAcc No: "+bbstr32+"\nIFSC Code: "+bbstr42);
					
					dmtbtntfrcheckcharges.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) 
						{
							SharedPreferences settings =PreferenceManager.getDefaultSharedPreferences(appContext);
							
							String amntstr=dmtedtamnt.getText().toString().trim();
							int amntintvariable=0;
							// The amount must parse as an int. Text such as "12.5" or an empty
							// field throws, stays 0, and is rejected as an invalid amount.
							try{amntintvariable=Integer.parseInt(amntstr);}catch(Exception e){}
					    	
						    if(amntintvariable<=0)
						    {
						    	Toast.makeText(appContext, "Invalid Amount.", Toast.LENGTH_LONG).show();
						    } 
					    	else
					    	{
					    		String url0 = "https://acmepay.example/ReCharge/gomoneytransfer.asmx/DMRCharges?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amt>&ApiAuthKey=<ApiAuthKey>";
						    	
								url0=url0.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
								url0=url0.replaceAll("<pinno>", URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN));
								// The parsed integer is inserted rather than the raw text, so
								// leading zeros or spaces are dropped.
								url0=url0.replaceAll("<amt>", ""+amntintvariable);
								url0=url0.replaceAll("<ApiAuthKey>", Apputils.getiIMEI(getActivity()));
								
								try{
									final ProgressDialog progress = new ProgressDialog(appContext);
									progress.setMessage("Please Wait...");
									progress.show();
									
									final String paraurlcharge=url0;
									
									 new Thread() {
										 String res = "";
										 public void run() {
											 try {
												 res = CustomHttpClient.executeHttpGet(paraurlcharge);
												 System.out.println("res=="+res);
											 } catch (Exception e1) {
												 res="";
												 e1.printStackTrace();
											 }
												
											 Message msg = Message.obtain();
											 msg.what=2;
											 Bundle b = new Bundle();
											 b.putString("text", "done");
											 msg.setData(b);
											 grpmessageHandler.sendMessage(msg);
										 }
									
										 // Like the other request threads, this handler is built
										 // while the Thread is constructed on the UI thread, so it
										 // can dismiss the progress dialog and open the info
										 // dialog.
										 private Handler grpmessageHandler = new Handler() {
											 @Override
											 public void handleMessage(android.os.Message msg) {
												 super.handleMessage(msg);
												 if (msg.what == 2) {
													 progress.dismiss();
													 String dmrcharge="",message="";
													 if (res != null && res.length() > 0) {
														 String value2="["+res+"]";
														 res=value2;
														 try{
															 JSONArray jsonArray = new JSONArray(res);
														     
															 for (int i = 0; i < jsonArray.length(); i++) 
															 {
															     
																 JSONObject c =jsonArray.getJSONObject(i);
																
																 dmrcharge=c.getString("DMRCharge").trim();
																 message=c.getString("Message").trim();
															 }
														 }catch(Exception e){
															 message=res;
										    			 
										    			 	e.printStackTrace();
														 }
													}
													 else
													 {
														 message=res;
													 }
									
													// Shows "<Message> = <DMRCharge>". If parsing fails,
													// message holds the bracket-wrapped body and the
													// charge part is empty.
													getInfoDialog(message+" = "+dmrcharge);
												}
										 	}
										 };
									}.start();
								}catch(Exception e)
								{
									e.printStackTrace();
									Toast.makeText(appContext, "Error to get DMR Charge.", Toast.LENGTH_LONG).show();
								}
							}
					    }
					});
					
					// Validates amount and PIN, checks the shown balance, splits the amount into
					// parts and sends them one after another on a worker thread.
					dmtbtntfrproceed.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) 
						{
							// IMPS is used only when its radio button is checked; otherwise the
							// service is NEFT.
							String paymenttypestr="NEFT";
							if(radioButtonimps.isChecked())
							{
								paymenttypestr="IMPS";
							}
							else
							{
								paymenttypestr="NEFT";
							}
							
							// Clears results from any earlier transfer, so the summary lists only
							// this transfer's parts.
							splitlist.clear();
							
							String amntstr=dmtedtamnt.getText().toString().trim();
							String pinstr=dmtedtpin.getText().toString().trim();
							
							int amntintvariable=0;
							try{amntintvariable=Integer.parseInt(amntstr);}catch(Exception e){}
					    	
						    // The typed PIN must equal Apputils.RECHARGE_REQUEST_PIN exactly; the
						    // comparison is made here, before any request.
						    if(amntintvariable<=0)
						    {
						    	Toast.makeText(appContext, "Invalid Amount.", Toast.LENGTH_LONG).show();
						    } 
						    else if(!pinstr.equals(Apputils.RECHARGE_REQUEST_PIN))
						    {
						    	Toast.makeText(appContext, "Invalid PIN Number.", Toast.LENGTH_LONG).show();
						    }
					    	else
					    	{
					    		try{
					    			// If the balance text does not parse, for example while it is
					    			// still empty, the exception is swallowed and the transfer
					    			// goes ahead without the check.
					    			double uc_bal=Double.parseDouble(textuserbalance.getText().toString().trim());
					    			
					    			if(uc_bal<amntintvariable)
					    			{
					    				Toast.makeText(appContext, "Your Balance is lower than Transfer Amount.", Toast.LENGTH_LONG).show();
						    			return;
					    			}
					    		}catch(Exception e){}
					    		
					    		// The total is sent in parts of 5000; count is the index of the last (remainder) part
					    		int count=1;
						    	int amount=amntintvariable;
						    	
					    		try{
					    			System.out.println(amntintvariable+"==0");
					    			// Example: 12000 gives amount 7000 and count 1, then the loop
					    			// gives 2000 and count 2, so parts 0 and 1 send 5000 and part
					    			// 2 sends 2000. 10000 gives amount 5000 and count 1, so two
					    			// parts of 5000. 5000 or less keeps count 0 and sends one
					    			// part.
					    			if(amntintvariable>5000)
					    			{
					    				amount=amntintvariable-5000;
					    				
					    				System.out.println(amount+"==1");
					    				while (amount > 5000) {
					    					amount = amount - 5000;
					    					count+=1;
					    					System.out.println(amount+"=="+count);
					    				}
					    			}
					    			else
					    			{
					    				amount=amntintvariable;
					    				count=0;
					    			}
					    		}catch(Exception e){
					    		}
					    		
					    		System.out.println(amount+"*==*"+count);
					    		
					    		final String finaltrnf=paymenttypestr;
					    		
					    		final int finalamount=amount;
					    		final int finalcount=count;
					    		final String finaltotal="Transfer Total Amount = "+amntintvariable;
				           	  	
				           	 // The sender number is the stored "valimob" preference, not the
				           	 // add-form field.
				           	 final String mobipdmtstr=PreferenceManager.getDefaultSharedPreferences(appContext).getString("valimob", "");
				           	  	
					    		// The transfer dialog closes before sending starts; the results
					    		// appear later in an info dialog.
					    		dg1.dismiss();
					    		
					    		final ProgressDialog progress = new ProgressDialog(appContext);
								progress.setMessage("Please Wait...");
								progress.show();
					    		
					    		// The parts go one after another on a worker thread; the results come back to the UI thread
					    		final String authkey=Apputils.getiIMEI(getActivity());
					    		// The authkey above is computed once on the UI thread and reused
					    		// for every part.
					    		new Thread() { public void run() {
					    		// The loop is inclusive, so finalcount + 1 requests are sent, in
					    		// order, each waiting for the previous one to finish.
					    		for(int i=0; i<=finalcount;i++)
					    		{
					    			String url0="";
					    			
					    			// Only the last index carries the remainder amount; every
					    			// earlier part sends exactly 5000. The two URLs differ only in
					    			// Amount.
					    			if(i==finalcount)
					    			{
					    				url0 = "https://acmepay.example/ReCharge/gomoneytransfer.asmx/MoneyTransfer?MobileNo=<mobile_number>&PinNo=<pinno>&SenderMobileNo=<validation_mobileno>&Amount=<amnt>&AccountNo=<accno>&BankCode=<bnkcd>&IFSC=<ifsccd>&PinNumber=<pinno>&RecipientId=<rcid>&Recipient_Name=<rcname>&Service=<neim>&ApiAuthKey=<ApiAuthKey>";
										
										url0=url0.replaceAll("<mobile_number>",Apputils.RECHARGE_REQUEST_MOBILENO);
										url0=url0.replaceAll("<pinno>",URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN));
										url0=url0.
												replaceAll("<validation_mobileno>",mobipdmtstr);
										url0=url0.replaceAll("<pinno2>",URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN));
										url0=url0.replaceAll("<amnt>",""+finalamount);
										url0=url0.replaceAll("<accno>",URLEncoder.encode(bbstr32));
										url0=url0.replaceAll("<bnkcd>",URLEncoder.encode(bnkcd));
										url0=url0.replaceAll("<ifsccd>",URLEncoder.encode(bbstr42));
										url0=url0.replaceAll("<rcid>",URLEncoder.encode(bbstr52));
										url0=url0.replaceAll("<rcname>",URLEncoder.encode(bbstr12));
										url0=url0.replaceAll("<neim>",URLEncoder.encode(finaltrnf));
										url0=url0.replaceAll("<ApiAuthKey>",authkey);
					    			}
					    			else
					    			{
					    				url0 = "https://acmepay.example/ReCharge/gomoneytransfer.asmx/MoneyTransfer?MobileNo=<mobile_number>&PinNo=<pinno>&SenderMobileNo=<validation_mobileno>&Amount=<amnt>&AccountNo=<accno>&BankCode=<bnkcd>&IFSC=<ifsccd>&PinNumber=<pinno>&RecipientId=<rcid>&Recipient_Name=<rcname>&Service=<neim>&ApiAuthKey=<ApiAuthKey>";
										
										url0=url0.replaceAll("<mobile_number>",Apputils.RECHARGE_REQUEST_MOBILENO);
										url0=url0.replaceAll("<pinno>",URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN));
										url0=url0.
												replaceAll("<validation_mobileno>",mobipdmtstr);
										url0=url0.replaceAll("<pinno2>",URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN));
										url0=url0.replaceAll("<amnt>",""+5000);
										url0=url0.replaceAll("<accno>",URLEncoder.encode(bbstr32));
										url0=url0.replaceAll("<bnkcd>",URLEncoder.encode(bnkcd));
										url0=url0.replaceAll("<ifsccd>",URLEncoder.encode(bbstr42));
										url0=url0.replaceAll("<rcid>",URLEncoder.encode(bbstr52));
										url0=url0.replaceAll("<rcname>",URLEncoder.encode(bbstr12));
										url0=url0.replaceAll("<neim>",URLEncoder.encode(finaltrnf));
										url0=url0.replaceAll("<ApiAuthKey>",authkey);
					    			}
					    			
					    			try {
					    				// The part amount is passed again so the result line can
					    				// name it; an exception for one part is printed and the
					    				// loop goes on.
					    				doRequestTransferbb( url0,finaltotal,i,finalcount,(i==finalcount)?finalamount:5000);
									} catch (Exception e) {
										e.printStackTrace();
									}
					    		}
					    		progress.dismiss();
					    		}}.start();
							}
						}
					});
					
					dmtbtntfrcancel.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							
							
							dg1.dismiss();
						}
					});
					
					dg1.show();
    			}
			});
            
            // Asks for confirmation, then sends DeleteBeneficiary for this row's id with the
            // stored mobile number.
            holder.imagedeletebene.setOnClickListener(new View.OnClickListener() {
    			public void onClick(View v0) {
     			  final Dialog dialog22 = new Dialog(appContext);
				  dialog22.getWindow();
				 dialog22.requestWindowFeature(Window.FEATURE_NO_TITLE);
			  
				 dialog22.setContentView(R.layout.customdialog);
				 
				 TextView textViewtitle=(TextView)dialog22.findViewById(R.id.textViewtitle1);
				 textViewtitle.setText("Delete!!!");
				  
				 String msgstr="Are you sure want to delete?";
				  
				 final TextView msg=(TextView)dialog22.findViewById(R.id.textViewmsg1);
				 msg.setText(msgstr);
				 msg.setMovementMethod(new ScrollingMovementMethod());
				 
				 dialog22.setCancelable(false);
				  
				 Button button = (Button)dialog22.findViewById(R.id.BTN_OK1);
				 button.setText("Delete");
				 button.setOnClickListener(new View.OnClickListener() { 
				 @Override
				 public void onClick(View v) {
					// The id and stored number are read when Delete is pressed. An invalid number
					// or empty id leaves the dialog open with a toast.
					String rid=items.get(position).getBeneficiary_id().trim();
	       			SharedPreferences settings =PreferenceManager.getDefaultSharedPreferences(appContext); 
	       			String validaedmobi=settings.getString("valimob", "");
	       			
	       			if(validaedmobi.length()!=10)
	       			{
	       				Toast.makeText(appContext, "Invalid Mobile No.", Toast.LENGTH_LONG).show();
	       			}
	       			else if(rid.length()<=0)
					{
						 Toast.makeText(appContext, "Invalid Beneficiary Id.", Toast.LENGTH_LONG).show();
					}
	       			else
	       			{
		       			String url0 = "https://acmepay.example/ReCharge/gomoneytransfer.asmx/DeleteBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&BeneficiaryId=<rid>&ApiAuthKey=<ApiAuthKey>";
						
						url0=url0.replaceAll("<mobile_number>",Apputils.RECHARGE_REQUEST_MOBILENO);
						url0=url0.replaceAll("<validation_mobileno>",validaedmobi);
						url0=url0.replaceAll("<pinno>",URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN));
						url0=url0.replaceAll("<rid>",rid);
						url0=url0.replaceAll("<ApiAuthKey>",Apputils.getiIMEI(getActivity()));
							
						try {
							doRequestDeletebb(url0);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The dialog closes only after the request has been started.
						dialog22.dismiss();
	       			}
				 } 
		 		 }); 
		  
		  
		 		 Button button2 = (Button)dialog22.findViewById(R.id.BTN_CANCEL1);
		 		 button2.setText("Cancel");
		 		 button2.setOnClickListener(new View.OnClickListener() { 
		 		 @Override
		 		 public void onClick(View v) {
		 			dialog22.dismiss();
		 		 } 
		 		 }); 
		 		 dialog22.show();
    			}
    		});
	       
	        return convertView;
	    }
    }

	/**
	 * Sends the delete request on a worker thread and reads the reply with the same three-level
	 * status, otp_status and trans_id checks as doRequestAddBene; success opens the OTP dialog.
	 */
	private void doRequestDeletebb(String url100) throws Exception {
		final String paraurl100adddetailurl=url100;
		
		final ProgressDialog progress = new ProgressDialog(appContext);
		progress.setMessage("Please Wait...");
		progress.show();
		new Thread() {
			String res = "";
			public void run() {
				try {
					res = CustomHttpClient.executeHttpGet(paraurl100adddetailurl);
				} catch (Exception e1) {
					res="";
					e1.printStackTrace();
				}
				
				System.out.println("res==" + res);
				Message msg = Message.obtain();
				msg.what=2;
				Bundle b = new Bundle();
				b.putString("text", "done");
				msg.setData(b);
				grpmessageHandler2.sendMessage(msg);
			}
			
			private Handler grpmessageHandler2 = new Handler() {
				@Override
				public void handleMessage(android.os.Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {
						progress.dismiss();
						String status2="",message2="",data2="",data21="";
						String status222="", message222="", trans_id="", status_otp="", remarks="";
						if (res != null && res.length() > 0) {
							String value2="["+res+"]";
							
							res=value2;
							try{
								 JSONArray jsonArray = new JSONArray(res);
								 
								 for (int i = 0; i < jsonArray.length(); i++) {
									 
									JSONObject c =jsonArray.getJSONObject(i);
								
									 data2=c.getString("data").trim();
								 }
							}catch(Exception e){
								data2="";
							}
						
							if(data2!=null  && data2.length()>0 && !data2.equalsIgnoreCase("null"))
							{
								String value21="["+data2+"]";
							
								try{
									 JSONArray jsonArray_data01 = new JSONArray(value21);
									 
									 for (int i_data = 0; i_data < jsonArray_data01.length(); i_data++) {
										 
										 JSONObject c_data =jsonArray_data01.getJSONObject(i_data);
										 
										 status2=c_data.getString("status").trim();
										 message2=c_data.getString("message").trim();
										 data21=c_data.getString("data").trim();
									 }
								 }catch(Exception e){
									 status2="";
								 }
								
								if(status2.equalsIgnoreCase("True"))
								{
									String value22="["+data21+"]";
									String status_tmp="";
									
									try{
										 JSONArray jsonArray_data02 = new JSONArray(value22);
										 
										 for (int i_data = 0; i_data < jsonArray_data02.length(); i_data++) {
											 
											 JSONObject c_data2 =jsonArray_data02.getJSONObject(i_data);
											 
											 status_tmp=c_data2.getString("status").trim();
											 message222=c_data2.getString("message").trim();
											 status_otp=c_data2.getString("otp_status").trim();
											 remarks=c_data2.getString("remarks").trim();
											 trans_id=c_data2.getString("trans_id").trim();
										 }
										 status222=status_tmp;
									 }catch(Exception e){
										 
									 }
									
									if(status222.equalsIgnoreCase("1"))
									{
										if(status_otp.equalsIgnoreCase("1"))
										{
											 if(trans_id.length()>2)
											 {
												 Toast.makeText(appContext, message222+" "+remarks, Toast.LENGTH_LONG).show();
												 // The OTP dialog takes its mobile number from the
												 // add form's mobile field.
												 showOTPdialog(trans_id);
											 }
											 else
											 {
												 Toast.makeText(appContext, "Invalid Information", Toast.LENGTH_LONG).show();
											 }
										}
										else
										{
											Toast.makeText(appContext, "Invalid Information", Toast.LENGTH_LONG).show();
										}
									}
									else
									{
										Toast.makeText(appContext, "Invalid Information", Toast.LENGTH_LONG).show();
									}
								}
								else
								{
									Toast.makeText(appContext, message2, Toast.LENGTH_LONG).show();
								}
							}
							else
							{
								Toast.makeText(appContext, "Invalid Information", Toast.LENGTH_LONG).show();
							}
						}
						else
						{
							Toast.makeText(appContext, "Error to get response.", Toast.LENGTH_LONG).show();
						}
					}
				}
			};
		}.start();
	}
	
	/**
	 * Fetches the transaction list for the stored mobile number and rebuilds transbeanlist and its
	 * adapter on the UI thread.
	 */
	private void doRequestTrans() throws Exception
	{
		final ProgressDialog progress = new ProgressDialog(appContext);
		progress.setMessage("Please Wait...");
		progress.show();
		new Thread() {
			String res = "";
			public void run() {
				try {	
						// The URL is built inside the try, so any failure while building or
						// sending leaves res empty.
						SharedPreferences settings =PreferenceManager.getDefaultSharedPreferences(appContext);
						
						String valdmob=settings.getString("valimob", "");
						
						String url0 = "https://acmepay.example/ReCharge/gomoneytransfer.asmx/TransactionList?MobileNo=<mobile_number>&PinNo=<pinno>&SenderMobileno=<validation_mobileno>&ApiAuthKey=<ApiAuthKey>";
				
						url0=url0.replaceAll("<mobile_number>",Apputils.RECHARGE_REQUEST_MOBILENO);
						url0=url0.replaceAll("<validation_mobileno>",valdmob);
						url0=url0.replaceAll("<pinno>",URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN));
						url0=url0.replaceAll("<ApiAuthKey>",Apputils.getiIMEI(getActivity()));
						
						res = CustomHttpClient.executeHttpGet(url0);
				} catch (Exception e1) {
					res="";
					e1.printStackTrace();
				}
				
				System.out.println("res==" + res);
				Message msg = Message.obtain();
				msg.what=2;
				Bundle b = new Bundle();
				b.putString("text", "done");
				msg.setData(b);
				grpmessageHandler2.sendMessage(msg);
			}
		
			private Handler grpmessageHandler2 = new Handler() {
				@Override
				public void handleMessage(android.os.Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {
						progress.dismiss();
						
						// The list is cleared before parsing, so a failed reply shows no rows and
						// the "Data Not Available." toast.
						transbeanlist.clear();
						
						if (res != null && res.length() > 0) {
							String value2="["+res+"]";
							
							res=value2;
							
							try{
					    		 JSONArray jsonArray = new JSONArray(res);
								 
								 for (int i = 0; i < jsonArray.length(); i++) {
									 
								    JSONObject c =jsonArray.getJSONObject(i);
								
								    String datastr=c.getString("data").trim();
								    
								    // The "data" field is parsed directly as a JSON array of
								    // transactions.
								    JSONArray jsonArray2 = new JSONArray(datastr);
									 
									 for (int i2 = 0; i2 < jsonArray2.length(); i2++) {
										 
									    JSONObject c2 =jsonArray2.getJSONObject(i2);
									    
									    DMTTransBeanGo bb=new DMTTransBeanGo();
									    // Each field has its own try, so a missing key becomes an
									    // empty string instead of dropping the transaction;
									    // TransAdapter relies on these non-null values.
									    try{bb.setAccountno(c2.getString("accountno").trim());}catch(Exception e){bb.setAccountno("");}
									    try{bb.setAmount(c2.getString("Amount").trim());}catch(Exception e){bb.setAmount("");}
									    try{bb.setBankName(c2.getString("bankName").trim());}catch(Exception e){bb.setBankName("");}
									    try{bb.setBankRefrenceNo(c2.getString("BankRefrenceNo").trim());}catch(Exception e){bb.setBankRefrenceNo("");}
									    try{bb.setCreateByUserName(c2.getString("CreateByUserName").trim());}catch(Exception e){bb.setCreateByUserName("");}
									    try{bb.setCreatedBy(c2.getString("CreatedBy").trim());}catch(Exception e){bb.setCreatedBy("");}
									    try{bb.setCreatedDate(c2.getString("CreatedDate").trim());}catch(Exception e){bb.setCreatedDate("");}
									    try{bb.setDistId(c2.getString("DistId").trim());}catch(Exception e){bb.setDistId("");}
									    try{bb.setDistName(c2.getString("DistName").trim());}catch(Exception e){bb.setDistName("");}
									    try{bb.setId(c2.getString("Id").trim());}catch(Exception e){bb.setId("");}
									    try{bb.setIfsc(c2.getString("ifsc").trim());}catch(Exception e){bb.setIfsc("");}
									    try{bb.setMdsId(c2.getString("MdsId").trim());}catch(Exception e){bb.setMdsId("");}
									    try{bb.setMDSName(c2.getString("MDSName").trim());}catch(Exception e){bb.setMDSName("");}
									    try{bb.setMobileNo(c2.getString("MobileNo").trim());}catch(Exception e){bb.setMobileNo("");}
									    try{bb.setRechargeId(c2.getString("RechargeId").trim());}catch(Exception e){bb.setRechargeId("");}
									    try{bb.setRecipient_id_type(c2.getString("recipient_id_type").trim());}catch(Exception e){bb.setRecipient_id_type("");}
									    try{bb.setRecipient_mobile(c2.getString("recipient_mobile").trim());}catch(Exception e){bb.setRecipient_mobile("");}
									    try{bb.setRecipient_name(c2.getString("recipient_name").trim());}catch(Exception e){bb.setRecipient_name("");}
									    try{bb.setRecipientId(c2.getString("RecipientId").trim());}catch(Exception e){bb.setRecipientId("");}
									    try{bb.setServiceId(c2.getString("ServiceId").trim());}catch(Exception e){bb.setServiceId("");}
									    try{bb.setServiceName(c2.getString("ServiceName").trim());}catch(Exception e){bb.setServiceName("");}
									    try{bb.setTransactionId(c2.getString("TransactionId").trim());}catch(Exception e){bb.setTransactionId("");}
									    try{bb.setTransactionStatus(c2.getString("TransactionStatus").trim());}catch(Exception e){bb.setTransactionStatus("");}
										
									    try{bb.setPrintyesno(false);}catch(Exception e){bb.setPrintyesno(false);}
									    
									    transbeanlist.add(bb);
									 }
								 }
							}catch(Exception e){
								// Any failure outside the per-field tries, such as invalid outer
								// JSON, clears every row parsed so far.
								e.printStackTrace();
								transbeanlist.clear();
							}
						}
						
						if(transbeanlist.size()<=0)
						{
							Toast.makeText(appContext, "Data Not Available.", Toast.LENGTH_LONG).show();
						}
						
						// A new adapter is attached even when the list is empty, replacing the
						// adapter set when the tab was opened.
						adaptertrans=new TransAdapter(appContext,transbeanlist);
						lvtranslist.setAdapter(adaptertrans);
						adaptertrans.notifyDataSetChanged();
					}
				}
			};
		}.start();
	}

	
	/**
	 * Renders each transaction with a status label, a formatted date and the bank details, and
	 * wires the status-check and receipt actions.
	 */
	public class TransAdapter  extends BaseAdapter 
	{
	    private List<DMTTransBeanGo> items;
	    private LayoutInflater inflater;
	    private Context context;
		private ViewHolder holder;
		
	    public TransAdapter(Context context, List<DMTTransBeanGo> items) {
	    	this.context=context;
	        this.items = items;
	        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    }

	    public int getCount() {
	        return items.size();
	    }

	    public Object getItem(int position) {
	        return position;
	    }

	    public long getItemId(int position) {
	        return position;
	    }

	    public class ViewHolder {
	        public TextView row00;
	        public ImageView imagechkst,imagerefund,imagecomplaint,imageprintrec;
	    }

	    public View getView(final int position, View convertView, ViewGroup parent) {
	        if (convertView == null) {
	            convertView = inflater.inflate(R.layout.transrowdmt, parent,  false);
	            holder = new ViewHolder();
	            holder.row00 = (TextView)convertView.findViewById(R.id.transTarget1);
	            holder.imagechkst=(ImageView)convertView.findViewById(R.id.imagechkst);
	            holder.imagerefund=(ImageView)convertView.findViewById(R.id.imagerefund);
	            holder.imagecomplaint=(ImageView)convertView.findViewById(R.id.imagecomplaint);
	            holder.imageprintrec=(ImageView)convertView.findViewById(R.id.imageprintrec);
	            convertView.setTag(holder);
	        } else {
	        	holder = (ViewHolder) convertView.getTag(); 
	        }

			final DMTTransBeanGo bb = items.get(position);
			
			// These calls need non-null fields; doRequestTrans sets every missing field to an
			// empty string.
			String RecipientName=bb.getRecipient_name().toUpperCase();
		    String mobno=bb.getRecipient_mobile();
		    
		    String bbstr2=bb.getBankName();
		    bbstr2=bbstr2.toUpperCase();
		 
		    String bbstr3=bb.getCreatedDate();
		    String mm=bbstr3;
		
		    String bbstr4=bb.getIfsc();
			bbstr4=bbstr4.toUpperCase();

		    String bbstr5=bb.getAccountno();
		    String bbstr6=bb.getServiceName();
		    bbstr6=bbstr6.toUpperCase();
		    
		    final String bbstr7=bb.getAmount();
		    String bbstr8=bb.getRechargeId();
		    String bbstr9=bb.getTransactionId();
		    String bbstr10=bb.getBankRefrenceNo();
		    
		    String bbstr11=bb.getTransactionStatus();
		    String statusstr="";
		    // Status codes map to labels: "7" Success, "6" Fail, "5" Pending, and anything else
		    // Unknown.
		    if(bbstr11.equalsIgnoreCase("7"))
		    {
		    	statusstr="Success";
		    }
		    else if(bbstr11.equalsIgnoreCase("6"))
		    {
		    	statusstr="Fail";
		    }
		    else if(bbstr11.equalsIgnoreCase("5"))
		    {
		    	statusstr="Pending";
		    }
		    else
		    {
		    	statusstr="Unknown";
		    }
		    
		    
		    // The refund and complaint icons are hidden on every row and have no listeners.
		    holder.imagerefund.setVisibility(View.GONE);
		    holder.imagecomplaint.setVisibility(View.GONE);
		    
		    // The status-check icon is shown for every transaction that is not "Success".
		    if(statusstr.equalsIgnoreCase("Success"))
		    {
		    	holder.imagechkst.setVisibility(View.GONE);
		    }
		    else
		    {
		    	holder.imagechkst.setVisibility(View.VISIBLE);
		    }
		    
		    
		    // CreatedDate holds epoch milliseconds inside parentheses
		    mm=mm.lastIndexOf(")")>mm.lastIndexOf("(")?mm.substring(mm.lastIndexOf("(")+1,mm.lastIndexOf(")")).trim():mm;
		    
		    // The extracted text must be longer than eight characters. For example,
		    // "/Date(1234567890123)/" gives "1234567890123", which is parsed as milliseconds and
		    // formatted as dd-MM-yyyy HH:mm:ss. If parsing fails, the extracted text is shown as
		    // it is.
		    if(mm.trim().length()>8)
		    {
		    	try{
			    	DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
		
			        long milliSeconds= Long.parseLong(mm.trim());
			        Calendar calendar = Calendar.getInstance();
			        calendar.setTimeInMillis(milliSeconds);
			        mm= formatter.format(calendar.getTime());
			        
			    }catch(Exception e1)
			    {
			    	
			    }
		    }
		    
		    String bankdetails2="\nStatus: "+statusstr+
		    		"\nAmount: "+bbstr7+
					"\nName: "+RecipientName+
					"\nMobile: "+mobno+
					"\nBank: "+bbstr2+" ("+bbstr4+")"+
					"\nAcc: "+bbstr5+" ("+bbstr6+")"+
					"\nRechargeId: "+bbstr8+
					"\nTransactionId: "+bbstr9+
					"\nBankRefrenceNo: "+bbstr10;
			
		    holder.row00.setText(""+mm+bankdetails2);
		    
		    
		    // Writes a one-transaction PDF receipt into a folder on external storage, then opens a
		    // share chooser for it.
		    holder.imageprintrec.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v0) {
					// "hh" is the 12-hour clock, so the timestamp in the file name has no AM/PM
					// marker. The name is "DMR" plus the id, an underscore, the timestamp and
					// ".pdf".
					SimpleDateFormat dateFormat2 = new SimpleDateFormat("ddMMyyyy_hhmmss");
					String timestr1234=dateFormat2.format(new Date()).toString();
	        
					String idstr100=""+bb.getId();
					String pdf100="DMR"+idstr100+"_"+timestr1234+".pdf";
					
					// File.mkdir creates only one level, so the parent folder is created before
					// ReceiptFolder; an existing folder is left as it is.
					String root = Environment.getExternalStorageDirectory().toString();
			    	File r1= new File(root+ "/acmepay");
					r1.mkdir();
					
					root = Environment.getExternalStorageDirectory().toString();
			    	File r3= new File(root+ "/acmepay/ReceiptFolder");
					r3.mkdir();
					
					List<DMTTransBeanGo> receiptlist=new ArrayList<DMTTransBeanGo>();
					// A single-item list makes lastindex 0 in generatePDFFile20dmr, which is the
					// case where the id labels are drawn.
					receiptlist.add(bb);
					try {
						generatePDFFile20dmr(root+ "/acmepay/ReceiptFolder/"+pdf100,receiptlist,bbstr7.toString());
					} catch (Exception e) {
						
						e.printStackTrace();
					}
				}
			});
		    
		    // Sends StatusCheck with the row's transaction and recharge ids and shows the result
		    // in an info dialog.
		    holder.imagechkst.setOnClickListener(new View.OnClickListener() {
    			public void onClick(View v0) {
    				String rid=bb.getRechargeId();
    		    	String txnid=bb.getTransactionId();
    		    	
    		    	String url0 = "https://acmepay.example/ReCharge/gomoneytransfer.asmx/StatusCheck?MobileNo=<mobile_number>&PinNo=<pinno>&TransactionId=<tid>&RechargeId=<rid>&ApiAuthKey=<ApiAuthKey>";
					
					url0=url0.replaceAll("<mobile_number>",Apputils.RECHARGE_REQUEST_MOBILENO);
					url0=url0.replaceAll("<tid>",txnid);
					url0=url0.replaceAll("<pinno>",URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN));
					url0=url0.replaceAll("<rid>",rid);
					url0=url0.replaceAll("<ApiAuthKey>",Apputils.getiIMEI(getActivity()));
					
					try {
						doRequestCheckStatus(url0);
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(appContext, "Error in sending request.", Toast.LENGTH_LONG).show();
					}
    			}
    		});
		    
	        return convertView;
	    }
    }
	
	/**
	 * Draws a single A4 portrait page of labels for the first transaction in the list, plus
	 * retailer details, saves it to filename and offers it through a share chooser. Any exception,
	 * including an empty list, is printed and nothing is shared.
	 */
	@SuppressWarnings("deprecation")
	private void generatePDFFile20dmr(String filename,List<DMTTransBeanGo> transbeanlist22,String amount22)
	{
		try {
			 final com.cete.dynamicpdf.Document pdfdoc = new com.cete.dynamicpdf.Document();
			 pdfdoc.setCreator("acmepay");
	         pdfdoc.setAuthor("acmepay");
	         pdfdoc.setTitle("pdf");
	         
	         final com.cete.dynamicpdf.PageSize pageSize = com.cete.dynamicpdf.PageSize.A4;
             final com.cete.dynamicpdf.Page pdfPage = new com.cete.dynamicpdf.Page(pageSize,
                             com.cete.dynamicpdf.PageOrientation.PORTRAIT, 30f);
             
             // All labels start at x 0 and are 580 wide. Rows step down 30 points from y 90, with
             // the retailer block starting at 340.
             int textalloverx=0;
             
             com.cete.dynamicpdf.pageelements.Label lb1 = new com.cete.dynamicpdf.pageelements.Label("acmepay",
                     textalloverx, 0, 580f, 25f, com.cete.dynamicpdf.Font.getHelveticaBold(), 30f, com.cete.dynamicpdf.TextAlign.CENTER,com.cete.dynamicpdf.Color.a("blue"));
             pdfPage.getElements().add(lb1);
             
             com.cete.dynamicpdf.pageelements.Label lb12 = new com.cete.dynamicpdf.pageelements.Label("Transaction Receipt",
                     textalloverx, 60, 580f, 25f, com.cete.dynamicpdf.Font.getHelveticaBold(), 16f, com.cete.dynamicpdf.TextAlign.CENTER);
             pdfPage.getElements().add(lb12);
             
             com.cete.dynamicpdf.pageelements.Label lb13 = new com.cete.dynamicpdf.pageelements.Label("--------------------------------",
                     textalloverx, 70, 580f, 25f, com.cete.dynamicpdf.Font.getHelveticaBold(), 16f, com.cete.dynamicpdf.TextAlign.CENTER);
             pdfPage.getElements().add(lb13);
             
             String datestrgg="";
    		 
    		 // Strips backslashes, slashes, "Date", parentheses and spaces. For example
    		 // "\/Date(1234567890123)\/" becomes "1234567890123" before it is parsed as
    		 // milliseconds.
    		 String contdt=transbeanlist22.get(0).getCreatedDate().replace("\\", "");
			 contdt=contdt.replace("/", "");
			 contdt=contdt.replace("Date", "");
			 contdt=contdt.replace("(", "");
			 contdt=contdt.replace(")", "");
			 contdt=contdt.replace(" ", "");
			 contdt=contdt.trim();
			 
			 datestrgg=contdt;
			    
			 // As in TransAdapter, only text longer than eight characters is parsed; if parsing
			 // fails, the stripped text is printed as it is.
			 if(datestrgg.length()>8)
			 {
				try{
					final DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
		    		       
					long milliSeconds=Long.parseLong(datestrgg);
					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(milliSeconds);
					datestrgg= formatter.format(calendar.getTime());
				}catch(Exception e1)
				{
						
				}
		   	  }
             
             String message1="Date : "+datestrgg;
              
             com.cete.dynamicpdf.pageelements.Label msg1 = new com.cete.dynamicpdf.pageelements.Label(message1,
                 textalloverx, 90, 580f, 25f, com.cete.dynamicpdf.Font.getHelvetica(), 14f, com.cete.dynamicpdf.TextAlign.LEFT);
              
              pdfPage.getElements().add(msg1);
             
             String message2="Name/Mobile : "+transbeanlist22.get(0).getRecipient_name().toUpperCase()+" / "+transbeanlist22.get(0).getRecipient_mobile();
             com.cete.dynamicpdf.pageelements.Label msg2 = new com.cete.dynamicpdf.pageelements.Label(message2,
                 0, 120, 580f, 25f, com.cete.dynamicpdf.Font.getHelvetica(), 14f, com.cete.dynamicpdf.TextAlign.LEFT);
              pdfPage.getElements().add(msg2);
             
             String message3="Bank : "+transbeanlist22.get(0).getBankName().toUpperCase()+" ("+transbeanlist22.get(0).getIfsc().toUpperCase()+")";
             com.cete.dynamicpdf.pageelements.Label msg3 = new com.cete.dynamicpdf.pageelements.Label(message3,
                 0, 150, 580f, 25f, com.cete.dynamicpdf.Font.getHelvetica(), 14f, com.cete.dynamicpdf.TextAlign.LEFT);
              pdfPage.getElements().add(msg3);
              
             String message4="Bank Acc : "+transbeanlist22.get(0).getAccountno();
             com.cete.dynamicpdf.pageelements.Label msg4 = new com.cete.dynamicpdf.pageelements.Label(message4,
                 0, 180, 580f, 25f, com.cete.dynamicpdf.Font.getHelvetica(), 14f, com.cete.dynamicpdf.TextAlign.LEFT);
              pdfPage.getElements().add(msg4);
              
              String message20="Amount : "+amount22;
              com.cete.dynamicpdf.pageelements.Label msg20 = new com.cete.dynamicpdf.pageelements.Label(message20,
                  0, 210, 580f, 25f, com.cete.dynamicpdf.Font.getHelvetica(), 14f, com.cete.dynamicpdf.TextAlign.LEFT);
               pdfPage.getElements().add(msg20);
              
             // The receipt knows more codes than the list rows: "3" Refund Pending, "4" Refunded
             // and an empty value Request Rejected, as well as "7", "6" and "5".
             String statusval=transbeanlist22.get(0).getTransactionStatus().trim();
             String message5;
             if(statusval.equalsIgnoreCase("7"))
             {
            	 message5="Status : Success";
             }
             else if(statusval.equalsIgnoreCase("6"))
             {
            	 message5="Status : Fail";
             }
             else if(statusval.equalsIgnoreCase("5"))
             {
            	 message5="Status : Response Awaited/Initiated";
             }
             else if(statusval.equalsIgnoreCase("3"))
             {
            	 message5="Status : Refund Pending";
             }
             else if(statusval.equalsIgnoreCase("4"))
             {
            	 message5="Status : Refunded";
             }
             else if(statusval.equalsIgnoreCase(""))
             {
            	 message5="Status : Request Rejected";
             }
             else
             {
            	 message5="Status : Unknown";
             }
             
             com.cete.dynamicpdf.pageelements.Label msg5 = new com.cete.dynamicpdf.pageelements.Label(message5,
                 0, 240, 580f, 25f, com.cete.dynamicpdf.Font.getHelvetica(), 14f, com.cete.dynamicpdf.TextAlign.LEFT);
              pdfPage.getElements().add(msg5);
             
             String message6="Txn. Id : ";
             
             // Id labels are drawn only for a single-transaction receipt
             int lastindex=transbeanlist22.size()-1;
             
             // Only index 0 contributes, so later transactions never affect these labels.
             for(int il=0;il<transbeanlist22.size();il++)
          	{
          		if(il==0)
          		{
          			message6+=transbeanlist22.get(0).getTransactionId().trim();
          			
          			if(lastindex==0)
          			{
          				com.cete.dynamicpdf.pageelements.Label msg6 = new com.cete.dynamicpdf.pageelements.Label(message6,
          		                 0, 240+30, 580f, 25f, com.cete.dynamicpdf.Font.getHelveticaBold(), 14f, com.cete.dynamicpdf.TextAlign.LEFT,com.cete.dynamicpdf.Color.a("blue"));
          		              
          		              pdfPage.getElements().add(msg6);
          			}
          		}
          	}
             
              message6="Bank Ref Id : ";
             
             for(int il=0;il<transbeanlist22.size();il++)
          	{
          		if(il==0)
          		{
          			message6+=transbeanlist22.get(0).getBankRefrenceNo().trim();
          			
          			if(lastindex==0)
          			{
          				com.cete.dynamicpdf.pageelements.Label msg6 = new com.cete.dynamicpdf.pageelements.Label(message6,
          		                 0, 240+60, 580f, 25f, com.cete.dynamicpdf.Font.getHelveticaBold(), 14f, com.cete.dynamicpdf.TextAlign.LEFT,com.cete.dynamicpdf.Color.a("blue"));
          		              
          		              pdfPage.getElements().add(msg6);
          			}
          		}
          	}
             
             // The retailer block prints the stored "un_name" preference and the logged-in mobile
             // number from Apputils.
             message6="Retailer Info";
             
             com.cete.dynamicpdf.pageelements.Label msg6 = new com.cete.dynamicpdf.pageelements.Label(message6,
                     textalloverx, 240+100, 580f, 25f, com.cete.dynamicpdf.Font.getHelveticaBold(), 16f, com.cete.dynamicpdf.TextAlign.CENTER);
                  pdfPage.getElements().add(msg6);
             
             message6="--------------------------------";
             
             com.cete.dynamicpdf.pageelements.Label msg61 = new com.cete.dynamicpdf.pageelements.Label(message6,
                     textalloverx, 240+110, 580f, 25f, com.cete.dynamicpdf.Font.getHelveticaBold(), 16f, com.cete.dynamicpdf.TextAlign.CENTER);
                  pdfPage.getElements().add(msg61);
                  
             message6="Name : "+PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("un_name","");
             
             com.cete.dynamicpdf.pageelements.Label msg62 = new com.cete.dynamicpdf.pageelements.Label(message6,
                     textalloverx, 240+110+20, 580f, 25f, com.cete.dynamicpdf.Font.getHelvetica(), 14f, com.cete.dynamicpdf.TextAlign.LEFT);
                  pdfPage.getElements().add(msg62);
                 
             message6="Mobile No : "+Apputils.RECHARGE_REQUEST_MOBILENO;
             
             com.cete.dynamicpdf.pageelements.Label msg63 = new com.cete.dynamicpdf.pageelements.Label(message6,
                     textalloverx, 240+160, 580f, 25f, com.cete.dynamicpdf.Font.getHelvetica(), 14f, com.cete.dynamicpdf.TextAlign.LEFT);
                  pdfPage.getElements().add(msg63);
           
            pdfdoc.getPages().add(pdfPage);
    		
           // Writes the document to the given path; the share step below runs only if the file
           // then exists.
           pdfdoc.draw((filename));
           
          File pdfFile = new File(filename);
    		        
    	  if(pdfFile.exists())
    	  {
	    		try {
	
		    		File newFile = new File(pdfFile.toString());
		    		
		    		Intent mShareIntent = new Intent(Intent.ACTION_SEND);
		    		// FileProvider.getUriForFile needs the authority declared for the provider.
		    		// FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the content URI,
		    		// and the chooser lets the user pick the target.
		    		mShareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    		mShareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getActivity(), "com.mobile.ibizwallet.rechargenew.provider", newFile));
		    		mShareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION );
		    		mShareIntent.setType("application/pdf");
	
				getActivity().startActivity(Intent.createChooser(mShareIntent, "Share Receipt via"));
	
	    		             
	    		} catch (Exception e) {
	    				    		            
	    		}
    	  }
	      
		 }catch(Exception e)
		 {
			 e.printStackTrace();
		 }
    }
	
	/**
	 * Sends StatusCheck on a worker thread and shows the nested Message, the top-level Message or
	 * the raw reply in an info dialog, depending on how far parsing gets.
	 */
	private void doRequestCheckStatus(String url100) throws Exception 
	{
		final String paraurl100adddetailurl=url100;
		
		final ProgressDialog progress = ProgressDialog.show(appContext, "Sending Request!!!", "Please Wait...");
		progress.setMessage("Please Wait...");
		progress.show();
		new Thread() {
			String res = "";
			public void run() {
				try {
					res = CustomHttpClient.executeHttpGet(paraurl100adddetailurl);
				} catch (Exception e1) {
					res="";
					e1.printStackTrace();
				}
				
				System.out.println("res==" + res);
				Message msg = Message.obtain();
				msg.what=2;
				Bundle b = new Bundle();
				b.putString("text", "done");
				msg.setData(b);
				grpmessageHandler2.sendMessage(msg);
			}
			
			private Handler grpmessageHandler2 = new Handler() {
				@Override
				public void handleMessage(android.os.Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {
						progress.dismiss();
						
						String status2="",message2="",data2="";
						
						// The body is wrapped before the emptiness check, so an empty reply
						// becomes "[]": it parses to an empty array, status2 stays empty, and an
						// info dialog with no text is shown.
						res="["+res+"]";
						
						if (res != null && res.length() > 0) {
							try{
								 JSONArray jsonArray = new JSONArray(res);
								 
								 
								 for (int i = 0; i < jsonArray.length(); i++) {
									 
									JSONObject c =jsonArray.getJSONObject(i);
								
									status2=c.getString("Status").trim();
									message2=c.getString("Message").trim();
									data2=c.getString("Data").trim();
								 }
								 
								 String message="";
									
									// A "True" status reads Message from the nested Data object;
									// otherwise the top-level Message is shown.
									if(status2.equalsIgnoreCase("True"))
									{
										try{
											String res11="["+data2+"]";
											 JSONArray jsonArray2 = new JSONArray(res11);
											 
											 for (int i2 = 0; i2 < jsonArray2.length(); i2++) {
												 
												JSONObject c2 =jsonArray2.getJSONObject(i2);
											    
												message=c2.getString("Message").trim();
											 }
											 
											 
											 getInfoDialog(message);
										}catch(Exception e)
										{
											Toast.makeText(appContext, "Error!!! "+e.getMessage(), Toast.LENGTH_LONG).show();
										}
									}
									else
									{
										getInfoDialog(message2);
									}
				    		}catch(Exception e){
				    			// When the outer JSON does not parse, the bracket-wrapped raw body
				    			// is shown as the message.
				    			getInfoDialog(res);
				    		}
						}
						else
						{
							Toast.makeText(appContext, "Error to get response.", Toast.LENGTH_LONG).show();
						}
					}
				}
			};
		}.start();
	}
	
	/**
	 * Shows a non-cancelable "Info" dialog with scrollable text; both of its buttons only dismiss
	 * it.
	 */
	private void getInfoDialog(String message)
	{
		final Dialog dialog22 = new Dialog(appContext);
		dialog22.getWindow();
		dialog22.requestWindowFeature(Window.FEATURE_NO_TITLE);
	
		dialog22.setContentView(R.layout.customdialog);
  		dialog22.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
  
		TextView textViewtitle=(TextView)dialog22.findViewById(R.id.textViewtitle1);
		textViewtitle.setText("Info");
  
  
		final TextView msg=(TextView)dialog22.findViewById(R.id.textViewmsg1);
		msg.setText(message);
		msg.setMovementMethod(new ScrollingMovementMethod());
  
		dialog22.setCancelable(false);
  
		Button button = (Button)dialog22.findViewById(R.id.BTN_OK1);
		button.setOnClickListener(new View.OnClickListener()  { 
		@Override public 
		void onClick(View v) {
  
			dialog22.dismiss();
		} }); 
  
  
		Button button2 = (Button)dialog22.findViewById(R.id.BTN_CANCEL1);
		button2.setOnClickListener(new View.OnClickListener()  { 
			@Override public 
			void onClick(View v) {
  
		dialog22.dismiss();
  
		} }); 
		dialog22.show();
	}
	
	/**
	 * Sends BeneficiaryVerification on a worker thread, toasts the reply's "message", then returns
	 * to the beneficiary tab and reloads the list whatever the outcome.
	 */
	private void doRequestVarify(String url100) throws Exception 
	{
		final String paraurl100adddetailurl=url100;
		
		final ProgressDialog progress = new ProgressDialog(appContext);
		progress.setMessage("Please Wait...");
		progress.show();
		new Thread() {
			String res = "";
			public void run() {
				try {
					res = CustomHttpClient.executeHttpGet(paraurl100adddetailurl);
				} catch (Exception e1) {
					res="";
					e1.printStackTrace();
				}
				System.out.println("res==" + res);
				Message msg = Message.obtain();
				msg.what=2;
				Bundle b = new Bundle();
				b.putString("text", "done");
				msg.setData(b);
				grpmessageHandler2.sendMessage(msg);
			}
			
			private Handler grpmessageHandler2 = new Handler() {
				@Override
				public void handleMessage(android.os.Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {
						progress.dismiss();
						
						String message="";
						
						if (res != null && res.length() > 0) {
							String value2="["+res+"]";
							res=value2;
							try{
								 JSONArray jsonArray = new JSONArray(res);
								 
								 for (int i = 0; i < jsonArray.length(); i++) 
								 {
								    JSONObject c =jsonArray.getJSONObject(i);
									message=c.getString("message").trim();
								 }
							}catch(Exception e){
								// On a parse failure the toast shows the exception's own message.
								message=e.getMessage();
							}
						}
						else
						{
							message="Error to get response.";
						}
					
						Toast.makeText(appContext, message, Toast.LENGTH_LONG).show();
						
						txtlinerechargebb.setVisibility(View.VISIBLE);
						txtlinestvbb.setVisibility(View.INVISIBLE);
						
						lvbenilist.setVisibility(View.VISIBLE);
						scrollViewaddbene.setVisibility(View.GONE);
						
						txtlinetrbb.setVisibility(View.INVISIBLE);
						lvtranslist.setVisibility(View.GONE);
						
						try {
							doRequestValidateLimit();
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(appContext, "Error in sending request.", Toast.LENGTH_LONG).show();
						}
					}
				}
			};
		}.start();
	}

	// Sends one part of a split transfer synchronously (on the transfer's worker thread); after the last part shows the collected results on the UI thread
	private void doRequestTransferbb(String url100, String totalmsg, int index, int lastindex, int partamount) throws Exception
	{
		// ir is the start index for the summary loop and stays 0, so the summary lists every
		// stored part.
		int ir=0;
		try {
			// Runs on the caller's thread and blocks until the reply arrives; the transfer loop
			// calls it from its worker thread, one part at a time.
			String resstr=CustomHttpClient.executeHttpGet(url100);
			System.out.println(index+"==res=="+resstr);
			
			String partmsg="";
			ir=0;
			
			if(resstr!=null && resstr.length()>0)
			{
				String value2="["+resstr+"]";
				try{
					JSONArray jsonArray = new JSONArray(value2);
					
					for (int i = 0; i < jsonArray.length(); i++) 
					{
						// For example, part index 1 of 5000 with server message "OK" gives "1).
						// Transfer Amount = Rs.5000 [OK]"; indexes start at 0.
						partmsg=index+"). Transfer Amount = Rs."+partamount+" ["+jsonArray.getJSONObject(i).getString("Message").trim()+"]";
					}
				}catch(Exception e){
					// When the reply is not parseable JSON, the line carries the bracket-wrapped
					// raw body instead.
					partmsg=index+"). Transfer Amount = Rs."+partamount+" "+value2;
				}
			}
			else
			{
				partmsg=index+"). Transfer Amount = Rs."+partamount+" No Response";
			}
			
			// Each part adds exactly one line, from the success path or from the catch below.
			splitlist.add(partmsg);
			
			// Earlier parts return here; only the last part goes on to build and show the summary.
			if(index!=lastindex)
			{
				return;
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			splitlist.add(index+"). Transfer Amount = Rs."+partamount+" No Response");
			if(index!=lastindex)
			{
				return;
			}
		}
		
		try{
			// Appends each part line under the total, separated by dashed rules.
			for(; ir<splitlist.size(); ir++)
			{
				totalmsg=totalmsg+"\n----------------------------\n"+splitlist.get(ir);
			}
		}catch(Exception e){}
		
		final String summary=totalmsg;
		// The summary dialog and the refreshes touch views, so they are posted to the main looper
		// rather than run on the transfer thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
		try{
			getInfoDialog(summary);
			try {
				// After the transfer, the limit, beneficiary list and balance are fetched again.
				doRequestValidateLimit();
				balanceMethod();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}catch(Exception e){}
			}
		});
	}

	/**
	 * Backs the bank search dialog. It shows bank names, filters them by the typed text and
	 * selects the tapped bank in the spinner.
	 */
	public class BankAdapterlst extends BaseAdapter {

		private List<BankBeanGo> items;
		private List<BankBeanGo> allItems;
		
		private Filter recordFilter;
		private Dialog dialog;
	
		private LayoutInflater inflater;
		private Context context;
		private ViewHolder holder;
	
		public BankAdapterlst(Context context,
				List<BankBeanGo> objects, List<BankBeanGo> allItems,
				Dialog dialog) {
			this.context = context;
			this.items = objects;
			this.allItems = allItems;
			this.dialog = dialog;
	
			this.inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
	
		public int getCount() {
			return items.size();
		}
	
		/**
		 * Returns the position itself, like the other adapters here.
		 */
		public Object getItem(int position) {
			return position;
		}
	
		public long getItemId(int position) {
			return position;
		}
	
		public class ViewHolder {
			public TextView row00;
		}
	
		public View getView(int position, View convertView, ViewGroup parent) {
			
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.spinnertitle, parent,	false);
				holder = new ViewHolder();
				holder.row00 = (TextView) convertView
						.findViewById(R.id.spinnerTargetttl);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			BankBeanGo bb=items.get(position);
			String bankname=bb.getBank_name();
			
			holder.row00.setText(bankname);
			
			final BankBeanGo bb2=bb; 
			
			// Maps the tapped name back to an index in the full bank list, because positions in a
			// filtered list differ from spinner positions.
			holder.row00.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					
				String name=bb2.getBank_name();
					
				// Compares names ignoring case. If several banks share a name, each match selects
				// in turn, so the last matching index stays selected.
				for(int i=0;i<Apputils.allbanklistgo.size();i++) 
				{ 
					if(Apputils.allbanklistgo.get(i).getBank_name().equalsIgnoreCase(name))
					{
						dialog.dismiss();
						
						spinbank.setSelection(i);  
					}
				}
				} 
			});
			return convertView;
			 
		}
	
		/**
		 * The filter is created on first use and reused for later keystrokes.
		 */
		public Filter getFilter() {
			if (recordFilter == null)
				recordFilter = new RecordFilter();
			return recordFilter;
	
		}
	
		private class RecordFilter extends Filter {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
	
				FilterResults results = new FilterResults();
	
				System.out.println("filter text====" + constraint);
	
				// Empty text returns allItems itself, restoring the full list.
				if (constraint == null || constraint.length() == 0) {
					System.out.println("---------No need for filter--------");
	
					List<BankBeanGo> filt = allItems;
					results.values = filt;
					results.count = filt.size();
	
				} else {
					List<BankBeanGo> filt = new ArrayList<BankBeanGo>();
	
					// Matches upper-cased substrings; for example "ban" keeps "Sample Bank" and
					// drops names without those letters.
					for (BankBeanGo bank : allItems) {
	
						if (bank.getBank_name().toUpperCase()
								.contains(constraint.toString().toUpperCase()))
							filt.add(bank);
					}
	
					results.values = filt;
					results.count = filt.size();
	
				}
	
				return results;
			}
	
			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
	
				// Both branches replace items and refresh the list, so zero matches shows an empty
				// list.
				if (results.count == 0) {
					System.out.println("if results.count == 0");
					items = (List<BankBeanGo>) results.values;
	
					notifyDataSetChanged();
				} else {
					System.out.println("else results.count == 0");
					items = (List<BankBeanGo>) results.values;
					notifyDataSetChanged();
				}
			}
		}
	}
	
}
