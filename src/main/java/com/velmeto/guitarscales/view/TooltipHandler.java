/*
 * Dismisses the tooltip's popup on message 100 if it is showing. Other message codes do nothing.
 */
package com.velmeto.guitarscales.view;

import android.os.Handler;
import android.os.Message;

class TooltipHandler extends Handler {
    final TooltipPopup tooltip;

    TooltipHandler(TooltipPopup tooltipPopup) {
        this.tooltip = tooltipPopup;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                if (this.tooltip.popup != null && this.tooltip.popup.isShowing()) {
                    this.tooltip.popup.dismiss();
                }
            // Case 100 falls through into this empty default, which has no effect.
            default:

        }
    }
}
