/*
 * A dialog that lists place types as checkable rows for filtering the map. The selected id list
 * comes from the caller or from the saved instance bundle, and it is given to the adapter before
 * the place type loader fills the rows. When the positive button is pressed, the selected ids are
 * rebuilt from the adapter, and the adapter's selected items are passed to the OnOkListener.
 */
package com.teltenix.turismo.map.filters;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.teltenix.turismo.R;
import com.teltenix.turismo.places.db.PlaceTypesTable;
import com.teltenix.turismo.utils.view.checkView.CheckListAdapter;
import com.teltenix.turismo.utils.view.checkView.Data;

import java.util.ArrayList;

public class MapFilterDialogFragment extends DialogFragment {

    private CheckListAdapter adapter;
    /**
     * Starts as an empty list, so the adapter receives a list even if the caller never sets one.
     */
    private ArrayList<Integer> selectedIds = new ArrayList<Integer>();
    private OnOkListener okListener;

    /**
     * Sets the listener called when the "Ok" button is pressed.
     * @param listener OnOkListener
     */
    public void setOkListener(OnOkListener listener){
        this.okListener = listener;
    }

    /**
     * Sets the IDs of the selected items.
     * @param ids
     *           The selected ids.
     */
    public void setSelectedIds(ArrayList<Integer> ids){
        // The caller's list object itself is kept, not a copy.
        this.selectedIds = ids;
    }

    /**
     * Gets the IDs of the selected items.
     * @return
     *           The selected ids.
     */
    public ArrayList<Integer> getSelectedIds(){
        return this.selectedIds;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Datos
        this.adapter = new CheckListAdapter(getActivity(), inflater);
        // Ids restored from saved state take precedence over any ids set before the dialog was
        // recreated.
        if(savedInstanceState != null && savedInstanceState.containsKey("selectedIds")){
            this.selectedIds = savedInstanceState.getIntegerArrayList("selectedIds");
        }
        // The ids are given to the adapter before the loader is started.
        this.adapter.setSelectedIds(this.selectedIds);


        // Loader
        PlaceTypesTable table = new PlaceTypesTable(getActivity());
        // This uses the default loader id of 1 on this fragment's loader manager.
        MapFilterDataLoader dataLoader = new MapFilterDataLoader(this.adapter, table.getAll());
        dataLoader.init(getLoaderManager());

        // View
        View dialogView = inflater.inflate(R.layout.filters_dialog, null);
        ListView list      = (ListView) dialogView.findViewById(R.id.list);
        list.setAdapter(this.adapter);

        // Dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Selecciona que deseas ver");
        builder.setView(dialogView);
        builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                MapFilterDialogFragment.this.onOk(dialog, id);
            }
        });

        return builder.create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState){
        // Saves the ids from the last Ok press, or the ids that were set or restored, not unsaved
        // check changes.
        outState.putIntegerArrayList("selectedIds", this.selectedIds);
        super.onSaveInstanceState(outState);
    }

    public void onOk(DialogInterface dialog, int id){
        // A fresh list is built here, so a list returned earlier by getSelectedIds is left
        // unchanged.
        this.selectedIds = new ArrayList<Integer>();
        ArrayList<Data> data = adapter.getSelectedItems();
        for (Data item : data) {
            // Only items whose flag is set are kept as ids.
            if(item.isSelected())
                selectedIds.add(item.getId());
        }

        if(this.okListener != null){
            // The listener receives the Data items themselves, not the id list.
            this.okListener.onOk(data);
        }
    }

}
