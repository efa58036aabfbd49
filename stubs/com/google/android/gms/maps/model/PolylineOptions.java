/*
 * Stand-in for the Google Maps renderer (no release on Maven Central has getMap() on support
 * fragments): it keeps what the app gives it so tests can read it, and draws nothing.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;

public final class PolylineOptions {

    public final ArrayList<LatLng> points = new ArrayList<LatLng>();
    /**
     * Both default to 0 here; real Maps uses width 10 and black.
     */
    public float width;
    public int color;

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }
}
