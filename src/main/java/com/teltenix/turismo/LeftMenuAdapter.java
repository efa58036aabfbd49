/*
 * Renders the navigation drawer's rows by taking the standard one-line list row that ArrayAdapter
 * builds for each label and putting a left icon on it, taken from a second array at the same
 * index. Labels and icons are passed as two separate arrays that must stay in step.
 */
package com.teltenix.turismo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Drawer rows: each label with the icon at the same index.
 */
public class LeftMenuAdapter extends ArrayAdapter<String> {

    /**
     * Drawable resource ids matched to labels by position, so this array needs at least as many
     * entries as there are labels.
     */
    private final int[] icons;

    public LeftMenuAdapter(Context context, String[] labels, int[] icons) {
        super(context, android.R.layout.simple_list_item_1, labels);
        this.icons = icons;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast relies on simple_list_item_1 having a TextView as its root.
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setCompoundDrawablesWithIntrinsicBounds(icons[position], 0, 0, 0);
        // The padding is in pixels, not dp.
        row.setCompoundDrawablePadding(16);
        return row;
    }
}
