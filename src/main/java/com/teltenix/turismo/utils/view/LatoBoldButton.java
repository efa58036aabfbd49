/*
 * A button that, when constructed, takes FontsManager's LATO_BOLD typeface and the buttonColor
 * text color.
 */
package com.teltenix.turismo.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.teltenix.turismo.R;
import com.teltenix.turismo.utils.fonts.FontsManager;

public class LatoBoldButton extends Button {

	public LatoBoldButton(Context context) {
		this(context, null);
	}
	
	public LatoBoldButton(Context context, AttributeSet attr){
		this(context, attr, 0);
	}
	
	public LatoBoldButton(Context context, AttributeSet attr, int defStyle) {
		// Only context and attributes reach Button; defStyle is not passed on.
		super(context, attr);
		setTypeface(FontsManager.getInstance(context).getTypeFace(FontsManager.LATO_BOLD));
		setTextColor(getResources().getColor(R.color.buttonColor));
	}
}
