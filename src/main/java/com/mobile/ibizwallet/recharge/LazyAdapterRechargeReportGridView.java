/*
 * Binds a LinkedList of ModelClassRechargeReport records to a list view, with one inflated row per
 * record. Each row's seventeen text views each show a fixed label followed by the record's value.
 * The list is held by reference, so changes to it show once notifyDataSetChanged is called.
 */
package com.mobile.ibizwallet.recharge;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.LinkedList;

/** The recharge report's rows: one row (activity_lazy_adapter_recharge_report) per ModelClassRechargeReport. */
public class LazyAdapterRechargeReportGridView extends BaseAdapter {

	private final LayoutInflater inflater;
	private final LinkedList<ModelClassRechargeReport> data;

	public LazyAdapterRechargeReportGridView(Activity activity, LinkedList<ModelClassRechargeReport> data) {
		this.inflater = LayoutInflater.from(activity);
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// On a LinkedList, get walks the nodes, so the cost of each lookup grows with the
		// position.
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift when records are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row needs no clearing, because every text view below is set again for the new
		// record.
		View row = convertView != null ? convertView : inflater.inflate(R.layout.activity_lazy_adapter_recharge_report, parent, false);
		ModelClassRechargeReport item = data.get(position);
		set(row, R.id.txtServiceName, "Service : ", item.getServiceName());
		set(row, R.id.txtMobileNo, "Number : ", item.getMobileNo());
		set(row, R.id.txtOpeningBal, "Opening Bal : ", item.getOpeningBal());
		set(row, R.id.txtAmount, "Amount : ", item.getAmount());
		set(row, R.id.txtClosingBal, "Closing Bal : ", item.getClosingBal());
		set(row, R.id.txtCommission, "Commission : ", item.getCommission());
		set(row, R.id.txtSurcharge, "Surcharge : ", item.getSurcharge());
		set(row, R.id.txtPSurcharge, "P.Surcharge : ", item.getPSurcharge());
		set(row, R.id.txtIncentive, "Incentive : ", item.getIncentive());
		set(row, R.id.txtRechargeType, "Type : ", item.getRechargeType());
		set(row, R.id.txtRequestDate, "Date : ", item.getRequestDate());
		set(row, R.id.txtId, "Id : ", item.getId());
		set(row, R.id.txtTransactionId, "Txn Id : ", item.getTransactionId());
		set(row, R.id.txtClientTxid, "Client Txn Id : ", item.getClientTxid());
		set(row, R.id.txtSource, "Source : ", item.getSource());
		set(row, R.id.txtCircle, "Circle : ", item.getCircle());
		set(row, R.id.txtStatus, "Status : ", item.getStatus());
		return row;
	}

	/**
	 * Concatenation turns a null value into the text "null", for example "Amount : null". An id
	 * missing from the layout makes findViewById return null, and setText then throws.
	 */
	private static void set(View row, int id, String label, Object value) {
		((TextView) row.findViewById(id)).setText(label + value);
	}
}
