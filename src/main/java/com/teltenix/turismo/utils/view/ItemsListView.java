/*
 * Adds two things to a ListView. One is a title row, created the first time a title is set and
 * renamed on later calls. The other is a click hook that hands the listener the adapter item at
 * the tapped position instead of a view and position.
 */
package com.teltenix.turismo.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list with an optional title row; a tap hands the listener the adapter's item for that row.
 */
public class ItemsListView extends ListView {

	/**
	 * Created lazily, so a list that never gets a title has no header row.
	 */
	private TextView header;

	public ItemsListView(Context context, AttributeSet attr) {
		super(context, attr);
	}

	public void setHeaderTitle(String title) {
		// The header is added only once; later calls only change its text.
		if (header == null) {
			header = new LatoBoldTextView(getContext());
			header.setTextSize(20);
			header.setPadding(16, 16, 16, 16);
			// Added as not selectable. It takes position 0, so every data row moves down by one.
			addHeaderView(header, null, false);
		}
		header.setText(title);
	}

	public void setClickListener(final ItemsListViewClickListener listener) {
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getItemAtPosition goes through the list's adapter, which allows for the header
				// offset, so the listener gets the data item and not the raw position.
				listener.onItemClick(parent.getItemAtPosition(position));
			}
		});
	}
}
