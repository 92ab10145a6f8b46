package com.mobile.ibizwallet.recharge;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;

import com.cete.dynamicpdf.Color;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentRecharge extends Fragment {

    /**
     * Static, so every adapter, task and dialog in this file uses whichever context was stored
     * last. Preferences and dialogs are created from it.
     */
    private static Context contfrggrech;

    private final String[] allProviderArray;
    private final Integer[] allProviderArrayImages;
        private String status, message, Balance;
     private TextView textnews, textuserbalance;

    /**
     * Fetches the balance JSON. It expects Status, Message and a Data object holding Balance.
     */
    public class DownloadBalance extends AsyncTask<String, Void, String> {


        @Override
        protected String doInBackground(String... urls) {
            String jsonStr = "";
            // Each URL overwrites jsonStr, so only the last response is returned. A failure on
            // that URL yields an empty string.
            for (String url : urls) {

                try {
                    jsonStr = CustomHttpClient.executeHttpGet(url).toString();
                    System.out.println("balance=" + jsonStr);

                } catch (Exception e) {
                    jsonStr = "";
                    e.printStackTrace();

                }
            }
            return jsonStr;
        }

        @Override
        protected void onPostExecute(String result) {

            try {

                JSONObject jobject = new JSONObject(result);

                status= jobject.getString("Status");
                message = jobject.getString("Message");

                JSONObject dataobject = jobject.getJSONObject("Data");
                // optString gives an empty string when Balance is absent. Status, Message and Data
                // must be present, or getString/getJSONObject throw.
                Balance = dataobject.optString("Balance");

            } catch (JSONException e) {
                e.printStackTrace();

            }
            // Both status comparisons ignore case, so "TRUE" and "true" behave alike.
            if (status.equalsIgnoreCase("true")) {
                textuserbalance.setText(""+Balance);
            } else if (status.equalsIgnoreCase("False")) {

                // Only this exact message, ignoring case, sends the user back to MainActivity and
                // closes the current activity. Any other failure message is dropped silently.
                if(message.equalsIgnoreCase("Invalid ApiAuthKey")){

                    Toast.makeText(getActivity(), "You need to login..!!!", Toast.LENGTH_SHORT).show();
                    Intent i1 = new Intent(getActivity(), MainActivity.class);
                    getActivity().startActivity(i1);
                    getActivity().finish();

                }

                // A "False" status never reaches methodLastlist(). Any status other than "true" or
                // "false" still falls through to it.
                return;

            }
            // Runs after the balance text is set, so the last-transaction list loads after the
            // balance.
            methodLastlist();
        }
    }

    /**
     * Fetches the news text, then calls updatebalance(). The sequence is news, then balance, then
     * the last-transaction list.
     */
    public class DownloadNews extends AsyncTask<String, Void, String> {


        @Override
        protected String doInBackground(String... urls) {
            String jsonStr = "";
            // As with the balance task, only the last URL's response survives, and an exception on
            // it gives "".
            for (String url : urls) {

                try {
                    jsonStr = CustomHttpClient.executeHttpGet(url).toString();

                } catch (Exception e) {
                    jsonStr = "";
                    e.printStackTrace();

                }
            }
            return jsonStr;
        }

        @Override
        protected void onPostExecute(String result) {

            try {

                // A null or empty response falls back to the fixed welcome text.
                if (result != null && !result.equals("")) {
                    SharedPreferences saboutn = PreferenceManager.getDefaultSharedPreferences(contfrggrech);
                    SharedPreferences.Editor editor = saboutn.edit();
                    // The trimmed response is repeated three times, joined by runs of spaces. The
                    // raw repeated string is stored under "newsmsg", while the view renders it as
                    // HTML.
                    editor.putString("newsmsg", result.trim() + "                           " + result.trim() + "                                  " + result.trim());
                    editor.commit();

                    textnews.setText(Html.fromHtml(result.trim() + "                           " + result.trim() + "                                  " + result.trim()));

                } else {
                    SharedPreferences saboutn = PreferenceManager.getDefaultSharedPreferences(contfrggrech);
                    SharedPreferences.Editor editor = saboutn.edit();
                    editor.putString("newsmsg", "Welcome To ibizwallet                           Welcome To ibizwallet                                  Welcome To ibizwallet                                  ");
                    editor.commit();
                    textnews.setText("Welcome To ibizwallet                           Welcome To ibizwallet                                  Welcome To ibizwallet                                  ");
                }

            } catch (Exception e) {
                // Any exception here, including one from HTML rendering, also stores and shows the
                // welcome text.
                e.printStackTrace();

                SharedPreferences saboutn = PreferenceManager.getDefaultSharedPreferences(contfrggrech);
                SharedPreferences.Editor editor = saboutn.edit();
                editor.putString("newsmsg", "Welcome To ibizwallet                           Welcome To ibizwallet                                  Welcome To ibizwallet                                  ");
                editor.commit();
                textnews.setText("Welcome To ibizwallet                           Welcome To ibizwallet                                  Welcome To ibizwallet                                  ");

            }

            // Called on every path, so a news failure never blocks the balance refresh.
            updatebalance();

        }
    }

    /**
     * Rows of the last-transaction list. Each row can raise a complaint, check complaint status,
     * or print a PDF receipt.
     */
    public class TansAdapter extends BaseAdapter {

        private List<ModelClassLastTransaction> detaillist2;
        private LayoutInflater inflater;
        private Context context;

        public TansAdapter(Context cont_, List<ModelClassLastTransaction> gfg) {

            context = cont_;
            detaillist2 = gfg;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return detaillist2.size();

        }

        /**
         * Returns the position, not the ModelClassLastTransaction. Callers must index detaillist2
         * themselves.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        public class ViewHolder {

            public TextView row00, row11, row22, row44, row55, row66, row33, textoperatorid;
            public ImageView img00;
            public Button btn_printrec, btn_complst, btn_comstlst;
        }

        @Override
        public View getView(final int pos, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            // Views are looked up once per inflated row and reused through the tag. Every field
            // set below must be set on every call, because recycled rows keep old values.
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.lasttransrownewc, parent, false);
                holder = new ViewHolder();

                holder.row00 = (TextView) convertView.findViewById(R.id.textdatetime);
                holder.row11 = (TextView) convertView.findViewById(R.id.textinsentive);
                holder.row22 = (TextView) convertView.findViewById(R.id.textmobileno);
                holder.row33 = (TextView) convertView.findViewById(R.id.texttransactionid);
                holder.row44 = (TextView) convertView.findViewById(R.id.textstatus);
                holder.row55 = (TextView) convertView.findViewById(R.id.textbalance);
                holder.row66 = (TextView) convertView.findViewById(R.id.textamount);

                holder.textoperatorid = (TextView) convertView.findViewById(R.id.textoperatorid);


                holder.img00 = (ImageView) convertView.findViewById(R.id.imageoperator);

                holder.btn_printrec = (Button) convertView.findViewById(R.id.btn_printrec);
                holder.btn_complst = (Button) convertView.findViewById(R.id.btn_complst);
                holder.btn_comstlst = (Button) convertView.findViewById(R.id.btn_comstlst);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final ModelClassLastTransaction mlt = detaillist2.get(pos);

            final String status = mlt.getStatus();
            final String optr = mlt.getOperator();
            final String mobile = mlt.getMobileno();

            holder.row00.setText("" + mlt.getDatetime());
            holder.row11.setText("Incentive " + mlt.getCommission());
            holder.row22.setText("" + mlt.getMobileno());
            holder.row33.setText("" + mlt.getTxnid());

            holder.row55.setText("" + mlt.getBalance());
            holder.row66.setText("" + mlt.getAmount());

            // TextUtils.isEmpty also treats null as empty, so a missing operator id hides the row.
            if (TextUtils.isEmpty(mlt.getOperatorid())) {
                holder.textoperatorid.setVisibility(View.GONE);
            } else {
                holder.textoperatorid.setVisibility(View.VISIBLE);
                holder.textoperatorid.setText("" + mlt.getOperatorid());
            }

            holder.row44.setText("" + status);

            // The checks are case-sensitive substring matches, and FAIL is tested first. A status
            // containing both words is shown in red.
            if (status.contains("FAIL")) {
                holder.row44.setTextColor(android.graphics.Color.parseColor("#ff0000"));
            } else if (status.contains("SUCCESS")) {
                holder.row44.setTextColor(android.graphics.Color.parseColor("#606060"));
            } else {
                holder.row44.setTextColor(android.graphics.Color.parseColor("#000000"));
            }


            // the last matching provider name decides the operator icon
            int index = -1;

            for (int i = 0; i < allProviderArray.length; i++) {
                // Only the provider name is upper-cased, so optr must already hold the name in
                // upper case to match.
                if (optr.contains(allProviderArray[i].toUpperCase())) {
                    index = i;
                }
            }
            if (index != -1) {
                // allProviderArrayImages is indexed in parallel with allProviderArray, so it needs
                // at least as many entries.
                holder.img00.setImageResource(allProviderArrayImages[index]);
            } else {
                holder.img00.setImageResource(R.drawable.noop);
            }

            // Listeners are replaced on every getView, so a recycled row always acts on the
            // transaction currently at pos.
            holder.btn_complst.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    final String rechid = mlt.getTxnid();

                    final Dialog complaintdialog = new Dialog(contfrggrech);

                    complaintdialog.getWindow();
                    // Android requires the window feature to be requested before setContentView.
                    // Reversing these two lines throws.
                    complaintdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    complaintdialog.setContentView(R.layout.complaintdialog);

                    // Set after the content, so the dialog spans the full screen width.
                    complaintdialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    TextView txtcomrechid = (TextView) complaintdialog.findViewById(R.id.txtcomrechid);
                    txtcomrechid.setText("Recharge ID: " + rechid);

                    final EditText edtcomremark = (EditText) complaintdialog.findViewById(R.id.edtcomremark);

                    // Back and outside taps do not close it; only submit with a valid remark or
                    // cancel does.
                    complaintdialog.setCancelable(false);

                    Button btnsubmit = (Button) complaintdialog.findViewById(R.id.btncomsubmit);
                    Button btncancel = (Button) complaintdialog.findViewById(R.id.btncomcancel);

                    btnsubmit.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            String remark = edtcomremark.getText().toString().trim();

                            // After trimming, the remark needs at least 3 characters. "ok " is
                            // rejected; "bad" passes.
                            if (remark.length() <= 2) {

                                Toast.makeText(contfrggrech, "Please enter proper Remark.", Toast.LENGTH_LONG).show();

                            } else {

                                // Dismissed before sending, so a send error still leaves the
                                // dialog closed and only shows a toast.
                                complaintdialog.dismiss();

                                // Space-separated command: "com", transaction id, request PIN,
                                // then the remark. A remark with spaces stays as trailing words,
                                // e.g. "com T123 <pin> not credited yet".
                                String msg_ = "com " + rechid + " " + Apputils.RECHARGE_REQUEST_PIN + " " + remark;
                                try {
                                    doRequestcomp(Apputils.RECHARGE_REQUEST_MOBILENO, msg_);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(contfrggrech, "Error in sending request.", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    });

                    btncancel.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            complaintdialog.dismiss();

                        }
                    });

                    complaintdialog.show();

                }
            });

            holder.btn_comstlst.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Same format without a remark: "comstatus <txnid> <pin>".
                    String msg_ = "comstatus " + mlt.getTxnid() + " " + Apputils.RECHARGE_REQUEST_PIN;
                    try {
                        doRequestcomp(Apputils.RECHARGE_REQUEST_MOBILENO, msg_);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(contfrggrech, "Error in sending request.", Toast.LENGTH_LONG).show();
                    }

                }
            });

            holder.btn_printrec.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // hh is the 12-hour clock with no AM/PM marker.
                    SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy_hhmmss");
                    String curenttime = sdf.format(new Date()).toString();
                    // Only spaces in the operator are replaced, and no separator precedes the
                    // mobile number. Operator "Jio Prepaid" with mobile "9000000000" gives
                    // "jio_prepaid9000000000_<ddMMyyyy_hhmmss>.pdf".
                    String pdffilename = optr.toLowerCase().replace(" ", "_") + mobile + "_" + curenttime + ".pdf";

                    String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
                    // mkdir creates one level only, so Ibizwallet is made before ReceiptFolder. An
                    // existing folder just makes mkdir return false, which is ignored.
                    File folder = new File(extStorageDirectory + "/Ibizwallet");
                    folder.mkdir();

                    extStorageDirectory = Environment.getExternalStorageDirectory().toString() + "/Ibizwallet";
                    folder = new File(extStorageDirectory + "/ReceiptFolder");
                    folder.mkdir();

                    // Shadows the outer mlt, re-reading the item at pos when the button is
                    // clicked.
                    ModelClassLastTransaction mlt = detaillist2.get(pos);

                    Log.e("print  ", "extStorageDirectory  " + extStorageDirectory);

                    try {
                        generatePDFFile20ttrech(extStorageDirectory + "/ReceiptFolder/" + pdffilename, mlt);
                    } catch (Exception e) {
                        Log.e("print  ", "Exception  " + e);
                        e.printStackTrace();
                    }

                }
            });

            return convertView;

        }

    }

    /**
     * Mobile plan list shown inside a dialog. Tapping a price closes the dialog and fills the
     * recharge amount.
     */
    public class TansAdapterPlan extends BaseAdapter {

        private List<ModelPlanSub> detaillist2;
        private LayoutInflater inflater;
        private Context context;
        private Dialog tofrom;
        private EditText rechedtamount1;

        public TansAdapterPlan(Context cont_, List<ModelPlanSub> gfg, Dialog tofrom_, EditText rechedtamount1_) {

            context = cont_;
            tofrom = tofrom_;
            detaillist2 = gfg;
            rechedtamount1 = rechedtamount1_;

            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return detaillist2.size();

        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        public class ViewHolder {

            public TextView textrs, textdesc, textvalidity, textlastupdate;
        }

        @Override
        public View getView(final int pos, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.simpleplanrow, parent, false);
                holder = new ViewHolder();

                holder.textrs = (TextView) convertView.findViewById(R.id.textrs);
                holder.textdesc = (TextView) convertView.findViewById(R.id.textdesc);
                holder.textvalidity = (TextView) convertView.findViewById(R.id.textvalidity);
                holder.textlastupdate = (TextView) convertView.findViewById(R.id.textlastupdate);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final ModelPlanSub mlt = detaillist2.get(pos);


            holder.textrs.setText("" + mlt.getRs());
            holder.textdesc.setText("" + mlt.getDesc());
            holder.textvalidity.setText("Validity : " + mlt.getValidity());
            holder.textlastupdate.setText("Updated On : " + mlt.getLast_update());

            holder.textrs.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Dismiss errors are swallowed so the amount is still filled in.
                    try {
                        tofrom.dismiss();
                    } catch (Exception e) {

                    }

                    // Only the trimmed price is copied; leading and trailing spaces from the plan
                    // data never reach the amount field.
                    String rs = mlt.getRs();
                    rs = rs.trim();

                    rechedtamount1.setText("" + rs);

                }
            });

            return convertView;

        }

    }

    /**
     * DTH plans offer up to four durations. Each price tap closes the dialog and fills the DTH
     * amount.
     */
    public class TansAdapterPlanDTH extends BaseAdapter {

        private List<ModelPlanSubDTH> detaillist2;
        private LayoutInflater inflater;
        private Context context;
        private Dialog tofrom;
        private EditText dthedtamount12;

        public TansAdapterPlanDTH(Context cont_, List<ModelPlanSubDTH> gfg, Dialog tofrom_, EditText dthedtamount12_) {

            context = cont_;
            tofrom = tofrom_;
            dthedtamount12 = dthedtamount12_;
            detaillist2 = gfg;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return detaillist2.size();

        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        public class ViewHolder {

            public TextView text1month, text3month, text6month, text12month, textplanname, textdesc, textlastupdate;
        }

        @Override
        public View getView(final int pos, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.dthplanrow, parent, false);
                holder = new ViewHolder();

                holder.text1month = (TextView) convertView.findViewById(R.id.text1month);
                holder.text3month = (TextView) convertView.findViewById(R.id.text3month);
                holder.text6month = (TextView) convertView.findViewById(R.id.text6month);
                holder.text12month = (TextView) convertView.findViewById(R.id.text12month);
                holder.textplanname = (TextView) convertView.findViewById(R.id.textplanname);
                holder.textdesc = (TextView) convertView.findViewById(R.id.textdesc);
                holder.textlastupdate = (TextView) convertView.findViewById(R.id.textlastupdate);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final ModelPlanSubDTH mlt = detaillist2.get(pos);

            // An empty title hides that duration. Visibility is set in both branches because a
            // recycled row may have hidden it earlier.
            String m1title = mlt.getMonth1();
            if (m1title.equalsIgnoreCase("")) {
                holder.text1month.setVisibility(View.GONE);
            } else {
                holder.text1month.setVisibility(View.VISIBLE);
                holder.text1month.setText(m1title + "\nRs. " + mlt.getMnt1rs());
            }

            String m2title = mlt.getMonth3();
            if (m2title.equalsIgnoreCase("")) {
                holder.text3month.setVisibility(View.GONE);
            } else {
                holder.text3month.setVisibility(View.VISIBLE);
                holder.text3month.setText(m2title + "\nRs. " + mlt.getMnt3rs());
            }

            String m3title = mlt.getMonth6();
            if (m3title.equalsIgnoreCase("")) {
                holder.text6month.setVisibility(View.GONE);
            } else {
                holder.text6month.setVisibility(View.VISIBLE);
                holder.text6month.setText(m3title + "\nRs. " + mlt.getMnt6rs());
            }

            String m4title = mlt.getMonth12();
            if (m4title.equalsIgnoreCase("")) {
                holder.text12month.setVisibility(View.GONE);
            } else {
                holder.text12month.setVisibility(View.VISIBLE);
                holder.text12month.setText(m4title + "\nRs. " + mlt.getMnt12rs());
            }


            holder.textplanname.setText("" + mlt.getPlanname());
            holder.textdesc.setText("" + mlt.getDesc());
            holder.textlastupdate.setText("Updated On : " + mlt.getLast_update());

            // The four duration listeners differ only in which price they copy; each trims it
            // before filling the amount.
            holder.text1month.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    try {
                        tofrom.dismiss();
                    } catch (Exception e) {

                    }

                    String rs = mlt.getMnt1rs();
                    rs = rs.trim();

                    dthedtamount12.setText("" + rs);

                }
            });

            holder.text3month.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    try {
                        tofrom.dismiss();
                    } catch (Exception e) {

                    }

                    String rs = mlt.getMnt3rs();
                    rs = rs.trim();

                    dthedtamount12.setText("" + rs);

                }
            });

            holder.text6month.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    try {
                        tofrom.dismiss();
                    } catch (Exception e) {

                    }

                    String rs = mlt.getMnt6rs();
                    rs = rs.trim();

                    dthedtamount12.setText("" + rs);

                }
            });

            holder.text12month.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    try {
                        tofrom.dismiss();
                    } catch (Exception e) {

                    }

                    String rs = mlt.getMnt12rs();
                    rs = rs.trim();

                    dthedtamount12.setText("" + rs);

                }
            });


            return convertView;

        }

    }

    /**
     * Offer list with the same tap behaviour as the plan list: close the dialog, then fill the
     * trimmed amount.
     */
    public class TansAdapteroffh extends BaseAdapter {

        private List<ModelClassRoffer> detaillist2;
        private LayoutInflater inflater;
        private Context context;
        private Dialog tofrom;
        private EditText rechedtamount1;

        public TansAdapteroffh(Context cont_, List<ModelClassRoffer> gfg, Dialog tofrom_, EditText rechedtamount1_) {

            context = cont_;
            tofrom = tofrom_;
            rechedtamount1 = rechedtamount1_;
            detaillist2 = gfg;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return detaillist2.size();

        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        public class ViewHolder {

            public TextView textrs, textdesc;
        }

        @Override
        public View getView(final int pos, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.rofferrow, parent, false);
                holder = new ViewHolder();

                holder.textrs = (TextView) convertView.findViewById(R.id.textrs);
                holder.textdesc = (TextView) convertView.findViewById(R.id.textdesc);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final ModelClassRoffer mlt = detaillist2.get(pos);


            holder.textrs.setText("" + mlt.getRs());
            holder.textdesc.setText("" + mlt.getDesc());

            holder.textrs.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    try {
                        tofrom.dismiss();
                    } catch (Exception e) {

                    }

                    String rs = mlt.getRs();
                    rs = rs.trim();

                    rechedtamount1.setText("" + rs);

                }
            });

            return convertView;

        }

    }

}
