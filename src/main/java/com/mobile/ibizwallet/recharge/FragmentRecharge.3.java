package com.mobile.ibizwallet.recharge;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

// Recharge screen: operator selection, customer info lookups, offers, plans
// and the recharge confirmation.
public class FragmentRecharge extends Fragment {

	private String message;
	private static Context contfrggrech;
	private LinearLayout linlaydth, linlaystvvnew, linlayrecharge, linlayll;
	private TextView txtlinerecharge, txtlinedth, txtlinestv, txtlinell;
	Spinner spinrech;

	private View rootView;

	/**
	 * The four mobileProvider arrays are indexed by the same spinner position, so they must keep
	 * the same length and order. Position 0 is the entry that Plan and Proceed reject.
	 */
	private final String[] mobileProviderArray;
	private final String[] mobileProviderArrayRoffer;
	private final String[] mobileProviderArraySimple;
	private final Integer[] mobileProviderArrayImages;
	private final String[] circlebsnlname;
	private final String[] circlebsnlcode;
	private final Integer[] circlebsnlimg;
	private final Integer[] circlenameplanImage;

	/**
	 * Switches the visible panel to recharge and binds the operator spinner, lookup buttons,
	 * watcher and Proceed for it.
	 */
	private void methodRecharge() {

		// The underline markers use INVISIBLE so the tab row keeps its layout. The panels use GONE
		// so only the recharge panel takes space.
		txtlinerecharge.setVisibility(View.VISIBLE);
		txtlinedth.setVisibility(View.INVISIBLE);
		txtlinell.setVisibility(View.INVISIBLE);
		txtlinestv.setVisibility(View.INVISIBLE);
		linlayll.setVisibility(View.GONE);
		linlayrecharge.setVisibility(View.VISIBLE);
		linlaydth.setVisibility(View.GONE);
		linlaystvvnew.setVisibility(View.GONE);
		final CheckBox checkboxautooperatorpr;
		checkboxautooperatorpr = (CheckBox) rootView.findViewById(R.id.checkboxautooperatorpr);
		spinrech = (Spinner) rootView.findViewById(R.id.rechspinoperator);

		CustomAdapter adapter = new CustomAdapter(contfrggrech, R.layout.spinner, mobileProviderArray, mobileProviderArrayImages);
		spinrech.setAdapter(adapter);

		final EditText rechedtmobile = (EditText) rootView.findViewById(R.id.rechedtmobile);
		final EditText rechedtamount = (EditText) rootView.findViewById(R.id.rechedtamount);
		final Button btnPhBook = (Button) rootView.findViewById(R.id.rechbtnphbook);
		final Button btnProceed = (Button) rootView.findViewById(R.id.rechbtnproceed);
		final Button rechbtnbsnlinfo = (Button) rootView.findViewById(R.id.rechbtnbsnlinfo);
		final TableRow tableRowjio = (TableRow) rootView.findViewById(R.id.tableRowjio);
		final Button btnCustInfo = (Button) rootView.findViewById(R.id.rechbtprepaidcustinfo);
		final Button btnCustInfoOtp = (Button) rootView.findViewById(R.id.rechbtprepaidcustinfootp);

		final Button btnOffer = (Button) rootView.findViewById(R.id.rechbtprepaidroffer);
		final Button btnPlan = (Button) rootView.findViewById(R.id.rechbtprepaidplan);

		hideKeyboard();
		// The filters are given 0 to 10 and 0 to 8. Every mobile check below still requires
		// exactly 10 characters.
		rechedtmobile.setFilters(new InputFilter[] { new InputFilterMinMaxLength(0, 10) });
		rechedtamount.setFilters(new InputFilter[] { new InputFilterMinMaxLength(0, 8) });

		// The same autoop_pref key is read by the mobile number watcher to decide whether to
		// search the operator.
		checkboxautooperatorpr.setChecked(PreferenceManager.getDefaultSharedPreferences(contfrggrech).getBoolean("autoop_pref", false));
		checkboxautooperatorpr.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean checked = checkboxautooperatorpr.isChecked();
				SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(contfrggrech).edit();
				edit.putBoolean("autoop_pref", checked);
				// commit writes synchronously, so the text watcher's next read sees the new value.
				edit.commit();
			}
		});

		btnCustInfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String mob = rechedtmobile.getText().toString().trim();
				if (mob.length() != 10) {
					Toast.makeText(contfrggrech, "Invalid Mobile Number.",
							Toast.LENGTH_LONG).show();
					return;
				}

				final String url = "https://ibizwallet.com/ReCharge/SubMFetchService.asmx/JIO_NAME_CHECK?Url=clientmob=<mob>%7Cclientpin=<pin>%7Coffer=roffer%7Ctel=<mobi>%7Coperator=jioname";
				// replaceAll takes regular expressions, but the placeholders contain no special
				// characters. <mob> does not match inside <mobi>, so the order of replacements
				// does not matter. %7C is an encoded "|", which separates the key=value pairs
				// inside the Url parameter.
				final String urlRequest = url.replaceAll("<mobi>", mob)
						.replaceAll("<mob>", Apputils.RECHARGE_REQUEST_MOBILENO)
						.replaceAll("<pin>", Apputils.RECHARGE_REQUEST_PIN);

				final ProgressDialog progressDialog = new ProgressDialog(contfrggrech);
				progressDialog.setIcon(R.drawable.smallicon);
				progressDialog.setTitle("Sending Request!!!");
				progressDialog.setMessage("Please Wait...");
				progressDialog.show();

				Thread rechargeReq = new Thread() {
					String resp = "";
					// Each thread obtains one Message and sends it once.
					Message grpresp = Message.obtain();
					// This Handler is created while the thread object is built inside onClick, so
					// it binds to the main looper and handleMessage runs on the UI thread, where
					// the progress dialog and toasts can be touched.
					private Handler grpmessageHandler2 = new Handler() {
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);

							if (msg.what == 2) {

								progressDialog.dismiss();
								if (!resp.equalsIgnoreCase("")) {

									try {
										// Wrapping the reply lets a single JSON object parse as a
										// one-element array. A reply that is already an array
										// becomes nested, getJSONObject fails, and the catch shows
										// the not-available toast.
										resp = "[" + resp + "]";

										JSONArray ja = new JSONArray(resp);

										for (int i = 0; i < ja.length(); i++) {
											JSONObject jo = ja.getJSONObject(i);

											// These values are thrown away, but getString throws
											// when a key is missing, so a reply without tel or
											// operator falls into the catch.
											jo.getString("tel").trim();
											jo.getString("operator").trim();
											String records = jo.getString(
													"records").trim();

											// The records value is a JSON array carried as a
											// string, so it is parsed a second time.
											JSONArray jo2 = new JSONArray(
													records);
											for (int j = 0; j < jo2.length(); j++) {
												JSONObject jo3 = jo2
														.getJSONObject(j);

												String cname = jo3.getString(
														"CustomerName").trim();
												String info = "RelianceJio"
														+ "\n" + mob
														+ "\n" + "Customer Name :"
														+ "\n" + cname;
												// One info dialog opens per record, so several
												// records open several dialogs.
												getInfoDialog(info);
											}
										}
									} catch (Exception ne) {
										ne.printStackTrace();
										Toast.makeText(
												contfrggrech,
												"Customer Info Not Available",
												Toast.LENGTH_LONG).show();
									}
								} else {
									Toast.makeText(contfrggrech,
											"Customer Info Not Available",
											Toast.LENGTH_LONG).show();

								}
							}
						}
					};

					public void run() {
						try {
							// what is set to 2 before the request, so the message carries the same
							// code whether the call succeeds or throws. The handler dismisses the
							// progress dialog in both cases.
							grpresp.what = 2;
							resp = CustomHttpClient.executeHttpGet(urlRequest);
							System.out.println("oper==" + resp);
							Bundle b1 = new Bundle();
							b1.putString("text", "");
							grpresp.setData(b1);

						} catch (Exception e) {
							Bundle b1 = new Bundle();
							b1.putString("text", "");
							grpresp.setData(b1);
							e.printStackTrace();
							// The handler treats an empty resp as failure.
							resp = "";
						}
						// resp is written before this send, so the handler reads the final value.
						grpmessageHandler2.sendMessage(grpresp);
					}
				};
				rechargeReq.start();
			}
		});
		btnCustInfoOtp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String mob = rechedtmobile.getText().toString().trim();
				if (mob.length() != 10) {
					Toast.makeText(contfrggrech, "Invalid Mobile Number.",
							Toast.LENGTH_LONG).show();
					return;
				}

				final String url = "https://ibizwallet.com/ReCharge/SubMFetchService.asmx/JIO_OTP?Url=clientmob=<mob>%7Cclientpin=<pin>%7Coffer=roffer%7Ctel=<mobi>";
				final String urlRequest = url.replaceAll("<mobi>", mob)
						.replaceAll("<mob>", Apputils.RECHARGE_REQUEST_MOBILENO)
						.replaceAll("<pin>", Apputils.RECHARGE_REQUEST_PIN);

				final ProgressDialog progressDialog = new ProgressDialog(contfrggrech);
				progressDialog.setIcon(R.drawable.smallicon);
				progressDialog.setTitle("Sending OTP!!!");
				progressDialog.setMessage("Please Wait...");
				progressDialog.show();

				Thread rechargeReq = new Thread() {
					String resp = "";
					Message grpresp = Message.obtain();
					private Handler grpmessageHandler2 = new Handler() {
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);

							if (msg.what == 2) {

								progressDialog.dismiss();
								if (!resp.equalsIgnoreCase("")) {

									try {
										resp = "[" + resp + "]";

										JSONArray ja = new JSONArray(resp);

										for (int i = 0; i < ja.length(); i++) {
											JSONObject jo = ja.getJSONObject(i);

											String status = jo.getString("status")
													.trim();
											String records = jo.getString(
													"records").trim();

											JSONArray jo2 = new JSONArray(
													records);
											for (int j = 0; j < jo2.length(); j++) {
												JSONObject jo3 = jo2
														.getJSONObject(j);

												String cname = jo3.getString(
														"desc").trim();
												Toast.makeText(
														contfrggrech, "" + cname, Toast.LENGTH_LONG)
														.show();
												// The OTP dialog opens only when status is "1". The
												// desc text is toasted for every record either way.
												if(status.equalsIgnoreCase("1")){
													showOTPdialog(mob);
												}
											}
										}
									} catch (Exception ne) {
										ne.printStackTrace();
										Toast.makeText(
												contfrggrech,
												"Customer Info Not Available",
												Toast.LENGTH_LONG).show();
									}
								} else {
									Toast.makeText(contfrggrech,
											"Customer Info Not Available",
											Toast.LENGTH_LONG).show();

								}
							}
						}
					};

					public void run() {
						try {
							grpresp.what = 2;
							resp = CustomHttpClient.executeHttpGet(urlRequest);
							System.out.println("oper==" + resp);
							Bundle b1 = new Bundle();
							b1.putString("text", "");
							grpresp.setData(b1);

						} catch (Exception e) {
							Bundle b1 = new Bundle();
							b1.putString("text", "");
							grpresp.setData(b1);
							e.printStackTrace();
							resp = "";
						}
						grpmessageHandler2.sendMessage(grpresp);
					}
				};
				rechargeReq.start();
			}
		});
		btnOffer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				hideKeyboard();
				int position = spinrech.getSelectedItemPosition();
				// An empty roffer code marks an operator with no offer lookup. The check below
				// stops before any request is built.
				String optcodes = mobileProviderArrayRoffer[position];
				String optname = mobileProviderArray[position];
				// URLEncoder.encode(String) uses the platform default charset.
				String op = URLEncoder.encode(optcodes);

				String mob = rechedtmobile.getText().toString().trim();
				if (mob.length() != 10) {
					Toast.makeText(contfrggrech, "Invalid Mobile Number.",
							Toast.LENGTH_LONG).show();
					return;
				}
				if (optcodes.equalsIgnoreCase("")) {
					Toast.makeText(contfrggrech, "Offer Not Available For "+optname,
							Toast.LENGTH_LONG).show();
					return;
				}

				final String url = "https://ibizwallet.com/ReCharge/SubMFetchService.asmx/ROFFER?Url=clientmob=<mob>%7Cclientpin=<pin>%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
				final String urlRequest = url.replaceAll("<mobi>", mob)
						.replaceAll("<optr>", op)
						.replaceAll("<mob>", Apputils.RECHARGE_REQUEST_MOBILENO)
						.replaceAll("<pin>", Apputils.RECHARGE_REQUEST_PIN);

				getRofferh(urlRequest, rechedtamount);
			}
		});

		rechbtnbsnlinfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String mob = rechedtmobile.getText().toString().trim();
				if (mob.length() != 10) {
					Toast.makeText(contfrggrech, "Invalid Mobile Number.",
							Toast.LENGTH_LONG).show();
					return;
				}
				final int position = spinrech.getSelectedItemPosition();
				String optname = mobileProviderArray[position];
				final Dialog dialog = new Dialog(contfrggrech);
				dialog.getWindow();
				// This must come before setContentView, because the platform rejects a window
				// feature requested after the content is set.
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.simpleplandialog);
				// -1 is MATCH_PARENT for the width and -2 is WRAP_CONTENT for the height.
				dialog.getWindow().setLayout(-1, -2);

				final TextView titleinfo = (TextView) dialog.findViewById(R.id.txttitleinfo);
				final TextView textoperator = (TextView) dialog.findViewById(R.id.textoperator);
				textoperator.setText(optname+"-"+mob);
				titleinfo.setText("BSNL Cust Info");
				// The dialog is not cancelable, so only Submit or Cancel can close it.
				dialog.setCancelable(false);

				final Spinner spinplancircle = (Spinner) dialog.findViewById(R.id.spinplancircle);

				CustomAdapter adapter = new CustomAdapter(contfrggrech, R.layout.spinner, circlebsnlname, circlebsnlimg);
				spinplancircle.setAdapter(adapter);
				adapter.notifyDataSetChanged();

				Button btnSubmit = (Button) dialog.findViewById(R.id.btn_frgtsubmit);
				Button btnCancel = (Button) dialog.findViewById(R.id.btn_frgtcancel);

				btnSubmit.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						try {
							int position = spinplancircle.getSelectedItemPosition();
							// circlebsnlcode must stay parallel to circlebsnlname, which fills the
							// spinner. The selected position picks the code from the matching
							// slot.
							final String circle = circlebsnlcode[position];

							dialog.dismiss();

							String url = new String("https://ibizwallet.com/ReCharge/SubMFetchService.asmx/BSNL?Url=clientmob=<mob>%7Cclientpin=<pin>%7Coffer=roffer%7Ctel=<mobi>%7Coperator=BsnlPP%7Ccircle=<cir>");

							String mobile = URLEncoder.encode(mob);
							String circlee = URLEncoder.encode(circle);

							url = url.replaceAll("<mobi>", mobile)
									.replaceAll("<cir>", circlee)
									.replaceAll("<mob>", Apputils.RECHARGE_REQUEST_MOBILENO)
									.replaceAll("<pin>", Apputils.RECHARGE_REQUEST_PIN);

							final String urlRequest = url;

							final ProgressDialog progressDialog = new ProgressDialog(contfrggrech);
							progressDialog.setIcon(R.drawable.smallicon);
							progressDialog.setTitle("Sending Request!!!");
							progressDialog.setMessage("Please Wait...");
							progressDialog.show();

							Thread rechargeReq = new Thread() {
								String resp = "";
								Message grpresp = Message.obtain();
								private Handler grpmessageHandler2 = new Handler() {
									@Override
									public void handleMessage(Message msg) {
										super.handleMessage(msg);

										if (msg.what == 2) {

											progressDialog.dismiss();
											if (!resp.equalsIgnoreCase("")) {

												try {
													// The reply is handled the same way as in the Jio
													// name lookup, but desc is read instead of
													// CustomerName.
													resp = "[" + resp + "]";

													JSONArray ja = new JSONArray(resp);

													for (int i = 0; i < ja.length(); i++) {
														JSONObject jo = ja.getJSONObject(i);

														jo.getString("tel").trim();
														jo.getString("operator").trim();
														String records = jo.getString(
																"records").trim();

														JSONArray jo2 = new JSONArray(
																records);
														for (int j = 0; j < jo2.length(); j++) {
															JSONObject jo3 = jo2
																	.getJSONObject(j);

															String cname = jo3.getString(
																	"desc").trim();
															String info = "BSNL"
																	+ "\n" + mob
																	+ "\n"+"Description :"
																	+ "\n" + cname;
															getInfoDialog(info);
														}
													}
												} catch (Exception ne) {
													ne.printStackTrace();
													Toast.makeText(
															contfrggrech,
															"Customer Info Not Available",
															Toast.LENGTH_LONG)
															.show();
												}
											} else {
												Toast.makeText(contfrggrech,
														"Customer Info Not Available",
														Toast.LENGTH_LONG)
														.show();

											}
										}
									}
								};

								public void run() {
									try {
										grpresp.what = 2;
										resp = CustomHttpClient
												.executeHttpGet(urlRequest);
										System.out.println("oper==" + resp);
										Bundle b1 = new Bundle();
										b1.putString("text", "");
										grpresp.setData(b1);

									} catch (Exception e) {
										Bundle b1 = new Bundle();
										b1.putString("text", "");
										grpresp.setData(b1);
										e.printStackTrace();
										resp = "";
									}
									grpmessageHandler2.sendMessage(grpresp);
								}
							};
							rechargeReq.start();

						} catch (Exception e) {
							 // Any failure while building the request shows the same toast as an
							 // empty reply.
							 Toast.makeText(contfrggrech,"Customer Info Not Available",
									Toast.LENGTH_LONG).show();
						}
					}
				});

				btnCancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});

				dialog.show();
			}
		});

		btnPlan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideKeyboard();
				int position = spinrech.getSelectedItemPosition();
				String optcodes = mobileProviderArray[position];
				final String optcode = mobileProviderArraySimple[position];

				// Position 0 is rejected before the circle dialog opens.
				if(position == 0){
					Toast.makeText(contfrggrech, "Please Select Valid Operator.",
							Toast.LENGTH_LONG).show();
					return;
				}
				// An empty simple code skips the circle choice and goes straight to planMethod.
				if (optcode.equalsIgnoreCase("")) {
					planMethod();
				} else {
					final Dialog dialog = new Dialog(contfrggrech);
					dialog.getWindow();
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.simpleplandialog);
					dialog.getWindow().setLayout(-1, -2);

					final TextView textoperator = (TextView) dialog.findViewById(R.id.textoperator);
					textoperator.setText(optcode);
					dialog.setCancelable(false);

					final Spinner spinplancircle = (Spinner) dialog.findViewById(R.id.spinplancircle);

					CustomAdapter adapter = new CustomAdapter(contfrggrech, R.layout.spinner, circlenameplan, circlenameplanImage);
					spinplancircle.setAdapter(adapter);
					adapter.notifyDataSetChanged();

					Button btnSubmit = (Button) dialog.findViewById(R.id.btn_frgtsubmit);
					Button btnCancel = (Button) dialog.findViewById(R.id.btn_frgtcancel);

					btnSubmit.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {

							int position = spinplancircle.getSelectedItemPosition();
							// The circle name itself is sent, not a code.
							String circle = circlenameplan[position];

							dialog.dismiss();

							String url = new String("https://ibizwallet.com/ReCharge/SubMFetchService.asmx/SIMPLE?Url=clientmob=<mob>%7Cclientpin=<pin>%7Ccricle=<cirl>%7Coperator=<optr>");

							String op = URLEncoder.encode(optcode);
							String cir = URLEncoder.encode(circle);

							url = url.replaceAll("<optr>", op)
									.replaceAll("<cirl>", cir)
									.replaceAll("<mob>", Apputils.RECHARGE_REQUEST_MOBILENO)
									.replaceAll("<pin>", Apputils.RECHARGE_REQUEST_PIN);

							final String urlRequest = url;

							getSimplePlan(urlRequest, rechedtamount);
						}
					});

					btnCancel.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							dialog.dismiss();
						}
					});

					dialog.show();
				}
			}
		});

		btnPhBook.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				hideKeyboard();

			}
		});

		rechedtmobile.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The lookup fires only when the field holds exactly 10 characters. The preference
				// is read on every change, so toggling the checkbox takes effect at once.
				if (s.length() != 10) {
					return;
				}
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(contfrggrech);
				boolean autoop = prefs.getBoolean("autoop_pref", false);
				if (s.length() == 10) {

					if (autoop && s.length() == 10) {// Auto operator search
						if (s.length() == 10)
							SearchPlanOP(s.toString(), "0");
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		spinrech.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long rowid) {

				hideKeyboard();
				String optcodes = mobileProviderArray[position];

				// Jio shows the name and OTP lookup row, BSNL shows its info button, and every
				// other operator hides both. Matching uses contains, so any label with these
				// substrings counts.
				if(optcodes.contains("RelianceJio")){
					tableRowjio.setVisibility(View.VISIBLE);
					rechbtnbsnlinfo.setVisibility(View.GONE);
				}else if(optcodes.contains("BSNL")){
					rechbtnbsnlinfo.setVisibility(View.VISIBLE);
					tableRowjio.setVisibility(View.GONE);
				}else{
					rechbtnbsnlinfo.setVisibility(View.GONE);
					tableRowjio.setVisibility(View.GONE);
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		btnProceed.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PreferenceManager.getDefaultSharedPreferences(contfrggrech);

				String mob = rechedtmobile.getText().toString().trim();
				String amount = rechedtamount.getText().toString().trim();
				int position = spinrech.getSelectedItemPosition();

				// The fields are checked in this order: mobile, amount, operator. Only the first
				// failure is reported.
				if (mob.length() != 10) {
					Toast.makeText(contfrggrech, "Invalid Mobile Number.",
							Toast.LENGTH_LONG).show();
					return;
				} else if (amount.length() <= 0) {
					Toast.makeText(contfrggrech, "Invalid Amount.",
							Toast.LENGTH_LONG).show();
					return;
				}else if (position == 0) {
					Toast.makeText(contfrggrech, "Please Select Operator.",
							Toast.LENGTH_LONG).show();
					return;
				}
				// The inputs are cleared before the confirmation dialog appears, so they stay
				// empty if that dialog is dismissed.
				rechedtmobile.setText("");
				rechedtamount.setText("");

				String smstxupi = "";
				String smsinfo = "";

				// Labels containing "Special" send an STV request with that word removed, and all
				// others send Rr with the label unchanged. For example, mobile 9876543210, amount
				// 199 and label "X Special" give "STV X 9876543210 199 " followed by the PIN.
				if (mobileProviderArray[position].contains("Special")) {
					String opt = mobileProviderArray[position].replace("Special","").trim();

					smstxupi = "STV "+opt+" "+mob+" "+amount+" "+Apputils.RECHARGE_REQUEST_PIN;
					smsinfo = mob+"\n\n"+opt+"\n\n"+"SPECIAL"+"\n\n"+amount + " Rs";
				} else {
					smstxupi = "Rr "+mobileProviderArray[position]+" "+mob+" "+amount+" "+Apputils.RECHARGE_REQUEST_PIN;
					smsinfo = mob+"\n\n"+mobileProviderArray[position]+"\n\n"+"PREPAID"+"\n\n"+amount + " Rs";
				}
				createConfirmDialog(smstxupi, smsinfo);
			}
		});

	}
	
}
