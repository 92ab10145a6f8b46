/*
 * Stand-in for the KAlertDialog library (com.kinda.alert), which no registry serves: a plain dialog with a
 * title, a text and an OK button, holding only the members the app calls. Written for this project.
 */
package com.kinda.alert;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class KAlertDialog extends Dialog {

    public interface OnSweetClickListener {
        void onClick(KAlertDialog kAlertDialog);
    }

    private final TextView titleView;
    private final TextView contentView;
    private OnSweetClickListener confirmListener;

    public KAlertDialog(Context context) {
        super(context);
        titleView = new TextView(context);
        titleView.setTextSize(20);
        contentView = new TextView(context);
        contentView.setTextSize(16);
        Button confirm = new Button(context);
        confirm.setText("OK");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onClick(KAlertDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(titleView);
        layout.addView(contentView);
        layout.addView(confirm);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    public KAlertDialog setTitleText(String text) {
        titleView.setText(text);
        return this;
    }

    public KAlertDialog setContentText(String text) {
        contentView.setText(text);
        return this;
    }

    public KAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmListener = listener;
        return this;
    }

    /**
     * This stub closes the dialog at once with no exit animation, unlike the KAlertDialog library,
     * whose dismissWithAnimation plays an out animation before dismissing.
     */
    public void dismissWithAnimation() {
        dismiss();
    }
}
