/*
 * Base class for one tab page: it inflates the layout its subclass names, reads the page position
 * into mIndex, then calls a hook that subclasses may override. The hook runs only after mIndex is
 * set.
 */
package com.jalvador.library.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class MKTabFragment extends Fragment{
    public static String INDEX_ID = "MKTABFRAGMENT_INDEXID";
    protected int mIndex=0;

    public abstract int getFragmentLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getFragmentLayoutId(), container, false);
        // The arguments must hold INDEX_ID. If no arguments were set, getArguments() returns null
        // and this line throws.
        mIndex = getArguments().getInt(INDEX_ID);
        onCreateViewSub(savedInstanceState, rootView);
        return rootView;
    }

    public void onCreateViewSub(Bundle savedInstanceState) {

    }

    /**
     * This overload forwards to the one-argument hook, so a subclass can override whichever form
     * it needs.
     */
    public void onCreateViewSub(Bundle savedInstanceState, View rootView) {
        onCreateViewSub(savedInstanceState);
    }
}
