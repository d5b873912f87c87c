/*
 * Fills one weightlistrow view per WeightInfo with the display date, the weight value, a note icon
 * and an arrow icon. The note icon is visible only when the note is non-empty. Rows passed back as
 * convertView are reused, so each field is set again on every call to overwrite what the earlier
 * entry left.
 */
package com.jalvador.bodymasters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class WeightListAdapter extends ArrayAdapter<WeightInfo>
{	
		private ArrayList<WeightInfo> allFeedInfo;
		public WeightListAdapter(Context context, int textViewResourceId,ArrayList<WeightInfo> objects)
		{
			super(context, textViewResourceId, objects);
			// The same list given to ArrayAdapter, so getView reads entries by the positions the
			// adapter counts.
			allFeedInfo = objects;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View v = convertView;
			
			if (v == null)
			{
				LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.weightlistrow, null);
			}

			WeightInfo feedInfo = allFeedInfo.get(position);

			if(feedInfo != null)
			{
				TextView weightdate = (TextView)v.findViewById(R.id.rowweightdate);
				TextView weight = (TextView)v.findViewById(R.id.rowweightvalue);
				ImageView arrowicon=(ImageView)v.findViewById(R.id.weightarrowicon);
				ImageView note=(ImageView)v.findViewById(R.id.rowweightnoteicon);
				
				if (weightdate!=null)
				{
					weightdate.setText(""+feedInfo.fulldate);	
				}
				if (weight!=null)
				{
					weight.setText(""+feedInfo.weight);
				}
				
				// Visibility is set in both branches because a reused row may carry the other
				// state.
				if (feedInfo.note.isEmpty())
				{
					note.setVisibility(View.INVISIBLE);
				}
				else
				{
					note.setVisibility(View.VISIBLE);
				}
				
				if (arrowicon!=null) { arrowicon.setImageResource(R.drawable.i_block_arrow); }
			}
			return v;
		}
}
