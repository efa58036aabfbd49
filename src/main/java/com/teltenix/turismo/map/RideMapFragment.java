/*
 * Shows one ride on the map. The ride is read from the fragment arguments, and place markers are
 * loaded for that ride's id and the selected filters. Each time the markers finish loading, the
 * ride's coordinates are drawn as a translucent red line. The camera is centered on the first
 * coordinate only on the first load, so later loads leave the camera where it is.
 */
package com.teltenix.turismo.map;

import android.database.Cursor;
import android.support.v4.content.Loader;

import com.teltenix.turismo.rides.db.Ride;
import com.teltenix.turismo.utils.maps.GoogleMapListener;

import java.util.ArrayList;
import java.util.HashMap;

public class RideMapFragment extends BaseMapFragment implements GoogleMapListener {

    private Ride ride;
    private boolean started = false;

    @Override
    protected void buildMap(){
        // The ride is stored before the base map is built.
        this.ride = (Ride) this.getArguments().getSerializable("ride");
        super.buildMap();
    }

    @Override
    protected MapServiceMarkerLoader buildMarkerLoader(){
        return new MapServiceMarkerLoader(getActivity().getApplicationContext(), getLoaderManager(),this.map){
            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor cursor){
                super.onLoadFinished(loader,cursor); // markers

                ArrayList<HashMap<String,Double>> coords = ride.getCoords();
                // Width 4. As an Android ARGB color, 0x66ff0000 is red with alpha 0x66, which is
                // about 40% opacity.
                map.drawPolyline(coords, 4, 0x66ff0000);
                // The start point is the first coordinate, so an empty coordinate list throws
                // here.
                HashMap<String,Double> start = coords.get(0);
                // Center on the ride start only the first time
                if(!started){
                    map.setCenter(start.get("lat").floatValue(),start.get("lng").floatValue(),15.0f);
                }

                // The flag is set after every load, so only the first load moves the camera.
                started = true;
            }
        };
    }

    @Override
    protected void loadPlaceMarkers(){
        this.markersLoader.load(this.placeTable.getRidePlaces(this.ride.getId(), this.selectedFilters));
    }

}
