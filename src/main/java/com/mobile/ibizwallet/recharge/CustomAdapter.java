/*
 * Draws every spinner position, closed and in the drop-down, as one row of the given layout: the
 * name at that index in names and the icon at the same index in images. The superclass is given
 * names as its items, so the spinner has one entry per name. The images array may be shorter than
 * names or hold nulls.
 */
package com.mobile.ibizwallet.recharge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/** A spinner adapter showing, for each position, an icon (0 for none) and a name. */
public class CustomAdapter extends ArrayAdapter<String> {
	private final LayoutInflater inflater;
	private final int resource;
	private final String[] names;
	private final Integer[] images;

	public CustomAdapter(Context context, int resource, String[] names, Integer[] images) {
		super(context, resource, names);
		this.inflater = LayoutInflater.from(context);
		this.resource = resource;
		this.names = names;
		this.images = images;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	private View getCustomView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView : inflater.inflate(resource, parent, false);
		TextView name = (TextView) row.findViewById(R.id.spinnerTarget);
		ImageView icon = (ImageView) row.findViewById(R.id.icon);
		name.setText(names[position]);
		// A position past the end of images, or a null entry there, counts as 0. For example,
		// three names with two images leave the third row without an icon.
		int image = position < images.length && images[position] != null ? images[position] : 0;
		// Rows are recycled, so both branches set the visibility. A row hidden for an earlier 0
		// icon must be made visible again.
		if (image == 0) {
			icon.setVisibility(View.GONE);
		} else {
			icon.setImageResource(image);
			icon.setVisibility(View.VISIBLE);
		}
		return row;
	}
}
