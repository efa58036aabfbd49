package com.teltenix.turismo.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Looks up the app's drawables by name, for names built from the data.
 */
public class ResourcesHelper {

    public static int getDrawableId(Context context, String name) {
        // This returns 0 when no drawable has that name.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static Drawable getDrawable(Context context, String name) {
        // For an unknown name the id is 0, and getDrawable throws Resources.NotFoundException.
        return context.getResources().getDrawable(getDrawableId(context, name));
    }
}
