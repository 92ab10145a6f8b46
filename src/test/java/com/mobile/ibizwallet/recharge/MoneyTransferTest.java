/*
 * Drives both money-transfer services through the main screen's navigation. Covered are sender
 * validation and registration, adding, verifying and deleting beneficiaries, split transfers, the
 * transaction lists and shared receipts. Senders and their beneficiaries are prepared straight
 * through the backend's HTTP API by sender and transfer, using OTPs read from the backend's SMS
 * log. The app is then driven through the screens. The field main is set only by open, and
 * navigate, shows and screen read it, so a test opens a screen through open first. Dialogs are
 * found among the shown dialogs, newest first, and nearly every result is awaited because replies
 * arrive off the main thread.
 */
package com.mobile.ibizwallet.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mobile.ibizwallet.backend.Backend;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDate;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Money transfer through the main screen's navigation: senders, beneficiaries, transfers, lists, receipts. */
@RunWith(AppTestRunner.class)
public class MoneyTransferTest {

    /**
     * The labels of the two navigation entries, one for each transfer service.
     */
    private static final String GO = "Money Transfer", DMR = "Money Transfer 2";
    /**
     * Set by open at login; every later navigation in a test reuses this main screen.
     */
    private MainActivity main;
    /**
     * The logged-in retailer's backend record, whose balance pays transfers and verification
     * charges.
     */
    private final Backend.User retailer = Backend.get().user("9876543210");

    @Test
    public void openingReadsTheGatewayAndValidationLeadsToListAddOrRegistration() throws Exception {
        // Three numbers: a sender with a beneficiary, a sender without one, and a number that was
        // never registered.
        String withBeneficiary = sender(true), without = sender(false), unknown = newMobile();
        View screen = open(GO, FragmentDMTValidateGo.class);
        // Opening the screen stores the gateway's verification charge in preferences; no "not
        // active" toast may follow.
        App.waitFor("the gateway status", () -> "DMR Verification Charges = Rs.3.00".equals(prefs().getString("DMRVerificationChargespref", "")));
        assertFalse(ShadowToast.showedToast("DMT 2 is not Active."));

        // Five digits are refused on the screen with a toast.
        validate(screen, "98765", "Invalid Mobile Number");
        validate(screen, withBeneficiary, null);
        shows(FragmentDMTBenifiListGo.class);
        assertEquals(withBeneficiary, prefs().getString("valimob", ""));
        assertEquals("Limit : Rs.25000.00", prefs().getString("limitamount", ""));
        validate(navigate(GO, FragmentDMTValidateGo.class), without, null);
        shows(FragmentDMTAddBenificeryGo.class);
        validate(navigate(GO, FragmentDMTValidateGo.class), unknown, null);
        // The registration form comes up with the unknown number already filled in.
        assertEquals(unknown, App.text(shows(FragmentDMTRegistration.class).findViewById(R.id.dmtedtmobileno)).trim());
    }

    @Test
    public void newSenderRegistersWithAnOtpAndGoesOnToAddBeneficiaries() {
        String mobile = newMobile();
        validate(open(GO, FragmentDMTValidateGo.class), mobile, null);
        View form = shows(FragmentDMTRegistration.class);
        // With the name fields empty, the first name is checked first.
        click(form, R.id.dmtbtnsubmitreg, "Invalid First Name.");
        App.type(form, R.id.dmtedtfirstname, "Asha");
        App.type(form, R.id.dmtedtlastname, "Verma");
        // Enrollment happens behind a progress dialog; afterwards an OTP is sent to the new
        // number.
        clickWhileBusy(form, R.id.dmtbtnsubmitreg, "Enrollment done. Verify customer using OTP.");
        String first = otp(mobile);
        View otp = dialog(R.id.edtotp);
        // Resend sends a second OTP, and the wait counts two SMS to this number.
        clickWhileBusy(otp, R.id.btnotpsendresend, null);
        App.waitFor("a second OTP", () -> Backend.get().smsLog.stream().filter(s -> s.startsWith(mobile)).count() == 2);
        // After a resend, the first OTP is refused.
        App.type(otp, R.id.edtotp, first);
        click(otp, R.id.btnotpsend, "Invalid OTP.");

        // Submitting the form again while an OTP is pending is refused, and the OTP dialog is
        // offered again.
        click(form, R.id.dmtbtnsubmitreg, "OTP allready sent. Proceed verification with last OTP.");
        App.type(dialog(R.id.edtotp), R.id.edtotp, otp(mobile));
        clickWhileBusy(dialog(R.id.edtotp), R.id.btnotpsend, "Customer verified successfully.");
        shows(FragmentDMTAddBenificeryGo.class);

        // A second sender in the same main screen: the screens show its number, and a registered number is refused.
        String second = newMobile();
        validate(navigate(GO, FragmentDMTValidateGo.class), second, null);
        form = shows(FragmentDMTRegistration.class);
        assertEquals(second, App.text(form.findViewById(R.id.dmtedtmobileno)).trim());
        // The number field can be edited; an already registered number is refused before any OTP
        // is sent.
        App.type(form, R.id.dmtedtmobileno, mobile);
        App.type(form, R.id.dmtedtfirstname, "Ravi");
        App.type(form, R.id.dmtedtlastname, "Sen");
        click(form, R.id.dmtbtnsubmitreg, "Customer already registered.");
        App.type(form, R.id.dmtedtmobileno, second);
        click(form, R.id.dmtbtnsubmitreg, "Enrollment done. Verify customer using OTP.");
        App.type(dialog(R.id.edtotp), R.id.edtotp, otp(second));
        click(dialog(R.id.edtotp), R.id.btnotpsend, "Customer verified successfully.");
        assertEquals(second, App.text(shows(FragmentDMTAddBenificeryGo.class).findViewById(R.id.dmtedtmobilenoadd)).trim());
    }

    @Test
    public void beneficiaryIsAddedAfterBankSearchIfscLookupAndOtp() throws Exception {
        // Starts from an empty static bank list, so the screen has to fill its spinner itself;
        // four entries are then expected.
        Apputils.allbanklistgo.clear();
        String mobile = sender(false);
        validate(open(GO, FragmentDMTValidateGo.class), mobile, null);
        View form = shows(FragmentDMTAddBenificeryGo.class);
        Spinner banks = form.findViewById(R.id.spinbank);
        App.waitFor("the bank list", () -> banks.getAdapter() != null && banks.getAdapter().getCount() == 4);

        App.click(form, R.id.imagesearchspinner);
        View search = dialog(R.id.EditText01);
        App.type(search, R.id.EditText01, "hdfc");
        ListView found = search.findViewById(R.id.ListView01);
        App.waitFor("the search", () -> found.getAdapter().getCount() == 1);
        // Tapping the single search hit selects that bank in the spinner, at position 2.
        found.getAdapter().getView(0, null, found).findViewById(R.id.spinnerTargetttl).performClick();
        assertEquals(2, banks.getSelectedItemPosition());
        // The IFSC field is shown only after a bank is chosen.
        App.waitFor("the IFSC field", () -> form.findViewById(R.id.linlayifsc).getVisibility() == View.VISIBLE);
        App.type(form, R.id.dmtedtifsc, "HDFC0000001");
        App.click(form, R.id.dmtbtnverify);
        showing("Branch Name : Fort\nBranch Address : Manekji Wadia Building");

        App.type(form, R.id.dmtedtaccname, "Mohan Das");
        App.type(form, R.id.dmtedtaccno, "50100012345");
        click(form, R.id.dmtbtnsubmitadd, "OTP sent to " + mobile);
        // Appending "0" makes the OTP wrong.
        App.type(dialog(R.id.edtotp), R.id.edtotp, otp(mobile) + "0");
        click(dialog(R.id.edtotp), R.id.btnotpsend, "Invalid Information.");
        // An OTP is bound to the number it was sent to: after switching to another sender, the
        // first sender's OTP is refused.
        String other = sender(false);
        App.type(form, R.id.dmtedtmobilenoadd, other);
        click(form, R.id.dmtbtnsubmitadd, "OTP sent to " + other);
        App.type(dialog(R.id.edtotp), R.id.edtotp, otp(mobile));
        click(dialog(R.id.edtotp), R.id.btnotpsend, "Invalid Information.");
        App.type(form, R.id.dmtedtmobilenoadd, mobile);
        click(form, R.id.dmtbtnsubmitadd, "OTP sent to " + mobile);
        App.type(dialog(R.id.edtotp), R.id.edtotp, otp(mobile));
        click(dialog(R.id.edtotp), R.id.btnotpsend, "Beneficiary added successfully.");
        View list = shows(FragmentDMTBenifiListGo.class);
        // The new beneficiary appears as the list's first row.
        App.waitFor("the beneficiary", () -> rowText(list, R.id.lvbenilist, 0).contains("Name: Mohan Das\nAcc No: 50100012345\nIFSC Code: HDFC0000001"));
    }

    @Test
    public void addTabRejectsBadInputBeforeAskingForAnOtp() throws Exception {
        String mobile = sender(true);
        View list = beneficiaries(mobile);
        // Switches the list screen to its add tab, which has its own fields and submit button.
        App.click(list, R.id.linlayhrzstvbb);
        assertEquals(View.VISIBLE, list.findViewById(R.id.scrollViewaddbene).getVisibility());
        Spinner banks = list.findViewById(R.id.spinbank);
        App.waitFor("the bank list", () -> banks.getAdapter() != null && banks.getAdapter().getCount() == 4);
        // Checks run in a fixed order, each refusing before the next is reached: bank, mobile,
        // name, account number, IFSC format, bank and IFSC pair, then the server-side checks.
        click(list, R.id.dmtbtnsubmitaddbb, "Invalid Bank.");
        banks.setSelection(1);
        App.type(list, R.id.dmtedtmobilenoaddbb, "12345");
        click(list, R.id.dmtbtnsubmitaddbb, "Invalid Mobile No.");
        App.type(list, R.id.dmtedtmobilenoaddbb, "9812345678");
        App.type(list, R.id.dmtedtaccnamebb, "M");
        click(list, R.id.dmtbtnsubmitaddbb, "Invalid Beneficiary Name.");
        App.type(list, R.id.dmtedtaccnamebb, "Mohan Das");
        App.type(list, R.id.dmtedtaccnobb, "12345");
        click(list, R.id.dmtbtnsubmitaddbb, "Invalid Account Number.");
        App.type(list, R.id.dmtedtaccnobb, "1234567890");
        App.type(list, R.id.dmtedtifscbb, "SBIN");
        click(list, R.id.dmtbtnsubmitaddbb, "Invalid IFSC Code.");
        App.type(list, R.id.dmtedtifscbb, "SBIN0000999");
        click(list, R.id.dmtbtnsubmitaddbb, "Invalid Bank or IFSC Code.");
        App.type(list, R.id.dmtedtifscbb, "SBIN0000123");
        // The number typed is not a registered sender.
        click(list, R.id.dmtbtnsubmitaddbb, "Customer not registered.");
        App.type(list, R.id.dmtedtmobilenoaddbb, mobile);
        // The sender's own number with the same account repeats a beneficiary that already exists.
        click(list, R.id.dmtbtnsubmitaddbb, "Beneficiary already exists.");
    }

    @Test
    public void listShowsLimitChargeAndBalanceAndVerifiesABeneficiaryForItsCharge() throws Exception {
        View list = beneficiaries(sender(true));
        TextView limit = list.findViewById(R.id.textlimitshow), balance = list.findViewById(R.id.textuserbalance);
        App.waitFor("the balance", () -> balance.getText().toString().equals(Backend.money(retailer.balance)));
        App.waitFor("the limit", () -> limit.getText().toString().equals("Limit : Rs.25000.00\nDMR Verification Charges = Rs.3.00"));
        // The row text keeps the app's spelling "Varified".
        assertEquals("Varified: No\nName: Mohan Das\nAcc No: 1234567890\nIFSC Code: SBIN0000123", rowText(list, R.id.lvbenilist, 0));

        double before = retailer.balance;
        click(row(list, R.id.lvbenilist, 0), R.id.btnverifynew, "Beneficiary verified: Mohan Das");
        // Verification costs the retailer 3, the charge shown with the limit.
        assertEquals(before - 3, retailer.balance, 0.001);
        App.waitFor("the verified row", () -> rowText(list, R.id.lvbenilist, 0).startsWith("Varified: Yes"));
    }

    @Test
    public void transferChecksPinAndBalanceAndIsSentInPartsOf5000() throws Exception {
        // The top-up is made while holding the backend object's lock, so it does not interleave
        // with other code synchronized on that object.
        synchronized (Backend.get()) {
            retailer.balance += 25000;
        }
        double before = retailer.balance;
        View list = beneficiaries(sender(true));
        App.waitFor("the balance", () -> App.text(list.findViewById(R.id.textuserbalance)).trim().equals(Backend.money(before)));
        App.click(row(list, R.id.lvbenilist, 0), R.id.btntransfer);
        View transfer = dialog(R.id.dmtedtamnt);
        App.type(transfer, R.id.dmtedtamnt, "12000");
        App.click(transfer, R.id.dmtbtntfrcheckcharges);
        // The check shows a charge of 120.00 for 12000.
        showing("DMR Charge = 120.00");
        // The PIN is checked before the amount; then zero and an amount above the balance are
        // refused.
        click(transfer, R.id.dmtbtntfrproceed, "Invalid PIN Number.");
        App.type(transfer, R.id.dmtedtpin, "1234");
        App.type(transfer, R.id.dmtedtamnt, "0");
        click(transfer, R.id.dmtbtntfrproceed, "Invalid Amount.");
        App.type(transfer, R.id.dmtedtamnt, "99999999");
        click(transfer, R.id.dmtbtntfrproceed, "Your Balance is lower than Transfer Amount.");

        App.type(transfer, R.id.dmtedtamnt, "12000");
        clickWhileBusy(transfer, R.id.dmtbtntfrproceed, null);
        String parts = "\n----------------------------\n";
        String result = showing("Transfer Total Amount = 12000");
        // 12000 is sent in parts numbered from 0: 5000, 5000 and 2000.
        assertTrue(result, result.contains("Transfer Total Amount = 12000" + parts + "0). Transfer Amount = Rs.5000 [Transaction Successful."));
        assertTrue(result, result.contains(parts + "1). Transfer Amount = Rs.5000 [Transaction Successful."));
        assertTrue(result, result.contains(parts + "2). Transfer Amount = Rs.2000 [Transaction Successful."));
        // The retailer's records list the newest first, so the first is the final 2000 part.
        assertEquals(2000, Backend.get().txns(retailer.mobile).get(0).amount, 0);
        // The balance drops by the 12000 sent plus the 120 charge.
        assertEquals(before - 12120, retailer.balance, 0.001);
        // The sender's limit falls from 25000 to 25000 − 12000 = 13000.
        App.waitFor("the lower limit", () -> App.text(list.findViewById(R.id.textlimitshow)).startsWith("Limit : Rs.13000.00"));

        App.click(row(list, R.id.lvbenilist, 0), R.id.btntransfer);
        transfer = dialog(R.id.dmtedtamnt);
        App.type(transfer, R.id.dmtedtamnt, "10000");
        App.type(transfer, R.id.dmtedtpin, "1234");
        App.click(transfer, R.id.radioButtonneft);
        App.click(transfer, R.id.dmtbtntfrproceed);
        result = showing("Transfer Total Amount = 10000");
        // 10000 by NEFT goes as parts 0 and 1 of 5000 each, with no part 2; NEFT parts end as
        // initiated, and their records as PENDING.
        assertTrue(result, result.contains(parts + "1). Transfer Amount = Rs.5000 [Transaction Initiated.") && !result.contains("2). "));
        assertEquals("PENDING", Backend.get().txns(retailer.mobile).get(1).status);
        assertEquals(5000, Backend.get().txns(retailer.mobile).get(1).amount, 0);

        // A part whose request fails is still reported, and the summary shows.
        String path = "/ReCharge/gomoneytransfer.asmx/MoneyTransfer";
        // route installs a handler that answers 500 and returns the previous one, which finally
        // puts back.
        Backend.Route real = Backend.get().route(path, r -> new Backend.Reply(500, "text/plain", "Server Error"));
        try {
            App.click(row(list, R.id.lvbenilist, 0), R.id.btntransfer);
            transfer = dialog(R.id.dmtedtamnt);
            App.type(transfer, R.id.dmtedtamnt, "100");
            App.type(transfer, R.id.dmtedtpin, "1234");
            App.click(transfer, R.id.dmtbtntfrproceed);
            // A part whose request fails is listed with "No Response" inside the summary.
            showing("Transfer Total Amount = 100" + parts + "0). Transfer Amount = Rs.100 No Response");
        } finally {
            Backend.get().route(path, real);
        }
    }

    @Test
    public void beneficiaryIsDeletedWithAnOtp() throws Exception {
        String mobile = sender(true);
        View list = beneficiaries(mobile);
        App.click(row(list, R.id.lvbenilist, 0), R.id.imagedeletebene);
        View confirm = dialog(R.id.BTN_OK1);
        assertTrue(App.text(confirm).contains("Delete!!!\nAre you sure want to delete?"));
        click(confirm, R.id.BTN_OK1, "OTP sent to " + mobile);
        App.type(dialog(R.id.edtotp), R.id.edtotp, otp(mobile));
        click(dialog(R.id.edtotp), R.id.btnotpsend, "Beneficiary deleted successfully.");
        App.waitFor("the empty list", () -> ((ListView) list.findViewById(R.id.lvbenilist)).getAdapter().getCount() == 0);
        // The backend no longer lists the deleted beneficiary for the sender.
        assertFalse(call("gomoneytransfer.asmx/ValidateCustomer?MobileNumber=" + mobile).contains("Mohan Das"));
    }

    @Test
    public void senderTransactionsCheckStatusAndShareAReceipt() throws Exception {
        String mobile = sender(true);
        Backend.Txn txn = transfer(mobile, 700);
        // The record's created date is blanked before the list screen reads it.
        txn.fields.put("CreatedDate", "");
        View list = beneficiaries(mobile);
        App.click(list, R.id.linlayhrztrbb);
        App.waitFor("the transactions", () -> ((ListView) list.findViewById(R.id.lvtranslist)).getAdapter().getCount() == 1);
        View row = row(list, R.id.lvtranslist, 0);
        assertTrue(App.text(row).contains("Status: Pending\nAmount: 700\nName: MOHAN DAS\nMobile: \nBank: STATE BANK OF INDIA (SBIN0000123)\n"
                + "Acc: 1234567890 (NEFT)\nRechargeId: " + txn.id + "\nTransactionId: " + txn.fields.get("TransactionId")));

        App.click(row, R.id.imagechkst);
        // The status check completes the transfer on the backend and shows its bank reference.
        showing("Transaction Success. Bank Ref No " + txn.operatorRef);
        assertEquals("SUCCESS", txn.status);
        App.click(row, R.id.imageprintrec);
        // The receipt PDF is written under this folder and shared through a chooser.
        String receipt = shared("acmepay");
        assertTrue(receipt, receipt.contains("Txn. Id : " + txn.fields.get("TransactionId")));
        assertTrue(receipt, receipt.contains("Name : Ravi Kumar\nMobile No : 9876543210"));
    }

    @Test
    public void reportByDateListsTransfersWithStatusCheckAndReceipt() throws Exception {
        String mobile = sender(true);
        Backend.Txn txn = transfer(mobile, 300);
        txn.fields.put("CreatedDate", "NA");
        App.click(open(GO, FragmentDMTValidateGo.class), R.id.dmtbtntranslist);
        View report = dialog(R.id.lazyListdmr);
        App.type(report, R.id.edtStartDTdmr, "2020-01-01");
        App.type(report, R.id.edtEndDTdmr, "2020-01-31");
        // A January 2020 window holds none of the transfers.
        click(report, R.id.btnSubmitdmr, "Data Not Available.");
        // A window of today only finds the transfer just made.
        App.type(report, R.id.edtStartDTdmr, LocalDate.now().toString());
        App.type(report, R.id.edtEndDTdmr, LocalDate.now().toString());
        App.click(report, R.id.btnSubmitdmr);
        App.waitFor("the report", () -> rowText(report, R.id.lazyListdmr, 0).contains("RechargeId: " + txn.id));
        assertTrue(rowText(report, R.id.lazyListdmr, 0).contains("From: GO\nStatus: Pending\nSender Mobile: " + mobile + "\nAmount: 300\n"));

        App.click(row(report, R.id.lazyListdmr, 0), R.id.imagechkst);
        showing("Transaction Success. Bank Ref No " + txn.operatorRef);
        App.click(row(report, R.id.lazyListdmr, 0), R.id.imageprintrec);
        String receipt = shared("paymint");
        assertTrue(receipt, receipt.startsWith("Paymint\nTransaction Receipt") && receipt.contains("Name : Ravi Kumar"));
    }

    @Test
    public void secondServiceShowsTheNewsAndValidatesSenders() throws Exception {
        String known = sender(false);
        View screen = open(DMR, FragmentDMTValidate.class);
        String news = "Money transfer now open till 10 pm.";
        App.waitFor("the news", () -> App.text(screen.findViewById(R.id.textnews)).startsWith(news));
        // Counts the news text in the stored message: split with limit -1 keeps the trailing
        // pieces, so "aXbXcXd" split on "X" gives 4 pieces, meaning 3 occurrences.
        assertEquals(3, prefs().getString("newsmsg", "").split(Pattern.quote(news), -1).length - 1);

        // The second service words its short-number message differently.
        validate(screen, "12345", "Invalid Mobile No.");
        App.type(screen, R.id.dmtedtmobile, newMobile());
        clickWhileBusy(screen, R.id.dmtbtnproceed, null);
        shows(FragmentDMTRegistration.class);
        validate(navigate(DMR, FragmentDMTValidate.class), known, null);
        shows(FragmentDMTBenifiListGo.class);
        assertEquals(known, prefs().getString("valimob", ""));
    }

    // ------------------------------------------------------------------ helpers

    /** Logs the retailer in and opens a navigation entry of the main screen. */
    private View open(String entry, Class<? extends Fragment> type) {
        main = LoginTest.logIn();
        return navigate(entry, type);
    }

    private View navigate(String entry, Class<? extends Fragment> type) {
        App.open(main, entry);
        return shows(type);
    }

    /** Waits until the main screen shows a screen of type, and returns its view. */
    private View shows(Class<? extends Fragment> type) {
        // The screen must also be resumed, so its view exists and the fragment transaction has
        // completed.
        App.waitFor(type.getSimpleName(), () -> type.isInstance(screen()) && screen().isResumed());
        return screen().getView();
    }

    private Fragment screen() {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Validates the sender through a validation screen; waits for the toast when one is given. */
    private static void validate(View screen, String mobile, String toast) {
        App.type(screen, R.id.dmtedtmobile, mobile);
        if (toast == null) {
            App.click(screen, R.id.dmtbtnproceed);
        } else {
            click(screen, R.id.dmtbtnproceed, toast);
        }
    }

    /** The beneficiary list of a sender, reached by validating it on the money-transfer screen. */
    private View beneficiaries(String mobile) {
        validate(open(GO, FragmentDMTValidateGo.class), mobile, null);
        View list = shows(FragmentDMTBenifiListGo.class);
        App.waitFor("the beneficiaries", () -> ((ListView) list.findViewById(R.id.lvbenilist)).getAdapter().getCount() > 0);
        return list;
    }

    /** Clicks and waits for the toast. */
    private static void click(View root, int id, String toast) {
        // Clearing old toasts keeps a toast with the same text from an earlier step from
        // satisfying the wait.
        ShadowToast.reset();
        App.click(root, id);
        App.waitFor("the toast " + toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Clicks while the backend is held busy: the screen stays live, showing its progress (the request waits on a
     *  worker, not on the main thread); then waits for the toast if given. */
    private static void clickWhileBusy(View root, int id, String toast) {
        ShadowToast.reset();
        // The backend object's lock is held across the click and for at least one second.
        synchronized (Backend.get()) {
            long start = System.currentTimeMillis();
            App.click(root, id);
            App.waitFor("a second", () -> System.currentTimeMillis() > start + 1000);
            // The second must pass within ten seconds, and the progress dialog must be showing
            // while the lock is held.
            assertTrue("the main thread waited on the reply", System.currentTimeMillis() < start + 10000);
            Dialog progress = App.dialog();
            assertTrue(progress.isShowing() && App.text(progress.getWindow().getDecorView()).contains("Please Wait..."));
        }
        // With a null toast the wait ends at once.
        App.waitFor("the toast " + toast, () -> toast == null || toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The newest dialog on screen that holds view id (waiting for it). */
    private static View dialog(int id) {
        App.waitFor("a dialog with " + id, () -> find(id, null) != null);
        return find(id, null);
    }

    /** The text of a dialog on screen that shows text (waiting for it). */
    private static String showing(String text) {
        App.waitFor(text, () -> find(0, text) != null);
        return App.text(find(0, text));
    }

    private static View find(int id, String text) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks the shown dialogs newest first and skips any that are no longer showing.
        for (int i = shown.size() - 1; i >= 0; i--) {
            View view = shown.get(i).getWindow().getDecorView();
            // A null text selects by view id; otherwise the dialog's text must contain the text
            // and the id is ignored.
            if (shown.get(i).isShowing() && (text == null ? view.findViewById(id) != null : App.text(view).contains(text))) {
                return view;
            }
        }
        return null;
    }

    private static View row(View root, int list, int index) {
        ListView view = root.findViewById(list);
        // Asks the adapter for a new row view with no convert view, so a row is reachable without
        // the list being laid out.
        return view.getAdapter().getView(index, null, view);
    }

    /** The text of a row of a list (beneficiaries or transactions). */
    private static String rowText(View root, int list, int index) {
        ListView view = root.findViewById(list);
        // Gives "" when the row does not exist yet, so waits can poll before the list is filled.
        return view.getAdapter().getCount() <= index ? ""
                : App.text(row(root, list, index).findViewById(list == R.id.lvbenilist ? R.id.spinnerTarget1 : R.id.transTarget1)).trim();
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication());
    }

    /** The text of the receipt the app shares through the chooser (written under the folder). */
    private static String shared(String folder) throws Exception {
        Intent chooser = App.nextIntent();
        // Intents other than the chooser are skipped until the chooser is reached.
        while (!Intent.ACTION_CHOOSER.equals(chooser.getAction())) {
            chooser = App.nextIntent();
        }
        assertEquals("Share Receipt via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        File[] files = new File(Environment.getExternalStorageDirectory(), folder + "/ReceiptFolder").listFiles();
        // Takes the most recently modified file in the folder as the receipt just written.
        File newest = files[0];
        for (File file : files) {
            newest = file.lastModified() > newest.lastModified() ? file : newest;
        }
        try (PDDocument pdf = Loader.loadPDF(newest)) {
            // Carriage returns are removed so assertions can use "\n" line breaks.
            return new PDFTextStripper().getText(pdf).replace("\r", "");
        }
    }

    // Senders are set up through the backend's own API, as another device would.

    private static String newMobile() {
        // Builds a 10-digit number starting with 8, e.g. a nanoTime ending in …123456789 gives
        // 8123456789.
        return String.valueOf(8000000000L + System.nanoTime() % 1000000000L);
    }

    /** Calls the backend as the retailer's device (path and query after /ReCharge/). */
    private static String call(String request) throws Exception {
        // The request must already contain its "?" query, since the retailer's number, PIN and
        // device key are appended with "&".
        return CustomHttpClient.executeHttpGet("https://paymentsapp.example/ReCharge/" + request
                + "&MobileNo=9876543210&PinNo=1234&ApiAuthKey=" + TestMyApplication.DEVICE_ID);
    }

    /** A new registered sender, with the beneficiary Mohan Das (SBI, not verified) when asked. */
    private static String sender(boolean beneficiary) throws Exception {
        String mobile = newMobile();
        // Registers the sender and verifies it with the OTP the backend logged for that number.
        call("moneyTransfer.asmx/RegisterCustomer?MobileNumber=" + mobile + "&Name=Asha+Verma");
        call("moneyTransfer.asmx/VerifyCustomer?MobileNumber=" + mobile + "&OTP=" + otp(mobile));
        if (beneficiary) {
            // The transaction id of the new beneficiary is nested at data.data.trans_id; it is
            // confirmed with the sender's latest OTP.
            String id = new JSONObject(call("gomoneytransfer.asmx/AddBeneficiary?MobileNumber=" + mobile
                    + "&BenName=Mohan+Das&AccountNo=1234567890&IFSC=SBIN0000123&BankCode=SBIN"))
                    .getJSONObject("data").getJSONObject("data").getString("trans_id");
            call("gomoneytransfer.asmx/VerifyOTP?MobileNumber=" + mobile + "&TransactionId=" + id + "&OTP=" + otp(mobile));
        }
        return mobile;
    }

    /** Sends amount by NEFT to the sender's beneficiary through the backend; returns the record. */
    private static Backend.Txn transfer(String sender, int amount) throws Exception {
        // Takes the id of the sender's first beneficiary from the validation reply.
        String id = new JSONObject(call("gomoneytransfer.asmx/ValidateCustomer?MobileNumber=" + sender)).getJSONObject("data")
                .getJSONObject("data").getJSONArray("beneficiary").getJSONObject(0).getString("beneficiary_id");
        call("gomoneytransfer.asmx/MoneyTransfer?SenderMobileNo=" + sender + "&Amount=" + amount + "&RecipientId=" + id
                + "&Service=NEFT&PinNumber=1234");
        // The retailer's records are newest first, so this is the transfer just made.
        return Backend.get().txns("9876543210").get(0);
    }

    /** The last OTP sent by SMS to mobile. */
    private static String otp(String mobile) {
        String otp = null;
        // Scans an array copy of the SMS log and keeps the last match, so the newest OTP wins; if
        // none matches, null is returned.
        for (String sms : Backend.get().smsLog.toArray(new String[0])) {
            // The number is all digits, so it goes into the pattern unescaped; the match must
            // start at the line's beginning.
            Matcher m = Pattern.compile("^" + mobile + ": OTP (\\d+)").matcher(sms);
            otp = m.find() ? m.group(1) : otp;
        }
        return otp;
    }
}
