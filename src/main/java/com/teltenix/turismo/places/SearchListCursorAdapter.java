/*
 * Binds each row of a place-type cursor to a list item. For every row it shows the type's name, an
 * icon chosen by building a drawable name from the type's icon field, and a thumbnail background
 * in the type's colour. All values come from a PlaceType built from the cursor's current row, so
 * no column mapping is handed to the base adapter.
 */
package com.teltenix.turismo.places;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenix.turismo.R;
import com.teltenix.turismo.places.db.PlaceType;
import com.teltenix.turismo.utils.ResourcesHelper;

/**
 * Custom CursorAdapter for the list of PlaceTypes: name and icon on the type's colour
 */
public class SearchListCursorAdapter extends SimpleCursorAdapter {

    public SearchListCursorAdapter(Context context, int layout) {
        // The cursor starts as null and the from/to arrays are empty, because bindView does all
        // the binding itself. Rows only appear once a cursor is swapped in.
        super(context, layout, null, new String[]{}, new int[]{});
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Reads the cursor's current row, which the adapter has already positioned for this item.
        PlaceType type = new PlaceType(cursor);
        ((TextView) view.findViewById(R.id.title)).setText(type.getName());
        ((ImageView) view.findViewById(R.id.image)).setImageResource(ResourcesHelper.getDrawableId(context, "ic_" + type.getIcon() + "_transparent"));
        // The thumb view shows only the colour. For example, the test's "Bicicletas públicas" row
        // gets #c0ca33 here.
        view.findViewById(R.id.thumb).setBackgroundColor(type.getIntColor());
    }
}
