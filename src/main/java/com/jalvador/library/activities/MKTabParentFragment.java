/*
 * Parent fragment that fills a ViewPager with tab pages. There is one page per entry of a
 * string-array resource, and each page is an instance of the class the subclass supplies.
 * onCreateViewSub must run before initActionBar or selectSubItem, because both use mPager, which
 * is null until then.
 */
package com.jalvador.library.activities;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.jalvador.library.adapters.ArrayTabPagerAdapter;

public abstract class MKTabParentFragment extends MKNavigationFragment {
    String[] tabArray;
    ViewPager mPager;
    ArrayTabPagerAdapter mAdapter;


    public abstract int getPagerResourceId();
    public abstract int getTabArrayId();
    public abstract Class getTabFragmentClass();

    public void onCreateViewSub(Bundle savedInstanceState, View rootView) {

        tabArray = getActivity().getResources().getStringArray(getTabArrayId());

        mPager = (ViewPager) rootView.findViewById(getPagerResourceId());
        // The child fragment manager is used because the pages are nested inside this fragment,
        // not the activity.
        mAdapter = new ArrayTabPagerAdapter(getChildFragmentManager(), tabArray, getTabFragmentClass());
        mPager.setAdapter(mAdapter);
    }

    public void initActionBar(){
        // Set navigation
        setActivityTabs(mPager, true);
    }

    public void selectSubItem(int index){
        // Passing false jumps straight to the page with no scroll animation.
        mPager.setCurrentItem(index,false);
    }

}
