/*
 * Lists all rides and opens the chosen one. Once the view exists, onActivityCreated binds a cursor
 * adapter to the list and has a loader fill it from the rides query. A click turns the clicked row
 * into a Ride and passes its id to MainActivity.
 */
package com.teltenix.turismo.rides;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teltenix.turismo.BaseFragment;
import com.teltenix.turismo.MainActivity;
import com.teltenix.turismo.R;
import com.teltenix.turismo.rides.db.Ride;
import com.teltenix.turismo.rides.db.RidesTable;
import com.teltenix.turismo.utils.CursorAdapterDataLoader;
import com.teltenix.turismo.utils.view.ItemsListView;
import com.teltenix.turismo.utils.view.ItemsListViewClickListener;

public class RidesFragment extends BaseFragment implements ItemsListViewClickListener {

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_rides, null);

    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        RidesListCursorAdapter adapter = new RidesListCursorAdapter(getActivity(), R.layout.list_item);

        // This is done here rather than in onCreateView because getView only returns the layout
        // after onCreateView has returned.
        ItemsListView  list = (ItemsListView) getView().findViewById(R.id.list);
        list.setAdapter(adapter);
        list.setClickListener(this);

        RidesTable rides = new RidesTable(getActivity());

        CursorAdapterDataLoader dataLoader = new CursorAdapterDataLoader(getLoaderManager(), adapter);
        dataLoader.load(rides.getAll());
    }

    public void onItemClick (Object item) {
        // The clicked item is treated as the list's cursor, which Ride reads to get the ride's id.
        Ride ride = new Ride((Cursor) item);
        ((MainActivity) getActivity()).onRideSelected(ride.getId());
    }
}
