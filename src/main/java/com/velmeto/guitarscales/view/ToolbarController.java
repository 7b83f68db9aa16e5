/*
 * Drives the toolbar beside the fretboard. It looks up its views once from the activity and
 * offsets the button group by the board width. It marks whether the notes button or the label row
 * is active for the current chord, flips the interval-label symbol, and shows and toggles the
 * static FretboardState touch lock. The lock button can flash through a Timer, whose background
 * thread hands the change to the UI thread via BlinkTask and BlinkRunnable; release cancels that
 * Timer.
 */
package com.velmeto.guitarscales.view;

import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmeto.guitarscales.MainActivity;
import com.velmeto.guitarscales.pro.R;
import com.velmeto.guitarscales.theory.ScalesSettings;

import java.util.Timer;

public class ToolbarController
{
    private final TextView notesButton;
    private final LinearLayout labelsLayout;
    private final TextView label1;
    private final TextView intervalsButton;
    final ImageView lockButton;
    private RelativeLayout buttonsLayout = null;
    private Timer blinkTimer;
    private final int colorOn;
    private final int colorOff;
    private ScalesSettings settings;
    MainActivity activity;
    private static final String musicNoteSymbol = new String(Character.toChars(9834) );

    /**
     * Must be built after the activity's layout is set, because every view is found by id here; it
     * applies the lock icon and the button layout right away.
     */
    public ToolbarController (MainActivity act, ScalesSettings scSettings)
    {
        settings = scSettings;
        activity = act;
        blinkTimer = new Timer();

        colorOn = ContextCompat.getColor(act, R.color.colorBtnOn);
        colorOff = ContextCompat.getColor(act, R.color.colorBtnOff);

        notesButton = (TextView) activity.findViewById(R.id.btnNotes);
        labelsLayout = (LinearLayout) activity.findViewById(R.id.lbls);
        label1 = (TextView) activity.findViewById(R.id.lbl1);
        intervalsButton = (TextView) activity.findViewById(R.id.btnIntervals);
        intervalsButton.setText(musicNoteSymbol);
        lockButton = (ImageView) activity.findViewById(R.id.btnLock);
        updateLockIcon();

        buttonsLayout = (RelativeLayout) activity.findViewById(R.id.buttons);
        layoutButtons();
    }

    /**
     * The button's text holds the state. "I" means intervals were on, so the call shows the note
     * symbol and returns false; any other text switches to "I" and returns true.
     */
    public boolean toggleIntervals()
    {
        boolean showIntervals;
        if (intervalsButton.getText().equals("I"))
        {
            intervalsButton.setText(musicNoteSymbol);
            showIntervals = false;
        }

        else
        {
            intervalsButton.setText("I");
            showIntervals = true;
        }
        return showIntervals;
    }

    /**
     * With no chord, the notes button gets the highlight and the label row the plain background;
     * with a chord, the two swap.
     */
    public void updateHighlights()
    {
        if (settings.chord == null)
        {
            ViewUtils.setBackground(notesButton, ViewUtils.getDrawable(activity, R.drawable.btn_back_hi2));
            ViewUtils.setBackground(labelsLayout, ViewUtils.getDrawable(activity, R.drawable.btn_back));
        }
        else
        {
            ViewUtils.setBackground(notesButton, ViewUtils.getDrawable(activity, R.drawable.btn_back));
            ViewUtils.setBackground(labelsLayout, ViewUtils.getDrawable(activity, R.drawable.btn_back_hi2));
        }
    }

    public void layoutButtons()
    {
        if (buttonsLayout != null)
        {
            // Recomputed from FretboardState on each call; a top margin of 100 gives 70.
            RelativeLayout.LayoutParams blp = (RelativeLayout.LayoutParams) buttonsLayout.getLayoutParams();
            blp.leftMargin = FretboardState.boardWidth();
            blp.topMargin = (int) (FretboardState.topMargin * 0.7);
            buttonsLayout.setLayoutParams(blp);
        }
    }

    /**
     * Each call queues a new one-shot task 500 ms ahead. The task's constructor already posts the
     * highlight, so the lock lights now and clears after the delay.
     */
    public void scheduleBlink()
    { blinkTimer.schedule( new BlinkTask(this), 500);    }

    /**
     * A cancelled java.util.Timer rejects new tasks, so scheduleBlink must not be called after
     * this.
     */
    public void release()
    { blinkTimer.cancel(); }

    public void updateLockIcon()
    {
        if (FretboardState.suppressTouch)
        {
            lockButton.setImageResource(R.mipmap.lock_c);
        }
        else
        {
            lockButton.setImageResource(R.mipmap.lock_o);
        }
    }

    public void toggleLock()
    {
        // The lock flag is static in FretboardState, so every reader of it sees the change.
        FretboardState.suppressTouch = !FretboardState.suppressTouch;
        updateLockIcon();
    }

    public void refresh()
    {
        layoutButtons();
        updateHighlights();
        updateLockIcon();
    }
}
