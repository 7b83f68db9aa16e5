/*
 * This is a one-shot global-layout callback built by MainActivity with itself. The first layout
 * pass unregisters it from the right drawer and then sets the drawer's width.
 */
package com.velmeto.guitarscales;

import android.view.ViewTreeObserver;

/**
 * Sizes the drawer on its first layout, then stops listening: setting the width lays the drawer
 * out again.
 */
class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final MainActivity activity;

	LayoutListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		activity.removeLayoutListener(activity.rightDrawer, this);
		activity.adjustRightDrawerWidth();
	}
}
