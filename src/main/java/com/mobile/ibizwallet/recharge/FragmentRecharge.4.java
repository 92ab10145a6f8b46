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
import android.view.ViewGroup.LayoutParams;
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

public class FragmentRecharge extends Fragment {

	private static Context contfrggrech;
	private View rootView;
	private TextView txtlinerecharge, txtlinedth, txtlinell, txtlinestv;

	private String message;
	Spinner spinrech;
	Spinner spinrech2;
	private LinearLayout linlayrecharge;
	private LinearLayout linlaydth;
	private LinearLayout linlayll;

	private LinearLayout linlaystvvnew;

	private final String[] mobileProviderArray;

	private final String[] mobileProviderArraySTV;

	private final String[] mobileProviderArraySimple;

	private final String[] mobileProviderArrayRoffer;

	private final Integer[] mobileProviderArrayImagesSTV;

	private final String[] circlebsnlname;

	private final String[] circlebsnlcode;

	private final Integer[] circlebsnlimg;

	private final Integer[] circlenameplanImage;

	/**
	 * Switches the screen to the STV tab by showing only its underline and layout, then wires
	 * every STV control. Each call finds the views again and replaces their adapters and
	 * listeners, so the operator spinner goes back to its first entry.
	 */
	private void methodStvRecharge() {
		txtlinerecharge.setVisibility(View.INVISIBLE);
		txtlinedth.setVisibility(View.INVISIBLE);
		txtlinell.setVisibility(View.INVISIBLE);
		txtlinestv.setVisibility(View.VISIBLE);

		linlayll.setVisibility(View.GONE);

		linlaystvvnew.setVisibility(View.VISIBLE);
		linlayrecharge.setVisibility(View.GONE);

		linlaydth.setVisibility(View.GONE);

		final CheckBox checkboxautooperatorpr = (CheckBox) rootView.findViewById(R.id.checkboxautooperatorprstv);
		spinrech2 = (Spinner) rootView.findViewById(R.id.rechspinoperatorstv);
		final CustomAdapter adapter23 = new CustomAdapter(contfrggrech, R.layout.spinner, mobileProviderArraySTV,
				mobileProviderArrayImagesSTV);
		spinrech2.setAdapter(adapter23);
		final EditText rechedtmobile = (EditText) rootView.findViewById(R.id.rechedtmobilestv);
		final EditText rechedtamount = (EditText) rootView.findViewById(R.id.rechedtamountstv);
		Button rechbtnproceed2 = (Button) rootView.findViewById(R.id.rechbtnphbook);
		Button rechbtnproceedstv = (Button) rootView.findViewById(R.id.rechbtnproceedstv);
		Button rechbtnbsnlinfo = (Button) rootView.findViewById(R.id.rechbtnbsnlinfo);

		TableRow tableRowjio = (TableRow) rootView.findViewById(R.id.tableRowjio);

		Button rechbtnbsnlinfostv = (Button) rootView.findViewById(R.id.rechbtnbsnlinfostv);

		Button infootp = (Button) rootView.findViewById(R.id.rechbtprepaidcustinfootp);

		Button rechbtprepaidrofferstv = (Button) rootView.findViewById(R.id.rechbtprepaidrofferstv);
		Button rechbtprepaidplanstv = (Button) rootView.findViewById(R.id.rechbtprepaidplanstv);

		hideKeyboard();
		rechedtmobile.setFilters(new InputFilter[] { new InputFilterMinMaxLength(0, 10) });
		rechedtamount.setFilters(new InputFilter[] { new InputFilterMinMaxLength(0, 8) });

		SharedPreferences settings;

		settings = PreferenceManager.getDefaultSharedPreferences(contfrggrech);
		boolean value34 = settings.getBoolean("autoop_pref", false);
		checkboxautooperatorpr.setChecked(value34);

		checkboxautooperatorpr.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean checked = checkboxautooperatorpr.isChecked();
				SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(contfrggrech);
				SharedPreferences.Editor edit = settings.edit();
				edit.putBoolean("autoop_pref", checked);
				// commit() writes synchronously, so the new value is stored before the next
				// keystroke reads it in onTextChanged.
				edit.commit();
			}
		});

		rechbtnbsnlinfostv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				String mob = rechedtmobile.getText().toString().trim();

				if (mob.length() != 10) {
					Toast.makeText(contfrggrech, "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
				} else {

					// replaceAll takes its first argument as a regex and its second as a
					// replacement pattern, so a '$' or '\' in the number, mobile or pin would be
					// read as a group reference. %7C is an encoded '|', so the fields reach the
					// server as one pipe-separated Url value.
					String parameter22 = "https://rechargeapi.example/ReCharge/SubMFetchService.asmx/JIO_NAME_CHECK?Url=clientmob=<mob>%7Cclientpin=<pin>%7Coffer=roffer%7Ctel=<mobi>%7Coperator=jioname"
							.replaceAll("<mobi>", mob)
							.replaceAll("<mob>", Apputils.RECHARGE_REQUEST_MOBILENO)
							.replaceAll("<pin>", Apputils.RECHARGE_REQUEST_PIN);

					final ProgressDialog progress = new ProgressDialog(contfrggrech);
					progress.setIcon(R.drawable.smallicon);
					progress.setTitle("Sending Request!!!");
					progress.setMessage("Please Wait...");

					progress.show();

					// The Handler below is a field of this anonymous Thread, so it is built while
					// the click runs on the UI thread and takes that thread's looper. That lets
					// handleMessage dismiss the dialog and show toasts, while run() does the
					// network call off the UI thread.
					new Thread() {
						String resp = "";
						Message grpresp = Message.obtain();

						@Override
						public void run() {
							try {
								// what is set before the request, so the failure path also sends a
								// message with what == 2 and the progress dialog is dismissed
								// either way.
								grpresp.what = 2;

								resp = CustomHttpClient.executeHttpGet(parameter22);

								System.out.println("oper==" + resp);
								Bundle b = new Bundle();
								b.putString("text", "");
								grpresp.setData(b);

							} catch (Exception e) {
								Bundle b = new Bundle();
								b.putString("text", "");
								grpresp.setData(b);
								e.printStackTrace();
								// An empty resp is how the handler recognises a failed call; it
								// shows "Customer Info Not Available" instead of parsing.
								resp = "";
							}

							// resp is written before this send and read only in handleMessage, so
							// passing the message orders the write before the read.
							grpmessageHandler2.sendMessage(grpresp);
						}

						private Handler grpmessageHandler2 = new Handler() {
							public void handleMessage(Message msg) {
								super.handleMessage(msg);
								if (msg.what == 2) {
									progress.dismiss();
									if (!resp.equalsIgnoreCase("")) {
										try {
											// the reply is a single object; wrap it so it parses as an array
											resp = "[" + resp + "]";
											JSONArray urArray = new JSONArray(resp);
											for (int i = 0; i < urArray.length(); i++) {
												JSONObject json_data = urArray.getJSONObject(i);

												// The results are discarded, but getString throws
												// when a key is missing, so a reply without "tel" or
												// "operator" ends in the catch and its toast.
												json_data.getString("tel").trim();
												json_data.getString("operator").trim();
												String records = json_data.getString("records").trim();

												JSONArray json_data2 = new JSONArray(records);
												for (int j = 0; j < json_data2.length(); j++) {
													JSONObject jsonObject = json_data2.getJSONObject(j);

													String CustomerName = jsonObject.getString("CustomerName").trim();

													String mesg = "RelianceJio" + "\n" + mob

															+ "\nCustomer Name :" + "\n" + CustomerName;

													// One dialog opens for each entry in records, so a
													// reply with two records stacks two dialogs.
													getInfoDialog(mesg);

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

					}.start();
				}
			}
		});

		infootp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				String mob = rechedtmobile.getText().toString().trim();

				if (mob.length() != 10) {
					Toast.makeText(contfrggrech, "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
				} else {

					String parameter22 = "https://rechargeapi.example/ReCharge/SubMFetchService.asmx/JIO_OTP?Url=clientmob=<mob>%7Cclientpin=<pin>%7Coffer=roffer%7Ctel=<mobi>"
							.replaceAll("<mobi>", mob)
							.replaceAll("<mob>", Apputils.RECHARGE_REQUEST_MOBILENO)
							.replaceAll("<pin>", Apputils.RECHARGE_REQUEST_PIN);

					final ProgressDialog progress = new ProgressDialog(contfrggrech);
					progress.setIcon(R.drawable.smallicon);
					progress.setTitle("Sending OTP!!!");
					progress.setMessage("Please Wait...");

					progress.show();

					new Thread() {
						String resp = "";
						Message grpresp = Message.obtain();

						@Override
						public void run() {
							try {
								grpresp.what = 2;

								resp = CustomHttpClient.executeHttpGet(parameter22);

								System.out.println("oper==" + resp);
								Bundle b = new Bundle();
								b.putString("text", "");
								grpresp.setData(b);

							} catch (Exception e) {
								Bundle b = new Bundle();
								b.putString("text", "");
								grpresp.setData(b);
								e.printStackTrace();
								resp = "";
							}

							grpmessageHandler2.sendMessage(grpresp);
						}

						private Handler grpmessageHandler2 = new Handler() {
							public void handleMessage(Message msg) {
								super.handleMessage(msg);
								if (msg.what == 2) {
									progress.dismiss();
									if (!resp.equalsIgnoreCase("")) {
										try {
											resp = "[" + resp + "]";
											JSONArray urArray = new JSONArray(resp);
											for (int i = 0; i < urArray.length(); i++) {
												JSONObject json_data = urArray.getJSONObject(i);

												// status is read once from the outer object and
												// applies to every record below it.
												String status = json_data.getString("status").trim();

												String records = json_data.getString("records").trim();

												JSONArray json_data2 = new JSONArray(records);
												for (int j = 0; j < json_data2.length(); j++) {
													JSONObject jsonObject = json_data2.getJSONObject(j);

													String desc = jsonObject.getString("desc").trim();

													// Every record's desc is toasted, and with status
													// "1" the OTP dialog opens once per record.
													Toast.makeText(contfrggrech, "" + desc, Toast.LENGTH_LONG).show();
													// status "1" means the OTP was sent
													if (status.equalsIgnoreCase("1")) {
														showOTPdialog(mob);
													}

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

					}.start();
				}
			}
		});

		rechbtprepaidrofferstv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				hideKeyboard();

				int selectedposition;

				selectedposition = spinrech2.getSelectedItemPosition();

				// The spinner position indexes mobileProviderArrayRoffer and mobileProviderArray
				// in parallel, so both must have an entry at every position the STV spinner can
				// select.
				String spinrechselitem = mobileProviderArrayRoffer[selectedposition];
				String operatorn = mobileProviderArray[selectedposition];

				String number = rechedtmobile.getText().toString().trim();
				if (number.length() != 10) {
					Toast.makeText(contfrggrech, "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
				} else {
					// An empty roffer code marks an operator with no offer lookup, and no request
					// is sent for it.
					if (spinrechselitem.equalsIgnoreCase("")) {
						Toast.makeText(contfrggrech, "Offer Not Available For " + operatorn, Toast.LENGTH_LONG).show();

					} else {
						String parameter22 = "https://rechargeapi.example/ReCharge/SubMFetchService.asmx/ROFFER?Url=clientmob=<mob>%7Cclientpin=<pin>%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>"
								.replaceAll("<mobi>", number).replaceAll("<optr>", URLEncoder.encode(spinrechselitem))
								.replaceAll("<mob>", Apputils.RECHARGE_REQUEST_MOBILENO)
								.replaceAll("<pin>", Apputils.RECHARGE_REQUEST_PIN);

						getRofferh(parameter22, rechedtamount);
					}
				}
			}
		});

		rechbtnbsnlinfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				String number = rechedtmobile.getText().toString().trim();

				if (number.length() != 10) {
					Toast.makeText(contfrggrech, "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
				} else {

					int selectedposition;

					selectedposition = spinrech2.getSelectedItemPosition();

					String operatorn = mobileProviderArray[selectedposition];

					final Dialog dialog444 = new Dialog(contfrggrech);
					dialog444.getWindow();
					dialog444.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog444.setContentView(R.layout.simpleplandialog);
					dialog444.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

					TextView txtinfo = (TextView) dialog444.findViewById(R.id.txttitleinfo);
					TextView txtoperator = (TextView) dialog444.findViewById(R.id.textoperator);

					txtoperator.setText(operatorn + "-" + number);
					txtinfo.setText("BSNL Cust Info");

					// The dialog cannot be dismissed by back or an outside touch, so it closes
					// only through proceed or cancel.
					dialog444.setCancelable(false);

					final Spinner spinplancircle = (Spinner) dialog444.findViewById(R.id.spinplancircle);

					CustomAdapter adapter22 = new CustomAdapter(contfrggrech, R.layout.spinner, circlebsnlname,
							circlebsnlimg);
					spinplancircle.setAdapter(adapter22);

					adapter22.notifyDataSetChanged();

					Button proceed = (Button) dialog444.findViewById(R.id.btn_frgtsubmit);
					Button cancel = (Button) dialog444.findViewById(R.id.btn_frgtcancel);

					proceed.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							try {
								int selectedposition = spinplancircle.getSelectedItemPosition();

								// circlebsnlcode must match circlebsnlname position for position;
								// the name is shown and the code is sent. An index error lands in
								// the outer catch and only shows a toast.
								final String circle = circlebsnlcode[selectedposition];
								dialog444.dismiss();

								String offer = "clientmob=<mob>%7Cclientpin=<pin>%7Coffer=roffer%7Ctel=<mobi>%7Coperator=BsnlPP%7Ccircle=<cir>";

								String parameter22 = new String("https://rechargeapi.example/ReCharge/SubMFetchService.asmx/BSNL?Url=" + offer)
										.replaceAll("<mobi>", URLEncoder.encode(number)).replaceAll("<cir>", URLEncoder.encode(circle))
										.replaceAll("<mob>", Apputils.RECHARGE_REQUEST_MOBILENO)
										.replaceAll("<pin>", Apputils.RECHARGE_REQUEST_PIN);

								final ProgressDialog progress = new ProgressDialog(contfrggrech);
								progress.setIcon(R.drawable.smallicon);
								progress.setTitle("Sending Request!!!");
								progress.setMessage("Please Wait...");

								progress.show();

								new Thread() {
									String resp = "";
									Message grpresp = Message.obtain();

									@Override
									public void run() {
										try {
											grpresp.what = 2;

											resp = CustomHttpClient.executeHttpGet(parameter22);

											System.out.println("oper==" + resp);
											Bundle b = new Bundle();
											b.putString("text", "");
											grpresp.setData(b);

										} catch (Exception e) {
											Bundle b = new Bundle();
											b.putString("text", "");
											grpresp.setData(b);
											e.printStackTrace();
											resp = "";
										}

										grpmessageHandler2.sendMessage(grpresp);
									}

									private Handler grpmessageHandler2 = new Handler() {
										public void handleMessage(Message msg) {
											super.handleMessage(msg);
											if (msg.what == 2) {
												progress.dismiss();
												if (!resp.equalsIgnoreCase("")) {
													try {
														resp = "[" + resp + "]";
														JSONArray urArray = new JSONArray(resp);
														for (int i = 0; i < urArray.length(); i++) {
															JSONObject json_data = urArray.getJSONObject(i);

															json_data.getString("tel").trim();
															json_data.getString("operator").trim();
															String records = json_data.getString("records").trim();

															JSONArray json_data2 = new JSONArray(records);
															for (int j = 0; j < json_data2.length(); j++) {
																JSONObject jsonObject = json_data2.getJSONObject(j);

																String desc = jsonObject.getString("desc").trim();

																String mesg = "BSNL" + "\n" + number

																		+ "\nDescription :" + "\n" + desc;

																getInfoDialog(mesg);

															}

														}

													} catch (Exception e) {
														e.printStackTrace();

														Toast.makeText(contfrggrech, "Customer Info Not Available", Toast.LENGTH_LONG)
																.show();
													}
												} else {
													Toast.makeText(contfrggrech, "Customer Info Not Available", Toast.LENGTH_LONG).show();
												}
											}
										}
									};

								}.start();
							} catch (Exception e) {
								Toast.makeText(contfrggrech, "Customer Info Not Available", Toast.LENGTH_LONG).show();
							}
						}
					});

					cancel.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							dialog444.dismiss();
						}
					});

					dialog444.show();
				}

			}
		});

		rechbtprepaidplanstv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				final Dialog dialog444;
				hideKeyboard();
				int selectedposition;

				selectedposition = spinrech2.getSelectedItemPosition();

				String operatorn = mobileProviderArray[selectedposition];

				String opcode = mobileProviderArraySimple[selectedposition];
				// Position 0 counts as no operator chosen and is rejected before the plan code is
				// checked.
				if (selectedposition == 0) {
					Toast.makeText(contfrggrech, "Please Select Valid Operator.", Toast.LENGTH_LONG).show();
				} else {
					// An empty plan code skips the circle dialog and goes to planMethod() instead.
					if (opcode.equalsIgnoreCase("")) {
						planMethod();

					} else {

						dialog444 = new Dialog(contfrggrech);
						dialog444.getWindow();
						dialog444.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog444.setContentView(R.layout.simpleplandialog);
						dialog444.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

						TextView txtoperator = (TextView) dialog444.findViewById(R.id.textoperator);
						txtoperator.setText(opcode);
						dialog444.setCancelable(false);

						final Spinner spinplancircle = (Spinner) dialog444.findViewById(R.id.spinplancircle);

						CustomAdapter adapter22 = new CustomAdapter(contfrggrech, R.layout.spinner, circlenameplan,
								circlenameplanImage);
						spinplancircle.setAdapter(adapter22);

						adapter22.notifyDataSetChanged();

						Button proceed = (Button) dialog444.findViewById(R.id.btn_frgtsubmit);
						Button cancel = (Button) dialog444.findViewById(R.id.btn_frgtcancel);

						proceed.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View view) {
								int selectedposition = spinplancircle.getSelectedItemPosition();

								// Unlike the BSNL lookup, this request sends the circle name from
								// circlenameplan, not a separate code.
								final String circle = circlenameplan[selectedposition];
								dialog444.dismiss();

								String offer = "clientmob=<mob>%7Cclientpin=<pin>%7Ccricle=<cirl>%7Coperator=<optr>";
								String parameter22 = new String(
										"https://rechargeapi.example/ReCharge/SubMFetchService.asmx/SIMPLE?Url=" + offer).replaceAll("<optr>",
												URLEncoder.encode(opcode)).replaceAll("<cirl>", URLEncoder.encode(circle))
										.replaceAll("<mob>", Apputils.RECHARGE_REQUEST_MOBILENO)
										.replaceAll("<pin>", Apputils.RECHARGE_REQUEST_PIN);

								getSimplePlan(parameter22, rechedtamount);

							}
						});

						cancel.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View view) {
								dialog444.dismiss();
							}
						});

						dialog444.show();
					}
				}
			}
		});
		rechbtnproceed2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				hideKeyboard();

			}
		});

		rechedtmobile.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// look up the operator automatically once a full number is typed, if enabled
				boolean chkautoop = PreferenceManager.getDefaultSharedPreferences(contfrggrech).getBoolean("autoop_pref", false);
				// This fires each time the length reaches 10, so deleting and retyping a digit
				// starts another lookup. The preference is read on each change, so toggling the
				// checkbox takes effect at once.
				if (s.length() == 10) {
					if (chkautoop) {
						if (s.length() == 10) {
							if (s.length() == 10) {
								SearchPlanOP(s.toString(), "1");
							}

						}
					}
				}
			}

		});

		spinrech.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> view, View arg1, int position, long id) {

				hideKeyboard();
				String operatorn = mobileProviderArray[position];

				// "RelianceJio" is tested first, so a name containing both words shows the Jio
				// row. The Jio row and the BSNL button are never shown together.
				if (operatorn.contains("RelianceJio")) {
					tableRowjio.setVisibility(View.VISIBLE);
					rechbtnbsnlinfo.setVisibility(View.GONE);
				} else if (operatorn.contains("BSNL")) {
					rechbtnbsnlinfo.setVisibility(View.VISIBLE);
					tableRowjio.setVisibility(View.GONE);
				} else {
					rechbtnbsnlinfo.setVisibility(View.GONE);
					tableRowjio.setVisibility(View.GONE);
				}

			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		rechbtnproceedstv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(contfrggrech);

				String number = rechedtmobile.getText().toString().trim();
				String Amount = rechedtamount.getText().toString().trim();

				// This position indexes mobileProviderArraySTV and mobileProviderArray together,
				// so both arrays must line up with this spinner's entries.
				int selectedposition = spinrech.getSelectedItemPosition();

				// Checks run in order: number length, then a non-empty amount, then the operator.
				// The first failure shows its toast and stops.
				if (number.length() == 10) {
					if (Amount.length() > 0) {

						if (selectedposition == 0) {
							Toast.makeText(contfrggrech, "Please Select Operator.", Toast.LENGTH_LONG).show();
						} else {
							// The inputs are cleared before the confirm dialog opens. The dialog
							// works only from the captured strings, and cancelling it leaves the
							// fields empty.
							rechedtmobile.setText("");
							rechedtamount.setText("");

							String remag;

							String veh_class = mobileProviderArraySTV[selectedposition];

							String api;

							// For an entry "X Special", number 9876543210 and amount 199,
							// veh_class becomes "X" and api is "STV X 9876543210 199 " followed by
							// the pin.
							if (mobileProviderArraySTV[selectedposition].contains("Special")) {

								veh_class = veh_class.replace("Special", "").trim();
								api = "STV " + veh_class + " " + number + " " + Amount + " " + Apputils.RECHARGE_REQUEST_PIN;
								remag = number + "\n\n" + veh_class + "\n\nSPECIAL\n\n" + Amount + " Rs";

							} else {

								// Non-special entries send the STV array name after "Rr", while
								// the confirmation text shows the mobileProviderArray name at the
								// same position.
								api = "Rr " + veh_class + " " + number + " " + Amount + " " + Apputils.RECHARGE_REQUEST_PIN;

								remag = number + "\n\n" + mobileProviderArray[selectedposition] + "\n\nPREPAID\n\n" + Amount + " Rs";

							}

							createConfirmDialog(api, remag);

						}
					} else {
						Toast.makeText(contfrggrech, "Invalid Amount.", Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(contfrggrech, "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
				}

			}
		});

	}

}
