package com.mobile.ibizwallet.recharge;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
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

public class FragmentRecharge extends Fragment {

	private String message;
	private final String[] llProvider;
	private final Integer[] llProvidersImages;
	private static Context contfrggrech;
	private ListView ListViewcrdr2;
	private View rootView;
	private TextView txtlinerecharge,txtlinedth,txtlinell,txtlinestv;
	private LinearLayout linlayrecharge,linlaydth,linlayll,linlaystvvnew;

	protected void getDTHinfoTATASky(String parameter22) 
	{
		Log.e("TAG", "parameter22   "+parameter22);
		final ProgressDialog progressDialog=new ProgressDialog(contfrggrech);
		progressDialog.setIcon(R.drawable.smallicon);
		progressDialog.setTitle("Sending Request!!!");
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();
		// The Handler is a field of this Thread subclass, so it is created while the Thread is
		// constructed on the calling thread. Its no-argument constructor binds it to that thread's
		// Looper, which is why handleMessage can touch views and dialogs. The same pattern is used
		// in the landline lookup and in doRequest.
		new Thread()
		{
			String resp ="";
			Message grpresp = Message.obtain();
			public void run()
			{
				try
				{
					// what is set before the request, so the catch path still sends a message with
					// what == 2 and the progress dialog is always dismissed.
					grpresp.what = 2;
					resp = CustomHttpClient.executeHttpGet(parameter22);
					System.out.println("oper=="+resp);
					Bundle bundle = new Bundle();
					bundle.putString("text", "");
					grpresp.setData(bundle);
				}
				catch (Exception e)
				{
					Bundle bundle = new Bundle();
					bundle.putString("text", "");
					grpresp.setData(bundle);
					e.printStackTrace();
					resp="";
				}
				grpmessageHandler2.sendMessage(grpresp);
			}
			@SuppressLint("HandlerLeak")
			private Handler grpmessageHandler2 = new Handler()
			{
				public void handleMessage(Message msg) 
				{
					super.handleMessage(msg);
					if(msg.what == 2)
					{
						progressDialog.dismiss();
						// The reply travels in the resp field, not in the bundle, which only ever
						// holds an empty "text". An empty resp means the request failed.
						if(!resp.equalsIgnoreCase(""))
						{
							try 
							{
								JSONObject jobj=new JSONObject(resp);
								String status = jobj.getString("status");
								if(status.equalsIgnoreCase("success"))
								{
									JSONObject j1=jobj.getJSONObject("data");

									final Dialog mpindailog=new Dialog(contfrggrech);
									mpindailog.getWindow();
									mpindailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
									mpindailog.setContentView(R.layout.dthcustinfodialog);
									mpindailog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
									mpindailog.setCancelable(true);

									TextView textdthoperator=(TextView) mpindailog.findViewById(R.id.textdthoperator);
									TextView textdthcustname=(TextView) mpindailog.findViewById(R.id.textdthcustname);
									TextView textdthstatus=(TextView) mpindailog.findViewById(R.id.textdthstatus);
									TextView textdthbalance=(TextView) mpindailog.findViewById(R.id.textdthbalance);
									TextView textdthplan=(TextView) mpindailog.findViewById(R.id.textdthplan);
									TextView textdthmonthrech=(TextView) mpindailog.findViewById(R.id.textdthmonthrech);
									TextView textdthnextrech=(TextView) mpindailog.findViewById(R.id.textdthnextrech);
									Button textdthcustclose=(Button) mpindailog.findViewById(R.id.textdthcustclose);
									// "cust" is read from the top-level object, while the other
									// fields come from "data".
									textdthoperator.setText(jobj.getString("cust")+" - TataSky");
									textdthcustname.setText("Name : "+j1.getString("name"));
									textdthstatus.setText("Status : "+j1.getString("status"));
									textdthmonthrech.setText("MonthlyRecharge : "+j1.getString("monthlyRecharge"));
									textdthbalance.setText("Balance : "+j1.getString("balance"));
									JSONArray jarr=j1.getJSONArray("packages");
									// Only the first package is shown. An empty "packages" array
									// throws, and the catch below shows the not-available toast.
									textdthplan.setText("Plan Name : "+jarr.getString(0));
									textdthnextrech.setText("NextRecharge Date : "+j1.getString("nextRechargeDate"));

									textdthcustclose.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											mpindailog.dismiss();
										}
									});										
									mpindailog.show();
								}
								else
								{
									Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_SHORT).show();
								}
							}
							catch (Exception e)
							{
								e.printStackTrace();
								Toast.makeText(contfrggrech, "Customer Info Not Available", 1).show();
							}
						}
						else
						{
							Toast.makeText(contfrggrech, "Customer Info Not Available", 1).show();
						}
					}
				}
			};
		}.start();
	}

	/**
	 * Switches the tab to landline. It also rebinds the spinner adapter and all listeners each
	 * time it is called.
	 */
	protected void methodLL() 
	{
		txtlinerecharge.setVisibility(View.INVISIBLE);
		txtlinedth.setVisibility(View.INVISIBLE);
		txtlinell.setVisibility(View.VISIBLE);
		txtlinestv.setVisibility(View.VISIBLE);
		
		linlayll.setVisibility(View.VISIBLE);
		linlayrecharge.setVisibility(View.GONE);
		linlaydth.setVisibility(View.GONE);
		linlaystvvnew.setVisibility(View.GONE);

		final Spinner llspinoperator=(Spinner) rootView.findViewById(R.id.llspinoperator);
		llspinoperator.setAdapter(new CustomAdapter(contfrggrech,R.layout.spinner, llProvider, llProvidersImages));
		
		final EditText lledtaccno = (EditText) rootView.findViewById(R.id.lledtaccno);
		final EditText lledtsubdiv = (EditText) rootView.findViewById(R.id.lledtsubdiv);
		final EditText lledtamount = (EditText) rootView.findViewById(R.id.lledtamount);
		final Button phbookacc = (Button)rootView.findViewById(R.id.llbtnphbookacc);
		
		final LinearLayout linearcyclell = (LinearLayout) rootView.findViewById(R.id.linearcyclell);
		final Button dailogproceedll = (Button)rootView.findViewById(R.id.llbtnproceed);
		final Button dailogcustinfoll = (Button)rootView.findViewById(R.id.llbtncustinfo);
		
		hideKeyboard();
		lledtamount.setFilters(new InputFilter[] { new InputFilterMinMaxLength(0, 5) });
		
		llspinoperator.setOnItemSelectedListener(new OnItemSelectedListener() 
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,long id) 
			{
				// Only BSNL shows the billing-cycle row and the customer-info button, and only
				// BSNL requires the account number later.
				String operatorlan =llProvider[position].trim();
				if (operatorlan.equalsIgnoreCase("BSNL")) 
				{
					linearcyclell.setVisibility(View.VISIBLE);
					dailogcustinfoll.setVisibility(View.VISIBLE);
				}
				else
				{
					linearcyclell.setVisibility(View.GONE);
					dailogcustinfoll.setVisibility(View.GONE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) 
			{ 
			}
		});
		
		phbookacc.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				hideKeyboard();
			}
		});
		
		dailogcustinfoll.setOnClickListener(new OnClickListener() 
		{
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) 
			{
				final String landlno=lledtaccno.getText().toString().trim();
				
				final Dialog mpindailog=new Dialog(contfrggrech);
				mpindailog.getWindow();
				mpindailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				mpindailog.setContentView(R.layout.bsnllandlinecustinfo);
				mpindailog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				final EditText edtllstdcd=(EditText) mpindailog.findViewById(R.id.edtllstdcd);
				final EditText edtlllandno=(EditText) mpindailog.findViewById(R.id.edtlllandno);
				mpindailog.setCancelable(true);
				final Button BTN_LLinfo = (Button) mpindailog.findViewById(R.id.BTN_LLinfo);
				edtlllandno.setText(""+landlno);
				
				BTN_LLinfo.setOnClickListener(new OnClickListener() 
				{
					@SuppressWarnings("deprecation")
					@Override
					public void onClick(View v) 
					{
						try
						{
							final String custno =edtlllandno.getText().toString().trim();
							// The number needs at least 5 characters and the STD code at least 2.
							// The early returns skip the dismiss at the end, so the dialog stays
							// open for correction.
							if (custno.length() <= 4) 
							{
								Toast.makeText(contfrggrech, "Invalid Landline Number.", 1).show();
								return;
							}
							final String stdcd =edtllstdcd.getText().toString().trim();
							if (stdcd.length() <= 1) 
							{
								Toast.makeText(contfrggrech, "Invalid STD Code.", 1).show();
								return;
							}
							final String whlno = stdcd + "-" + custno;
							
							// The <...> placeholders are filled by replaceAll, so '$' or '\' in a
							// value would be read as replacement syntax. %7C is an encoded '|'
							// that separates the key=value pairs. Values are inserted without URL
							// encoding.
							String urlstrll= "https://recharge-gateway.example/ReCharge/SubMFetchService.asmx/BSNL?Url=clientmob=<mob>%7Cclientpin=<pin>%7Coffer=roffer%7Ctel=<mobi>%7Coperator=BsnlLL%7Cstdcode=<stdcd>";
							urlstrll=urlstrll.replaceAll("<mobi>", custno);
							urlstrll=urlstrll.replaceAll("<stdcd>", stdcd);
							urlstrll=urlstrll.replaceAll("<mob>", Apputils.RECHARGE_REQUEST_MOBILENO);
							urlstrll=urlstrll.replaceAll("<pin>", Apputils.RECHARGE_REQUEST_PIN);
							
							final ProgressDialog progressDialog=new ProgressDialog(contfrggrech);
							progressDialog.setIcon(R.drawable.smallicon);
							progressDialog.setTitle("Sending Request!!!");
							progressDialog.setMessage("Please Wait...");
							progressDialog.show();

							final String parameter22=urlstrll;
							new Thread()
							{
								String resp ="";
								Message grpresp = Message.obtain();
								public void run()
								{
									try
									{
										grpresp.what = 2;
										resp = CustomHttpClient.executeHttpGet(parameter22);
										System.out.println("oper=="+resp);
										Bundle bundle = new Bundle();
										bundle.putString("text", "");
										grpresp.setData(bundle);
									}
									catch (Exception e)
									{
										Bundle bundle = new Bundle();
										bundle.putString("text", "");
										grpresp.setData(bundle);
										e.printStackTrace();
										resp="";
									}
									grpmessageHandler2.sendMessage(grpresp);
								}
								@SuppressLint("HandlerLeak")
								private Handler grpmessageHandler2 = new Handler()
								{
									public void handleMessage(Message msg) 
									{
										super.handleMessage(msg);
										if(msg.what == 2)
										{
											progressDialog.dismiss();
											if(!resp.equalsIgnoreCase(""))
											{
												try 
												{
													// Wrapping the body in brackets lets a single
													// top-level object parse as an array of one.
													resp = "[" + resp + "]";
													JSONArray tans = new JSONArray(resp);
													for (int i = 0; i < tans.length(); i++) 
													{
														JSONObject aa = tans.getJSONObject(i);
														// required keys; a missing one aborts with the error toast
														aa.getString("tel").trim();
														aa.getString("operator").trim();
														String rec = aa.getString("records").trim();
														// "records" is read as a string and parsed again as
														// a JSON array.
														JSONArray tar = new JSONArray(rec);
														for (int j = 0; j < tar.length(); j++)
														{
															JSONObject aaa = tar.getJSONObject(j);
															String custname =aaa.getString("customerName").trim();
															String dueamt =aaa.getString("dueAmount").trim();
															String duedate =aaa.getString("dueDate").trim();
															
															String infomsg="BSNL Landline"+"\n"+whlno+"\nCustomer Name :\n"+custname+"\nDue Amount :\n"+dueamt+"\nDue Date :\n"+duedate;
															// Each record opens its own info dialog, so several
															// records stack several dialogs.
															getInfoDialog(infomsg);
														}
													}
												}
												catch (Exception e)
												{
													e.printStackTrace();
													Toast.makeText(contfrggrech, "Customer Info Not Available", 1).show();
												}
											}
											else
											{
												Toast.makeText(contfrggrech, "Customer Info Not Available", 1).show();
											}
										}
									}
								};
							}.start();
						}
						catch (Exception e)
						{
							e.printStackTrace();
							Toast.makeText(contfrggrech, "Customer Info not available.", 1).show();
						}
						// Reached after the lookup thread starts or after an exception. The lookup
						// result arrives later, in its own dialog.
						mpindailog.dismiss();
					}
				});
				mpindailog.show();
			}
		});
		
		dailogproceedll.setOnClickListener(new OnClickListener() 
		{
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) 
			{
				String accno = lledtsubdiv.getText().toString().trim();
				final String amount = lledtamount.getText().toString().trim();
				final String whlno = lledtaccno.getText().toString().trim();
				
				int poss=llspinoperator.getSelectedItemPosition();
				final String mobiop =llProvider[poss];
				
				String operatorlan =mobiop;

				if (whlno.length() <= 0) 
				{
					Toast.makeText(contfrggrech, "Invalid Landline No.", 1).show();
					return;
				}
				
				if (amount.length() <= 0) 
				{
					Toast.makeText(contfrggrech, "Invalid Amount.", 1).show();
					return;
				}
				
				// Position 0 is the spinner's placeholder entry, not an operator.
				if (poss==0) 
				{
					Toast.makeText(contfrggrech, "Please Select Operator.", 1).show();
					return;
				}
				if (operatorlan.equalsIgnoreCase("BSNL")) 
				{
					if (accno.length() <= 0) 
					{
						Toast.makeText(contfrggrech, "Invalid Account No.", 1).show();
						return;
					}
				}
				
				// The fields are cleared before the confirm dialog appears, so Cancel there loses
				// the input.
				lledtaccno.setText("");
				lledtamount.setText("");
				lledtsubdiv.setText("");

				String operatorlan1 =mobiop;
				if (operatorlan1.equalsIgnoreCase("BSNL")) 
				{
					// A space-separated command. For example, operator BSNL, number 0801234567,
					// amount 250 and account 12345 give "PP BSNL 0801234567 250 " + pin + "
					// 12345". Other operators omit the trailing account number.
					final String rechargemsg = "PP" + " " + operatorlan +" " + whlno + " " +amount+" "+ Apputils.RECHARGE_REQUEST_PIN+" "+accno;
					final String dailogmsg=whlno+"\n"+accno+"\n"+operatorlan+"\n\n"+"PP"+"\n"+amount+ " Rs";
					createConfirmDialog(rechargemsg, dailogmsg);
				} else 
				{
					final String rechargemsg = "PP" + " " + operatorlan +" " + whlno + " " + amount+" "+ Apputils.RECHARGE_REQUEST_PIN;
					final String dailogmsg=whlno+"\n"+operatorlan+"\n\n"+"PP"+"\n"+amount+ " Rs";
					createConfirmDialog(rechargemsg, dailogmsg);
				}
			}
		});
	}
	
	@SuppressWarnings("deprecation")
	private void getInfoDialog(String msg)
	{
		final Dialog mpindailog=new Dialog(contfrggrech);
		mpindailog.getWindow();
		mpindailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mpindailog.setContentView(R.layout.customdialog);
		mpindailog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		TextView textViewtitle1=(TextView) mpindailog.findViewById(R.id.textViewtitle1);
		textViewtitle1.setText("Info");
		TextView textViewmsg1=(TextView) mpindailog.findViewById(R.id.textViewmsg1);
		textViewmsg1.setText(msg);
		
		// Lets long text scroll inside the wrap-content dialog.
		textViewmsg1.setMovementMethod(new ScrollingMovementMethod());
		
		// Only OK or Cancel closes it; back and outside touches do not.
		mpindailog.setCancelable(false);
		Button BTN_OK1 = (Button) mpindailog.findViewById(R.id.BTN_OK1);

		BTN_OK1.setOnClickListener(new OnClickListener() 
		{
		@Override
		public void onClick(View v) 
		{
			mpindailog.dismiss();

		}
		});
		
		Button BTN_CANCEL1 = (Button) mpindailog.findViewById(R.id.BTN_CANCEL1);

		BTN_CANCEL1.setOnClickListener(new OnClickListener() 
		{
		@Override
		public void onClick(View v) 
		{
			mpindailog.dismiss();

		}
		});
		
		mpindailog.show();
	}
	
	@SuppressWarnings("deprecation")
	private void createConfirmDialog(final String message,String dialogmsg)
	{
		final Dialog mpindailog=new Dialog(contfrggrech);
		mpindailog.getWindow();
		mpindailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mpindailog.setContentView(R.layout.customdialog);
		mpindailog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		TextView textViewtitle1=(TextView) mpindailog.findViewById(R.id.textViewtitle1);
		textViewtitle1.setText("Confirm Details");
		TextView textViewmsg1=(TextView) mpindailog.findViewById(R.id.textViewmsg1);
		textViewmsg1.setText(dialogmsg);
		mpindailog.setCancelable(false);
		final Button BTN_OK1 = (Button) mpindailog.findViewById(R.id.BTN_OK1);
		BTN_OK1.setText("Confirm");
		BTN_OK1.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				try
				{
					// doRequest only starts a thread, so the dialog is dismissed right away and
					// the result shows later in an info dialog.
					doRequest(Apputils.RECHARGE_REQUEST_MOBILENO,message);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					Toast.makeText(contfrggrech, "Error in sending request.", 1).show();
				}
				mpindailog.dismiss();
			}
		});

		Button BTN_CANCEL1 = (Button) mpindailog.findViewById(R.id.BTN_CANCEL1);

		BTN_CANCEL1.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				mpindailog.dismiss();
			}
		});
		mpindailog.show();
	}
	
	/**
	 * Sends the recharge command as a GET and shows the raw reply. On failure resp stays "", so an
	 * empty info dialog appears. The balance is refreshed in either case.
	 */
	private void doRequest(final String msisdn, final String rechargemsg) throws Exception 
	{
		final ProgressDialog progressDialog = new ProgressDialog(contfrggrech,R.style.MyTheme);
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();
		new Thread() 
		{
			@SuppressLint("HandlerLeak")
			private Handler grpmessageHandler2 = new Handler() {
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {
						try {
							String resp1 = msg.getData().getString("text").trim();
							getInfoDialog(""+resp1);
						} catch (Exception e) {
							Toast.makeText(contfrggrech, "" + e.getMessage(), 1).show();
						}
						progressDialog.dismiss();
						updatebalance();
					}
				}
			};

			public void run() 
			{
				String url = "";
				String resp = "";
				try
				{
					url = new String("https://recharge-gateway.example/ReCharge/APIs.aspx?");
					String feedurlstring = new String("Mob=<mobile_number>&message=<message>&source=ANDROID");
					// The single-argument encode uses the platform default charset and turns
					// spaces into '+'. msisdn is inserted unencoded.
					String message =URLEncoder.encode(rechargemsg);
					feedurlstring = feedurlstring.replaceAll("<message>", message);
					feedurlstring = feedurlstring.replaceAll("<mobile_number>", msisdn);
					resp = CustomHttpClient.executeHttpGet(url+feedurlstring);
				} 
				catch (java.lang.InterruptedException iex)
				{
					iex.printStackTrace();
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
					e.printStackTrace();
				} 
				Message msg = Message.obtain();
				msg.what = 2;
				Bundle bun = new Bundle();
				bun.putString("text", resp);
				msg.setData(bun);
				grpmessageHandler2.sendMessage(msg);
			}
		}.start();
	}
	
	/**
	 * Keeps digits only, e.g. "+91 98-76" becomes "919876".
	 */
	public String SplRemoverInt(String str)
	{
		return str.replaceAll("[^\\d]", "");
	}

	/**
	 * Loads the recent-transaction list into ListViewcrdr2.
	 */
	public class DownloadLast25 extends AsyncTask<String, Void, String> 
	{
		protected String doInBackground(String... urls) 
		{
			String inputStream = "";
			// With several URLs, only the last reply is returned, and a failure resets it to "".
			for (String url : urls)
			{
				try
				{
					Log.e("TAG", "url  "+url);
					inputStream = CustomHttpClient.executeHttpGet(url).toString();
					System.out.println("last25=" + inputStream);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					inputStream = "";
				}
			}
			return inputStream;
		}

		protected void onPostExecute(String result)
		{

			List<ModelClassLastTransaction> listData = new ArrayList<ModelClassLastTransaction>();
			ModelClassLastTransaction tansModel = null;
			try 
			{
				if (result != null)
				{
					// A reply without "<br>" yields an empty list.
					if (result.indexOf("<br>") >= 0)
					{
						String[] resultArray = result.split("<br>");
						for (int a = 0; a < resultArray.length; a++)
						{
							resultArray[a] = resultArray[a].replaceAll("<br>","");
							resultArray[a] = resultArray[a].replaceAll(",","");
							tansModel=new ModelClassLastTransaction();
							// Fields are '*'-separated after commas are removed: 0 status after
							// ':', 1 txn id, 2 mobile, 3 operator, 4 and 6 joined as balance, 5
							// amount, 7 commission, 8 date-time, 9 optional operator id. For
							// example, "Status:success*T1*9876543210*airtel*100*50*50*1.5*dt"
							// gives status "SUCCESS", operator "AIRTEL" and balance "100 - 50".
							String[] splitData = resultArray[a].split("\\*");
							if(splitData.length>0)
							{
								String stat=splitData[0];
								// Without ':' indexOf returns -1, so the whole field is kept.
								tansModel.setStatus(stat.substring(stat.indexOf(":") + 1,splitData[0].length()).toString().toUpperCase().trim());
								// A record with fewer than nine fields, including an empty middle
								// segment, throws here. The outer catch then clears the whole
								// list.
								tansModel.setTxnid(splitData[1].trim());
								tansModel.setDatetime(splitData[8].trim());
								tansModel.setMobileno(splitData[2].trim());
								tansModel.setOperator(splitData[3].trim().toUpperCase());
								tansModel.setAmount(splitData[5].trim());
								tansModel.setBalance(splitData[4].trim()+" - "+splitData[6].trim());
								tansModel.setCommission(splitData[7].trim());
								try{
								tansModel.setOperatorid(splitData[9].trim());
								}catch(Exception e){}
								listData.add(tansModel);
							}
						}
					}
				}
			}
			catch(Exception e)
			{
				Log.e("TAG", "Exception "+e);
				listData.clear();
			}
			// The adapter is set even when the list is empty, which clears earlier rows. Errors
			// here are ignored.
			try 
			{
				TansAdapter tansAdapter = new TansAdapter(contfrggrech,listData);
				ListViewcrdr2.setAdapter(tansAdapter);
				tansAdapter.notifyDataSetChanged();
			}
			catch(Exception e)
			{
			}
		}
	}
}
