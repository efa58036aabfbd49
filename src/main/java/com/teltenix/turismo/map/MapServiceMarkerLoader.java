/*
 * Loads places through one cursor loader under id 1 and turns each row into a map marker, clearing
 * the map before each result. A map must be set through the constructor or setMap before load or
 * clear is called. load picks initLoader for the first or the same loader and restartLoader for a
 * different one, and onCreateLoader hands back whichever loader load stored. setCurrentPlace names
 * a place whose marker is centered and opened when it appears in a result.
 */
package com.teltenix.turismo.map;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.commonsware.cwac.loaderex.acl.AbstractCursorLoader;
import com.teltenix.turismo.places.db.Place;
import com.teltenix.turismo.utils.ResourcesHelper;
import com.teltenix.turismo.utils.maps.GoogleMapService;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapServiceMarkerLoader implements LoaderManager.LoaderCallbacks<Cursor> {
    private LoaderManager loaderManager;
    private AbstractCursorLoader currentCursorLoader;
    private GoogleMapService map;
    private Context context;
    /**
     * Place to center and open when its row arrives; null means no marker is highlighted.
     */
    private Integer currentPlaceId;

    public MapServiceMarkerLoader(Context context, LoaderManager loaderManager, GoogleMapService map) {
        this.context = context;
        this.map = map;
        this.loaderManager = loaderManager;
    }

    public MapServiceMarkerLoader(Context context, LoaderManager loaderManager) {
        this.context = context;
        this.loaderManager = loaderManager;
    }

    public void setMap(GoogleMapService map) {
        this.map = map;
    }

    public void setCurrentPlace(Integer currentPlaceId) {
        this.currentPlaceId = currentPlaceId;
    }

    public void load(AbstractCursorLoader cursorLoader) {
        // The first call, or the same loader again, uses initLoader, which keeps a loader already
        // registered under id 1 without calling onCreateLoader; a different loader restarts id 1
        // so its query replaces the old one.
        if (currentCursorLoader == null || cursorLoader.equals(currentCursorLoader)) {
            init(cursorLoader);
        } else {
            restart(cursorLoader);
        }
    }

    public void clear() {
        map.clear();
    }

    private void init(AbstractCursorLoader cursorLoader) {
        currentCursorLoader = cursorLoader;
        loaderManager.initLoader(1, null, this);
    }

    private void restart(AbstractCursorLoader cursorLoader) {
        currentCursorLoader = cursorLoader;
        loaderManager.restartLoader(1, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
        // Returns the loader stored by load; the id and args are not needed because only id 1 is
        // ever used.
        return currentCursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Clears every marker first, so each result fully replaces the previous set.
        map.clear();
        // An empty cursor leaves the map with no markers.
        if (cursor.getCount() != 0) {

            cursor.moveToFirst();
            do {
                Place place = new Place(cursor);
                MarkerOptions opt = new MarkerOptions();
                opt.position(new LatLng(place.getLat(), place.getLng()));
                opt.title(place.getName());
                // The icon drawable is found by name, built as ic_ plus the place's icon plus
                // _map; an icon value x gives ic_x_map.
                opt.icon(BitmapDescriptorFactory.fromResource(ResourcesHelper.getDrawableId(context, "ic_" + place.getIcon() + "_map")));

                Marker marker = map.addMarker(opt, place);
                // currentPlaceId is unboxed for the int comparison; the matching place is centered
                // at the current zoom and its info window opened.
                if (currentPlaceId != null && place.getId() == currentPlaceId) {
                    map.setCenter(place.getLat(), place.getLng(), (float) map.getZoom());
                    marker.showInfoWindow();
                }

            } while (cursor.moveToNext());
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }
}
