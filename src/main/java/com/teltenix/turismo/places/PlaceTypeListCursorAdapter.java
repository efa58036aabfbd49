/*
 * Binds the rows of a place cursor to list items built from the place_list_item layout. getView
 * moves the shared cursor to the requested row and, when no recycled view is given, inflates a new
 * item and caches its child views in a ViewHolder stored as the view's tag. It then hands the same
 * positioned cursor to bindView, which builds a Place from it, fills the title and caption, and
 * shows or hides three accessibility icons. bindView depends on that tag having been set in
 * getView.
 */
package com.teltenix.turismo.places;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltenix.turismo.R;
import com.teltenix.turismo.places.db.Place;
import com.teltenix.turismo.utils.ResourcesHelper;

/**
 * Custom CursorAdapter for the list of Places of a PlaceType
 */
public class PlaceTypeListCursorAdapter extends SimpleCursorAdapter {

    private final LayoutInflater inflater;

    public PlaceTypeListCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to) {
        super(context, layout, c, from, to);
        inflater = LayoutInflater.from(context);
    }
    /**
     * Starts with no cursor and empty column mappings, so SimpleCursorAdapter maps no columns
     * itself and all binding happens in bindView.
     */
    public PlaceTypeListCursorAdapter(Context context, int layout) {
        super(context, layout, null, new String[]{}, new int[]{});
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // mDataValid is the CursorAdapter flag that is false while no usable cursor is attached;
        // this method throws rather than returning an empty view.
        if (mDataValid) {

            // moveToPosition returns false for a position outside the cursor's rows, e.g. position
            // 5 on a 3-row cursor.
            if (!mCursor.moveToPosition(position)) {
                throw new IllegalStateException("couldn't move cursor to position " + position);
            }
            // Read from the row just selected; used below only to choose the icon and background
            // colour of a newly inflated item.
            Place place = new Place(mCursor);

            //Optimize View loading
            final ViewHolder holder;
            // Only a brand-new view is inflated and has its children looked up; the holder saved
            // with setTag lets later calls with a recycled view skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.place_list_item, null);

                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.image = (ImageView) convertView.findViewById(R.id.image);
                holder.imageContainer = (LinearLayout) convertView.findViewById(R.id.thumb);
                holder.caption = (TextView) convertView.findViewById(R.id.caption);
                holder.visual = (ImageView) convertView.findViewById(R.id.visual);
                holder.motor = (ImageView) convertView.findViewById(R.id.motor);
                holder.hearing = (ImageView) convertView.findViewById(R.id.hearing);

                //Set Image Resource Programatically
                holder.image.setImageResource(ResourcesHelper.getDrawableId(mContext, "ic_"+place.getIcon()+"_transparent"));
                //Set Image Background Color
                holder.imageContainer.setBackgroundColor(place.getIntColor());

                //Save ViewHolder
                convertView.setTag(holder);
            }
            // The cursor is already at this row, so bindView reads the same data that built the
            // place above.
            bindView(convertView, mContext, mCursor);

        } else {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
        return convertView;
    }

    /**
     * Bind our View with Place Data
     * @param view - the View to bind with data
     * @param context - the App Context
     * @param cursor - the cursor with Place Data
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        Place place = new Place(cursor);
        // Expects the ViewHolder that getView stored as the tag when it created this view.
        ViewHolder holder = (ViewHolder)view.getTag();

        holder.title.setText(place.getName());
        holder.caption.setText(place.getCaption());


        // Each icon is set both ways because a recycled view keeps the visibility left by the row
        // it showed before.
        if(place.hasHearingDisability()){
            holder.hearing.setVisibility(View.VISIBLE);
        }else{
            holder.hearing.setVisibility(View.GONE);
        }

        if(place.hasMotorDisability()){
            holder.motor.setVisibility(View.VISIBLE);
        }else{
            holder.motor.setVisibility(View.GONE);
        }

        if(place.hasVisualDisability()){
            holder.visual.setVisibility(View.VISIBLE);
        }else{
            holder.visual.setVisibility(View.GONE);
        }
    }


    /**
     * Caches an item's child views so binding a recycled view needs no lookups.
     */
    static class ViewHolder {
        public TextView title;
        public ImageView image;
        public LinearLayout imageContainer;
        public TextView caption;

        public ImageView visual;
        public ImageView motor;
        public ImageView hearing;
    }

}
