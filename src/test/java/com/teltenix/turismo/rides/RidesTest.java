/*
 * Robolectric tests that drive MainActivity through the Screens helpers and read the results from
 * views, fragment arguments and the GoogleMap objects the fragments hold. They cover the rides
 * list, the ride detail with its route map and the navigation between them, and the ride map
 * reloading after a type filter is chosen. They also unit-test Ride's coordinate parsing and
 * excerpt, and the query behind PlacesTable.getRidePlaces. The expected names, counts and
 * coordinates come from the database the app ships with, so they change if that data changes.
 * Conditions that depend on loaded data go through waitFor.
 */
package com.teltenix.turismo.rides;

import static com.teltenix.turismo.Screens.describe;
import static com.teltenix.turismo.Screens.idle;
import static com.teltenix.turismo.Screens.mapOf;
import static com.teltenix.turismo.Screens.openDetail;
import static com.teltenix.turismo.Screens.shown;
import static com.teltenix.turismo.Screens.text;
import static com.teltenix.turismo.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.teltenix.turismo.MainActivity;
import com.teltenix.turismo.R;
import com.teltenix.turismo.Screens;
import com.teltenix.turismo.map.RideMapFragment;
import com.teltenix.turismo.places.db.PlacesTable;
import com.teltenix.turismo.rides.db.Ride;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class RidesTest {

    @Test
    public void ridesListOpensTheDetailOfTheTappedRide() throws Exception {
        MainActivity activity = Screens.start();
        ListView menu = (ListView) activity.findViewById(R.id.left_menu);
        // Menu position 1 is the entry that this test expects to bring up the rides list.
        menu.performItemClick(null, 1, 1);
        final ListView list = (ListView) shown(activity).getView().findViewById(R.id.list);
        // The shipped data holds two rides, so the adapter is ready once it reports a count of 2.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Builds the second row without a recycled view, so its title comes straight from the
        // adapter's data.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Paseo por Recoleta", text(row, R.id.title));

        // Clicks position 1 with id 2, and the detail that opens is expected to carry rideId=2,
        // the id of Paseo por Recoleta.
        list.performItemClick(row, 1, 2);
        assertEquals("RideDetailFragment Bundle[{rideId=2}]", describe(activity));
    }

    @Test
    public void rideDetailShowsTheRideAndItsRoute() throws Exception {
        MainActivity activity = Screens.start();
        // The false flag asks for a ride; FavoritesTest passes true for a place.
        final Fragment detail = openDetail(activity, false, 2);
        final View root = detail.getView();
        assertEquals("Paseo por Recoleta", text(root, R.id.title));
        assertEquals("Paseo", text(root, R.id.type));
        assertTrue(text(root, R.id.description).startsWith("Cementerio, basílica"));
        // The container is expected to be visible because this ride has a non-empty description.
        assertEquals(View.VISIBLE, root.findViewById(R.id.description_container).getVisibility());
        ViewGroup extraData = (ViewGroup) root.findViewById(R.id.extra_data);
        assertEquals(1, extraData.getChildCount());
        assertEquals("Av. Quintana 596", text(extraData.getChildAt(0), R.id.text));
        // The image loads after the view is built, so the test waits for the progress bar to hide.
        // Then it checks that the drawable is a TransitionDrawable.
        waitFor(() -> root.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertTrue(((ImageView) root.findViewById(R.id.image)).getDrawable() instanceof TransitionDrawable);

        GoogleMap map = mapOf(detail);
        // The route is the first polyline, and it holds the four coordinate pairs of ride 2.
        assertEquals(4, map.polylines.get(0).points.size());
        assertEquals(-34.5876, map.getCameraPosition().target.latitude, 1e-4);
        assertEquals(15f, map.getCameraPosition().zoom, 0);
        assertEquals(1, map.markers.size());
        assertEquals(R.drawable.ic_marker, map.markers.get(0).options.icon.resourceId);

        // Tapping the single marker is expected to open a fragment whose "ride" argument is the
        // serialized Ride with id 2.
        map.onMarkerClickListener.onMarkerClick(map.markers.get(0));
        assertEquals(2, ((Ride) shown(activity).getArguments().getSerializable("ride")).getId());
        activity.onBackPressed();
        // Back gives the detail a new map view, which gets the route and the listeners again
        waitFor(() -> mapOf(detail).polylines.size() == 1 && mapOf(detail).markers.size() == 1);
        mapOf(detail).onMapClickListener.onMapClick(new LatLng(0, 0));
        assertTrue(shown(activity) instanceof RideMapFragment);
        activity.onBackPressed();
        final Fragment again = shown(activity);
        // The goMap listener is attached only after the detail is shown again, so the click waits
        // for it.
        waitFor(() -> again.getView().findViewById(R.id.goMap).hasOnClickListeners());
        again.getView().findViewById(R.id.goMap).performClick();
        assertTrue(shown(activity) instanceof RideMapFragment);
    }

    @Test
    public void rideMapShowsTheRouteAndReloadsForTheChosenFilters() throws Exception {
        MainActivity activity = Screens.start();
        mapOf(openDetail(activity, false, 2)).onMapClickListener.onMapClick(new LatLng(0, 0));
        Fragment rideMap = shown(activity);
        final GoogleMap map = mapOf(rideMap);
        // The ride map starts with three markers, one for each place on the route, as the comment
        // further down confirms.
        waitFor(() -> map.markers.size() == 3);
        assertEquals(1, map.polylines.size());
        assertEquals(-34.5876, map.getCameraPosition().target.latitude, 1e-4);
        assertEquals(15f, map.getCameraPosition().zoom, 0);
        // The camera is moved to zoom 12 so that the check after filtering can show that reloading
        // keeps the user's view instead of re-centering at zoom 15.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(-34.6, -58.4), 12));

        rideMap.getView().findViewById(R.id.showFilters).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        final ListView types = (ListView) dialog.findViewById(R.id.list);
        // The filter dialog lists 19 place types once its adapter has loaded.
        waitFor(() -> types.getAdapter().getCount() == 19);
        // row 0 is "Atractivos turísticos", type 6
        types.getAdapter().getView(0, null, types).findViewById(R.id.checkBox1).performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // the route's 3 places and the 3 places of type 6 on no route; none only on route 1
        waitFor(() -> map.markers.size() == 6);
        assertEquals(1, map.polylines.size());
        // Zoom is still 12, so applying filters replaces the markers without moving the camera.
        assertEquals(12f, map.getCameraPosition().zoom, 0);
    }

    /**
     * Builds a Ride from a one-row MatrixCursor carrying the columns Ride reads. moveToFirst is
     * needed so the constructor reads that row instead of sitting before it.
     */
    static Ride ride(String description, String coords) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "name", "address", "email", "website",
                "telephone", "schedule", "image", "description", "coords", "favorited"});
        cursor.addRow(new Object[]{1, "Paseo", "", "", "", "", "", "", description, coords, null});
        cursor.moveToFirst();
        return new Ride(cursor);
    }

    @Test
    public void coordsAndExcerptOfARide() {
        // The coords JSON is an array of [lat, lng] pairs, and each pair becomes a map with "lat"
        // and "lng" keys.
        ArrayList<HashMap<String, Double>> coords = ride("", "[[-34.6,-58.4],[-34.7,-58.5]]").getCoords();
        assertEquals(2, coords.size());
        assertEquals(-34.7, coords.get(1).get("lat"), 0);
        assertEquals(-58.5, coords.get(1).get("lng"), 0);
        // A pair with only one number gives null, and so does text that is not JSON.
        assertNull(ride("", "[[-34.6]]").getCoords());
        assertNull(ride("", "no es json").getCoords());

        String seventy = "0123456789012345678901234567890123456789012345678901234567890123456789";
        // Exactly 70 characters come back unchanged.
        assertEquals(seventy, ride(seventy, "[]").getExcerpt());
        // With 79 characters, the excerpt keeps the first 70 and appends "...".
        assertEquals(seventy + "...", ride(seventy + "más texto", "[]").getExcerpt());
        // The Java literal is a backslash followed by n, not a newline, and the excerpt turns that
        // two-character sequence into <br>.
        assertEquals("uno<br>dos", ride("uno\\ndos", "[]").getExcerpt());
    }

    @Test
    public void ridePlacesAreThisRoutesAndThoseOfTheTypesOnNoRoute() {
        // Restores the shipped database so the place names below are known.
        Screens.resetDatabase();
        ArrayList<Integer> types = new ArrayList<Integer>(Arrays.asList(6));
        // Asks for ride 1's places plus those of type 6. Calling loadInBackground directly runs
        // the query on the test thread.
        Cursor cursor = new PlacesTable(RuntimeEnvironment.getApplication()).getRidePlaces(1, types).loadInBackground();
        TreeSet<String> names = new TreeSet<String>();
        while (cursor.moveToNext()) {
            names.add(cursor.getString(cursor.getColumnIndex("name")));
        }
        // The TreeSet sorts the names, so the order of the query's results does not affect the
        // check.
        assertEquals("[Caminito, Casa Rosada, Estadio La Bombonera, Planetario Galileo Galilei, "
                + "Puente de la Mujer, Usina del Arte]", names.toString());
        cursor.close();
    }
}
