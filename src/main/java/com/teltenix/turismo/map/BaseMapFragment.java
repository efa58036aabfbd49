/*
 * Shared base for map screens: shows a Google map in a child SupportMapFragment and draws place
 * markers from the places table, filtered by the type ids picked in a filter dialog. State comes
 * from saved instance state or arguments in onCreateView, the child map fragment is attached in
 * onActivityCreated, and onResume wraps the map in a GoogleMapService, wires the info window
 * adapter and marker loader, then reloads markers. Marker, info-window and map taps come back
 * through the GoogleMapListener callbacks. Tapping an info window snapshots the camera and filters
 * with updateState before opening the place detail, so Back restores the same view.
 */
package com.teltenix.turismo.map;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.teltenix.turismo.BaseFragment;
import com.teltenix.turismo.MainActivity;
import com.teltenix.turismo.R;
import com.teltenix.turismo.map.filters.MapFilterDialogFragment;
import com.teltenix.turismo.map.filters.OnOkListener;
import com.teltenix.turismo.places.db.Place;
import com.teltenix.turismo.places.db.PlacesTable;
import com.teltenix.turismo.utils.maps.GoogleMapListener;
import com.teltenix.turismo.utils.maps.GoogleMapService;
import com.teltenix.turismo.utils.maps.GoogleMapUserLocation;
import com.teltenix.turismo.utils.view.checkView.Data;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;

public abstract class BaseMapFragment extends BaseFragment implements OnOkListener, GoogleMapListener {

    protected SupportMapFragment fragment;
    protected GoogleMap gmap;
    protected GoogleMapService map;
    protected MapServiceMarkerLoader markersLoader;

    /**
     * Place passed in by the caller; it is added to every filtered marker query and, with no
     * filters, is the only place loaded.
     */
    protected Integer currentPlaceId;
    protected PlacesTable placeTable;
    protected MapFilterDialogFragment mapFilterDialog;
    /**
     * Place-type filter ids from arguments, saved state or the dialog; an empty list means no
     * filtered query is run.
     */
    protected ArrayList<Integer> selectedFilters;
    /**
     * Place of the last tapped marker; cleared by a tap on empty map, and when set it is
     * highlighted in place of currentPlaceId.
     */
    protected Integer selectedPlaceId;
    protected LayoutInflater inflater;

    /**
     * Set by updateState before leaving for a detail screen; while true, onCreateView ignores the
     * arguments, so the snapshot is not overwritten when the view is rebuilt.
     */
    protected boolean updatedState = false;
    /**
     * Starting camera, used until arguments, saved state or updateState replace it.
     */
    protected float lat = -34.59148f;
    protected float lng = -58.421883f;
    protected float zoom = 14;

    /**
     * Set from the userLocation key and read only by centerInUserLocation.
     */
    protected boolean centerInUserLocation = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created once per fragment instance so it outlives view recreation; onCreateView only
        // gives it the listener and current filters again.
        mapFilterDialog = new MapFilterDialogFragment();
        selectedFilters = new ArrayList<Integer>();
        placeTable = new PlacesTable(getActivity().getApplicationContext());

        // Built here, before any view exists, so subclasses can supply their own loader by
        // overriding buildMarkerLoader.
        markersLoader = buildMarkerLoader();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map, container, false);

        this.inflater = inflater;
        Bundle args = getArguments();

        // Saved state wins over arguments; after a rotation, for example, the saved camera
        // replaces the launch values.
        if (savedInstanceState != null) {
            initializeFromBundle(savedInstanceState);
        } else if (args != null && !updatedState) {
            initializeFromBundle(args);
        }

        mapFilterDialog.setOkListener(this);
        // Hands the current list to the dialog so it opens with these filters selected.
        mapFilterDialog.setSelectedIds(selectedFilters);

        ImageButton filterBtn = (ImageButton) view.findViewById(R.id.showFilters);
        filterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mapFilterDialog.show(getFragmentManager(), "filters");
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The map is a child fragment: looking it up first reuses one the child manager restored
        // after recreation, and only when none exists is a new one added to R.id.map.
        FragmentManager fm = getChildFragmentManager();
        fragment = (SupportMapFragment) fm.findFragmentById(R.id.map);
        if (fragment == null) {
            fragment = SupportMapFragment.newInstance();
            fm.beginTransaction().replace(R.id.map, fragment)
                    .commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Builds the map again when the map fragment gives a new one, as after Back recreates its
        // view.
        if (gmap != fragment.getMap()) {
            boolean firstMap = gmap == null;
            gmap = fragment.getMap();
            buildMap();
            // Centering on the user happens only when the first map is built, so a return keeps
            // the saved camera.
            if (firstMap) {
                centerInUserLocation();
            }
        }
        // These run on every resume, not only after a rebuild, so the filters and highlighted
        // place are applied again each time the screen returns.
        refreshSelectedPlace();
        loadPlaceMarkers();
    }

    /*
     * HELPERS methods
     */
    protected MapServiceMarkerLoader buildMarkerLoader() {
        // Uses this fragment's LoaderManager, so the marker query follows this fragment's
        // lifecycle.
        return new MapServiceMarkerLoader(getActivity().getApplicationContext(), getLoaderManager());
    }

    /**
     * Only keys that are present are read, so missing ones leave the current field values in
     * place. lat, lng and zoom are read together when lat exists; Bundle returns 0 for a missing
     * double, so a bundle with lat also needs lng and zoom.
     */
    protected void initializeFromBundle(Bundle params) {
        if (params.containsKey("lat")) {
            lat = (float) params.getDouble("lat");
            lng = (float) params.getDouble("lng");
            zoom = (float) params.getDouble("zoom");
        }

        // currentPlaceId, as written by onSaveInstanceState, takes priority over the placeId
        // argument sent by onPlaceMapSelected.
        if (params.containsKey("currentPlaceId")) {
            currentPlaceId = params.getInt("currentPlaceId");
        } else if (params.containsKey("placeId")) {
            currentPlaceId = params.getInt("placeId");
        }
        if (params.containsKey("selectedPlaceId")) {
            selectedPlaceId = params.getInt("selectedPlaceId");
        }
        if (params.containsKey("selectedFilters")) {
            // Replaces the list object itself, so the dialog must be handed the new list;
            // onCreateView does so right after this method.
            selectedFilters = params.getIntegerArrayList("selectedFilters");
        }
        if (params.containsKey("userLocation")) {
            centerInUserLocation = params.getBoolean("userLocation");
        }
    }

    /**
     * Copies the live camera and the dialog's filters into the fields and sets updatedState, so
     * the next onCreateView restores this view. map must already be built, since it is read here.
     */
    protected void updateState() {
        updatedState = true;
        lat = (float) map.getLat();
        lng = (float) map.getLng();
        zoom = (float) map.getZoom();
        selectedFilters = mapFilterDialog.getSelectedIds();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // map is null if the fragment never resumed; then no camera keys are written and a restore
        // keeps the current field values.
        if (map != null) {
            outState.putDouble("lat", map.getLat());
            outState.putDouble("lng", map.getLng());
            outState.putDouble("zoom", map.getZoom());
        }
        if (selectedPlaceId != null) {
            outState.putInt("selectedPlaceId", selectedPlaceId);
        }

        if (currentPlaceId != null) {
            outState.putInt("currentPlaceId", currentPlaceId);
        }

        // Always written, so restoring from saved state never falls back to the launch filters.
        outState.putIntegerArrayList("selectedFilters", mapFilterDialog.getSelectedIds());

        super.onSaveInstanceState(outState);
    }

    /**
     * Each call wraps the current GoogleMap in a new GoogleMapService, centers it on the stored
     * camera and points the marker loader at it, so markers go onto the map that is actually on
     * screen.
     */
    protected void buildMap() {
        map = new GoogleMapService(gmap);
        map.setListener(this);
        map.setCenter(lat, lng, zoom);

        // Inflated without a parent once per build; the adapter refills this one view for
        // whichever marker opens its info window.
        View infoWindow = inflater.inflate(R.layout.place_map_info_window, null);
        map.setInfoWindowAdapter(new MapInfoWindowAdapter(infoWindow));
        markersLoader.setMap(map);
    }

    /**
     * Does nothing unless the userLocation flag is set; then it centers on the user's position or,
     * with no location provider, shows a dialog that leads to the location settings.
     */
    protected void centerInUserLocation() {
        if (centerInUserLocation) {
            GoogleMapUserLocation userLocation = new GoogleMapUserLocation(getActivity().getApplicationContext(), map);
            if (!userLocation.hasProvider()) {
                showGPSDisabledAlertToUser(getActivity().getApplicationContext());
            } else {
                userLocation.centerMapInUserLocation();
            }
        }
    }

    /**
     * A place the user tapped takes precedence over the one passed in, so when markers load the
     * loader centers and opens that marker.
     */
    protected void refreshSelectedPlace() {
        if (selectedPlaceId != null) {
            markersLoader.setCurrentPlace(selectedPlaceId);
        } else {
            markersLoader.setCurrentPlace(currentPlaceId);
        }
    }

    @Override
    public void onOk(ArrayList<Data> data) {
        // Takes the filters confirmed in the dialog; the data argument is not read.
        selectedFilters = mapFilterDialog.getSelectedIds();
        loadPlaceMarkers();
    }

    /**
     * Three cases: with filters, loads every place of those types plus the current and selected
     * places whatever their type; with no filters but a current place, loads only that place;
     * otherwise clears all markers. For example, filters [6] with currentPlaceId 42 query type 6
     * plus place 42.
     */
    protected void loadPlaceMarkers() {
        if (selectedFilters.size() > 0) {
            ArrayList<Integer> extraPlaces = new ArrayList<Integer>();
            if (currentPlaceId != null) {
                extraPlaces.add(currentPlaceId);
            }
            if (selectedPlaceId != null) {
                extraPlaces.add(selectedPlaceId);
            }
            markersLoader.load(placeTable.getTypeFiltered(selectedFilters, extraPlaces));
        } else if (currentPlaceId != null) {
            markersLoader.load(placeTable.getById(currentPlaceId));
        } else {
            markersLoader.clear();
        }
    }

    @Override
    public Boolean onMarkerClick(Marker marker, Object data) {
        // Stores the tapped place in selectedPlaceId, so onSaveInstanceState carries it across
        // recreation.
        Place place = (Place) data;
        selectedPlaceId = place.getId();
        markersLoader.setCurrentPlace(currentPlaceId);

        return false;
    }

    @Override
    public void onInfoWindowClick(Object data) {
        updateState();
        // Saves the camera and filters before leaving, so returning from the detail screen shows
        // this view instead of the original arguments.
        Place place = (Place) data;
        ((MainActivity) getActivity()).onPlaceSelected(place.getId());
    }

    @Override
    public void onMapClick(LatLng point) {
        // A tap on empty map clears the tapped place, so the next resume highlights currentPlaceId
        // again.
        selectedPlaceId = null;
    }

    /**
     * setCancelable(false) keeps Back from dismissing it; the positive button opens the system
     * location settings and the negative one only closes the dialog.
     */
    private void showGPSDisabledAlertToUser(Context context) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setMessage("Comparte tu ubicacion para una mejor experiencia.")
                .setCancelable(false)
                .setPositiveButton("Ir a opciones",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent callGPSSettingIntent = new Intent(
                                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(callGPSSettingIntent);
                            }
                        });
        alertDialogBuilder.setNegativeButton("Cancelar",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }
}
