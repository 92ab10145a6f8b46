/*
 * Drives the login-related screens under Robolectric against the shared backend, checking both
 * what the user sees and what the backend recorded, such as its SMS log, users and push
 * registrations. Actions go through App, and the helpers at the end wait for dialogs, pull a code
 * or PIN from the latest SMS, and read the last broadcast message. Replies arrive from worker
 * threads, so checks after a server step poll with waitFor instead of reading state straight away.
 * Tests that change shared backend data put it back in finally blocks.
 */
package com.mobile.ibizwallet.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.kinda.alert.KAlertDialog;
import com.mobile.ibizwallet.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;

/** The account jobs around login: device OTP, forgot PIN, sign-up, update prompt, inbox, push server. */
@RunWith(AppTestRunner.class)
public class AccountJobsTest {

    /**
     * A login from an unknown device ID opens the OTP dialog; a resend must send exactly one more
     * SMS and show a new dialog, and the code from that SMS completes the login and adds the
     * device to the user.
     */
    @Test
    public void aNewDeviceIsVerifiedByOtpAndTheLoginGoesThrough() {
        LoginActivity login = loginOn("second-phone");
        LoginTest.submit(login, "9123456780", "4321", true, false);
        Dialog otp = otpDialog(null);
        int sent = Backend.get().smsLog.size();

        App.click(otp.getWindow().getDecorView(), R.id.btnotpsendresend);
        Dialog again = otpDialog(otp);
        assertEquals(sent + 1, Backend.get().smsLog.size());
        App.type(again.getWindow().getDecorView(), R.id.edtotp, lastCode("9123456780"));
        App.click(again.getWindow().getDecorView(), R.id.btnotpsend);

        assertTrue(App.next() instanceof MainActivity);
        assertTrue(Backend.get().user("9123456780").devices.contains("second-phone"));
    }

    /**
     * An empty OTP is refused on the spot with a toast while the dialog stays open; a wrong code
     * is refused once the server replies, and the device is not recorded.
     */
    @Test
    public void anEmptyOrWrongOtpIsRefused() {
        LoginActivity login = loginOn("third-phone");
        LoginTest.submit(login, "9123456780", "4321", true, false);
        Dialog otp = otpDialog(null);
        View view = otp.getWindow().getDecorView();

        App.click(view, R.id.btnotpsend);
        assertEquals("Incorrect OTP.", App.toast());
        assertTrue(otp.isShowing());

        String code = lastCode("9123456780");
        // Builds a wrong code from the first six characters of the real one by swapping the sixth:
        // 482913 becomes 482910, and 482910 becomes 482911.
        App.type(view, R.id.edtotp, code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0'));
        App.click(view, R.id.btnotpsend);
        App.waitFor("the refusal", () -> "Invalid OTP, please try again.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Backend.get().user("9123456780").devices.contains("third-phone"));
    }

    /**
     * A nine-digit number is rejected on the spot; a registered ten-digit one gets a success toast
     * and an SMS carrying its PIN.
     */
    @Test
    public void forgotPinSendsThePinToARegisteredMobile() {
        LoginActivity login = LoginTest.loginScreen();
        App.click(login.getWindow().getDecorView(), R.id.textforgotpass);
        View view = App.dialog().getWindow().getDecorView();

        App.type(view, R.id.et_frgtmobile, "987654321");
        App.click(view, R.id.btn_frgtsubmit);
        assertEquals("Invalid Mobile Number.", App.toast());

        App.type(view, R.id.et_frgtmobile, "9876543210");
        // Clicked directly, without running the main queue as App.click does, so the check sees
        // the toast left from the previous attempt before toastSaying waits for the reply.
        view.findViewById(R.id.btn_frgtsubmit).performClick();
        assertEquals("Invalid Mobile Number.", ShadowToast.getTextOfLatestToast()); // the reply comes on a worker thread
        App.toastSaying("Your PIN has been sent to your registered mobile number.");
        assertEquals("9876543210: Your PIN is 1234", lastSms("9876543210"));
    }

    /**
     * Sign-up fields in the order the screen checks them; the value arrays in both sign-up tests
     * follow this order index for index.
     */
    private static final int[] FIELDS = {R.id.login_Username, R.id.login_Firstname, R.id.login_Lastname, R.id.login_Mobile,
            R.id.login_Email, R.id.login_address, R.id.login_city, R.id.login_pancardno, R.id.login_aadharno};

    /**
     * Fills every field, expects the name to show as available in green and a success dialog, then
     * logs in with the PIN sent by SMS.
     */
    @Test
    public void signUpCreatesAUserWhoCanLogIn() {
        LoginActivity login = LoginTest.loginScreen();
        App.click(login.getWindow().getDecorView(), R.id.btn_signup);
        SignupActivity signup = (SignupActivity) App.next();
        String[] values = {"meena", "Meena", "Shah", "9000000001", "meena@example.com", "12 Market Road", "Pune",
                "ABCDE1234F", "123456789012"};
        for (int i = 0; i < FIELDS.length; i++) {
            App.type(signup.getWindow().getDecorView(), FIELDS[i], values[i]);
        }
        // Captures standard output during sign-up so the test can check the Aadhaar number is
        // never printed; it is restored in finally so a timeout does not leave later tests writing
        // into the buffer.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        KAlertDialog reply;
        try {
            App.click(signup.getWindow().getDecorView(), R.id.btn_signup);
            reply = (KAlertDialog) waitForDialog(KAlertDialog.class, null);
        } finally {
            System.setOut(out);
        }
        assertFalse("the Aadhaar number is logged", log.toString().contains("123456789012"));
        TextView available = signup.findViewById(R.id.tv_uavailable);
        assertEquals("User name available..!!!", available.getText().toString());
        assertEquals(signup.getColor(R.color.green_dark), available.getCurrentTextColor());
        assertTrue(App.text(reply.getWindow().getDecorView()).contains("Registration successful"));
        String pin = lastCode("9000000001");
        assertEquals("Meena Shah", Backend.get().user("9000000001").name);

        // The OK button is found by its label; pressing it must finish the sign-up screen, and the
        // next started activity is used as the login screen.
        button(reply.getWindow().getDecorView(), "OK").performClick();
        assertTrue(signup.isFinishing());
        LoginTest.submit((LoginActivity) App.next(), "9000000001", pin, true, false);
        // The login only has to reach the OTP dialog; waiting for it is the check.
        otpDialog(null);
    }

    @Test
    public void signUpChecksEachFieldThenTheNameAndTheMobile() {
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        View view = signup.getWindow().getDecorView();
        String[] toasts = {"Enter Valid UserName..!!", "Enter First Name..!!", "Enter last Name..!!", "Enter Mobile Number..!!",
                "Enter Email..!!", "Enter Address..!!", "Enter City..!!", "Enter PAN Number..!!", "Enter Aadhar Number..!!"};
        // Each value fails its own field's check: empty, or one short, such as a nine-digit
        // mobile, a five-character PAN and an eight-digit Aadhaar number.
        String[] tooShort = {"", "", "", "987654321", "", "", "", "ABCDE", "12345678"};
        String[] values = {"ravi", "Kiran", "Rao", "9876543210", "kiran@example.com", "1 Lake Road", "Delhi", "ABCDE1234F",
                "123456789012"};
        // Each round makes one field invalid and expects its toast, then fixes it, so the next
        // round's toast must come from the next field; this holds only if the screen checks fields
        // in FIELDS order.
        for (int i = 0; i < FIELDS.length; i++) {
            App.type(view, FIELDS[i], tooShort[i]);
            App.click(view, R.id.btn_signup);
            assertEquals(toasts[i], App.toast());
            App.type(view, FIELDS[i], values[i]);
        }

        App.click(view, R.id.btn_signup);
        TextView available = signup.findViewById(R.id.tv_uavailable);
        // The name ravi is already taken, so the availability text turns red once the server
        // answers.
        App.waitFor("the name check", () -> available.getText().toString().equals("User name already exists..!!!"));
        assertEquals(signup.getColor(R.color.red), available.getCurrentTextColor());

        App.type(view, R.id.login_Username, "kiran");
        App.click(view, R.id.btn_signup);
        // With kiran accepted, registration is refused because the mobile belongs to an existing
        // user, whose name must stay unchanged.
        Dialog reply = waitForDialog(KAlertDialog.class, null);
        assertTrue(App.text(reply.getWindow().getDecorView()).contains("Mobile number 9876543210 is already registered."));
        assertEquals("Ravi Kumar", Backend.get().user("9876543210").name);
    }

    @Test
    public void aNewerStoreVersionOffersTheUpdate() {
        // Edits the backend's store entry in place, where the first element is the offered
        // version; finally resets it to 5.5 for the tests that follow.
        String[] store = Backend.get().section("store").get(0);
        store[0] = "5.6";
        try {
            Dialog prompt = updatePrompt();
            assertTrue(App.text(prompt.getWindow().getDecorView()).contains("update to newer version (5.6)"));
            App.click(prompt.getWindow().getDecorView(), R.id.BTN_OK1);
            Intent store1 = App.nextIntent();
            // Other activities may start first, so intents are skipped until the first ACTION_VIEW
            // one, which must carry a market link.
            while (!Intent.ACTION_VIEW.equals(store1.getAction())) {
                store1 = App.nextIntent();
            }
            assertEquals("market", store1.getData().getScheme());
            assertFalse(prompt.isShowing());

            // A second login screen shows the prompt again, and Cancel must dismiss it.
            Dialog again = updatePrompt();
            App.click(again.getWindow().getDecorView(), R.id.BTN_CANCEL1);
            assertFalse(again.isShowing());
        } finally {
            store[0] = "5.5";
        }
    }

    /**
     * Before any push the inbox is empty and says so in a toast; after one message the list has
     * exactly one row, starting with title and body and containing a time as hh:mm:ss followed by
     * a space.
     */
    @Test
    public void aPushedMessageShowsInTheInbox() {
        MainActivity main = LoginTest.logIn();
        App.open(main, "Notifications");
        assertEquals("Data not Found", App.toast());

        FcmMessageService service = Robolectric.setupService(FcmMessageService.class);
        service.onMessageReceived(new RemoteMessage.Builder("sender@push").addData("title", "Offer")
                .addData("message", "Cashback on DTH recharges").build());
        App.open(main, "Notifications");
        RecyclerView inbox = main.findViewById(R.id.rv_notofication);
        assertEquals(1, inbox.getAdapter().getItemCount());
        String row = App.text(inbox);
        assertTrue(row, row.startsWith("Offer\nCashback on DTH recharges\n"));
        assertTrue(row, row.matches("(?s).*\\d\\d:\\d\\d:\\d\\d .*"));
    }

    /**
     * Registering stores the push ID with the given mobile and email and broadcasts the registered
     * text; unregistering removes it; an empty push ID makes both end in their error broadcasts.
     */
    @Test
    public void thePushServerRecordsAndDropsTheRegistration() {
        Application app = RuntimeEnvironment.getApplication();
        ServerUtilities.register(app, "reg-1", "ravi", "ravi@example.com", "9876543210");
        Map<String, String> registration = Backend.get().pushRegistrations.get("reg-1");
        assertEquals("9876543210", registration.get("mobile_number"));
        assertEquals("ravi@example.com", registration.get("email_id"));
        assertEquals(app.getString(R.string.server_registered), lastBroadcast(app));

        ServerUtilities.unregister(app, "reg-1");
        assertFalse(Backend.get().pushRegistrations.containsKey("reg-1"));
        assertEquals(app.getString(R.string.server_unregistered), lastBroadcast(app));

        // a refused request (no push id yet) is retried, then reported as failed
        ServerUtilities.register(app, "", "ravi", "ravi@example.com", "9876543210");
        assertEquals(app.getString(R.string.server_register_error, 5), lastBroadcast(app));
        ServerUtilities.unregister(app, "");
        assertEquals(app.getString(R.string.server_unregister_error), lastBroadcast(app));
    }

    private static LoginActivity loginOn(String device) {
        // Sets the emulated ANDROID_ID before the login screen starts, so the app takes this name
        // as the device; the OTP test then finds it in the user's device list.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, device);
        return LoginTest.loginScreen();
    }

    private static Dialog otpDialog(Dialog previous) {
        // Passing the earlier OTP dialog makes the wait ignore it, so after a resend only a newly
        // shown dialog counts.
        Dialog dialog = waitForDialog(Dialog.class, previous);
        assertTrue(dialog.findViewById(R.id.edtotp) != null);
        return dialog;
    }

    private static Dialog updatePrompt() {
        LoginTest.loginScreen();
        // The prompt is recognised by its title view rather than by dialog type.
        App.waitFor("the update prompt", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.textViewtitle1) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for a showing dialog of this type, other than previous, that is not a progress dialog. */
    private static Dialog waitForDialog(Class<? extends Dialog> type, Dialog previous) {
        // Only the latest dialog is examined on each poll, so a matching dialog behind a newer one
        // is never found.
        App.waitFor("a dialog", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return type.isInstance(d) && d != previous && d.isShowing()
                    && (d instanceof KAlertDialog || d.findViewById(R.id.edtotp) != null);
        });
        return ShadowDialog.getLatestDialog();
    }

    private static String lastSms(String mobile) {
        List<String> log = Backend.get().smsLog;
        // Scans backwards so the newest SMS to this mobile wins, matching the mobile-and-colon
        // prefix, as in "9876543210: Your PIN is 1234".
        for (int i = log.size() - 1; i >= 0; i--) {
            if (log.get(i).startsWith(mobile + ":")) {
                return log.get(i);
            }
        }
        // No SMS to this number fails the test outright instead of returning null.
        throw new AssertionError("no SMS to " + mobile);
    }

    /** The code at the end of the last SMS to mobile. */
    private static String lastCode(String mobile) {
        // The greedy pattern deletes everything up to the last non-digit, leaving the trailing
        // digits: "9876543210: Your PIN is 1234" gives "1234".
        return lastSms(mobile).replaceAll(".*\\D", "");
    }

    private static String lastBroadcast(Application app) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The newest broadcast's message extra; with no broadcast at all, get(-1) throws
        // IndexOutOfBoundsException.
        return sent.get(sent.size() - 1).getStringExtra("message");
    }

    private static Button button(View view, String text) {
        // Depth-first search in child order: the view itself is checked before its children, the
        // first exact text match wins, and null means none.
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
