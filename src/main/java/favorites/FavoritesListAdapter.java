/*
 * Supplies list rows for favorite items. It keeps its own list, filled by addFavoritable, and
 * answers getCount and getItem from it, so the list handed to the parent adapter stays empty and
 * callers must call notifyDataSetChanged after adding. getView reuses recycled rows through a
 * holder stored in the view tag and fills the icon, color, name and type caption from the item.
 */
package favorites;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltenix.turismo.R;
import com.teltenix.turismo.utils.ResourcesHelper;

import java.util.ArrayList;

public class FavoritesListAdapter extends ArrayAdapter<Favoritable> {
    private final Context context;
    /**
     * Backing store read by getCount, getItem and getView.
     */
    private ArrayList<Favoritable> favoritables = new ArrayList<Favoritable>();

    public FavoritesListAdapter(Context context) {
        super(context, R.layout.favorites_item, new ArrayList<Favoritable>());
        this.context = context;
    }

    public void addFavoritable(Favoritable favoritable) {
        favoritables.add(favoritable);
    }

    @Override
    public int getCount() {
        return favoritables.size();
    }

    @Override
    public Favoritable getItem(int position) {
        return favoritables.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

    	Favoritable favoritable = favoritables.get(position);
        View rowView = convertView;
        ViewHolder viewHolder = null;
        
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // child views are looked up once and cached in the tag; recycled rows take the holder from
        // the tag instead.
        if(rowView == null){
            rowView = inflater.inflate(R.layout.favorites_item, null);

            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) rowView.findViewById(R.id.title);
            viewHolder.image = (ImageView) rowView.findViewById(R.id.image);
            viewHolder.imageContainer = (LinearLayout) rowView.findViewById(R.id.thumb);
            viewHolder.caption = (TextView) rowView.findViewById(R.id.caption);

            rowView.setTag(viewHolder);
        }        
        else {
            viewHolder = (ViewHolder) rowView.getTag();
        }

        // The drawable is found by name, so an item whose getIcon returns "park" needs a drawable
        // named ic_park_transparent.
        viewHolder.image.setImageResource(ResourcesHelper.getDrawableId(context, "ic_"+favoritable.getIcon()+"_transparent"));
        viewHolder.imageContainer.setBackgroundColor(favoritable.getIntColor());
        viewHolder.title.setText(favoritable.getName());
        viewHolder.caption.setText(favoritable.getTypeSingularName());
        
        return rowView;
    }

    /**
     * Holds a row's child views so rebinding a recycled row skips the findViewById lookups.
     */
    static class ViewHolder {
        public TextView title;
        public ImageView image;
        public LinearLayout imageContainer;
        public TextView caption;
    }
}
