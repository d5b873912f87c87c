/*
 * Shows one check-in's date, in time, out time and duration, read from string extras of the
 * starting intent, and lets the user edit its note. onCreate binds the views, fills them from the
 * extras, and picks the label set and text alignment from the language stored in the app's
 * settings preferences. The save handler writes the note text through MySQLiteHelper.updateCheckIn
 * for the check-in id taken from the extras and then closes the screen. The back handler closes it
 * without writing.
 */
package com.jalvador.bodymasters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class CheckInNoteActivity extends Activity {
	
	/**
	 * Stays null until the first save, which creates a new helper each time.
	 */
	MySQLiteHelper datahandler = null; 
	boolean SAVED = false;
	
	TextView checkinnotedate = null;
	TextView checkinnotedateinfo = null;
	TextView checkinnotedatear = null;
	TextView checkinnotein = null;
	TextView checkinnoteininfo = null;
	TextView checkinnoteinar = null;
	TextView checkinnoteout = null;
	TextView checkinnoteoutinfo = null;
	TextView checkinnoteoutar = null;
	TextView checkinnoteduration = null;
	TextView checkinnotedurationinfo = null;
	TextView checkinnotedurationar = null;
	TextView checkinnotetitle = null; 
	Button checkinnotebackButton = null;
	Button checkinnotesaveButton = null;
	
	SharedPreferences sharedPref = null;
	
	/**
	 * Row id of the check-in being edited, parsed from the CHECKIN_ID extra; save uses it to
	 * choose the row to update.
	 */
	int id = 0;
	
	EditText checkinnote = null;

	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.checkinnoteactivity);
        
        checkinnote = (EditText)findViewById(R.id.postnoteedit);
        
        checkinnotebackButton = (Button)findViewById(R.id.checkinnotebackButton);
        checkinnotebackButton.setText(Language.LanguageText(20)); //Back
        checkinnotesaveButton = (Button)findViewById(R.id.checkinnotesaveButton);
        checkinnotesaveButton.setText(Language.LanguageText(21)); //Save
        
        checkinnotedate = (TextView)findViewById(R.id.checkinnotedate);
        checkinnotein = (TextView)findViewById(R.id.checkinnotein);
        checkinnoteout = (TextView)findViewById(R.id.checkinnoteout);
        checkinnoteduration = (TextView)findViewById(R.id.checkinnoteduration);
        
        checkinnotedatear = (TextView)findViewById(R.id.checkinnotedatear);
        checkinnoteinar = (TextView)findViewById(R.id.checkinnoteinar);
        checkinnoteoutar = (TextView)findViewById(R.id.checkinnoteoutar);
        checkinnotedurationar = (TextView)findViewById(R.id.checkinnotedurationar);
        
        checkinnotedateinfo = (TextView)findViewById(R.id.checkinnotedateinfo);
        checkinnoteininfo = (TextView)findViewById(R.id.checkinnoteininfo);
        checkinnoteoutinfo = (TextView)findViewById(R.id.checkinnoteoutinfo);
        checkinnotedurationinfo = (TextView)findViewById(R.id.checkinnotedurationinfo);
        
        checkinnotetitle = (TextView)findViewById(R.id.checkinnotetitle);
        checkinnotetitle.setText(Language.LanguageText(1));
        
        // getExtras() must be non-null and CHECKIN_ID must be a decimal string such as "42"
        // (giving id 42), or this line throws and onCreate stops here.
        id = Integer.parseInt(this.getIntent().getExtras().getString("CHECKIN_ID"));
	    checkinnotedateinfo.setText(this.getIntent().getExtras().getString("CHECKIN_DATE"));
	    checkinnoteininfo.setText(this.getIntent().getExtras().getString("CHECKIN_IN"));
	    checkinnoteoutinfo.setText(this.getIntent().getExtras().getString("CHECKIN_OUT"));
	    checkinnotedurationinfo.setText(this.getIntent().getExtras().getString("CHECKIN_ELAPSED"));
	    // If reading the note extra throws, the editor is left empty and onCreate carries on.
	    try {
	    	checkinnote.setText(this.getIntent().getExtras().getString("CHECKIN_NOTE"));
	    } catch (Exception e) { checkinnote.setText(""); }
	     
	    // Reads the language choice from the shared settings file; when no value is stored,
	    // English is assumed.
	    sharedPref = getApplicationContext().getSharedPreferences("com.jalvador.bodymasters.SETTINGS", Context.MODE_PRIVATE);
	    int language = sharedPref.getInt("language", Language.EN);
		// English shows the first label set and left-aligns the values; any other language shows
		// the ...ar label set and right-aligns the values. INVISIBLE keeps each hidden label's
		// space in the layout, so both sets hold their places.
		if (language == Language.EN) {
	    	checkinnotedate.setVisibility(View.VISIBLE); 
			checkinnotein.setVisibility(View.VISIBLE); 
	        checkinnoteout.setVisibility(View.VISIBLE); 
	        checkinnoteduration.setVisibility(View.VISIBLE);
	        checkinnotedatear.setVisibility(View.INVISIBLE); 
			checkinnoteinar.setVisibility(View.INVISIBLE); 
	        checkinnoteoutar.setVisibility(View.INVISIBLE); 
	        checkinnotedurationar.setVisibility(View.INVISIBLE);
	        checkinnotedateinfo.setGravity(Gravity.LEFT);
		    checkinnoteininfo.setGravity(Gravity.LEFT);
		    checkinnoteoutinfo.setGravity(Gravity.LEFT);
		    checkinnotedurationinfo.setGravity(Gravity.LEFT);
	     } else {
	    	checkinnotedate.setVisibility(View.INVISIBLE); 
			checkinnotein.setVisibility(View.INVISIBLE); 
	        checkinnoteout.setVisibility(View.INVISIBLE); 
	        checkinnoteduration.setVisibility(View.INVISIBLE);
	        checkinnotedatear.setVisibility(View.VISIBLE); 
			checkinnoteinar.setVisibility(View.VISIBLE); 
	        checkinnoteoutar.setVisibility(View.VISIBLE); 
	        checkinnotedurationar.setVisibility(View.VISIBLE);
	        checkinnotedateinfo.setGravity(Gravity.RIGHT);
		    checkinnoteininfo.setGravity(Gravity.RIGHT);
		    checkinnoteoutinfo.setGravity(Gravity.RIGHT);
		    checkinnotedurationinfo.setGravity(Gravity.RIGHT);
	     }
	}
	
	/**
	 * Closes the screen, and the edited note text is dropped.
	 */
	public void checkinnoteback(View view) {
		finish();
	}
	
	public void checkinnotesave(View view) {
		try {
			datahandler = new MySQLiteHelper(getApplicationContext());
			// Passes the check-in id and the whole editor text to updateCheckIn; an empty editor
			// passes an empty string.
			datahandler.updateCheckIn(id, checkinnote.getText().toString());
			SAVED = true;
		} catch (Exception e) { 
			
		}
		// Runs whether or not the update threw, because any exception above is caught and ignored,
		// so the screen closes either way.
		finish();
	}
}
