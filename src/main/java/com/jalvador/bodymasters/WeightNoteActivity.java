/*
 * Shows one weight entry's date and value from intent extras and lets the user edit and save its
 * note. The extras are the strings put by the chart and list screens: WEIGHT_ID, WEIGHT_DATE,
 * WEIGHT_VALUE and WEIGHT_NOTE. Saving writes the note to the record with that id through
 * MySQLiteHelper.updateWeight and then closes the screen.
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

public class WeightNoteActivity extends Activity
{
	MySQLiteHelper datahandler=null;
	/**
	 * Set to true only after updateWeight returns without throwing.
	 */
	boolean SAVED=false;
	
	TextView weightnotedate=null;
	TextView weightnotedateinfo=null;
	TextView weightnotedatear=null;
	
	TextView weightnotevalue=null;
	TextView weightnotevalueinfo=null;
	TextView weightnotevaluear=null;
	
	TextView weightnotetitle=null;
	Button weightnotebackButton=null;
	Button weightnotesaveButton=null;
	
	SharedPreferences sharedPref = null;
	
	int id=0;
	
	EditText weightnote=null;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.weightnoteactivity);
		
		weightnote=(EditText)findViewById(R.id.weightpostnoteedit);
		
		weightnotebackButton = (Button) findViewById(R.id.weightnotebackButton);
		weightnotebackButton.setText(Language.LanguageText(20));
		weightnotesaveButton = (Button) findViewById(R.id.weightnotesaveButton);
		weightnotesaveButton.setText(Language.LanguageText(21));
		
		weightnotedate = (TextView) findViewById(R.id.weightnotedate);
		weightnotevalue = (TextView) findViewById(R.id.weightnotevalue);
		
		weightnotedatear = (TextView) findViewById(R.id.weightnotedatear);
		weightnotevaluear = (TextView) findViewById(R.id.weightnotevaluear);
		
		weightnotedateinfo = (TextView) findViewById(R.id.weightnotedateinfo);
		weightnotevalueinfo = (TextView) findViewById(R.id.weightnotevalueinfo);
		
		weightnotetitle = (TextView) findViewById(R.id.weightnotetitle);
		weightnotetitle.setText(Language.LanguageText(2));
		
		// WEIGHT_ID arrives as decimal text built from WeightInfo.id and must parse as an int.
		id=Integer.parseInt(this.getIntent().getExtras().getString("WEIGHT_ID"));
		weightnotedateinfo.setText(this.getIntent().getExtras().getString("WEIGHT_DATE"));
		
		// The order of value and unit follows MainActivity.LANGUAGE: in English the unit follows
		// the number, otherwise it comes first.
		if (MainActivity.LANGUAGE==Language.EN)
		{
			weightnotevalueinfo.setText(this.getIntent().getExtras().getString("WEIGHT_VALUE")+" "+Language.LanguageText(23));
		}
		else
		{
			weightnotevalueinfo.setText(Language.LanguageText(23)+" "+this.getIntent().getExtras().getString("WEIGHT_VALUE"));
		}
		
		try
		{
			// Any exception here leaves the note field empty.
			weightnote.setText(this.getIntent().getExtras().getString("WEIGHT_NOTE"));
		}
		catch(Exception e)
		{
			weightnote.setText("");
		}
			
		sharedPref = getApplicationContext().getSharedPreferences("com.jalvador.bodymasters.SETTINGS", Context.MODE_PRIVATE);
		// Label visibility and alignment below follow the saved language setting, which defaults
		// to Language.EN, rather than MainActivity.LANGUAGE as used above.
		int lang=sharedPref.getInt("language", Language.EN);
		
		// set language
			
		if (lang==Language.EN)
		{
			weightnotedate.setVisibility(View.VISIBLE);
			weightnotevalue.setVisibility(View.VISIBLE);
			
			weightnotedatear.setVisibility(View.INVISIBLE);
			weightnotevaluear.setVisibility(View.INVISIBLE);
			
			// Left alignment for English, right for the other language.
			weightnotedateinfo.setGravity(Gravity.LEFT);
			weightnotevalueinfo.setGravity(Gravity.LEFT);
		}
		else
		{
			weightnotedate.setVisibility(View.INVISIBLE);
			weightnotevalue.setVisibility(View.INVISIBLE);
			
			weightnotedatear.setVisibility(View.VISIBLE);
			weightnotevaluear.setVisibility(View.VISIBLE);
			
			weightnotedateinfo.setGravity(Gravity.RIGHT);
			weightnotevalueinfo.setGravity(Gravity.RIGHT);
		}
	}
	
	// button commands
	
	public void weightnoteback(View view) 
	{
		finish();
	}	
	
	public void weightnotesave(View view) 
	{
		try    
		{			
			datahandler=new MySQLiteHelper(getApplicationContext());
			datahandler.updateWeight(id, weightnote.getText().toString());
			SAVED=true;
		} 
        catch (Exception e)
        {
        	
        }
		
		// Closes whether or not the update succeeded. The chart and list screens reload in
		// onResume, so a saved note shows on return.
		finish();
	}
}
