/*
 * Stand-in for the Google Maps renderer (no release on Maven Central has getMap() on support
 * fragments): it keeps what the app gives it so tests can read it, and draws nothing.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
