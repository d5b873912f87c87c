/*
 * An abstract base activity for a navigation-drawer screen: a ListView inside a DrawerLayout shows
 * rows from getListMenuAdapter, and picking a row asks the subclass for a fragment through
 * getFragmentForPosition and swaps it into the content frame. mCurrentFragment caches the fragment
 * in that frame and is refilled from the FragmentManager when null; it drives the title, the
 * options menu and item handling. Subclasses configure ids, animations, splash time and footer
 * through setters before the fields are read in onCreate. A non-zero splash time hides the footer
 * and postpones the first selection to a delayed runnable, and saved state records whether that
 * splash was pending and which position was current.
 */
package com.jalvador.library.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SpinnerAdapter;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class MKNavigationActivity extends MKActionBarActivity
{

	// Members
	private MKNavigationFragment mCurrentFragment;
	
	protected TabLayout mTabLayout;
	protected ViewPager mViewPager;
	/**
	 * Position of the last selectItem call that produced a fragment; it is saved and restored
	 * across recreation, and BackBut_Clicked compares it with the default position to choose
	 * between finishing and going back.
	 */
	protected int mCurrentPosition;
	protected int mDrawerLayoutId;
	protected int mNavigationListId;
	protected int mContentFrameId;
	/**
	 * Animation resource ids for fragment transactions, where 0 means unset; selectItem uses each
	 * pair only when both of its ids are non-zero.
	 */
	protected int mEnterAnimation;
	protected int mExitAnimation;
	protected int mPopEnterAnimation;
	protected int mPopExitAnimation;
	protected int mDefaultEnterAnimation;
	protected int mDefaultExitAnimation;
	protected int mLeftMenuOnClickAnimation;
	/**
	 * Read in onCreate before onCreateSub runs, so InitResourceIds has to be called earlier, for
	 * example from the subclass constructor.
	 */
	protected int mridShadow;
	protected int mridOpenDrawerDesc;
	protected int mridCloseDrawerDesc;
	protected ActionBarDrawerToggle mDrawerToggle;
	protected DrawerLayout mDrawerLayout;
	protected ListView mDrawerList;
	protected int mTabLayoutId;
	/**
	 * Splash delay in milliseconds for postDelayed; 0 disables the splash on a fresh start.
	 */
	protected int mSplashTime = 0;
	protected int mFooterResourceId = 0;
	/**
	 * Handler and runnable are non-null only while a splash is pending; the runnable clears both
	 * when it fires.
	 */
	protected Handler mHandler = null;
	protected Runnable mSplashRunnable = null;
	/**
	 * Bundle keys shared by onSaveInstanceState, onCreate and onRestoreInstanceState.
	 */
	static String RESTARTSPLASHCOUNTER = "restartsplashcounter";
	static String CURRENTFRAGMENTPOSITION = "currentfragmentposition";

	
	// Constructor
	public MKNavigationActivity(int layoutResourceId, int drawerLayoutId, int navigationListId, int contentFrameId, String activityName)
	{
		super(layoutResourceId, activityName);
		mLayoutResourceId = layoutResourceId;
		mDrawerLayoutId = drawerLayoutId;
		mNavigationListId = navigationListId;
		mContentFrameId = contentFrameId;
		mEnterAnimation = 0;
		mExitAnimation = 0;
		mPopEnterAnimation = 0;
		mPopExitAnimation = 0;
		mDefaultEnterAnimation = 0;
		mDefaultExitAnimation = 0;
		mLeftMenuOnClickAnimation = 0;
		mTabLayoutId = 0;
	}

	public void InitResourceIds(int ridShadow, int ridOpenDrawerDesc, int ridCloseDrawerDesc)
	{
		mridShadow = ridShadow;
		mridOpenDrawerDesc = ridOpenDrawerDesc;
		mridCloseDrawerDesc = ridCloseDrawerDesc;
	}
	
	public void SetTabLayoutId(int tabLayoutId)
	{
		mTabLayoutId = tabLayoutId;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Needs the drawer layout view to be findable right after super.onCreate, since the lookup
		// result is used without a null check.
		initKeyboardHide();
		
		final ActionBar ab = getSupportActionBar();
		
		mDrawerLayout = (DrawerLayout) findViewById(mDrawerLayoutId);
		mDrawerList = (ListView) findViewById(mNavigationListId);
		mDrawerList.setAdapter(getListMenuAdapter());
		// The drawer shadow is applied only when a shadow id was supplied.
		if (mridShadow != 0) {
			mDrawerLayout.setDrawerShadow(mridShadow, GravityCompat.START);
		}
        mDrawerList.setOnItemClickListener(new ListView.OnItemClickListener() {
			
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
			{
				
                // With a click animation, selection waits for the animation to end so the row
                // plays it before the fragment swap closes the drawer; with no view or no
                // animation the item is selected at once.
                if ((view != null) && (mLeftMenuOnClickAnimation != 0))
                {
                	Animation leftmenuOnclickAnimation = AnimationUtils.loadAnimation(MKNavigationActivity.this, mLeftMenuOnClickAnimation);
                	leftmenuOnclickAnimation.setAnimationListener(new Animation.AnimationListener() {
                	    @Override public void onAnimationStart(Animation animation) {  }
                	    @Override public void onAnimationRepeat(Animation animation) {  }
                	    @Override public void onAnimationEnd(Animation animation)
                	    {
                	    	selectItem(position);
                	    }
                	});
                	view.startAnimation(leftmenuOnclickAnimation);
                }
                else
                {
                	selectItem(position);
                }
			}
		});

		// The toggle keeps the title in step with the drawer: closing restores the current
		// fragment's title, opening shows the menu title, and both ask for the options menu to be
		// prepared again for the new drawer state.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mridOpenDrawerDesc, mridCloseDrawerDesc)
		{
            @Override
            public void onDrawerClosed(View view)
            {
            	// The cache can still be empty here, for example after recreation, so the fragment
            	// is read back from the content frame.
            	if (mCurrentFragment == null)
            	{
            		mCurrentFragment = getCurrentFragment();
            	}
            	if (mCurrentFragment != null)
            	{
                	setTitle(getResources().getString(mCurrentFragment.getTitleResourceId()));
            	}
                supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView)
            {
                setTitle(getMenuTitle());
                supportInvalidateOptionsMenu();
            }
        };



        // Set the drawer toggle as the DrawerListener
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        // onCreateSub runs after the drawer is wired but before the first selection, so a subclass
        // can still set mSplashTime or the footer id there.
        onCreateSub(savedInstanceState);
        // On a fresh start the default fragment is shown now, or deferred to the splash runnable
        // that onResume posts. On recreation no fragment is selected here; only a pending splash
        // is restarted or the layout is repositioned.
        if (savedInstanceState == null)
        {
        	if (mSplashTime != 0)
        	{
        		DoSplashScreen();
        	}
        	else
        	{
        		RepositionActionBar ();
        		selectItem(getDefaultFragmentPosition());
        	}
        }
        else
        {
        	if (savedInstanceState.getBoolean(RESTARTSPLASHCOUNTER))
        	{
        		DoSplashScreen();
        	}
        	else
        	{
        		RepositionActionBar ();
        	}
        }

        // The title falls back to the menu title while the frame is empty, as during a splash.
        if (mCurrentFragment == null)
    	{
    		mCurrentFragment = getCurrentFragment();
    	}
    	if (mCurrentFragment != null)
    	{
        	setTitle(getResources().getString(mCurrentFragment.getTitleResourceId()));
    	}
    	else
    	{
            setTitle(getMenuTitle());
    	}

        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeButtonEnabled(true);
        // -1 means no action bar icon was configured.
        if( mridActionBarIcon != -1 )
        {
        	ab.setIcon(mridActionBarIcon);
        	ab.setDisplayShowHomeEnabled(true);
        }

        // A tab layout id of 0 leaves mTabLayout null, so setTabs and resetActionBar skip all tab
        // handling.
        if ( mTabLayoutId != 0 )
        {
        	mTabLayout =  (TabLayout) findViewById(mTabLayoutId);
        }
        // Every push or pop of the back stack refreshes the cached fragment, the title and the
        // options menu.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener()
        {
            @Override
            public void onBackStackChanged()
            {
            	
            	mCurrentFragment = getCurrentFragment();
            	
            	setTitle(getResources().getString(mCurrentFragment.getTitleResourceId()));
            	invalidateOptionsMenu();
            }
        });
    }

	/**
	 * The two-argument form clears the pop animations, so selectItem falls back to the
	 * two-argument setCustomAnimations.
	 */
	public void setFragmentAnimation (int enterAnimation, int exitAnimation)
	{
		mEnterAnimation = enterAnimation;
		mExitAnimation = exitAnimation;
		mPopEnterAnimation = 0;
		mPopExitAnimation = 0;
	}

	public void setFragmentAnimation (int enterAnimation, int exitAnimation, int popEnterAnimation, int popExitAnimation)
	{
		mEnterAnimation = enterAnimation;
		mExitAnimation = exitAnimation;
		mPopEnterAnimation = popEnterAnimation;
		mPopExitAnimation = popExitAnimation;
	}

	/**
	 * Used only when navigating to the default position and both ids are non-zero; in that case
	 * they take precedence over the general animations.
	 */
	public void setDefaultFragmentAnimation (int defaultEnterAnimation, int defaultExitAnimation)
	{
		mDefaultEnterAnimation = defaultEnterAnimation;
		mDefaultExitAnimation = defaultExitAnimation;
	}

	/**
	 * Must be set by the end of onCreateSub, where onCreate reads it.
	 */
	public void setSplahTime(int time)
	{
		mSplashTime = time;
	}
	
	public void setFooterResourceId(int resourceId)
	{
		mFooterResourceId = resourceId;
	}

	public void setLeftMenuOnClickAnimation(int animation)
	{
		mLeftMenuOnClickAnimation = animation;
	}

	/**
	 * Adds the navigation bar height to the drawer list's bottom padding before delegating; when
	 * the list is not built yet only the superclass runs.
	 */
	@Override
	public void setStatusBarTransluscent()
	{
		if(mDrawerList != null)
		{
			mDrawerList.setPadding(mDrawerList.getPaddingLeft(), mDrawerList.getPaddingTop(), mDrawerList.getPaddingRight(), mDrawerList.getPaddingBottom()+ getNavigationBarHeight());
		}

		super.setStatusBarTransluscent();
	}


	/**
	 * Forwards to the fragment in the content frame; nothing happens when the frame is empty.
	 */
	protected void selectSubItem(int position)
	{

		if (mCurrentFragment == null)
		{
			mCurrentFragment = getCurrentFragment();
		}
		if (mCurrentFragment != null)
		{	
			mCurrentFragment.selectSubItem(position);
		}
	}

	
	@Override
	public void backToRoot()
	{
		// The one-argument selectItem clears the back stack, so this always lands on a fresh
		// default fragment.
		int defaultPosition = getDefaultFragmentPosition();
		selectItem(defaultPosition);
	}

	@Override
	public void BackBut_Clicked(View v)
	{
		// At the default position the activity finishes through PrefinishOnBack. Elsewhere the
		// drawer closes and one back-stack entry is popped, or with an empty stack the default is
		// selected; for example, default 0, current 2 and no entries leads to selectItem(0).
		int defaultPosition = getDefaultFragmentPosition();
		if (mCurrentPosition == defaultPosition)
		{
			PrefinishOnBack();
		}
		else
		{
			FragmentManager fm = getSupportFragmentManager();
			mDrawerLayout.closeDrawer(mDrawerList);
			if (fm.getBackStackEntryCount() > 0)
			{
				fm.popBackStack();
			}
			else
			{
				selectItem(defaultPosition);
			}
		}
		
	}

	private void initKeyboardHide()
	{
		// Any touch on the drawer layout hides the keyboard; returning false leaves the event
		// unconsumed so normal touch handling continues.
		findViewById(mDrawerLayoutId).setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				hideKeyboard(v);
				return false;
			}
		});
	}
	
	/**
	 * Overridable hook for backing out of the default position; the default simply finishes.
	 */
	public void PrefinishOnBack()
	{
		finish();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// A pending splash is cancelled so it cannot fire on the dying instance, and the flag
		// makes the new instance restart the splash with the full delay.
		boolean restartSplashCounter = false;
		if (mHandler != null)
		{
			if (mSplashRunnable != null)
			{
				mHandler.removeCallbacksAndMessages(null);
				restartSplashCounter = true;
			}
		}
        outState.putBoolean(RESTARTSPLASHCOUNTER, restartSplashCounter);
        outState.putInt(CURRENTFRAGMENTPOSITION, mCurrentPosition);
	}

	@Override
	protected void onRestoreInstanceState(final Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		// Restored so BackBut_Clicked compares the right position after recreation.
		mCurrentPosition = savedInstanceState.getInt(CURRENTFRAGMENTPOSITION);
		if (savedInstanceState.getBoolean(RESTARTSPLASHCOUNTER))
		{
			DoSplashScreen();
		}
    }

	@Override
	protected void onResume()
	{
		super.onResume();
		if (mHandler != null)
		{
			// A resume during the splash posts it again, so the earlier post is dropped.
			mHandler.removeCallbacks(mSplashRunnable);
			mHandler.postDelayed(mSplashRunnable, mSplashTime);
		}
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
		// Synced after state restore so the drawer indicator matches whether the drawer is open.
		mDrawerToggle.syncState();
	}
	

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
	}


	@Override
	public void _prepareOptionsMenu(Menu menu)
	{
		// While the drawer is open or no fragment is shown, the activity prepares its own menu;
		// otherwise the fragment does.
		boolean drawerOpen = mDrawerLayout.isDrawerOpen(mDrawerList);
		if (mCurrentFragment == null)
		{
			mCurrentFragment = getCurrentFragment();
		}
		if (drawerOpen || (mCurrentFragment == null))
		{
			prepareOptionsMenu(menu);
		}
		else
		{
			mCurrentFragment.prepareOptionsMenu(menu);
		}
	}
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Pass the event to ActionBarDrawerToggle, if it returns
		// true, then it has handled the app icon touch event
		if (mDrawerToggle.onOptionsItemSelected(item))
		{
			return true;
		}
		// Handle your other action bar items...
        int itemId = item.getItemId();
		// Handling order is toggle, then activity, then current fragment, then the superclass.
		if (handleOptionsItemSelected(itemId))
		{
			return true;
		}
		else if (mCurrentFragment == null)
		{
			mCurrentFragment = getCurrentFragment();
		}
		if (mCurrentFragment != null && mCurrentFragment.handleOptionsItemSelected(itemId))
		{
			return true;
		}
		return super.onOptionsItemSelected(item);
	}


	/**
	 * Builds a new Handler and runnable per call and hides the footer until RepositionActionBar
	 * shows it again. The runnable clears both fields, so later resumes do not post it again and
	 * onSaveInstanceState reports no pending splash.
	 */
	private void DoSplashScreen()
	{
		mHandler = new Handler();
		
		if (mFooterResourceId != 0)
		{
			View footerView = findViewById(mFooterResourceId);
			if (footerView != null)
			{
				footerView.setVisibility(View.GONE);
			}
		}
		
		mSplashRunnable = new Runnable() {
			
			public void run()
			{
				RepositionActionBar ();
        		selectItem(getDefaultFragmentPosition());
				mHandler = null;
				mSplashRunnable = null;
			}
		};
		// Posted by onResume, which follows onCreate and onRestoreInstanceState.
	}
	
	public abstract ListAdapter getListMenuAdapter();

	public abstract MKNavigationFragment getFragmentForPosition(int position);

	/**
	 * Subclasses override this to start on another drawer row.
	 */
	protected int getDefaultFragmentPosition()
	{
		return 0;
	}

	
	/**
	 * The cast means the content frame must hold an MKNavigationFragment or nothing.
	 */
	protected MKNavigationFragment getCurrentFragment()
	{
		FragmentManager fm = getSupportFragmentManager();
		return (MKNavigationFragment) fm.findFragmentById(mContentFrameId);
	}

	/**
	 * Drawer clicks, back-to-root and the splash all go through here, so each replaces the root
	 * and clears the back stack.
	 */
	private void selectItem(int position)
	{
		selectItem(position, true);
	}
	
	/**
	 * Animation choice: the default pair when the target is the default position, else the
	 * four-argument form when all four ids are set, the two-argument form when only enter and exit
	 * are set, otherwise TRANSIT_FRAGMENT_OPEN. With backToRoot false the fragment is pushed on
	 * the back stack under its toString. A null fragment only sets the menu title and leaves
	 * mCurrentPosition unchanged, though the row is still checked and the drawer closed.
	 */
	protected void selectItem(int position, boolean backToRoot)
	{
		// update the main content by replacing fragments
		mCurrentFragment = getFragmentForPosition(position);
	
		if (mCurrentFragment != null)
		{
			mCurrentPosition = position;
			FragmentManager fm = getSupportFragmentManager();
			if ( backToRoot && fm.getBackStackEntryCount() > 0)
			{
				// A null name with POP_BACK_STACK_INCLUSIVE pops every entry.
				fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}
			FragmentTransaction transaction = fm.beginTransaction();
			if ((mDefaultEnterAnimation != 0) && (mDefaultExitAnimation != 0) && (position == getDefaultFragmentPosition()))
			{
				transaction.setCustomAnimations(mDefaultEnterAnimation, mDefaultExitAnimation);
			}
			else
			{
				if ((mEnterAnimation != 0) && (mExitAnimation != 0))
				{
					if ((mPopEnterAnimation != 0) && (mPopExitAnimation != 0))
					{
						transaction.setCustomAnimations(mEnterAnimation, mExitAnimation,
								mPopEnterAnimation, mPopExitAnimation);
					}
					else
					{
						transaction.setCustomAnimations(mEnterAnimation, mExitAnimation);
					}
				}
				else
				{
					transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				}
			}
			
			if (backToRoot)
			{
				transaction.replace(mContentFrameId, mCurrentFragment);
			}
			else
			{
				transaction.replace(mContentFrameId, mCurrentFragment).addToBackStack(mCurrentFragment.toString());
			}
			
			transaction.commit();
			// commit is asynchronous, so the title comes from the new fragment object rather than
			// from the content frame.
			setTitle(getResources().getString(mCurrentFragment.getTitleResourceId()));
			
			invalidateOptionsMenu();
		}
		else
		{
			setTitle(getMenuTitle());
		}
		
		mDrawerList.setItemChecked(position, true);
		mDrawerLayout.closeDrawer(mDrawerList);
	}


	@Override
	public void setTitle(CharSequence title)
	{
		// A null title is ignored and the previous one stays, for example when getMenuTitle yields
		// null.
		if (title == null)
		{
			return;
		}
		super.setTitle(title);
		_SetTitle(title);
	}
	
	/**
	 * Mirrors the title onto the support action bar when one exists.
	 */
	public void _SetTitle(CharSequence title)
	{
		final ActionBar actionBar = getSupportActionBar();
		if (actionBar != null)
		{
			actionBar.setTitle(title);
		}
	}


    void setDropDown(SpinnerAdapter adapter, boolean showTitle)
    {
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(showTitle);
    }
    
    /**
     * A null pager leaves the bar untouched. Otherwise the tabs are bound to the pager, and both
     * are shown.
     */
    void setTabs(ViewPager viewPager, boolean showTitle)
    {
    	if (viewPager == null)
    	{
    		return;
    	}
    	
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(showTitle);
        
    	// Without a tab layout only the title flag changes and the pager is not stored.
    	if (mTabLayout != null)
    	{
        	mTabLayout.setVisibility(View.VISIBLE);
            mViewPager = viewPager;
            mViewPager.setVisibility(View.VISIBLE);
    	    mTabLayout.setupWithViewPager(mViewPager);
    	}

    }

    
    /**
     * Called from each fragment's initActionBar while its view is built, so tabs and the pager
     * shown for an earlier fragment are hidden again.
     */
    void resetActionBar()
    {
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
    	if (mTabLayout != null)
    	{
        	mTabLayout.setVisibility(View.GONE);
    	}
    	if (mViewPager != null)
    	{
    		mViewPager.setVisibility(View.GONE);
    	}
    }

	
	/**
	 * Runs when the splash ends, or at once without one. A non-zero toolbar id places the content
	 * frame below the toolbar, which requires the frame's parent to be a RelativeLayout; the
	 * footer hidden by DoSplashScreen is shown again.
	 */
	public void RepositionActionBar ()
	{
		int toolbarId = getToolbarId();
		if (toolbarId != 0)
		{
			View contentView = findViewById(mContentFrameId);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
			params.addRule(RelativeLayout.BELOW, toolbarId);
		}
		
		if (mFooterResourceId != 0)
		{
			View footerView = findViewById(mFooterResourceId);
			if (footerView != null)
			{
				footerView.setVisibility(View.VISIBLE);
			}
		}
	}

}
