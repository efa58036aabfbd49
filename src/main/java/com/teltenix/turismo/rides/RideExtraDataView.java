/*
 * Builds the contact and schedule rows for a ride inside a given container. show appends one
 * inflated row, with an icon beside the text, for each of address, telephone, email, website and
 * schedule that is not an empty string, always in that order.
 */
package com.teltenix.turismo.rides;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.teltenix.turismo.R;
import com.teltenix.turismo.rides.db.Ride;
import com.teltenix.turismo.utils.view.LatoTextView;

public class RideExtraDataView {

    private LinearLayout container;
    private Context context;
    private Ride ride;
    private final LayoutInflater inflater;

    /**
     * Class constructor.
     * @param inflater
     * @param container
     * @param ride
     */
    public RideExtraDataView(LayoutInflater inflater, LinearLayout container, Ride ride) {
        this.inflater = inflater;
        this.container = container;
        // The icon drawables are resolved through the container's context, so no separate Context
        // has to be passed in.
        this.context = this.container.getContext();
        this.ride = ride;
    }

    /**
     * Displays the ride extra data (address, tel, timetable, etc).
     */
    public void show () {

        // Rows are appended without clearing the container, so a second call adds them again; each
        // field must be non-null, and an empty string means the field is absent.
        String address = ride.getAddress();
        if (!address.equals("")) {
            this.container.addView(buildExtraDataItem(R.drawable.ic_address, address));
        }

        String telephone = ride.getTelephone();
        if (!telephone.equals("")) {
            this.container.addView(buildExtraDataItem(R.drawable.ic_telephone, telephone));
        }

        String email = ride.getEmail();
        if (!email.equals("")) {
            this.container.addView(buildExtraDataItem(R.drawable.ic_email, email));
        }

        String website = ride.getWebsite();
        if (!website.equals("")) {
            this.container.addView(buildExtraDataItem(R.drawable.ic_website, website));
        }

        String schedule = ride.getSchedule();
        if (!schedule.equals("")) {
            this.container.addView(buildExtraDataItem(R.drawable.ic_schedules, schedule));
        }
    }

    private View buildExtraDataItem(int ico, String value) {
        // The row is inflated with no parent, so it gets its layout params only when addView
        // attaches it; the icon sits left of the text with 5 pixels of padding.
        View view = inflater.inflate(R.layout.place_extra_data_item, null);

        LatoTextView t = (LatoTextView) view.findViewById(R.id.text);

        t.setCompoundDrawablePadding(5);
        t.setCompoundDrawablesWithIntrinsicBounds(this.context.getResources().getDrawable(ico), null, null, null);

        t.setText(value);

        return view;
    }
}
