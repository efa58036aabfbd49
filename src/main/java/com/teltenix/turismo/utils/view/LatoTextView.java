/*
 * A TextView that uses the Lato typeface from FontsManager, applied when the view is built at run
 * time.
 */
package com.teltenix.turismo.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.teltenix.turismo.utils.fonts.FontsManager;

public class LatoTextView extends TextView {

	public LatoTextView(Context context) {
		// The code-only constructor goes through the XML one, so both get the font.
		this(context, null);
	}

	public LatoTextView(Context context, AttributeSet attr) {
		super(context, attr);
		// Skipped in the layout editor preview, where the app's assets and FontsManager are not
		// loaded.
		if (!isInEditMode()) {
			setTypeface(FontsManager.getInstance(context).getTypeFace(FontsManager.LATO));
		}
	}
}
