/*
 * Holds one club location record, filled one field at a time from parsed tag and value pairs. The
 * inherited handler calls parseElement once per element. That method matches the tag name without
 * regard to case and converts the value using the inherited getInteger, getString and getDate
 * helpers. Tags it does not know are ignored. The constructor fills the optional text fields with
 * "" so they are non-null even if their tags never arrive.
 */
package com.jalvador.bodymasters;

import com.jalvador.library.net.HandlerObject;

import java.io.Serializable;
import java.util.Date;

public class LocationInfo extends HandlerObject implements Serializable
{
	/**
	 * Declared as long but filled through getInteger.
	 */
	public long id;
	public String region;
	public String nameen;
	public String namear;
	public String lat;
	public String lon;
	public String city;
	public String opening;
	public String closing;
	public String fridayopenclose;
	public String massage;
	public String bath;
	public String internet;
	public String manager;
	public String tel;
	public Date currenttime;
	public Date datecreated;
	public Date lastupdated;
	public int deletestatus;
	/**
	 * Raw text of the currenttime tag, kept alongside the parsed Date. It is written only when
	 * that tag carries a non-empty value.
	 */
	public String currenttimestr;
	/**
	 * parseElement never sets distance, so it stays "" unless other code assigns it.
	 */
	public String distance = "";
	/**
	 * Holds the label made from the numeric club type code, not the code itself.
	 */
	public String clubtype;

	/**
	 * Only these optional fields are defaulted; the names, region, coordinates, city and hours
	 * stay null until their tags are parsed.
	 */
	public LocationInfo()
	{
		distance = "";
		clubtype = "";
		massage = "";
		bath = "";
		internet = "";
		manager = "";
		tel = "";
	}

	/**
	 * Each call sets at most one field, and a null tag is ignored. For the three date tags, a
	 * non-empty value is parsed with the pattern yyyy-MM-dd HH:mm:ss, while an empty value sets
	 * the date to null. Each of those inner ifs has its own else, so the following else-if still
	 * belongs to the outer tag chain.
	 */
	@Override
	public void parseElement(String tagName, String value)
	{
		if(tagName == null) return;

		if(tagName.equalsIgnoreCase("id")) 		    				id = getInteger(value);
		else if(tagName.equalsIgnoreCase("name_en")) 		    	nameen = getString(nameen, value); 
		else if(tagName.equalsIgnoreCase("name_ar")) 		    	namear = getString(namear, value);
		else if(tagName.equalsIgnoreCase("region")) 		    	region = getString(region, value);
		else if(tagName.equalsIgnoreCase("lat")) 		    		lat = getString(lat, value);
		else if(tagName.equalsIgnoreCase("lon")) 		    		lon = getString(lon, value);
		else if(tagName.equalsIgnoreCase("city")) 		    		city = getString(city, value);
		else if(tagName.equalsIgnoreCase("opening")) 		    	opening = getString(opening, value);
		else if(tagName.equalsIgnoreCase("closing")) 		    	closing = getString(closing, value);
		else if(tagName.equalsIgnoreCase("fridayopenclose")) 		fridayopenclose = getString(fridayopenclose, value);
		else if(tagName.equalsIgnoreCase("massage")) 		   	 	massage = getString(massage, value);
		else if(tagName.equalsIgnoreCase("bath")) 		   			bath = getString(bath, value);
		else if(tagName.equalsIgnoreCase("internet")) 		   		internet = getString(internet, value);
		else if(tagName.equalsIgnoreCase("manager")) 		   		manager = getString(manager, value);
		else if(tagName.equalsIgnoreCase("tel")) 		   			tel = getString(tel, value);
		else if(tagName.equalsIgnoreCase("date_created")) 			if(!getString("", value).isEmpty()) datecreated = getDate(getString("", value), "yyyy-MM-dd HH:mm:ss"); else datecreated = null;
		else if(tagName.equalsIgnoreCase("last_updated")) 			if(!getString("", value).isEmpty()) lastupdated = getDate(getString("", value), "yyyy-MM-dd HH:mm:ss"); else lastupdated = null;
		else if(tagName.equalsIgnoreCase("currenttime")) 			if(!getString("", value).isEmpty()) { currenttime = getDate(getString("", value), "yyyy-MM-dd HH:mm:ss"); currenttimestr = getString(currenttimestr, value); } else currenttime = null;
		else if(tagName.equalsIgnoreCase("delete_status")) 			deletestatus = getInteger(value);
		else if(tagName.equalsIgnoreCase("clubtype")) 		   		switch(getInteger(value))
		{
			// Code 0 maps to "Express" and code 1 maps to "Premium".
			case 0: clubtype = "Express"; break;
			case 1: clubtype = "Premium"; break;

			// Any other code, for example 2 or -1, becomes "--".
			default: clubtype = "--"; break;
		}
	}
}
