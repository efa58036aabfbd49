/*
 * Loads a drawable from the app's assets on a background thread, then fades it into an image view
 * and hides a progress bar. The image view is held through a weak reference, so a pending task
 * does not keep a discarded view alive. If the view is gone, only the progress bar is hidden.
 */
package com.teltenix.turismo.utils.tasks;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public class LoadImageAssetTask extends AsyncTask<String, Void, Drawable> {
    
	private final WeakReference<ImageView> imageViewReference;
	private Context context;
	private ProgressBar progress;

    public LoadImageAssetTask(ImageView imageView, Context context, ProgressBar progress) {
        imageViewReference = new WeakReference<ImageView>(imageView);
        this.context = context;
        this.progress = progress;
    }

    @Override
    protected Drawable doInBackground(String... imagePath) {
    	Drawable drawable = null;
    	// Only the first path argument is used; a missing or unreadable asset leaves the result
    	// null, so no image is set.
    	try (InputStream stream = context.getAssets().open(imagePath[0])) {
    		drawable = Drawable.createFromStream(stream, null);
        } catch (IOException e) {}
    	return drawable;
    }

    @Override
    protected void onPostExecute(Drawable d) {
        if (imageViewReference != null && d != null) {
            final ImageView imageView = imageViewReference.get();
            if (imageView != null) {
            	Drawable[] layers = new Drawable[2];
                // A transparent starting layer for the fade.
                layers[0] = new ColorDrawable(Color.TRANSPARENT);
                layers[1] = d;
                TransitionDrawable crossfader = new TransitionDrawable(layers);
                imageView.setImageDrawable(crossfader);
                // Fades from transparent to the loaded image over 500 ms.
                crossfader.startTransition(500);
            }
        }
        // Runs whether or not an image was set, so the progress bar is hidden after a failed load
        // too.
        progress.setVisibility(View.GONE);
    }
}
