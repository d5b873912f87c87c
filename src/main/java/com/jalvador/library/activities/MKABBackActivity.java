/*
 * Action-bar activity with an Up arrow. After the base onCreate sets the layout and toolbar and
 * onCreateSub runs, it applies the title and enables home-as-up. It also sets the icon when
 * SetIcon gave one, and pressing home is routed to onBackPressed.
 */
package com.jalvador.library.activities;

import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.app.ActionBar;

public class MKABBackActivity extends MKActionBarActivity {
	public MKABBackActivity(int layoutResourceId, int menuTitleId)
	{
		super(layoutResourceId);
		SetMenuTitleId(menuTitleId);
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		onCreateSub(savedInstanceState);
		this.setTitle(this.getMenuTitle());
        ActionBar actionBar = getSupportActionBar();

        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);

            // -1 is the field's initial value, meaning SetIcon supplied no icon.
            if(this.mridActionBarIcon != -1)
                actionBar.setIcon(this.mridActionBarIcon);
        }
	}

    @Override
    public boolean handleOptionsItemSelected(int itemId)
    {
        switch (itemId) {
            // Consuming home here stops it from reaching the framework, so back goes through
            // BackBut_Clicked.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void prepareOptionsMenu(Menu menu)
    {
    }
}
