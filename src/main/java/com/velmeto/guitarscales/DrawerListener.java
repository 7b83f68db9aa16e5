/*
 * Connects the drawer's state to the preferences and the help tip. Closing applies the preferences
 * first. Then, while MainActivity still holds arrowTooltip and the board has brackets, it shows
 * the tip at the window height of the first bracket's middle. Opening hides the tip, and the next
 * close shows it again.
 */
package com.velmeto.guitarscales;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.velmeto.guitarscales.pro.R;
import com.velmeto.guitarscales.view.FretboardState;
import com.velmeto.guitarscales.view.ViewConfig;

/**
 * When the drawer closes, the preferences apply and the help tip shows beside the first position
 * bracket; when it opens, the tip hides for now.
 */
class DrawerListener implements DrawerLayout.DrawerListener {
	private final MainActivity prefsHost;
	private final MainActivity tipHost;

	DrawerListener(MainActivity prefsHost, MainActivity tipHost) {
		this.prefsHost = prefsHost;
		this.tipHost = tipHost;
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		prefsHost.applyPreferences();
		if (tipHost.arrowTooltip != null && !FretboardState.spans.isEmpty()) {
			// The last draw left the bracket's top and bottom in the board's coordinates; the
			// board is the first child of mylayout.
			ViewConfig first = (ViewConfig) FretboardState.spans.get(0);
			int[] board = new int[2];
			tipHost.findViewById(R.id.mylayout).getLocationInWindow(board);
			// The tip's y is the board's window top plus the bracket's middle. For example, a
			// board top of 120 and a bracket from 40 to 200 give 120 + 120 = 240.
			tipHost.showTapTooltip(board[1] + (first.topY + first.bottomY) / 2);
		}
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		tipHost.dismissTooltip(tipHost.arrowTooltip);
	}

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) { }

	@Override
	public void onDrawerStateChanged(int newState) { }
}
