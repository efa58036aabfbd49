/*
 * Centers a map service on the device's position at zoom 15, using the best enabled location
 * provider. It tries that provider's last known location first. Without one, it registers a
 * listener that centers on the first update and then unregisters itself. The alreadyCentered flag
 * lets centering happen once per instance, so later fixes never move the camera.
 */
package com.teltenix.turismo.utils.maps;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

public class GoogleMapUserLocation {
	
	private Context context;
	private GoogleMapService map;
	private LocationManager locationManager;
	private Boolean alreadyCentered = false;
	
	public GoogleMapUserLocation(Context context, GoogleMapService map){
		this.context = context;
		this.map = map;
		this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
	}
	
	public Boolean hasProvider(){
		Criteria criteria = new Criteria();
		// The true flag limits the choice to enabled providers, so null means none is enabled.
		String provider = locationManager.getBestProvider(criteria, true);
		if(provider != null){
			return true;
		}
		return false;
	}

	public void centerMapInUserLocation(){
		Criteria criteria = new Criteria();
		String provider = locationManager.getBestProvider(criteria, true);
		
		// With no enabled provider nothing happens and no listener is registered.
		if(provider != null){
			Location location = locationManager.getLastKnownLocation(provider);
			
			if(location != null){
				centerMap(location);
			}
			else{
				LocationListener locationListener = new LocationListener() {
					@Override public void onStatusChanged(String provider, int status, Bundle extras) {}
					@Override public void onProviderDisabled(String provider) {}
					@Override public void onProviderEnabled(String provider) {}
					@Override
					public void onLocationChanged(Location location) {
						centerMap(location);
						locationManager.removeUpdates(this);
					}
				};
				// Updates are requested at least 200000 ms apart with no minimum distance; the
				// listener is removed after the first fix.
				locationManager.requestLocationUpdates(provider, 200000, 0, locationListener);
			}
		}
	}
	
	private void centerMap(Location location){
		if(!alreadyCentered){
			alreadyCentered = true;
			map.setCenter((float) location.getLatitude(), (float) location.getLongitude(), 15);
		}
	}
	
	public Boolean isGpsEnabled(){
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}
}
