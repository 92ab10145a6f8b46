/*
 * Hosts the app's screens in one activity. A drawer list built from NAVIGATION calls navigate,
 * which maps each entry's text to a fragment in content_frame, an activity started on top, or the
 * load-wallet dialog. Fragment swaps go through showScreen, which resets the shared
 * Apputils.pagepos to 0; onBackPressed reads that value to choose between going home and leaving.
 * The card-load path fetches the routing table on a worker thread and returns to the UI thread to
 * open RazorPayActivity with its limits.
 */
package com.mobile.ibizwallet.recharge;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.mobile.ibizwallet.recharge.iciciloadmoney.ICICIActivity;
import com.mobile.ibizwallet.recharge.razorpay.RazorPayActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The main screen: the home screen (FragmentRecharge) in content_frame, and a navigation drawer that opens
 * every other screen. Opened by LoginActivity after a successful login (extra "usertype").
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The list order is the drawer order. navigate matches entries by their exact text, so an
     * entry renamed here but not there falls to the default branch and shows home.
     */
    private static final String[] NAVIGATION = {
            "Home",
            "Notifications",
            "Recharge Report",
            "Electricity Bill",
            "Money Transfer",
            "Money Transfer 2",
            "Load Wallet",
    };

    /** The money-transfer screens that replace one another in content_frame (made anew with each main screen). */
    public static Fragment fragmentdmtbenifilistGO, fragmentdmtaddbenificeryGO, fragmentdmtregistrationGO;

    private DrawerLayout drawerLayout;
    private ListView listViewDrawer;
    private ActionBarDrawerToggle drawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // These statics are replaced on every onCreate, including recreation after rotation, so
        // they point at instances made by the latest main screen.
        fragmentdmtbenifilistGO = new FragmentDMTBenifiListGo();
        fragmentdmtaddbenificeryGO = new FragmentDMTAddBenificeryGo();
        fragmentdmtregistrationGO = new FragmentDMTRegistration();

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        listViewDrawer = (ListView) findViewById(R.id.listview_drawer);
        listViewDrawer.setAdapter(new ArrayAdapter<String>(this, R.layout.drawer_list_item, NAVIGATION));
        listViewDrawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The drawer is closed before navigating, so it is also closed when navigate
                // starts another activity.
                drawerLayout.closeDrawer(listViewDrawer);
                navigate(position);
            }
        });

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Runs only on a fresh start. After recreation the fragment manager restores the previous
        // screen, and showing home here would replace it.
        if (savedInstanceState == null) {
            showHome();
        }
    }

    /** Opens the screen of navigation entry position. */
    private void navigate(int position) {
        // "Home", and any text not listed, falls to the default branch and shows the home screen.
        switch (NAVIGATION[position]) {
            case "Notifications":
                showScreen(new NotificationnFragment());
                break;
            case "Recharge Report":
                // The report opens as a separate activity without showScreen, so pagepos is
                // unchanged and Back from it returns to the same screen.
                startActivity(new Intent(this, RechargeReportActivity.class));
                break;
            case "Electricity Bill":
                showScreen(UtilityElectricityBillFragment.newInstance("Electricity Bill"));
                break;
            case "Money Transfer":
                showScreen(new FragmentDMTValidateGo());
                break;
            case "Money Transfer 2":
                showScreen(new FragmentDMTValidate());
                break;
            case "Load Wallet":
                showLoadWallet();
                break;
            default:
                showHome();
                break;
        }
    }

    /** The load-wallet chooser: UPI (ICICIActivity) or the card gateway (RazorPayActivity). */
    private void showLoadWallet() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_load_wallet);
        dialog.findViewById(R.id.btn_loadwallet_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(MainActivity.this, ICICIActivity.class));
            }
        });
        dialog.findViewById(R.id.btn_loadwallet_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openCardLoad();
            }
        });
        dialog.show();
    }

    /** Opens RazorPayActivity with the limits ("min", "max") of the card gateway's row of the routing table. */
    private void openCardLoad() {
        // The placeholders are filled on the UI thread before the worker starts, so the thread
        // only reads the finished url.
        final String url = Apputils.DealerWise_Routing.replace("<mob>", Apputils.RECHARGE_REQUEST_MOBILENO)
                .replace("<pass>", Apputils.RECHARGE_REQUEST_PIN).replace("<ApiAuthKey>", Apputils.getiIMEI(this));
        final Dialog progress = Apputils.showDialogProgressBarNew(this);
        new Thread() {
            @Override
            public void run() {
                Intent found = null;
                try {
                    // Any failure, whether network, a non-2xx status, bad JSON or a missing Data
                    // key, lands in the catch and leaves found null.
                    JSONArray data = new JSONObject(CustomHttpClient.executeHttpGet(url).trim()).getJSONArray("Data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject row = data.getJSONObject(i);
                        // The gateway name is compared after trimming and without regard to case.
                        // The loop keeps going after a match, so when several rows match, the last
                        // one wins.
                        if (row.getString("Gateway").trim().equalsIgnoreCase("RAZORPAY")) {
                            found = new Intent(MainActivity.this, RazorPayActivity.class)
                                    .putExtra("min", row.getDouble("MinAmount")).putExtra("max", row.getDouble("MaxAmount"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // found is reassigned inside the loop, so it is copied into a final local that the
                // Runnable can capture.
                final Intent intent = found;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The progress dialog is dismissed in both outcomes. A null intent, for
                        // example when no row names the gateway, shows "Server Error..!!".
                        progress.dismiss();
                        if (intent == null) {
                            Toast.makeText(MainActivity.this, "Server Error..!!", Toast.LENGTH_SHORT).show();
                        } else {
                            startActivity(intent);
                        }
                    }
                });
            }
        }.start();
    }

    private void showHome() {
        showScreen(new FragmentRecharge());
    }

    /** Shows fragment in content_frame; a screen that sets no page of its own counts as one away from home. */
    private void showScreen(Fragment fragment) {
        Apputils.pagepos = 0;
        // commit is asynchronous: the replacement runs on a later main-loop pass, and committing
        // after the activity's state is saved throws IllegalStateException.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Called after restore so the drawer icon matches whether the drawer is open.
        drawerToggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle handles the home button first, opening or closing the drawer; other menu
        // items go to the superclass.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    /** Back closes the drawer, then returns to the home screen (page 1) from any other, then leaves. */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(listViewDrawer)) {
            drawerLayout.closeDrawer(listViewDrawer);
        } else if (Apputils.pagepos != 1) {
            showHome();
        } else {
            super.onBackPressed();
        }
    }
}
