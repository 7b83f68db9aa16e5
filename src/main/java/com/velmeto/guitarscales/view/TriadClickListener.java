package com.velmeto.guitarscales.view;

import android.view.View;
import android.widget.TextView;

import com.velmeto.guitarscales.theory.Chord;

class TriadClickListener implements View.OnClickListener {
    final TriadsFragment fragment;

    TriadClickListener(TriadsFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View view) {
        // The clicked view must be a TextView whose tag is a Chord, otherwise the casts throw
        // ClassCastException.
        Chord model = (Chord) view.getTag();
        fragment.selectTriadView((TextView) view);
        fragment.activity.onTriadSelected(model);
    }
}
