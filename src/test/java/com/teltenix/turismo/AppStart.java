/*
 * Starts MainActivity under Robolectric as a user would, waits for the delayed drawer opening, and
 * prints the action bar title, each drawer entry and the fragment in the content frame. It then
 * draws the whole window into a bitmap and saves it as a PNG. Drawing depends on the native
 * graphics mode set on the class.
 */
package com.teltenix.turismo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.android.gms.analytics.GoogleAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start under the host (mvn -q test -Dtest=AppStart): launches MainActivity, lets the drawer
 * open, prints what shows and writes target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Dry run stops analytics from sending hits during the test.
        GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).setDryRun(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs main-looper work posted for up to 1.5 seconds ahead, which includes the drawer's
        // delayed opening.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);

        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        ListAdapter menu = ((ListView) activity.findViewById(R.id.left_menu)).getAdapter();
        for (int i = 0; i < menu.getCount(); i++) {
            System.out.println("Drawer: " + menu.getItem(i));
        }
        // The screen now on show is whichever fragment sits in content_frame.
        System.out.println("Shown: " + activity.getSupportFragmentManager().findFragmentById(R.id.content_frame).getClass().getSimpleName());

        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the activity must have been set up
        // and laid out before this point.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/start.png");
        // Creates target/screenshots when it is missing, so the file can be opened for writing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getPath());
    }
}
