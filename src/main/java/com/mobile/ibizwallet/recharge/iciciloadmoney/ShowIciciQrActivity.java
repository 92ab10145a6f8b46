/*
 * Encodes the "val" extra into a 400×400 QR bitmap in onCreate, shows it in ivqr, and keeps it in
 * qr for the two buttons. Both buttons call save, which writes a PNG named after b2c_transid.
 * Download only reports the folder; share wraps the file in a FileProvider uri and sends it with a
 * text that names the amount. If encoding fails, qr stays null and save refuses, so neither button
 * writes a file.
 */
package com.mobile.ibizwallet.recharge.iciciloadmoney;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mobile.ibizwallet.recharge.Apputils;
import com.mobile.ibizwallet.recharge.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shows a wallet load's UPI collect request (extra "val", the upi://pay link) as a QR code for a UPI app to
 * scan, and saves or shares the code. Started by ICICIActivity with the request's id ("b2c_transid") and
 * "amount".
 */
public class ShowIciciQrActivity extends AppCompatActivity {
    private Bitmap qr;
    private String b2c_transid, amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showiciciqr);
        b2c_transid = getIntent().getStringExtra("b2c_transid");
        amount = getIntent().getStringExtra("amount");
        try {
            // A null "val" or any other encoding failure is caught below, leaving qr null and the
            // image empty.
            BitMatrix matrix = new QRCodeWriter().encode(getIntent().getStringExtra("val"), BarcodeFormat.QR_CODE, 400, 400);
            qr = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    // Set bits are black and clear bits white, one pixel per matrix cell.
                    qr.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            this.<ImageView>findViewById(R.id.ivqr).setImageBitmap(qr);
        } catch (Exception e) {
            Toast.makeText(this, "QR Code not available", Toast.LENGTH_SHORT).show();
        }
        findViewById(R.id.btn_downloadqr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press writes the file again under the same name, replacing the earlier
                // copy.
                File file = save();
                if (file != null) {
                    Toast.makeText(ShowIciciQrActivity.this, "QR Code saved in " + file.getParent(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.btn_shareqr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = save();
                if (file != null) {
                    // The authority must match a FileProvider declared for the app, whose paths
                    // cover the save folder; otherwise getUriForFile throws
                    // IllegalArgumentException.
                    Uri uri = FileProvider.getUriForFile(ShowIciciQrActivity.this, "com.mobile.ibizwallet.rechargenew.provider", file);
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/png");
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    share.putExtra(Intent.EXTRA_TEXT, "Scan to pay Rs " + amount + " by UPI");
                    // The grant lets the receiving app read the content uri.
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(share, "Share with..."));
                }
            }
        });
    }

    /** Writes the QR code to <external storage>/paymentsapp/UPIQrFolder/<request id>.png; null when it can't. */
    private File save() {
        if (qr == null) {
            Toast.makeText(this, "QR Code not available", Toast.LENGTH_SHORT).show();
            return null;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), Apputils.FOLDER_NAME + "/UPIQrFolder");
        dir.mkdirs();
        // A null b2c_transid makes the name "null.png", so every such save overwrites the same
        // file.
        File file = new File(dir, b2c_transid + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            qr.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (Exception e) {
            Toast.makeText(this, "Something wrong: " + e, Toast.LENGTH_LONG).show();
            return null;
        }
    }
}
