/*
 * A button set at construction to FontsManager's LATO typeface and the buttonColor text color.
 */
package com.teltenix.turismo.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.teltenix.turismo.R;
import com.teltenix.turismo.utils.fonts.FontsManager;

public class LatoButton extends Button {

	public LatoButton(Context context) {
		this(context, null);
	}
	
	public LatoButton(Context context, AttributeSet attr){
		this(context, attr, 0);
	}
	
	public LatoButton(Context context, AttributeSet attr, int defStyle) {
		// defStyle is accepted but not passed on; only context and attributes reach Button.
		super(context, attr);
		setTypeface(FontsManager.getInstance(context).getTypeFace(FontsManager.LATO));
		setTextColor(getResources().getColor(R.color.buttonColor));
	}
}
