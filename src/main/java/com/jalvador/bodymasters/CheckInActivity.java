package com.jalvador.bodymasters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Checks in and out of a visit and lists the saved visits. A tap opens the note screen for a
 * visit, and a long press asks whether to delete it.
 */
public class CheckInActivity extends Activity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, DialogInterface.OnClickListener
{		
	/**
	 * Settings key holding the check-in time in milliseconds while a visit is open, so it
	 * outlives the screen and the app.
	 */
	static final String CHECKIN_TIME="checkintime";
	
	TextView checkininfo=null;
	Button checkinnowButton=null;
	ListView checkinlistview=null;
	MySQLiteHelper datahandler=null;
	SharedPreferences sharedPref=null;
	public ArrayList<CheckInfo> checkList=null;
	/** The visit a long press picked; Ok in the dialog deletes it. */
	CheckInfo infotodelete=null;
	AlertDialog alertDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkinactivity);
		sharedPref = getApplicationContext().getSharedPreferences("com.jalvador.bodymasters.SETTINGS", Context.MODE_PRIVATE);
		datahandler = new MySQLiteHelper(getApplicationContext());
		
		((Button) findViewById(R.id.checkinbackButton)).setText(Language.LanguageText(20));
		((TextView) findViewById(R.id.checkintitle)).setText(Language.LanguageText(1));
		((TextView) findViewById(R.id.checkindate)).setText(Language.LanguageText(15));
		((TextView) findViewById(R.id.checkinin)).setText(Language.LanguageText(16));
		((TextView) findViewById(R.id.checkinout)).setText(Language.LanguageText(17));
		((TextView) findViewById(R.id.checkinduration)).setText(Language.LanguageText(18));
		checkinnowButton = (Button) findViewById(R.id.checkinnowButton);
		checkininfo = (TextView) findViewById(R.id.checkininfo);
		refreshCheckIn();

		checkinlistview = (ListView) findViewById(R.id.checkinlistview);
		checkinlistview.setOnItemClickListener(this);
		checkinlistview.setOnItemLongClickListener(this);
		
		alertDialog = new AlertDialog.Builder(this).setTitle(Language.LanguageText(0)).setMessage(Language.AlertText(11)).setCancelable(false)
				.setPositiveButton(Language.AlertText(1), this).setNegativeButton(Language.AlertText(2), null).create();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// Reload on every resume so notes saved in CheckInNoteActivity show here.
		initializeList();
	}
	
	public void initializeList()
	{
		checkList = datahandler.getAllChecks();
		checkinlistview.setAdapter(new CheckInListAdapter(getApplicationContext(), checkList));
	}
	
	static String format(String pattern, long time)
	{
		return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
	}
	
	/**
	 * Shows the kept check-in time, if any, and the button's caption for the next step.
	 */
	void refreshCheckIn()
	{
		long time = sharedPref.getLong(CHECKIN_TIME, 0);
		checkinnowButton.setText(Language.LanguageText(time == 0 ? 1 : 14));
		checkininfo.setText(time == 0 ? "" : Language.LanguageText(54) + " " + format("yyyy MMM dd HH:mm", time));
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		CheckInfo info = checkList.get(position);
		Intent intent = new Intent().setClass(getApplicationContext(), CheckInNoteActivity.class);
		intent.putExtra("CHECKIN_ID", "" + info.id);
		intent.putExtra("CHECKIN_DATE", info.datetime);
		intent.putExtra("CHECKIN_IN", info.check_in);
		intent.putExtra("CHECKIN_OUT", info.check_out);
		intent.putExtra("CHECKIN_ELAPSED", info.check_elapsed);
		intent.putExtra("CHECKIN_NOTE", info.check_note);
		startActivity(intent);
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
		infotodelete = checkList.get(position);
		alertDialog.show();
		return true;
	}
	
	/** Ok in the delete dialog; Cancel only closes it. */
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		datahandler.deleteCheckIn(infotodelete);
		initializeList();
	}
	
	// button commands
	
	/**
	 * Check In keeps the current time; Check Out saves the visit from the kept time to now and
	 * forgets it.
	 */
	public void checkinnow(View view) 
	{
		long time = sharedPref.getLong(CHECKIN_TIME, 0);
		long now = System.currentTimeMillis();
		if (time == 0)
		{
			sharedPref.edit().putLong(CHECKIN_TIME, now).commit();
		}
		else
		{
			long minutes = (now - time) / 60000;
			datahandler.addCheckIn(new CheckInfo(0, format("yyyy MMM dd", time), format("HH:mm", time), format("HH:mm", now), minutes / 60 + ":" + String.format(Locale.US, "%02d", minutes % 60)));
			sharedPref.edit().remove(CHECKIN_TIME).commit();
			initializeList();
		}
		refreshCheckIn();
	}
	
	public void checkinback(View view) 
	{
		finish();
	}
}
