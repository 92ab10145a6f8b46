/*
 * Shows a web page inside a scroll view and records that the user accepted it. onCreate inflates
 * the layout, and initCom wires the views, starts loading the page whose address is a string
 * resource, and registers this activity for back-arrow clicks and scroll changes. A progress
 * dialog opened before loading stays up until the page finishes. Reaching the very bottom of the
 * scroll content enables the accept button, whose handler saves a preference flag and moves on to
 * LoginActivity.
 */
package com.mobile.ibizwallet.recharge;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class PrivacyPolicyActivity extends AppCompatActivity implements View.OnClickListener,ViewTreeObserver.OnScrollChangedListener {
    private WebView webView;
    private Button btnAccept;
    private ImageView ivBack;
    private Dialog dialog;
    private static final String TAG = "PrivacyPolicyActivity";
    private ScrollView scrollView;
    private TextView tvTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacypolicy_webview);
        initCom();
    }

    /**
     * Initilization of the Components of the View.
     */
    private void initCom() {
        webView = (WebView) findViewById(R.id.webview);
        btnAccept = (Button)findViewById(R.id.btnAccept);
        ivBack = (ImageView)findViewById(R.id.ivBack);
        scrollView = findViewById(R.id.scrollView);

        tvTitle = (TextView)findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.privacy_policy_aggrement));

        startWebView(getString(R.string.PrivacyPolicy));

        ivBack.setOnClickListener(this);
        // The listener is attached to the scroll view's tree observer, so onScrollChanged runs on
        // every scroll of the outer scroll view rather than of the web view itself.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(this);

    }


    @Override
    public void onScrollChanged() {
        View view = scrollView.getChildAt(0);
        int topDetector = scrollView.getScrollY();

        // Enable the accept button once the content is scrolled to the very bottom
        int bottomDetector = view.getBottom() - (scrollView.getHeight() + scrollView.getScrollY());

        // The gap is zero only when the child's bottom edge meets the visible bottom: for a child
        // bottom of 2400 px, a height of 800 and scrollY 1600, 2400 - (800 + 1600) = 0. Nothing
        // here disables the button again if the user scrolls back up.
        if (bottomDetector == 0) {
            btnAccept.setBackground(getResources().getDrawable(R.drawable.button_background));

            btnAccept.setEnabled(true);
        }

    }

    /**
     * webview set url
     *
     * @param url webview url
     */
    private void startWebView(String url) {
        // Kept in a field so the WebViewClient callback below can dismiss it once the page
        // finishes.
        dialog = Apputils.showDialogProgressBarNew(PrivacyPolicyActivity.this);
        webView.setWebViewClient(new WebViewClient() {

            // Loading the link in this same view and returning true keeps followed links inside
            // the web view.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            public void onLoadResource(WebView view, String url) {
            }

            public void onPageFinished(WebView view, String url) {
                dialog.dismiss();

            }
        });

        webView.getSettings().setJavaScriptEnabled(true);


        webView.loadUrl(url);
    }


    @Override
    public void onClick(View view) {
        if (view == ivBack){
            finish();
        }
    }

    /**
     * The single View parameter matches what Android requires for a handler named in a layout's
     * onClick attribute; nothing in this class registers it.
     */
    public void onClickAccept(View view) {
        Toast.makeText(PrivacyPolicyActivity.this,getString(R.string.accepted_privacy),
                Toast.LENGTH_SHORT).show();

        SharedPreferences sprefs = PreferenceManager.getDefaultSharedPreferences(PrivacyPolicyActivity.this);
        SharedPreferences.Editor editor05 = sprefs.edit();
        editor05.putBoolean(Apputils.IS_ACCEPT_PRIVACY, true);
        // commit writes synchronously, so the flag is stored before this screen finishes and the
        // login screen starts.
        editor05.commit();

        finish();
        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
    }
}
