/*
 * Appends an icon and text row to a given LinearLayout for each non-empty contact field of a
 * Place: address, telephone, email, website and schedule, in that order. Fields equal to the empty
 * string are skipped. Rows are only added and never removed, so each call to show appends another
 * full set.
 */
package com.teltenix.turismo.places;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.teltenix.turismo.R;
import com.teltenix.turismo.places.db.Place;
import com.teltenix.turismo.utils.view.LatoTextView;

public class PlaceExtraDataView {

    private LinearLayout container;
    private final LayoutInflater inflater;
    private Context context;
    private Place place;

    public PlaceExtraDataView(LayoutInflater inflater, LinearLayout container, Place place) {
        this.inflater   = inflater;
        this.container  = container;
        // The context is taken from the container and is used only to resolve icon drawables.
        this.context    = this.container.getContext();
        this.place      = place;
    }

    /**
     * Builds every data field of the place.
     */
    public void show(){
        String addr = this.place.getAddress();
        // The getters must not return null, because equals is called on the result.
        if(!addr.equals("")){
            container.addView(this.buildExtraDataItem(R.drawable.ic_address, addr));
        }

        String tel = this.place.getTelephone();
        if(!tel.equals("")){
            container.addView(this.buildExtraDataItem(R.drawable.ic_telephone, tel));
        }

        String mail = this.place.getEmail();
        if(!mail.equals("")){
            container.addView(this.buildExtraDataItem(R.drawable.ic_email, mail));
        }

        String web = this.place.getWebsite();
        if(!web.equals("")){
            container.addView(this.buildExtraDataItem(R.drawable.ic_website, web));
        }

        String schedule = this.place.getSchedule();
        if(!schedule.equals("")){
            container.addView(this.buildExtraDataItem(R.drawable.ic_schedules, schedule));
        }
    }

    private View buildExtraDataItem(int ico,String value){
        // Inflating with a null parent means the row's root layout_ attributes are not applied.
        // addView then gives the row default LinearLayout parameters.
        View extraItem = inflater.inflate(R.layout.place_extra_data_item, null);
        LatoTextView text = (LatoTextView) extraItem.findViewById(R.id.text);
        // Padding of 5 pixels between the icon and the text, with the icon drawn on the left.
        text.setCompoundDrawablePadding(5);
        text.setCompoundDrawablesWithIntrinsicBounds(this.context.getResources().getDrawable(ico), null, null,null);
        text.setText(value);

        return extraItem;
    }

}
