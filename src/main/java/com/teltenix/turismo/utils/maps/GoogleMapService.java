/*
 * Wraps a GoogleMap: it sets up the UI, moves and reads the camera, draws markers and polylines,
 * and forwards clicks to one listener. addMarker stores a caller object per marker id in
 * markersMap. It hands that same map to the info window adapter, and the click callbacks read from
 * it, so both get the data of the clicked marker. setInfoWindowAdapter has to come before any
 * addMarker call.
 */
package com.teltenix.turismo.utils.maps;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.HashMap;

public class GoogleMapService {
	
	private GoogleMap map;
	/**
	 * Maps each marker id to the caller's data; after the first addMarker the adapter holds this
	 * same map by reference.
	 */
	HashMap<String, Object> markersMap = new HashMap<String, Object>();
	private GoogleMapListener listener;
	private GoogleMapInfoWindowAdapter infoWindowAdapter;
	
	public GoogleMapService(GoogleMap map){
		this.map = map;
		this.map.setMyLocationEnabled(true);
	}
	
	public void setAsStaticMap(){
		UiSettings uiSettings = map.getUiSettings();
		uiSettings.setAllGesturesEnabled(false);
		uiSettings.setCompassEnabled(false);
		uiSettings.setZoomControlsEnabled(false);
		map.setMyLocationEnabled(false);
	}
	
	public void setInfoWindowAdapter(GoogleMapInfoWindowAdapter adapter){
		infoWindowAdapter = adapter;
		map.setInfoWindowAdapter(adapter);
	}
	
	public void setListener(GoogleMapListener listener){
		this.listener = listener;
		map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener(){
			@Override 
			public boolean onMarkerClick(Marker marker) { 
				// The listener field is read at click time, so a later setListener also redirects
				// these callbacks. The returned Boolean is unboxed, so a null from the listener
				// throws here.
				return GoogleMapService.this.listener.onMarkerClick(marker, markersMap.get(marker.getId()));
			}
		});
		map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener(){
			@Override
			public void onInfoWindowClick(Marker marker) {
				GoogleMapService.this.listener.onInfoWindowClick(markersMap.get(marker.getId()));
			}
		});
		map.setOnMapClickListener(new GoogleMap.OnMapClickListener(){
			@Override
			public void onMapClick(LatLng point) {
				GoogleMapService.this.listener.onMapClick(point);
			}
		});
	}
	
	public void setCenter(float lat, float lng, float zoom){
		LatLng latlng = new LatLng( lat, lng);
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, zoom));
	}
	
	public double getLat(){
		LatLng latLng = map.getCameraPosition().target;
		return latLng.latitude;
	}
	
	public double getLng(){
		LatLng latLng = map.getCameraPosition().target;
		return latLng.longitude;
	}
	
	public double getZoom(){
		return map.getCameraPosition().zoom;
	}
	
	public Marker addMarker(MarkerOptions markerOptions, Object data){
		Marker marker = map.addMarker(markerOptions);
		markersMap.put(marker.getId(), data);
		// Throws a NullPointerException if no adapter has been set.
		infoWindowAdapter.setMarkersData(markersMap);
		return marker;
	}
	
	public void clear(){
		// Removes markers and polylines from the map, while markersMap keeps its entries.
		map.clear();
	}
	
	public void drawPolyline(ArrayList<HashMap<String, Double>> coords, int pathWidth, int color){
		PolylineOptions polyline = new PolylineOptions();
		polyline.width(pathWidth);
		polyline.color(color);
		for(HashMap<String, Double> coord: coords){
			// Each coordinate needs "lat" and "lng" keys; a missing key yields null, which fails
			// when unboxed into LatLng.
			polyline.add(new LatLng(coord.get("lat"), coord.get("lng")));
		}
		map.addPolyline(polyline);
	}
}
