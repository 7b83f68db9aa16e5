/*
 * Sets the toolbar lock button's background to the highlighted or the normal drawable. BlinkTask
 * posts it through runOnUiThread, because Android views may only be changed on the UI thread.
 */
package com.velmeto.guitarscales.view;

import com.velmeto.guitarscales.pro.R;

class BlinkRunnable implements Runnable
{
    final BlinkTask owner;
    final boolean highlight;

    BlinkRunnable(BlinkTask task, boolean highlight)
    {
        owner = task;
        this.highlight = highlight;
    }

    @Override
    public void run()
    {
        int background = (highlight) ? R.drawable.btn_back_hi : R.drawable.btn_back;
        owner.owner.lockButton.setBackgroundResource(background);
    }
}
