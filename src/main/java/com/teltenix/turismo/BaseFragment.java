/*
 * Common superclass for screens that MainActivity.go swaps into its content frame.
 */
package com.teltenix.turismo;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

    public BaseFragment() {
        super();
    }
}
