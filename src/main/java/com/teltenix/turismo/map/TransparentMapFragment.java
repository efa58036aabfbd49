package com.teltenix.turismo.map;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * The small static map of the detail screens; its touches reach the screen through the map's
 * listeners.
 */
public class TransparentMapFragment extends SupportMapFragment {
}
