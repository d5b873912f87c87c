/*
 * Pages through slides in a ViewPager. onCreate binds the title, back button and header, picks the
 * header image from getScreenOrientation, attaches a PlaceSlidesFragmentAdapter and opens the page
 * given by the launching intent's POSITION extra. onSaveInstanceState stores the current page and
 * removes found fragments before state is saved. onConfigurationChanged re-applies the title and
 * header image without rebuilding the pager. The static context holds the application context
 * while an instance lives and is cleared in onDestroy.
 */
package com.jalvador.bodymasters;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class ViewerActivity extends FragmentActivity {

	static final int NUM_PAGES = 19;
	public static Context context= null;
	TextView viewertitle = null;
    Button viewerback = null;
	ImageView headerView = null;
	
	PlaceSlidesFragmentAdapter mAdapter;
    private ViewPager mPager;
    private PagerAdapter mPagerAdapter;
    
    @Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
               
		// The page is saved under POSITION, but onCreate reads POSITION from the intent extras,
		// not from this bundle.
		savedInstanceState.putInt("POSITION",mPager.getCurrentItem());
		
		// Looks up fragments by container ids 0 to NUM_PAGES - 1 (19 lookups) and removes each one
		// found before the state is saved.
		for(int i = 0; i<NUM_PAGES;i++){
			Fragment instantiatedItem = getSupportFragmentManager().findFragmentById(i);
			if(instantiatedItem != null)
				getSupportFragmentManager().beginTransaction().remove(instantiatedItem).commit();
		}
		super.onSaveInstanceState(savedInstanceState);
	}
	
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		headerView = (ImageView)findViewById(R.id.viewerheader);
		viewertitle = (TextView)findViewById(R.id.viewertitle);
		viewertitle.setText(Language.LanguageText(3));
		int orientation = getScreenOrientation();			   
		// A square display matches neither and keeps the current header image.
		if(orientation == Configuration.ORIENTATION_PORTRAIT){
			headerView.setImageResource(R.drawable.emptyheader);	    	
		}else if(orientation == Configuration.ORIENTATION_LANDSCAPE){			
			headerView.setImageResource(R.drawable.emptyheader_lscp);        	
		}
		// FIT_XY is applied here for every orientation, whereas onCreate sets it only for
		// landscape.
		headerView.setScaleType(ImageView.ScaleType.FIT_XY);
		View view = findViewById(R.id.viewermainlayout);
		// Disabling the drawing cache and invalidating makes the root layout redraw with the new
		// header.
		view.setDrawingCacheEnabled(false);
		view.invalidate();
	}
	
	@Override
	public void onDestroy(){
		headerView = null;
		mAdapter = null;
		mPager = null;
		context= null;
		mPagerAdapter= null;
		super.onDestroy();
	}	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);	        
        setContentView(R.layout.vieweractivity);
        
        // The field is static but set by each instance; onDestroy resets it to null.
        context= getApplicationContext();
        
        mPager = (ViewPager) findViewById(R.id.pager);
        
        viewertitle = (TextView)findViewById(R.id.viewertitle);
	    viewertitle.setText(Language.LanguageText(3));
	    
	    viewerback = (Button)findViewById(R.id.viewerbackButton);
	    
	    headerView = (ImageView)findViewById(R.id.viewerheader);
	    
	    int orientation = getScreenOrientation();			   
		if(orientation == Configuration.ORIENTATION_PORTRAIT){
			headerView.setImageResource(R.drawable.emptyheader);	    	
		}else if(orientation == Configuration.ORIENTATION_LANDSCAPE){			
			headerView.setImageResource(R.drawable.emptyheader_lscp);
			headerView.setScaleType(ImageView.ScaleType.FIT_XY);
	    }
	    headerView.setDrawingCacheEnabled(false);
	    
	    mPagerAdapter = new PlaceSlidesFragmentAdapter(getSupportFragmentManager());
	    mPager.setAdapter(mPagerAdapter);
	    // getExtras must be non-null, so the launching intent has to carry extras; if the POSITION
	    // key is missing, getInt gives page 0.
	    mPager.setCurrentItem(getIntent().getExtras().getInt("POSITION"));
	    
	  }
    
    public void viewerback(View view){
			finish();		
	}

    /**
     * Compares the default display's width and height: equal gives ORIENTATION_SQUARE, narrower
     * than tall gives portrait, and anything else gives landscape. For example, a 720x1280 display
     * gives portrait and 1280x720 gives landscape.
     */
    public int getScreenOrientation()
    {
        Display getOrient = getWindowManager().getDefaultDisplay();
        int orientation;
     
        if(getOrient.getWidth()==getOrient.getHeight()){
        	orientation = Configuration.ORIENTATION_SQUARE;
        } else{ 
        	if(getOrient.getWidth() < getOrient.getHeight()){
	        orientation = Configuration.ORIENTATION_PORTRAIT;
        }else { 
        	orientation = Configuration.ORIENTATION_LANDSCAPE;
        }
        }
       return orientation;
     }
}
