/*
 * Renders a weight history as a bitmap chart. MakeChartImage gives each WeightInfo a 60-pixel-wide
 * column in a 160-pixel-high image. Each column gets a background bar, an optional note icon, a
 * point joined by a line to the previous point, a bubble holding the weight, and day and date
 * labels. CreateImageBox draws the bitmap pieces and getDate supplies the date label, and the
 * finished image is scaled to a size that depends on how many values there are.
 */
package com.jalvador.bodymasters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class Drawing {
	
	public static int GetBaseColor() {
		return(Color.rgb(250, 210, 53));
	}
	
	/**
	 * Draws one drawable, scaled to box's size, at x = padding and y = textpos; only box's width
	 * and height are used. Type 1 is a 60 by 137 column bar at y 0. Type 2 is a bubble two thirds
	 * of width wide and 26 high, shifted by width/6 so it is centred (width 60 gives a 40-wide
	 * bubble at x pos*60+10). Type 4 is an 18 by 18 note icon at y 140. Type 3 and any other type
	 * draw nothing.
	 */
	public static void CreateImageBox(Context mCont, Canvas canvas,int mType, int pos, int width, float textpos) {
		RectF box = null;
		Bitmap background = null;
		int padding = pos * width; 

		switch(mType) {
			case 1:
				box = new RectF(0,0,width,137);
				padding = pos * width;
			break;
			case 2:
				box = new RectF(0,textpos - 34,(width * 2)/3,textpos - 8); 
				padding = pos * width + width/6;
			break;
			case 3:
				box = new RectF(0, 35, pos * width, 140);
				padding = pos * width;
			break; 
			case 4:
				box = new RectF(0, 0, 18, 18);
				textpos = 140;
				padding = pos * width;
			break;
		}
		
		if (mType == 1) {
			background = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mCont.getResources(),R.drawable.i_weight_bar),(int)box.width(),(int)box.height(), true);	
		} else if (mType == 2) {
			background = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mCont.getResources(),R.drawable.i_weight_bubble),(int)box.width(),(int)box.height(), true);
		} else if (mType == 4) {
			background = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mCont.getResources(),R.drawable.i_action_note),(int)box.width(),(int)box.height(), true);			
		} 
		
		if (background != null)
			canvas.drawBitmap(background,padding ,textpos,null);
	}
	
	public static Bitmap MakeChartImage(Context mCont, ArrayList<WeightInfo> values, int mWidth, int mHeight, double minVal, double maxVal) {		
		
		// values must not be empty, since Android cannot create a zero-width bitmap, and each note
		// must be non-null for the isEmpty check below.
		Bitmap image = Bitmap.createBitmap(values.size() * 60,160, Bitmap.Config.ARGB_8888);
		Canvas sCanvas = new Canvas(image);
		Paint mPaint= new Paint();
		
		double routSlope = 0; 
		double routCompensation = 95;
		
		// The point for a weight sits at y = 160 - ((weight - minVal) * routSlope +
		// routCompensation), so minVal lands at y 110 and maxVal at y 40. For example, min 70 and
		// max 77 give slope 10, and weight 73.5 gives an offset of 85 and y 75. When all weights
		// are equal, the slope is 0 and every point sits at y 65.
		if (minVal != maxVal) {
			routSlope = 70/(maxVal - minVal); 
			routCompensation = 50;
		}
		
		PointF topLeft = new PointF(30 - 1,160 - (int)routCompensation);
		PointF bottomLeft = new PointF(60,153);
		
		for(int i = 0; i < values.size(); i++) {	
			CreateImageBox(mCont,sCanvas,1,i,60,0);
            if (!values.get(i).note.isEmpty()) {
            	CreateImageBox(mCont,sCanvas,4,i,60,0);
            }
			PointF ltopright = new PointF(30 - 1 + i *60, 160 - (int)((values.get(i).weight - minVal) * routSlope + routCompensation));
			PointF lbottomright = new PointF(30*2 + i*60,153);
			mPaint.setColor(GetBaseColor());
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setStrokeWidth(5);
			// Each pass draws the previous point and then a line from it to the current one, so
			// the last point is drawn only after the loop.
			if (i == 0)
				sCanvas.drawPoint(ltopright.x, ltopright.y,mPaint);
			else sCanvas.drawPoint(topLeft.x, topLeft.y,mPaint);
			
			if (i < values.size() && i > 0) {
				mPaint.setStrokeWidth(2);
				sCanvas.drawLine(topLeft.x, topLeft.y, ltopright.x, ltopright.y,mPaint);	
				mPaint.setColor(Color.rgb(128, 128, 128));
				// Grey dots mark column boundaries at y 153, because bottomLeft holds the previous
				// column's right edge, i * 60.
				sCanvas.drawPoint(bottomLeft.x,bottomLeft.y,mPaint);
				mPaint.setColor(GetBaseColor());
			}
			
			// The bubble's top is 30 pixels above the point, and the weight text below is drawn 16
			// pixels above the point, inside the bubble.
			CreateImageBox(mCont,sCanvas,2,i,60,130 - (float)((values.get(i).weight - minVal) * routSlope + routCompensation));

			mPaint.setTextSize(12);
		    mPaint.setColor(Color.BLACK);
		    mPaint.setTextAlign(Paint.Align.CENTER);
		    mPaint.setStrokeWidth(10);
		    mPaint.setTypeface(Typeface.DEFAULT_BOLD);
			sCanvas.drawText(""+values.get(i).weight, 29 + i * 60, 144 - (float)((values.get(i).weight - minVal) * routSlope + routCompensation),mPaint);

			mPaint.setTextSize(12);
		    mPaint.setColor(GetBaseColor());
		    sCanvas.drawText(""+values.get(i).date_day,29 + i *60, 160,mPaint);
		    sCanvas.drawText(getDate(values.get(i)),29 + i *60, 147,mPaint);
			topLeft = ltopright;
			bottomLeft = lbottomright;	
		}
		mPaint.setColor(GetBaseColor());
		mPaint.setStrokeWidth(5);
		sCanvas.drawPoint(topLeft.x, topLeft.y,mPaint);

        // Longer series are shrunk. With mWidth 900 and mHeight 300, 50 values give 300 by 200, 25
        // values give 500 by 166, and 20 or fewer give 900 by 300.
        if (values.size() > 40) {
            return Bitmap.createScaledBitmap(image,(mWidth/2)*10/15,(mHeight)*10/15,true);
        } else if (values.size() > 20) {
            return Bitmap.createScaledBitmap(image,(mWidth)*10/18,(mHeight)*10/18,true);
        } else   
		    return Bitmap.createScaledBitmap(image,mWidth,mHeight,true);  
	} 
	
	/**
	 * Parses fulldate with the pattern below and reformats it as "EE" (e.g. "Thu") when
	 * weightlisttype is 2, otherwise as "MMM-EE" ("Dec-Thu"). Any parse failure returns "1".
	 */
	public static String getDate(WeightInfo weight) {
		String result = "1";	
		try { 
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy MMM dd',' EE");
			dateFormat = new SimpleDateFormat(dateFormat.toPattern(), Locale.getDefault());

			SimpleDateFormat labelFormat = null;
			// weightlisttype is a static field of WeightChartActivity, so the label style follows
			// whatever value that field holds when this runs.
			if (WeightChartActivity.weightlisttype == 2)
				labelFormat = new SimpleDateFormat("EE");
			else
				labelFormat = new SimpleDateFormat("MMM-EE");
			labelFormat = new SimpleDateFormat(labelFormat.toPattern(), Locale.getDefault());
			
			result = labelFormat.format(dateFormat.parse(weight.fulldate));
		} catch (Exception e) { }
		return result;		
	}
}
