/*
 * Static helpers for spinner lookup and selection, and for view calls whose method differs by API
 * level.
 */
package com.velmeto.guitarscales.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

public class ViewUtils {

    /**
     * Matches only the first two characters and the last character of the text, so "C#m" also
     * matches an entry "C# m". Both strings need at least two characters, or charAt throws.
     */
    public static int findItemPosition(Spinner spinner, String item) {
        final char b0 = item.charAt(0);
        final char b1 = item.charAt(1);
        final char last = item.charAt(item.length() - 1);
        int current = 0;
        String str;
        char c0, c1, clast;
        while (current < spinner.getCount()) {
            str = spinner.getItemAtPosition(current).toString();
            c0 = str.charAt(0);
            c1 = str.charAt(1);
            clast = str.charAt(str.length() - 1);
            if (c0 == b0 && c1 == b1 && clast == last) {
                return current;
            }
            current++;
        }
        // A missing item returns 0, the same result as a match at the first position.
        return 0;
    }

    public static Drawable getDrawable(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }

    public static void setTextAppearance(Context context, TextView view, int resId) {
        // Below API 23, the overload that takes a Context is used.
        if (Build.VERSION.SDK_INT < 23) {
            view.setTextAppearance(context, resId);
        } else {
            view.setTextAppearance(resId);
        }
    }

    @TargetApi(16)
    public static void setBackground(View view, Drawable bmp) {
        // Below API 16, the older setBackgroundDrawable is used.
        if (Build.VERSION.SDK_INT < 16) {
            view.setBackgroundDrawable(bmp);
        } else {
            view.setBackground(bmp);
        }
    }

    public static void selectItem(Spinner spinner, int position) {
        // Passing false sets the item without animating the change.
        spinner.setSelection(position, false);
    }

}
