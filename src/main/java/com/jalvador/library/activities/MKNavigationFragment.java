/*
 * A base fragment for the navigation activity's content frame. onCreateView inflates the subclass
 * layout, runs the postCreateView and onCreateViewSub hooks, resets the host's tabs and title
 * through initActionBar, then pads the content for a translucent navigation bar. The host reads
 * its title id and forwards menu preparation, option items and sub-item selection to it. The
 * setActivity helpers act only when the host is an MKNavigationActivity and otherwise do nothing.
 */
package com.jalvador.library.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

public abstract class MKNavigationFragment extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container.
		View rootView = inflater.inflate(getFragmentLayoutId(), container, false);
		postCreateView(savedInstanceState, rootView);
		onCreateViewSub(savedInstanceState, rootView);
		initActionBar();
		// Runs last, so the padding applies to the view after every hook has built it.
		setNavigationMargins(rootView);
		return rootView;
	}

	public void postCreateView(Bundle savedInstanceState, View rootView)
	{
		return;
	}

	/**
	 * Delegates to the one-argument form, so a subclass can override whichever overload it needs.
	 */
	public void onCreateViewSub(Bundle savedInstanceState, View view)
	{
		onCreateViewSub(savedInstanceState);
	}

	public void onCreateViewSub(Bundle savedInstanceState)
	{
		return;
	}

	public abstract int getFragmentLayoutId();
	public abstract int getTitleResourceId();

	public void setActivityTitle(CharSequence title)
	{
		Activity activity = getActivity();
		if (activity instanceof MKNavigationActivity)
		{
			activity.setTitle(title);
		}
	}
	
	public void setActivityDropDown(SpinnerAdapter adapter, boolean showTitle)
	{
		FragmentActivity activity = getActivity();
		if (activity instanceof MKNavigationActivity)
		{
			((MKNavigationActivity)activity).setDropDown(adapter, showTitle);
		}
	}

	public void setActivityTabs(ViewPager viewPager, boolean showTitle)
	{
		FragmentActivity activity = getActivity();
		if (activity instanceof MKNavigationActivity)
		{
			((MKNavigationActivity)activity).setTabs(viewPager, showTitle);
		}
	}

	
	public void initActionBar()
	{
		FragmentActivity activity = getActivity();
		if (activity instanceof MKNavigationActivity)
		{
			((MKNavigationActivity)activity).resetActionBar();
		}
	}
	
	


	/**
	 * Returning false tells the activity the item was not handled, so it falls through to the
	 * superclass.
	 */
	public boolean handleOptionsItemSelected(int itemId)
	{
		return false;
	}

	public void prepareOptionsMenu(Menu menu)
	{
		return;
	}


	/**
	 * The default shows the position as a short toast.
	 */
	public void selectSubItem(int position)
	{
		Toast.makeText(getActivity(), Integer.toString(position), Toast.LENGTH_SHORT).show();
	}

	/**
	 * 0 means no view receives navigation-bar padding.
	 */
	public int getContentResourceId()
	{
		return 0;
	}
	
	/**
	 * Returning false skips the extra bottom padding in setNavigationMargins.
	 */
	public boolean shouldReachParentBottom()
	{
		return true;
	}
	
	/**
	 * Pads only in portrait with translucent bars, a non-zero content id and a view that is found;
	 * for example, a bottom padding of 16 and a navigation bar height of 48 give 64.
	 */
	public void setNavigationMargins(View view)
	{
		FragmentActivity activity = getActivity();
		if (activity instanceof MKActionBarActivity)
		{
			MKActionBarActivity actionbarActivity = (MKActionBarActivity)activity;
			if(actionbarActivity.isPortrait() && actionbarActivity.hasTransluscentBars())
			{
				int contentResourceId = getContentResourceId();
				if (contentResourceId != 0)
				{
					View contentView = view.findViewById(contentResourceId);
					if(contentView != null && shouldReachParentBottom())
					{
						contentView.setPadding(contentView.getPaddingLeft(), contentView.getPaddingTop(), contentView.getPaddingRight(), contentView.getPaddingBottom() + actionbarActivity.getNavigationBarHeight());
					}
				}
			}

		}
	}



}
