/*
 * Wraps a PopupWindow whose layout is inflated once in the constructor and reused for every
 * display. showNearView shows a touchable, focusable popup offset from an anchor view. showTooltip
 * shows a non-touchable popup at the given coordinates and sets its tooltip_text. The handler lets
 * a posted message dismiss it, and isShowing and dismiss check for a null popup first.
 */
package com.velmeto.guitarscales.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velmeto.guitarscales.pro.R;

/**
 *
 * Tooltip implementation that loads a layout into tooltip popup
 */
public class TooltipPopup {

    private Activity activity;
    private View contentView;
    private LayoutInflater inflater;
    PopupWindow popup;
    /**
     * Sending message 100 to this handler makes TooltipHandler dismiss the popup.
     */
    Handler handler = new TooltipHandler(this);

    public TooltipPopup(Activity act, int layoutId) {
        activity = act;
        popup = new PopupWindow(activity);
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(layoutId, null);
    }

    public void showNearView(View view) {
        popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);
        popup.setTouchable(true);
        popup.setFocusable(true);

        // A BitmapDrawable wrapping a null bitmap gives the popup a background that draws nothing.
        popup.setBackgroundDrawable(new BitmapDrawable(activity.getResources(),(Bitmap)null));

        popup.setContentView(contentView);
        int[] location = new int[2];
        // Get the View's(the one that was clicked in the Fragment) location

        view.getLocationOnScreen(location);
        Rect anchorRect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());

        int xpos, ypos;
        contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int popupHeight  = contentView.getMeasuredHeight();
        int popupWidth   = contentView.getMeasuredWidth();

        // The popup's top-left corner sits 20 pixels right of the anchor's left edge, at its
        // vertical middle. For example, an anchor at y 100 with height 40 has bottom 140, which
        // gives ypos 140 - 20 = 120.
        xpos = anchorRect.left + 20;
        ypos = anchorRect.bottom - anchorRect.height() / 2;

        popup.showAtLocation(view, Gravity.NO_GRAVITY, xpos, ypos);

    }

    public void showTooltip(View waiterButton, int xpos, int ypos, String text ) {

        popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        // With touch turned off, the popup takes no touch events while it is shown.
        popup.setOutsideTouchable(false);
        popup.setTouchable(false);
        popup.setFocusable(false);
        popup.setBackgroundDrawable(new BitmapDrawable(activity.getResources(),(Bitmap)null));

        popup.setContentView(contentView);

        // The layout passed to the constructor must contain a TextView with id tooltip_text, or
        // setText is called on null.
        TextView textView = (TextView)popup.getContentView().findViewById(R.id.tooltip_text);
        textView.setText(text);

        popup.showAtLocation(waiterButton, Gravity.NO_GRAVITY, xpos, ypos);

    }


    public boolean isShowing() {
        return popup!=null?popup.isShowing():false;
    }

    public void dismiss() {
        if(popup != null && popup.isShowing())
            popup.dismiss();
    }
}
