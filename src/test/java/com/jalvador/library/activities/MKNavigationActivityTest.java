/*
 * Tests the navigation drawer base and the tab back screen with view trees built in code, since no
 * layout resource here holds a DrawerLayout. Nav supplies the drawer list's items and a fragment
 * for each position: Home, Tabs and Other, the pages picked from the drawer. Tabs holds a
 * ViewPager of Page fragments, one for each string-array entry. The id, tabsOver, idle, pick and
 * shown helpers assemble the trees, run queued main-looper work and drive selections. Nav.splash
 * is static and is reset before each test because the splash test raises it.
 */
package com.jalvador.library.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalvador.library.adapters.ArrayTabPagerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** A drawer screen with a plain page and a tab page, and a tab back screen; layouts built in code. */
@RunWith(RobolectricTestRunner.class)
public class MKNavigationActivityTest {
	/**
	 * View ids set on the code-built views and passed to the base constructors, so the base finds
	 * each view by id.
	 */
	static final int DRAWER = 11, LIST = 12, FRAME = 13, TABS = 14, PAGER = 15;

	public static class Nav extends MKNavigationActivity {
		/**
		 * Static because Robolectric constructs the activity, so a test can only set the splash
		 * delay before the activity exists.
		 */
		static int splash;
		/**
		 * The layout argument is never inflated, because setContentView(int) below ignores it;
		 * Menu is the title shown before the first page appears.
		 */
		public Nav() { super(0, DRAWER, LIST, FRAME, "Menu"); SetTabLayoutId(TABS); }
		@Override public void onCreate(Bundle b) {
			setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
			super.onCreate(b);
		}
		/** No layout resource holds a DrawerLayout, so the hierarchy is built here. */
		@Override public void setContentView(int layoutResID) {
			// The content child comes first and the list second; giving the list START gravity
			// makes it the drawer, 300 pixels wide.
			DrawerLayout drawer = id(new DrawerLayout(this), DRAWER);
			drawer.addView(tabsOver(id(new FrameLayout(this), FRAME)), -1, -1);
			drawer.addView(id(new ListView(this), LIST), new DrawerLayout.LayoutParams(300, -1, Gravity.START));
			setContentView(drawer);
		}
		/**
		 * Applies the splash delay during the base's creation; a delay of 0 shows Home at once.
		 */
		@Override public void onCreateSub(Bundle b) { setSplahTime(splash); }
		@Override public boolean handleOptionsItemSelected(int itemId) { return false; }
		@Override public void prepareOptionsMenu(Menu menu) {}
		@Override public ListAdapter getListMenuAdapter() {
			return new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new String[] {"Home", "Tabs", "Other"});
		}
		/**
		 * Counts fragments made by this instance; the splash test expects exactly one after the
		 * delay.
		 */
		int made;
		@Override public MKNavigationFragment getFragmentForPosition(int position) {
			made++;
			return position == 1 ? new Tabs() : position == 2 ? new Other() : new Home();
		}
	}

	public static class Home extends MKNavigationFragment {
		@Override public int getFragmentLayoutId() { return android.R.layout.simple_list_item_1; }
		@Override public int getTitleResourceId() { return android.R.string.yes; }
	}

	public static class Other extends Home {
		@Override public int getTitleResourceId() { return android.R.string.no; }
	}

	public static class Tabs extends MKTabParentFragment {
		@Override public int getFragmentLayoutId() { return android.R.layout.activity_list_item; }
		@Override public int getTitleResourceId() { return android.R.string.copy; }
		@Override public int getPagerResourceId() { return PAGER; }
		@Override public int getTabArrayId() { return android.R.array.emailAddressTypes; }
		@Override public Class getTabFragmentClass() { return Page.class; }
		/** The framework layout has no pager: one is added before onCreateViewSub looks it up. */
		@Override public void postCreateView(Bundle b, View root) {
			((ViewGroup) root).addView(id(new ViewPager(getActivity()), PAGER), 400, 400);
		}
	}

	public static class Page extends MKTabFragment {
		@Override public int getFragmentLayoutId() { return android.R.layout.simple_list_item_1; }
		/**
		 * Tags each page's root with its fragment, so shown can map pager children back to Page
		 * objects.
		 */
		@Override public void onCreateViewSub(Bundle b, View root) { root.setTag(this); }
	}

	/**
	 * Returns the view so that creation and id setting fit in a single expression.
	 */
	static <V extends View> V id(V view, int id) {
		view.setId(id);
		return view;
	}

	/** A TabLayout (id TABS) above the given view. */
	static LinearLayout tabsOver(View below) {
		// Vertical column: the TabLayout on top, with the given view filling the rest.
		LinearLayout column = new LinearLayout(below.getContext());
		column.setOrientation(LinearLayout.VERTICAL);
		column.addView(id(new TabLayout(below.getContext()), TABS));
		column.addView(below, -1, -1);
		return column;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Clicks a drawer row with its index as both position and id, then idles so the resulting
	 * fragment change completes.
	 */
	static void pick(Nav nav, int position) {
		ListView list = nav.mDrawerList;
		list.performItemClick(list.getChildAt(position), position, position);
		idle();
	}

	/** A back screen whose tabs come from its pager adapter. */
	public static class TabScreen extends MKTabBackActivity {
		/**
		 * Counts onCreateSub calls; the test expects exactly one after setup.
		 */
		int setups;
		public TabScreen() { super(0, android.R.string.copy, PAGER, TABS); }
		@Override public void onCreate(Bundle b) {
			setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
			super.onCreate(b);
		}
		/**
		 * Ignores the resource id and builds a pager under a TabLayout, using the ids passed to
		 * the constructor.
		 */
		@Override public void setContentView(int layoutResID) { setContentView(tabsOver(id(new ViewPager(this), PAGER))); }
		@Override public void onCreateSub(Bundle b) { setups++; }
		@Override protected FragmentPagerAdapter getFragmentAdapter(FragmentManager fm) {
			// Three titles, so the tab layout must show three tabs.
			return new ArrayTabPagerAdapter(fm, new String[] {"a", "b", "c"}, Page.class);
		}
	}

	@Before
	public void noSplash() {
		Nav.splash = 0;
	}

	@Test
	public void drawerPicksPagesAndBackReturnsHomeThenFinishes() {
		Nav nav = Robolectric.setupActivity(Nav.class);
		// The first page is Home, and the action bar shows its yes title.
		assertTrue(nav.getCurrentFragment() instanceof Home);
		assertEquals(nav.getString(android.R.string.yes), nav.getSupportActionBar().getTitle().toString());
		pick(nav, 2);
		assertTrue(nav.getCurrentFragment() instanceof Other);
		assertEquals(nav.getString(android.R.string.no), nav.getSupportActionBar().getTitle().toString());
		// Back from Other returns to Home without finishing; a second back from Home finishes the
		// activity.
		nav.onBackPressed();
		idle();
		assertTrue(nav.getCurrentFragment() instanceof Home);
		assertEquals(nav.getString(android.R.string.yes), nav.getTitle().toString());
		assertFalse(nav.isFinishing());
		nav.onBackPressed();
		assertTrue(nav.isFinishing());
	}

	@Test
	public void splashDelaysTheFirstPageAndRestartsOnRecreate() {
		// With a 2000 ms splash, no fragment exists and the title stays Menu. A recreate keeps it
		// that way, and only idling the full 2000 ms brings Home, made once by the new instance.
		Nav.splash = 2000;
		ActivityController<Nav> controller = Robolectric.buildActivity(Nav.class).setup();
		assertNull(controller.get().getCurrentFragment());
		assertEquals("Menu", controller.get().getTitle().toString());
		Nav nav = controller.recreate().pause().resume().get();
		assertNull(nav.getCurrentFragment());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertTrue(nav.getCurrentFragment() instanceof Home);
		assertEquals(nav.getString(android.R.string.yes), nav.getTitle().toString());
		assertEquals(1, nav.made);
	}

	/** The page the pager holds for an index, or null. */
	static Page shown(Tabs tabs, int index) {
		// Selects the tab, idles, then scans the pager's current children through their tags. It
		// returns null when the page for that index is not among them.
		tabs.selectSubItem(index);
		idle();
		for (int i = 0; i < tabs.mPager.getChildCount(); i++) {
			Page page = (Page) tabs.mPager.getChildAt(i).getTag();
			if (page.mIndex == index)
				return page;
		}
		return null;
	}

	@Test
	public void tabPageShowsOnePagePerArrayEntryAgainAfterLeaving() {
		Nav nav = Robolectric.setupActivity(Nav.class);
		pick(nav, 1);
		Tabs tabs = (Tabs) nav.getCurrentFragment();
		assertEquals(nav.getString(android.R.string.copy), nav.getTitle().toString());
		String[] names = nav.getResources().getStringArray(android.R.array.emailAddressTypes);
		// The last index is checked because the pager starts on index 0, so reaching it proves
		// that selection moved the pager.
		int last = names.length - 1;
		assertEquals(last + 1, tabs.mPager.getAdapter().getCount());
		assertEquals(last + 1, nav.mTabLayout.getTabCount());
		for (int i = 0; i <= last; i++)
			assertEquals(names[i], nav.mTabLayout.getTabAt(i).getText().toString());
		// The tab strip is visible on the tab page and GONE on a plain page; going back to the tab
		// page must show the last page again.
		assertEquals(View.VISIBLE, nav.mTabLayout.getVisibility());
		assertTrue(shown(tabs, last).isVisible());
		pick(nav, 0);
		assertEquals(View.GONE, nav.mTabLayout.getVisibility());
		pick(nav, 1);
		assertNotNull(shown((Tabs) nav.getCurrentFragment(), last));
	}

	@Test
	public void tabBackScreenTabsFollowTheAdapterAndMoveThePager() {
		TabScreen screen = Robolectric.setupActivity(TabScreen.class);
		assertEquals(1, screen.setups);
		assertEquals(screen.getString(android.R.string.copy), screen.getTitle().toString());
		assertEquals(3, screen.mTabLayout.getTabCount());
		// Selecting tab 2 moves the pager to item 2.
		screen.mTabLayout.getTabAt(2).select();
		assertEquals(2, screen.mViewPager.getCurrentItem());
	}
}
