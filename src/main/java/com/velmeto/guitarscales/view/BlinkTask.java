/*
 * One flash of the lock button: the constructor posts the highlight at once, and when the Timer
 * fires, run posts the normal background back.
 */
package com.velmeto.guitarscales.view;

import java.util.TimerTask;

class BlinkTask extends TimerTask
{
    final ToolbarController owner;

    public BlinkTask (ToolbarController owner)
    {
        this.owner = owner;
        postBlink(true);
    }

    private void postBlink(boolean blinkOn)
    { owner.activity.runOnUiThread( new BlinkRunnable(this, blinkOn) ); }

    @Override
    public void run()
    { postBlink(false); }
}
