/*
 * Adapts a list of `PlanListBean` to a spinner, showing each item's `getSname` text. The closed
 * spinner reuses the superclass's `TextView` and restyles it, while each drop-down row is inflated
 * from `spinnerwhitedth`. Both paths index the same `data` list passed to the constructor.
 */
package com.mobile.ibizwallet.recharge;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class SimpleSpinnerAdapter extends ArrayAdapter<PlanListBean> {
	LayoutInflater inflater;
	private List<PlanListBean> data;

	private Context activity;

	public SimpleSpinnerAdapter(Context context, int resource,List<PlanListBean> data) {
		super(context, resource, data);

		this.activity = context;
		this.data = data;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
		return getCustomView(position, cnvtView, prnt);
	}

	@Override	
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast requires the constructor's `resource` layout to be a bare `TextView`.
		TextView row = (TextView) super.getView(position, convertView, parent);
		row.setMaxWidth(110);
		row.setPadding(0, 5, 0, 5);
		row.setTextColor(Color.parseColor("#000000"));
		// Setting text

		row.setText(data.get(position).getSname());

		return row;
	}

	public View getCustomView(int position, View convertView, ViewGroup parent) {

		// `convertView` is ignored, so every drop-down row is inflated anew.
		View row = inflater.inflate(R.layout.spinnerwhitedth, parent, false);
	
		String txtVal = data.get(position).getSname();
		TextView tv = (TextView) row.findViewById(R.id.spinnerTargetwht);
		tv.setText(txtVal);

		return row;
    	}

}
