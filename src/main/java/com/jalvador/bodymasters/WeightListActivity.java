/*
 * Lists every stored weight entry; a tap opens the note screen for that entry and a long press
 * asks for confirmation before deleting it. initializeList loads the entries, binds them through
 * WeightListAdapter and attaches both listeners. It runs from onCreate and again from onResume, so
 * the list also reloads after returning from the note screen. The delete dialog is built once in
 * onCreate and acts on infotodelete, which the long-press handler sets just before showing the
 * dialog.
 */
package com.jalvador.bodymasters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class WeightListActivity extends Activity 
{		
	TextView weightlisttitle=null;
	Button weightlistbackButton=null;
	ListView weightlistview=null;
	MySQLiteHelper datahandler=null;
	public ArrayList<WeightInfo> weightList=null;
	/**
	 * Entry chosen by the last long press; the dialog's confirm button reads it.
	 */
	WeightInfo infotodelete=null;
	AlertDialog alertDialog;
	TextView date=null;
	TextView weightvalue=null;
	LinearLayout weightmainlayout=null;
	
	@Override
    public void onResume()
	{
	    super.onResume();
	    
	    initializeList();
    }	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weightlistactivity);
		
		// field-button initializations
		weightlistbackButton = (Button) findViewById(R.id.weightlistbackButton);
		weightlistbackButton.setText(Language.LanguageText(20));
		
		weightlisttitle = (TextView) findViewById(R.id.weightlisttitle);
		weightlisttitle.setText(Language.LanguageText(2));
		
		date = (TextView) findViewById(R.id.weightdate);
		date.setText(Language.LanguageText(55));
		
		weightvalue = (TextView) findViewById(R.id.weightvalue);
		weightvalue.setText(Language.LanguageText(48));

		weightlistview=(ListView)findViewById(R.id.weightlistview);
		weightmainlayout=(LinearLayout)findViewById(R.id.weightlistmainlayout);	
		
		// delete confirmation dialog
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setTitle(Language.LanguageText(0));
    	// Not cancelable, so the dialog closes only through its two buttons.
    	builder.setMessage(Language.AlertText(11))
        .setCancelable(false)
        .setPositiveButton(Language.AlertText(1), new DialogInterface.OnClickListener() 
        {
            public void onClick(DialogInterface dialog, int id) 
            {
            	// After deleting, the list is fetched again and a new adapter is bound. The click
            	// listeners read the weightList field at click time, so their positions keep
            	// matching the rows shown.
            	datahandler.deleteWeight(infotodelete);
            	weightList=datahandler.getAllWeights();
            	
            	weightlistview.setAdapter(new WeightListAdapter(getApplicationContext(), R.id.rowweightdate,weightList));
            	weightmainlayout.invalidate();
            }
        })
        .setNegativeButton(Language.AlertText(2), new DialogInterface.OnClickListener() 
        {
            public void onClick(DialogInterface dialog, int id) 
            {
                dialog.cancel();
            }
        });
    	alertDialog = builder.create();
    	
    	// onResume follows, so on first start the list is loaded twice.
    	initializeList();
	}
	
	public void initializeList()
	{
		try 
        {
        	datahandler=new MySQLiteHelper(getApplicationContext());
        	weightList=datahandler.getAllWeights();    		
        	weightlistview.setAdapter(new WeightListAdapter(getApplicationContext(), R.id.rowweightdate,weightList));
        	
        	weightlistview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        	{
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View v,int position, long id)
				{
					// Returning true consumes the long press so it does not also fire the item
					// click.
					infotodelete=weightList.get(position);
					alertDialog.show();
					return true;
				}
			});
        	
        	weightlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() 
        	{
        	    @Override
        	    public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
        	    {
        	    	Intent intent = new Intent().setClass(getApplicationContext(), WeightNoteActivity.class);
        	    	intent.putExtra("WEIGHT_ID",""+weightList.get(position).id);
        	    	intent.putExtra("WEIGHT_DATE",weightList.get(position).fulldate);
        	    	intent.putExtra("WEIGHT_VALUE",""+weightList.get(position).weight);
        	    	intent.putExtra("WEIGHT_NOTE",weightList.get(position).note);
        	        startActivity(intent);
        	    }
        	});
        } 
        catch (Exception e)
        {
        	// Any failure while loading or binding ends here and leaves the list as it was.
        	e.getMessage();
        }
		
	}
	
	// button commands
	
	public void weightlistback(View view) 
	{
		finish();
	}	
		
}
