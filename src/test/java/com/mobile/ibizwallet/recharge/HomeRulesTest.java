/*
 * Checks the home screen's refusals and edge rules. These cover input checks for recharge, DTH and
 * landline; lookups an operator does not offer; a failed balance call and a revoked device; and a
 * recharge above the balance. They also cover the Jio OTP checks, operator detection on both tabs,
 * the special tariff tab's own list and the look of last-transaction rows. All screen helpers come
 * from HomeTest: home logs in and waits for the list, while toast and dialog take a Runnable so
 * they can reset Robolectric's record before the action runs. Tests that change backend state put
 * it back in finally blocks so later tests see the normal backend.
 */
package com.mobile.ibizwallet.recharge;

import static com.mobile.ibizwallet.recharge.HomeTest.click;
import static com.mobile.ibizwallet.recharge.HomeTest.confirm;
import static com.mobile.ibizwallet.recharge.HomeTest.dialog;
import static com.mobile.ibizwallet.recharge.HomeTest.field;
import static com.mobile.ibizwallet.recharge.HomeTest.home;
import static com.mobile.ibizwallet.recharge.HomeTest.pick;
import static com.mobile.ibizwallet.recharge.HomeTest.picked;
import static com.mobile.ibizwallet.recharge.HomeTest.toast;
import static com.mobile.ibizwallet.recharge.HomeTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.ibizwallet.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The rules the home screen's jobs rest on: validation, lookup and list parsing, the STV lists. */
@RunWith(AppTestRunner.class)
public class HomeRulesTest {

    /**
     * Fills a number field and its amount field, with both ids passed in so the prepaid tab and
     * the special tariff tab can share it.
     */
    private static void type(View home, int mobile, String number, int amount, String value) {
        App.type(home, mobile, number);
        App.type(home, amount, value);
    }

    @Test
    public void rechargeAndLookupsCheckTheirInputs() {
        View home = home();
        type(home, R.id.rechedtmobile, "98765", R.id.rechedtamount, "10");
        // A five digit number gets the same toast from proceed and from the offer button, so the
        // mobile check runs before anything operator-specific. The order that follows is amount,
        // then operator.
        assertEquals("Invalid Mobile Number.", toast(click(home, R.id.rechbtnproceed)));
        assertEquals("Invalid Mobile Number.", toast(click(home, R.id.rechbtprepaidroffer)));
        type(home, R.id.rechedtmobile, "9876500001", R.id.rechedtamount, "");
        assertEquals("Invalid Amount.", toast(click(home, R.id.rechbtnproceed)));
        App.type(home, R.id.rechedtamount, "10");
        assertEquals("Please Select Operator.", toast(click(home, R.id.rechbtnproceed)));
        // With no operator, the plan button words its refusal differently from proceed: "Please
        // Select Valid Operator.".
        assertEquals("Please Select Valid Operator.", toast(click(home, R.id.rechbtprepaidplan)));

        // Each of these operator positions lacks one lookup. Position 5 has no offers and names
        // UNINOR in the toast, 7 has no offer plan, and 11 has no plain customer info.
        pick(home, R.id.rechspinoperator, 5);
        assertEquals("Offer Not Available For UNINOR", toast(click(home, R.id.rechbtprepaidroffer)));
        pick(home, R.id.rechspinoperator, 7);
        assertEquals("Plan Not Available", toast(click(home, R.id.rechbtprepaidroffer)));
        pick(home, R.id.rechspinoperator, 11);
        assertEquals("Customer Info Not Available", toast(click(home, R.id.rechbtprepaidcustinfo)));
    }

    /**
     * A failed balance request leaves the balance blank and the list still loads. A revoked device key
     * ends the session: the refresh sends the user to the login screen, once.
     */
    @Test
    public void aFailedBalanceOrAnExpiredSession() {
        String balance = "/ReCharge/AndroidApi.asmx/Balance";
        // The balance route is swapped for a 503 reply. The route that call returns is put back in
        // finally, so the failure does not reach later steps or tests.
        Backend.Route route = Backend.get().route(balance, r -> new Backend.Reply(503, "text/plain", "Service Unavailable"));
        View home;
        try {
            home = home();
            // home still returned, which means the list loaded, while the balance text stayed
            // empty after the failed call.
            assertEquals("", field(home, R.id.textuserbalance));
        } finally {
            Backend.get().route(balance, route);
        }
        List<String> devices = HomeTest.user().devices;
        // The device list is changed under the backend's lock, as seed does for transactions, and
        // the id is added back in finally.
        synchronized (Backend.get()) {
            devices.remove(TestMyApplication.DEVICE_ID);
        }
        try {
            // With the device id gone, pressing refresh ends the session with the login toast
            // instead of reloading.
            assertEquals("You need to login..!!!", toast(click(home, R.id.imagerefresh)));
        } finally {
            synchronized (Backend.get()) {
                devices.add(TestMyApplication.DEVICE_ID);
            }
        }
        // The home activity finishing and the next started intent naming LoginActivity show that
        // the user was sent to log in.
        assertTrue(((Activity) home.getContext()).isFinishing());
        assertEquals(LoginActivity.class.getName(), App.nextIntent().getComponent().getClassName());
    }

    @Test
    public void aRechargeBeyondTheBalanceIsRefusedAndNothingIsDebited() {
        View home = home();
        double before = HomeTest.user().balance;
        pick(home, R.id.rechspinoperator, 2);
        type(home, R.id.rechedtmobile, "9876500001", R.id.rechedtamount, "99999999");
        // The confirm shows "99999999 Rs" and is accepted. The refusal comes back in the reply,
        // and the balance stays the same to within 0.001.
        String reply = confirm(home, R.id.rechbtnproceed, "99999999 Rs");
        assertTrue(reply, reply.contains("Insufficient Balance."));
        assertEquals(before, HomeTest.user().balance, 0.001);
    }

    @Test
    public void jioDetailsNeedTheRightOtp() {
        View home = home();
        pick(home, R.id.rechspinoperator, 11);
        App.type(home, R.id.rechedtmobile, "9900012345");
        Dialog otp = dialog("Enter OTP", click(home, R.id.rechbtprepaidcustinfootp));
        // An empty OTP is refused as incorrect. "1" gets past that check, and the request that
        // follows ends in "Customer Info Not Available".
        assertEquals("Incorrect OTP.", toast(click(view(otp), R.id.btnotpsend)));
        App.type(view(otp), R.id.edtotp, "1");
        assertEquals("Customer Info Not Available", toast(click(view(otp), R.id.btnotpsend)));
    }

    /** Operator detection: names that match an entry select it; names that match none close the wait. */
    @Test
    public void operatorDetectionMatchesNamesToTheShownList() {
        View home = home();
        App.click(home, R.id.checkboxautooperatorpr);
        App.type(home, R.id.rechedtmobile, "9820012345");
        // With auto detection on, typing a number moves the spinner to position 1. A number that
        // matches no entry leaves the selection unchanged, which is why position 1 is still
        // selected afterwards.
        App.waitFor("Vi", () -> picked(home, R.id.rechspinoperator) == 1);
        detectionEnds(() -> App.type(home, R.id.rechedtmobile, "9700012345"));
        assertEquals(1, picked(home, R.id.rechspinoperator));

        App.click(home, R.id.linlaystv);
        App.type(home, R.id.rechedtmobilestv, "9900012345");
        App.waitFor("RelianceJio Special", () -> picked(home, R.id.rechspinoperatorstv) == 2);
        // Detection on the special tariff tab moves only that tab's spinner; the prepaid spinner
        // keeps its earlier choice.
        assertEquals(1, picked(home, R.id.rechspinoperator));
        detectionEnds(() -> App.type(home, R.id.rechedtmobilestv, "9820012345"));
        assertEquals(2, picked(home, R.id.rechspinoperatorstv));
    }

    private static void detectionEnds(Runnable typing) {
        // Resetting makes getLatestDialog null until the typing opens a new wait dialog. Without
        // the reset, any earlier dialog that had already closed would end the wait at once.
        ShadowDialog.reset();
        typing.run();
        App.waitFor("the wait to end", () -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The STV tab's own list ("BSNL Special", "RelianceJio Special") maps to the main list's codes. */
    @Test
    public void specialTariffTabUsesItsOwnOperatorList() {
        View home = home();
        App.click(home, R.id.linlaystv);
        // Position 2 of the special tariff list is "RelianceJio Special". It hides the BSNL info
        // button and the Jio row, the plan dialog shows the operator as "Jio", and the confirm
        // shows RelianceJio with SPECIAL.
        pick(home, R.id.rechspinoperatorstv, 2);
        assertEquals(View.GONE, home.findViewById(R.id.rechbtnbsnlinfostv).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.tableRowjio).getVisibility());
        assertEquals("Jio", field(view(dialog("Select Circle", click(home, R.id.rechbtprepaidplanstv))), R.id.textoperator));
        type(home, R.id.rechedtmobilestv, "9900012345", R.id.rechedtamountstv, "30");
        confirm(home, R.id.rechbtnproceedstv, "9900012345\n\nRelianceJio\n\nSPECIAL\n\n30 Rs");

        pick(home, R.id.rechspinoperatorstv, 1);
        // Special tariff position 1, BSNL, shows only this tab's BSNL info button, not the prepaid
        // one. Its circle dialog labels the operator "BSNL Special-" followed by the number.
        assertEquals(View.VISIBLE, home.findViewById(R.id.rechbtnbsnlinfostv).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.rechbtnbsnlinfo).getVisibility());
        App.type(home, R.id.rechedtmobilestv, "9414112345");
        dialog("9414112345 - BSNL", click(home, R.id.rechbtprepaidrofferstv));
        Dialog circles = dialog("BSNL Cust Info", click(home, R.id.rechbtnbsnlinfostv));
        assertEquals("BSNL Special-9414112345", field(view(circles), R.id.textoperator));
    }

    @Test
    public void dthChecksIdLengthAmountAndOperator() {
        View home = home();
        App.click(home, R.id.linlayhrzdth);
        // Until the auto-info checkbox is clicked, choosing an operator starts a customer info
        // lookup, so the pick alone produces the toast. After the click, picks in the loop below
        // show only the proceed checks.
        assertEquals("Customer Info Not Available For RelianceBigTv", toast(() -> pick(home, R.id.dthspinoperator, 2)));
        assertEquals("DTH Plans Not Available For RelianceBigTv", toast(click(home, R.id.rechbtprepaidplandth)));
        assertEquals("Plz find manually DTH Info for VideoconD2H.", toast(() -> pick(home, R.id.dthspinoperator, 5)));
        App.click(home, R.id.checkboxautocustinfo);
        // Each case is operator position, ID and expected toast. Operators 1, 2 and 3 need 10, 12
        // and 11 digits, and 5 needs 6 to 11. An ID of the right length, or any ID with no
        // operator chosen, falls through to the amount check.
        String[][] cases = {{"1", "123456789", "Please enter 10 digit Number."}, {"2", "12345678901", "Please enter 12 digit Number."},
            {"3", "1234567890", "Please enter 11 digit Number."}, {"5", "12345", "Please enter 6 to 11 digit Number."},
            {"5", "123456789012", "Please enter 6 to 11 digit Number."}, {"5", "123456", "Invalid Amount."}, {"0", "1", "Invalid Amount."}};
        for (String[] c : cases) {
            pick(home, R.id.dthspinoperator, Integer.parseInt(c[0]));
            App.type(home, R.id.dthedtmobile, c[1]);
            // The ID is passed as the assertion message, so a failure names the case.
            assertEquals(c[1], c[2], toast(click(home, R.id.dthbtnproceed)));
        }
        App.type(home, R.id.dthedtamount, "100");
        // With an amount typed and position 0 still selected, the operator check comes last: ID
        // length, then amount, then operator.
        assertEquals("Please Select Operator.", toast(click(home, R.id.dthbtnproceed)));
        pick(home, R.id.dthspinoperator, 1);
        App.type(home, R.id.dthedtmobile, "3000000000");
        assertEquals("Customer Info Not Available", toast(click(home, R.id.dthbtncustinfo)));
    }

    @Test
    public void landlineChecksNumberAmountOperatorAndAccount() {
        View home = home();
        App.click(home, R.id.linlayhrzll);
        // The landline order is number (typed into lledtaccno), amount, operator, then account
        // number. The account number is the separate field filled in landlineBillPayment.
        assertEquals("Invalid Landline No.", toast(click(home, R.id.llbtnproceed)));
        App.type(home, R.id.lledtaccno, "2712345");
        assertEquals("Invalid Amount.", toast(click(home, R.id.llbtnproceed)));
        App.type(home, R.id.lledtamount, "50");
        assertEquals("Please Select Operator.", toast(click(home, R.id.llbtnproceed)));
        pick(home, R.id.llspinoperator, 2);
        assertEquals("Invalid Account No.", toast(click(home, R.id.llbtnproceed)));

        // The lookup dialog copies the four digit number and refuses it. The STD code "0" is
        // refused too, while "0999" passes both checks and the request then finds no customer.
        App.type(home, R.id.lledtaccno, "2712");
        Dialog lookup = dialog("BSNL Landline Info", click(home, R.id.llbtncustinfo));
        assertEquals("Invalid Landline Number.", toast(click(view(lookup), R.id.BTN_LLinfo)));
        App.type(view(lookup), R.id.edtlllandno, "2712345");
        App.type(view(lookup), R.id.edtllstdcd, "0");
        assertEquals("Invalid STD Code.", toast(click(view(lookup), R.id.BTN_LLinfo)));
        App.type(view(lookup), R.id.edtllstdcd, "0999");
        assertEquals("Customer Info Not Available", toast(click(view(lookup), R.id.BTN_LLinfo)));
    }

    /** Last5 rows: status colour, operator icon (broadband ones included), operator reference only when given. */
    @Test
    public void lastTransactionsShowStatusColoursAndOperatorIcons() {
        View home = home();
        // Three seeded transactions are listed newest first, so the PENDING one is row 0. Expected
        // colours are black for PENDING, red for FAILED and 0xff606060 for SUCCESS. An unknown
        // operator gets the noop icon, and only AIRTEL's row, the one with "OP7", shows the
        // operator reference.
        HomeTest.seed("AIRTEL", "SUCCESS", "OP7");
        HomeTest.seed("HathwayBroadband-Online", "FAILED", "");
        Backend.Txn last = HomeTest.seed("Unknown Telecom", "PENDING", "");
        List<View> rows = HomeTest.rows(home, true, last.id);
        int[][] expected = {{Color.BLACK, R.drawable.noop}, {Color.RED, R.drawable.hathway}, {0xff606060, R.drawable.airtel_rgh}};
        for (int i = 0; i < 3; i++) {
            View row = rows.get(i);
            assertEquals(expected[i][0], ((TextView) row.findViewById(R.id.textstatus)).getCurrentTextColor());
            assertEquals(expected[i][1], shadowOf(((ImageView) row.findViewById(R.id.imageoperator)).getDrawable()).getCreatedFromResId());
            assertEquals(i == 2 ? View.VISIBLE : View.GONE, row.findViewById(R.id.textoperatorid).getVisibility());
        }
    }
}
