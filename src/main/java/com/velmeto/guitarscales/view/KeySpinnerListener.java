/*
 * Applies a key chosen in a spinner to the fragment's scale selector, but only when a touch came
 * first: onTouch sets the touched flag, and onItemSelected acts on it and then clears it.
 * Selections with no touch before them are ignored.
 */
package com.velmeto.guitarscales.view;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

class KeySpinnerListener implements View.OnTouchListener, AdapterView.OnItemSelectedListener {
    final ScalesFragment fragment;
    public boolean touched;

    KeySpinnerListener(ScalesFragment f) {
        fragment = f;
        touched = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        touched = true;
        // Returning false leaves the touch unconsumed, so the spinner still handles it and opens
        // as usual.
        return false;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        if (touched) {
            FretboardState.suppressTouch = false;
            String key = parent.getItemAtPosition(pos).toString();
            Log.d("devlog", "KEY ======> " + key);
            this.fragment.scaleSelector.setKey(key, true);
            this.fragment.scaleSelector.refresh();
            touched = false;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
