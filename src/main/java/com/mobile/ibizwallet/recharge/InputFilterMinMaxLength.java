package com.mobile.ibizwallet.recharge;

import android.text.InputFilter;
import android.text.Spanned;

/** Keeps a field's text no longer than max characters (min is the shortest length it is meant for). */
public class InputFilterMinMaxLength implements InputFilter {

	private final InputFilter.LengthFilter lengthFilter;

	public InputFilterMinMaxLength(int min, int max) {
		lengthFilter = new InputFilter.LengthFilter(max);
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		return lengthFilter.filter(source, start, end, dest, dstart, dend);
	}
}
