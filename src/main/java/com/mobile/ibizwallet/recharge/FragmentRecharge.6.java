package com.mobile.ibizwallet.recharge;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment for the recharge screen. The code here fetches operator plans and shows them in a
 * full-screen dialog, with one tab per plan category.
 */
public class FragmentRecharge extends Fragment {

	/**
	 * This is static and shared by every instance. Both the ProgressDialog and the plan Dialog
	 * need a window token, so this must hold a live Activity context whenever getSimplePlan runs.
	 */
	private static Context contfrggrech;

	private String message;

	/**
	 * Fetches plans from parameter22 through CustomHttpClient.executeHttpGet on a worker thread,
	 * parses them by category, and opens a picker dialog. The worker thread is constructed on the
	 * caller's thread, so this method must be called from a thread with a Looper, normally the UI
	 * thread.
	 */
	private void getSimplePlan(final String parameter22,
			EditText rechedtamount1) {

		// Copied into a final local because the anonymous handler and click listeners below
		// capture it.
		final EditText rechedtamount = rechedtamount1;
		// The progress dialog is shown before the thread starts. Every path through handleMessage
		// reaches the dismiss call, because all parsing errors are caught above it.
		final ProgressDialog pddlog = new ProgressDialog(contfrggrech);
		pddlog.setIcon(R.drawable.smallicon);
		pddlog.setTitle("Sending Request!!!");
		pddlog.setMessage("Please Wait...");
		pddlog.show();

		new Thread() {
			String resp = "";
			// The message is obtained once per request and sent exactly once at the end of run().
			Message grpresp = Message.obtain();

			@Override
			public void run() {
				try {
					// This is set before anything that can throw, so both the success path and the
					// failure path deliver what == 2 to the handler.
					grpresp.what = 2;
					resp = CustomHttpClient
							.executeHttpGet(parameter22);
					Bundle bunddatsend = new Bundle();
					bunddatsend.putString("text", "");
					grpresp.setData(bunddatsend);
				} catch (Exception e) {
					Bundle bunddatsend = new Bundle();
					bunddatsend.putString("text", "");
					grpresp.setData(bunddatsend);
					e.printStackTrace();
					// An empty resp is the signal the handler uses for "Plan Not Available", so a
					// failed request must leave it empty.
					resp = "";
				}
				// This runs handleMessage on the thread that constructed the handler. The message
				// queue also makes the resp written above visible there.
				grpmessageHandler2.sendMessage(grpresp);
			}

			// A field initializer runs while the anonymous Thread is being constructed, not inside
			// run(). The Handler therefore binds to the caller's Looper, which lets handleMessage
			// touch views and show Toasts.
			private Handler grpmessageHandler2 = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);

					if (msg.what == 2) {

						List<ModelPlanMain> mainplanlist = new ArrayList<ModelPlanMain>();
						// An empty response skips parsing and goes straight to the "Plan Not
						// Available" branch.
						if (!resp.equalsIgnoreCase("")) {
							try {
								JSONObject objrecmain = new JSONObject(resp);
								String plansDetails = objrecmain
										.getString("records");
								// getString returns the JSON text of whatever "records" holds.
								// Wrapping it in brackets turns a single object into a one-element
								// array. For example, {"FULLTT":[...],"2G":[...]} becomes
								// [{"FULLTT":[...],"2G":[...]}] with length 1. If "records" were
								// already an array, element 0 would be an array, getJSONObject
								// would throw, and precex would clear the list.
								String plansDetailss = "[" + plansDetails + "]";
								System.out.println("plansDetails=="
										+ plansDetailss);
								try {
									JSONArray firstjsonobj = new JSONArray(
											plansDetailss);
									// Categories are appended in a fixed order: FULLTT, TOPUP,
									// 3G/4G, RATE CUTTER, 2G, SMS, Romaing, COMBO, FRC. The tab
									// lookups below take the first match, so with several records
									// only the first record's category would ever be shown.
									for (int ii = 0; ii < firstjsonobj.length(); ii++) {
										JSONObject objrec = firstjsonobj
												.getJSONObject(ii);
										// Each category has its own try. A missing key or a
										// malformed array drops only that category, and the rest
										// are still parsed.
										try {

											String plansDetailsfulltt = objrec
													.getString("FULLTT");
											System.out.println(ii
													+ "==FULLTT=="
													+ plansDetailsfulltt);
											ModelPlanMain newmainplan = new ModelPlanMain();
											newmainplan.setCategory("FULLTT");
											// getString yields the array's JSON text, which is
											// parsed again here. A string value that holds a JSON
											// array text also parses.
											JSONArray secjsonfulltt = new JSONArray(
													plansDetailsfulltt);
											List<ModelPlanSub> plandetailslist = new ArrayList<ModelPlanSub>();
											for (int jj = 0; jj < secjsonfulltt
													.length(); jj++) {
												JSONObject objrecjj = secjsonfulltt
														.getJSONObject(jj);
												String rs = objrecjj
														.getString("rs").trim();
												String desc = objrecjj
														.getString("desc")
														.trim();
												String validity = objrecjj
														.getString("validity")
														.trim();
												String last_update = objrecjj
														.getString(
																"last_update")
														.trim();
												ModelPlanSub newplan = new ModelPlanSub();
												newplan.setRs(rs);
												newplan.setDesc(desc);
												newplan.setValidity(validity);
												newplan.setLast_update(last_update);
												plandetailslist.add(newplan);
											}
											// The category is added only after all of its entries
											// parse. If any entry lacks rs, desc, validity or
											// last_update, the whole category is dropped, not just
											// that entry.
											newmainplan
													.setPlandetails(plandetailslist);
											mainplanlist.add(newmainplan);
										} catch (Exception mex) {
											mex.printStackTrace();
										}
										try {
											// =============Topup
											String plansDetailstopup = objrec
													.getString("TOPUP");
											System.out.println(ii + "==TOPUP=="
													+ plansDetailstopup);
											ModelPlanMain newmainplantop = new ModelPlanMain();
											newmainplantop.setCategory("TOPUP");
											JSONArray secjsontopup = new JSONArray(
													plansDetailstopup);
											List<ModelPlanSub> plandetailslisttop = new ArrayList<ModelPlanSub>();
											for (int jj = 0; jj < secjsontopup
													.length(); jj++) {
												JSONObject objrecjj = secjsontopup
														.getJSONObject(jj);
												String rs = objrecjj
														.getString("rs").trim();
												String desc = objrecjj
														.getString("desc")
														.trim();
												String validity = objrecjj
														.getString("validity")
														.trim();
												String last_update = objrecjj
														.getString(
																"last_update")
														.trim();
												ModelPlanSub newplan = new ModelPlanSub();
												newplan.setRs(rs);
												newplan.setDesc(desc);
												newplan.setValidity(validity);
												newplan.setLast_update(last_update);
												plandetailslisttop.add(newplan);
											}
											newmainplantop
													.setPlandetails(plandetailslisttop);
											mainplanlist.add(newmainplantop);
										} catch (Exception mex) {
											mex.printStackTrace();
										}
										try {
											// =============3g4g
											String plansDetails3g4g = objrec
													.getString("3G/4G");
											System.out.println(ii
													+ "==3g4g=="
													+ plansDetails3g4g);
											ModelPlanMain newmainplan3g4g = new ModelPlanMain();
											// This label is what the click handler compares
											// against to find the category. Changing it here
											// without changing the lookup leaves its tab empty.
											newmainplan3g4g.setCategory("3G/4G");
											JSONArray secjson3g4g = new JSONArray(
													plansDetails3g4g);
											List<ModelPlanSub> plandetailslist3g4g = new ArrayList<ModelPlanSub>();
											for (int jj = 0; jj < secjson3g4g
													.length(); jj++) {
												JSONObject objrecjj = secjson3g4g
														.getJSONObject(jj);
												String rs = objrecjj
														.getString("rs").trim();
												String desc = objrecjj
														.getString("desc")
														.trim();
												String validity = objrecjj
														.getString("validity")
														.trim();
												String last_update = objrecjj
														.getString(
																"last_update")
														.trim();
												ModelPlanSub newplan = new ModelPlanSub();
												newplan.setRs(rs);
												newplan.setDesc(desc);
												newplan.setValidity(validity);
												newplan.setLast_update(last_update);
												plandetailslist3g4g.add(newplan);
											}
											newmainplan3g4g
													.setPlandetails(plandetailslist3g4g);
											mainplanlist.add(newmainplan3g4g);

										} catch (Exception mex) {
											mex.printStackTrace();
										}
										try {
											// ================ratecutter
											String plansDetailsratecutter = objrec
													.getString("RATE CUTTER");
											System.out.println(ii
													+ "==ratecutter=="
													+ plansDetailsratecutter);
											ModelPlanMain newmainplanrateCutter = new ModelPlanMain();
											newmainplanrateCutter
													.setCategory("RATE CUTTER");
											JSONArray secjsonrateCutter = new JSONArray(
													plansDetailsratecutter);
											List<ModelPlanSub> plandetailslistrateCutter = new ArrayList<ModelPlanSub>();
											for (int jj = 0; jj < secjsonrateCutter
													.length(); jj++) {
												JSONObject objrecjj = secjsonrateCutter
														.getJSONObject(jj);
												String rs = objrecjj
														.getString("rs").trim();
												String desc = objrecjj
														.getString("desc")
														.trim();
												String validity = objrecjj
														.getString("validity")
														.trim();
												String last_update = objrecjj
														.getString(
																"last_update")
														.trim();
												ModelPlanSub newplan = new ModelPlanSub();
												newplan.setRs(rs);
												newplan.setDesc(desc);
												newplan.setValidity(validity);
												newplan.setLast_update(last_update);
												plandetailslistrateCutter
														.add(newplan);
											}
											newmainplanrateCutter
													.setPlandetails(plandetailslistrateCutter);
											mainplanlist
													.add(newmainplanrateCutter);
										} catch (Exception mex) {
											mex.printStackTrace();
										}
										try {
											// =============2g
											String plansDetails2g = objrec
													.getString("2G");
											System.out.println(ii + "==2g=="
													+ plansDetails2g);
											ModelPlanMain newmainplan2g = new ModelPlanMain();
											newmainplan2g.setCategory("2G");
											JSONArray secjson2g = new JSONArray(
													plansDetails2g);
											List<ModelPlanSub> plandetailslist2g = new ArrayList<ModelPlanSub>();
											for (int jj = 0; jj < secjson2g
													.length(); jj++) {
												JSONObject objrecjj = secjson2g
														.getJSONObject(jj);
												String rs = objrecjj
														.getString("rs").trim();
												String desc = objrecjj
														.getString("desc")
														.trim();
												String validity = objrecjj
														.getString("validity")
														.trim();
												String last_update = objrecjj
														.getString(
																"last_update")
														.trim();
												ModelPlanSub newplan = new ModelPlanSub();
												newplan.setRs(rs);
												newplan.setDesc(desc);
												newplan.setValidity(validity);
												newplan.setLast_update(last_update);
												plandetailslist2g.add(newplan);
											}
											newmainplan2g
													.setPlandetails(plandetailslist2g);
											mainplanlist.add(newmainplan2g);
										} catch (Exception mex) {
											mex.printStackTrace();
										}
										try {
											// =============sms
											String plansDetailssms = objrec
													.getString("SMS");
											System.out.println(ii + "==sms=="
													+ plansDetailssms);
											ModelPlanMain newmainplansms = new ModelPlanMain();
											newmainplansms.setCategory("SMS");
											JSONArray secjsonsms = new JSONArray(
													plansDetailssms);
											List<ModelPlanSub> plandetailslistsms = new ArrayList<ModelPlanSub>();
											for (int jj = 0; jj < secjsonsms
													.length(); jj++) {
												JSONObject objrecjj = secjsonsms
														.getJSONObject(jj);
												String rs = objrecjj
														.getString("rs").trim();
												String desc = objrecjj
														.getString("desc")
														.trim();
												String validity = objrecjj
														.getString("validity")
														.trim();
												String last_update = objrecjj
														.getString(
																"last_update")
														.trim();
												ModelPlanSub newplan = new ModelPlanSub();
												newplan.setRs(rs);
												newplan.setDesc(desc);
												newplan.setValidity(validity);
												newplan.setLast_update(last_update);
												plandetailslistsms.add(newplan);
											}
											newmainplansms
													.setPlandetails(plandetailslistsms);
											mainplanlist.add(newmainplansms);
										} catch (Exception mex) {
											mex.printStackTrace();
										}
										try {
											// =============romaing

											String plansDetailsromaing = objrec
													.getString("Romaing");
											System.out.println(ii
													+ "==romaing=="
													+ plansDetailsromaing);
											ModelPlanMain newmainplanromaing = new ModelPlanMain();
											// The key and the label are used exactly as spelled.
											// The lookup at the Romaing tab searches for this same
											// text.
											newmainplanromaing
													.setCategory("Romaing");
											JSONArray secjsonromaing = new JSONArray(
													plansDetailsromaing);
											List<ModelPlanSub> plandetailslistromaing = new ArrayList<ModelPlanSub>();
											for (int jj = 0; jj < secjsonromaing
													.length(); jj++) {
												JSONObject objrecjj = secjsonromaing
														.getJSONObject(jj);
												String rs = objrecjj
														.getString("rs").trim();
												String desc = objrecjj
														.getString("desc")
														.trim();
												String validity = objrecjj
														.getString("validity")
														.trim();
												String last_update = objrecjj
														.getString(
																"last_update")
														.trim();
												ModelPlanSub newplan = new ModelPlanSub();
												newplan.setRs(rs);
												newplan.setDesc(desc);
												newplan.setValidity(validity);
												newplan.setLast_update(last_update);
												plandetailslistromaing
														.add(newplan);
											}
											newmainplanromaing
													.setPlandetails(plandetailslistromaing);
											mainplanlist.add(newmainplanromaing);
										} catch (Exception mex) {
											mex.printStackTrace();
										}
										try {
											// =============combo
											String plansDetailscombo = objrec
													.getString("COMBO");
											System.out.println(ii
													+ "==combo=="
													+ plansDetailscombo);
											ModelPlanMain newmainplancombo = new ModelPlanMain();
											newmainplancombo
													.setCategory("COMBO");
											JSONArray secjsoncombo = new JSONArray(
													plansDetailscombo);
											List<ModelPlanSub> plandetailslistcombo = new ArrayList<ModelPlanSub>();
											for (int jj = 0; jj < secjsoncombo
													.length(); jj++) {
												JSONObject objrecjj = secjsoncombo
														.getJSONObject(jj);
												String rs = objrecjj
														.getString("rs").trim();
												String desc = objrecjj
														.getString("desc")
														.trim();
												String validity = objrecjj
														.getString("validity")
														.trim();
												String last_update = objrecjj
														.getString(
																"last_update")
														.trim();
												ModelPlanSub newplan = new ModelPlanSub();
												newplan.setRs(rs);
												newplan.setDesc(desc);
												newplan.setValidity(validity);
												newplan.setLast_update(last_update);
												plandetailslistcombo
														.add(newplan);
											}
											newmainplancombo
													.setPlandetails(plandetailslistcombo);
											mainplanlist.add(newmainplancombo);
										} catch (Exception mex) {
											mex.printStackTrace();
										}
										try {
											// =============frc
											String plansDetailsfrc = objrec
													.getString("FRC");
											System.out.println(ii + "==frc=="
													+ plansDetailsfrc);
											ModelPlanMain newmainplanfrc = new ModelPlanMain();
											newmainplanfrc.setCategory("FRC");
											JSONArray secjsonfrc = new JSONArray(
													plansDetailsfrc);
											List<ModelPlanSub> plandetailslistfrc = new ArrayList<ModelPlanSub>();
											for (int jj = 0; jj < secjsonfrc
													.length(); jj++) {
												JSONObject objrecjj = secjsonfrc
														.getJSONObject(jj);
												String rs = objrecjj
														.getString("rs").trim();
												String desc = objrecjj
														.getString("desc")
														.trim();
												String validity = objrecjj
														.getString("validity")
														.trim();
												String last_update = objrecjj
														.getString(
																"last_update")
														.trim();
												ModelPlanSub newplan = new ModelPlanSub();
												newplan.setRs(rs);
												newplan.setDesc(desc);
												newplan.setValidity(validity);
												newplan.setLast_update(last_update);
												plandetailslistfrc.add(newplan);
											}
											newmainplanfrc
													.setPlandetails(plandetailslistfrc);
											mainplanlist.add(newmainplanfrc);
										} catch (Exception mex) {
											mex.printStackTrace();
										}

									}
								} catch (Exception precex) {
									// Clearing here means a failure to read any record discards
									// categories already parsed. The list stays empty and no
									// dialog opens.
									mainplanlist.clear();
									precex.printStackTrace();
									Toast.makeText(contfrggrech,
											"Plan Not Available",
											Toast.LENGTH_LONG).show();
								}
							} catch (Exception ex) {
								// This is reached when resp is not a JSON object or has no
								// "records" key.
								mainplanlist.clear();
								ex.printStackTrace();
								Toast.makeText(contfrggrech,
										"Plan Not Available", Toast.LENGTH_LONG)
										.show();
							}
						} else {
							mainplanlist.clear();
							Toast.makeText(contfrggrech, "Plan Not Available",
									Toast.LENGTH_LONG).show();
						}
						// Dismissed on every path before the plan dialog can open, so the two are
						// never on screen together.
						pddlog.dismiss();
						// If the response parsed but no category survived, the list is empty and
						// no Toast is shown. Only the log line below reports it.
						if(mainplanlist.size()>0){
							System.out.println("dialog open=========");
							final Dialog tubdialog = new Dialog(contfrggrech);
							tubdialog.getWindow();
									// The Android platform requires requestWindowFeature to be
									// called before setContentView. Moving it after would throw.
									tubdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							tubdialog.setContentView(R.layout.planlist_main);
							// setLayout is applied after the content is set so the dialog fills
							// the screen, not wrapping the layout's content.
							tubdialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
									LayoutParams.MATCH_PARENT);
							tubdialog.setCancelable(true);

							
							final TextView textViewcategory = (TextView) tubdialog.findViewById(R.id.textViewcategory);

							final TextView textViewfulltt = (TextView) tubdialog.findViewById(R.id.textViewfulltt);
							final TextView textViewtopup = (TextView) tubdialog.findViewById(R.id.textViewtopup);
							final TextView textView3g4g = (TextView) tubdialog.findViewById(R.id.textView3g4g);
							final TextView textViewratecutter = (TextView) tubdialog
									.findViewById(R.id.textViewratecutter);
							final TextView textView2g = (TextView) tubdialog.findViewById(R.id.textView2g);
							final TextView textViewsms = (TextView) tubdialog.findViewById(R.id.textViewsms);
							final TextView textViewromaing = (TextView) tubdialog
									.findViewById(R.id.textViewromaing);
							final TextView textViewcombo = (TextView) tubdialog.findViewById(R.id.textViewcombo);
							final TextView textViewfrc = (TextView) tubdialog.findViewById(R.id.textViewfrc);

							final ListView lazyList1 = (ListView) tubdialog.findViewById(R.id.lazyList1);
							// FULLTT is the tab selected on open. If the response had no FULLTT
							// category, the header stays blank and the list stays empty until the
							// user taps another tab.
							try {// FULLTT
								for (int listcounter = 0; listcounter < mainplanlist
										.size(); listcounter++) {
									// Categories are matched by label, ignoring case. The loop
									// breaks on the first hit.
									if (mainplanlist.get(listcounter)
											.getCategory()
											.equalsIgnoreCase("FULLTT")) {
										List<ModelPlanSub> plandetails = mainplanlist
												.get(listcounter)
												.getPlandetails();

										String categoryname = "FULLTT";
										textViewcategory.setText(categoryname);
										// The adapter receives the dialog and the amount field
										// along with the plan rows.
										TansAdapterPlan adapter = new TansAdapterPlan(
												contfrggrech, plandetails, tubdialog,
												rechedtamount);
										lazyList1.setAdapter(adapter);
										adapter.notifyDataSetChanged();
										break;
									}
								}
							} catch (Exception ioex) {
								ioex.printStackTrace();
							}
							// Each tab rebuilds an adapter from the already parsed list. Switching
							// tabs makes no new request. A tab whose category was dropped during
							// parsing leaves the previous list and header in place.
							textViewfulltt.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {

									try {
										for (int listcounter = 0; listcounter < mainplanlist
												.size(); listcounter++) {
											if (mainplanlist.get(listcounter)
													.getCategory()
													.equalsIgnoreCase("FULLTT")) {
												List<ModelPlanSub> plandetails = mainplanlist
														.get(listcounter)
														.getPlandetails();

												String categoryname = "FULLTT";
												textViewcategory
														.setText(categoryname);
												TansAdapterPlan adapter = new TansAdapterPlan(
														contfrggrech, plandetails,
														tubdialog, rechedtamount);
												lazyList1.setAdapter(adapter);

												adapter.notifyDataSetChanged();
												break;
											}
										}
									} catch (Exception ioex) {
										ioex.printStackTrace();
									}

								}
							});
							textViewtopup.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {

											try {
												for (int listcounter = 0; listcounter < mainplanlist
														.size(); listcounter++) {
													if (mainplanlist
															.get(listcounter)
															.getCategory()
															.equalsIgnoreCase(
																	"TOPUP")) {
														List<ModelPlanSub> plandetails = mainplanlist
																.get(listcounter)
																.getPlandetails();

														String categoryname = "TOPUP";
														textViewcategory
																.setText(categoryname);
														TansAdapterPlan adapter = new TansAdapterPlan(
																contfrggrech,
																plandetails,
																tubdialog,
																rechedtamount);
														lazyList1
																.setAdapter(adapter);

														adapter.notifyDataSetChanged();
														break;
													}
												}
											} catch (Exception ioex) {
												ioex.printStackTrace();
											}

										}
									});
							textView3g4g.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {

											try {
												for (int listcounter = 0; listcounter < mainplanlist
														.size(); listcounter++) {
													if (mainplanlist
															.get(listcounter)
															.getCategory()
															.equalsIgnoreCase(
																	"3G/4G")) {
														List<ModelPlanSub> plandetails = mainplanlist
																.get(listcounter)
																.getPlandetails();

														String categoryname = "3G/4G";
														textViewcategory
																.setText(categoryname);
														TansAdapterPlan adapter = new TansAdapterPlan(
																contfrggrech,
																plandetails,
																tubdialog,
																rechedtamount);
														lazyList1
																.setAdapter(adapter);

														adapter.notifyDataSetChanged();
														break;
													}
												}
											} catch (Exception ioex) {
												ioex.printStackTrace();
											}

										}
									});
							textViewratecutter.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {

											try {
												for (int listcounter = 0; listcounter < mainplanlist
														.size(); listcounter++) {
													if (mainplanlist
															.get(listcounter)
															.getCategory()
															.equalsIgnoreCase(
																	"RATE CUTTER")) {
														List<ModelPlanSub> plandetails = mainplanlist
																.get(listcounter)
																.getPlandetails();

														String categoryname = "RATE CUTTER";
														textViewcategory
																.setText(categoryname);
														TansAdapterPlan adapter = new TansAdapterPlan(
																contfrggrech,
																plandetails,
																tubdialog,
																rechedtamount);
														lazyList1
																.setAdapter(adapter);

														adapter.notifyDataSetChanged();
														break;
													}
												}
											} catch (Exception ioex) {
												ioex.printStackTrace();
											}

										}
									});
							textView2g.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {

											try {
												for (int listcounter = 0; listcounter < mainplanlist
														.size(); listcounter++) {
													if (mainplanlist
															.get(listcounter)
															.getCategory()
															.equalsIgnoreCase(
																	"2G")) {
														List<ModelPlanSub> plandetails = mainplanlist
																.get(listcounter)
																.getPlandetails();

														String categoryname = "2G";
														textViewcategory
																.setText(categoryname);
														TansAdapterPlan adapter = new TansAdapterPlan(
																contfrggrech,
																plandetails,
																tubdialog,
																rechedtamount);
														lazyList1
																.setAdapter(adapter);

														adapter.notifyDataSetChanged();
														break;
													}
												}
											} catch (Exception ioex) {
												ioex.printStackTrace();
											}

										}
									});
							textViewsms.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {

											try {
												for (int listcounter = 0; listcounter < mainplanlist
														.size(); listcounter++) {
													if (mainplanlist
															.get(listcounter)
															.getCategory()
															.equalsIgnoreCase(
																	"SMS")) {
														List<ModelPlanSub> plandetails = mainplanlist
																.get(listcounter)
																.getPlandetails();

														String categoryname = "SMS";
														textViewcategory
																.setText(categoryname);
														TansAdapterPlan adapter = new TansAdapterPlan(
																contfrggrech,
																plandetails,
																tubdialog,
																rechedtamount);
														lazyList1
																.setAdapter(adapter);

														adapter.notifyDataSetChanged();
														break;
													}
												}
											} catch (Exception ioex) {
												ioex.printStackTrace();
											}

										}
									});
							textViewromaing.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {

											try {
												for (int listcounter = 0; listcounter < mainplanlist
														.size(); listcounter++) {
													if (mainplanlist
															.get(listcounter)
															.getCategory()
															.equalsIgnoreCase(
																	"Romaing")) {
														List<ModelPlanSub> plandetails = mainplanlist
																.get(listcounter)
																.getPlandetails();

														String categoryname = "Romaing";
														textViewcategory
																.setText(categoryname);
														TansAdapterPlan adapter = new TansAdapterPlan(
																contfrggrech,
																plandetails,
																tubdialog,
																rechedtamount);
														lazyList1
																.setAdapter(adapter);

														adapter.notifyDataSetChanged();
														break;
													}
												}
											} catch (Exception ioex) {
												ioex.printStackTrace();
											}

										}
									});
							textViewcombo.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {

											try {
												for (int listcounter = 0; listcounter < mainplanlist
														.size(); listcounter++) {
													if (mainplanlist
															.get(listcounter)
															.getCategory()
															.equalsIgnoreCase(
																	"COMBO")) {
														List<ModelPlanSub> plandetails = mainplanlist
																.get(listcounter)
																.getPlandetails();

														String categoryname = "COMBO";
														textViewcategory
																.setText(categoryname);
														TansAdapterPlan adapter = new TansAdapterPlan(
																contfrggrech,
																plandetails,
																tubdialog,
																rechedtamount);
														lazyList1
																.setAdapter(adapter);

														adapter.notifyDataSetChanged();
														break;
													}
												}
											} catch (Exception ioex) {
												ioex.printStackTrace();
											}

										}
									});
							textViewfrc.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {

											try {
												for (int listcounter = 0; listcounter < mainplanlist
														.size(); listcounter++) {
													if (mainplanlist
															.get(listcounter)
															.getCategory()
															.equalsIgnoreCase(
																	"FRC")) {
														List<ModelPlanSub> plandetails = mainplanlist
																.get(listcounter)
																.getPlandetails();

														String categoryname = "FRC";
														textViewcategory
																.setText(categoryname);
														TansAdapterPlan adapter = new TansAdapterPlan(
																contfrggrech,
																plandetails,
																tubdialog,
																rechedtamount);
														lazyList1
																.setAdapter(adapter);

														adapter.notifyDataSetChanged();
														break;
													}
												}
											} catch (Exception ioex) {
												ioex.printStackTrace();
											}

										}
									});
							// Shown only when at least one category parsed. Being cancelable, it
							// closes on back or an outside tap.
							tubdialog.show();
						}else{
							System.out.println("list empty=======");
						}
					}
				}
			};
		}.start();

	}

}
