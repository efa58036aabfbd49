/*
 * Callbacks a host implements so screens can ask to open a place, a place type, a ride or a map.
 */
package com.teltenix.turismo;

import com.teltenix.turismo.places.db.PlaceType;
import com.teltenix.turismo.rides.db.Ride;

public interface AppNavigationListener {

    void onPlaceSelected(int placeId);

    void onPlaceTypeSelected(PlaceType placeType);

    void onRideSelected(int rideId);

    void onRideMapSelected(Ride ride);

    void onPlaceMapSelected(int placeId);
}
