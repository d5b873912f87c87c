/*
 * Holds one check-in record's fields. The five-argument constructor sets id to -1 and an empty
 * note, while the no-argument one leaves every string null.
 */
package com.jalvador.bodymasters;

public class CheckInfo {
	 public long id;
	 public long l_id;
	 public String datetime;
	 public String check_in;
	 public String check_out;
	 public String check_elapsed;
	 public String check_note;
	 
	 public CheckInfo() { 
		 l_id = 0;
	 }
	 
	 public CheckInfo(long _l_id,String _datetime, String _check_in, String _check_out, String _check_elapsed) {
		 datetime = _datetime;
		 check_in = _check_in;
		 check_out = _check_out;
		 check_elapsed = _check_elapsed;
		 check_note = "";
		 id = -1;
		 l_id = _l_id;
	 }	 
}
