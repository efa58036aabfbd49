/*
 * Shows the user's favorite places and rides in one list. Two loaders with separate IDs run their
 * queries independently; each copies its cursor rows into its own list and sets a ready flag. show
 * fills the adapter only once both flags are set, so places always come before rides whichever
 * query finishes first. Clicking a row routes to the activity's place or ride screen according to
 * the item's object type.
 */
package favorites;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teltenix.turismo.BaseFragment;
import com.teltenix.turismo.MainActivity;
import com.teltenix.turismo.R;
import com.teltenix.turismo.places.db.Place;
import com.teltenix.turismo.places.db.PlacesTable;
import com.teltenix.turismo.rides.db.Ride;
import com.teltenix.turismo.rides.db.RidesTable;
import com.teltenix.turismo.utils.CursorDataLoader;
import com.teltenix.turismo.utils.view.ItemsListView;
import com.teltenix.turismo.utils.view.ItemsListViewClickListener;

import java.util.ArrayList;

public class FavoritesFragment extends BaseFragment implements ItemsListViewClickListener{
	
    private ArrayList<Place> places;
    private ArrayList<Ride> rides;
    private ViewGroup root;
    private FavoritesListAdapter adapter;
    /**
     * Distinct IDs keep the loader manager from treating the two queries as one loader.
     */
    public final int PLACE_LOADER_ID = 50;
    public final int RIDE_LOADER_ID = 55;
    private boolean placesReady;
    private boolean ridesReady;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = (ViewGroup) inflater.inflate(R.layout.fragment_type, null);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reset on each activity creation so a recreated view waits again for both fresh queries.
        placesReady = false;
        ridesReady = false;

        places = new ArrayList<Place>();
        rides = new ArrayList<Ride>();

        adapter = new FavoritesListAdapter(getActivity().getApplicationContext());

        ItemsListView list = (ItemsListView) getView().findViewById(R.id.list);
        list.setHeaderTitle("Favoritos");
        list.setAdapter(adapter);
        list.setClickListener(this);


        CursorDataLoader placeLoader = new CursorDataLoader(getLoaderManager(), PLACE_LOADER_ID) {
            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
                // An empty result still counts as finished; without setting the flag here, show
                // would keep returning early when there are no favorite places.
                if (cursor.getCount() == 0){
                    placesReady = true;
                    show();
                }
                else{
                    // A fresh cursor sits before its first row, so it is moved there first; the
                    // do-while then reads that row before advancing and stops when moveToNext
                    // returns false.
                    cursor.moveToFirst();
                    do{
                        Place place = new Place(cursor);
                        places.add(place);
                    }
                    while(cursor.moveToNext());
                    placesReady = true;
                    show();
                }
            }
        };
        PlacesTable placeTable = new PlacesTable(getActivity().getApplicationContext());
        placeLoader.query(placeTable.getFavorites(),true);


        CursorDataLoader rideLoader = new CursorDataLoader(getLoaderManager(), RIDE_LOADER_ID) {
            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
                if (cursor.getCount() == 0){
                    ridesReady = true;
                    show();
                }
                else{
                    cursor.moveToFirst();
                    do{
                        Ride ride = new Ride(cursor);
                        rides.add(ride);
                    }
                    while(cursor.moveToNext());
                    ridesReady = true;
                    show();
                }
            }
        };
        RidesTable rideTable = new RidesTable(getActivity().getApplicationContext());
        rideLoader.query(rideTable.getFavorites(),true);

    }

	public void show() {
        // wait until both places and rides have been loaded
        if (!placesReady || !ridesReady)
            return;
        // Example: with two places and one ride loaded, the adapter receives place, place, ride in
        // that order.
        for(Place place:places){
            adapter.addFavoritable(place);

        }
        for(Ride ride:rides){
            adapter.addFavoritable(ride);
        }
        adapter.notifyDataSetChanged();
	}
    
    @Override
    public void onItemClick(Object object) {
        Favoritable favoritable = (Favoritable) object;
        // Any object type other than "place" is opened as a ride.
        if ("place".equals(favoritable.getObjectType()))
            ((MainActivity) getActivity()).onPlaceSelected(favoritable.getId());
        else
            ((MainActivity) getActivity()).onRideSelected(favoritable.getId());
    }

}
