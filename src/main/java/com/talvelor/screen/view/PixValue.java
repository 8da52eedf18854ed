package com.talvelor.screen.view;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Converts dip and sp values to pixels and back, rounded, with the system display metrics.
 */
public enum PixValue {
	dip(TypedValue.COMPLEX_UNIT_DIP), sp(TypedValue.COMPLEX_UNIT_SP);

	private final int unit;

	PixValue(int unit) {
		this.unit = unit;
	}

	private float pxPerUnit() {
		return TypedValue.applyDimension(unit, 1F, Resources.getSystem().getDisplayMetrics());
	}

	public int toPx(float value) {
		return Math.round(value * pxPerUnit());
	}

	public int fromPx(float px) {
		return Math.round(px / pxPerUnit());
	}
}
