/*
 * Only ACTION_MOVE hides the tip, so a plain tap reaches the board with the tip still showing.
 * Returning false passes every event on to the view.
 */
package com.velmeto.guitarscales;

import android.view.MotionEvent;
import android.view.View;

/**
 * A scroll of the board hides the help tip for now; the ScrollView still scrolls.
 */
class TouchListener implements View.OnTouchListener {
	private final MainActivity activity;

	TouchListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE)
			activity.dismissTooltip(activity.arrowTooltip);
		return false;
	}
}
