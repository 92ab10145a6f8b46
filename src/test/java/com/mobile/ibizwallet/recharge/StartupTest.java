/*
 * Drives the first start of the app. The privacy-policy screen loads the policy URL, and the test
 * also fetches that URL to check its text. Finishing the page load must close the dialog. Accept
 * stays disabled until the scroll view reaches its end, and accepting shows a toast and moves on
 * to login, as does every later start. The second test waits until Firebase's stored
 * topic-operation queue holds exactly the five expected entries, in order.
 */
package com.mobile.ibizwallet.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

@RunWith(AppTestRunner.class)
public class StartupTest {

    @Test
    public void firstStartAsksToAcceptThePrivacyPolicyThenLaterStartsGoToLogin() throws Exception {
        Activity privacy = App.start();
        assertTrue(privacy instanceof PrivacyPolicyActivity);

        WebView page = privacy.findViewById(R.id.webview);
        String url = privacy.getString(R.string.PrivacyPolicy);
        // The shadow only records the loaded URL and renders nothing, which is why the page body
        // is fetched separately below.
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            assertTrue(body.toString("UTF-8").contains("Privacy Policy"));
        }
        // The shadow never finishes a load by itself, so the callback is called by hand.
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        assertFalse(App.dialog().isShowing());

        Button accept = privacy.findViewById(R.id.btnAccept);
        assertFalse(accept.isEnabled());
        ScrollView scroll = privacy.findViewById(R.id.scrollView);
        // Half the content height is not the end: with a child bottom of 3000 and a height of 800,
        // the end is at 2200 while this scrolls to 1500.
        scroll.scrollTo(0, scroll.getChildAt(0).getBottom() / 2);
        scrolled(scroll);
        assertFalse(accept.isEnabled());
        // Child bottom minus viewport height is the largest scroll offset, so this reaches the
        // very end.
        scroll.scrollTo(0, scroll.getChildAt(0).getBottom() - scroll.getHeight());
        scrolled(scroll);
        assertTrue(accept.isEnabled());

        accept.performClick();
        assertEquals(privacy.getString(R.string.accepted_privacy), App.toast());
        assertTrue(privacy.isFinishing());
        assertTrue(App.next() instanceof LoginActivity);

        // A fresh launch skips the policy screen, because the acceptance was kept.
        assertTrue(App.start() instanceof LoginActivity);
    }

    /** What Android's view root does after a scroll: tells the scroll listeners. */
    private static void scrolled(ScrollView scroll) {
        // scrollTo alone fires no scroll listeners here, and the dispatch method is not public, so
        // reflection calls it.
        ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
    }

    @Test
    public void applicationSubscribesItsFiveTopics() {
        // The queue string must match exactly, so a missing, extra or reordered topic keeps this
        // waiting.
        App.waitFor("the topic subscriptions", () -> RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
                .getString("topic_operation_queue", "")
                .equals("S!Admin,S!MasterDistributor,S!Distributor,S!Dealer,S!User,"));
    }
}
