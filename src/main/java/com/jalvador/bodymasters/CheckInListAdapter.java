package com.jalvador.bodymasters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows from checkinrow for CheckInfo entries: date, in, out, duration and a note icon.
 */
public class CheckInListAdapter extends ArrayAdapter<CheckInfo>
{
	public CheckInListAdapter(Context context, ArrayList<CheckInfo> objects)
	{
		super(context, R.layout.checkinrow, R.id.rowcheckindate, objects);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// ArrayAdapter inflates or recycles the row; every field is set again below.
		View v = super.getView(position, convertView, parent);
		CheckInfo info = getItem(position);
		((TextView) v.findViewById(R.id.rowcheckindate)).setText(info.datetime);
		((TextView) v.findViewById(R.id.rowcheckinin)).setText(info.check_in);
		((TextView) v.findViewById(R.id.rowcheckinout)).setText(info.check_out);
		((TextView) v.findViewById(R.id.rowcheckinduration)).setText(info.check_elapsed);
		// INVISIBLE keeps the icon's space, so rows stay aligned whether or not a visit has a note.
		v.findViewById(R.id.rowcheckinnoteicon).setVisibility(info.check_note.isEmpty() ? View.INVISIBLE : View.VISIBLE);
		((ImageView) v.findViewById(R.id.checkinarrowicon)).setImageResource(R.drawable.i_block_arrow);
		return v;
	}
}
