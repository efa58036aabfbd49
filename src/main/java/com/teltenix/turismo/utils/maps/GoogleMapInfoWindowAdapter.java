/*
 * Builds the contents of a marker's info window. It looks up the data stored under the marker's id
 * and passes it to a subclass, which creates the view.
 */
package com.teltenix.turismo.utils.maps;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.HashMap;

public abstract class GoogleMapInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
	
	protected final View container;
	HashMap<String, Object> markersData = new HashMap<String, Object>();

	public GoogleMapInfoWindowAdapter(View container){
		this.container = container;
	}
	
	public void setMarkersData(HashMap<String, Object> markersData){
		this.markersData = markersData;
	}
	
	@Override
	public View getInfoContents(Marker marker) {
		return drawInfoContents(markersData.get(marker.getId()));
	}

	@Override
	public View getInfoWindow(Marker marker) {
		// Returning null keeps the map's default window frame, and the map then calls
		// getInfoContents for the inner view.
		return null;
	}
	
	public abstract View drawInfoContents(Object markerData);

}
