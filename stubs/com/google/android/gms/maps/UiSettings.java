/*
 * Stand-in for the Google Maps renderer (no release on Maven Central has getMap() on support
 * fragments): it keeps what the app gives it so tests can read it, and draws nothing.
 */
package com.google.android.gms.maps;

public class UiSettings {

    public boolean allGesturesEnabled = true;
    public boolean compassEnabled = true;
    public boolean zoomControlsEnabled = true;

    public void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
