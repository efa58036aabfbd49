/*
 * Checks what MainActivity shows at launch. Home appears under the app title, the analytics screen
 * name is recorded, the drawer has seven entries and opens by itself, and every home button and
 * drawer entry leads to its screen with the expected arguments. Each screen is checked through
 * Screens.describe, which gives the fragment's class name and its argument Bundle as text.
 */
package com.teltenix.turismo;

import static com.teltenix.turismo.Screens.describe;
import static com.teltenix.turismo.Screens.idle;
import static com.teltenix.turismo.Screens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Native graphics mode makes views really draw and measure under Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    @Test
    public void startShowsHomeUnderTheTitleAndOpensTheDrawer() {
        // Starts from a fresh database with analytics set to dry run.
        MainActivity activity = Screens.start();
        assertTrue(shown(activity) instanceof HomeFragment);
        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle().toString());
        // "&cd" is the tracker's screen name field; the home screen reports itself as
        // "fragment/HomeFragment".
        assertEquals("fragment/HomeFragment", activity.getTracker().get("&cd"));
        // Seven entries, matching the seven drawer destinations checked in the next test.
        assertEquals(7, ((ListView) activity.findViewById(R.id.left_menu)).getAdapter().getCount());

        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // The drawer is still shut right after launch; it opens only after a delay.
        assertFalse(drawer.isDrawerVisible(Gravity.LEFT));
        // Advances the looper clock past that delay so the opening starts.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        // the host draws no frames: one frame's scroll step settles the drawer
        drawer.computeScroll();
        // Runs whatever the settled drawer posts, so its open state is final before the assertion.
        idle();
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
    }

    @Test
    public void homeButtonsAndDrawerEntriesOpenTheirScreens() {
        MainActivity activity = Screens.start();
        // The order is as printed inside a Bundle: the filter list first, then userLocation.
        String sixTypes = "selectedFilters=[6, 12, 3, 15, 17, 19]";
        // Indexed like the home layout's children. Button i at root child i must open home[i]; the
        // buttons taken with a null Bundle pass no arguments.
        String[] home = {
                "RidesFragment null",
                "SearchFragment Bundle[{categoryId=1}]",
                "MapFragment Bundle[{selectedFilters=[6]}]",
                "MapFragment Bundle[{" + sixTypes + ", userLocation=true}]",
                "FavoritesFragment null"};
        for (int i = 0; i < home.length; i++) {
            ((ViewGroup) shown(activity).getView()).getChildAt(i).performClick();
            idle();
            assertEquals(home[i], describe(activity));
            // Back returns to home, so the next index is clicked on the home screen again.
            activity.onBackPressed();
        }

        // "Inicio" on a list screen
        ((ViewGroup) shown(activity).getView()).getChildAt(0).performClick();
        ((ViewGroup) shown(activity).getView()).getChildAt(0).performClick();
        // The second click was on the first child of the rides screen, which brings back home with
        // no arguments.
        assertEquals("HomeFragment null", describe(activity));

        // Drawer entries give their screens a Bundle even when it is empty, which is how they
        // differ from the home buttons above.
        String[] drawer = {
                "HomeFragment Bundle[{}]",
                "RidesFragment Bundle[{}]",
                "SearchFragment Bundle[{categoryId=1}]",
                "PlaceTypeFragment Bundle[{placeTypeId=4}]",
                "MapFragment Bundle[{" + sixTypes + ", userLocation=true}]",
                "SearchFragment Bundle[{categoryId=2}]",
                "FavoritesFragment Bundle[{}]"};
        ListView menu = (ListView) activity.findViewById(R.id.left_menu);
        for (int i = 0; i < drawer.length; i++) {
            // Position and id are both i, and MainActivity chooses the screen from them.
            menu.performItemClick(menu.getChildAt(i), i, i);
            idle();
            assertEquals(drawer[i], describe(activity));
        }
    }
}
