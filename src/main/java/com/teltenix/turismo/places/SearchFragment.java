/*
 * Shows a list of place types and passes the one the user picks to the hosting activity.
 * onActivityCreated runs after the layout from onCreateView exists; it attaches a
 * SearchListCursorAdapter to the ItemsListView with this fragment as click listener. It then
 * starts a CursorAdapterDataLoader that fills the adapter with either the types of one category,
 * when a "categoryId" argument is present, or every type. onItemClick converts the clicked cursor
 * row into a PlaceType and calls MainActivity, so the fragment must be hosted by MainActivity or
 * the cast fails.
 */
package com.teltenix.turismo.places;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teltenix.turismo.BaseFragment;
import com.teltenix.turismo.MainActivity;
import com.teltenix.turismo.R;
import com.teltenix.turismo.places.db.PlaceType;
import com.teltenix.turismo.places.db.PlaceTypesTable;
import com.teltenix.turismo.utils.CursorAdapterDataLoader;
import com.teltenix.turismo.utils.view.ItemsListView;
import com.teltenix.turismo.utils.view.ItemsListViewClickListener;

/**
 * Fragment that handles the search option
 */
public class SearchFragment extends BaseFragment implements ItemsListViewClickListener{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // getView() is non-null here because onCreateView has already returned the inflated
        // layout.
        super.onActivityCreated(savedInstanceState);

        Activity context = getActivity();

        /*********************************
         * Initialize custom List Adapter
         *********************************/
        SearchListCursorAdapter adapter = new SearchListCursorAdapter(getActivity(), R.layout.search_list_item);


        /*********************************
         * Initialize Views
         *********************************/
        ItemsListView list = (ItemsListView)getView().findViewById(R.id.list);
        // The adapter starts empty; rows arrive when the loader below delivers its cursor.
        list.setAdapter(adapter);
        // Clicks come back through onItemClick on this fragment.
        list.setClickListener(this);


        /*********************************
         * Make the query
         *********************************/
        PlaceTypesTable table = new PlaceTypesTable(context);
        // Uses this fragment's LoaderManager, so loading follows the fragment's lifecycle and
        // results go into the adapter given here.
        CursorAdapterDataLoader dataLoader = new CursorAdapterDataLoader(getLoaderManager(), adapter);
        // Arguments are null when the fragment was created without any; that case, like a missing
        // key, loads all place types.
        Bundle extras = getArguments();

        //If params exists
        if(extras != null && extras.containsKey("categoryId")){
            //Filter by Category
            dataLoader.load(table.getByCategory(extras.getInt("categoryId")));
        }else{
            //Load all PlaceTypes
            dataLoader.load(table.getAll());
        }

    }

    /**
     * When a PlaceType from the list is selected, pass it
     * to the MainActivity
     * @param object - the cursor with PlaceType Data
     */
    @Override
    public void onItemClick(Object object) {
        // The clicked item is expected to be the cursor positioned on the chosen row; its columns
        // must match what PlaceType reads.
        PlaceType placeType = new PlaceType((Cursor)object);
        ((MainActivity)getActivity()).onPlaceTypeSelected(placeType);
    }


}
