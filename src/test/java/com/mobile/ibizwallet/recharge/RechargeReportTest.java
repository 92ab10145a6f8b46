/*
 * Checks the recharge report screen under Robolectric against the backend replacement. The first
 * test records one transaction for a user, logs in and opens the report. It checks that both date
 * fields default to today and that submitting lists that user's transactions. It then checks that
 * a range in the year 2000 gives an empty list and a toast, and that back returns to the main
 * screen. The second test overwrites the saved "password" preference before opening and expects
 * the failure toast. The helpers open the report, set a date field through its dialog, and read a
 * field's text.
 */
package com.mobile.ibizwallet.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.mobile.ibizwallet.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(AppTestRunner.class)
public class RechargeReportTest {

    /** Opens the report from the main screen's drawer. */
    static RechargeReportActivity open(MainActivity main) {
        App.open(main, "Recharge Report");
        // The cast throws ClassCastException if the drawer entry started some other screen.
        return (RechargeReportActivity) App.next();
    }

    static void waitForToast(String text) {
        // Only the latest toast is compared, so a matching toast that a later one replaced is not
        // seen.
        App.waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * DatePickerDialog months are zero-based, so (2000, 1, 9) means 9 February 2000 and the field
     * then reads "2000-02-09".
     */
    private static void pick(RechargeReportActivity report, int field, int year, int month, int day) {
        App.click(report.getWindow().getDecorView(), field);
        DatePickerDialog picker = (DatePickerDialog) App.dialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the button click queued on the main looper, so the field holds the new
        // date before anything reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(RechargeReportActivity report, int id) {
        return ((EditText) report.findViewById(id)).getText().toString();
    }

    @Test
    public void reportListsTheUsersTransactionsBetweenThePickedDates() {
        Backend backend = Backend.get();
        // Recorded before log-in so the fetch can return it; the row check below expects this 10
        // to show as "10.0".
        Backend.Txn txn = backend.record(backend.user("9876543210"), "Rr", 10, true);
        MainActivity main = LoginTest.logIn();
        RechargeReportActivity report = open(main);
        View root = report.getWindow().getDecorView();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, text(report, R.id.edtStartDT));
        assertEquals(today, text(report, R.id.edtEndDT));

        App.click(root, R.id.btnSubmit);
        ListView list = report.findViewById(R.id.lazyList);
        // The list is filled only when the fetch returns, so this polls until the adapter exists
        // and has at least one row.
        App.waitFor("the report", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals(backend.txns("9876543210").size(), list.getAdapter().getCount());
        // Builds the first row with no recycled view, so its text can be read.
        String row = App.text(list.getAdapter().getView(0, null, list));
        assertTrue(row, row.contains("Txn Id : " + txn.id) && row.contains("Amount : 10.0") && row.contains("Type : Rr"));

        pick(report, R.id.edtStartDT, 2000, 0, 1);
        pick(report, R.id.edtEndDT, 2000, 1, 9);
        assertEquals("2000-01-01", text(report, R.id.edtStartDT));
        assertEquals("2000-02-09", text(report, R.id.edtEndDT));
        App.click(root, R.id.btnSubmit);
        waitForToast("No Data Found between Selected Dates..!");
        // The adapter from the first fetch is still set here and now has zero rows.
        assertEquals(0, list.getAdapter().getCount());

        // Calls the activity's handler directly with a back key-down event instead of dispatching
        // the key through the window.
        report.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(report.isFinishing());
        assertEquals(MainActivity.class.getName(), App.nextIntent().getComponent().getClassName());
    }

    @Test
    public void aFailedFetchSaysSo() {
        MainActivity main = LoginTest.logIn();
        // commit writes before returning, so the report already sees "0000" when it fetches.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putString("password", "0000").commit();
        RechargeReportActivity report = open(main);
        App.click(report.getWindow().getDecorView(), R.id.btnSubmit);
        waitForToast("Unable to fetch data from server");
    }
}
