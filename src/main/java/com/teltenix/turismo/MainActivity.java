/*
 * Hosts one content frame and drives navigation through it. Each AppNavigationListener callback,
 * each drawer-menu row and each go* click handler packs its arguments into a Bundle and hands a
 * new fragment to go. go closes the drawer, replaces the content frame's fragment and sends an
 * analytics screen view named after the fragment class. The drawer toggle is built in onCreate,
 * synced in onPostCreate and consulted in onOptionsItemSelected, so the action bar icon opens and
 * closes the drawer. The analytics tracker is created on first navigation and reused afterwards.
 */
package com.teltenix.turismo;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.teltenix.turismo.map.MapFragment;
import com.teltenix.turismo.map.RideMapFragment;
import com.teltenix.turismo.places.PlaceDetailFragment;
import com.teltenix.turismo.places.PlaceTypeFragment;
import com.teltenix.turismo.places.SearchFragment;
import com.teltenix.turismo.places.db.PlaceType;
import com.teltenix.turismo.rides.RideDetailFragment;
import com.teltenix.turismo.rides.RidesFragment;
import com.teltenix.turismo.rides.db.Ride;
import com.teltenix.turismo.utils.fonts.FontsManager;
import com.teltenix.turismo.utils.fonts.TypefaceSpan;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import favorites.FavoritesFragment;

import java.util.ArrayList;

/**
 * Implements the navigation callbacks so fragments can ask this activity to change the shown
 * screen.
 */
public class MainActivity extends ActionBarActivity implements AppNavigationListener {

    private DrawerLayout mDrawerLayout;
    /**
     * Links the drawer to the action bar home icon; it can only be built after mDrawerLayout is
     * found, because its constructor takes that layout.
     */
    private ActionBarDrawerToggle mDrawerToggle;

    /**
     * Created on first use by getTracker and then kept for the activity's lifetime.
     */
    private Tracker mTracker;

    /**
     * Synchronized so two callers cannot both see null and create two trackers; every call after
     * the first returns the same instance.
     */
    synchronized Tracker getTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(R.xml.global_tracker);
        }
        return mTracker;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Must follow the findViewById above, since buildDrawerTogle passes mDrawerLayout to the
        // toggle constructor.
        mDrawerToggle = buildDrawerTogle();
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerToggle.setDrawerIndicatorEnabled(true);

        // Makes the home icon a tappable button; its taps reach onOptionsItemSelected, where the
        // toggle handles them.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        SpannableString s = new SpannableString(getResources().getString(R.string.app_name));
        s.setSpan(new TypefaceSpan(getApplicationContext(), FontsManager.LATO), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The whole title uses the Lato typeface, and only the characters from index 9 to the end
        // also take textColor1.
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor1)), 9, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        getSupportActionBar().setTitle(s);

        // Only on a fresh start; after recreation the fragment manager restores the fragment that
        // was shown, so home is not added a second time.
        if (savedInstanceState == null) {
            // firstTime true keeps this first transaction off the back stack, so Back from home
            // leaves the activity instead of popping to an empty frame.
            go(new HomeFragment(), null, true);
            // Opens the menu drawer 500 ms after creation, so the menu is shown on a fresh start.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mDrawerLayout.openDrawer(Gravity.LEFT);
                }
            }, 500);
        }

        // Runs on every creation, including recreation, because the menu's adapter and click
        // listener are not part of the saved state.
        buildLeftMenu();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("drawerIndicator", mDrawerToggle.isDrawerIndicatorEnabled());
        super.onSaveInstanceState(outState);
    }

    /**
     * Each callback below puts its id or object into a Bundle under a fixed key and navigates with
     * a back-stack entry, so Back returns to the caller.
     */
    @Override
    public void onPlaceSelected(int placeId) {
        Bundle data = new Bundle();
        data.putInt("placeId", placeId);
        go(new PlaceDetailFragment(), data);
    }

    @Override
    public void onPlaceTypeSelected(PlaceType placeType) {
        Bundle data = new Bundle();
        data.putInt("placeTypeId", placeType.getId());
        go(new PlaceTypeFragment(), data);
    }

    @Override
    public void onRideSelected(int rideId) {
        Bundle data = new Bundle();
        data.putInt("rideId", rideId);
        go(new RideDetailFragment(), data);
    }

    @Override
    public void onRideMapSelected(Ride ride) {
        Bundle data = new Bundle();
        // The whole Ride goes in through putSerializable, so Ride has to implement Serializable
        // for this call to compile.
        data.putSerializable("ride", ride);
        go(new RideMapFragment(), data);
    }

    @Override
    public void onPlaceMapSelected(int placeId) {
        Bundle data = new Bundle();
        data.putInt("placeId", placeId);
        // BaseMapFragment reads placeId as its current place; that place's marker is then loaded,
        // centered and shown with its info window.
        go(new MapFragment(), data);
    }

    /**
     * Ordinary navigation: every screen after the first is pushed onto the back stack.
     */
    public void go(BaseFragment fragment, Bundle data) {
        go(fragment, data, false);
    }

    /**
     * data may be null, in which case the fragment gets no arguments; the screen view is sent
     * before the commit.
     */
    public void go(BaseFragment fragment, Bundle data, Boolean firstTime) {
        mDrawerLayout.closeDrawers();

        // Set before the transaction runs, since a fragment's arguments cannot be changed once it
        // is active; here the fragment is always new.
        fragment.setArguments(data);

        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        tx.replace(R.id.content_frame, fragment);
        if (!firstTime) {
            tx.addToBackStack(null);
        }

        // Send a screen view.
        Class cls = fragment.getClass();
        Tracker t = getTracker();
        // For example, a RidesFragment is reported as fragment/RidesFragment.
        t.setScreenName("fragment/" + cls.getSimpleName());
        t.send(new HitBuilders.AppViewBuilder().build());
        // commit only schedules the replacement, so the new fragment is not yet shown when go
        // returns.
        tx.commit();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Matches the indicator to the drawer's open or closed state, which the layout restores
        // only after onCreate.
        mDrawerToggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The event stops here only when the indicator is enabled and the toggle consumes the tap
        // on the home icon; any other item, or any tap while the indicator is off, goes to the
        // default handling.
        if (!mDrawerToggle.isDrawerIndicatorEnabled() || !mDrawerToggle.onOptionsItemSelected(item)) {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * The go* handlers take a View to fit the android:onClick signature; the view itself is never
     * read.
     */
    public void goRides(View view) {
        go(new RidesFragment(), null);
    }

    public void goHome(View view) {
        go(new HomeFragment(), null);
    }

    public void goFavorites(View view) {
        go(new FavoritesFragment(), null);
    }

    /**
     * Sends categoryId 1, the same arguments as the third drawer row, so both open the same
     * search.
     */
    public void goSearch(View view) {
        Bundle data = new Bundle();
        data.putInt("categoryId", 1);
        go(new SearchFragment(), data);
    }

    /**
     * Selects only filter id 6 and does not ask for centering on the user.
     */
    public void goMap(View view) {
        ArrayList<Integer> filters = new ArrayList<Integer>();
        filters.add(6);
        Bundle data = new Bundle();
        data.putIntegerArrayList("selectedFilters", filters);
        go(new MapFragment(), data);
    }

    /**
     * Same six filter ids and userLocation flag as the fifth drawer row; with the flag set, the
     * map centers on the user when it is first built, or asks the user to open location settings
     * when no provider is available.
     */
    public void goMapUserLocationCentered(View view) {
        ArrayList<Integer> filters = new ArrayList<Integer>();
        filters.add(6);
        filters.add(12);
        filters.add(3);
        filters.add(15);
        filters.add(17);
        filters.add(19);

        Bundle data = new Bundle();
        data.putIntegerArrayList("selectedFilters", filters);
        data.putBoolean("userLocation", true);
        go(new MapFragment(), data);
    }

    /**
     * The two string ids are the toggle's open and close accessibility descriptions; both use
     * btn_home.
     */
    private ActionBarDrawerToggle buildDrawerTogle() {
        return new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_navigation_drawer, R.string.btn_home, R.string.btn_home) {

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);

                // Keep the sliding drawer drawn above the fragment content.
                mDrawerLayout.bringChildToFront(drawerView);
                // Asks for a new layout pass so the changed child order is applied.
                mDrawerLayout.requestLayout();
            }
        };
    }

    /**
     * labels and images are parallel arrays: row i shows label i with icon i, so both must keep
     * the same length and the same order as the positions in the switch below.
     */
    private void buildLeftMenu() {
        String[] values = new String[]{
                "Inicio",
                "Paseos por la ciudad",
                "Descubrí",
                "Hoteles",
                "Alrededores",
                "Información útil",
                "Favoritos"
        };
        int[] images = {
                R.drawable.ic_inicio,
                R.drawable.ic_recorrido,
                R.drawable.ic_atractivos,
                R.drawable.ic_hoteles,
                R.drawable.ic_cerca,
                R.drawable.ic_mas_informacion,
                R.drawable.ic_favorite
        };
        LeftMenuAdapter adapter = new LeftMenuAdapter(getApplicationContext(), values, images);
        ListView menu = (ListView) findViewById(R.id.left_menu);
        menu.setAdapter(adapter);

        menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MainActivity main = MainActivity.this;
                Bundle data = new Bundle();
                // Positions follow the order of values; a position outside 0 to 6 matches no case
                // and does nothing.
                switch (position) {
                    case 0:
                        main.go(new HomeFragment(), data);
                        break;
                    case 1:
                        main.go(new RidesFragment(), data);
                        break;
                    case 2:
                        data.putInt("categoryId", 1);
                        main.go(new SearchFragment(), data);
                        break;
                    case 3:
                        data.putInt("placeTypeId", 4);
                        main.go(new PlaceTypeFragment(), data);
                        break;
                    case 4:
                        ArrayList<Integer> filters = new ArrayList<Integer>();
                        filters.add(6);
                        filters.add(12);
                        filters.add(3);
                        filters.add(15);
                        filters.add(17);
                        filters.add(19);
                        data.putIntegerArrayList("selectedFilters", filters);
                        data.putBoolean("userLocation", true);
                        // Called on the enclosing activity directly rather than through main; both
                        // refer to the same instance.
                        go(new MapFragment(), data);
                        break;
                    case 5:
                        data.putInt("categoryId", 2);
                        main.go(new SearchFragment(), data);
                        break;
                    case 6:
                        main.go(new FavoritesFragment(), data);
                        break;
                }
            }
        });
    }
}
