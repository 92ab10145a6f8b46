/*
 * Binds a list of charge records to RecyclerView rows. Each row shows the minimum and maximum
 * amounts and a line that joins a readable payment-method name with the charge, marked as a
 * percentage or a rupee amount depending on the record's type. The adapter keeps a reference to
 * the caller's list and reads it on every bind, so the caller must notify the adapter whenever
 * that list changes.
 */
package com.mobile.ibizwallet.recharge.razorpay;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.ibizwallet.recharge.R;

import java.util.ArrayList;

public class ChargesAdapter extends RecyclerView.Adapter<ChargesAdapter.CustomViewHolder> {
    private Context mContext;
    private ArrayList<RazorpayChargesModel> chargesAdapterArrayList;

    /**
     * Only the Activity's Context is kept. The list may be null, and getItemCount then reports
     * zero rows.
     */
    public ChargesAdapter(Activity context, ArrayList<RazorpayChargesModel> chargesAdapterArrayList) {
        this.mContext = context;
        this.chargesAdapterArrayList = chargesAdapterArrayList;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row inflates item_charges using the parent's context, not the stored one.
        return new CustomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_charges, null));
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        RazorpayChargesModel razorpayChargesModel = chargesAdapterArrayList.get(position);
        String paytype = razorpayChargesModel.getPayBy();
        // Codes other than CC, DC, NB and PPI are shown as received, so "UPI" stays "UPI".
        // Matching ignores case, and a null pay-by value throws at the first comparison.
        String ptype = "" + paytype;
        if (paytype.equalsIgnoreCase("CC")) {
            ptype = "Credit Card";
        } else if (paytype.equalsIgnoreCase("DC")) {
            ptype = "Debit Card";
        } else if (paytype.equalsIgnoreCase("NB")) {
            ptype = "Net Banking";
        } else if (paytype.equalsIgnoreCase("PPI")) {
            ptype = "Wallet";
        }
        holder.tv_minamount.setText(razorpayChargesModel.getMinAmount());
        holder.tv_maxamount.setText(razorpayChargesModel.getMaxAmount());
        // A type of "Percentage" in any case gives, for example, "Payment Type: Credit Card( 1.5%
        // Charge)". Any other type is shown as a flat rupee charge, for example "Payment Type: Net
        // Banking( 10Rs Charge)".
        if (razorpayChargesModel.getType().equalsIgnoreCase("Percentage")) {
            holder.tv_username.setText("Payment Type: " + ptype + "( " + razorpayChargesModel.getCharges() + "% Charge)");
        } else {
            holder.tv_username.setText("Payment Type: " + ptype + "( " + razorpayChargesModel.getCharges() + "Rs Charge)");
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        if (chargesAdapterArrayList != null) {
            return chargesAdapterArrayList.size();
        }
        return 0;
    }

    /**
     * Looks up the three TextViews once per inflated row, so binding reuses them instead of
     * searching the view tree again.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_maxamount;
        public TextView tv_minamount;
        public TextView tv_username;

        public CustomViewHolder(View view) {
            super(view);
            this.tv_username = (TextView) view.findViewById(R.id.tv_username);
            this.tv_minamount = (TextView) view.findViewById(R.id.tv_minamount);
            this.tv_maxamount = (TextView) view.findViewById(R.id.tv_maxamount);
        }
    }
}
