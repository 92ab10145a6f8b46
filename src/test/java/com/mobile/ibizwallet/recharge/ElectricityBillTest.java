/*
 * Drives the electricity bill screen from the logged-in main screen and checks its two jobs. The
 * first is the customer-info lookup, which shows the bill and fills the name and amount fields.
 * The second is bill payment, which checks each field in turn, builds the operator's message for a
 * confirm dialog and debits the wallet once OK is pressed. Every test calls open first, because
 * open sets the shared root view that all the helpers search. pay only works on a dialog returned
 * by proceed.
 */
package com.mobile.ibizwallet.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.mobile.ibizwallet.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class ElectricityBillTest {

    /**
     * The screen's content frame, set by open. Helpers look up spinners and fields under it, so a
     * helper called before open would dereference null.
     */
    private View root;

    /** Logs in and opens the electricity bill screen from the main screen's drawer. */
    private void open() {
        MainActivity main = LoginTest.logIn();
        App.open(main, "Electricity Bill");
        root = main.findViewById(R.id.content_frame);
    }

    /**
     * setSelection only records the choice, so idling the main looper runs the selection listener
     * before the next assertion. Without it, the city row, the bill unit row and the hints would
     * still show the old operator.
     */
    private void select(int spinner, int position) {
        ((Spinner) root.findViewById(spinner)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the field's current text, "" when it is empty, which is how the tests check that
     * proceed cleared a field.
     */
    private String field(int id) {
        return ((EditText) root.findViewById(id)).getText().toString();
    }

    /** Asks for the customer info of number and returns the dialog's text. */
    private String info(String number) {
        App.type(root, R.id.eleedtmobile, number);
        App.click(root, R.id.elebtncustinfo);
        // The progress dialog is the latest dialog while the request runs. The wait ends only when
        // another dialog has replaced it, so the text read next is the reply and not the spinner.
        App.waitFor("the customer info", () -> !(App.dialog() instanceof ProgressDialog));
        return App.text(App.dialog().getWindow().getDecorView());
    }

    /** Fills the form, presses Proceed and returns the confirm dialog. */
    private AlertDialog proceed(String number, String name, String mobile, String amount) {
        App.type(root, R.id.eleedtmobile, number);
        App.type(root, R.id.eleedtusername, name);
        App.type(root, R.id.eleedtusermobile, mobile);
        App.type(root, R.id.eleedtamount, amount);
        App.click(root, R.id.elebtnproceed);
        Dialog shown = App.dialog(); // a refused field shows none: the latest is then the login's progress dialog
        // Returning null instead of casting lets the validation tests call proceed just to read
        // the toast. Only callers that expect a confirm pass the result to message or pay.
        return shown instanceof AlertDialog ? (AlertDialog) shown : null;
    }

    private static String message(AlertDialog dialog) {
        // Reads the message the confirm dialog was built with, the exact string the tests compare
        // against the operator message format.
        return shadowOf(dialog).getMessage().toString();
    }

    /** Presses OK on the confirm dialog and returns the text of the "Info" reply. */
    private static String pay(AlertDialog confirm) {
        // Pressing the positive button sends the payment, and its reply arrives as a new dialog.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Both conditions are needed: without the first the confirm itself would satisfy the wait,
        // and without the second the progress dialog would. The assertion that follows requires
        // "Info", so success and refusal replies both pass through pay.
        App.waitFor("the reply", () -> App.dialog() != confirm && !(App.dialog() instanceof ProgressDialog));
        String text = App.text(App.dialog().getWindow().getDecorView());
        assertTrue(text, text.contains("Info"));
        return text;
    }

    @Test
    public void customerInfoShowsTheBillAndFillsNameAndAmount() {
        open();
        String text = info("5012345678");
        // The lookup shows number, operator code, name, bill amount and both dates in one dialog.
        assertTrue(text, text.contains("Electricity Customer Info\n5012345678 - PGVCL\nName : Amit Shah\n"
                + "Bill Amount : 1,234.50\nBill Date : 2024-12-01\nDue Date : 2024-12-20"));
        assertEquals("Amit Shah", field(R.id.eleedtusername));
        // A bill of 1,234.50 puts the whole number 1235 into the amount field, not the decimal
        // amount.
        assertEquals("1235", field(R.id.eleedtamount));
    }

    @Test
    public void customerInfoRules() {
        open();
        // The operator at position 4 shows the city row and renames the number hint to "Service
        // No". The lookup result then depends on the city: city 3 finds Meena Patel, while city 0
        // gives "Customer Info Not Available" for the same number.
        select(R.id.elespinoperator, 4);
        assertEquals(View.VISIBLE, root.findViewById(R.id.linearcity).getVisibility());
        assertEquals("Service No", ((EditText) root.findViewById(R.id.eleedtmobile)).getHint().toString());
        select(R.id.elespincity, 3);
        assertTrue(info("7700112233").contains("Name : Meena Patel"));
        assertEquals("890", field(R.id.eleedtamount));
        App.dialog().dismiss();

        select(R.id.elespincity, 0);
        App.type(root, R.id.eleedtmobile, "7700112233");
        App.click(root, R.id.elebtncustinfo);
        App.waitFor("the reply", () -> "Customer Info Not Available".equals(App.toast()));

        // An empty number is refused locally, so the toast is read right after the click with no
        // wait.
        App.type(root, R.id.eleedtmobile, "");
        App.click(root, R.id.elebtncustinfo);
        assertEquals("Invalid Number.", App.toast());

        // The number field is still empty here. Yet operators 11 and 45 answer with their own "not
        // available" toast rather than "Invalid Number.", so the per-operator refusal is checked
        // before the number. Operator 11 also hides the city row.
        select(R.id.elespinoperator, 11);
        assertEquals(View.GONE, root.findViewById(R.id.linearcity).getVisibility());
        App.click(root, R.id.elebtncustinfo);
        assertEquals("Customer Info not available for RajasthanVidyutVitranNigamLimited", App.toast());
        select(R.id.elespinoperator, 45);
        App.click(root, R.id.elebtncustinfo);
        assertEquals("Customer Info not available for UttarHaryanaBijliVitranNigam", App.toast());
        select(R.id.elespinoperator, 47);
        // Operator 47 does support the lookup again and answers with its own code, UPPCL.
        assertTrue(info("2100123456").contains("2100123456 - UPPCL\nName : Suresh Yadav"));
    }

    @Test
    public void billPaymentDebitsTheWalletAndShowsTheReply() {
        open();
        Backend.User user = Backend.get().user("9876543210");
        // The balance is captured before paying so the debit can be checked as exactly 500.
        double before = user.balance;
        AlertDialog confirm = proceed("5012345678", "Amit Shah", "9000000001", "500");
        // The message follows the form "BP operator number-second-third-name-mobile amount 1234".
        // Here the second and third slots are "NA" and the space in the name becomes "_". For
        // example, "Amit Shah" becomes Amit_Shah.
        assertEquals("BP PaschimGujaratVijCompanyLimited 5012345678-NA-NA-Amit_Shah-9000000001 500 1234", message(confirm));
        // Number and amount are already cleared once the confirm is shown, before OK is pressed.
        assertEquals("", field(R.id.eleedtmobile));
        assertEquals("", field(R.id.eleedtamount));

        String reply = pay(confirm);
        // The first transaction in the backend's list is the one just made, and its id must appear
        // in the reply.
        Backend.Txn txn = Backend.get().txns("9876543210").get(0);
        assertTrue(reply, reply.contains("TxnId " + txn.id));
        assertEquals("BP", txn.kind);
        assertEquals("5012345678", txn.number);
        assertEquals(before - 500, user.balance, 0.001);

        // An amount above the balance still reaches the confirm dialog; the refusal only comes in
        // the Info reply.
        assertTrue(pay(proceed("5012345678", "Amit Shah", "9000000001", "99999999")).contains("Insufficient Balance"));
    }

    @Test
    public void billPaymentChecksEachFieldAndFormsTheOperatorsMessage() {
        open();
        // Each call leaves exactly one field empty, in form order, so each toast names the first
        // check that fails.
        proceed("", "A", "9", "1");
        assertEquals("Invalid Number.", App.toast());
        proceed("1", "", "9", "1");
        assertEquals("Invalid Customer Name.", App.toast());
        proceed("1", "A", "", "1");
        assertEquals("Invalid Customer Mobile.", App.toast());
        proceed("1", "A", "9", "");
        assertEquals("Invalid Amount.", App.toast());

        select(R.id.elespinoperator, 4);
        select(R.id.elespincity, 3);
        // With a city chosen, the city fills the second slot: the message reads
        // 77-Surat-NA-Meena_Patel-9.
        assertEquals("BP TorrentPower 77-Surat-NA-Meena_Patel-9 890 1234", message(proceed("77", "Meena Patel", "9", "890")));

        // Operator 5 shows the bill unit row and checks the cycle first, then the billing unit.
        // Both fill the second and third slots, giving 17-07-4621.
        select(R.id.elespinoperator, 5);
        assertEquals(View.VISIBLE, root.findViewById(R.id.linearbillunit).getVisibility());
        proceed("17", "R", "9", "5");
        assertEquals("Invalid Cycle.", App.toast());
        App.type(root, R.id.eleedtcycle, "07");
        proceed("17", "R", "9", "5");
        assertEquals("Invalid Billing Unit.", App.toast());
        App.type(root, R.id.eleedtunit, "4621");
        assertEquals("BP MSEDCLimited 17-07-4621-R-9 5 1234", message(proceed("17", "R", "9", "5")));

        select(R.id.elespinoperator, 30);
        assertEquals(View.GONE, root.findViewById(R.id.linearbillunit).getVisibility());
        assertEquals("Sub Division No", ((EditText) root.findViewById(R.id.eleedtcycle)).getHint().toString());
        // The cycle field still holds "07" from the previous operator, so it is cleared to make
        // the sub division check fail. Operator 30 reuses that field as "Sub Division No" and
        // hides the unit row.
        App.type(root, R.id.eleedtcycle, "");
        proceed("12", "J", "9", "5");
        assertEquals("Invalid Sub Division No.", App.toast());
        App.type(root, R.id.eleedtcycle, "SD4");
        assertEquals("BP JharkhandBijliVitranNigamLimited 12-SD4-NA-J-9 5 1234", message(proceed("12", "J", "9", "5")));
    }
}
