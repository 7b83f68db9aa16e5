/*
 * Handles taps on the scale list and ignores separator entries starting with "---". Exotic scales
 * show the paid tooltip unless pro is unlocked. Other scales are marked in the view and chosen in
 * the selector, then the selector is refreshed, the right drawer closed and the current chord
 * cleared.
 */
package com.velmeto.guitarscales.view;

import android.view.View;
import android.widget.AdapterView;

import com.velmeto.guitarscales.MainActivity;
import com.velmeto.guitarscales.theory.Scale;

class ScalesItemClickListener implements AdapterView.OnItemClickListener {
    final ScalesFragment fragment;

    ScalesItemClickListener(ScalesFragment f) {
        fragment = f;
    }

    @Override
    public void onItemClick(AdapterView<?> listView, View originalView, int pos, long id) {
        Scale item = (Scale) listView.getItemAtPosition(pos);
        if (!item.name.startsWith("---")) {
            // The double negation means the scale is exotic and pro is not unlocked.
            if (!(!item.exotic || MainActivity.adManager.proUnlocked)) {
                fragment.activity.ShowTooltipPaid(originalView);
            } else {
                FretboardState.suppressTouch = false;
                fragment.selectFromView(originalView);
                fragment.scaleSelector.select(item);
                fragment.scaleSelector.refresh();
                fragment.activity.closeRightDrawer();
                FretboardState.currentScale.chord = null;
            }
        }
    }
}
