/*
 * Stand-in for the Google Maps renderer (no release on Maven Central has getMap() on support
 * fragments): it keeps what the app gives it so tests can read it, and draws nothing.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {

    private GoogleMap map;

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // As with a real map view, a new view comes with a new map.
        map = null;
        return new FrameLayout(inflater.getContext());
    }

    public GoogleMap getMap() {
        // Never null here, even before onCreateView, unlike the real getMap().
        if (map == null) {
            map = new GoogleMap();
        }
        return map;
    }
}
