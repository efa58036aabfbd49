package com.teltenix.turismo.map.filters;

import com.teltenix.turismo.utils.view.checkView.Data;

import java.util.ArrayList;

public interface OnOkListener {

    /**
     * Method called when clicked on the "Ok" button.
     */
    public void onOk(ArrayList<Data> data);

}
