/*
 * Binds each row of a rides cursor to a list item. For every row it shows the ride's name, an icon
 * found by building the drawable name "ic_<icon>_transparent", and the ride's colour behind the
 * thumbnail. Each value comes from a Ride built on the cursor's current row, so the base adapter
 * gets no column mapping.
 */
package com.teltenix.turismo.rides;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenix.turismo.R;
import com.teltenix.turismo.rides.db.Ride;
import com.teltenix.turismo.utils.ResourcesHelper;

/**
 * Custom CursorAdapter for the list of Rides: name and the ride icon on the ride colour
 */
public class RidesListCursorAdapter extends SimpleCursorAdapter {

    public RidesListCursorAdapter(Context context, int layout) {
        // No cursor yet and no from/to mapping, because bindView fills every view itself. The list
        // stays empty until a cursor is swapped in.
        super(context, layout, null, new String[]{}, new int[]{});
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Reads the row the adapter has just positioned the cursor on.
        Ride ride = new Ride(cursor);
        ((TextView) view.findViewById(R.id.title)).setText(ride.getName());
        ((ImageView) view.findViewById(R.id.image)).setImageResource(ResourcesHelper.getDrawableId(context, "ic_" + ride.getIcon() + "_transparent"));
        // Only the background colour is set on the thumb view; the icon goes into the image view.
        view.findViewById(R.id.thumb).setBackgroundColor(ride.getIntColor());
    }
}
