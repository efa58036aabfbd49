/*
 * Caches Typeface objects loaded from asset font paths in one shared instance, so each path is
 * read from assets once and then reused.
 */
package com.teltenix.turismo.utils.fonts;

import android.content.Context;
import android.graphics.Typeface;

import java.util.LinkedHashMap;

public class FontsManager {
    public static final String LATO = "fonts/Lato-Reg.ttf";
    public static final String LATO_BOLD = "fonts/Lato-Bold.ttf";
    private LinkedHashMap<String, Typeface> fonts;
    private Context context;
    private static FontsManager instance;

    private FontsManager() {
        fonts = new LinkedHashMap<String, Typeface>();
    }

    public static FontsManager getInstance(Context context) {
        if(instance == null) instance = new FontsManager();
        // Each call swaps in the caller's application context, which the next uncached load then
        // uses; the singleton keeps no Activity.
        instance.context = context.getApplicationContext();
        return instance;
    }

    /**
     * The first request for a path, such as LATO, creates and stores the typeface, and later
     * requests return that same object.
     */
    public Typeface getTypeFace(String path) {
        Typeface tf;
        if(fonts.containsKey(path)) tf = fonts.get(path);
        else {
            tf = Typeface.createFromAsset(context.getAssets(), path);
            fonts.put(path, tf);
        }

        return tf;
    }
}
