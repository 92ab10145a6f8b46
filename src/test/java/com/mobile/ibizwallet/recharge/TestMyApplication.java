package com.mobile.ibizwallet.recharge;

import android.provider.Settings;

import androidx.core.content.FileProvider;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import org.robolectric.util.ReflectionHelpers;

/**
 * Does the host's part that Robolectric leaves out: Android runs FirebaseInitProvider (a content provider)
 * before Application.onCreate, and gives every device an ANDROID_ID. Each test is a new start of the app, so
 * Firebase's per-process state goes first. Selected in robolectric.properties.
 */
public class TestMyApplication extends MyApplication {

    /** The device key of the machine the tests run as; the backend's data knows it. */
    public static final String DEVICE_ID = "robolectric-device";

    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        FirebaseApp.clearInstancesForTest();
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClassLoader(),
                "com.google.firebase.messaging.TopicsStore"), "topicsStoreWeakReference", null);
        ReflectionHelpers.setStaticField(FirebaseMessaging.class, "store", null);
        // FileProvider keeps the storage roots it read (this test's temporary folders) for the process
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new java.util.HashMap<>());
        FirebaseApp.initializeApp(this);
        super.onCreate();
    }
}
