package com.mobile.ibizwallet.recharge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class FragmentRecharge extends Fragment {

    private static Context contfrggrech;
    private ImageView imagerefresh, imagehomecomm;
    private TextView textnews, textuserbalance, textusername, textusertype;
    private String Balance;
    private View rootView;
    private LinearLayout linlayrecharge, linlaydth, linlayll, linlaystvvnew, linlaybottombalance;
    private ListView ListViewcrdr2;
    private ArrayAdapter<String> adapterc;
    private List<ContactBean> listc = new ArrayList<>();
    private List<String> nameListc = new ArrayList<>();
    private String cnumberc = "", fetchednumberc = "";
    private TextView txtlinerecharge, txtlinedth, txtlinell, txtlinestv;
    private Dialog viewDialog112;
    Spinner spinrech;
    Spinner spinrech2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragmenthome, container, false);
        contfrggrech = container.getContext();
        Apputils.pagepos = 1;
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        LinearLayout linlayrecharge = (LinearLayout) rootView.findViewById(R.id.linlayhrzrecharge);
        LinearLayout linlaydth = (LinearLayout) rootView.findViewById(R.id.linlayhrzdth);
        LinearLayout linlayll = (LinearLayout) rootView.findViewById(R.id.linlayhrzll);
        LinearLayout linstv = (LinearLayout) rootView.findViewById(R.id.linlaystv);

        txtlinerecharge = (TextView) rootView.findViewById(R.id.txtlinerecharge);
        txtlinedth = (TextView) rootView.findViewById(R.id.txtlinedth);
        txtlinell = (TextView) rootView.findViewById(R.id.txtlinell);
        txtlinestv = (TextView) rootView.findViewById(R.id.txtlinestv);


        this.linlayrecharge = (LinearLayout) rootView.findViewById(R.id.linlayrecharge);
        this.linlaydth = (LinearLayout) rootView.findViewById(R.id.linlaydth);
        this.linlayll = (LinearLayout) rootView.findViewById(R.id.linlayll);
        this.linlaystvvnew = (LinearLayout) rootView.findViewById(R.id.linlaystvvnew);

        textnews = (TextView) rootView.findViewById(R.id.textnews);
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
        Apputils.RECHARGE_REQUEST_MOBILENO = sharedPreferences.getString("userid", "");
        Apputils.RECHARGE_REQUEST_PIN = sharedPreferences.getString("password", "");

        textnews.setVisibility(View.VISIBLE);
        textnews.setSelected(true);
        textnews.setSingleLine(true);
        textnews.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textnews.setMarqueeRepeatLimit(-1);
        textnews.setHorizontallyScrolling(true);
        textnews.setFocusableInTouchMode(true);
        linlaybottombalance.setVisibility(View.VISIBLE);
        String ut_type = sharedPreferences.getString("ut_type", "Unknown");
        String un_name = sharedPreferences.getString("un_name", "Unknown");
        textusertype.setText("" + ut_type);
        textusername.setText("" + un_name);
        textuserbalance.setText("");

        imagehomecomm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity) contfrggrech).finish();
                Intent intent = new Intent(contfrggrech, LoginActivity.class);
                contfrggrech.startActivity(intent);
            }
        });
        imagerefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updatenews();
            }
        });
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
        updatenews();
    }

    // Requests the last transactions of the logged-in user.
    private void methodLastlist() {
        try {
            String Message = "Last5 " + Apputils.RECHARGE_REQUEST_PIN;
            String url;
            url = new String("https://api.example/ReCharge/APIs.aspx?") + new String("Mob=<mobile_number>&message=<message>&source=ANDROID");
            String ActivateRequestAndroid = url.replaceAll("<message>", URLEncoder.encode(Message)).replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
            new DownloadLast25().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ActivateRequestAndroid);
        } catch (Exception e) {

        }

    }

    private String status, message;


    private final String circlenameplan[] = {"Andhra Pradesh Telangana", "Assam", "Bihar Jharkhand", "Chennai", "Delhi NCR", "Gujarat", "Haryana", "Himachal Pradesh", "Jammu Kashmir", "Karnataka", "Kerala", "Kolkata", "Madhya Pradesh Chhattisgarh"
            , "Maharashtra Goa", "Mumbai", "North East", "Orissa", "Punjab", "Rajasthan", "Tamil Nadu", "UP East", "UP West", "West Bengal"};

    private final Integer[] circlenameplanImage = {
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0};
    private final String[] freechargeArray = {"Aircel", "Airtel", "Airtel", "BSNL", "Docomo", "Tata Docomo", "Idea", "Idea", "MTNL", "MTS", "Reliance", "Telenor", "Vodafone", "Vodafone", "Virgin", "VirginCDMA", "T24", "MTNL", "RelianceJio", "AirtelDTH", "DishTV", "RelianceBigTv", "SunTV", "TataSky", "VideoconD2H", "BSNL", "Docomo", "Aircel", "Reliance"};
    private final String[] freechargeidArray = {"1", "2", "56", "3", "5", "42", "6", "60", "9", "22", "11", "13", "14", "62", "30", "31", "43", "54", "90", "17", "4", "16", "18", "19", "20", "58", "59", "65", "64"};
    private final String[] circlebsnlname = {"Andaman and Nicobar", "Andhra Pradesh", "Arunachal Pradesh", "Assam", "Bihar", "Chhattisgarh", "Chandigarh", "Chennai", "Daman and Diu", "Dadra and Nagar Haveli",
            "Gujarat", "Goa", "Haryana", "HimachalPradesh", "Jammu and Kashmir", "Jharkhand", "Karnataka", "Kerala", "Kolkata", "Lakshadweep", "Madhya Pradesh", "Maharashtra", "Manipur", "Meghalaya", "Mizoram",
            "Nagaland", "Odisha", "Punjab", "Puducherry", "Rajasthan", "Sikkim", "Tamilnadu", "Telangana", "Tripura", "UP East", "UP West", "Uttarakhand", "West Bengal"};
    private final String[] circlebsnlcode = {"AN", "AP", "AR", "AS", "BH", "CG", "CD", "CH", "DD", "DN", "GJ", "GA", "HR", "HP", "JK", "JH", "KA", "KE", "KOL", "LD", "MP", "MH", "MN", "ML", "MZ", "NL", "OR", "PB", "PY", "RJ", "SK", "TN", "TS", "TR", "UE", "UW", "UL", "WB"};
    private final Integer[] circlebsnlimg = {
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0};
    private final Integer[] mobileProviderArrayImagesSTV = {
            0, R.drawable.bsnl_rgh,
            R.drawable.reliance_rgh
    };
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
    private final String[] mobileProviderArray = {
            "Select Operator", "Vi", "AIRTEL", "BSNL", "BSNL Special", "UNINOR", "UNINOR Special", "DOCOMO","DOCOMO Special"
            , "RELIANCE", "RELIANCECDMA", "RelianceJio","RelianceJio Special", "TATAINDICOM", "MTS", "MTNL", "MTNL Special", "VIDEOCON", "AIRCEL", "LOOP", "JioPOSLite", "AirtelThanks"
    };
    private final String[] mobileProviderArraySTV = {
            "Select Operator", "BSNL Special","RelianceJio Special"
    };
    private final String[] mobileProviderArrayRoffer = {
            "", "Vodafone", "Airtel", "BSNL", "BSNL","", "", "Tata Docomo", "Tata Docomo", "","","Jio","Jio","","","","","","","","",""
    };
    private final String[] mobileProviderArraySimple = {
            "", "Vodafone", "Airtel", "Bsnl", "Bsnl","", "", "Tata Docomo", "Tata Docomo", "","","Jio","Jio","Tata Indicom","MTS","MTNL","MTNL","","Aircel","","",""
    };
    private final String[] llProvider = {
            "Select Operator", "Airtel", "BSNL", "IDEA", "RelianceJio", "VODAFONE", "DOCOMO"
    };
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
    private final String[] dthProviders = {"Select Operator","AirtelDTH", "RelianceBigTv", "DishTV", "TataSky", "VideoconD2H","SunDirect"};
    private final String[] dthProvidersInfo = {"","Airteldth", "", "Dishtv", "TataSky", "Videocon","Sundirect"};
    private final String[] dthProvidersPlans = {"","Airtel dth", "", "Dish TV", "Tata Sky", "Videocon","Sun Direct"};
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
    };

}
