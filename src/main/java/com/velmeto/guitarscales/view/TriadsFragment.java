/*
 * Shows the triads of the current scale as clickable text views, up to three per row, each tagged
 * with its Chord for TriadClickListener. refreshTriads rebuilds everything from settings.scale and
 * drops the selection, and selectTriadView moves the accent style from the old view to the new
 * one. setup must be called before refreshTriads.
 */
package com.velmeto.guitarscales.view;

import android.app.Fragment;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmeto.guitarscales.MainActivity;
import com.velmeto.guitarscales.pro.R;
import com.velmeto.guitarscales.theory.Chord;
import com.velmeto.guitarscales.theory.ScalesSettings;

public class TriadsFragment extends Fragment
{
    MainActivity activity;
    private ScalesSettings settings;
    private Resources resources;
    private TextView selectedView = null;

    public TriadsFragment() { }

    /**
     * A new row starts at every third scale note, counted before triads are filtered, so a note
     * with no valid triad leaves its row one short. For a seven-note scale, rows start at notes 0,
     * 3 and 6.
     */
    private void addTriadRows(LinearLayout triadsContainer)
    {
        LinearLayout triadsRow = null;
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                                                            LinearLayout.LayoutParams.WRAP_CONTENT);
        rowParams.setMargins(0, 0, 0, 16);

        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                                                      LinearLayout.LayoutParams.WRAP_CONTENT);
        lps.setMargins(0, 0, 16, 0);

        for (int i = 0; i < settings.scale.notes.length; i++)
        {
            if ((i % 3) == 0)
            {
                triadsRow = new LinearLayout(activity);
                triadsRow.setLayoutParams(rowParams);
                triadsRow.setOrientation(LinearLayout.HORIZONTAL);
                triadsContainer.addView(triadsRow);
            }

            // notes holds pitch classes, which Chord also uses as name-table indices.
            Chord chord = new Chord(settings.scale.notes[i], settings.scale);
            // Chord clears its name when the scale has no fitting third and fifth on that note;
            // such notes get no view.
            if (chord.name != null)
            { addTriadView(triadsRow, chord, lps); }
        }
    }

    private void addTriadView (LinearLayout triadsRow, Chord chord, LinearLayout.LayoutParams lps)
    {
        TextView chordView;
        chordView = new TextView(activity);
        ViewUtils.setTextAppearance(activity, chordView, R.style.Inverse);
        chordView.setText(chord.name);
        chordView.setLayoutParams(lps);
        chordView.setTag(chord);
        chordView.setClickable(true);
        chordView.setOnClickListener(new TriadClickListener(this));
        triadsRow.addView(chordView);
    }

    /**
     * Accepts null to clear. The old view returns to the Inverse style before the new one takes
     * Accent.
     */
    void selectTriadView(TextView view)
    {
        if (selectedView != null) { ViewUtils.setTextAppearance(activity, selectedView, R.style.Inverse); }
        selectedView = view;
        if (view != null) { ViewUtils.setTextAppearance(activity, selectedView, R.style.Accent); }
    }

    public void refreshTriads()
    {
        // With no keyed scale nothing is rebuilt, and any earlier triads stay on screen.
        if (settings.scale != null && settings.scale.notes != null)
        {
            LinearLayout triadsContainer = (LinearLayout) activity.findViewById(R.id.triadsContainer);
            triadsContainer.removeAllViews();
            // The old views were just removed, so the reference is cleared to keep the next
            // selection from restyling a detached view.
            selectedView = null;
            addTriadRows(triadsContainer);
        }
    }

    public void setup(MainActivity activity, ScalesSettings settings)
    {
        this.activity = activity;
        this.settings = settings;
        resources = activity.getResources();
    }

    public void clearSelection()
    { selectTriadView(null); }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle)
    { return inflater.inflate(R.layout.frag_triads, viewGroup, false); }
}
