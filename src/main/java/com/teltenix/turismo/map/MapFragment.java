/*
 * Plain map screen with BaseMapFragment's behavior and no overrides.
 */
package com.teltenix.turismo.map;

public class MapFragment extends BaseMapFragment {
}
