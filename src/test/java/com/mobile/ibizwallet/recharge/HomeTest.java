/*
 * Runs each home screen job end to end against the backend and holds the helpers HomeRulesTest
 * shares. home logs in and waits for the last-transactions list. toast and dialog reset
 * Robolectric's record before running a Runnable, so they return only what that action produced.
 * confirm chains proceed, the confirm dialog, its OK button and the Info reply. Tests check the
 * app's effects by reading backend state directly, such as the balance, transactions, SMS log and
 * transaction fields, and seed writes transactions there as if another job had made them.
 */
package com.mobile.ibizwallet.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mobile.ibizwallet.backend.Backend;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The home screen's jobs, run through the main screen and the backend replacement. */
@RunWith(AppTestRunner.class)
public class HomeTest {

    /**
     * The logged-in user's number. user looks it up in the backend on every call, so tests always
     * see the live balance.
     */
    static final String USER = "9876543210";

    // ------------------------------------------------------------------ helpers (HomeRulesTest uses them too)

    /** Logs in and returns the home screen once its header and last-transactions list have loaded. */
    static View home() {
        // The wait is on the list adapter only: the adapter being set marks the list request as
        // finished.
        View home = LoginTest.logIn().findViewById(R.id.content_frame);
        ListView list = home.findViewById(R.id.ListViewCrDr2);
        App.waitFor("the last transactions", () -> list.getAdapter() != null);
        return home;
    }

    static Backend.User user() {
        return Backend.get().user(USER);
    }

    static void pick(View root, int spinner, int position) {
        ((Spinner) root.findViewById(spinner)).setSelection(position);
        // setSelection alone does not run the listener; idling the looper does, so dependent views
        // have changed when pick returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int picked(View root, int spinner) {
        return ((Spinner) root.findViewById(spinner)).getSelectedItemPosition();
    }

    static String field(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static Runnable click(View root, int id) {
        // Returns the click instead of doing it, so toast and dialog can reset the shadow record
        // first. Clicking early could let the result land before the reset and be wiped.
        return () -> App.click(root, id);
    }

    static View view(Dialog dialog) {
        // The decor view covers the whole dialog window, so App.text and App.click reach the
        // title, body and buttons.
        return dialog.getWindow().getDecorView();
    }

    /** Runs action and returns the text of the toast it leads to. */
    static String toast(Runnable action) {
        // Without the reset, a toast left from an earlier step would satisfy the wait and be
        // returned.
        ShadowToast.reset();
        action.run();
        App.waitFor("a toast", () -> ShadowToast.shownToastCount() > 0);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs action and returns the dialog it leads to, once it shows text. */
    static Dialog dialog(String text, Runnable action) {
        ShadowDialog.reset();
        action.run();
        // Because the record was reset, the dialog found is one the action opened, and it is
        // returned only once it shows text.
        return App.dialogWith(text);
    }

    /** Proceeds, checks the confirm text, confirms and returns the text of the info dialog with the reply. */
    static String confirm(View home, int proceed, String details) {
        Dialog confirm = dialog(details, click(home, proceed));
        // The confirm dialog must contain details before its BTN_OK1 button is pressed. The reply
        // is then the dialog that shows "Info".
        return App.text(view(dialog("Info", click(view(confirm), R.id.BTN_OK1))));
    }

    /** The rows of the last-transactions list (refreshed first when refresh is set), as a user sees them. */
    static List<View> rows(View home, boolean refresh, String firstTxn) {
        ListView list = home.findViewById(R.id.ListViewCrDr2);
        if (refresh) {
            App.click(home, R.id.imagerefresh);
        }
        // Waiting for a matching first id, not just a non-empty list, keeps an older list from
        // passing while the refresh is still under way.
        App.waitFor("the list to show " + firstTxn, () -> list.getAdapter().getCount() > 0
                && field(list.getAdapter().getView(0, null, list), R.id.texttransactionid).equals(firstTxn));
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView builds a fresh row each time, so each returned view
            // is independent.
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    /** A transaction of the user's, as another job or area would have recorded it. */
    static Backend.Txn seed(String operator, String status, String operatorRef) {
        Backend backend = Backend.get();
        // The transaction is created through the backend's record call, then its operator, number,
        // status and reference are overwritten.
        Backend.Txn txn = backend.record(user(), "Recharge", 10, true);
        // The fields change under the backend's lock, the same lock the other tests take when they
        // change backend state.
        synchronized (backend) {
            txn.operator = operator;
            txn.number = "9876500001";
            txn.status = status;
            txn.operatorRef = operatorRef;
        }
        return txn;
    }

    /** The rows of a dialog's list. */
    static View listRow(Dialog dialog, int list, int position) {
        ListView view = dialog.findViewById(list);
        // Builds a fresh view for the row at that position from the dialog's list adapter.
        return view.getAdapter().getView(position, null, view);
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void headerShowsTheUserBalanceAndNewsAndRefreshes() {
        View home = home();
        String header = App.text(home);
        // The header shows name, role and the balance in Backend.money's format on separate lines.
        // The news line starts with the first column of the first news entry.
        assertTrue(header, header.contains("Ravi Kumar\nRetailer\n" + Backend.money(user().balance)));
        assertTrue(field(home, R.id.textnews).startsWith(Backend.get().section("news").get(0)[0]));

        synchronized (Backend.get()) {
            // The balance is raised in the backend only; the screen shows it after the refresh
            // click.
            user().balance += 1;
        }
        App.click(home, R.id.imagerefresh);
        App.waitFor("the new balance", () -> field(home, R.id.textuserbalance).equals(Backend.money(user().balance)));
    }

    @Test
    public void logOutOpensTheLoginScreen() {
        View home = home();
        // The log-out image finishes the home activity and starts the login screen.
        App.click(home, R.id.imagehomecomm);
        assertTrue(((Activity) home.getContext()).isFinishing());
        assertEquals(LoginActivity.class.getName(), App.nextIntent().getComponent().getClassName());
    }

    @Test
    public void prepaidRechargeDebitsRecordsAndRefreshes() {
        View home = home();
        double before = user().balance;
        pick(home, R.id.rechspinoperator, 2);
        App.type(home, R.id.rechedtmobile, "9876500001");
        App.type(home, R.id.rechedtamount, "10");
        // The confirm lists number, operator, recharge type and amount, separated by blank lines.
        String reply = confirm(home, R.id.rechbtnproceed, "9876500001\n\nAIRTEL\n\nPREPAID\n\n10 Rs");

        Backend.Txn txn = Backend.get().txns(USER).get(0);
        // The newest transaction's id appears in the reply. The balance falls by exactly 10, and
        // the mobile field is cleared.
        assertTrue(reply, reply.contains("Recharge Successful. AIRTEL 9876500001 Rs 10.00, Txn Id " + txn.id));
        assertEquals(before - 10, user().balance, 0.001);
        assertEquals("", field(home, R.id.rechedtmobile));
        App.waitFor("the new balance", () -> field(home, R.id.textuserbalance).equals(Backend.money(user().balance)));
        String row = App.text(rows(home, false, txn.id).get(0));
        // A list row reads number, transaction id, operator reference, amount and status.
        assertTrue(row, row.contains("9876500001\n" + txn.id + "\n" + txn.operatorRef + "\n10.00\nSUCCESS"));
    }

    @Test
    public void autoOperatorDetectionSelectsTheOperator() {
        View home = home();
        App.click(home, R.id.checkboxautooperatorpr);
        App.type(home, R.id.rechedtmobile, "9876512345");
        App.waitFor("Airtel", () -> picked(home, R.id.rechspinoperator) == 2);
        App.type(home, R.id.rechedtmobile, "9900012345");
        App.waitFor("RelianceJio", () -> picked(home, R.id.rechspinoperator) == 11);
        // Selecting RelianceJio, position 11, shows the Jio row with its extra lookups.
        assertEquals(View.VISIBLE, home.findViewById(R.id.tableRowjio).getVisibility());
    }

    @Test
    public void jioCustomerName() {
        View home = home();
        pick(home, R.id.rechspinoperator, 11);
        App.type(home, R.id.rechedtmobile, "9900012345");
        dialog("RelianceJio\n9900012345\nCustomer Name :\nAsha Rao", click(home, R.id.rechbtprepaidcustinfo));
    }

    @Test
    public void jioDetailsByOtp() {
        View home = home();
        pick(home, R.id.rechspinoperator, 11);
        App.type(home, R.id.rechedtmobile, "9900012345");
        Dialog otp = dialog("Enter OTP", click(home, R.id.rechbtprepaidcustinfootp));
        assertEquals("OTP sent to 9900012345", ShadowToast.getTextOfLatestToast());
        String sms = Backend.get().smsLog.get(Backend.get().smsLog.size() - 1);
        // The test takes the last six characters of the latest logged SMS as the OTP.
        App.type(view(otp), R.id.edtotp, sms.substring(sms.length() - 6));
        // The right OTP leads to the "JIO Cust Info" dialog with name, plan, balance and validity.
        String info = App.text(view(dialog("JIO Cust Info", click(view(otp), R.id.btnotpsend))));
        assertTrue(info, info.contains("9900012345 - RelianceJio\nName : Asha Rao\nPlan : Jio 299\nBalance : 12.50 1.1 GB\nValidity : 28-02-2026"));
    }

    @Test
    public void bsnlPrepaidInfo() {
        View home = home();
        pick(home, R.id.rechspinoperator, 3);
        App.type(home, R.id.rechedtmobile, "9414112345");
        Dialog circles = dialog("BSNL Cust Info", click(home, R.id.rechbtnbsnlinfo));
        // The BSNL lookup needs a circle chosen in its own dialog before submitting.
        pick(view(circles), R.id.spinplancircle, 29);
        dialog("BSNL\n9414112345\nDescription :\nPlan: STV 187, Balance: Rs 4.00", click(view(circles), R.id.btn_frgtsubmit));
    }

    @Test
    public void rOfferPriceFillsTheAmount() {
        View home = home();
        pick(home, R.id.rechspinoperator, 2);
        App.type(home, R.id.rechedtmobile, "9876500001");
        Dialog offers = dialog("9876500001 - Airtel", click(home, R.id.rechbtprepaidroffer));
        View row = listRow(offers, R.id.ListViewoff, 0);
        assertEquals("179\nUnlimited calls, 2 GB, 28 days\n", App.text(row));
        // Clicking a row's price closes the offers dialog and copies the price, 179, into the
        // amount field.
        App.click(row, R.id.textrs);
        assertFalse(offers.isShowing());
        assertEquals("179", field(home, R.id.rechedtamount));
    }

    @Test
    public void plansByCircleAndCategoryOrTheOutsidePlanSite() {
        View home = home();
        pick(home, R.id.rechspinoperator, 2);
        Dialog circles = dialog("Airtel", click(home, R.id.rechbtprepaidplan));
        pick(view(circles), R.id.spinplancircle, 4);
        Dialog plans = dialog("FULLTT", click(view(circles), R.id.btn_frgtsubmit));
        assertTrue(App.text(listRow(plans, R.id.lazyList1, 0)).startsWith("299\nUnlimited calls, 1.5 GB/day\nValidity : 28 days"));
        // Switching the plan category reloads the list, so row 0 is read again; its price then
        // fills 98.
        App.click(view(plans), R.id.textView3g4g);
        View row = listRow(plans, R.id.lazyList1, 0);
        App.click(row, R.id.textrs);
        assertEquals("98", field(home, R.id.rechedtamount));

        pick(home, R.id.rechspinoperator, 5);
        // Operator position 5 has no plan list, so the plan button opens a dialog whose WebView
        // loads an outside plan site.
        Dialog site = dialog("Back", click(home, R.id.rechbtprepaidplan));
        assertEquals("https://www.ireff.in", shadowOf((WebView) site.findViewById(R.id.webplan)).getLastLoadedUrl());
    }

    @Test
    public void specialTariffRecharge() {
        View home = home();
        App.click(home, R.id.linlaystv);
        assertEquals(View.VISIBLE, home.findViewById(R.id.linlaystvvnew).getVisibility());
        pick(home, R.id.rechspinoperatorstv, 1);
        App.type(home, R.id.rechedtmobilestv, "9414112345");
        App.type(home, R.id.rechedtamountstv, "20");
        String reply = confirm(home, R.id.rechbtnproceedstv, "9414112345\n\nBSNL\n\nSPECIAL\n\n20 Rs");
        assertTrue(reply, reply.contains("Special Recharge Successful. BSNL 9414112345 Rs 20.00"));
        // A special tariff recharge is recorded with RechargeType "STV".
        assertEquals("STV", Backend.get().txns(USER).get(0).fields.get("RechargeType"));
    }

    @Test
    public void dthRecharge() {
        View home = home();
        App.click(home, R.id.linlayhrzdth);
        // Clicking the auto-info checkbox first stops the TataSky pick from opening a customer
        // info dialog.
        App.click(home, R.id.checkboxautocustinfo);
        pick(home, R.id.dthspinoperator, 4);
        App.type(home, R.id.dthedtmobile, "1023456789");
        App.type(home, R.id.dthedtamount, "249");
        String reply = confirm(home, R.id.dthbtnproceed, "1023456789\n\nTataSky\n\nDTH\n\n249 Rs");
        assertTrue(reply, reply.contains("DTH Recharge Successful. TataSky 1023456789 Rs 249.00"));
    }

    @Test
    public void dthPlansByCategory() {
        View home = home();
        App.click(home, R.id.linlayhrzdth);
        App.click(home, R.id.checkboxautocustinfo);
        pick(home, R.id.dthspinoperator, 1);
        Dialog plans = dialog("Plan", click(home, R.id.rechbtprepaidplandth));
        assertTrue(App.text(listRow(plans, R.id.lazyList1, 0))
                .startsWith("Value Sports\n200 channels\n1 MONTHS\nRs. 350\n3 MONTHS\nRs. 1020\n1 YEAR\nRs. 3990\n"));
        App.click(view(plans), R.id.textViewaddon);
        View row = listRow(plans, R.id.lazyList1, 0);
        assertTrue(App.text(row).startsWith("Kids Pack"));
        App.click(row, R.id.text1month);
        assertEquals("45", field(home, R.id.dthedtamount));
    }

    @Test
    public void dthCustomerInfoAutomaticallyAndOnRequest() {
        View home = home();
        App.click(home, R.id.linlayhrzdth);
        App.type(home, R.id.dthedtmobile, "1023456789");
        // With the checkbox untouched and a number already typed, picking TataSky alone opens its
        // info dialog.
        String tataSky = App.text(view(dialog("1023456789 - TataSky", () -> pick(home, R.id.dthspinoperator, 4))));
        assertTrue(tataSky, tataSky.contains("Name : Meena Iyer\nStatus : Active\nMonthlyRecharge : 249\nBalance : 80.00\nPlan Name : Hindi Basic"));

        // After the click, lookup happens only when the customer info button is pressed.
        App.click(home, R.id.checkboxautocustinfo);
        pick(home, R.id.dthspinoperator, 1);
        App.type(home, R.id.dthedtmobile, "3012345678");
        String airtel = App.text(view(dialog("3012345678 - Airteldth", click(home, R.id.dthbtncustinfo))));
        assertTrue(airtel, airtel.contains("Name : Kiran Shah\nStatus : Active\nMonthlyRecharge : 350\nBalance : -120.00"));
    }

    @Test
    public void landlineBillPayment() {
        View home = home();
        App.click(home, R.id.linlayhrzll);
        // On the landline tab, the underline views of the other three tabs are INVISIBLE.
        for (int line : new int[] {R.id.txtlinerecharge, R.id.txtlinedth, R.id.txtlinestv}) {
            assertEquals(View.INVISIBLE, home.findViewById(line).getVisibility());
        }
        pick(home, R.id.llspinoperator, 2);
        // Landline operator 2 shows the cycle row. The value typed into lledtsubdiv is stored as
        // the transaction's AccountNo.
        assertEquals(View.VISIBLE, home.findViewById(R.id.linearcyclell).getVisibility());
        App.type(home, R.id.lledtaccno, "2712345");
        App.type(home, R.id.lledtsubdiv, "12345");
        App.type(home, R.id.lledtamount, "50");
        // The landline confirm puts the number and the account field on their own lines, then
        // operator, "PP" and the amount.
        String reply = confirm(home, R.id.llbtnproceed, "2712345\n12345\nBSNL\n\nPP\n50 Rs");
        assertTrue(reply, reply.contains("Bill Payment Successful. BSNL 2712345 Rs 50.00"));
        assertEquals("12345", Backend.get().txns(USER).get(0).fields.get("AccountNo"));
    }

    @Test
    public void bsnlLandlineInfo() {
        View home = home();
        App.click(home, R.id.linlayhrzll);
        pick(home, R.id.llspinoperator, 2);
        App.type(home, R.id.lledtaccno, "2712345");
        Dialog lookup = dialog("BSNL Landline Info", click(home, R.id.llbtncustinfo));
        // The lookup dialog is pre-filled with the landline number from the form; only the STD
        // code is typed.
        assertEquals("2712345", field(view(lookup), R.id.edtlllandno));
        App.type(view(lookup), R.id.edtllstdcd, "0141");
        dialog("BSNL Landline\n0141-2712345\nCustomer Name :\nRajesh Gupta\nDue Amount :\n645.00\nDue Date :\n20-03-2026",
                click(view(lookup), R.id.BTN_LLinfo));
    }

    @Test
    public void complaintIsRaisedAndItsStatusReadBack() {
        View home = home();
        Backend.Txn txn = seed("AIRTEL", "SUCCESS", "");
        View row = rows(home, true, txn.id).get(0);
        Dialog complaint = dialog("Recharge ID: " + txn.id, click(row, R.id.btn_complst));
        App.type(view(complaint), R.id.edtcomremark, "ok ");
        // The remark "ok " is refused while a longer one is accepted.
        assertEquals("Please enter proper Remark.", toast(click(view(complaint), R.id.btncomsubmit)));
        App.type(view(complaint), R.id.edtcomremark, "amount not credited");
        String registered = App.text(view(dialog("Complaint registered.", click(view(complaint), R.id.btncomsubmit))));
        // Registering the complaint stores its id in the transaction's fields, and the dialog
        // shows that id.
        String id = txn.fields.get("complaintId");
        assertTrue(registered, registered.contains("Complaint registered.\n------------------------\nComplaint Id: " + id));
        // The status button on the same row reads the complaint back as Open, with its remark.
        String status = App.text(view(dialog("Status: Open", click(row, R.id.btn_comstlst))));
        assertTrue(status, status.contains("Remark: amount not credited"));
    }

    @Test
    public void receiptIsWrittenAsPdfAndShared() throws Exception {
        View home = home();
        Backend.Txn txn = seed("AIRTEL", "SUCCESS", "OP42");
        // Printing writes a PDF under Ibizwallet/ReceiptFolder and shares it through a chooser
        // wrapping ACTION_SEND. The stream Uri comes from the app's provider authority.
        App.click(rows(home, true, txn.id).get(0), R.id.btn_printrec);

        Intent chooser = App.nextIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.mobile.ibizwallet.rechargenew.provider", stream.getAuthority());
        File[] receipts = new File(Environment.getExternalStorageDirectory(), "Ibizwallet/ReceiptFolder")
                .listFiles((dir, name) -> name.startsWith("airtel9876500001_") && name.endsWith(".pdf"));
        assertEquals(1, receipts.length);
        // The shared Uri must point at that one receipt file.
        assertTrue(stream.getPath().endsWith(receipts[0].getName()));
        // PDFBox loads the written bytes and extracts the text, so the check is on what the
        // receipt actually prints.
        try (PDDocument pdf = Loader.loadPDF(Files.readAllBytes(receipts[0].toPath()))) {
            String text = new PDFTextStripper().getText(pdf);
            assertTrue(text, text.contains("Transaction Receipt") && text.contains("Txn. Id : " + txn.id)
                    && text.contains("Dealer Name : Ravi Kumar") && text.contains("Mobile No : 9876500001"));
        }
    }
}
