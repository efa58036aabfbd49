/*
 * Receives map, marker and info-window clicks; marker events carry the data object stored for the
 * clicked marker.
 */
package com.teltenix.turismo.utils.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public interface GoogleMapListener {
	public void onMapClick(LatLng position);
	public Boolean onMarkerClick(Marker marker, Object markerData);
	public void onInfoWindowClick(Object markerData);
}
