/*
 * Shows a grid of thumbnail images loaded from the app's assets and opens ViewerActivity when one
 * is tapped. ImageAdapter exposes one cell per entry of imageIDs, builds the asset file name from
 * that entry, and decodes the file into an ImageView each time a cell is shown. The tapped grid
 * position is sent to the viewer as the POSITION extra, so it equals the index into imageIDs.
 */
package com.jalvador.bodymasters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

public class GalleryActivity extends Activity {
	
	TextView gallerytitle = null;
	Button galleryback = null;
	
	GridView gridView;
	
	
	/**
	 * Base names of the gallery assets; their count sets the grid size, and each thumbnail file is
	 * the name plus "s.jpg", such as g3s.jpg at position 2.
	 */
	String[] imageIDs = {
			"g1",
			"g2",
			"g3",
			"g4",
			"g5",
			"g6",
			"g7",
			"g8",
			"g9",
			"g10",
			"g11",
			"g12",
			"g13",
			"g14",
			"g15",
			"g16",
			"g17",
			"g18",
			"g19"
	};
	
	@Override 
    public void onDestroy() { 
	   gridView = null;
	   super.onDestroy();
	} 
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.galleryactivity);                
      
        ((TextView)findViewById(R.id.gallerytitle)).setText(Language.LanguageText(3)); //Gallery
        
        ((Button)findViewById(R.id.gallerybackButton)).setText(Language.LanguageText(20)); //Back
        

		gridView = (GridView) findViewById(R.id.gridView2);
		gridView.setAdapter(new ImageAdapter(this));
		gridView.setDrawingCacheEnabled(false);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				
				Intent intent =
						new Intent().setClass(getApplicationContext(), ViewerActivity.class);			
								
						// Only the position is sent, as an int extra.
						intent.putExtra("POSITION", position);				
						startActivity(intent);	
			}
		});
		
	}
	
	public void galleryback(View view) {
		finish();
	}	
	
	public class ImageAdapter extends BaseAdapter { 

	        private Context context;	       

	        public ImageAdapter(Context context) {
	            this.context = context;	             
	        } 

	        public int getCount() {
	            return imageIDs.length; 
	        } 
	 
	        public Object getItem(int position) {
	            return position; 
	        }
	       
	        public long getItemId(int position) {
	            return position; 
	        }

	        public View getView(int position, View convertView, ViewGroup parent) {
	            
	            InputStream inputStream = null;
	            ImageView view = null;
	       
	            // A view recycled by the grid is reused; only a new cell gets FIT_START scaling
	            // and adjusted bounds, which a recycled cell already has.
	            if (convertView == null) { 
	   
	                view = new ImageView(context);
	                view.setScaleType(ImageView.ScaleType.FIT_START);
	                view.setAdjustViewBounds(true);
	              			              
	            } else { 
	                view = (ImageView) convertView; 
	            }	            
	           

	            try {
	            	AssetManager mgr = getAssets();
	            	// The file is opened and decoded on every call with no caching, so scrolling
	            	// back to a cell loads it again.
	            	inputStream = mgr.open(imageIDs[position] + "s.jpg");
	                view.setImageDrawable(Drawable.createFromStream(inputStream, null));
	            } 
	            catch (IOException e) {
	            	// A missing or unreadable asset shows a fixed app drawable instead.
	            	view.setImageResource(R.drawable.i_btn_c_bm);
	            } finally {
	            	try {
	            		// The stream is closed on every path, and any failure while closing is
	            		// ignored.
	            		if (inputStream != null) inputStream.close();
	            	} catch (Exception e) { }
	            }

	            return view; 
	        } 
	 
	}
}
