package com.mobile.ibizwallet.recharge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import com.cete.dynamicpdf.Color;
import com.cete.dynamicpdf.Document;
import com.cete.dynamicpdf.Font;
import com.cete.dynamicpdf.Page;
import com.cete.dynamicpdf.PageOrientation;
import com.cete.dynamicpdf.PageSize;
import com.cete.dynamicpdf.TextAlign;
import com.cete.dynamicpdf.pageelements.Label;
import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One Fragment hosts all four panels. Each panel method looks its views up again in rootView and
 * attaches fresh listeners every time its tab is chosen, so a panel's state lives in its views
 * rather than in fields. The exceptions are the two operator spinners that getOperator selects
 * from a UI-thread runnable, and the OTP dialog that showOTPdialog replaces.
 */
public class FragmentRecharge extends Fragment {

    /**
     * This is static and shared by every instance. Both the ProgressDialog and the plan Dialog
     * need a window token, so this must hold a live Activity context whenever getSimplePlan runs.
     * Static, so every adapter, task and dialog in this file uses whichever context was stored
     * last. Preferences and dialogs are created from it.
     */
    private static Context contfrggrech;
    private ImageView imagerefresh, imagehomecomm;
    private TextView textnews, textuserbalance, textusername, textusertype;
    /**
     * Last balance text parsed by DownloadBalance; it is shown in textuserbalance only when the
     * reply's Status is true.
     */
    private String Balance;
    private View rootView;
    /**
     * These fields are the panels themselves; the tab headers with the same names are locals
     * inside onCreateView.
     */
    private LinearLayout linlayrecharge, linlaydth, linlayll, linlaystvvnew, linlaybottombalance;
    /**
     * Filled by DownloadLast25.onPostExecute with a TansAdapter over the parsed transaction rows.
     */
    private ListView ListViewcrdr2;
    private ArrayAdapter<String> adapterc;
    private List<ContactBean> listc = new ArrayList<>();
    private List<String> nameListc = new ArrayList<>();
    private String cnumberc = "", fetchednumberc = "";
    private TextView txtlinerecharge, txtlinedth, txtlinell, txtlinestv;
    /**
     * Holds the OTP entry dialog currently open, so showOTPdialog can close it before opening
     * another and the dialog's own buttons can dismiss it.
     */
    private Dialog viewDialog112;
    /**
     * Kept as fields rather than locals because getOperator, running later on another thread, has
     * to reach the spinner of whichever panel started the lookup.
     */
    Spinner spinrech;
    Spinner spinrech2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates the whole screen once; every panel method later finds its views in rootView, so
        // this one layout must contain all four panels and their tab headers.
        rootView = inflater.inflate(R.layout.fragmenthome, container, false);
        // The container's context goes into the static field. The home button and hideKeyboard
        // cast it to Activity, so it has to be the hosting Activity for those two to work.
        contfrggrech = container.getContext();
        Apputils.pagepos = 1;
        // permitAll lifts every StrictMode thread check for the calling main thread, so blocking
        // calls made there, such as disk or network access, are no longer flagged or penalised.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // These locals are the tab headers. The fields of the same names, assigned through this.
        // further down, are the panels the tabs reveal.
        LinearLayout linlayrecharge = (LinearLayout) rootView.findViewById(R.id.linlayhrzrecharge);
        LinearLayout linlaydth = (LinearLayout) rootView.findViewById(R.id.linlayhrzdth);
        LinearLayout linlayll = (LinearLayout) rootView.findViewById(R.id.linlayhrzll);
        LinearLayout linstv = (LinearLayout) rootView.findViewById(R.id.linlaystv);

        // Underline bars under each tab. Each panel method makes its own bar visible and the other
        // three INVISIBLE, which keeps their space in the tab row so the row does not shift.
        txtlinerecharge = (TextView) rootView.findViewById(R.id.txtlinerecharge);
        txtlinedth = (TextView) rootView.findViewById(R.id.txtlinedth);
        txtlinell = (TextView) rootView.findViewById(R.id.txtlinell);
        txtlinestv = (TextView) rootView.findViewById(R.id.txtlinestv);


        this.linlayrecharge = (LinearLayout) rootView.findViewById(R.id.linlayrecharge);
        this.linlaydth = (LinearLayout) rootView.findViewById(R.id.linlaydth);
        this.linlayll = (LinearLayout) rootView.findViewById(R.id.linlayll);
        this.linlaystvvnew = (LinearLayout) rootView.findViewById(R.id.linlaystvvnew);

        textnews = (TextView) rootView.findViewById(R.id.textnews);
        // Transaction history list. It stays empty until the news, balance and history chain
        // finishes its last step.
        ListViewcrdr2 = (ListView) rootView.findViewById(R.id.ListViewCrDr2);

        linlaybottombalance = (LinearLayout) rootView.findViewById(R.id.linlaybottombalance);

        textusertype = (TextView) rootView.findViewById(R.id.textusertype);
        textusername = (TextView) rootView.findViewById(R.id.textusername);
        textuserbalance = (TextView) rootView.findViewById(R.id.textuserbalance);
        imagerefresh = (ImageView) rootView.findViewById(R.id.imagerefresh);

        imagehomecomm = (ImageView) rootView.findViewById(R.id.imagehomecomm);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(contfrggrech);
        linlayll.setVisibility(View.VISIBLE);
        ListViewcrdr2.setVisibility(View.VISIBLE);
        // Copies the saved login into Apputils statics. Every request URL and command string in
        // this class reads these two values, and both default to empty when nothing was saved.
        Apputils.RECHARGE_REQUEST_MOBILENO = sharedPreferences.getString("userid", "");
        Apputils.RECHARGE_REQUEST_PIN = sharedPreferences.getString("password", "");

        textnews.setVisibility(View.VISIBLE);
        // Marquee scrolling needs the view selected, single-line and ellipsized with MARQUEE; a
        // repeat limit of -1 makes it scroll without end.
        textnews.setSelected(true);
        textnews.setSingleLine(true);
        textnews.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textnews.setMarqueeRepeatLimit(-1);
        textnews.setHorizontallyScrolling(true);
        textnews.setFocusableInTouchMode(true);
        linlaybottombalance.setVisibility(View.VISIBLE);
        // Both labels fall back to the text Unknown when no login data has been saved under these
        // keys.
        String ut_type = sharedPreferences.getString("ut_type", "Unknown");
        String un_name = sharedPreferences.getString("un_name", "Unknown");
        textusertype.setText("" + ut_type);
        textusername.setText("" + un_name);
        // Left blank until DownloadBalance receives a successful Status and writes the balance
        // here.
        textuserbalance.setText("");

        // Finishes the hosting activity and opens LoginActivity in its place, using the stored
        // context for both steps.
        imagehomecomm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity) contfrggrech).finish();
                Intent intent = new Intent(contfrggrech, LoginActivity.class);
                contfrggrech.startActivity(intent);
            }
        });
        // Re-runs the news request. Its onPostExecute calls updatebalance, which in turn reloads
        // the transaction list, so one tap refreshes all three.
        imagerefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updatenews();
            }
        });
        // The prepaid panel is the default. methodRecharge also wires that panel's buttons, so
        // each later tap on the tab repeats the wiring with new listeners.
        methodRecharge();
        linlayrecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodRecharge();
            }
        });
        linlaydth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodDth();
            }
        });
        linlayll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodLL();
            }

        });
        linlayll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodLL();
            }

        });
        // linstv is the special-tariff tab header; its panel is linlaystvvnew.
        linstv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodStvRecharge();
            }
        });
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, the first one included, so news, balance and history are reloaded
        // whenever the user comes back to this screen.
        updatenews();
    }

    // Requests the last transactions of the logged-in user.
    private void methodLastlist() {
        try {
            // The command is the word Last5 and the pin, separated by a space. URLEncoder turns
            // that space into '+', so with pin 1234 the query carries Last5+1234.
            String Message = "Last5 " + Apputils.RECHARGE_REQUEST_PIN;
            String url;
            // The <message> and <mobile_number> placeholders are filled below; the retailer's own
            // number goes in Mob, and the command text goes in message.
            url = new String("https://api.example/ReCharge/APIs.aspx?") + new String("Mob=<mobile_number>&message=<message>&source=ANDROID");
            String lastlisturl = url.replaceAll("<message>", URLEncoder.encode(Message)).replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
            // THREAD_POOL_EXECUTOR lets this task run in parallel rather than waiting in
            // AsyncTask's default serial queue behind other tasks.
            new DownloadLast25().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, lastlisturl);
        } catch (Exception e) {

        }

    }

    /**
     * Both are written by DownloadBalance.onPostExecute. message is only read when status equals
     * False, ignoring case.
     */
    private String status, message;


    /**
     * Circle names sent, URL-encoded, as the circle value of prepaid plan requests. The 23 names
     * pair by index with the 23 entries of circlenameplanImage that CustomAdapter receives with
     * them.
     */
    private final String circlenameplan[] = {"Andhra Pradesh Telangana", "Assam", "Bihar Jharkhand", "Chennai", "Delhi NCR", "Gujarat", "Haryana", "Himachal Pradesh", "Jammu Kashmir", "Karnataka", "Kerala", "Kolkata", "Madhya Pradesh Chhattisgarh"
            , "Maharashtra Goa", "Mumbai", "North East", "Orissa", "Punjab", "Rajasthan", "Tamil Nadu", "UP East", "UP West", "West Bengal"};

    private final Integer[] circlenameplanImage = {
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0};
    private final String[] freechargeArray = {"Aircel", "Airtel", "Airtel", "BSNL", "Docomo", "Tata Docomo", "Idea", "Idea", "MTNL", "MTS", "Reliance", "Telenor", "Vodafone", "Vodafone", "Virgin", "VirginCDMA", "T24", "MTNL", "RelianceJio", "AirtelDTH", "DishTV", "RelianceBigTv", "SunTV", "TataSky", "VideoconD2H", "BSNL", "Docomo", "Aircel", "Reliance"};
    private final String[] freechargeidArray = {"1", "2", "56", "3", "5", "42", "6", "60", "9", "22", "11", "13", "14", "62", "30", "31", "43", "54", "90", "17", "4", "16", "18", "19", "20", "58", "59", "65", "64"};
    /**
     * Circle names shown in the customer-info dialog. The picked position indexes circlebsnlcode,
     * so this array, circlebsnlcode and circlebsnlimg must keep the same 38-entry order.
     */
    private final String[] circlebsnlname = {"Andaman and Nicobar", "Andhra Pradesh", "Arunachal Pradesh", "Assam", "Bihar", "Chhattisgarh", "Chandigarh", "Chennai", "Daman and Diu", "Dadra and Nagar Haveli",
            "Gujarat", "Goa", "Haryana", "HimachalPradesh", "Jammu and Kashmir", "Jharkhand", "Karnataka", "Kerala", "Kolkata", "Lakshadweep", "Madhya Pradesh", "Maharashtra", "Manipur", "Meghalaya", "Mizoram",
            "Nagaland", "Odisha", "Punjab", "Puducherry", "Rajasthan", "Sikkim", "Tamilnadu", "Telangana", "Tripura", "UP East", "UP West", "Uttarakhand", "West Bengal"};
    /**
     * Codes sent as the circle value. Position 0 gives AN and position 37 gives WB, each taken
     * from the same index as the name picked.
     */
    private final String[] circlebsnlcode = {"AN", "AP", "AR", "AS", "BH", "CG", "CD", "CH", "DD", "DN", "GJ", "GA", "HR", "HP", "JK", "JH", "KA", "KE", "KOL", "LD", "MP", "MH", "MN", "ML", "MZ", "NL", "OR", "PB", "PY", "RJ", "SK", "TN", "TS", "TR", "UE", "UW", "UL", "WB"};
    private final Integer[] circlebsnlimg = {
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * One icon per STV entry, index for index, starting with the placeholder.
     */
    private final Integer[] mobileProviderArrayImagesSTV = {
            0, R.drawable.bsnl_rgh,
            R.drawable.reliance_rgh
    };
    /**
     * One drawable per entry of mobileProviderArray, 22 in all. Position 0 belongs to the Select
     * Operator placeholder.
     */
    private final Integer[] mobileProviderArrayImages = {
            0, R.drawable.vodafone_idea,
            R.drawable.airtel_rgh,
            R.drawable.bsnl_rgh,
            R.drawable.bsnl_rgh,
            R.drawable.uninor,
            R.drawable.uninor,
            R.drawable.tatadocomo_rgh,
            R.drawable.tatadocomo_rgh,
            R.drawable.reliancegsm_rgh,
            R.drawable.reliance_rgh,
            R.drawable.jiom,
            R.drawable.jiom,
            R.drawable.tataindicom_logo,
            R.drawable.mts_india,
            R.drawable.mtnl_logo,
            R.drawable.mtnl_logo,
            R.drawable.videocon_logo,
            R.drawable.aircel_rgh,
            R.drawable.loop_logo,
            R.drawable.jiom,
            R.drawable.airtel_rgh
    };
    /**
     * Operator names exactly as they appear in commands. Positions 0 to 21 also index the image,
     * offer-code and plan-code arrays below, so an entry added here needs a matching entry at the
     * same index in each. Names containing Special switch the Proceed command from Rr to STV.
     */
    private final String[] mobileProviderArray = {
            "Select Operator", "Vi", "AIRTEL", "BSNL", "BSNL Special", "UNINOR", "UNINOR Special", "DOCOMO","DOCOMO Special"
            , "RELIANCE", "RELIANCECDMA", "RelianceJio","RelianceJio Special", "TATAINDICOM", "MTS", "MTNL", "MTNL Special", "VIDEOCON", "AIRCEL", "LOOP", "JioPOSLite", "AirtelThanks"
    };
    /**
     * Both non-placeholder names must equal entries of mobileProviderArray, case included, because
     * mainPosition finds their main index with equals.
     */
    private final String[] mobileProviderArraySTV = {
            "Select Operator", "BSNL Special","RelianceJio Special"
    };
    /**
     * Offer-service operator code for each main position. An empty string means the offer button
     * only shows a not-available toast; for example position 3 sends a code, position 5 does not.
     */
    private final String[] mobileProviderArrayRoffer = {
            "", "Vodafone", "Airtel", "BSNL", "BSNL","", "", "Tata Docomo", "Tata Docomo", "","","Jio","Jio","","","","","","","","",""
    };
    /**
     * Plan-service operator name for each main position. An empty string sends the plan button to
     * the web page from planMethod instead of the circle dialog followed by a plan request.
     */
    private final String[] mobileProviderArraySimple = {
            "", "Vodafone", "Airtel", "Bsnl", "Bsnl","", "", "Tata Docomo", "Tata Docomo", "","","Jio","Jio","Tata Indicom","MTS","MTNL","MTNL","","Aircel","","",""
    };
    /**
     * Landline operators. Position 0 is the placeholder that Proceed refuses, and only the name at
     * position 2 shows the account field and the customer-info button.
     */
    private final String[] llProvider = {
            "Select Operator", "Airtel", "BSNL", "IDEA", "RelianceJio", "VODAFONE", "DOCOMO"
    };
    /**
     * One icon per landline entry, in the same order as llProvider.
     */
    private final Integer[] llProvidersImages = {
            0,R.drawable.airtel_rgh,
            R.drawable.bsnl_rgh,
            R.drawable.idea_logo,
            R.drawable.jiom,
            R.drawable.vodafon_rgh,
            R.drawable.tatadocomo_rgh,
    };
    private final Integer[] dthProvidersImages = {
            0,R.drawable.airtel_dth,
            R.drawable.bigtv_dth,
            R.drawable.dishtv_dth,
            R.drawable.tatasky_dth,
            R.drawable.videocon_dth,
            R.drawable.sun_dth,
    };
    /**
     * DTH arrays are parallel with 7 entries each. Names go into the DTH command, the Info codes
     * drive customer lookups and the Plans names drive plan lookups. Position 2 has empty codes in
     * both, so it only ever gets the not-available toasts.
     */
    private final String[] dthProviders = {"Select Operator","AirtelDTH", "RelianceBigTv", "DishTV", "TataSky", "VideoconD2H","SunDirect"};
    private final String[] dthProvidersInfo = {"","Airteldth", "", "Dishtv", "TataSky", "Videocon","Sundirect"};
    private final String[] dthProvidersPlans = {"","Airtel dth", "", "Dish TV", "Tata Sky", "Videocon","Sun Direct"};
    /**
     * Name fragments that TansAdapter searches for inside a transaction's operator text to choose
     * an icon. A fragment's position is its index in allProviderArrayImages, so both arrays must
     * stay the same length and order.
     */
    private final String[] allProviderArray = {
            "Vi", "AIRTEL", "IDEA", "BSNL", "UNINOR", "TELENOR","DOCOMO", "RELIANCE", "Jio", "INDICOM", "MTS",
            "MTNL", "VIDEOCON", "AIRCEL", "LOOP","DTH","BigTv","DishTV","Sky","D2H","Sun","IMPS","NEFT","Verification"
            ,"BSESRajdhaniPowerLimitedDelhi","BSESYamunaPowerLimitedDelhi","northdelhipowerlimited","SouthernPowerDistributionCompanyofTelanganaLimited"
            ,"BrihanMumbaiElectricSupplyandTransportUndertaking","SouthernpowerDistributionCompanyLtdofAndhraPradesh"
            ,"MadhyaPradeshMadhyaKshetraVidyutVitaranCompany" ,"MSEDCLimited","NoidaPowerCompanyLimited"
            ,"MadhyaPradeshPaschimKshetraVidyutVitaran" ,"CalcuttaElectricitySupplyLtd","ChhattisgarhStateElectricityBoard"
            ,"IndiaPowerCorporationLimited" ,"BangaloreElectricitySupplyCompany","RAssamPowerDistributionCompanyLtd"
            ,"AssamPowerDistributionCompanyLtd","BharatpurElectricityServicesLtd","BikanerElectricitySupplyLimited"
            ,"ChamundeshwariElectricitySupplyCorpLtd","DamanandDiuElectricityDepartment","DakshinGujaratVijCompanyLimited"
            ,"DakshinHaryanaBijliVitranNigam","DNHPowerDistributionCompanyLimited","EasternPowerDistributionCompanyofAndhraPradeshLimited","GulbargaElectricitySupplyCompanyLimited"
            ,"HubliElectricitySupplyCompanyLtd","JamshedpurUtilitiesandServicesCompanyLimited","JaipurandAjmerViyutVitranNigam"
            ,"JodhpurVidyutVitranNigamLtd","JharkhandBijliVitranNigamLimited","KotaElectricityDistributionLtd"
            ,"MadhyaPradeshPoorvKshetraVidyutVitaranCompanyLimited-Jabalpur","MeghalayaPowerDistributionCorporationLtd","MadhyaGujaratVijCompanyLimited"
            ,"NorthBiharPowerDistributionCompanyLtd","ODISHADiscoms","PaschimGujaratVijCompanyLimited","PunjabStatePowerCorporationLtd"
            ,"AdaniElectricityMumbaiLimited","RajasthanVidyutVitranNigamLimited","SouthBiharPowerDistributionCompanyLtd"
            ,"SNDLNagpur","TorrentPower","TripuraStateElectricityCorporationLtd","TamilNaduElectricityBoard"
            ,"TPAjmerDistributionLtd","TataPower\ufffdMumbai","UttarGujaratVijCompanyLimited","UttarHaryanaBijliVitranNigam"
            ,"UttarakhandPowerCorporationLimited","UttarPradeshPowerCorpLtd-URBAN","UttarPradeshPowerCorpLtd-RURAL"
            ,"WestBengalStateElectricity"
            ,"MahanagarGas","IndraprastGas","GujaratGascompanyLimited","ADANIGAS","HaryanaCitygas"
            ,"SitiEnergy","TripuraNaturalGasCompanyLtd","SabarmatiGasLimited","UniqueCentralPipedGasesPvtLtd","VadodaraGasLimited"
            ,"UITBhiwadi-Retail","UITBhiwadi-Online"
            ,"UttarakhandJalSansthan-Retail","UttarakhandJalSansthan-Online"
            ,"DelhiJalBoard-Retail","DelhiJalBoard-Online"
            ,"MunicipalCorporationofGurugram-Retail","MunicipalCorporationofGurugram-Online"
            ,"ConnectBroadband-Retail","ConnectBroadband-Online"
            ,"HathwayBroadband-Retail","HathwayBroadband-Online"
    };
    /**
     * Icons in the same order as allProviderArray; several names share one drawable, such as the
     * repeated pairs at the end.
     */
    private final Integer[] allProviderArrayImages = {
            R.drawable.vodafon_rgh, R.drawable.airtel_rgh, R.drawable.idea_logo,
            R.drawable.bsnl_rgh, R.drawable.uninor,R.drawable.uninor, R.drawable.tatadocomo_rgh,
            R.drawable.reliance_rgh, R.drawable.jiom, R.drawable.tataindicom_logo,
            R.drawable.mts_india, R.drawable.mtnl_logo, R.drawable.videocon_logo, R.drawable.aircel_rgh, R.drawable.loop_logo,R.drawable.airtel_dth,R.drawable.bigtv_dth,R.drawable.dishtv_dth,R.drawable.tatasky_dth
            ,R.drawable.videocon_dth,R.drawable.sun_dth,R.drawable.imps,R.drawable.neft,R.drawable.varification
            ,R.drawable.bsesrajdhani,R.drawable.bsesyamuna,R.drawable.ndpl,R.drawable.southernpower
            ,R.drawable.bestele,R.drawable.southernpower,R.drawable.madhyaele,R.drawable.msedc
            ,R.drawable.noida,R.drawable.madhyaele,R.drawable.cesce,R.drawable.chattis
            ,R.drawable.indiapower,R.drawable.bescom,R.drawable.apdcl,R.drawable.apdcl
            ,R.drawable.cesce,R.drawable.cesce,R.drawable.cesce,R.drawable.ddl
            ,R.drawable.dakshingujvij,R.drawable.dhpvn,R.drawable.dnhpdcl,R.drawable.apepdcl
            ,R.drawable.gescom,R.drawable.hescom,R.drawable.jamshedpur,R.drawable.avvnl
            ,R.drawable.jovvnl,R.drawable.jbvnl,R.drawable.kedl,R.drawable.madhyaele
            ,R.drawable.megapower,R.drawable.madhyagujvij,R.drawable.northbihar,R.drawable.odisha
            ,R.drawable.paschimgujvij,R.drawable.pspcl,R.drawable.adani,R.drawable.rajele
            ,R.drawable.southernpower,R.drawable.sndl,R.drawable.torrent,R.drawable.tsecl,R.drawable.tneb
            ,R.drawable.tpadl,R.drawable.tatapower,R.drawable.uttargujvij,R.drawable.uhbvn
            ,R.drawable.upcl,R.drawable.uppcl,R.drawable.uppcl,R.drawable.wbdcsel
        ,R.drawable.mgas,R.drawable.igl,R.drawable.ggas,R.drawable.adani,R.drawable.hcg,R.drawable.sitigas
            ,R.drawable.tngcl,R.drawable.sabarmatigas,R.drawable.ucpgl,R.drawable.vadogas
            ,R.drawable.uitbhiwandi,R.drawable.uitbhiwandi
            ,R.drawable.uttjal,R.drawable.uttjal
            ,R.drawable.djb,R.drawable.djb
            ,R.drawable.mcg,R.drawable.mcg
            ,R.drawable.connect,R.drawable.connect
            ,R.drawable.hathway,R.drawable.hathway
    };

	/**
	 * Sends a complaint or complaint-status command and shows the reply. The Handler is a field of
	 * the anonymous Thread, so it is built in the constructor on the main thread that calls this
	 * method. Its handleMessage therefore runs on the main thread, where the dialogs may be
	 * touched.
	 */
	private void doRequestcomp(final String mob, final String msg) throws Exception 
	{

		// ProgressDialog.show creates and displays the spinner in one call; the Handler dismisses
		// it before opening the reply dialog.
		final ProgressDialog progressdia = ProgressDialog.show(contfrggrech, "Sending Request!!!", "Please Wait...");
		new Thread()
		{
			private Handler grpmessageHandler2 = new Handler() 
			{
				@Override
				public void handleMessage(Message handlerMessage) 
				{
					super.handleMessage(handlerMessage);
					// Code 2 is the only code this thread sends; any other code is ignored.
					if (handlerMessage.what == 2) 
					{
						String res = handlerMessage.getData().getString("text");
						System.out.println("res= " + res);
						progressdia.dismiss();
						String separator = "\n"+"------------------------"+"\n";
						// Line breaks in the reply arrive as </br> tags. Each one becomes a line
						// of dashes between newlines, so a reply A</br>B shows A, the dashes, then
						// B.
						String message3 = res.replace("</br>", separator);

						getInfoDialog(message3);
					}
				}
			};

			public void run() 
			{
				// short delay before the request is sent
				for (int i = 0; i < 300; i += 100) 
				{
					// The loop steps i by 100 from 0 while it stays below 300, so it sleeps three
					// times for about 300 ms in total. An interrupt ends the wait early, and the
					// request still goes out.
					try 
					{
						sleep(100L);
					}
					catch (InterruptedException e) 
					{
						e.printStackTrace();
						break;
					}
				}
				// Same command endpoint as doRequest and updatenews: the command travels
				// URL-encoded in message, with the retailer's number as Mob.
				String recharge_ibizapi_link_api = "https://recharge-api.example/ReCharge/APIs.aspx?" + "Mob=<mobile_number>&message=<message>&source=ANDROID";

				// replace <message>, <mobile_number> here in the above api link
				String recharge_ibizapi_link = recharge_ibizapi_link_api.replaceAll("<message>", URLEncoder.encode(msg)).replaceAll("<mobile_number>", mob);
				// Stays empty when the request throws, so the Handler then opens an info dialog
				// with no text instead of a toast.
				String res = "";
				try
				{
					res = CustomHttpClient.executeHttpGet(recharge_ibizapi_link);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				// Message.obtain takes a pooled Message. The reply travels in the bundle under
				// text, the key the Handler reads back.
				Message comp = Message.obtain();
				comp.what = 2;
				Bundle componentbuss = new Bundle();
				componentbuss.putString("text", res);
				comp.setData(componentbuss);
				grpmessageHandler2.sendMessage(comp);
			}
		}.start();
	}

	/**
	 * Lays out a one-page receipt for one transaction row, writes it to path and opens a share
	 * chooser for the file. Labels sit at fixed y positions stepping by 30 points from 90 to 300
	 * for the transaction, then from 330 to 390 for the retailer block, all 580 wide, so a new
	 * line means shifting the ones below it. Any exception is logged and no chooser appears.
	 */
	private void generatePDFFile20ttrech(String path, ModelClassLastTransaction modelClassLastTransaction) 
	{
		try 
		{
			System.out.println("filepath==" + path);

			// Document, Page and Label come from the imported PDF library; the metadata set here
			// is stored with the document.
			Document pdfdocument = new Document();
			pdfdocument.setCreator("ExampleSoft");
			pdfdocument.setAuthor("ExampleSoft");
			pdfdocument.setTitle("pdf");

			// page
			Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30.0f);

			// Company Name

			Label ibizwallet = new Label("ExamplePay", 0, 00, 580, 25, com.cete.dynamicpdf.Font.getHelveticaBold(), 30, TextAlign.CENTER, Color.a("blue"));
			page.getElements().add(ibizwallet);


			Label label = new Label("Transaction Receipt", 0, 60, 580, 25, com.cete.dynamicpdf.Font.getHelveticaBold(), 16, TextAlign.CENTER);
			page.getElements().add(label);
			// The dashed label sits only 10 points below the heading, so it reads as an underline
			// instead of taking a 30-point row.
			Label labelsymrecharge = new Label("--------------------------------", 0, 70, 580, 25, com.cete.dynamicpdf.Font.getHelveticaBold(), 16, TextAlign.CENTER);
			page.getElements().add(labelsymrecharge);

			String content = "Txn. Id : "+modelClassLastTransaction.getTxnid();

			Label labelgettxnid = new Label(content, 0, 90, 580, 25, com.cete.dynamicpdf.Font.getHelvetica(), 14, TextAlign.LEFT);
			page.getElements().add(labelgettxnid);

			String dateformat="Date : "+modelClassLastTransaction.getDatetime();

			Label labelgetdat = new Label(dateformat, 0, 120, 580, 25, com.cete.dynamicpdf.Font.getHelvetica(), 14, TextAlign.LEFT);
			page.getElements().add(labelgetdat);

			// The dealer name from preferences fills both the Dealer Name line and the Name line
			// of the retailer block.
			String dealername=PreferenceManager.getDefaultSharedPreferences(contfrggrech).getString("un_name", "");
			String dealerna="Dealer Name : "+dealername;
			Label laberdealname = new Label(dealerna, 0, 150, 580, 25, com.cete.dynamicpdf.Font.getHelvetica(), 14, TextAlign.LEFT);
			page.getElements().add(laberdealname);

			String operator="Operator Name : "+modelClassLastTransaction.getOperator();
			Label labelopera = new Label(operator, 0, 180, 580, 25, com.cete.dynamicpdf.Font.getHelvetica(), 14, TextAlign.LEFT);
			page.getElements().add(labelopera);

			String incednti="Incentive : "+modelClassLastTransaction.getCommission();
			Label labellncentive = new Label(incednti, 0, 210, 580, 25, com.cete.dynamicpdf.Font.getHelvetica(), 14, TextAlign.LEFT);
			page.getElements().add(labellncentive);

			String amount="Amount : "+modelClassLastTransaction.getAmount();
			Label labelamount = new Label(amount, 0, 240, 580, 25, com.cete.dynamicpdf.Font.getHelvetica(), 14, TextAlign.LEFT);
			page.getElements().add(labelamount);

			String mobilenumber="Mobile No : "+modelClassLastTransaction.getMobileno();
			// The recharged number is the only transaction line drawn bold and coloured,
			// separating it from the plain lines around it.
			Label labelmobile = new Label(mobilenumber, 0, 270, 580, 25, com.cete.dynamicpdf.Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
			page.getElements().add(labelmobile);

			String statusRech="Status : "+modelClassLastTransaction.getStatus();

			Label labelStatus = new Label(statusRech, 0, 300, 580, 25, com.cete.dynamicpdf.Font.getHelvetica(), 14, TextAlign.LEFT);
			page.getElements().add(labelStatus);
			
			Label retailerInfo = new Label("Retailer Info", 0, 330, 580, 25, com.cete.dynamicpdf.Font.getHelveticaBold(), 16, TextAlign.CENTER);
			page.getElements().add(retailerInfo);
			
			Label labelReteInfosym = new Label("--------------------------------", 0, 340, 580, 25, com.cete.dynamicpdf.Font.getHelveticaBold(), 16, TextAlign.CENTER);
			page.getElements().add(labelReteInfosym);

			String retailerName="Name : "+dealername;

			Label labelRetName = new Label(retailerName, 0, 360, 580, 25, com.cete.dynamicpdf.Font.getHelvetica(), 14, TextAlign.LEFT);
			page.getElements().add(labelRetName);
			
			// The retailer's own number from the saved login, not the recharged number printed
			// higher up.
			String retailermobno="Mobile No : "+Apputils.RECHARGE_REQUEST_MOBILENO;

			Label labelMobNo = new Label(retailermobno, 0, 390, 580, 25, com.cete.dynamicpdf.Font.getHelvetica(), 14, TextAlign.LEFT);
			page.getElements().add(labelMobNo);

			// adding elements to document

			pdfdocument.getPages().add(page);
			Log.e("filepath ", path);
			// draw writes the whole document to path. A throw here goes to the outer catch, so no
			// chooser opens.
			pdfdocument.draw(path);

			
				File filepa = new File(path);

				// Sharing starts only when the file now exists on disk.
				if (filepa.exists())
			{

					try
					{
					File fileWithinMyDir = new File(filepa.toString());
				// FileProvider turns the file into a content URI for the given authority. That
				// authority must match a provider declared for the app, or getUriForFile throws
				// and the inner catch logs it.
				Uri txt_uri = FileProvider.getUriForFile(contfrggrech, "com.mobile.ibizwallet.rechargenew.provider", fileWithinMyDir );
						Intent shareIntent = new Intent(Intent.ACTION_SEND);
						// setFlags replaces every flag, so it must run before addFlags; in the
						// opposite order it would wipe the read grant added below.
						shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						shareIntent.putExtra(Intent.EXTRA_STREAM, txt_uri);
						shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						shareIntent.setType("application/pdf");

						// createChooser lets the user pick the receiving app. The read grant lets
						// that app open the content URI without file access of its own.
						contfrggrech.startActivity(Intent.createChooser(shareIntent,"Share Receipt via"));
				}
				catch (Exception e)
				{
					Log.e("Exception Exception ", e.toString()+"");
				}
				}

		} catch (Exception e)
		{
			Log.e("Exception Exception 2 ", e.toString()+"");
			e.printStackTrace();
		}
	}

	/**
	 * Builds the balance URL from the stored number, the pin and a key from Apputils.getiIMEI,
	 * then runs DownloadBalance. A successful Status there goes on to load the transaction list.
	 */
	private void updatebalance() 
	{
		try 
		{
			String recharge_androidapi_linkn = "https://recharge-api.example/ReCharge/AndroidApi.asmx/" + "Balance?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<ApiAuthKey>";

			// replace <mob>, <pin>, <ApiAuthKey> here in the above api link
			String recharge_androidapi_link = recharge_androidapi_linkn.replaceAll("<mob>", Apputils.RECHARGE_REQUEST_MOBILENO).replaceAll("<pin>", Apputils.RECHARGE_REQUEST_PIN).replaceAll("<ApiAuthKey>", Apputils.getiIMEI(getActivity()));

			new DownloadBalance().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, recharge_androidapi_link);
		}
		catch (Exception e) 
		{
		}
	}

	/**
	 * Asks for the news text with the command news followed by the pin. DownloadNews shows it and
	 * then calls updatebalance on every path, which continues the chain to the transaction list.
	 */
	private void updatenews() 
	{

		try 
		{
			String recharge_ibizapi_link_api = "https://recharge-api.example/ReCharge/APIs.aspx?" + "Mob=<mobile_number>&message=<message>&source=ANDROID";

			// replace <message>, <mobile_number> here in the above api link
			String recharge_ibizapi_link = recharge_ibizapi_link_api.replaceAll("<message>", URLEncoder.encode("news " + Apputils.RECHARGE_REQUEST_PIN)).replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);

			new DownloadNews().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, recharge_ibizapi_link);
		} catch (Exception e) 
		{
		}

	}


	/**
	 * Static, so it needs no fragment instance and works only through contfrggrech. Any failure,
	 * including a ClassCastException from a non-Activity context, is swallowed and the keyboard
	 * simply stays.
	 */
	public static void hideKeyboard() 
	{
		try 
		{
			InputMethodManager imm = (InputMethodManager) contfrggrech.getSystemService(Activity.INPUT_METHOD_SERVICE);
			// use the decor view's window token to close the soft keyboard
			imm.hideSoftInputFromWindow(((Activity) contfrggrech).getWindow().getDecorView().getWindowToken(), 0);
		}
		catch (Exception e) 
		{
		}
	}

	// Recharge screen: operator selection, customer info lookups, offers, plans
	// and the recharge confirmation.
	private void methodRecharge() {

		// Only the prepaid tab's underline shows; the panel switches below leave the prepaid panel
		// as the one visible panel.
		txtlinerecharge.setVisibility(View.VISIBLE);
		txtlinedth.setVisibility(View.INVISIBLE);
		txtlinell.setVisibility(View.INVISIBLE);
		txtlinestv.setVisibility(View.INVISIBLE);
		linlayll.setVisibility(View.GONE);
		linlayrecharge.setVisibility(View.VISIBLE);
		linlaydth.setVisibility(View.GONE);
		linlaystvvnew.setVisibility(View.GONE);
		final CheckBox checkboxautooperatorpr;
		// Views are looked up again on each call; the final locals are what the listeners created
		// in this call capture.
		checkboxautooperatorpr = (CheckBox) rootView.findViewById(R.id.checkboxautooperatorpr);
		spinrech = (Spinner) rootView.findViewById(R.id.rechspinoperator);

		// A fresh adapter resets the spinner to position 0, so the operator choice is cleared on
		// every switch to this tab.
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
		// InputFilterMinMaxLength gets 10 for the number and 8 for the amount. The number's 10
		// pairs with the exact-length checks in the buttons below.
		rechedtmobile.setFilters(new InputFilter[] { new InputFilterMinMaxLength(0, 10) });
		rechedtamount.setFilters(new InputFilter[] { new InputFilterMinMaxLength(0, 8) });

		// autoop_pref is the same key the special-tariff panel reads and writes, so ticking the
		// box on either panel changes automatic operator search on both.
		checkboxautooperatorpr.setChecked(PreferenceManager.getDefaultSharedPreferences(contfrggrech).getBoolean("autoop_pref", false));
		checkboxautooperatorpr.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// commit writes synchronously. The TextWatcher below reads the key on each change,
				// so the new value applies to the next complete number.
				boolean checked = checkboxautooperatorpr.isChecked();
				SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(contfrggrech).edit();
				edit.putBoolean("autoop_pref", checked);
				edit.commit();
			}
		});

		// Looks up the customer name for the typed number; only an entry of exactly 10 characters
		// is sent.
		btnCustInfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String mob = rechedtmobile.getText().toString().trim();
				if (mob.length() != 10) {
					Toast.makeText(contfrggrech, "Invalid Mobile Number.",
							Toast.LENGTH_LONG).show();
					return;
				}

				// Everything after Url= is one parameter holding key=value pairs separated by %7C,
				// the encoded '|'. The three placeholders are filled just below.
				final String url = "https://ibizwallet.com/ReCharge/SubMFetchService.asmx/JIO_NAME_CHECK?Url=clientmob=<mob>%7Cclientpin=<pin>%7Coffer=roffer%7Ctel=<mobi>%7Coperator=jioname";
				final String urlRequest = url.replaceAll("<mobi>", mob)
						.replaceAll("<mob>", Apputils.RECHARGE_REQUEST_MOBILENO)
						.replaceAll("<pin>", Apputils.RECHARGE_REQUEST_PIN);

				// A fresh spinner per request; the Handler below dismisses it whatever the
				// outcome.
				final ProgressDialog progressDialog = new ProgressDialog(contfrggrech);
				progressDialog.setIcon(R.drawable.smallicon);
				progressDialog.setTitle("Sending Request!!!");
				progressDialog.setMessage("Please Wait...");
				progressDialog.show();

				// Same pattern as the other lookups. resp is a field of this Thread, written by
				// run before sendMessage and read by the Handler afterwards; the bundle only
				// carries an empty text entry.
				Thread rechargeReq = new Thread() {
					String resp = "";
					Message grpresp = Message.obtain();
					private Handler grpmessageHandler2 = new Handler() {
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);

							if (msg.what == 2) {

								progressDialog.dismiss();
								// An empty resp means the request threw or returned nothing; both
								// cases end in the not-available toast.
								if (!resp.equalsIgnoreCase("")) {

									try {
										// Brackets turn a single-object reply into a one-element
										// array, so the loop below can read it. A reply that is
										// not one JSON object fails to parse and reaches the catch
										// toast.
										resp = "[" + resp + "]";

										JSONArray ja = new JSONArray(resp);

										for (int i = 0; i < ja.length(); i++) {
											JSONObject jo = ja.getJSONObject(i);

											// The results are dropped, but getString throws
											// JSONException when a key is absent. A reply without
											// tel or operator therefore aborts to the catch.
											jo.getString("tel").trim();
											jo.getString("operator").trim();
											// org.json's getString returns a nested array as its
											// JSON text, which is parsed again below; a string
											// that already holds array text works the same way.
											String records = jo.getString(
													"records").trim();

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
												// One info dialog per record, so a reply with two
												// records stacks two dialogs.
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

					// what is set before the request, so the message carries code 2 whether the
					// request succeeds or throws.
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
							// Resets resp so that a failed request is handled exactly like an
							// empty reply.
							resp = "";
						}
						grpmessageHandler2.sendMessage(grpresp);
					}
				};
				rechargeReq.start();
			}
		});
		// Requests an OTP for the typed number. When the reply's status is 1, the OTP entry dialog
		// opens for that number.
		btnCustInfoOtp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String mob = rechedtmobile.getText().toString().trim();
				if (mob.length() != 10) {
					Toast.makeText(contfrggrech, "Invalid Mobile Number.",
							Toast.LENGTH_LONG).show();
					return;
				}

				// Same key set as the name lookup, without an operator key.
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

											// status is read once per reply element and decides,
											// for each record, whether the entry dialog opens.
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
												// For any other status each record only toasts its
												// desc, and no entry dialog opens.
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
		// Fetches recharge offers for the typed number and selected operator. The operator's offer
		// code comes from mobileProviderArrayRoffer at the spinner position.
		btnOffer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				hideKeyboard();
				int position = spinrech.getSelectedItemPosition();
				String optcodes = mobileProviderArrayRoffer[position];
				String optname = mobileProviderArray[position];
				// URL encoding turns spaces in a code into '+', so a two-word code A B is sent as
				// A+B.
				String op = URLEncoder.encode(optcodes);

				String mob = rechedtmobile.getText().toString().trim();
				// The number is checked before the operator code, so an invalid number is reported
				// ahead of the not-available message.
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

				// getRofferh shows the offers; tapping a price there writes it into rechedtamount.
				getRofferh(urlRequest, rechedtamount);
			}
		});

		// Asks for customer details using the number and a circle picked in a dialog. The dialog
		// reuses the plan-dialog layout with its title changed.
		rechbtnbsnlinfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String mob = rechedtmobile.getText().toString().trim();
				if (mob.length() != 10) {
					Toast.makeText(contfrggrech, "Invalid Mobile Number.",
							Toast.LENGTH_LONG).show();
					return;
				}
				// Read when the button is pressed, so the label shows the current operator choice.
				final int position = spinrech.getSelectedItemPosition();
				String optname = mobileProviderArray[position];
				final Dialog dialog = new Dialog(contfrggrech);
				dialog.getWindow();
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.simpleplandialog);
				// setLayout after setContentView widens the dialog to the screen width while its
				// height follows the content.
				dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

				final TextView titleinfo = (TextView) dialog.findViewById(R.id.txttitleinfo);
				final TextView textoperator = (TextView) dialog.findViewById(R.id.textoperator);
				textoperator.setText(optname+"-"+mob);
				titleinfo.setText("BSNL Cust Info");
				dialog.setCancelable(false);

				final Spinner spinplancircle = (Spinner) dialog.findViewById(R.id.spinplancircle);

				// Names are shown and codes are sent: on Submit the picked index is looked up in
				// circlebsnlcode.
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
							// For example, position 7 in the name list sends CH, the code at the
							// same index.
							final String circle = circlebsnlcode[position];

							// The circle dialog closes first, then the progress spinner shows
							// while the request runs.
							dialog.dismiss();

							// The operator value is fixed in this template, and circle is an extra
							// key that the prepaid plan request does not use.
							String url = new String("https://ibizwallet.com/ReCharge/SubMFetchService.asmx/BSNL?Url=clientmob=<mob>%7Cclientpin=<pin>%7Coffer=roffer%7Ctel=<mobi>%7Coperator=BsnlPP%7Ccircle=<cir>");

							// URLEncoder leaves letters and digits unchanged, so a 10-digit number
							// and the letter codes pass through as typed.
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

											// Dismissed before parsing, so the spinner closes even
											// when the reply cannot be parsed.
											progressDialog.dismiss();
											if (!resp.equalsIgnoreCase("")) {

												try {
													resp = "[" + resp + "]";

													JSONArray ja = new JSONArray(resp);

													for (int i = 0; i < ja.length(); i++) {
														JSONObject jo = ja.getJSONObject(i);

														// As in the name lookup, these discarded reads make
														// tel and operator required keys.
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
															// Each record's desc is shown under a Description
															// heading, after the operator label and the number.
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
							 // Catches anything thrown before the thread starts and shows the same
							 // not-available toast.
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

		// Plan lookup for the selected operator. Position 0 is refused, an operator without a plan
		// name opens the web plan page, and the others pick a circle before the plan request.
		btnPlan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideKeyboard();
				int position = spinrech.getSelectedItemPosition();
				String optcodes = mobileProviderArray[position];
				// mobileProviderArraySimple gives the operator name the plan service expects at
				// each main position.
				final String optcode = mobileProviderArraySimple[position];

				if(position == 0){
					Toast.makeText(contfrggrech, "Please Select Valid Operator.",
							Toast.LENGTH_LONG).show();
					return;
				}
				// Position 5, for example, has an empty name and goes to planMethod; position 1
				// goes to the circle dialog.
				if (optcode.equalsIgnoreCase("")) {
					planMethod();
				} else {
					final Dialog dialog = new Dialog(contfrggrech);
					dialog.getWindow();
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.simpleplandialog);
					dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

					final TextView textoperator = (TextView) dialog.findViewById(R.id.textoperator);
					// The dialog shows the plan-service name rather than the spinner's label.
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
							// The circle's readable name is sent here, not a code as in the
							// customer-info request.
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

							// getSimplePlan fills rechedtamount when a plan price is tapped in its
							// dialog.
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

		// The phone-book button only closes the keyboard.
		btnPhBook.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				hideKeyboard();

			}
		});

		rechedtmobile.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Called on every edit. The search fires only when the text is exactly 10
				// characters long, so typing the tenth digit, or pasting a 10-digit number, starts
				// one lookup.
				if (s.length() != 10) {
					return;
				}
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(contfrggrech);
				// The preference is read on each qualifying change, so ticking the box takes
				// effect without reopening the panel.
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

				// Checked in this order: positions 11 and 12 contain the first text and show the
				// table row, positions 3 and 4 contain the second and show rechbtnbsnlinfo, and
				// every other position hides both.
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

		// Validates the three inputs, then builds the command for doRequest and the readable
		// summary for the confirmation dialog.
		btnProceed.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PreferenceManager.getDefaultSharedPreferences(contfrggrech);

				String mob = rechedtmobile.getText().toString().trim();
				String amount = rechedtamount.getText().toString().trim();
				int position = spinrech.getSelectedItemPosition();

				// Checks run in the order number, amount, operator; the first failure shows its
				// toast and stops.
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
				// Both fields are cleared before the confirmation dialog appears, so pressing
				// Cancel there leaves them empty.
				rechedtmobile.setText("");
				rechedtamount.setText("");

				String rechargemsg = "";
				String smsinfo = "";

				// A name with Special is sent as an STV command with that word removed. For entry
				// 4, mob 9876543210 and amount 199 this gives STV, the bare name, 9876543210, 199
				// and the pin; other names give Rr, the full name, 9876543210, 199 and the pin.
				if (mobileProviderArray[position].contains("Special")) {
					// replace drops every occurrence of the word, and trim removes the space left
					// in front of it.
					String opt = mobileProviderArray[position].replace("Special","").trim();

					rechargemsg = "STV "+opt+" "+mob+" "+amount+" "+Apputils.RECHARGE_REQUEST_PIN;
					// The summary lists number, operator, SPECIAL or PREPAID and the amount in Rs,
					// each separated by a blank line.
					smsinfo = mob+"\n\n"+opt+"\n\n"+"SPECIAL"+"\n\n"+amount + " Rs";
				} else {
					rechargemsg = "Rr "+mobileProviderArray[position]+" "+mob+" "+amount+" "+Apputils.RECHARGE_REQUEST_PIN;
					smsinfo = mob+"\n\n"+mobileProviderArray[position]+"\n\n"+"PREPAID"+"\n\n"+amount + " Rs";
				}
				createConfirmDialog(rechargemsg, smsinfo);
			}
		});

	}

	/**
	 * Shows the special-tariff panel and wires it like the prepaid one, but over the three-entry
	 * STV list. Its lookups translate the STV position into a main position through mainPosition
	 * before reading the parallel arrays.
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
		// getOperator sets this spinner when it is called with 1 from this panel's watcher.
		spinrech2 = (Spinner) rootView.findViewById(R.id.rechspinoperatorstv);
		final CustomAdapter adapter = new CustomAdapter(contfrggrech, R.layout.spinner, mobileProviderArraySTV,
				mobileProviderArrayImagesSTV);
		spinrech2.setAdapter(adapter);
		final EditText rechedtmobile = (EditText) rootView.findViewById(R.id.rechedtmobilestv);
		final EditText rechedtamount = (EditText) rootView.findViewById(R.id.rechedtamountstv);
		Button rechbtnphbook = (Button) rootView.findViewById(R.id.rechbtnphbook);
		Button rechbtnproceedstv = (Button) rootView.findViewById(R.id.rechbtnproceedstv);
		Button rechbtnbsnlinfo = (Button) rootView.findViewById(R.id.rechbtnbsnlinfo);

		TableRow tableRowjio = (TableRow) rootView.findViewById(R.id.tableRowjio);

		Button rechbtnbsnlinfostv = (Button) rootView.findViewById(R.id.rechbtnbsnlinfostv);

		Button infootp = (Button) rootView.findViewById(R.id.rechbtprepaidcustinfootp);

		Button rechbtprepaidrofferstv = (Button) rootView.findViewById(R.id.rechbtprepaidrofferstv);
		Button rechbtprepaidplanstv = (Button) rootView.findViewById(R.id.rechbtprepaidplanstv);

		hideKeyboard();
		// Same bounds as the prepaid panel: 10 for the number, 8 for the amount.
		rechedtmobile.setFilters(new InputFilter[] { new InputFilterMinMaxLength(0, 10) });
		rechedtamount.setFilters(new InputFilter[] { new InputFilterMinMaxLength(0, 8) });

		SharedPreferences settings;

		// Shares autoop_pref with the prepaid panel, so both checkboxes show the same stored
		// value.
		settings = PreferenceManager.getDefaultSharedPreferences(contfrggrech);
		boolean autoop = settings.getBoolean("autoop_pref", false);
		checkboxautooperatorpr.setChecked(autoop);

		checkboxautooperatorpr.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean checked = checkboxautooperatorpr.isChecked();
				SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(contfrggrech);
				SharedPreferences.Editor edit = settings.edit();
				edit.putBoolean("autoop_pref", checked);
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

					String parameter22 = "https://rechargeapi.example/ReCharge/SubMFetchService.asmx/JIO_NAME_CHECK?Url=clientmob=<mob>%7Cclientpin=<pin>%7Coffer=roffer%7Ctel=<mobi>%7Coperator=jioname"
							.replaceAll("<mobi>", mob)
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
											// the reply is a single object; wrap it so it parses as an array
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

													String CustomerName = jsonObject.getString("CustomerName").trim();

													String mesg = "RelianceJio" + "\n" + mob

															+ "\nCustomer Name :" + "\n" + CustomerName;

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

		// OTP request matching the prepaid panel's, sent for the number typed in this panel.
		infootp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				String mob = rechedtmobile.getText().toString().trim();

				if (mob.length() != 10) {
					Toast.makeText(contfrggrech, "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
				} else {

					// The number and the retailer credentials are the only values this template
					// carries.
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

												String status = json_data.getString("status").trim();

												String records = json_data.getString("records").trim();

												JSONArray json_data2 = new JSONArray(records);
												for (int j = 0; j < json_data2.length(); j++) {
													JSONObject jsonObject = json_data2.getJSONObject(j);

													String desc = jsonObject.getString("desc").trim();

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

		// Offers for the STV selection, read through the main arrays. STV position 1 becomes main
		// 4 and position 2 becomes main 12, both with offer codes; position 0 becomes 0 and only
		// toasts.
		rechbtprepaidrofferstv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				hideKeyboard();

				int selectedposition;

				selectedposition = mainPosition(spinrech2.getSelectedItemPosition());

				String spinrechselitem = mobileProviderArrayRoffer[selectedposition];
				String operatorn = mobileProviderArray[selectedposition];

				String number = rechedtmobile.getText().toString().trim();
				if (number.length() != 10) {
					Toast.makeText(contfrggrech, "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
				} else {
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

		// Customer details by circle for the STV panel. The operator label comes from the main
		// list through mainPosition.
		rechbtnbsnlinfostv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				String number = rechedtmobile.getText().toString().trim();

				if (number.length() != 10) {
					Toast.makeText(contfrggrech, "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
				} else {

					int selectedposition;

					selectedposition = mainPosition(spinrech2.getSelectedItemPosition());

					String operatorn = mobileProviderArray[selectedposition];

					final Dialog dialog = new Dialog(contfrggrech);
					dialog.getWindow();
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.simpleplandialog);
					// FILL_PARENT is the older name of MATCH_PARENT and has the same value.
					dialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

					TextView txtinfo = (TextView) dialog.findViewById(R.id.txttitleinfo);
					TextView txtoperator = (TextView) dialog.findViewById(R.id.textoperator);

					txtoperator.setText(operatorn + "-" + number);
					txtinfo.setText("BSNL Cust Info");

					dialog.setCancelable(false);

					final Spinner spinplancircle = (Spinner) dialog.findViewById(R.id.spinplancircle);

					CustomAdapter adapter = new CustomAdapter(contfrggrech, R.layout.spinner, circlebsnlname,
							circlebsnlimg);
					spinplancircle.setAdapter(adapter);

					adapter.notifyDataSetChanged();

					Button proceed = (Button) dialog.findViewById(R.id.btn_frgtsubmit);
					Button cancel = (Button) dialog.findViewById(R.id.btn_frgtcancel);

					proceed.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							try {
								int selectedposition = spinplancircle.getSelectedItemPosition();

								final String circle = circlebsnlcode[selectedposition];
								dialog.dismiss();

								// Same key set as the prepaid panel's circle request, with the
								// circle code from the same table.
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
							dialog.dismiss();
						}
					});

					dialog.show();
				}

			}
		});

		// Plans for the STV selection. Both selectable entries map to main positions 4 and 12,
		// whose plan names are non-empty, so they open the circle dialog rather than planMethod.
		rechbtprepaidplanstv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				final Dialog dialog;
				hideKeyboard();
				int selectedposition;

				selectedposition = mainPosition(spinrech2.getSelectedItemPosition());

				String operatorn = mobileProviderArray[selectedposition];

				String opcode = mobileProviderArraySimple[selectedposition];
				// Position 0 is tested after the mapping; mainPosition(0) is 0 because the
				// placeholder text is identical in both lists.
				if (selectedposition == 0) {
					Toast.makeText(contfrggrech, "Please Select Valid Operator.", Toast.LENGTH_LONG).show();
				} else {
					if (opcode.equalsIgnoreCase("")) {
						planMethod();

					} else {

						dialog = new Dialog(contfrggrech);
						dialog.getWindow();
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setContentView(R.layout.simpleplandialog);
						dialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

						TextView txtoperator = (TextView) dialog.findViewById(R.id.textoperator);
						txtoperator.setText(opcode);
						dialog.setCancelable(false);

						final Spinner spinplancircle = (Spinner) dialog.findViewById(R.id.spinplancircle);

						CustomAdapter adapter = new CustomAdapter(contfrggrech, R.layout.spinner, circlenameplan,
								circlenameplanImage);
						spinplancircle.setAdapter(adapter);

						adapter.notifyDataSetChanged();

						Button proceed = (Button) dialog.findViewById(R.id.btn_frgtsubmit);
						Button cancel = (Button) dialog.findViewById(R.id.btn_frgtcancel);

						proceed.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View view) {
								int selectedposition = spinplancircle.getSelectedItemPosition();

								final String circle = circlenameplan[selectedposition];
								dialog.dismiss();

								String offer = "clientmob=<mob>%7Cclientpin=<pin>%7Ccricle=<cirl>%7Coperator=<optr>";
								String parameter22 = new String(
										"https://rechargeapi.example/ReCharge/SubMFetchService.asmx/SIMPLE?Url=" + offer).replaceAll("<optr>",
												URLEncoder.encode(opcode)).replaceAll("<cirl>", URLEncoder.encode(circle))
										.replaceAll("<mob>", Apputils.RECHARGE_REQUEST_MOBILENO)
										.replaceAll("<pin>", Apputils.RECHARGE_REQUEST_PIN);

								// The chosen plan price goes into this panel's amount field.
								getSimplePlan(parameter22, rechedtamount);

							}
						});

						cancel.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View view) {
								dialog.dismiss();
							}
						});

						dialog.show();
					}
				}
			}
		});
		rechbtnphbook.setOnClickListener(new View.OnClickListener() {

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
				// Only an entry of exactly 10 characters is searched.
				if (s.length() == 10) {
					if (chkautoop) {
						if (s.length() == 10) {
							if (s.length() == 10) {
								// 1 makes getOperator match the reply against the STV list and set
								// spinrech2.
								SearchPlanOP(s.toString(), "1");
							}

						}
					}
				}
			}

		});

		spinrech2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> view, View arg1, int position, long id) {

				hideKeyboard();
				// The name is read from the STV list because the position belongs to this spinner.
				String operatorn = mobileProviderArraySTV[position];

				// BSNL entries show the STV panel's own BSNL info button; the others hide it.
				if (operatorn.contains("BSNL")) {
					rechbtnbsnlinfostv.setVisibility(View.VISIBLE);
				} else {
					rechbtnbsnlinfostv.setVisibility(View.GONE);
				}

			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// Validates number, amount and operator in that order, then builds the command in the same
		// shape as the prepaid Proceed.
		rechbtnproceedstv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(contfrggrech);

				String number = rechedtmobile.getText().toString().trim();
				String Amount = rechedtamount.getText().toString().trim();

				int selectedposition = spinrech2.getSelectedItemPosition();

				if (number.length() == 10) {
					if (Amount.length() > 0) {

						if (selectedposition == 0) {
							Toast.makeText(contfrggrech, "Please Select Operator.", Toast.LENGTH_LONG).show();
						} else {
							// The fields are cleared before the confirmation dialog, as on the
							// prepaid panel.
							rechedtmobile.setText("");
							rechedtamount.setText("");

							String dialogmsg;

							String operatorn = mobileProviderArraySTV[selectedposition];

							String rechargemsg;

							// For an entry "X Special", number 9876543210 and amount 199,
							// operatorn becomes "X" and rechargemsg is "STV X 9876543210 199 " followed by
							// the pin.
							if (mobileProviderArraySTV[selectedposition].contains("Special")) {

								operatorn = operatorn.replace("Special", "").trim();
								rechargemsg = "STV " + operatorn + " " + number + " " + Amount + " " + Apputils.RECHARGE_REQUEST_PIN;
								dialogmsg = number + "\n\n" + operatorn + "\n\nSPECIAL\n\n" + Amount + " Rs";

							} else {

								rechargemsg = "Rr " + operatorn + " " + number + " " + Amount + " " + Apputils.RECHARGE_REQUEST_PIN;

								// The summary's operator name comes from the main list through
								// mainPosition.
								dialogmsg = number + "\n\n" + mobileProviderArray[mainPosition(selectedposition)] + "\n\nPREPAID\n\n" + Amount + " Rs";

							}

							createConfirmDialog(rechargemsg, dialogmsg);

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

    /** The position in mobileProviderArray (and its parallel arrays) of the STV list's entry at stvPosition. */
    private int mainPosition(int stvPosition) {
        // Arrays.asList wraps the array without copying, and indexOf compares with equals. STV
        // position 1 returns 4, position 2 returns 12 and position 0 returns 0; a name absent from
        // the main list would give -1.
        return java.util.Arrays.asList(mobileProviderArray).indexOf(mobileProviderArraySTV[stvPosition]);
    }

    /**
     * Opens the OTP entry dialog for number, replacing any earlier one held in viewDialog112.
     */
    private void showOTPdialog(String number) {
        try {
            // On the first call the field is still null; the NullPointerException is caught, so
            // only an earlier dialog ever gets closed.
            viewDialog112.dismiss();
        } catch (Exception e) {
        }
        viewDialog112 = new Dialog(contfrggrech);
        // FLAG_DIM_BEHIND darkens the screen behind the dialog.
        viewDialog112.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialog112.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) contfrggrech.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.otp, null);
        viewDialog112.setContentView(view);
        viewDialog112.setCancelable(false);
        // Applied after setContentView so the dialog spans the full width with its height
        // following the content.
        viewDialog112.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        viewDialog112.show();
        final EditText edtotp = (EditText) view.findViewById(R.id.edtotp);
        Button btnotpsend = (Button) view.findViewById(R.id.btnotpsend);
        Button btnotpcancel = (Button) view.findViewById(R.id.btnotpcancel);
        Button btnotpresend = (Button) view.findViewById(R.id.btnotpsendresend);
        // Resend is hidden, so a new OTP has to be requested from the panel's OTP button.
        btnotpresend.setVisibility(View.GONE);
        btnotpsend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                String otp = edtotp.getText().toString().trim();
                // Only emptiness is checked here; the result dialog from doRequestOTP shows
                // whatever the service returns.
                if (otp.length() > 0) {
                    // Adds the otp key to the usual number and credential keys; each placeholder
                    // is filled once below.
                    String requesturl = new String("https://recharge-service.example/ReCharge/SubMFetchService.asmx/JIO_CHECK?Url=clientmob=<mob>%7Cclientpin=<pin>%7Coffer=roffer%7Ctel=<mobi>%7Coperator=jiocheck%7Cotp=<otp>");
                    requesturl = requesturl.replaceAll("<mobi>", number);
                    requesturl = requesturl.replaceAll("<otp>", otp);
                    requesturl = requesturl.replaceAll("<mob>", Apputils.RECHARGE_REQUEST_MOBILENO);
                    requesturl = requesturl.replaceAll("<pin>", Apputils.RECHARGE_REQUEST_PIN);
                    try {
                        doRequestOTP(requesturl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The entry dialog closes once the request has started, whether or not
                    // starting it threw.
                    viewDialog112.dismiss();
                } else {
                    Toast.makeText(contfrggrech, "Incorrect OTP.", Toast.LENGTH_LONG).show();
                }
            }
        });

        btnotpcancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                viewDialog112.dismiss();
            }
        });
    }

    /**
     * Checks for an active, connected or connecting network before the operator lookup; without
     * one it shows a toast and sends nothing. It uses getActivity(), so it must run while the
     * fragment is attached.
     */
    protected void SearchPlanOP(String mobno, String STV) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            getOperator(mobno, STV);
        } else {
            Toast.makeText(getActivity(), "Error!\nIntenet connection is not available.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the OTP check and shows the returned account details in the DTH details layout,
     * retitled and with two rows hidden.
     */
    private void doRequestOTP(final String requesturl) throws Exception {
        // ProgressDialog.show already displays the dialog; the setMessage and show calls after it
        // leave that state unchanged.
        final ProgressDialog progressDialog = ProgressDialog.show(contfrggrech, "Sending Request!!!", "Please Wait...");
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        Thread thread = new Thread() {
            String res = "";

            private Handler messageHandler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        progressDialog.dismiss();
                        if (!res.equalsIgnoreCase("")) {
                            try {
                                res = "[" + res + "]";
                                JSONArray array2 = new JSONArray(res);

                                for (int k = 0; k < array2.length(); k++) {
                                    JSONObject jsonObject = array2.getJSONObject(k);
                                    // The dialog is labelled with tel from the reply, not the
                                    // number typed into the entry dialog.
                                    String number = jsonObject.getString("tel").trim();
                                    jsonObject.getString("operator").trim();
                                    String records = jsonObject.getString("records").trim();
                                    JSONArray ArrPlan = new JSONArray(records);
                                    for (int j = 0; j < ArrPlan.length(); j++) {
                                        JSONObject jo = ArrPlan.getJSONObject(j);
                                        // Each record must carry all five keys. A missing key
                                        // stops parsing at that record and shows the not-available
                                        // toast, though dialogs already opened for earlier records
                                        // stay on screen.
                                        String custname = jo.getString("CustomerName").trim();
                                        String plan = jo.getString("PlanName").trim();
                                        String balanceamt = jo.getString("Balance").trim();
                                        String remainingData = jo.getString("RemainingData").trim();
                                        String planval = jo.getString("PlanVal").trim();

                                        final Dialog dialog = new Dialog(contfrggrech);
                                        dialog.getWindow();
                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        dialog.setContentView(R.layout.dthcustinfodialog);
                                        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                                        dialog.setCancelable(true);
                                        TextView textcustinfottl = (TextView) dialog.findViewById(R.id.textcustinfottl);
                                        TextView textdthoperator = (TextView) dialog.findViewById(R.id.textdthoperator);
                                        TextView textdthcustname = (TextView) dialog.findViewById(R.id.textdthcustname);
                                        TextView textdthstatus = (TextView) dialog.findViewById(R.id.textdthstatus);
                                        TextView textdthmonthrech = (TextView) dialog.findViewById(R.id.textdthmonthrech);
                                        TextView textdthbalance = (TextView) dialog.findViewById(R.id.textdthbalance);
                                        TextView textdthplan = (TextView) dialog.findViewById(R.id.textdthplan);
                                        TextView textdthnextrech = (TextView) dialog.findViewById(R.id.textdthnextrech);
                                        Button textdthcustclose = (Button) dialog.findViewById(R.id.textdthcustclose);
                                        textcustinfottl.setText("JIO Cust Info");
                                        textdthoperator.setText(number + " - RelianceJio");
                                        textdthcustname.setText("Name : " + custname);
                                        textdthstatus.setText("Plan : " + plan);
                                        // Balance and remaining data share one line, shown in the
                                        // row the layout names for monthly recharge.
                                        textdthmonthrech.setText("Balance : " + balanceamt + " " + remainingData);
                                        textdthbalance.setText("Validity : " + planval);
                                        // This reply has no data for the plan and next-recharge
                                        // rows, so they are hidden.
                                        textdthplan.setVisibility(View.GONE);
                                        textdthnextrech.setVisibility(View.GONE);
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
                    res = CustomHttpClient.executeHttpGet(requesturl);

                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }
                System.out.println("res==" + res);
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString("text", "done");
                msg.setData(bundle);
                messageHandler.sendMessage(msg);
            }
        };
        thread.start();

    }

    /**
     * Looks up the operator for number mono and selects it in a spinner. An arvalue of 1 targets
     * spinrech2 and the STV list; any other value targets spinrech and the main list.
     */
    private void getOperator(final String mono, final String arvalue) {
        // getActivity() is used for this dialog and later for runOnUiThread, so the fragment has
        // to stay attached until the lookup returns.
        final ProgressDialog adRingProgressDialog = new ProgressDialog(getActivity());
        adRingProgressDialog.setMessage("Please Wait...");
        adRingProgressDialog.show();
        Thread thread = new Thread() {
            String operatorid = "", circleid = "";
            Message msg = Message.obtain();

            @Override
            public void run() {
                try {
                    String wsURL = "https://recharge-service.example/ReCharge/SubMFetchService.asmx/Mobile_Check?Url=clientmob=<mob>%7Cclientpin=<pin>%7Ctel=<mobi>";
                    wsURL = wsURL.replaceAll("<mobi>", mono);
                    wsURL = wsURL.replaceAll("<mob>", Apputils.RECHARGE_REQUEST_MOBILENO);
                    wsURL = wsURL.replaceAll("<pin>", Apputils.RECHARGE_REQUEST_PIN);
                    msg.what = 2;
                    // The request runs on this background thread; a failure here falls to the
                    // outer catch, which closes the dialog.
                    String res = CustomHttpClient.executeHttpGet(wsURL);
                    System.out.println(res);
                    try {
                        // The reply is an object whose records value is a single object. Wrapping
                        // that text in brackets lets the loop read it as a one-element array.
                        JSONObject jsonObject = new JSONObject(res);
                        res = jsonObject.getString("records");
                        res = "[" + res + "]";
                        System.out.println("plansDetails==" + res);
                        JSONArray array = new JSONArray(res);
                        boolean matched = false;

                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jo = array.getJSONObject(i);
                            String operator = jo.getString("Operator");
                            System.out.println("Operator=" + operator);
                            // "1" selects the STV provider list
                            if (arvalue.equalsIgnoreCase("1")) {
                                for (int j = 0; j < mobileProviderArraySTV.length; j++) {
                                    String op2 = mobileProviderArraySTV[j].trim();
                                    Log.e("Operator2= ", op2);
                                    // Matching ignores case and works either way round, so a reply
                                    // Operator contained in a list name, or containing one, both
                                    // count. The scan stops at the first hit in list order, so a
                                    // name that matches entries 3 and 4 selects 3.
                                    if (operator.toUpperCase().contains(op2.toUpperCase()) || op2.toUpperCase().contains(operator.toUpperCase())) {
                                        final int index = j;
                                        matched = true;
                                        // Spinner changes must happen on the UI thread. The index
                                        // is copied into a final local so the runnable can capture
                                        // it.
                                        getActivity().runOnUiThread(new Runnable() {

                                            @Override
                                            public void run() {
                                                adRingProgressDialog.dismiss();
                                                try {
                                                    // setSelection fires the spinner's item listener
                                                    // when the position changes, so the panel updates
                                                    // its info buttons as if the user had picked the
                                                    // entry.
                                                    spinrech2.setSelection(index);
                                                } catch (Exception e) {
                                                }
                                            }
                                        });
                                        break;
                                    }
                                }
                            } else {
                                for (int j = 0; j < mobileProviderArray.length; j++) {
                                    String op2 = mobileProviderArray[j].trim();
                                    Log.e("Operator2= ", op2);
                                    if (operator.toUpperCase().contains(op2.toUpperCase()) || op2.toUpperCase().contains(operator.toUpperCase())) {
                                        final int index = j;
                                        matched = true;
                                        getActivity().runOnUiThread(new Runnable() {

                                            @Override
                                            public void run() {
                                                adRingProgressDialog.dismiss();
                                                try {
                                                    spinrech.setSelection(index);
                                                } catch (Exception e) {
                                                }
                                                spinrech.setSelection(index);

                                            }
                                        });
                                        break;
                                    } else if (operator.contains("Vodafone")) {
                                        matched = true;
                                        getActivity().runOnUiThread(new Runnable() {

                                            @Override
                                            public void run() {
                                                adRingProgressDialog.dismiss();
                                                spinrech.setSelection(1);
                                            }
                                        });
                                        break;
                                    }
                                }
                            }
                        }
                        // Without a match the spinner keeps its current choice and only the
                        // progress dialog closes.
                        if (!matched) {
                            adRingProgressDialog.dismiss();
                        }

                    } catch (Exception e) {
                        adRingProgressDialog.dismiss();
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    adRingProgressDialog.dismiss();
                }

            }

        };
        thread.start();
    }

	/**
	 * Fetches prepaid plans from parameter22, groups them by category and shows them in a tabbed
	 * dialog. Tapping a price writes it into rechedtamount1 and closes the dialog.
	 */
	private void getSimplePlan(final String parameter22,
			EditText rechedtamount1) {

		final EditText rechedtamount = rechedtamount1;
		final ProgressDialog pddlog = new ProgressDialog(contfrggrech);
		pddlog.setIcon(R.drawable.smallicon);
		pddlog.setTitle("Sending Request!!!");
		pddlog.setMessage("Please Wait...");
		pddlog.show();

		new Thread() {
			String resp = "";
			Message grpresp = Message.obtain();

			@Override
			public void run() {
				try {
					// Set before the request, so both the success path and the failure path send
					// code 2.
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
					resp = "";
				}
				grpmessageHandler2.sendMessage(grpresp);
			}

			private Handler grpmessageHandler2 = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);

					if (msg.what == 2) {

						// Built fresh for each reply. The tab listeners below capture it, so each
						// dialog keeps its own plan list.
						List<ModelPlanMain> mainplanlist = new ArrayList<ModelPlanMain>();
						if (!resp.equalsIgnoreCase("")) {
							try {
								// The reply is an object whose records value is one object keyed
								// by category. Its text is wrapped in brackets and parsed as a
								// one-element array.
								JSONObject objrecmain = new JSONObject(resp);
								String plansDetails = objrecmain
										.getString("records");
								String plansDetailss = "[" + plansDetails + "]";
								System.out.println("plansDetails=="
										+ plansDetailss);
								try {
									JSONArray firstjsonobj = new JSONArray(
											plansDetailss);
									for (int ii = 0; ii < firstjsonobj.length(); ii++) {
										JSONObject objrec = firstjsonobj
												.getJSONObject(ii);
										// Each category sits in its own try, so a reply without
										// FULLTT skips only that category and the remaining ones
										// are still read.
										try {

											String plansDetailsfulltt = objrec
													.getString("FULLTT");
											System.out.println(ii
													+ "==FULLTT=="
													+ plansDetailsfulltt);
											ModelPlanMain newmainplan = new ModelPlanMain();
											newmainplan.setCategory("FULLTT");
											JSONArray secjsonfulltt = new JSONArray(
													plansDetailsfulltt);
											// Every plan needs rs, desc, validity and last_update.
											// If one plan lacks a key the whole category is
											// dropped, because the category is added only after
											// its loop finishes.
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
											newmainplan
													.setPlandetails(plandetailslist);
											// Categories enter mainplanlist in this fixed order:
											// FULLTT, TOPUP, 3G/4G, RATE CUTTER, 2G, SMS, Romaing,
											// COMBO, FRC.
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
									// A parse failure of the wrapped records discards every
									// category already read.
									mainplanlist.clear();
									precex.printStackTrace();
									Toast.makeText(contfrggrech,
											"Plan Not Available",
											Toast.LENGTH_LONG).show();
								}
							} catch (Exception ex) {
								mainplanlist.clear();
								ex.printStackTrace();
								Toast.makeText(contfrggrech,
										"Plan Not Available", Toast.LENGTH_LONG)
										.show();
							}
						} else {
							// An empty reply gives no categories and the not-available toast.
							mainplanlist.clear();
							Toast.makeText(contfrggrech, "Plan Not Available",
									Toast.LENGTH_LONG).show();
						}
						// Dismissed on every path, after parsing, so the spinner covers the whole
						// parse.
						pddlog.dismiss();
						// An empty list opens no dialog. The toasts above report the failure
						// paths, but records that parse and hold no known category show nothing at
						// all.
						if(mainplanlist.size()>0){
							System.out.println("dialog open=========");
							final Dialog tubdialog = new Dialog(contfrggrech);
							tubdialog.getWindow();
									// requestWindowFeature has to come before setContentView, or
									// Dialog throws.
									tubdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							tubdialog.setContentView(R.layout.planlist_main);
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
							// The dialog opens on FULLTT. Without a FULLTT category the list stays
							// empty until another tab is tapped.
							try {// FULLTT
								for (int listcounter = 0; listcounter < mainplanlist
										.size(); listcounter++) {
									if (mainplanlist.get(listcounter)
											.getCategory()
											.equalsIgnoreCase("FULLTT")) {
										List<ModelPlanSub> plandetails = mainplanlist
												.get(listcounter)
												.getPlandetails();

										String categoryname = "FULLTT";
										textViewcategory.setText(categoryname);
										// Each tab builds a new adapter over that category's
										// plans, sharing the dialog and the amount field so a
										// tapped price closes this dialog.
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
							// Tabs search mainplanlist for their label, ignoring case, and show
							// the first match; a tab whose category is absent leaves the current
							// list shown.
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
							// TOPUP tab: same search, showing the first TOPUP category.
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
							// 3G/4G tab: the label and the search text include the slash.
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
							// RATE CUTTER tab: the label includes the space, as in the parse
							// above.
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
							// 2G tab, same lookup.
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
							// SMS tab, same lookup.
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
							// Romaing tab: it matches the spelling used while parsing.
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
							// COMBO tab, same lookup.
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
							// FRC tab, the last of the nine.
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
							tubdialog.show();
						}else{
							System.out.println("list empty=======");
						}
					}
				}
			};
		}.start();

	}

    /**
     * Fetches offers from urloperator and lists each price with its description in a dialog headed
     * by the reply's number and operator; tapping a price fills rechedtamount.
     */
    protected void getRofferh(final String urloperator, final EditText rechedtamount) {
        Log.e("TAG", "urloperator" + urloperator);
        final ProgressDialog progressDialog = new ProgressDialog(contfrggrech);
        progressDialog.setIcon(R.drawable.smallicon);
        progressDialog.setTitle("Sending Request!!!");
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        Thread thread = new Thread() {
String resp = "";
            Message grpresp = Message.obtain();

            private Handler grpmessageHandler2 = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    if (msg.what == 2) {
                        // Built new for every reply, so the list is already empty before the clear
                        // on the next line.
                        List<ModelClassRoffer> arraylistroffer = new ArrayList<ModelClassRoffer>();
                        arraylistroffer.clear();

                        // Take the values of the last main element, which is the only one because
                        // the reply is wrapped as a single object.
                        String opertornm = "";
                        String telnew = "";

                        if (!resp.equalsIgnoreCase("")) {
                            try {
                                resp = "[" + resp + "]";
                                JSONArray MainArray = new JSONArray(resp);

                                for (int i = 0; i < MainArray.length(); i++) {
                                    JSONObject jsonObjectMain = MainArray.getJSONObject(i);

                                    telnew = jsonObjectMain.getString("tel").trim();
                                    opertornm = jsonObjectMain.getString("operator").trim();


                                    String records = jsonObjectMain.getString("records").trim();
                                    JSONArray recordsArray = new JSONArray(records);

                                    for (int j = 0; j < recordsArray.length(); j++) {
                                        JSONObject jsonObjectrecords = recordsArray.getJSONObject(j);

                                        // Both rs and desc are required for each offer; a missing
                                        // one discards all offers and shows the not-available
                                        // toast.
                                        String rs = jsonObjectrecords.getString("rs").trim();
                                        String desc = jsonObjectrecords.getString("desc").trim();

                                        ModelClassRoffer offer = new ModelClassRoffer();

                                        offer.setRs(rs);
                                        offer.setDesc(desc);

                                        arraylistroffer.add(offer);

                                    }//end for recordsArray

                                }//end for MainArray
                            } catch (Exception e) {
                                arraylistroffer.clear();
                                e.printStackTrace();
                                Toast.makeText(contfrggrech, "Plan Not Available", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            arraylistroffer.clear();
                            Toast.makeText(contfrggrech, "Plan Not Available", Toast.LENGTH_LONG).show();
                        }

                        progressDialog.dismiss();
                        // No dialog when no offers were read. The toast covers the failure paths,
                        // while a reply whose records list is empty shows nothing.
                        if (arraylistroffer.size() > 0) {

                            final Dialog Dialogoffer = new Dialog(contfrggrech);
                            Dialogoffer.getWindow();
                            Dialogoffer.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            Dialogoffer.setContentView(R.layout.rofferdialog);
                            Dialogoffer.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                            TextView txtHeader = (TextView) Dialogoffer
                                    .findViewById(R.id.txtHeaderoff);
                            txtHeader.setText(telnew
                                    + " - " + opertornm);
                            Dialogoffer.setCancelable(true);

                            ListView lv = (ListView) Dialogoffer.findViewById(R.id.ListViewoff);

                            TansAdapteroffh adapter = new TansAdapteroffh(contfrggrech, arraylistroffer, Dialogoffer, rechedtamount);
                            lv.setAdapter(adapter);
                            adapter.notifyDataSetChanged();

                            Dialogoffer.show();


                        }//end if (arrayList.size() > 0)
                    }//end msg.what
                }
            };

            public void run() {
                try {
                    grpresp.what = 2;

                    resp = CustomHttpClient.executeHttpGet(urloperator);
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
        };
        thread.start();

    }

    /**
     * Opens a full-screen, non-cancelable dialog with a WebView on an external plan site; it is
     * used for operators that have no plan-service name. The loading image hides once a page
     * finishes.
     */
    protected void planMethod() {
        final Dialog viewDialog1123 = new Dialog(contfrggrech);
        viewDialog1123.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) contfrggrech
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.ireffplanlist, null);
        viewDialog1123.setContentView(rowView);
        viewDialog1123.setCancelable(false);
        viewDialog1123.getWindow().setLayout(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        viewDialog1123.show();

        LinearLayout linlaybackweb = (LinearLayout) rowView.findViewById(R.id.linlaybackweb);
        final WebView webplan = (WebView) rowView.findViewById(R.id.webplan);
        ImageView close = (ImageView) rowView.findViewById(R.id.imageireffclose);
        final ImageView imageload = (ImageView) rowView.findViewById(R.id.imageload);
        // JavaScript is enabled before loadUrl, so scripts run from the first page on.
        webplan.getSettings().setJavaScriptEnabled(true);
        webplan.loadUrl("https://www.ireff.in");
        webplan.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                imageload.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }
        });
        // linlaybackweb closes the dialog at once. The close icon below first walks back through
        // the page history and closes only when there is none left.
        linlaybackweb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                viewDialog1123.dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (webplan.canGoBack()) {
                    webplan.goBack();
                } else {
                    viewDialog1123.dismiss();
                }
            }
        });

    }


    /**
     * Shows the DTH panel and wires plans, customer lookup, automatic lookup on operator change
     * and the DTH command. Subscriber number lengths depend on the operator: positions 1 to 6 need
     * 10, 12, 11, 10, 6 to 11, and 11 characters.
     */
    protected void methodDth() {
        txtlinerecharge.setVisibility(View.INVISIBLE);
        txtlinedth.setVisibility(View.VISIBLE);
        txtlinell.setVisibility(View.INVISIBLE);
        txtlinestv.setVisibility(View.INVISIBLE);

        linlayll.setVisibility(View.GONE);
        linlayrecharge.setVisibility(View.GONE);
        linlaydth.setVisibility(View.VISIBLE);
        linlaystvvnew.setVisibility(View.GONE);

        final CheckBox checkboxautocustinfo = (CheckBox) rootView.findViewById(R.id.checkboxautocustinfo);
        final Spinner spindth = (Spinner) rootView.findViewById(R.id.dthspinoperator);
        CustomAdapter adapter = new CustomAdapter(contfrggrech, R.layout.spinner,
                dthProviders, dthProvidersImages);

        spindth.setAdapter(adapter);


        final EditText dthedtmobile = (EditText) rootView.findViewById(R.id.dthedtmobile);
        final EditText dthedtamount = (EditText) rootView.findViewById(R.id.dthedtamount);
        Button dthbtprepaidplan = (Button) rootView.findViewById(R.id.rechbtprepaidplandth);
        Button dthbtnphbook = (Button) rootView.findViewById(R.id.dthbtnphbook);
        Button dthbtnproceed = (Button) rootView.findViewById(R.id.dthbtnproceed);
        Button dthbtncustinfo = (Button) rootView.findViewById(R.id.dthbtncustinfo);


        hideKeyboard();

        // InputFilterMinMaxLength gets 16 for the subscriber number and 5 for the amount. The
        // longest length any check below accepts is 12.
        dthedtmobile.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0, 16)});
        dthedtamount.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0, 5)});
        dthbtnphbook.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });

        //Plan DTH Recharge
        dthbtprepaidplan.setOnClickListener(new View.OnClickListener() {


            // Plans depend only on the operator, so the subscriber number is not needed for this
            // button.
            @Override
            public void onClick(View v) {
                hideKeyboard();
                int pos = spindth.getSelectedItemPosition();
                if (pos == 0) {
                    Toast.makeText(contfrggrech, "Please Select Operator.", Toast.LENGTH_LONG).show();
                } else {
                    // telco is the plan-service name for the operator; position 2 has none and
                    // only toasts.
                    String optname = dthProviders[pos];
                    String telco = dthProvidersPlans[pos];
                    if (telco.equalsIgnoreCase("")) {
                        Toast.makeText(contfrggrech, "DTH Plans Not Available For " + optname, Toast.LENGTH_LONG).show();
                    } else {

                        // Only the operator and the credentials are sent.
                        String urloperator = "https://payments.example/ReCharge/SubMFetchService.asmx/DTH?Url=clientmob=<mob>%7Cclientpin=<pin>%7Coperator=<optr>";
                        urloperator = urloperator.replaceAll("<optr>", URLEncoder.encode(telco));
                        urloperator = urloperator.replaceAll("<mob>", Apputils.RECHARGE_REQUEST_MOBILENO);
                        urloperator = urloperator.replaceAll("<pin>", Apputils.RECHARGE_REQUEST_PIN);
                        // getDTHplan fills dthedtamount when a period price is tapped.
                        getDTHplan(urloperator, dthedtamount);
                    }
                }
            }
        });

        // Customer lookup on demand. It applies the same length table as automatic lookup, but
        // allows position 5 when its number has 6 to 11 characters.
        dthbtncustinfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideKeyboard();
                String custno = dthedtmobile.getText().toString().trim();
                int pos = spindth.getSelectedItemPosition();
                if (pos == 0) {
                    Toast.makeText(contfrggrech, "Please Select Operator.", Toast.LENGTH_LONG).show();
                } else {
                    String optname = dthProviders[pos];
                    // Info code per operator; position 2 is empty and stops here.
                    String telco = dthProvidersInfo[pos];
                    if (telco.equalsIgnoreCase("")) {
                        Toast.makeText(contfrggrech, "Customer Info Not Available For " + optname, Toast.LENGTH_LONG).show();
                    } else {
                        if (optname.equalsIgnoreCase("AirtelDTH")) {
                            if (custno.length() != 10) {
                                Toast.makeText(contfrggrech, "Please enter 10 digit Number.", Toast.LENGTH_LONG).show();
                                return;
                            }
                        } else if (optname.equalsIgnoreCase("RelianceBigTv")) {
                            if (custno.length() != 12) {
                                Toast.makeText(contfrggrech, "Please enter 12 digit Number.", Toast.LENGTH_LONG).show();
                                return;
                            }
                        } else if (optname.equalsIgnoreCase("DishTV")) {
                            if (custno.length() != 11) {
                                Toast.makeText(contfrggrech, "Please enter 11 digit Number.", Toast.LENGTH_LONG).show();
                                return;
                            }
                        } else if (optname.equalsIgnoreCase("TataSky")) {
                            if (custno.length() != 10) {
                                Toast.makeText(contfrggrech, "Please enter 10 digit Number.", Toast.LENGTH_LONG).show();
                                return;
                            }
                        } else if (optname.equalsIgnoreCase("VideoconD2H")) {
                            // Valid lengths are 6 to 11: 5 or fewer and 12 or more are refused.
                            if (custno.length() <= 5 || custno.length() >= 12) {
                                Toast.makeText(contfrggrech, "Please enter 6 to 11 digit Number.", Toast.LENGTH_LONG).show();
                                return;
                            }
                        } else if (optname.equalsIgnoreCase("SunDirect")) {
                            if (custno.length() != 11) {
                                Toast.makeText(contfrggrech, "Please enter 11 digit Number.", Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                        // Position 4 uses a separate endpoint that takes only the customer number
                        // and answers in the shape getDTHinfoTATASky parses.
                        if (optname.equalsIgnoreCase("TataSky")) {
                            String urloperator = "https://payments.example//recharge/tataskyinfoapi.asmx/GetTataskyClientInfoDetails?customernumber=<mobi>";
                            urloperator = urloperator.replaceAll("<mobi>", custno);
                            urloperator = urloperator.replaceAll("<mob>", Apputils.RECHARGE_REQUEST_MOBILENO);
                            urloperator = urloperator.replaceAll("<pin>", Apputils.RECHARGE_REQUEST_PIN);
                            getDTHinfoTATASky(urloperator);
                        } else {
                            String urloperator = "https://payments.example/ReCharge/SubMFetchService.asmx/DTH_CUSTOMER_INFO?Url=clientmob=<mob>%7Cclientpin=<pin>%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
                            urloperator = urloperator.replaceAll("<mobi>", custno);
                            urloperator = urloperator.replaceAll("<optr>", URLEncoder.encode(telco));
                            urloperator = urloperator.replaceAll("<mob>", Apputils.RECHARGE_REQUEST_MOBILENO);
                            urloperator = urloperator.replaceAll("<pin>", Apputils.RECHARGE_REQUEST_PIN);
                            getDTHinfo(urloperator);
                        }
                    }
                }
            }
        });

        // autocustinfo_pref defaults to true, unlike autoop_pref, so automatic lookup stays on
        // until the box is cleared.
        checkboxautocustinfo.setChecked(PreferenceManager.getDefaultSharedPreferences(
                contfrggrech).getBoolean("autocustinfo_pref", true));

        checkboxautocustinfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean checked = checkboxautocustinfo.isChecked();
                SharedPreferences sharedPreferences = PreferenceManager
                        .getDefaultSharedPreferences(contfrggrech);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("autocustinfo_pref", checked);
                editor.commit();
            }
        });

        // Picking an operator can start the customer lookup straight away, using the number
        // already typed.
        spindth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                hideKeyboard();
                // The initial selection callback for position 0 that follows setAdapter returns
                // here, so no lookup runs until a real operator is chosen.
                if (pos == 0) {
                    return;
                }
                // The preference is read on each selection, so ticking the box takes effect
                // immediately.
                boolean autoCustInfo = PreferenceManager.getDefaultSharedPreferences(
                        contfrggrech).getBoolean("autocustinfo_pref", true);

                if (autoCustInfo) {
                    String custno = dthedtmobile.getText().toString().trim();
                    String optname = dthProviders[pos];
                    String telco = dthProvidersInfo[pos];
                    if (telco.equalsIgnoreCase("")) {
                        Toast.makeText(contfrggrech, "Customer Info Not Available For " + optname, Toast.LENGTH_LONG).show();
                        return;
                    }

                    if (optname.equalsIgnoreCase("AirtelDTH")) {
                        if (custno.length() != 10) {
                            Toast.makeText(contfrggrech, "Please enter 10 digit Number.", Toast.LENGTH_LONG).show();
                            return;
                        }
                    } else if (optname.equalsIgnoreCase("RelianceBigTv")) {
                        if (custno.length() != 12) {
                            Toast.makeText(contfrggrech, "Please enter 12 digit Number.", Toast.LENGTH_LONG).show();
                            return;
                        }
                    } else if (optname.equalsIgnoreCase("DishTV")) {
                        if (custno.length() != 11) {
                            Toast.makeText(contfrggrech, "Please enter 11 digit Number.", Toast.LENGTH_LONG).show();
                            return;
                        }
                    } else if (optname.equalsIgnoreCase("TataSky")) {
                        if (custno.length() != 10) {
                            Toast.makeText(contfrggrech, "Please enter 10 digit Number.", Toast.LENGTH_LONG).show();
                            return;
                        }
                    } else if (optname.equalsIgnoreCase("VideoconD2H")) {
                        // Position 5 is never looked up automatically; the toast points to the
                        // manual button, which does allow it.
                        Toast.makeText(contfrggrech, "Plz find manually DTH Info for VideoconD2H.", Toast.LENGTH_LONG).show();
                        return;
                    } else if (optname.equalsIgnoreCase("SunDirect")) {
                        if (custno.length() != 11) {
                            Toast.makeText(contfrggrech, "Please enter 11 digit Number.", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    if (optname.equalsIgnoreCase("TataSky")) {
                        String urloperator = "https://payments.example//recharge/tataskyinfoapi.asmx/GetTataskyClientInfoDetails?customernumber=<mobi>";
                        urloperator = urloperator.replaceAll("<mobi>", custno);
                        urloperator = urloperator.replaceAll("<mob>", Apputils.RECHARGE_REQUEST_MOBILENO);
                        urloperator = urloperator.replaceAll("<pin>", Apputils.RECHARGE_REQUEST_PIN);
                        getDTHinfoTATASky(urloperator);
                    } else {
                        String urloperator = "https://payments.example/ReCharge/SubMFetchService.asmx/DTH_CUSTOMER_INFO?Url=clientmob=<mob>%7Cclientpin=<pin>%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
                        urloperator = urloperator.replaceAll("<mobi>", custno);
                        urloperator = urloperator.replaceAll("<optr>", URLEncoder.encode(telco));
                        urloperator = urloperator.replaceAll("<mob>", Apputils.RECHARGE_REQUEST_MOBILENO);
                        urloperator = urloperator.replaceAll("<pin>", Apputils.RECHARGE_REQUEST_PIN);
                        getDTHinfo(urloperator);
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        // Sends a DTH recharge after length, amount and operator checks.
        dthbtnproceed.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Length rules come first, then amount and operator. With position 0 no name
                // matches, so only the amount and operator checks apply.
                String custno = dthedtmobile.getText().toString().trim();
                String amounts = dthedtamount.getText().toString().trim();
                int pos = spindth.getSelectedItemPosition();
                String optname = dthProviders[pos];


                if (optname.equalsIgnoreCase("AirtelDTH")) {
                    if (custno.length() != 10) {
                        Toast.makeText(contfrggrech, "Please enter 10 digit Number.", Toast.LENGTH_LONG).show();
                        return;
                    }
                } else if (optname.equalsIgnoreCase("RelianceBigTv")) {
                    if (custno.length() != 12) {
                        Toast.makeText(contfrggrech, "Please enter 12 digit Number.", Toast.LENGTH_LONG).show();
                        return;
                    }
                } else if (optname.equalsIgnoreCase("DishTV")) {
                    if (custno.length() != 11) {
                        Toast.makeText(contfrggrech, "Please enter 11 digit Number.", Toast.LENGTH_LONG).show();
                        return;
                    }
                } else if (optname.equalsIgnoreCase("TataSky")) {
                    if (custno.length() != 10) {
                        Toast.makeText(contfrggrech, "Please enter 10 digit Number.", Toast.LENGTH_LONG).show();
                        return;
                    }
                } else if (optname.equalsIgnoreCase("VideoconD2H")) {
                    if (custno.length() <= 5 || custno.length() >= 12) {
                        Toast.makeText(contfrggrech, "Please enter 6 to 11 digit Number.", Toast.LENGTH_LONG).show();
                        return;
                    }
                } else if (optname.equalsIgnoreCase("SunDirect")) {
                    if (custno.length() != 11) {
                        Toast.makeText(contfrggrech, "Please enter 11 digit Number.", Toast.LENGTH_LONG).show();
                        return;
                    }
                }


                if (amounts.length() <= 0) {
                    Toast.makeText(contfrggrech,
                            "Invalid Amount.", Toast.LENGTH_LONG).show();
                } else {
                    if (pos == 0) {
                        Toast.makeText(contfrggrech, "Please Select Operator.", Toast.LENGTH_LONG).show();
                    } else {
                        dthedtmobile.setText("");
                        dthedtamount.setText("");
                        // Command shape is DTH, operator name, subscriber number, amount and pin.
                        // For example, position 3 with 01234567890 and 300 gives DTH, the name,
                        // 01234567890, 300 and the pin.
                        String rechargemsg = "DTH " + dthProviders[pos]
                                + " " + custno
                                + " " + amounts
                                + " " + Apputils.RECHARGE_REQUEST_PIN;
                        String dialogmsg = custno + "\n\n" + dthProviders[pos] + "\n\nDTH\n\n"
                                + amounts
                                + " Rs";
                        createConfirmDialog(rechargemsg, dialogmsg);
                    }
                }
            }
        });

    }

    /**
     * Fetches DTH plans and shows them in two tabs, Plan and Add-On Pack. Each plan row carries up
     * to four period prices, and tapping one writes it into dthedtamount1.
     */
    protected void getDTHplan(String url, final EditText dthedtamount1) {
        final ProgressDialog progressDialog = new ProgressDialog(contfrggrech);
        progressDialog.setIcon(R.drawable.smallicon);
        progressDialog.setTitle("Sending Request!!!");
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        new Thread() {
            String resp = "";
            Message grpresp = Message.obtain();

            // Same main-thread Handler pattern as the other lookups; resp is read from this
            // Thread's field.
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        final List<ModelPlanMainDTH> mainplanlist;
                        mainplanlist = new ArrayList<>();
                        if (!resp.equalsIgnoreCase("")) {
                            try {
                                // records is an object holding Plan and Add-On Pack arrays; its
                                // text is wrapped in brackets and parsed as a one-element array.
                                JSONObject mainjobzz = new JSONObject(resp);
                                String plansDetails = mainjobzz.getString("records");

                                plansDetails = "[" + plansDetails + "]";
                                System.out.println("plansDetails==" + plansDetails);

                                JSONArray recordsArray = new JSONArray(plansDetails);

                                for (int f = 0; f < recordsArray.length(); f++) {
                                    try {
                                        JSONObject jobzz = recordsArray.getJSONObject(f);

                                        // Plans
                                        List<ModelPlanSubDTH> plandetailslist = new ArrayList<>();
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
                                                // rs is itself JSON, an object keyed by period. For
                                                // rs {"1 MONTHS":"250","1 YEAR":"2700"} the 1-month
                                                // and 1-year fields are set, and the 3- and 6-month
                                                // ones become empty.
                                                JSONObject jsonrs = new JSONObject(rs);
                                                try {
                                                    String mnt1rs = jsonrs.getString("1 MONTHS").trim();
                                                    modelPlanSubDTH.setMonth1("1 MONTHS");
                                                    modelPlanSubDTH.setMnt1rs(mnt1rs);
                                                } catch (Exception e) {
                                                    // An empty title tells TansAdapterPlanDTH to hide
                                                    // that period's cell.
                                                    modelPlanSubDTH.setMonth1("");
                                                    modelPlanSubDTH.setMnt1rs("");
                                                }
                                                try {
                                                    String mnt3rs = jsonrs.getString("3 MONTHS").trim();
                                                    modelPlanSubDTH.setMonth3("3 MONTHS");
                                                    modelPlanSubDTH.setMnt3rs(mnt3rs);
                                                } catch (Exception e) {
                                                    modelPlanSubDTH.setMonth3("");
                                                    modelPlanSubDTH.setMnt3rs("");
                                                }
                                                try {
                                                    String mnt6rs = jsonrs.getString("6 MONTHS").trim();
                                                    modelPlanSubDTH.setMonth6("6 MONTHS");
                                                    modelPlanSubDTH.setMnt6rs(mnt6rs);
                                                } catch (Exception e) {
                                                    modelPlanSubDTH.setMonth6("");
                                                    modelPlanSubDTH.setMnt6rs("");
                                                }
                                                try {
                                                    String mnt12rs = jsonrs.getString("1 YEAR").trim();
                                                    modelPlanSubDTH.setMonth12("1 YEAR");
                                                    modelPlanSubDTH.setMnt12rs(mnt12rs);
                                                } catch (Exception e) {
                                                    modelPlanSubDTH.setMonth12("");
                                                    modelPlanSubDTH.setMnt12rs("");
                                                }

                                                // desc, plan_name and last_update are required; a
                                                // missing one drops the whole Plan category, which
                                                // is added only after its loop.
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
                                        try {
                                            // The Add-On Pack key, with its hyphen and spaces, is
                                            // read the same way as Plan.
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
                                                    String mnt3rs = jsonrs_adpck.getString("3 MONTHS").trim();
                                                    modelPlanSubDTH.setMonth3("3 MONTHS");
                                                    modelPlanSubDTH.setMnt3rs(mnt3rs);
                                                } catch (Exception e) {
                                                    modelPlanSubDTH.setMonth3("");
                                                    modelPlanSubDTH.setMnt3rs("");
                                                }
                                                try {
                                                    String mnt6rs = jsonrs_adpck.getString("6 MONTHS").trim();
                                                    modelPlanSubDTH.setMonth6("6 MONTHS");
                                                    modelPlanSubDTH.setMnt6rs(mnt6rs);
                                                } catch (Exception e) {
                                                    modelPlanSubDTH.setMonth6("");
                                                    modelPlanSubDTH.setMnt6rs("");
                                                }
                                                try {
                                                    String mnt12rs = jsonrs_adpck.getString("1 YEAR").trim();
                                                    modelPlanSubDTH.setMonth12("1 YEAR");
                                                    modelPlanSubDTH.setMnt12rs(mnt12rs);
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
                                        // Reached only when an element cannot be read as an
                                        // object; the list is cleared and the loop stops.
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

                        // Closed after parsing on every path; the dialog follows only if at least
                        // one category was read.
                        progressDialog.dismiss();
                        if (mainplanlist.size() > 0) {
                            //open dialog

                            System.out.println("dialog open=========");
                            final Dialog dialog = new Dialog(contfrggrech);
                            dialog.getWindow();
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.planlist_maindth);
                            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                            dialog.setCancelable(true);

                            final TextView textViewcategory = (TextView) dialog.findViewById(R.id.textViewcategory);
                            TextView textViewplan = (TextView) dialog.findViewById(R.id.textViewplan);
                            TextView textViewaddon = (TextView) dialog.findViewById(R.id.textViewaddon);
                            final ListView lazyList1 = (ListView) dialog.findViewById(R.id.lazyList1);

                            // Opens on the Plan tab; the loop stops at the first Plan category or
                            // at the first failure.
                            int mainplanlistsize = mainplanlist.size();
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

                            // Tab handlers search mainplanlist again by label, ignoring case, and
                            // rebuild the adapter; a category that is absent leaves the current
                            // list shown.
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

                                    } catch (Exception e) {
                                        e.printStackTrace();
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
                                    } catch (Exception e) {
                                        e.printStackTrace();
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
                    resp = "";
                }
                grpmessageHandler2.sendMessage(grpresp);
            }
        }.start();
    }

    /**
     * Looks up a DTH subscriber and shows one details dialog per record, with name, status,
     * monthly recharge, balance, plan and next recharge date.
     */
    protected void getDTHinfo(String url) {
        final ProgressDialog progressDialog = new ProgressDialog(contfrggrech);
        progressDialog.setIcon(R.drawable.smallicon);
        progressDialog.setTitle("Sending Request!!!");
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        new Thread() {
            String resp = "";
            Message grpresp = Message.obtain();

            // Runs on the main thread because the Handler is built when the Thread is constructed
            // by the caller.
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        progressDialog.dismiss();
                        if (!resp.equalsIgnoreCase("")) {
                            try {
                                resp = "[" + resp + "]";
                                JSONArray resparr = new JSONArray(resp);
                                for (int i = 0; i < resparr.length(); i++) {
                                    JSONObject obzz = resparr.getJSONObject(i);
                                    String tel = obzz.getString("tel").trim();
                                    String operator = obzz.getString("operator").trim();
                                    String records = obzz.getString("records").trim();

                                    JSONArray recarr = new JSONArray(records);
                                    for (int n = 0; n < recarr.length(); n++) {
                                        JSONObject obzz2 = recarr.getJSONObject(n);
                                        // All six record keys are required and case-sensitive, so
                                        // customerName and planname must match the reply's
                                        // spelling exactly.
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

	/**
	 * Parses a reply with status, cust and a data object holding name, status, monthlyRecharge,
	 * balance, packages and nextRechargeDate, and shows it in the DTH details dialog; any status
	 * other than success, ignoring case, gives a toast.
	 */
	protected void getDTHinfoTATASky(String parameter22) 
	{
		Log.e("TAG", "parameter22   "+parameter22);
		final ProgressDialog progressDialog=new ProgressDialog(contfrggrech);
		progressDialog.setIcon(R.drawable.smallicon);
		progressDialog.setTitle("Sending Request!!!");
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();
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
			// The Handler field is initialised in the constructor on the calling main thread, so
			// its callbacks can update dialogs.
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
									textdthoperator.setText(jobj.getString("cust")+" - TataSky");
									textdthcustname.setText("Name : "+j1.getString("name"));
									textdthstatus.setText("Status : "+j1.getString("status"));
									textdthmonthrech.setText("MonthlyRecharge : "+j1.getString("monthlyRecharge"));
									textdthbalance.setText("Balance : "+j1.getString("balance"));
									JSONArray jarr=j1.getJSONArray("packages");
									// Only the first package name is shown. An empty packages
									// array throws here, the dialog is never shown and the catch
									// toasts.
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
									// This toast uses getActivity() rather than the shared
									// context.
									Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_SHORT).show();
								}
							}
							catch (Exception e)
							{
								e.printStackTrace();
								Toast.makeText(contfrggrech, "Customer Info Not Available", Toast.LENGTH_LONG).show();
							}
						}
						else
						{
							Toast.makeText(contfrggrech, "Customer Info Not Available", Toast.LENGTH_LONG).show();
						}
					}
				}
			};
		}.start();
	}

	/**
	 * Shows the landline panel: operator choice, an optional customer lookup for position 2, and
	 * the bill-payment command.
	 */
	protected void methodLL() 
	{
		txtlinerecharge.setVisibility(View.INVISIBLE);
		txtlinedth.setVisibility(View.INVISIBLE);
		txtlinell.setVisibility(View.VISIBLE);
		txtlinestv.setVisibility(View.INVISIBLE);
		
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
		// Only the amount gets a bound here, 5; the number fields are checked for emptiness on
		// Proceed.
		lledtamount.setFilters(new InputFilter[] { new InputFilterMinMaxLength(0, 5) });
		
		llspinoperator.setOnItemSelectedListener(new OnItemSelectedListener() 
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,long id) 
			{
				// The name at position 2, compared after trim and ignoring case, reveals
				// linearcyclell and the info button; every other choice hides both.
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
				// The typed landline number pre-fills the dialog, where it can still be changed
				// before the lookup.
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
							// The number must be longer than 4 characters and the STD code longer
							// than 1. The early returns skip the dismiss at the end, so the dialog
							// stays open for correction.
							if (custno.length() <= 4) 
							{
								Toast.makeText(contfrggrech, "Invalid Landline Number.", Toast.LENGTH_LONG).show();
								return;
							}
							final String stdcd =edtllstdcd.getText().toString().trim();
							if (stdcd.length() <= 1) 
							{
								Toast.makeText(contfrggrech, "Invalid STD Code.", Toast.LENGTH_LONG).show();
								return;
							}
							// For STD code 011 and number 23456789 the label shown is
							// 011-23456789, while the request sends the two in separate keys.
							final String whlno = stdcd + "-" + custno;
							
							// Adds the stdcode key and a fixed landline operator value to the
							// usual keys.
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
													resp = "[" + resp + "]";
													JSONArray tans = new JSONArray(resp);
													for (int i = 0; i < tans.length(); i++) 
													{
														JSONObject aa = tans.getJSONObject(i);
														// required keys; a missing one aborts with the error toast
														aa.getString("tel").trim();
														aa.getString("operator").trim();
														String rec = aa.getString("records").trim();
														JSONArray tar = new JSONArray(rec);
														for (int j = 0; j < tar.length(); j++)
														{
															JSONObject aaa = tar.getJSONObject(j);
															// Each record needs customerName, dueAmount and
															// dueDate, and each record opens its own info
															// dialog.
															String custname =aaa.getString("customerName").trim();
															String dueamt =aaa.getString("dueAmount").trim();
															String duedate =aaa.getString("dueDate").trim();
															
															String infomsg="BSNL Landline"+"\n"+whlno+"\nCustomer Name :\n"+custname+"\nDue Amount :\n"+dueamt+"\nDue Date :\n"+duedate;
															getInfoDialog(infomsg);
														}
													}
												}
												catch (Exception e)
												{
													e.printStackTrace();
													Toast.makeText(contfrggrech, "Customer Info Not Available", Toast.LENGTH_LONG).show();
												}
											}
											else
											{
												Toast.makeText(contfrggrech, "Customer Info Not Available", Toast.LENGTH_LONG).show();
											}
										}
									}
								};
							}.start();
						}
						catch (Exception e)
						{
							e.printStackTrace();
							Toast.makeText(contfrggrech, "Customer Info not available.", Toast.LENGTH_LONG).show();
						}
						// Closes the entry dialog once the request has started or a build error
						// has been reported.
						mpindailog.dismiss();
					}
				});
				mpindailog.show();
			}
		});
		
		// Checks number, amount, operator and, for position 2 only, the account number, then
		// builds a PP command.
		dailogproceedll.setOnClickListener(new OnClickListener() 
		{
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) 
			{
				// accno is read from lledtsubdiv, which this panel uses as the account number
				// field.
				String accno = lledtsubdiv.getText().toString().trim();
				final String amount = lledtamount.getText().toString().trim();
				final String whlno = lledtaccno.getText().toString().trim();
				
				int poss=llspinoperator.getSelectedItemPosition();
				final String mobiop =llProvider[poss];
				
				String operatorlan =mobiop;

				if (whlno.length() <= 0) 
				{
					Toast.makeText(contfrggrech, "Invalid Landline No.", Toast.LENGTH_LONG).show();
					return;
				}
				
				if (amount.length() <= 0) 
				{
					Toast.makeText(contfrggrech, "Invalid Amount.", Toast.LENGTH_LONG).show();
					return;
				}
				
				if (poss==0) 
				{
					Toast.makeText(contfrggrech, "Please Select Operator.", Toast.LENGTH_LONG).show();
					return;
				}
				if (operatorlan.equalsIgnoreCase("BSNL")) 
				{
					if (accno.length() <= 0) 
					{
						Toast.makeText(contfrggrech, "Invalid Account No.", Toast.LENGTH_LONG).show();
						return;
					}
				}
				
				lledtaccno.setText("");
				lledtamount.setText("");
				lledtsubdiv.setText("");

				String operatorlan1 =mobiop;
				// Position 2 appends the account number after the pin. For 23456789, amount 500
				// and account 1234 the command is PP, the name, 23456789, 500, the pin and 1234;
				// other operators stop at the pin.
				if (operatorlan1.equalsIgnoreCase("BSNL")) 
				{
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
	
	/**
	 * Shows msg in a non-cancelable dialog titled Info; OK and Cancel both just close it.
	 */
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
		
		// ScrollingMovementMethod lets the text view scroll its own content when the message is
		// taller than the view.
		textViewmsg1.setMovementMethod(new ScrollingMovementMethod());
		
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
	
	/**
	 * Shows dialogmsg for the user to check. Only Confirm sends message through doRequest, with
	 * the retailer's number, and it closes the dialog even if sending failed to start.
	 */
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
		// The shared layout's OK button is relabelled Confirm for this dialog.
		BTN_OK1.setText("Confirm");
		BTN_OK1.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				try
				{
					doRequest(Apputils.RECHARGE_REQUEST_MOBILENO,message);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					Toast.makeText(contfrggrech, "Error in sending request.", Toast.LENGTH_LONG).show();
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
	 * Sends rechargemsg as a command from msisdn and shows the reply. Afterwards it calls
	 * updatebalance, which also reloads the transaction list when the balance reply succeeds.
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
							// The reply is trimmed and shown as it is; a failed request leaves it
							// empty, giving an info dialog with no text.
							String resp1 = msg.getData().getString("text").trim();
							getInfoDialog(""+resp1);
						} catch (Exception e) {
							Toast.makeText(contfrggrech, "" + e.getMessage(), Toast.LENGTH_LONG).show();
						}
						progressDialog.dismiss();
						// Runs after every request, whatever its result, so the balance shown
						// follows each recharge.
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
					// Encoding turns the space-separated command into a '+'-separated value and
					// escapes any symbols in it, so the query string stays intact.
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
	 * Drops every character that is not a digit; for example Rs. 1,250.00 becomes 125000, since
	 * the decimal point goes too.
	 */
	public String SplRemoverInt(String str)
	{
		return str.replaceAll("[^\\d]", "");
	}

	/**
	 * Loads the recent-transactions text off the main thread and turns it into TansAdapter rows on
	 * the main thread.
	 */
	public class DownloadLast25 extends AsyncTask<String, Void, String> 
	{
		protected String doInBackground(String... urls) 
		{
			String inputStream = "";
			// Each URL overwrites the result, so only the last one counts; methodLastlist passes a
			// single URL.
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
					// Rows are separated by <br>; a reply without that tag gives an empty list.
					if (result.indexOf("<br>") >= 0)
					{
						String[] resultArray = result.split("<br>");
						for (int a = 0; a < resultArray.length; a++)
						{
							resultArray[a] = resultArray[a].replaceAll("<br>","");
							// Commas are removed from the whole row before splitting, so an amount
							// written 1,000 becomes 1000.
							resultArray[a] = resultArray[a].replaceAll(",","");
							tansModel=new ModelClassLastTransaction();
							// Fields are separated by '*', escaped because split takes a regex.
							// Positions: 0 status after a colon, 1 transaction id, 2 mobile, 3
							// operator, 4 and 6 joined as balance, 5 amount, 7 commission, 8 date
							// and time, 9 optional operator id.
							String[] splitData = resultArray[a].split("\\*");
							if(splitData.length>0)
							{
								String stat=splitData[0];
								// For field 0 Status: Success the text after the colon is
								// upper-cased and trimmed to SUCCESS, which TansAdapter colours
								// by; without a colon the whole field is kept.
								tansModel.setStatus(stat.substring(stat.indexOf(":") + 1,splitData[0].length()).toString().toUpperCase().trim());
								tansModel.setTxnid(splitData[1].trim());
								tansModel.setDatetime(splitData[8].trim());
								tansModel.setMobileno(splitData[2].trim());
								tansModel.setOperator(splitData[3].trim().toUpperCase());
								tansModel.setAmount(splitData[5].trim());
								// Balance shows fields 4 and 6 as A - B, for example 500 - 301.
								tansModel.setBalance(splitData[4].trim()+" - "+splitData[6].trim());
								tansModel.setCommission(splitData[7].trim());
								// The tenth field is optional; a row with nine fields is still
								// added, just without an operator id.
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
				// A row with fewer than nine fields throws above, and the whole list is cleared
				// instead of keeping the rows before it.
				listData.clear();
			}
			try 
			{
				// The adapter is set even for an empty list, which clears any rows shown earlier.
				TansAdapter tansAdapter = new TansAdapter(contfrggrech,listData);
				ListViewcrdr2.setAdapter(tansAdapter);
				tansAdapter.notifyDataSetChanged();
			}
			catch(Exception e)
			{
			}
		}
	}

    /**
     * Fetches the balance JSON. A true Status shows the balance and then loads the transaction
     * list; False stops the chain; any other value goes on to the list.
     */
    public class DownloadBalance extends AsyncTask<String, Void, String> {


        @Override
        protected String doInBackground(String... urls) {
            String jsonStr = "";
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

            // A failed request or a reply that does not parse leaves status empty (not null, nor the
            // last reply's), which falls through to methodLastlist() below.
            status = "";
            try {

                // Expected shape: Status, Message and a Data object with Balance. optString gives
                // an empty string when Balance is absent.
                JSONObject jobject = new JSONObject(result);

                status= jobject.getString("Status");
                message = jobject.getString("Message");

                JSONObject dataobject = jobject.getJSONObject("Data");
                Balance = dataobject.optString("Balance");

            } catch (JSONException e) {
                e.printStackTrace();

            }
            if (status.equalsIgnoreCase("true")) {
                textuserbalance.setText(""+Balance);
            } else if (status.equalsIgnoreCase("False")) {

                // Only this exact message, ignoring case, sends the user back to LoginActivity and
                // closes the current activity. Any other failure message is dropped silently.
                if(message.equalsIgnoreCase("Invalid ApiAuthKey")){

                    Toast.makeText(getActivity(), "You need to login..!!!", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                    getActivity().finish();

                }

                return;

            }
            methodLastlist();
        }
    }

    /**
     * Fetches the news text, shows it in the marquee and saves it under newsmsg. Every outcome
     * ends in updatebalance, so the balance and history chain continues even when news fails.
     */
    public class DownloadNews extends AsyncTask<String, Void, String> {


        @Override
        protected String doInBackground(String... urls) {
            String jsonStr = "";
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

                if (result != null && !result.equals("")) {
                    SharedPreferences saboutn = PreferenceManager.getDefaultSharedPreferences(contfrggrech);
                    SharedPreferences.Editor editor = saboutn.edit();
                    // The reply appears three times, separated by long runs of spaces, both in the
                    // saved preference and in the marquee.
                    editor.putString("newsmsg", result.trim() + "                           " + result.trim() + "                                  " + result.trim());
                    editor.commit();

                    // Html.fromHtml renders any markup in the reply, so tags show as styling
                    // rather than as text.
                    textnews.setText(Html.fromHtml(result.trim() + "                           " + result.trim() + "                                  " + result.trim()));

                } else {
                    SharedPreferences saboutn = PreferenceManager.getDefaultSharedPreferences(contfrggrech);
                    SharedPreferences.Editor editor = saboutn.edit();
                    // The same welcome text, also tripled, is used for an empty reply and, below,
                    // for a failure.
                    editor.putString("newsmsg", "Welcome To ibizwallet                           Welcome To ibizwallet                                  Welcome To ibizwallet                                  ");
                    editor.commit();
                    textnews.setText("Welcome To ibizwallet                           Welcome To ibizwallet                                  Welcome To ibizwallet                                  ");
                }

            } catch (Exception e) {
                e.printStackTrace();

                SharedPreferences saboutn = PreferenceManager.getDefaultSharedPreferences(contfrggrech);
                SharedPreferences.Editor editor = saboutn.edit();
                editor.putString("newsmsg", "Welcome To ibizwallet                           Welcome To ibizwallet                                  Welcome To ibizwallet                                  ");
                editor.commit();
                textnews.setText("Welcome To ibizwallet                           Welcome To ibizwallet                                  Welcome To ibizwallet                                  ");

            }

            updatebalance();

        }
    }

    /**
     * Binds transaction rows to lasttransrownewc and wires each row's complaint, complaint-status
     * and receipt buttons to that row's transaction.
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

        @Override
        public Object getItem(int position) {
            // getItem and getItemId both return the position itself.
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
            // Views are inflated once per row slot and their lookups cached in a ViewHolder tag.
            // Recycled rows reuse them, so every field below is set on each call to overwrite the
            // previous row's data.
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

            // The operator id row is hidden when the value is null or empty, and shown otherwise.
            if (TextUtils.isEmpty(mlt.getOperatorid())) {
                holder.textoperatorid.setVisibility(View.GONE);
            } else {
                holder.textoperatorid.setVisibility(View.VISIBLE);
                holder.textoperatorid.setText("" + mlt.getOperatorid());
            }

            holder.row44.setText("" + status);

            // Status was upper-cased during parsing, so these checks see FAIL or SUCCESS in
            // capitals: red, grey, otherwise black.
            if (status.contains("FAIL")) {
                holder.row44.setTextColor(android.graphics.Color.parseColor("#ff0000"));
            } else if (status.contains("SUCCESS")) {
                holder.row44.setTextColor(android.graphics.Color.parseColor("#606060"));
            } else {
                holder.row44.setTextColor(android.graphics.Color.parseColor("#000000"));
            }


            // the last matching provider name decides the operator icon
            int index = -1;

            // optr was upper-cased during parsing, so each fragment is upper-cased too. A text
            // containing both an earlier fragment and DTH gets the DTH icon at index 15 because
            // that index is checked later.
            for (int i = 0; i < allProviderArray.length; i++) {
                if (optr.contains(allProviderArray[i].toUpperCase())) {
                    index = i;
                }
            }
            // With no match at all the noop drawable is shown.
            if (index != -1) {
                holder.img00.setImageResource(allProviderArrayImages[index]);
            } else {
                holder.img00.setImageResource(R.drawable.noop);
            }

            holder.btn_complst.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The complaint refers to this row's transaction id.
                    final String rechid = mlt.getTxnid();

                    final Dialog complaintdialog = new Dialog(contfrggrech);

                    complaintdialog.getWindow();
                    complaintdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    complaintdialog.setContentView(R.layout.complaintdialog);

                    complaintdialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    TextView txtcomrechid = (TextView) complaintdialog.findViewById(R.id.txtcomrechid);
                    txtcomrechid.setText("Recharge ID: " + rechid);

                    final EditText edtcomremark = (EditText) complaintdialog.findViewById(R.id.edtcomremark);

                    complaintdialog.setCancelable(false);

                    Button btnsubmit = (Button) complaintdialog.findViewById(R.id.btncomsubmit);
                    Button btncancel = (Button) complaintdialog.findViewById(R.id.btncomcancel);

                    btnsubmit.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            String remark = edtcomremark.getText().toString().trim();

                            // A remark must have more than 2 characters after trimming; shorter
                            // ones keep the dialog open.
                            if (remark.length() <= 2) {

                                Toast.makeText(contfrggrech, "Please enter proper Remark.", Toast.LENGTH_LONG).show();

                            } else {

                                complaintdialog.dismiss();

                                // Command shape is com, transaction id, pin, remark; the remark
                                // may contain spaces because it comes last.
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

                    // Command shape is comstatus, transaction id, pin; doRequestcomp shows the
                    // reply.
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

                    // hh is the 12-hour field. For operator OP X and mobile 9876543210 the file
                    // name is op_x9876543210_ followed by the stamp and .pdf, with no separator
                    // between operator and number.
                    SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy_hhmmss");
                    String curenttime = sdf.format(new Date()).toString();
                    String pdffilename = optr.toLowerCase().replace(" ", "_") + mobile + "_" + curenttime + ".pdf";

                    String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
                    File folder = new File(extStorageDirectory + "/Ibizwallet");
                    // mkdir creates only the last part of the path, so the app folder is made
                    // first and the receipt folder inside it second; both calls do nothing when
                    // the folder already exists.
                    folder.mkdir();

                    extStorageDirectory = Environment.getExternalStorageDirectory().toString() + "/Ibizwallet";
                    folder = new File(extStorageDirectory + "/ReceiptFolder");
                    folder.mkdir();

                    // Re-reads the row from the list by the captured position.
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
     * Lists the prepaid plans of one category. Tapping a price closes the plan dialog and copies
     * the trimmed price into the amount field given to the constructor.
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

            // Each row binds price, description, validity and update time from its ModelPlanSub.
            final ModelPlanSub mlt = detaillist2.get(pos);


            holder.textrs.setText("" + mlt.getRs());
            holder.textdesc.setText("" + mlt.getDesc());
            holder.textvalidity.setText("Validity : " + mlt.getValidity());
            holder.textlastupdate.setText("Updated On : " + mlt.getLast_update());

            holder.textrs.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    try {
                        // Dismiss failures, such as an already closed dialog, are ignored, so the
                        // amount is still filled.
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

    /**
     * Lists DTH plans with up to four period cells each. Tapping a cell closes the plan dialog and
     * writes that period's price into the DTH amount field.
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

            String m1title = mlt.getMonth1();
            // An empty title, set when the period key was absent from rs, hides the cell;
            // visibility is reset on every bind, so recycled rows do not keep an earlier row's
            // state.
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

            // Each visible cell writes its own period's price; a hidden cell cannot be tapped.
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
     * Lists offers as price and description. Tapping the price closes the offer dialog and fills
     * the amount field.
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

                    // The trimmed price replaces whatever amount was typed before.
                    rechedtamount1.setText("" + rs);

                }
            });

            return convertView;

        }

    }

}
