package com.jalvador.library.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jalvador.library.activities.MKTabFragment;

public class ArrayTabPagerAdapter extends FragmentPagerAdapter {
	private String[] mArray=null;
    private Class mClass=null;

	public ArrayTabPagerAdapter(FragmentManager fm, String[] array, Class tabFragmentClass) {
		super(fm);
		mArray = array;
        mClass=tabFragmentClass;
	}

	/**
	 * Creates the tab class through its no-argument constructor. Any failure, including a class
	 * that is not an MKTabFragment, throws with its cause.
	 */
	@Override
	public Fragment getItem(int index) {
        MKTabFragment fragment=null;
        try {
            fragment = (MKTabFragment) mClass.newInstance();
            if(fragment==null) return null;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        // The position is passed in the arguments so that MKTabFragment can read it back as
        // mIndex.
        Bundle args = new Bundle();
        args.putInt(MKTabFragment.INDEX_ID, index);
        fragment.setArguments(args);

        return fragment;
	}

	@Override
	public int getCount() {
		// A null array means the pager has no pages.
		if(mArray==null)return 0;
		return mArray.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The tab's label is the array's entry at its position.
		return mArray[position];
	}
}
