package com.mobile.ibizwallet.recharge;

import com.mobile.ibizwallet.backend.Backend;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/** Starts the backend replacement once per test JVM, before any Robolectric sandbox exists (surefire "listener"). */
public class BackendListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        Backend.start();
    }
}
