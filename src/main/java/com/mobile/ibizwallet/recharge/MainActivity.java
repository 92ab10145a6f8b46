package com.mobile.ibizwallet.recharge;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

/**
 * The main screen: the home screen (FragmentRecharge) in content_frame, and a navigation drawer that opens
 * every other screen. Opened by LoginActivity after a successful login (extra "usertype").
 */
public class MainActivity extends AppCompatActivity {

    private static final String[] NAVIGATION = {"Home"};

    private DrawerLayout drawerLayout;
    private ListView listViewDrawer;
    private ActionBarDrawerToggle drawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        listViewDrawer = (ListView) findViewById(R.id.listview_drawer);
        listViewDrawer.setAdapter(new ArrayAdapter<String>(this, R.layout.drawer_list_item, NAVIGATION));
        listViewDrawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                drawerLayout.closeDrawer(listViewDrawer);
                navigate(position);
            }
        });

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        if (savedInstanceState == null) {
            showHome();
        }
    }

    /** Opens the screen of navigation entry position. */
    private void navigate(int position) {
        switch (position) {
            default:
                showHome();
                break;
        }
    }

    private void showHome() {
        showScreen(new FragmentRecharge());
    }

    /** Shows fragment in content_frame; a screen that sets no page of its own counts as one away from home. */
    private void showScreen(Fragment fragment) {
        Apputils.pagepos = 0;
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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
