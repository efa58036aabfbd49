/*
 * A text view that takes FontsManager's LATO_BOLD typeface when constructed.
 */
package com.teltenix.turismo.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.teltenix.turismo.utils.fonts.FontsManager;

public class LatoBoldTextView extends TextView {

	public LatoBoldTextView(Context context) {
		this(context, null);
	}
	
	public LatoBoldTextView(Context context, AttributeSet attr){
		this(context, attr, 0);
	}
	
	public LatoBoldTextView(Context context, AttributeSet attr, int defStyle) {
		super(context, attr);
		// Skipped in the layout editor preview, which then shows the default typeface.
		if (!isInEditMode()) {
            setTypeface(FontsManager.getInstance(context).getTypeFace(FontsManager.LATO_BOLD));
		}
	}
}
