package com.mobile.ibizwallet.recharge;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the DTH plan lookup and the customer-info lookup. Each one runs a blocking GET on a new
 * worker thread and hands the reply back through a Handler. Both build dialogs and toasts from the
 * static contfrggrech, so it must hold a context that can show windows before either method is
 * called.
 */
public class FragmentRecharge extends Fragment {

    private static Context contfrggrech;
    private String message;

    protected void getDTHplan(String url, final EditText dthedtamount1) {
        final ProgressDialog progressDialog = new ProgressDialog(contfrggrech);
        progressDialog.setIcon(R.drawable.smallicon);
        progressDialog.setTitle("Sending Request!!!");
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        new Thread() {
            String resp = "";
            Message grpresp = Message.obtain();

            // The handler is created in a field initializer, which runs while the thread object is
            // constructed on the calling thread. It therefore binds to that thread's Looper, and
            // handleMessage runs there rather than on the worker. That is what lets it touch
            // dialogs and toasts. The caller must be on a thread with a Looper, normally the main
            // thread.
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        final List<ModelPlanMainDTH> mainplanlist;
                        mainplanlist = new ArrayList<>();
                        if (!resp.equalsIgnoreCase("")) {
                            try {
                                JSONObject mainjobzz = new JSONObject(resp);
                                String plansDetails = mainjobzz.getString("records");

                                // "records" is expected to hold a single object. getString returns
                                // its JSON text, and the brackets turn it into a one-element array
                                // for the loop below. If "records" is already an array, this gives
                                // an array of arrays: getJSONObject(0) throws, and the catch below
                                // clears the list and shows "Plan Not Available".
                                plansDetails = "[" + plansDetails + "]";
                                System.out.println("plansDetails==" + plansDetails);

                                JSONArray recordsArray = new JSONArray(plansDetails);

                                for (int f = 0; f < recordsArray.length(); f++) {
                                    try {
                                        JSONObject jobzz = recordsArray.getJSONObject(f);

                                        // Plans
                                        List<ModelPlanSubDTH> plandetailslist = new ArrayList<>();
                                        // This category sits in its own try, so a missing "Plan"
                                        // key or any bad row drops only this category. The entry
                                        // is added to mainplanlist after every row has parsed, so
                                        // a category is either complete or absent.
                                        try {
                                            String planss = jobzz.getString("Plan");
                                            System.out.println(f + "==Plan==" + planss);
                                            ModelPlanMainDTH modelPlanMainDTH = new ModelPlanMainDTH();
                                            modelPlanMainDTH.setCategory("Plan");
                                            JSONArray planarr = new JSONArray(planss);
                                            for (int l = 0; l < planarr.length(); l++) {
                                                ModelPlanSubDTH modelPlanSubDTH = new ModelPlanSubDTH();
                                                JSONObject posdetj = planarr.getJSONObject(l);
                                                String rs = posdetj.getString("rs");
                                                rs = rs.trim();
                                                // "rs" holds JSON object text that maps duration
                                                // labels to values, for example {"1 MONTHS":"199","1
                                                // YEAR":"1990"}. A row with only those two keys gets
                                                // empty 3- and 6-month fields.
                                                JSONObject jsonrs = new JSONObject(rs);
                                                // A missing duration is not an error. Its label and
                                                // value are both set to "", so a row keeps whichever
                                                // durations it has.
                                                try {
                                                    String mnt1rs = jsonrs.getString("1 MONTHS").trim();
                                                    modelPlanSubDTH.setMonth1("1 MONTHS");
                                                    modelPlanSubDTH.setMnt1rs(mnt1rs);
                                                } catch (Exception e) {
                                                    modelPlanSubDTH.setMonth1("");
                                                    modelPlanSubDTH.setMnt1rs("");
                                                }
                                                try {
                                                    String mnt2rs = jsonrs.getString("3 MONTHS").trim();
                                                    modelPlanSubDTH.setMonth3("3 MONTHS");
                                                    modelPlanSubDTH.setMnt3rs(mnt2rs);
                                                } catch (Exception e) {
                                                    modelPlanSubDTH.setMonth3("");
                                                    modelPlanSubDTH.setMnt3rs("");
                                                }
                                                try {
                                                    String mnt3rs = jsonrs.getString("6 MONTHS").trim();
                                                    modelPlanSubDTH.setMonth6("6 MONTHS");
                                                    modelPlanSubDTH.setMnt6rs(mnt3rs);
                                                } catch (Exception e) {
                                                    modelPlanSubDTH.setMonth6("");
                                                    modelPlanSubDTH.setMnt6rs("");
                                                }
                                                try {
                                                    String mntrs = jsonrs.getString("1 YEAR").trim();
                                                    modelPlanSubDTH.setMonth12("1 YEAR");
                                                    modelPlanSubDTH.setMnt12rs(mntrs);
                                                } catch (Exception e) {
                                                    modelPlanSubDTH.setMonth12("");
                                                    modelPlanSubDTH.setMnt12rs("");
                                                }

                                                // Unlike the durations, these three keys are
                                                // required. A missing one throws out of the row loop
                                                // and drops the whole category.
                                                String desc = posdetj.getString("desc").trim();
                                                String planname = posdetj.getString("plan_name").trim();
                                                String lupdate = posdetj.getString("last_update").trim();

                                                modelPlanSubDTH.setDesc(desc);
                                                modelPlanSubDTH.setPlanname(planname);
                                                modelPlanSubDTH.setLast_update(lupdate);

                                                plandetailslist.add(modelPlanSubDTH);
                                            }
                                            modelPlanMainDTH.setPlandetails(plandetailslist);
                                            mainplanlist.add(modelPlanMainDTH);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // Addon Pack
                                        List<ModelPlanSubDTH> pacplandetailslist = new ArrayList<>();
                                        // Same rule as for "Plan": a missing "Add-On Pack" key or
                                        // any bad row drops only this category, and the entry is
                                        // added only after all its rows parse.
                                        try {
                                            String addonpack_planss = jobzz.getString("Add-On Pack");
                                            System.out.println(f + "==Add-On Pack==" + addonpack_planss);
                                            ModelPlanMainDTH modelPlanMainDTH = new ModelPlanMainDTH();
                                            modelPlanMainDTH.setCategory("Add-On Pack");
                                            JSONArray planarr_adpck = new JSONArray(addonpack_planss);
                                            for (int l = 0; l < planarr_adpck.length(); l++) {
                                                ModelPlanSubDTH modelPlanSubDTH = new ModelPlanSubDTH();
                                                JSONObject posdetj_adpck = planarr_adpck.getJSONObject(l);
                                                String rs = posdetj_adpck.getString("rs");
                                                rs = rs.trim();
                                                JSONObject jsonrs_adpck = new JSONObject(rs);
                                                try {
                                                    String mnt1rs = jsonrs_adpck.getString("1 MONTHS").trim();
                                                    modelPlanSubDTH.setMonth1("1 MONTHS");
                                                    modelPlanSubDTH.setMnt1rs(mnt1rs);
                                                } catch (Exception e) {
                                                    modelPlanSubDTH.setMonth1("");
                                                    modelPlanSubDTH.setMnt1rs("");
                                                }
                                                try {
                                                    String mnt2rs = jsonrs_adpck.getString("3 MONTHS").trim();
                                                    modelPlanSubDTH.setMonth3("3 MONTHS");
                                                    modelPlanSubDTH.setMnt3rs(mnt2rs);
                                                } catch (Exception e) {
                                                    modelPlanSubDTH.setMonth3("");
                                                    modelPlanSubDTH.setMnt3rs("");
                                                }
                                                try {
                                                    String mnt3rs = jsonrs_adpck.getString("6 MONTHS").trim();
                                                    modelPlanSubDTH.setMonth6("6 MONTHS");
                                                    modelPlanSubDTH.setMnt6rs(mnt3rs);
                                                } catch (Exception e) {
                                                    modelPlanSubDTH.setMonth6("");
                                                    modelPlanSubDTH.setMnt6rs("");
                                                }
                                                try {
                                                    String mntrs = jsonrs_adpck.getString("1 YEAR").trim();
                                                    modelPlanSubDTH.setMonth12("1 YEAR");
                                                    modelPlanSubDTH.setMnt12rs(mntrs);
                                                } catch (Exception e) {
                                                    modelPlanSubDTH.setMonth12("");
                                                    modelPlanSubDTH.setMnt12rs("");
                                                }

                                                String desc = posdetj_adpck.getString("desc").trim();
                                                String planname = posdetj_adpck.getString("plan_name").trim();
                                                String lupdate = posdetj_adpck.getString("last_update").trim();

                                                modelPlanSubDTH.setDesc(desc);
                                                modelPlanSubDTH.setPlanname(planname);
                                                modelPlanSubDTH.setLast_update(lupdate);
                                                pacplandetailslist.add(modelPlanSubDTH);
                                            }
                                            modelPlanMainDTH.setPlandetails(pacplandetailslist);
                                            mainplanlist.add(modelPlanMainDTH);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } catch (Exception e) {
                                        mainplanlist.clear();
                                        e.printStackTrace();
                                        Toast.makeText(contfrggrech, "Plan Not Available", Toast.LENGTH_LONG).show();
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                                mainplanlist.clear();
                                e.printStackTrace();
                                Toast.makeText(contfrggrech, "Plan Not Available", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            mainplanlist.clear();
                            Toast.makeText(contfrggrech, "Plan Not Available", Toast.LENGTH_LONG).show();
                        }

                        // Dismissed on every path, including after the failure toasts, because the
                        // worker always sends what == 2, even when the request fails.
                        progressDialog.dismiss();
                        if (mainplanlist.size() > 0) {
                            //open dialog

                            System.out.println("dialog open=========");
                            final Dialog dialog = new Dialog(contfrggrech);
                            dialog.getWindow();
                            // requestWindowFeature must come before setContentView, or Android
                            // throws.
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.planlist_maindth);
                            // The layout is applied after setContentView so the dialog fills the
                            // screen in both directions.
                            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                            dialog.setCancelable(true);

                            final TextView textViewcategory = (TextView) dialog.findViewById(R.id.textViewcategory);
                            TextView textViewplan = (TextView) dialog.findViewById(R.id.textViewplan);
                            TextView textViewaddon = (TextView) dialog.findViewById(R.id.textViewaddon);
                            final ListView lazyList1 = (ListView) dialog.findViewById(R.id.lazyList1);

                            int mainplanlistsize = mainplanlist.size();
                            // The first "Plan" category is shown when the dialog opens. If the
                            // reply held only an Add-On Pack, the list starts empty and
                            // textViewcategory keeps its layout text until the add-on label is
                            // tapped.
                            for (int l = 0; l < mainplanlistsize; l++) {
                                try {
                                    if (mainplanlist.get(l).getCategory().equalsIgnoreCase("Plan")) {
                                        List<ModelPlanSubDTH> planlist = mainplanlist.get(l).getPlandetails();
                                        textViewcategory.setText("Plan");
                                        TansAdapterPlanDTH tansAdapter = new TansAdapterPlanDTH(contfrggrech, planlist, dialog, dthedtamount1);
                                        lazyList1.setAdapter(tansAdapter);
                                        tansAdapter.notifyDataSetChanged();
                                        break;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    break;
                                }
                            }

                            // Each tap builds a fresh adapter over the stored list. The break
                            // shows only the first category with the tapped name, since several
                            // records could each add one.
                            textViewplan.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        int mainplanlistsize = mainplanlist.size();

                                        for (int l = 0; l < mainplanlistsize; l++) {
                                            if (mainplanlist.get(l).getCategory().equalsIgnoreCase("Plan")) {
                                                List<ModelPlanSubDTH> planlist = mainplanlist.get(l).getPlandetails();
                                                textViewcategory.setText("Plan");
                                                TansAdapterPlanDTH tansAdapter = new TansAdapterPlanDTH(contfrggrech, planlist, dialog, dthedtamount1);
                                                lazyList1.setAdapter(tansAdapter);
                                                tansAdapter.notifyDataSetChanged();
                                                break;
                                            }
                                        }

                                    } catch (Exception re) {
                                        re.printStackTrace();
                                    }
                                }
                            });

                            textViewaddon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        int mainplanlistsize = mainplanlist.size();
                                        for (int l = 0; l < mainplanlistsize; l++) {
                                            if (mainplanlist.get(l).getCategory().equalsIgnoreCase("Add-On Pack")) {
                                                List<ModelPlanSubDTH> planlist = mainplanlist.get(l).getPlandetails();
                                                textViewcategory.setText("Add-On Pack");
                                                TansAdapterPlanDTH tansAdapter = new TansAdapterPlanDTH(contfrggrech, planlist, dialog, dthedtamount1);
                                                lazyList1.setAdapter(tansAdapter);
                                                tansAdapter.notifyDataSetChanged();
                                                break;
                                            }
                                        }
                                    } catch (Exception ere) {
                                        ere.printStackTrace();
                                    }
                                }
                            });

                            dialog.show();
                        } else {
                            System.out.println("list empty=======");
                        }
                    }
                }
            };

            @Override
            public void run() {
                try {
                    // what is set before the request, so the message still carries 2 when
                    // executeHttpGet throws. The handler ignores every other value.
                    grpresp.what = 2;
                    resp = CustomHttpClient.executeHttpGet(url);

                    Bundle grpbun = new Bundle();
                    grpbun.putString("text", "");
                    grpresp.setData(grpbun);
                } catch (Exception e) {
                    Bundle grpbun = new Bundle();
                    grpbun.putString("text", "");
                    grpresp.setData(grpbun);
                    e.printStackTrace();
                    // An empty resp is how the handler tells a failed request from a reply, and it
                    // then shows the not-available toast.
                    resp = "";
                }
                // The message is sent exactly once per thread. resp is assigned before this call,
                // so the handler reads the reply to this request.
                grpmessageHandler2.sendMessage(grpresp);
            }
        }.start();
    }

    protected void getDTHinfo(String url) {
        final ProgressDialog progressDialog = new ProgressDialog(contfrggrech);
        progressDialog.setIcon(R.drawable.smallicon);
        progressDialog.setTitle("Sending Request!!!");
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        new Thread() {
            String resp = "";
            Message grpresp = Message.obtain();

            // As in getDTHplan, this handler binds to the Looper of the thread that calls
            // getDTHinfo, so the dialogs below are built on that thread and not on the worker.
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        // Dismissed before parsing, so the info dialogs and the failure toasts
                        // never appear under the progress dialog.
                        progressDialog.dismiss();
                        if (!resp.equalsIgnoreCase("")) {
                            try {
                                // The reply is one JSON object, and the brackets make it a
                                // one-element array for the loop. A reply that is already an array
                                // becomes nested, getJSONObject(0) throws, and the toast is shown
                                // instead.
                                resp = "[" + resp + "]";
                                JSONArray resparr = new JSONArray(resp);
                                for (int i = 0; i < resparr.length(); i++) {
                                    JSONObject obzz = resparr.getJSONObject(i);
                                    String tel = obzz.getString("tel").trim();
                                    String operator = obzz.getString("operator").trim();
                                    String records = obzz.getString("records").trim();

                                    JSONArray recarr = new JSONArray(records);
                                    // One dialog is opened per record, so several records stack
                                    // dialogs on top of each other. A missing key in a later
                                    // record ends the loop after the earlier dialogs are already
                                    // open, and the failure toast shows as well.
                                    for (int n = 0; n < recarr.length(); n++) {
                                        JSONObject obzz2 = recarr.getJSONObject(n);
                                        String MonthlyRecharge = obzz2.getString("MonthlyRecharge").trim();
                                        String Balance = obzz2.getString("Balance").trim();
                                        String customerName = obzz2.getString("customerName").trim();
                                        String status = obzz2.getString("status").trim();
                                        String NextRechargeDate = obzz2.getString("NextRechargeDate").trim();
                                        String planname = obzz2.getString("planname").trim();


                                        //open dialog
                                        final Dialog dialog = new Dialog(contfrggrech);
                                        dialog.getWindow();
                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        dialog.setContentView(R.layout.dthcustinfodialog);
                                        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                                        dialog.setCancelable(true);

                                        TextView textdthoperator = (TextView) dialog.findViewById(R.id.textdthoperator);
                                        TextView textdthcustname = (TextView) dialog.findViewById(R.id.textdthcustname);
                                        TextView textdthstatus = (TextView) dialog.findViewById(R.id.textdthstatus);
                                        TextView textdthmonthrech = (TextView) dialog.findViewById(R.id.textdthmonthrech);
                                        TextView textdthbalance = (TextView) dialog.findViewById(R.id.textdthbalance);
                                        TextView textdthplan = (TextView) dialog.findViewById(R.id.textdthplan);
                                        TextView textdthnextrech = (TextView) dialog.findViewById(R.id.textdthnextrech);
                                        Button textdthcustclose = (Button) dialog.findViewById(R.id.textdthcustclose);

                                        textdthoperator.setText(tel + " - " + operator);
                                        textdthcustname.setText("Name : " + customerName);
                                        textdthstatus.setText("Status : " + status);
                                        textdthmonthrech.setText("MonthlyRecharge : " + MonthlyRecharge);
                                        // Every hyphen is removed, not just a leading one:
                                        // "-150.50" shows as "150.50", so a negative balance is
                                        // displayed without its sign.
                                        Balance = Balance.replace("-", "");
                                        textdthbalance.setText("Balance : " + Balance);
                                        textdthplan.setText("Plan Name : " + planname);
                                        textdthnextrech.setText("NextRecharge Date : " + NextRechargeDate);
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
                    // As in getDTHplan, what is set before the request so a thrown exception still
                    // reaches the handler as what == 2 with resp left empty.
                    grpresp.what = 2;
                    resp = CustomHttpClient.executeHttpGet(url);
                    System.out.println("oper==" + resp);
                    Bundle grpbun = new Bundle();
                    grpbun.putString("text", "");
                    grpresp.setData(grpbun);
                } catch (Exception e) {
                    Bundle grpbun = new Bundle();
                    grpbun.putString("text", "");
                    grpresp.setData(grpbun);
                    e.printStackTrace();
                    resp = "";
                }
                grpmessageHandler2.sendMessage(grpresp);
            }
        }.start();
    }

}
