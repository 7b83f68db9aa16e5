package com.velmeto.guitarscales.view;

import android.view.View;
import android.widget.TextView;

import com.velmeto.guitarscales.model.Triad;

class TriadClickListener implements View.OnClickListener {
    final TriadsFragment fragment;

    TriadClickListener(TriadsFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View view) {
        // The clicked view must be a TextView whose tag is a Triad, otherwise the casts throw
        // ClassCastException.
        Triad model = (Triad) view.getTag();
        fragment.selectTriadView((TextView) view);
        fragment.activity.onScaleSelected(model);
    }
}
