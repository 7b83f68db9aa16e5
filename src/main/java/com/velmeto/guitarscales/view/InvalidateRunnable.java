/*
 * Redraws the flash task's view; it is posted to the UI thread, where invalidate must run.
 */
package com.velmeto.guitarscales.view;

class InvalidateRunnable implements Runnable {
    final FlashTask flashTask;

    InvalidateRunnable(FlashTask task) {
        this.flashTask = task;
    }

    @Override
    public void run() {
        this.flashTask.view.invalidate();
    }
}
