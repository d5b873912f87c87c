/*
 * Plain record for one weight entry: its id, the weight, the date as year, month and day, a note
 * and a display date string.
 */
package com.jalvador.bodymasters;

public class WeightInfo 
{
	
	public long 	id=0;
	public double	weight=50;
	public int		date_year=0;
	public int		date_month=0;
	public int		date_day=0;
	public String	note="";
	public String	fulldate="";
	
	public WeightInfo()
	{
	}
	
	public WeightInfo(double _weight, String _fulldate,int _year,int _month,int _day)
	{
		weight=_weight;
		date_year=_year;
		date_month=_month;
		date_day=_day;
		note="";
		fulldate=_fulldate;
	}
}
