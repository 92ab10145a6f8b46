/*
 * Tests the login screen and the main screen it opens. They cover stored credentials and profile,
 * device-token registration, validation messages, remember-me, back navigation and the
 * runtime-permission prompts. loginScreen stores privacy acceptance before building the activity.
 * submit fills the form and taps login, and logIn chains the two to give other test classes a
 * logged-in MainActivity. Server replies arrive on a worker thread, so results are awaited through
 * App.waitFor or App.toastSaying; checks made before any request are read at once.
 */
package com.mobile.ibizwallet.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.messaging.FirebaseMessaging;
import com.mobile.ibizwallet.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(AppTestRunner.class)
public class LoginTest {

    /**
     * commit writes the privacy flag synchronously, so it is already stored when the activity is
     * built and set up.
     */
    static LoginActivity loginScreen() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(Apputils.IS_ACCEPT_PRIVACY, true).commit();
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Both checkboxes are set on every call, so state from an earlier submit on the same screen
     * does not carry over.
     */
    static void submit(Activity login, String mobile, String pin, boolean agree, boolean remember) {
        App.type(login.getWindow().getDecorView(), R.id.et_un, mobile);
        App.type(login.getWindow().getDecorView(), R.id.et_pw, pin);
        ((CheckBox) login.findViewById(R.id.checkbox_privacy_policy)).setChecked(agree);
        ((CheckBox) login.findViewById(R.id.chkbxremember)).setChecked(remember);
        login.findViewById(R.id.btn_login).performClick();
    }

    /** Logs the seeded retailer in through the login screen and returns the main screen it opens. */
    static MainActivity logIn() {
        submit(loginScreen(), "9876543210", "1234", true, false);
        return (MainActivity) App.next();
    }

    @Test
    public void loginOpensTheMainScreenAndRegistersTheDevice() {
        // Firebase hands a new device token to the messaging service before the first login.
        Robolectric.setupService(FcmMessageService.class)
                .handleIntent(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-first-login"));
        LoginActivity login = loginScreen();
        submit(login, "9876543210", "1234", true, false);
        // the tap returns at once: the request goes out on a worker thread behind a progress dialog
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The welcome toast only comes after the worker's reply, so it is awaited rather than
        // read.
        App.toastSaying("Welcome To Recharge Wallet");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(login);
        // A successful login stores the number, PIN, user type and name in the default
        // preferences.
        assertEquals("9876543210", prefs.getString("userid", ""));
        assertEquals("1234", prefs.getString("password", ""));
        assertEquals("Retailer", prefs.getString("ut_type", ""));
        assertEquals("Ravi Kumar", prefs.getString("un_name", ""));
        Intent main = App.nextIntent();
        // Intents without a component, started along the way, are skipped until one names its
        // target class.
        while (main.getComponent() == null) {
            main = App.nextIntent();
        }
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("Retailer", main.getStringExtra("usertype"));

        Backend.User user = Backend.get().user("9876543210");
        // Registration finishes asynchronously; the key stored must be the token handed to the
        // messaging service, and the device id is stored as ImeiNumber.
        App.waitFor("the device registration", () -> "token-first-login".equals(user.details.get("FCMKey")));
        assertEquals(TestMyApplication.DEVICE_ID, user.details.get("ImeiNumber"));

        // a token that Firebase holds but the app has not kept yet is fetched at login, then registered
        prefs.edit().remove(Apputils.FCMTOKEN).commit();
        // Calls saveToken on the static "store" field of FirebaseMessaging through reflection; the
        // third string is the token that login must fetch and register.
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getStaticField(FirebaseMessaging.class, "store"), "saveToken",
                from(String.class, ""), from(String.class, "100000000001"), from(String.class, "token-from-firebase"), from(String.class, "55"));
        submit(loginScreen(), "9876543210", "1234", true, false);
        App.waitFor("the fetched token's registration", () -> "token-from-firebase".equals(user.details.get("FCMKey")));
    }

    @Test
    public void theMainScreenShowsHomeAndBackReturnsToItBeforeLeaving() {
        MainActivity main = logIn();
        // The home screen is the fragment in content_frame after login.
        App.waitFor("the home screen", () -> home(main) instanceof FragmentRecharge);
        App.open(main, "Money Transfer");
        App.waitFor("the money-transfer screen", () -> home(main) instanceof FragmentDMTValidateGo);
        // The first back press leaves money transfer for the home screen without finishing; only a
        // second back press, made from home, finishes the activity.
        main.onBackPressed();
        App.waitFor("the home screen again", () -> home(main) instanceof FragmentRecharge && home(main).isResumed());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    private static androidx.fragment.app.Fragment home(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void failedLoginsSayWhy() {
        LoginActivity login = loginScreen();
        // A wrong PIN is judged by the server, so its toast is awaited; the empty-field and
        // privacy checks that follow are answered locally and read at once.
        submit(login, "9876543210", "9999", true, false);
        App.toastSaying("Sorry Incorrect Mobile Number or Password.");
        submit(login, "", "1234", true, false);
        assertEquals("Invalid Mobile Number", App.toast());
        submit(login, "9876543210", "", true, false);
        assertEquals("Invalid Password.", App.toast());
        submit(login, "9876543210", "1234", false, false);
        assertEquals("Please agree to the Privacy Policy to proceed.", App.toast());
        // None of the failed attempts stores a user id.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(login).contains("userid"));
    }

    @Test
    public void rememberMePrefillsTheNextLogin() {
        // Remember-me on: the next login screen must come up with the number and PIN filled in.
        submit(loginScreen(), "9876543210", "1234", true, true);
        App.toastSaying("Welcome To Recharge Wallet");
        LoginActivity next = loginScreen();
        assertEquals("9876543210", ((EditText) next.findViewById(R.id.et_un)).getText().toString());
        assertEquals("1234", ((EditText) next.findViewById(R.id.et_pw)).getText().toString());

        // Logging in with remember-me off clears what was remembered. The wait for the progress
        // dialog to close lets that login finish before a new screen is built.
        submit(next, "9876543210", "1234", true, false);
        App.waitFor("the login", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", ((EditText) loginScreen().findViewById(R.id.et_un)).getText().toString());
    }

    @Test
    public void deniedPermissionsAreAskedAgainOrTheAppExits() {
        LoginActivity login = loginScreen();
        ShadowActivity.PermissionsRequest request = shadowOf(login).getLastRequestedPermission();
        // Exactly two permissions are requested, in this order.
        assertEquals(2, request.requestedPermissions.length);
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, request.requestedPermissions[0]);
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[1]);

        deny(login, request);
        AlertDialog dialog = (AlertDialog) App.dialog();
        assertTrue(App.text(dialog.getWindow().getDecorView()).contains("Permission Request"));
        // The positive button asks again; a different request object shows that a new request was
        // made.
        App.press(dialog, DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest again = shadowOf(login).getLastRequestedPermission();
        assertTrue(again != request);

        deny(login, again);
        // Denied a second time, the negative button finishes the login screen.
        App.press((AlertDialog) App.dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(login.isFinishing());
    }

    @Test
    public void grantedPermissionsAreNotAskedFor() {
        // With both permissions already granted, building the screen must request none.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CALL_PHONE);
        assertNull(shadowOf(loginScreen()).getLastRequestedPermission());
    }

    /** Answers the permission request that the activity started, as Android's permission controller does. */
    private static void deny(Activity activity, ShadowActivity.PermissionsRequest request) {
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        // Other activities started for result are skipped until the permission request intent is
        // reached.
        while (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(asked.intent.getAction())) {
            asked = shadowOf(activity).getNextStartedActivityForResult();
        }
        // One result per requested permission, all denied, sent back under the extras the
        // permission request uses for names and results.
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }
}
