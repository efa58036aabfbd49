/*
 * Lists the places of one place type. onActivityCreated loads the type row named by the
 * "placeTypeId" argument. When that row arrives, showItems sets the list header to the type's name
 * and starts a second load of the type's places into a cursor adapter. Clicking a row builds a
 * Place from the clicked cursor and asks MainActivity to open that place's detail.
 */
package com.teltenix.turismo.places;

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
import com.teltenix.turismo.places.db.PlaceType;
import com.teltenix.turismo.places.db.PlaceTypesTable;
import com.teltenix.turismo.places.db.PlacesTable;
import com.teltenix.turismo.utils.CursorAdapterDataLoader;
import com.teltenix.turismo.utils.CursorDataLoader;
import com.teltenix.turismo.utils.view.ItemsListView;
import com.teltenix.turismo.utils.view.ItemsListViewClickListener;

public class PlaceTypeFragment extends BaseFragment implements ItemsListViewClickListener {

    private ViewGroup root;
    private PlaceType placeType;
    /**
     * Loader id for the type row on this fragment's loader manager.
     */
    public final int TYPE_LOADER_ID = 30;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.root = (ViewGroup)inflater.inflate(R.layout.fragment_type, null);
        return this.root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Data from bundle
        int typeId = getArguments().getInt("placeTypeId");

        // Loader
        CursorDataLoader placeLoader = new CursorDataLoader(getLoaderManager(), TYPE_LOADER_ID){
            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
                // Only the first row is read, so the id is expected to match one place type.
                cursor.moveToFirst();
                PlaceTypeFragment.this.placeType = new PlaceType(cursor);
                PlaceTypeFragment.this.showItems();
            }
        };

        PlaceTypesTable table = new PlaceTypesTable(getActivity().getApplicationContext());
        placeLoader.query(table.getById(typeId), true);
    }

    private void showItems(){
        PlaceTypeListCursorAdapter adapter = new PlaceTypeListCursorAdapter(getActivity(), R.layout.place_list_item);
        // getView is set here because onActivityCreated runs after onCreateView has returned the
        // root.
        ItemsListView list  = (ItemsListView) this.getView().findViewById(R.id.list);
        list.setHeaderTitle(this.placeType.getName());
        list.setAdapter(adapter);
        list.setClickListener(this);

        PlacesTable table = new PlacesTable(getActivity());
        CursorAdapterDataLoader dataLoader = new CursorAdapterDataLoader(getLoaderManager(), adapter);
        // The places are filtered by the loaded type's id, not by the argument directly.
        dataLoader.load(table.getByType(this.placeType.getId()));
    }

    @Override
    public void onItemClick(Object object){
        // The clicked object must be a Cursor positioned on the clicked row, because Place reads
        // its fields from it.
        Place p = new Place((Cursor) object);
        ((MainActivity) getActivity()).onPlaceSelected(p.getId());
    }

}
