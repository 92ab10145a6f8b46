/*
 * Drives the wallet-loading screens end to end under Robolectric, for UPI payments and for card
 * checkout. Each test logs in, opens the drawer's "Load Wallet" chooser and fills the chosen
 * screen. It then plays the payment's outcome in two places: the app's own callback or activity
 * result, and the backend through LoadMoneyApi. Balances are checked on the shared backend user
 * record. The two shadows let receipts and shared PDFs be produced without a native renderer or
 * PDF writer, so the tests can read the file header and the receipt HTML.
 */
package com.mobile.ibizwallet.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Picture;
import android.graphics.pdf.PdfDocument;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;


import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.mobile.ibizwallet.backend.Backend;
import com.mobile.ibizwallet.backend.LoadMoneyApi;
import com.mobile.ibizwallet.recharge.iciciloadmoney.ICICIActivity;
import com.mobile.ibizwallet.recharge.iciciloadmoney.ShowIciciQrActivity;
import com.mobile.ibizwallet.recharge.razorpay.RazorPayActivity;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Both shadows apply to every test in the class, so each WebView capture and PdfDocument write in
 * these flows goes through them.
 */
@RunWith(AppTestRunner.class)
@Config(shadows = {LoadWalletTest.RenderingWebView.class, LoadWalletTest.PdfWriter.class})
public class LoadWalletTest {

    /** Robolectric renders no web page: a captured page is a blank A4 picture, as a renderer would give. */
    @Implements(WebView.class)
    public static class RenderingWebView extends ShadowWebView {
        /**
         * Nothing is drawn between beginRecording and endRecording, so the result is an empty
         * picture whose only content is its 595 by 842 size.
         */
        @Implementation
        protected Picture capturePicture() {
            Picture page = new Picture();
            page.beginRecording(595, 842);
            page.endRecording();
            return page;
        }
    }

    /** Robolectric has no native PDF writer (Skia): a document is written as a blank A4 page by PDFBox. */
    @Implements(PdfDocument.class)
    public static class PdfWriter {
        @Implementation
        protected long nativeCreateDocument() {
            // The constant 1 serves as the document handle and nothing is kept behind it; the
            // other stubs ignore the handle they receive.
            return 1;
        }

        @Implementation
        protected static long nativeStartPage(long document, int width, int height, int left, int top, int right, int bottom) {
            // The page's size and content rectangle are dropped, so whatever the app draws on the
            // page never reaches the written file.
            return 1;
        }

        @Implementation
        protected void nativeWriteTo(long document, OutputStream out, byte[] chunk) throws IOException {
            // Ignores the document handle and chunk buffer and writes a fresh one-page PDF to out,
            // so any saved file starts with "%PDF". Try-with-resources closes the PDDocument after
            // saving.
            try (PDDocument pdf = new PDDocument()) {
                pdf.addPage(new PDPage(PDRectangle.A4));
                pdf.save(out);
            }
        }
    }

    // The seeded retailer's backend record; tests read its balance before and after a payment to
    // see what was credited.
    private final Backend.User user = Backend.get().user("9876543210");

    /** Logs in, opens the drawer's "Load Wallet" and picks button of the chooser. */
    private static Activity choose(int button) {
        MainActivity main = LoginTest.logIn();
        App.open(main, "Load Wallet");
        // The chooser is a dialog, so its button is looked up in the dialog window's view tree;
        // the screen that button starts is then taken as the next activity.
        App.click(root(App.dialog()), button);
        return App.next();
    }

    private static View root(Dialog dialog) {
        // The decor view is the root of the dialog's whole window, so ids inside any custom layout
        // of the dialog are found from it.
        return dialog.getWindow().getDecorView();
    }

    /** The UPI screen (limits shown), asked for a QR of amount; returns the bottom sheet it offers. */
    private static Dialog requestUpi(ICICIActivity upi, String amount) {
        // The amount is typed only once the limit text is non-empty, so later assertions on that
        // text see it filled.
        App.waitFor("the limits", () -> ((TextView) upi.findViewById(R.id.tvLimit)).length() > 0);
        App.type(upi.findViewById(android.R.id.content), R.id.et_amount, amount);
        App.click(upi.findViewById(android.R.id.content), R.id.btn_request);
        // Both conditions matter: the latest dialog must be the bottom sheet and it must be
        // showing, not an earlier dialog that is still the latest.
        App.waitFor("the bottom sheet", () -> App.dialog() instanceof BottomSheetDialog && App.dialog().isShowing());
        return App.dialog();
    }

    /** Picks "pay with app" and returns the UPI link the app was given. */
    private static Intent payWithApp(Dialog sheet) {
        // The started intent is a chooser; link reads the UPI link from the intent it wraps.
        App.click(root(sheet), R.id.tv2);
        return App.nextIntent();
    }

    /** The options the Razorpay checkout was opened with. */
    private static JSONObject checkout() throws Exception {
        Intent intent = App.nextIntent();
        // Intents started before the checkout carry no OPTIONS extra and are skipped until the
        // checkout's intent is reached.
        while (!intent.hasExtra("OPTIONS")) {
            intent = App.nextIntent();
        }
        assertEquals("com.razorpay.CheckoutActivity", intent.getComponent().getClassName());
        return new JSONObject(intent.getStringExtra("OPTIONS"));
    }

    private static String link(Intent chooser, String name) {
        // Unwraps the chooser's EXTRA_INTENT and reads one query parameter of its data URI, e.g.
        // "am" gives the amount "500.00" and "tr" the transaction reference.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData().getQueryParameter(name);
    }

    @Test
    public void upiLoadByAppIsPendingUntilPaidThenCreditedAndPrinted() throws Exception {
        ICICIActivity upi = (ICICIActivity) choose(R.id.btn_loadwallet_1);
        Dialog sheet = requestUpi(upi, "500");
        assertEquals("Load wallet amount should be minimum Rs 10 to maximum Rs 10000",
                ((TextView) upi.findViewById(R.id.tvLimit)).getText().toString());
        assertTrue(upi.findViewById(R.id.btn_request).isClickable());
        Intent chooser = payWithApp(sheet);
        // The typed "500" comes back formatted with two decimals.
        assertEquals("500.00", link(chooser, "am"));
        String id = link(chooser, "tr");

        // The app reports success, but the backend has not yet recorded payment for this
        // reference, so the screen must show a pending state instead of crediting.
        shadowOf(upi).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("response", "Status=SUCCESS"));
        Dialog pending = App.dialogWith("TRANSACTION PENDING");
        assertTrue(App.text(root(pending)).contains("RETRY"));
        double before = user.balance;
        // Marks the reference paid on the backend, which credits the amount, e.g. a balance of
        // 1000.00 becomes 1500.00.
        LoadMoneyApi.pay(id);
        assertEquals(before + 500, user.balance, 0.001);
        // Pressing the pending dialog's button (it offers RETRY) checks again, and now the backend
        // reports the payment.
        App.click(root(pending), R.id.BTN_CANCEL1);
        Dialog success = App.dialogWith("TRANSACTION SUCCESS");
        assertTrue(App.text(root(success)).contains("New Balance : " + Backend.money(user.balance)));

        App.click(root(success), R.id.BTN_CANCEL1);
        Dialog receipt = App.dialog();
        // The receipt's HTML is taken from the last loadDataWithBaseURL call recorded by the
        // WebView shadow; no page is rendered.
        String html = shadowOf((WebView) receipt.findViewById(R.id.webViewresult)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("Paid Amount : 500.00") && html.contains("Mobile No : 9876543210")
                && html.contains("Retailer : Ravi Kumar") && html.contains("Transaction Id : " + id));
        App.click(root(receipt), R.id.BTN_ShareChart);
        assertEquals("PDF is created!!!", App.toast());
        Intent share = App.nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri pdf = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared URI's path starts with "/external_files", which the test maps back to
        // external storage, e.g. "/external_files/a/b.pdf" becomes the file a/b.pdf under that
        // directory.
        File file = new File(android.os.Environment.getExternalStorageDirectory(), pdf.getPath().replaceFirst("^/external_files", ""));
        // ISO-8859-1 turns each byte into one char, so the check reads the raw file header.
        assertTrue(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").startsWith("%PDF"));
    }

    @Test
    public void upiLoadByQrShowsSavesAndSharesTheCodeOfTheRequest() throws Exception {
        ICICIActivity upi = (ICICIActivity) choose(R.id.btn_loadwallet_1);
        App.click(root(requestUpi(upi, "250")), R.id.tv);
        // Choosing the QR option closes the UPI screen, and the QR screen is the activity started
        // next.
        assertTrue(upi.isFinishing());
        ShowIciciQrActivity qr = (ShowIciciQrActivity) App.next();
        // The drawn code must decode to exactly the "val" string the QR screen was started with.
        assertEquals(qr.getIntent().getStringExtra("val"), decode(qr.findViewById(R.id.ivqr)));
        // The request's transaction id and amount sit inside the link, e.g. "&tr=<id>&am=250.00&".
        assertTrue(qr.getIntent().getStringExtra("val").contains("&tr=" + qr.getIntent().getStringExtra("b2c_transid") + "&am=250.00&"));

        App.click(qr.findViewById(android.R.id.content), R.id.btn_downloadqr);
        assertTrue(App.toast().startsWith("QR Code saved in "));
        App.click(qr.findViewById(android.R.id.content), R.id.btn_shareqr);
        Intent share = App.nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", share.getType());
        // The shared image is named after the transaction id, as "<id>.png".
        assertTrue(share.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getPath().endsWith(qr.getIntent().getStringExtra("b2c_transid") + ".png"));
    }

    private static String decode(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // getPixels fills the array row by row with ARGB ints, using the bitmap width as the
        // stride.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // HybridBinarizer turns luminance into black and white before decoding; if no QR code is
        // found, decode throws and the test fails.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    @Test
    public void upiAmountsOutsideTheLimitsAndFailedPaymentsLoadNothing() {
        ICICIActivity upi = (ICICIActivity) choose(R.id.btn_loadwallet_1);
        View screen = upi.findViewById(android.R.id.content);
        App.waitFor("the limits", () -> ((TextView) upi.findViewById(R.id.tvLimit)).length() > 0);
        // One rupee above the maximum of 10000, so an Information dialog is expected instead of a
        // request.
        App.type(screen, R.id.et_amount, "10001");
        App.click(screen, R.id.btn_request);
        Dialog info = App.dialogWith("Information");
        assertTrue(App.text(root(info)).contains("Load wallet amount should be minimum Rs 10 to maximum Rs 10000"));
        info.dismiss();
        // An empty amount is refused with a toast instead of the limit dialog.
        App.type(screen, R.id.et_amount, "");
        App.click(screen, R.id.btn_request);
        assertEquals("Enter valid Amount", App.toast());

        double before = user.balance;
        Intent chooser = payWithApp(requestUpi(upi, "100"));
        // A FAILURE status from the payment app is reported at once with a toast and a "Load
        // Payment?" dialog.
        shadowOf(upi).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("response", "Status=FAILURE"));
        assertEquals("Payment Failed", App.toast());
        assertTrue(App.text(root(App.dialogWith("Load Payment?"))).contains("Payment Failed"));

        // Once the backend has declined the reference, a SUCCESS status from the payment app must
        // still end as failed, with no receipt and no credit.
        LoadMoneyApi.decline(link(chooser, "tr"));
        shadowOf(upi).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("response", "Status=SUCCESS"));
        Dialog failed = App.dialogWith("TRANSACTION FAILED");
        assertEquals("OK", ((TextView) failed.findViewById(R.id.BTN_CANCEL1)).getText().toString());
        App.click(root(failed), R.id.BTN_CANCEL1);
        assertFalse(App.dialog().isShowing());
        assertNull(App.dialog().findViewById(R.id.webViewresult));
        assertEquals(before, user.balance, 0.001);

        // Changes the first gateway row of the backend's configuration in place; its second field
        // holds "true" or "false".
        String[] gateway = Backend.get().section("gateways").get(0);
        gateway[1] = "false";
        try {
            // A fresh UPI screen is built directly, so it reads the disabled gateway and must
            // leave the request button unclickable.
            ICICIActivity off = Robolectric.buildActivity(ICICIActivity.class).setup().get();
            App.waitFor("the limits", () -> ((TextView) off.findViewById(R.id.tvLimit)).length() > 0);
            assertFalse(off.findViewById(R.id.btn_request).isClickable());
        } finally {
            // Restored in finally, so the change does not outlive this block even when an
            // assertion fails.
            gateway[1] = "true";
        }
    }

    @Test
    public void cardLoadListsChargesOpensTheCheckoutAndLoadsThePaidOrderOnce() throws Exception {
        RazorPayActivity card = (RazorPayActivity) choose(R.id.btn_loadwallet_2);
        View screen = card.findViewById(android.R.id.content);
        // The limits are shown as decimal numbers, "100.0" and "25000.0".
        assertEquals("100.0", ((TextView) card.findViewById(R.id.tv_minamount)).getText().toString());
        assertEquals("25000.0", ((TextView) card.findViewById(R.id.tv_maxamount)).getText().toString());
        App.click(screen, R.id.btn_charges);
        Dialog charges = App.dialogWith("Payment Type: Credit Card( 1.80% Charge)");
        assertTrue(App.text(root(charges)).contains("Payment Type: Net Banking( 15.00Rs Charge)"));
        charges.dismiss();

        App.type(screen, R.id.edt_payamount, "150.5");
        App.click(screen, R.id.btn_paydmr);
        JSONObject options = checkout();
        // The checkout amount is in hundredths: 150.5 typed becomes 150.5 × 100 = 15050.
        assertEquals("15050", options.getString("amount"));
        String order = options.getString("order_id");

        double before = user.balance;
        String payment = LoadMoneyApi.pay(order);
        // Called directly, as the checkout would call back after a successful payment.
        card.onPaymentSuccess(payment);
        assertEquals("Payment Successful", App.toast());
        App.dialogWith("Wallet loaded with Rs 150.50. New balance Rs " + Backend.money(before + 150.5));
        assertEquals(before + 150.5, user.balance, 0.001);
        // The order's log must hold exactly one entry, the payment id.
        assertEquals(java.util.Arrays.asList(payment), LoadMoneyApi.log(order));
        // Repeats the load call for the same order and payment straight to the backend; it must be
        // refused and leave the balance unchanged, so an order is credited only once.
        String again = CustomHttpClient.executeHttpGet("https://pay.example/ReCharge/RazorpayPG.asmx/LoadBalance?MobileNo=9876543210&PinNo=1234&orderId="
                + order + "&paymentId=" + payment);
        assertTrue(again, again.contains("Wallet already loaded for order " + order));
        assertEquals(before + 150.5, user.balance, 0.001);
    }

    @Test
    public void cardAmountsOutsideTheLimitsFailedAndUnpaidPaymentsLoadNothing() throws Exception {
        RazorPayActivity card = (RazorPayActivity) choose(R.id.btn_loadwallet_2);
        View screen = card.findViewById(android.R.id.content);
        App.click(screen, R.id.btn_paydmr);
        assertEquals("Invalid Amount.", App.toast());
        App.type(screen, R.id.edt_payamount, "99");
        App.click(screen, R.id.btn_paydmr);
        assertEquals("Mininum amount should be Rs. 100.0", App.toast());
        App.type(screen, R.id.edt_payamount, "25001");
        App.click(screen, R.id.btn_paydmr);
        assertEquals("Maximum amount should be Rs. 25000.0", App.toast());

        double before = user.balance;
        App.type(screen, R.id.edt_payamount, "200");
        App.click(screen, R.id.btn_paydmr);
        String order = checkout().getString("order_id");
        // Plays a checkout failure with code 2; the app logs it against the order as
        // "ErrorCode-2,Response-…".
        card.onPaymentError(2, "Payment cancelled by user");
        assertEquals("Payment Fail", App.toast());
        App.dialogWith("Payment failed : 2\nResponse : Payment cancelled by user");
        assertEquals(java.util.Arrays.asList("ErrorCode-2,Response-Payment cancelled by user"), LoadMoneyApi.log(order));

        App.type(screen, R.id.edt_payamount, "300");
        App.click(screen, R.id.btn_paydmr);
        order = checkout().getString("order_id");
        // A payment id the backend never saw paid, so the order is refused and nothing is
        // credited.
        card.onPaymentSuccess("pay_unpaid");
        App.dialogWith("Payment not received for order " + order);
        assertEquals(before, user.balance, 0.001);
    }
}
