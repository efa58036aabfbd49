/*
 * Covers the map screen and its type filters. It checks that markers follow the chosen place
 * types, that a map opened on a place shows its info window and keeps its zoom across back and
 * recreation, and that the nearby map centres on the user once or asks to turn location on. Below
 * the screens, it also checks PlacesTable filtering, the check-list adapter that keeps selections
 * by id, the filter dialog's result, and the arguments MapFragment reads from a Bundle. The filter
 * helpers open the dialog from the shown map, wait until its 19 types have loaded and accept it.
 */
package com.teltenix.turismo.map;

import static com.teltenix.turismo.Screens.describe;
import static com.teltenix.turismo.Screens.idle;
import static com.teltenix.turismo.Screens.mapOf;
import static com.teltenix.turismo.Screens.shown;
import static com.teltenix.turismo.Screens.text;
import static com.teltenix.turismo.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.commonsware.cwac.loaderex.acl.SQLiteCursorLoader;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.teltenix.turismo.MainActivity;
import com.teltenix.turismo.R;
import com.teltenix.turismo.Screens;
import com.teltenix.turismo.map.filters.MapFilterDialogFragment;
import com.teltenix.turismo.places.db.PlacesTable;
import com.teltenix.turismo.utils.view.checkView.CheckListAdapter;
import com.teltenix.turismo.utils.view.checkView.Data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Runs without native graphics, since these checks read markers and view state and do not draw.
 */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    /** Opens the filter dialog of the map shown and waits for its 19 place types. */
    static ListView filters(MainActivity activity) throws Exception {
        // The filter button belongs to the map screen, so a map has to be on show before this is
        // called.
        shown(activity).getView().findViewById(R.id.showFilters).performClick();
        idle();
        // The dialog's list is read from whichever dialog was shown most recently.
        final ListView types = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
        // The types load in the background; all 19 of them must be in the adapter before rows can
        // be checked.
        waitFor(() -> types.getAdapter().getCount() == 19);
        return types;
    }

    static CheckBox check(ListView types, int row) {
        // Builds a fresh row view from the adapter and clicks its box; that click has to update
        // the adapter's own selection for the change to reach accept.
        return (CheckBox) types.getAdapter().getView(row, null, types).findViewById(R.id.checkBox1);
    }

    static void accept() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void mapShowsThePlacesOfTheChosenTypes() throws Exception {
        MainActivity activity = Screens.start();
        // With no arguments beyond the default filter (type 6, as the home button passes), six
        // places are expected.
        activity.goMap(null);
        final GoogleMap map = mapOf(shown(activity));
        // Markers are added after a background load, so the test polls instead of idling once.
        waitFor(() -> map.markers.size() == 6);
        for (Marker marker : map.markers) {
            assertEquals(R.drawable.ic_atractivo_map, marker.options.icon.resourceId);
        }

        ListView types = filters(activity);
        // Row 0 is type 6, which the map opened with, so it starts checked.
        assertTrue(check(types, 0).isChecked());
        assertEquals("Atractivos turísticos", text(types.getAdapter().getView(0, null, types), R.id.textView1));
        assertTrue(!check(types, 1).isChecked());
        // This click unchecks row 0, leaving only the stations checked once row 15 is clicked.
        check(types, 0).performClick();
        // row 15 is "Estaciones de subte", type 17
        check(types, 15).performClick();
        accept();
        // Only the three subway stations stay, and they use the subway map icon.
        waitFor(() -> map.markers.size() == 3);
        assertEquals(R.drawable.ic_subte_map, map.markers.get(0).options.icon.resourceId);

        // A new dialog opens with row 15 checked; this click unchecks it, leaving no type chosen.
        check(filters(activity), 15).performClick();
        accept();
        // No types chosen leaves no markers; this is asserted right after accept, without waiting.
        assertEquals(0, map.markers.size());
    }

    @Test
    public void mapOfAPlaceShowsItsInfoWindowAndComesBackAsLeft() throws Exception {
        MainActivity activity = Screens.start();
        // Opens the map focused on place 3, the Teatro Colón.
        activity.onPlaceMapSelected(3);
        final GoogleMap map = mapOf(shown(activity));
        waitFor(() -> map.markers.size() == 1);
        // The camera starts on the place itself, at latitude -34.6011 (give or take 1e-4).
        assertEquals(-34.6011, map.getCameraPosition().target.latitude, 1e-4);
        View info = map.markers.get(0).infoWindow;
        assertEquals("Teatro", text(info, R.id.place_category));
        assertEquals("Teatro Colón", text(info, R.id.place_title));
        // The description joins the address and "Tel: " plus the phone number with a line break,
        // as Place.getCaption does.
        assertEquals("Cerrito 628\nTel: 011 4378-7100", text(info, R.id.place_description));
        // Place 3 has hearing accessibility, so its icon shows in the info window.
        assertEquals(View.VISIBLE, info.findViewById(R.id.hearing_accesibility).getVisibility());

        // Adding the stations keeps the opened place on the map: 3 stations + 1 place = 4 markers.
        check(filters(activity), 15).performClick();
        accept();
        waitFor(() -> map.markers.size() == 4);
        // Moves to zoom 16 so the test can check that the zoom outlives leaving the screen.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(-34.6, -58.38), 16));

        // markers come by name: the three stations, then the place itself
        map.onInfoWindowClickListener.onInfoWindowClick(map.markers.get(3));
        // Tapping the place's info window opens its detail with placeId 3.
        assertEquals("PlaceDetailFragment Bundle[{placeId=3}]", describe(activity));
        activity.onBackPressed();
        final GoogleMap back = mapOf(shown(activity));
        // Also waits for the info window, which is rebuilt for the place after the map comes back.
        waitFor(() -> back.markers.size() == 4 && back.markers.get(3).infoWindow != null);
        // The zoom set before leaving is kept when the map returns from the back stack.
        assertEquals(16f, back.getCameraPosition().zoom, 0);

        // Recreates the activity as a rotation does.
        activity = Screens.controller.recreate().get();
        final GoogleMap recreated = mapOf(shown(activity));
        waitFor(() -> recreated.markers.size() == 4);
        assertEquals(16f, recreated.getCameraPosition().zoom, 0);
        // After recreation the zoom is still 16, but the camera centres on the place again at
        // -34.6011 and not on the -34.6 it was moved to.
        assertEquals(-34.6011, recreated.getCameraPosition().target.latitude, 1e-4);
    }

    /**
     * Builds a GPS fix at the given point, stamped with the current time.
     */
    static Location at(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void nearbyCentersOnTheUserOnceOrAsksForTheLocation() throws Exception {
        MainActivity activity = Screens.start();
        // Robolectric's shadow lets the test switch providers and feed in positions.
        ShadowLocationManager locations = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Opens the nearby map, which starts listening for the user's location.
        activity.goMapUserLocationCentered(null);
        final GoogleMap map = mapOf(shown(activity));
        // The first fix centres the map on the user at zoom 15.
        locations.simulateLocation(at(-34.61, -58.39));
        idle();
        assertEquals(-34.61, map.getCameraPosition().target.latitude, 1e-4);
        assertEquals(15f, map.getCameraPosition().zoom, 0);
        // The listener has been removed, so the map centres on the user only once.
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
        // A second fix, still delivered, does not move the camera, since no listener is left.
        locations.simulateLocation(at(-34.5, -58.5));
        idle();
        assertEquals(-34.61, map.getCameraPosition().target.latitude, 1e-4);

        // With a last known position available, the map centres on it at once, with no fix and no
        // idle needed.
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, at(-34.62, -58.37));
        activity.goMapUserLocationCentered(null);
        assertEquals(-34.62, mapOf(shown(activity)).getCameraPosition().target.latitude, 1e-4);

        // With location turned off, the map asks the user to share it instead of centring.
        locations.setLocationEnabled(false);
        activity.goMapUserLocationCentered(null);
        idle();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Comparte tu ubicacion para una mejor experiencia.", text(alert.getWindow().getDecorView(), android.R.id.message));
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The dialog's OK button opens the system location settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    /**
     * Copies into a new ArrayList, so the list can be changed and compares equal to any other
     * ArrayList with the same ids.
     */
    static ArrayList<Integer> ids(Integer... ids) {
        return new ArrayList<Integer>(Arrays.asList(ids));
    }

    /**
     * Runs the loader's query on the test thread and closes the cursor after counting.
     */
    static int count(SQLiteCursorLoader loader) {
        Cursor cursor = loader.loadInBackground();
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void typeFilterKeepsTheTypesOrTheExtraPlaces() {
        // Only the database is needed here, so no activity is started.
        Screens.resetDatabase();
        PlacesTable table = new PlacesTable(RuntimeEnvironment.getApplication());
        // With no types, the type filter keeps every place: all 36, whether the type list is empty
        // or null.
        assertEquals(36, count(table.getTypeFiltered(ids(), ids(3))));
        assertEquals(36, count(table.getTypeFiltered(null, ids())));
        // Type 17 alone gives its three stations.
        assertEquals(3, count(table.getTypeFiltered(ids(17), ids())));
        // the stations 31..33 and Teatro Colón; 31 only once
        assertEquals(4, count(table.getTypeFiltered(ids(17), ids(3, 31))));
        // Three hotels of type 4 plus three stations of type 17 give 6.
        assertEquals(6, count(table.getByTypeIds(ids(4, 17))));
    }

    /**
     * Three rows with ids 1 to 3, where only row 1 comes flagged as selected.
     */
    static ArrayList<Data> rows() {
        ArrayList<Data> rows = new ArrayList<Data>();
        for (int id = 1; id <= 3; id++) {
            rows.add(new Data(id, "Tipo " + id, "", id == 1));
        }
        return rows;
    }

    @Test
    public void checkListKeepsTheSelectionById() {
        Context context = RuntimeEnvironment.getApplication();
        CheckListAdapter adapter = new CheckListAdapter(context, LayoutInflater.from(context));
        // The ids given to the adapter decide the selection, not the rows' own flags. Row 1 ends
        // up unselected, id 2 selected, and id 9, which matches no row, is ignored.
        adapter.setSelectedIds(ids(2, 9));
        adapter.setData(rows());
        assertEquals(1, adapter.getSelectedItems().size());
        assertEquals(2, adapter.getSelectedItems().get(0).getId());

        ((CheckBox) adapter.getView(2, null, null).findViewById(R.id.checkBox1)).performClick();
        adapter.setData(rows());
        assertEquals(2, adapter.getSelectedItems().size());
        assertEquals(3, adapter.getSelectedItems().get(1).getId());
        ((CheckBox) adapter.getView(1, null, null).findViewById(R.id.checkBox1)).performClick();
        adapter.setData(rows());
        assertEquals(1, adapter.getSelectedItems().size());
    }

    @Test
    public void filterDialogGivesTheCheckedIdsAndLeavesTheGivenList() throws Exception {
        MainActivity activity = Screens.start();
        MapFilterDialogFragment dialog = new MapFilterDialogFragment();
        ArrayList<Integer> given = ids(6, 17);
        final ArrayList<ArrayList<Data>> received = new ArrayList<ArrayList<Data>>();
        // The dialog starts from types 6 and 17.
        dialog.setSelectedIds(given);
        dialog.setOkListener(data -> received.add(data));
        dialog.show(activity.getSupportFragmentManager(), "filters");
        idle();
        final ListView types = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
        waitFor(() -> types.getAdapter().getCount() == 19);
        // Unchecking row 0 (type 6) leaves type 17.
        check(types, 0).performClick();
        accept();
        // The dialog reports the ids still checked after the OK button.
        assertEquals(ids(17), dialog.getSelectedIds());
        // The list passed in still holds 6 and 17, so the dialog did not change the caller's list.
        assertEquals(ids(6, 17), given);
        // The OK listener gets the checked rows themselves, here the subway stations' type.
        assertEquals("Estaciones de subte", received.get(0).get(0).getName());
    }

    @Test
    public void savedPlaceWinsOverThePlaceOpenedAndLatCarriesTheCamera() {
        // Only reads arguments, so the fragment is never attached to an activity.
        MapFragment fragment = new MapFragment();
        Bundle params = new Bundle();
        params.putInt("placeId", 3);
        params.putInt("currentPlaceId", 5);
        fragment.initializeFromBundle(params);
        // currentPlaceId takes precedence over placeId when both are given.
        assertEquals(5, (int) fragment.currentPlaceId);
        // Without a zoom argument the zoom is 14.
        assertEquals(14f, fragment.zoom, 0);

        params = new Bundle();
        params.putInt("placeId", 3);
        params.putDouble("lat", -34.5);
        params.putDouble("lng", -58.5);
        params.putDouble("zoom", 17);
        params.putBoolean("userLocation", true);
        // Reused on the same fragment: with no currentPlaceId this time, placeId 3 is used, and
        // the lat, lng, zoom and userLocation arguments set the camera and the user-location flag.
        fragment.initializeFromBundle(params);
        assertEquals(3, (int) fragment.currentPlaceId);
        // The lng double is held as a float, so -58.5 compares exactly.
        assertEquals(-58.5f, fragment.lng, 0);
        assertEquals(17f, fragment.zoom, 0);
        assertTrue(fragment.centerInUserLocation);
    }
}
