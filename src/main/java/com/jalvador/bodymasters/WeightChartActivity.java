/*
 * Shows the stored weight entries for a chosen period as a chart image, lets the user step that
 * period forward or back, switch between year, month and a third mode labelled All, and add a
 * weight for today. The period is held in dtList and the mode in the static weightlisttype, which
 * is also saved in shared preferences. Every change to either ends in FillChart, which queries the
 * database again, rebuilds the chart image and sizes its frame. FillChart stores the fetched
 * entries in the static weightList, which the chart's touch listener indexes to open the note
 * screen for the tapped entry.
 */
package com.jalvador.bodymasters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class WeightChartActivity extends Activity
{
	// variable definitions
	public static ArrayList<WeightInfo> weightList = null;
	/**
	 * View mode: 1 steps dtList by year, 2 by month, and 3 shows All and is ignored by the up and
	 * down buttons. onCreate reloads it from preferences.
	 */
	static int							// type of list
		        weightlisttype = 1;    	
	// displayed content on screen
	TextView weightcharttitle=null;
	Button weightchartbackButton=null;
	Button weightchartlistButton=null;
	Button weightchartpopupButton=null;
	HorizontalScrollView scrollview=null;
	TextView latestweight=null;
	ImageView background=null;
	/**
	 * Labels for the mode dialog, filled in onCreate; item i selects mode i+1.
	 */
	String[] spinnerinput=new String[]{"","",""};
	TextView chartkgar=null;
	TextView chartkg=null;
	TextView yourweight=null;
	TextView yourweightar=null;
	ChartView chart=null;
	MySQLiteHelper datahandler=null;
	LinearLayout parentview=null;
	FrameLayout chartFrame=null;	
	/**
	 * Touch position saved on ACTION_DOWN so that ACTION_UP can measure how far the finger moved.
	 */
	float 	
	    downXValue = 0,
	    downYValue = 0;
	
	/**
	 * Reference date of the shown period; it starts at the current time and is moved by chartup
	 * and chartdown.
	 */
	Calendar dtList=null;
	SharedPreferences sharedPref = null;
	
	@Override
    public void onResume()
	{
	    super.onResume();
	    
	    // Redraws each time the screen returns, so entries added here or notes saved in other
	    // screens appear; onCreate has already found the views by then.
	    FillChart();
    }
	
	@Override
	public void onDestroy()
	{
		// release memory
		chartFrame=null;
		chart=null;
		scrollview=null;
		datahandler=null;		
		super.onDestroy();
	}	
 
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.weightchartactivity);
		
		// Must be set before setPopUpMessage reads it below.
		dtList=Calendar.getInstance();
		
		// field-button initializations
		weightcharttitle = (TextView) findViewById(R.id.weightcharttitle);
		weightchartbackButton = (Button) findViewById(R.id.weightchartbackButton);
		weightchartlistButton = (Button) findViewById(R.id.weightchartlistButton);
		weightchartpopupButton = (Button) findViewById(R.id.weightchartpopupButton);
		
		weightchartbackButton.setText(Language.LanguageText(20));
		weightchartlistButton.setText(Language.LanguageText(19));
		((Button) findViewById(R.id.weightchartaddButton)).setText(Language.LanguageText(24));
		weightcharttitle.setText(Language.LanguageText(2));
		
		parentview=(LinearLayout)findViewById(R.id.weightchartmainlayout);
		
		scrollview = (HorizontalScrollView) findViewById(R.id.chartscroller);
		chartFrame = (FrameLayout)findViewById(R.id.weightchartframelayout2);
		chartkg=(TextView)findViewById(R.id.chartkg);
		chartkgar=(TextView)findViewById(R.id.chartkgar);
		yourweight=(TextView)findViewById(R.id.yourweightchart);
		yourweightar=(TextView)findViewById(R.id.yourweightchartar);
		latestweight=(TextView)findViewById(R.id.latestweight);
		
		background=new ImageView(this);
		background.setImageResource(R.drawable.i_msg_pop);
		
		sharedPref = getApplicationContext().getSharedPreferences("com.jalvador.bodymasters.SETTINGS", Context.MODE_PRIVATE);
		// get saved type from settings
		weightlisttype = sharedPref.getInt("weightlisttype", 1);
		
		// Needs weightchartpopupButton, dtList and the saved weightlisttype, all of which are set
		// above.
		setPopUpMessage();

		spinnerinput[0]=Language.LanguageText(26);
		spinnerinput[1]=Language.LanguageText(27);
		spinnerinput[2]=Language.LanguageText(28);
		
		// The kg and weight labels exist in two variants, and only the pair for the current
		// language is shown. INVISIBLE rather than GONE keeps the hidden pair's layout space.
		if (MainActivity.LANGUAGE==Language.EN)
		{
			chartkg.setVisibility(View.VISIBLE);
			yourweight.setVisibility(View.VISIBLE);
			chartkgar.setVisibility(View.INVISIBLE);
			yourweightar.setVisibility(View.INVISIBLE);			
		}
		else
		{
			chartkg.setVisibility(View.INVISIBLE);
			yourweight.setVisibility(View.INVISIBLE);
			chartkgar.setVisibility(View.VISIBLE);
			yourweightar.setVisibility(View.VISIBLE);			
		}
	}
	
	// button commands
	
	public void weightchartback(View view) 
	{
		finish();
	}		

	public void weightchartlist(View view) 
	{
		Intent intent = new Intent().setClass(getApplicationContext(), WeightListActivity.class);
    	startActivity(intent);
	}

	// weight entry: Ok with a number saves it for today and redraws; anything else saves nothing

	public void weightchartadd(View view)
	{
		LinearLayout row = new LinearLayout(this);
		final EditText value = new EditText(this);
		value.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		// Zero width with weight 1 lets the input take whatever width the unit label leaves.
		row.addView(value, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		TextView unit = new TextView(this);
		unit.setText(Language.LanguageText(23));
		row.addView(unit);
		new AlertDialog.Builder(this).setTitle(Language.LanguageText(24)).setView(row)
			.setPositiveButton(Language.AlertText(1), new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int id)
				{
					double weight;
					// Empty text also throws NumberFormatException, so it ends here as well.
					try { weight = Double.parseDouble(value.getText().toString()); }
					catch (NumberFormatException e) { return; }
					Calendar now = Calendar.getInstance();
					// date_month is stored 1-based, as FillChartWeight queries it
					new MySQLiteHelper(getApplicationContext()).addWeight(new WeightInfo(weight, "", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)));
					FillChart();
				}
			})
			.setNegativeButton(Language.AlertText(2), null).show();
	}

	// scrolling chart to up-down
	
	public void chartup(View view) 
	{
		// Calendar.add carries across boundaries, so December plus one month becomes January of
		// the next year. Month names are always US English, and mode 3 matches no case, so the
		// button does nothing then.
		switch (weightlisttype)
		{
		case 1: dtList.add(Calendar.YEAR, 1); weightchartpopupButton.setText(""+dtList.get(Calendar.YEAR));FillChart();
		break;
		case 2: dtList.add(Calendar.MONTH, 1); weightchartpopupButton.setText(""+dtList.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.US)+" "+dtList.get(Calendar.YEAR));FillChart();		
		break;
		}	
	}
	
	public void chartdown(View view) 
	{
		// Same as chartup with a step of -1.
		switch (weightlisttype)
		{
		case 1: dtList.add(Calendar.YEAR, -1); weightchartpopupButton.setText(""+dtList.get(Calendar.YEAR));FillChart();
		break;
		case 2: dtList.add(Calendar.MONTH, -1); weightchartpopupButton.setText(""+dtList.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.US)+" "+dtList.get(Calendar.YEAR));FillChart();		
		break;
		}	
	}
	
	// displaying popup dialog 	
	
	public void popup(View view)
	{
	    AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
	    // The checked item is weightlisttype-1, matching the item+1 mapping in onClick.
	    alt_bld.setSingleChoiceItems(spinnerinput, weightlisttype-1, new DialogInterface.OnClickListener() 
	    {
	        public void onClick(DialogInterface dialog, int item) 
	        {
	        	weightlisttype=item+1;

				// commit writes synchronously, so the choice is stored before the redraw and
				// onCreate restores it next time.
				sharedPref.edit().putInt("weightlisttype", weightlisttype).commit();									
	        	
	            setPopUpMessage();
	            FillChart();
	            dialog.dismiss();
	        }
	    });
	    AlertDialog alert = alt_bld.create();
	    alert.show();
	}	
	
	// setting text of popup button
	
	protected void setPopUpMessage()
	{
		// Uses the same text formats as chartup and chartdown; a value outside 1 to 3 leaves the
		// button text unchanged.
		if (weightlisttype==1)
			weightchartpopupButton.setText(""+dtList.get(Calendar.YEAR));
		if (weightlisttype==2)
			weightchartpopupButton.setText(""+dtList.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.US)+" "+dtList.get(Calendar.YEAR));
		if (weightlisttype==3)
			weightchartpopupButton.setText("All");	
	}

	// filling chart with weight information
	
	protected void FillChart()
	{
		try    
		{			
			datahandler=new MySQLiteHelper(getApplicationContext());
		} 
        catch (Exception e)
        {
        }
        
		// The entries and the chart scale below are queried for the same period.
		Date date = dtList.getTime();
		
		// Kept in the static field because the touch listener below reads it when a tap arrives,
		// not when the listener is attached.
		weightList = datahandler.FillChartWeight("asc",date);
		
		ArrayList<WeightInfo> alldata=datahandler.getAllWeights();
		
		if (alldata.size()!=0)
		{
			// Shows the weight of the first entry getAllWeights returns; with no stored entries at
			// all the label reads 0.00.
			latestweight.setText(""+alldata.get(0).weight);
		}
		else
		{
			latestweight.setText("0.00");
		}
		
		double maxweight=0;
		double minweight=0;
		
		if (weightList.size()>0)
		{
			// minimum and maximum weight info
			
			minweight = datahandler.GetChartWeight("asc",date).weight;
			maxweight = datahandler.GetChartWeight("desc",date).weight;
			// convert from dp to pixels
			int columnWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,60, getResources().getDisplayMetrics());
			int height=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,160, getResources().getDisplayMetrics());
			// Each entry gets a 60dp column. For example, 5 entries at density 2.0 give 120px
			// columns and a chart 600px wide and 320px high, which the HorizontalScrollView lets
			// the user scroll.
			int chartWidth = columnWidth*weightList.size();
			
			// Clears the previous chart or the empty-period message before the new view is added.
			chartFrame.removeAllViews();
			ImageView Imgview = new ImageView(this);
			
			// make and fill chart image with weight values
			Imgview.setImageBitmap(Drawing.MakeChartImage(this, weightList,chartWidth, height, minweight, maxweight));
				
			Imgview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
			Imgview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(chartWidth,height);			 
			// The frame takes the exact chart size so the scroller can move past the screen width.
			chartFrame.setLayoutParams(params);
			chartFrame.addView(Imgview);
			Imgview.setOnTouchListener(new View.OnTouchListener()
			{

				public boolean onTouch(final View v, MotionEvent event)
				{
					switch (event.getAction())
					{

					case MotionEvent.ACTION_DOWN:
						downXValue = event.getX();
						downYValue = event.getY();
						break;

					case MotionEvent.ACTION_MOVE:

						break;

					case MotionEvent.ACTION_UP:
						
						float currentX = event.getX();
						float currentY = event.getY();

						// a tap without horizontal swipe opens the note of the touched entry
						if (Math.abs(downXValue-currentX)<40)
						{
							// Column index from the tap x, with the width divided by integer
							// arithmetic first. For example, with a 600px view and 5 entries each
							// column is 120px, so x = 250 gives 250/120 = 2, the third entry. A
							// horizontal movement under 40px counts as a tap.
							int itemselected=(int)(currentX/(v.getWidth()/weightList.size()));

							// All extras are strings; WeightNoteActivity parses WEIGHT_ID back to
							// a number.
							Intent intent = new Intent().setClass(getApplicationContext(), WeightNoteActivity.class);
							intent.putExtra("WEIGHT_ID",""+weightList.get(itemselected).id);
							intent.putExtra("WEIGHT_DATE",weightList.get(itemselected).fulldate);
							intent.putExtra("WEIGHT_VALUE",""+weightList.get(itemselected).weight);
							intent.putExtra("WEIGHT_NOTE",weightList.get(itemselected).note);
							startActivity(intent);
						}
						break;

					}
					// Consuming every event, ACTION_DOWN included, is what makes the view receive
					// the later ACTION_UP.
					return true;
				}
			});
		} 
		else
		{
			chartFrame.removeAllViews();
			
			// With no entries the frame spans the screen width at the same 160dp height, with the
			// message centred inside.
			int screenWidth=this.getWindowManager().getDefaultDisplay().getWidth();
			int height=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,160, getResources().getDisplayMetrics());
			
			TextView msg = new TextView(this);
			msg.setWidth(screenWidth);
			msg.setTextColor(Drawing.GetBaseColor());
			msg.setText(Language.LanguageText(25));
			
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);			 
			 
			params.gravity=Gravity.CENTER;
			msg.setGravity(Gravity.CENTER);
			
			msg.setLayoutParams(params);
			chartFrame.setLayoutParams(new FrameLayout.LayoutParams(screenWidth,height));
				
			chartFrame.addView(msg);
		}
		
		// Requests a redraw of the layout after the frame's contents and size changed.
		parentview.invalidate();
	}

}
