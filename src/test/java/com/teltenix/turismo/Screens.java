package com.teltenix.turismo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.teltenix.turismo.utils.DatabaseHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/** Test helper: starts the app as a user does and waits for its loaders. */
public final class Screens {

    /** The controller of the last started activity, to recreate it as a rotation does. */
    public static ActivityController<MainActivity> controller;

    /**
     * Starts from a fresh database helper with analytics off. The activity is taken through
     * resume, then queued main-thread work runs.
     */
    public static MainActivity start() {
        resetDatabase();
        GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).setDryRun(true);
        // setup() runs create, start, postCreate, resume and visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    public static void resetDatabase() {
        try {
            // The helper singleton outlives a test, while each test gets a new data folder.
            Field instance = DatabaseHelper.class.getDeclaredField("sInstance");
            instance.setAccessible(true);
            // The field is static, so the target object is null.
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            // If the field is renamed, the test fails at once instead of sharing stale data.
            throw new AssertionError(e);
        }
    }

    public static void idle() {
        // This runs only the main-thread tasks already due; it doesn't advance the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background loaders and tasks post back until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The limit is 10 s. Each round gives background threads 10 ms, then runs what they
        // posted.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            // The test fails instead of hanging when the condition never holds.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            idle();
        }
    }

    public static Fragment shown(MainActivity activity) {
        // Pending transactions are committed so the lookup sees the latest screen.
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** The screen shown and the arguments MainActivity gave it. */
    public static String describe(MainActivity activity) {
        Fragment fragment = shown(activity);
        // Arguments print as null or Bundle[{...}], and the tests compare this exact string.
        return fragment.getClass().getSimpleName() + " " + fragment.getArguments();
    }

    public static GoogleMap mapOf(Fragment screen) {
        // The map sits in the screen's own layout, so it is looked up through the child fragment
        // manager.
        return ((SupportMapFragment) screen.getChildFragmentManager().findFragmentById(R.id.map)).getMap();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens a place or ride detail as MainActivity does and waits for its data. */
    public static Fragment openDetail(MainActivity activity, boolean place, int id) throws Exception {
        if (place) {
            activity.onPlaceSelected(id);
        } else {
            activity.onRideSelected(id);
        }
        final Fragment detail = shown(activity);
        // The title fills only after the detail's data has loaded.
        waitFor(() -> text(detail.getView(), R.id.title).length() > 0);
        return detail;
    }
}
