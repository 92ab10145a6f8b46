/*
 * Adapts a list of BankBeanGo records to a spinner. The closed spinner and its drop-down both show
 * a row of the given layout, whose spinnerTarget text view holds the bank's name.
 */
package com.mobile.ibizwallet.recharge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/** The bank spinner of the money-transfer screens: shows each bank's name in the given row layout. */
public class BankAdapterGo extends ArrayAdapter<BankBeanGo> {
	LayoutInflater inflater;
	private List<BankBeanGo> data;
	private int resource;

	public BankAdapterGo(Context context, int resource, List<BankBeanGo> data) {
		// The superclass gets the spinnerTarget id too, and getView looks up the same id, so the
		// row layout must contain it.
		super(context, resource, R.id.spinnerTarget, data);
		this.data = data;
		this.resource = resource;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
		return getView(position, cnvtView, prnt);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; otherwise a new row is inflated without attaching it
		// to the parent. A position outside data makes data.get throw.
		View row = convertView != null ? convertView : inflater.inflate(resource, parent, false);
		((TextView) row.findViewById(R.id.spinnerTarget)).setText(data.get(position).getBank_name());
		return row;
	}
}
