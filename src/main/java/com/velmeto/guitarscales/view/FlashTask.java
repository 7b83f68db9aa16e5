/*
 * Lights the given dots as soon as it is built and unlights them when the timer runs it. Each
 * change is followed by a redraw posted to the UI thread.
 */
package com.velmeto.guitarscales.view;

import java.util.TimerTask;

class FlashTask extends TimerTask {
    private FretDot[] dots;
    final FretboardView view;

    public FlashTask(FretboardView v, FretDot[] d) {
        this.view = v;
        this.dots = d;
        for (FretDot dot : this.dots) {
            dot.highlighted = true;
        }
        requestRedraw();
    }

    private void requestRedraw() {
        this.view.activity.runOnUiThread(new InvalidateRunnable(this));
    }

    @Override
    public void run() {
        for (FretDot dot : this.dots) {
            dot.highlighted = false;
        }
        requestRedraw();
    }
}
