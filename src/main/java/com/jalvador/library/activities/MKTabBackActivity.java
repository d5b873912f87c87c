/*
 * An abstract back-button activity that hosts a ViewPager paired with a TabLayout. onCreate sets
 * the menu title, asks the subclass for a pager adapter, binds the pager and the tabs, and
 * invalidates the options menu while pages move so the menu can follow the visible page. It also
 * implements ActionBar.TabListener, whose selection moves the pager to the tab's index. The pager
 * and tab layout ids passed to the constructor must exist in the inflated layout.
 */
package com.jalvador.library.activities;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class MKTabBackActivity extends MKABBackActivity implements ActionBar.TabListener
{

    protected TabLayout mTabLayout;
    protected ViewPager mViewPager;
    protected FragmentPagerAdapter mSectionsPagerAdapter;
    /**
     * Ids from the constructor, looked up in onCreate without null checks.
     */
    int mViewPagerResourceId;
    int mTabLayoutId;

    public MKTabBackActivity(int layoutResourceId, int menuResourceId, int viewPagerResourceId, int tabLayoutId)
    {
        super(layoutResourceId, menuResourceId);
        mViewPagerResourceId = viewPagerResourceId;
        mTabLayoutId = tabLayoutId;
    }

    @Override
	public void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);

		// super.onCreate has run onCreateSub, so subclass setup is already done when the adapter
		// is requested.

		setTitle(getMenuTitle());

        getSupportActionBar();

        // The adapter uses the support fragment manager, so its pages are support fragments.
        mSectionsPagerAdapter = getFragmentAdapter(getSupportFragmentManager());

        mViewPager = (ViewPager) findViewById(mViewPagerResourceId);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        mTabLayout = (TabLayout) findViewById(mTabLayoutId);
        // setupWithViewPager builds one tab per adapter page, using the adapter's page titles.
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            public void onPageScrollStateChanged(int state)
            {
            }

            // Fires repeatedly during a drag, so the menu is invalidated many times per swipe, not
            // only when a page settles.
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
            	invalidateOptionsMenu();
            }

            public void onPageSelected(int position)
            {
            	invalidateOptionsMenu();
            }
        });
    }


    protected abstract FragmentPagerAdapter getFragmentAdapter(FragmentManager fm);


    // ActionBar.TabListener methods...

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction)
    {
        // Tab index and page index are the same, so the position is passed across unchanged.
        mViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction)
    {
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction)
    {
    }
}
