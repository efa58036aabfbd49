/*
 * Fills one shared info-window view with a place's type name, name, caption and accessibility
 * icons whenever the map needs a marker's contents. The data attached to the marker must be a
 * Place, which is what MapServiceMarkerLoader attaches to every marker it adds.
 */
package com.teltenix.turismo.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenix.turismo.R;
import com.teltenix.turismo.places.db.Place;
import com.teltenix.turismo.utils.maps.GoogleMapInfoWindowAdapter;

public class MapInfoWindowAdapter extends GoogleMapInfoWindowAdapter {

    public MapInfoWindowAdapter(View view) {
        super(view);
    }

    @Override
    public View drawInfoContents(Object data) {

        // The marker data is cast straight to Place, so markers added with data of any other type
        // would fail here.
        Place place = (Place) data;

        TextView category = (TextView) container.findViewById(R.id.place_category);
        category.setText(place.getTypeSingularName());

        //Name
        TextView title = (TextView) container.findViewById(R.id.place_title);
        title.setText(place.getName());

        //Description
        TextView snippet = (TextView) container.findViewById(R.id.place_description);
        snippet.setText(place.getCaption());

        //Accesibility
        ImageView motor = (ImageView) container.findViewById(R.id.motor_accesibility);
        // Each icon is set to VISIBLE or GONE on every call, because the same view is reused for
        // all markers and an icon left visible would carry over to the next place.
        if (place.hasMotorDisability()) {
            motor.setVisibility(View.VISIBLE);
        } else {
            motor.setVisibility(View.GONE);
        }

        ImageView hearing = (ImageView) container.findViewById(R.id.hearing_accesibility);
        if (place.hasHearingDisability()) {
            hearing.setVisibility(View.VISIBLE);
        } else {
            hearing.setVisibility(View.GONE);
        }

        ImageView visual = (ImageView) container.findViewById(R.id.visual_accesibility);
        if (place.hasVisualDisability()) {
            visual.setVisibility(View.VISIBLE);
        } else {
            visual.setVisibility(View.GONE);
        }

        // Returns the shared container itself, so every info window shows this one view.
        return container;
    }
}
