/*
 * Builds each row of the locations list from a LocationInfo: its name in the current language, its
 * distance text and a fixed arrow icon. The adapter reads rows by position from the list it was
 * given, so it shows whatever order that list has.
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

public class LocationsAdapter extends ArrayAdapter<LocationInfo> {

	private ArrayList<LocationInfo> allFeedInfo;

	public LocationsAdapter(Context context, int textViewResourceId, ArrayList<LocationInfo> allFeedInfo) {
		super(context, textViewResourceId, allFeedInfo);
		this.allFeedInfo = allFeedInfo;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//if the current view does not yet exist, then inflate one
		if (convertView == null) {
			LayoutInflater inflater =
					(LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
			convertView = inflater.inflate(R.layout.locationrow, null);
		}
		LocationInfo feedEntry = allFeedInfo.get(position);
		if(feedEntry != null) {
			TextView feedTitleInfo = (TextView)convertView.findViewById(R.id.locationname);
			TextView feedDistanceInfo = (TextView)convertView.findViewById(R.id.locationdistance);
			ImageView arrowiconInfo = (ImageView)convertView.findViewById(R.id.arrowicon);

			if(feedTitleInfo != null) {
				// The name follows MainActivity.LANGUAGE: English names when it is Language.EN,
				// the other name otherwise.
				if (MainActivity.LANGUAGE == Language.EN) {
					feedTitleInfo.setText(feedEntry.nameen);
				}
				else {
					feedTitleInfo.setText(feedEntry.namear);
				}
			}
			if (feedDistanceInfo != null) {
				// An empty distance, left when there is no fix or no parsable coordinates, shows a
				// blank.
				feedDistanceInfo.setText(feedEntry.distance);
			}
			if(arrowiconInfo != null)
			{
				arrowiconInfo.setImageResource(R.drawable.i_block_arrow);
			}
		}
		return convertView;
	}
}
