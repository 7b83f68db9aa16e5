/*
 * Shows the scale presets in a list next to a key spinner filled from the Notes name map, and
 * hands this fragment to the adapter and to the listener classes. setup must run once the
 * activity's layout holds the spinner and list ids, and before selectKey or openKeySpinner, which
 * use the adapter and listener it creates. The highlighted row is tracked by keeping its TextView
 * in selectedView and recolouring it. The prefs label can be made to pulse separately.
 */
package com.velmeto.guitarscales.view;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.velmeto.guitarscales.MainActivity;
import com.velmeto.guitarscales.PrefsController;
import com.velmeto.guitarscales.pro.R;
import com.velmeto.guitarscales.theory.Notes;
import com.velmeto.guitarscales.theory.Presets;
import com.velmeto.guitarscales.theory.Scale;
import com.velmeto.guitarscales.theory.ScalesSettings;

import java.util.Set;

public class ScalesFragment extends Fragment
{
    MainActivity activity;
    private ListView listView;
    private ScalesSettings settings;
    private Spinner keySpinner;
    PrefsController scaleSelector = null;
    private Animation blinkAnimation = null;
    private KeySpinnerListener keyListener;
    TextView selectedView;
    ScalesAdapter adapter;

    public ScalesFragment() { }

    /**
     * Selects the scale-name child of a list row, so the row layout must contain the scaleName id.
     */
    void selectFromView(View view)
    {
        TextView scaleView = (TextView) view.findViewById(R.id.scaleName);
        setSelectedView(scaleView);
    }

    /**
     * Re-selecting the same view does nothing. The previous view is recoloured only if it shows a
     * different scale name, and only then does notifyDataSetChanged let the adapter redraw the
     * rows: a fresh row of the same scale, which getView hands in, must not rebind the list.
     */
    private void setSelectedView(TextView scaleView)
    {
        if (selectedView != null)
            {
                if (selectedView == scaleView)
                { return; }
                else if (!selectedView.getText().toString().equals(scaleView.getText().toString()))
                {
                    selectedView.setTextColor(ContextCompat.getColor(activity, R.color.colorInverse));
                    adapter.notifyDataSetChanged();
                }
            }

        selectedView = scaleView;
        selectedView.setTextColor(ContextCompat.getColor(activity, R.color.colorAccent));
    }

    private void dimView(TextView scaleView)
    {
        scaleView.setTextColor(ContextCompat.getColor(activity, R.color.colorDisabled));
    }

    /**
     * Tapping the current scale only highlights its row. Any other name is looked up, and its row
     * is greyed if that scale is exotic while pro is locked; no other scale is selected here.
     */
    final void onScaleTapped(TextView scaleView)
    {
        String name = scaleView.getText().toString();
        if (settings.scale != null && settings.scale.name.equals(name))
        { setSelectedView(scaleView); }
        else
        {
            // findByName falls back to the first preset, so relatedScale is never null.
            Scale relatedScale = Scale.findByName(name);
            if (relatedScale.exotic && !MainActivity.adManager.proUnlocked)
            { dimView(scaleView); }
        }
    }

    /**
     * Paints the label green and pulses its alpha until stopPrefsBlink clears it.
     */
    public void startPrefsBlink()
    {
        final TextView prefsText = (TextView) activity.findViewById(R.id.textPrefs);
        prefsText.setBackgroundColor(Color.argb(255, 0, 170, 68));
        // Reuses the top padding as left padding so the text sits inside the coloured area;
        // stopPrefsBlink resets the left padding to 0.
        prefsText.setPadding(prefsText.getPaddingTop(),
                             prefsText.getPaddingTop(),
                             prefsText.getPaddingRight(),
                             prefsText.getPaddingBottom());
        blinkAnimation = new AlphaAnimation(0, 1); // Change alpha from invisible to fully visible
        blinkAnimation.setDuration(300);
        blinkAnimation.setStartOffset(300); // start after 300 ms
        blinkAnimation.setRepeatMode(Animation.REVERSE); // Reverse animation at the end so the button will fade back out
        blinkAnimation.setRepeatCount(Animation.INFINITE); // Repeat animation forever
        prefsText.startAnimation(blinkAnimation);
    }

    /**
     * Does nothing unless a blink is running, so a second call returns at once. The background
     * keeps its colour values but becomes fully transparent.
     */
    public void stopPrefsBlink()
    {
        if (blinkAnimation != null)
        {
            final TextView prefsText = (TextView) activity.findViewById(R.id.textPrefs);
            prefsText.setBackgroundColor(Color.argb(0, 0, 170, 68));
            prefsText.clearAnimation();
            prefsText.setPadding(0, prefsText.getPaddingTop(),
                                    prefsText.getPaddingRight(),
                                    prefsText.getPaddingBottom());
            // Nulling the field lets the next start build a fresh animation and makes later stop
            // calls return early.
            blinkAnimation.cancel();
            blinkAnimation = null;
        }
    }

    /**
     * Sets the listener's touched flag before opening the dropdown as if it had been clicked.
     */
    public void openKeySpinner()
    {
        keyListener.touched = true;
        keySpinner.performClick();
    }

    public void setup(MainActivity mainAct, ScalesSettings scalesSettings)
    {
        settings = scalesSettings;
        activity = mainAct;
        // Cleared because the list built below supplies new row views.
        selectedView = null;


        // The LinkedHashMap keeps insertion order, so the spinner lists the 17 names from "C "
        // through "B ".
        Set keySet = Notes.indexByName.keySet();
        String[] keys =  new String[keySet.size()];
        keys = (String[]) keySet.toArray(keys);

        ArrayAdapter<String> keyAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, keys);
        keyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        keySpinner = (Spinner) activity.findViewById(R.id.scaleKeySpinner);
        keySpinner.setAdapter(keyAdapter);
        keyListener = new KeySpinnerListener(this);
        keySpinner.setOnItemSelectedListener(keyListener);
        // One listener object handles both touch and item-selection events.
        keySpinner.setOnTouchListener(keyListener);

        listView = (ListView) activity.findViewById(R.id.listScales);
        String currKey = keys[0]; // default to 'C' if no previous selection

        // getKeyName returns the name last accepted by setKey, or an empty string if none was.
        if (settings.scale != null) { currKey = settings.scale.getKeyName(); }

        adapter = new ScalesAdapter(this, activity, Presets.scales, currKey);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ScalesItemClickListener(this));
    }

    public void setPrefs (PrefsController prefsController)
    { scaleSelector = prefsController; }

    /**
     * Needs setup to have run, since setup creates the adapter.
     */
    public void selectKey(String key)
    { adapter.setKey(key); }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle)
    { return inflater.inflate(R.layout.frag_scales, viewGroup, false); }

}
