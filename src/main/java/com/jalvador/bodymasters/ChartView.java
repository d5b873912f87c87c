/*
 * An ImageView that keeps a weight range given at construction; onDraw only calls the parent, so
 * weightLow and weightHigh are never read.
 */
package com.jalvador.bodymasters;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.ImageView;

public class ChartView extends ImageView {

	Context context;
	double weightLow = 0D, weightHigh = 0D; 
	
	public ChartView(Context context, double weightLow, double weightHigh) {
		super(context);

		this.context =context;
		this.weightLow =weightLow;
		this.weightHigh =weightHigh;
		
	}

	@Override
	protected void onDraw(Canvas canvas) {
	    super.onDraw(canvas);
	}
	
	
}
