/*
 * Static helpers that turn element text into int, double, boolean, String and Date values; the
 * number parsers and getDate return a default instead of throwing on bad input. Subclasses
 * implement parseElement to take each element's name and text.
 */
package com.jalvador.library.net;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class HandlerObject
{
	public abstract void parseElement(String name, String element);
	
	public static int getInteger(String srcString)
	{
		try
		{
			// Null, blank or non-numeric input gives 0.
			return Integer.parseInt(srcString.trim());
		}
		catch(Exception ex)
		{}
		
		return 0;
	}
	
	public static double getDouble(String srcString)
	{
		try
		{
			srcString = srcString.trim();
			
			// The US locale makes '.' the decimal point and ',' a grouping mark, so " 1,234.5 "
			// gives 1234.5; parsing stops at the first character it cannot use.
			return NumberFormat.getInstance(Locale.US).parse(srcString).doubleValue();
		}
		catch(Exception ex)
		{}
		
		return 0;
	}
	
	public static boolean getBoolean(String srcString)
	{
		srcString = srcString.trim();
		
		// After trimming, false and no (any case), 0 and empty give false; anything else, such as
		// yes or 2, gives true. Null input is not caught.
		return !(srcString.equalsIgnoreCase("false") || srcString.equals("0") || srcString.equalsIgnoreCase("no") || srcString.equalsIgnoreCase(""));
	}
	
	// Appends chunk to srcString, or returns chunk alone when srcString is null
	public static String getString(String srcString, String chunk)
	{
		if (srcString == null)
		{
			return chunk;
		}
		
		return srcString + chunk;
	}
	
	public static Date getDate(String srcString, String format)
	{
		try
		{
			SimpleDateFormat formatter = new SimpleDateFormat(format); 
			return(formatter.parse(srcString.trim()));
		}
		catch(Exception ex)
		{
			// Unparseable or null input yields the current time, not null.
			return new Date();
		}		
	}
	
	public static Date getDate(String srcString)
	{
		// The 'T' separator of ISO-style timestamps becomes a space so the pattern matches.
		return getDate(srcString.replace('T', ' '), "yyyy-MM-dd HH:mm:ss");
	}

	public static Date getDateWithNull(String srcString)
	{
		Date res = null;
		if (srcString != null && !srcString.isEmpty())
			res = getDate(srcString.replace('T', ' '), "yyyy-MM-dd HH:mm:ss");
		
		return res;
	}
	
}
