/*
 * A dialog that shows a place's accessibility options as HTML. The place comes from setPlace or
 * from the saved bundle. If its options are not yet loaded, a query by place id fills the Place
 * object and marks it loaded. Otherwise the options already held by the Place are shown at once.
 * Because the Place object itself is filled, opening the dialog again for the same Place skips the
 * query.
 */
package com.teltenix.turismo.places;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.Loader;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.teltenix.turismo.R;
import com.teltenix.turismo.places.db.Place;
import com.teltenix.turismo.places.db.PlaceAccesibility;
import com.teltenix.turismo.places.db.PlaceAccesibilityTable;
import com.teltenix.turismo.utils.CursorDataLoader;

public class PlaceAccesibilityDialogFragment extends DialogFragment {

    private Place place;
    private TextView text;

    public void setPlace(Place place){
        this.place = place;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // The place restored from state replaces any place set before the dialog was recreated.
        if(savedInstanceState != null)
            this.place = (Place) savedInstanceState.getSerializable("place");

        View dialogView = inflater.inflate(R.layout.place_accesibility_dialog, null);
        this.text = (TextView) dialogView.findViewById(R.id.text);

        // Loader
        CursorDataLoader dataLoader = new CursorDataLoader(getLoaderManager()){
            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
                PlaceAccesibilityDialogFragment.this.processOptions(cursor);
            }
        };

        // A place must be set before the dialog is created, or this line throws.
        if(!this.place.hasLoadedAccesibilities()){
            PlaceAccesibilityTable placeAccesibilityTable = new PlaceAccesibilityTable(getActivity().getApplicationContext());
            // The result arrives later in onLoadFinished, which passes it to processOptions.
            dataLoader.query(placeAccesibilityTable.getByPlaceId(this.place.getId()));
        }
        else{
            showAccesibilities();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Opciones de Accesibilidad");
        builder.setView(dialogView);
        // The close button has no extra action; the button only dismisses the dialog.
        builder.setNegativeButton("Cerrar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id){
            }
        });

        return builder.create();
    }

    /**
     * Process the options retrieved for the place and show them
     * @param cursor
     *         The loaded cursor.
     */
    private void processOptions(Cursor cursor) {
        // With no rows, the place is not marked as loaded, so the next time the dialog opens it
        // queries again.
        if(cursor.getCount() == 0)
            return;

        cursor.moveToFirst();
        do{
            PlaceAccesibility accesibility = new PlaceAccesibility(cursor);
            this.place.addAccesibility(accesibility);
        } while(cursor.moveToNext());

        // The place is marked as loaded only after every row has been added.
        this.place.setAccesibilitiesLoaded(true);
        showAccesibilities();
    }

    /**
     * Render the accesibility options HTML in the view
     */
    private void showAccesibilities() {
        if(this.place.getAccesibilitiesCount() == 0)
            return;

        String accesibilities = this.place.getAccesibilitiesDescription();
        // An empty description leaves the text view as it was inflated.
        if(!accesibilities.equals("")){
            this.text.setText(Html.fromHtml(accesibilities));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The Place is saved as a Serializable and cast back on restore in onCreateDialog.
        outState.putSerializable("place", this.place);
        super.onSaveInstanceState(outState);
    }

}
