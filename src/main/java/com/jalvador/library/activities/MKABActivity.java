/*
 * Concrete action-bar activity that handles no menu items. The base onCreate sets the layout and
 * toolbar, then onCreateSub runs, and then the title resolved from the stored resource id is
 * applied.
 */
package com.jalvador.library.activities;

import android.os.Bundle;
import android.view.Menu;

public class MKABActivity extends MKActionBarActivity {
	public MKABActivity(int layoutResourceId, int menuTitleId)
	{
		super(layoutResourceId);
		SetMenuTitleId(menuTitleId);
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		onCreateSub(savedInstanceState);
		this.setTitle(this.getMenuTitle());
	}

    @Override
    public boolean handleOptionsItemSelected(int itemId)
    {
        return false;
    }

    @Override
    public void prepareOptionsMenu(Menu menu)
    {
    }
}
