/*
 * Builds list rows for an array of scales, showing the current key beside each scale name except
 * separator entries whose names start with "---". setKey changes the key shown, clears the
 * fragment's selected view and asks the fragment's adapter to redraw.
 */
package com.velmeto.guitarscales.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velmeto.guitarscales.pro.R;
import com.velmeto.guitarscales.theory.Scale;

public class ScalesAdapter extends ArrayAdapter {
    final ScalesFragment fragment;
    private final Context context;
    private String key;
    private final Scale[] scales;

    public ScalesAdapter(ScalesFragment f, Context context, Scale[] scales, String key) {
        // Resource id -1 is passed because getView inflates its own row layout.
        super(context, -1, scales);
        this.context = context;
        this.scales = scales;
        this.key = key;
        this.fragment = f;
    }

    public void setKey(String key) {
        this.key = key;
        fragment.selectedView = null;
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        // A new row is inflated on every call and the recycled rowView is ignored.
        View rowView2 = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_item_scales, parent, false);
        TextView keyView = (TextView) rowView2.findViewById(R.id.scaleKey);
        TextView scaleView = (TextView) rowView2.findViewById(R.id.scaleName);
        Scale scale = this.scales[position];
        String displayName = this.scales[position].name;

        // Separator rows get no key text.
        if (!scale.name.startsWith("---"))
            keyView.setText(this.key);

        scaleView.setText(displayName);
        // Each built row's name view is passed to the fragment's onScaleTapped, so this runs on
        // every redraw of a row.
        fragment.onScaleTapped(scaleView);
        return rowView2;
    }

}
