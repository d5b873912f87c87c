/*
 * Keeps a local SQLite database of club locations, check-ins, weight entries and one settings row,
 * and gives the app read and write methods over it. onCreate builds the schema and seeds the
 * branch list in a single pass. onUpgrade brings an older install's branch data forward through
 * cumulative blocks keyed on the stored version. Every data method follows one cycle on the shared
 * myDataBase field: opendatabase for a writable handle, one query or statement, then close, which
 * clears the field so the next call reopens it. Location rows are read by column position, so the
 * table's column order, including the two columns added last by ALTER TABLE, must match the cursor
 * indices.
 */
package com.jalvador.bodymasters;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * As a SQLiteOpenHelper subclass, the framework calls onCreate when the file has no database, or
 * onUpgrade when its stored version is below DATABASE_VERSION. Either runs the first time
 * getWritableDatabase is reached, inside a transaction the framework opens and commits.
 */
public class MySQLiteHelper extends SQLiteOpenHelper {

	public static final String TABLE_CHECKIN = "checkin";
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_BasicTableViewItem = "Item";
	private static String DATABASE_NAME = "zc_bm.sqlite";
	/**
	 * The framework compares this with the version stored in the file. The newest upgrade block is
	 * oldVersion<33, so an upgrade ends at this value. A fresh install never passes through
	 * onUpgrade, so any data step added for a higher version has to appear both in a new upgrade
	 * block and in onCreate.
	 */
	private static final int DATABASE_VERSION = 33;
	public static final String TABLE_WEIGHT = "weight";
	public static final String TABLE_LOCATIONS = "locations";

	/**
	 * Set by opendatabase and cleared by close. Every data method relies on it being non-null
	 * between those two calls. Only the location methods and close are synchronized; the check-in
	 * and weight methods are not.
	 */
	public SQLiteDatabase myDataBase;

	public MySQLiteHelper(Context context) {
		// No CursorFactory is passed, so cursors are the default kind. Nothing is opened here;
		// creation or upgrade happens on the first getWritableDatabase call.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every statement of the build sits in this one try. An exception from any of them ends
		// the build at that point, and the catch below drops it. The framework still records
		// version 33 afterwards, so the skipped steps do not run again on a later launch.
		try {
			 // Column order is the order getAllChecks reads by index: id 0, l_id 1, datetime 2,
			 // checkin 3, checkout 4, elapsed 5, note 6. Times are stored as TEXT, so their format
			 // is whatever callers pass in.
			 String TABLE_CREATE_CHECKIN =
					  "CREATE TABLE IF NOT EXISTS " + TABLE_CHECKIN + " (" +
					  "id INTEGER PRIMARY KEY  " +
					  "AUTOINCREMENT  NOT NULL  UNIQUE , " +
					  "l_id INTEGER, " + "datetime TEXT, " +
					  "checkin TEXT, checkout TEXT, " +
					  "elapsed TEXT, note TEXT);";
					
			 // The date is split into three integer columns so the chart queries can filter with
			 // plain equality on date_year and date_month. weight is declared DOUBLE and read back
			 // with getDouble.
			 String TABLE_CREATE_WEIGHT = 
				  "CREATE TABLE IF NOT EXISTS " + TABLE_WEIGHT + " (" +
				  "id INTEGER PRIMARY KEY  " +
				  "AUTOINCREMENT  NOT NULL  UNIQUE , " +
				  "weight DOUBLE, date_year INTEGER, " +
				  "date_month INTEGER, " +
				  "date_day INTEGER, note TEXT);";
			
			 // Fourteen columns at creation; positions 0 to 13 are what getAllLocations and
			 // GetLocationInfoById read. Every positional INSERT ... VALUES below supplies exactly
			 // fourteen values in this order.
			 String TABLE_CREATE_LOCATIONS = 
					  "CREATE TABLE IF NOT EXISTS "	+ TABLE_LOCATIONS + " (" +
					  "id INTEGER PRIMARY KEY  " +
					  "AUTOINCREMENT  " +
					  "NOT NULL  " +
					  "UNIQUE , " +
					  "name_ar TEXT, " +
					  "name_en TEXT, " +
					  "region TEXT, " + "lat " +
					  "TEXT, " + "lon " +
					  "TEXT, " + "city " +
					  "TEXT, " +
					  "opening " +
					  "TEXT, " +
					  "closing " + 
					  "TEXT, " +
					  "massage " +
					  "TEXT, " +
					  "bath " +
					  "TEXT, " + "internet "+ 
					  "TEXT"  + ", " + "manager "+ 
					  "TEXT"  + ", " + "tel "+ 
					  "TEXT"  + 
					  ");";

			// Seven integer flag columns besides id, each NOT NULL with default 0. This table is
			// made only here; none of the upgrade blocks create or touch it.
			String TABLE_CREATE_SETTINGS = "CREATE TABLE \"settings\" (" +
					" \"id\" INTEGER PRIMARY KEY  NOT NULL ," +
					"\"checkin\" INTEGER NOT NULL  DEFAULT (0) ," +
					"\"checkout\" INTEGER NOT NULL  DEFAULT (0) ," +
					"\"weight\" INTEGER NOT NULL  DEFAULT (0) ," +
					"\"facebook\" INTEGER NOT NULL  DEFAULT (0) ," +
					"\"twitter\" INTEGER NOT NULL  DEFAULT (0) ," +
					"\"notif\" INTEGER NOT NULL  DEFAULT (0) , " +
					"\"autocheckin\" INTEGER NOT NULL  DEFAULT 0);";

			// A positional insert of the single settings row with id 1. Mapping the eight values
			// in column order gives checkin, checkout, weight and autocheckin 0, and facebook,
			// twitter and notif 1.
			String TABLE_INIT_SETTINGS = "INSERT INTO \"settings\" VALUES(1,0,0,0,1,1,1,0);";

			// The tables must exist before the inserts below. IF NOT EXISTS makes these three
			// harmless on a file that already has them, whereas the settings CREATE further down
			// has no such guard.
			db.execSQL(TABLE_CREATE_CHECKIN);
			db.execSQL(TABLE_CREATE_WEIGHT);
			db.execSQL(TABLE_CREATE_LOCATIONS);
			 
			// Each branch is one positional INSERT with all fourteen values and an explicit id.
			// Ids 11 and 22 are never inserted here, matching the rows the upgrade blocks delete,
			// so ids are not contiguous.
			String query = "INSERT INTO locations VALUES";
			query = query
			  + "(1,'جيم ستار -  المروج','Morouj','Center','24.756514','46.652669','Riyadh','10:00:00 AM','12:00:00 AM','H Care','H Care','Yes','أحمد سالم','00966500000001');";
			db.execSQL(query);
			query = "INSERT INTO locations VALUES";
			query = query
			  + "(2,'جيم ستار - نادي الصفوة - العليا','Safwa - Olaya','Center','24.701549','46.678987','Riyadh','6:00:00 AM','12:00:00 AM','Yes','Yes','Yes','علي حسن ','00966500000002');";
			db.execSQL(query);
			query = "INSERT INTO locations VALUES";
			query = query
			  + "(3,'جيم ستار - نادي الازدهار','Ezdehar','Center','24.771789','46.718718','Riyadh','10:00:00 AM','12:00:00 AM','No','No','Yes','عمر يوسف','00966500000003');";
			db.execSQL(query);
			query = "INSERT INTO locations VALUES";
			query = query
			  + "(4,'جيم ستار - بدر - الشفا الجديد','Bader - New Shifa','Center','24.539618','46.698456','Riyadh','10:00:00 AM','12:00:00 AM','No','No','Yes','سعيد كريم','00966500000004');";
			db.execSQL(query);
			query = "INSERT INTO locations VALUES";
			query = query
			  + "(5,'جيم ستار - نادي السويدي','Sawidy','Center','24.579019','46.663843','Riyadh','8:00:00 AM','12:00:00 AM','No','No','Yes','وليد فارس','00966500000005');";
			db.execSQL(query);
			query = "INSERT INTO locations VALUES";
			query = query
			  + "(6,'جيم ستار - نادي الاكاديمية - الملك فهد','Acadamia - King Fahd','Center','24.746139','46.662517','Riyadh','10:00:00 AM','12:00:00 AM','Yes','No','Yes','هاني رامي','00966500000006');";
			db.execSQL(query);
			query = "INSERT INTO locations VALUES";
			query = query
			  + "(7,'جيم ستار - نادي الاندلس','Andalus','Center','24.719176','46.67142','Riyadh','10:00:00 AM','12:00:00 AM','Yes','Yes','Yes','طارق زياد','00966500000007');";
			db.execSQL(query);
			query = "INSERT INTO locations VALUES";
			query = query
			  + "(8,'جيم ستار - نادي البديعة','Badea','Center','24.596907','46.633756','Riyadh','10:00:00 AM','12:00:00 AM','Yes','Yes','Yes','باسل نبيل','00966500000008');";
			db.execSQL(query);
			query = "INSERT INTO locations VALUES";
			query = query
			  + "(9,'جيم ستار - نادي المنصورية','Mansoria','Center','24.606425','46.757671','Riyadh','10:00:00 AM','12:00:00 AM','Yes','No','Yes','رائد جميل','00966500000009');";
			db.execSQL(query);
			query = "INSERT INTO locations VALUES";
			query = query
			  + "(10,'جيم ستار - نادي الوادي','Wadi','Center','24.788052','46.686352','Riyadh','10:00:00 AM','12:00:00 AM','Yes','Yes','Yes','مازن عماد','00966500000010');";
			db.execSQL(query);
			query = "INSERT INTO locations VALUES";
			query = query
			  + "(12,'جيم ستار - نادي النهضة','Nahdah','Center','24.748829','46.809535','Riyadh','8:00:00 AM','12:00:00 AM','Yes','Yes','Yes','نادر شريف','00966500000011');";
			db.execSQL(query);
			query = "INSERT INTO locations VALUES";
			query = query
			  + "(13,'جيم ستار - نادي الروضة','Rawdah','Center','24.718737','46.766176','Riyadh','10:00:00 AM','12:00:00 AM','H Care','H Care','Yes','كمال منير','00966500000012');";
			db.execSQL(query);
			query = "INSERT INTO locations VALUES";
			query = query
			  + "(14,'جيم ستار - نادي الصحافة','Sahafa','Center','24.810141','46.627061','Riyadh','6:00:00 AM','12:00:00 AM','Yes','Yes','Yes','جمال رشيد','00966500000013');";
			db.execSQL(query);
			query = "INSERT INTO locations VALUES";
			query = query
			  + "(15,'جيم ستار - الادارة العامة','HQ','Center','24.809938','46.626518','Riyadh','8:00:00 AM','5:00:00 PM','No','No','Yes','الادارة العامة ','00966500000000');";
			db.execSQL(query);
			query = "INSERT INTO locations VALUES";
			query = query
			  + "(16,'جيم ستار - نادي السلام','Salam','Center','24.706726','46.806208','Riyadh','10:00:00 AM','12:00:00 AM','Yes','Yes','Yes','حازم وائل','00966500000014');";
			db.execSQL(query);
			query = "INSERT INTO locations VALUES";
			query = query
			  + "(17,'جيم ستار - نادي الفيحاء','Fayha','Center','24.676285','46.810889','Riyadh','10:00:00 AM','12:00:00 AM','Yes','Yes','Yes','أنور صبري','00966500000015');";
			db.execSQL(query);
			query = "INSERT INTO locations VALUES";
			query = query
			  + "(18,'جيم ستار - نادي عليشة','Olisha','Center','24.625864','46.677104','Riyadh','10:00:00 AM','12:00:00 AM','Yes','Yes','Yes','إياد مراد','00966500000016');";
			db.execSQL(query);
			query = "INSERT INTO locations VALUES";
			query = query
			  + "(19,'جيم ستار - نادي بريدة','Boraida','Eastern','26.406099','43.91378','Buradah','10:00:00 AM','12:00:00 AM','Yes','Yes','Yes','فراس بشير','00966500000017');";
			db.execSQL(query);
			query = "INSERT INTO locations VALUES";
			query = query
			  + "(20,'جيم ستار - نادي الأثير - الملك سعود','Atheer - Malik Saud','Eastern','26.436486','50.0531','Dammam','10:00:00 AM','12:00:00 AM','Yes','Yes','Yes','لؤي حمدي','00966500000018');";
			db.execSQL(query);
			query = "INSERT INTO locations VALUES";
			query = query
			  + "(21,'جيم ستار - نادي الدمام الجامعيين','Dammam Jameieen','Eastern','26.375422','50.11682','Dammam','10:00:00 AM','12:00:00 AM','H Care','H Care','Yes','مهدي رفيق','00966500000019');";
			db.execSQL(query);
			query = "INSERT INTO locations VALUES";
			query = query
			  + "(23,'جيم ستار - نادي الخرج','Kharj','Center','24.159058','47.314521','Al kharj','10:00:00 AM','12:00:00 AM','Yes','Yes','Yes','شادي فؤاد','00966500000020');";
			db.execSQL(query);
			query = "INSERT INTO locations VALUES";
			query = query
			  + "(24,'جيم ستار- الخليج','Khaleej','Center','24.779367','46.793506','Riyadh','10:00:00 AM','12:00:00 AM','Yes','Yes','Yes','عصام كامل','00966500000021');";
			db.execSQL(query);
			query = "INSERT INTO locations VALUES";
			query = query
			  + "(25,'الرس','Rass','Qassim','25.873966','43.483306','Qassim','','','No','Yes','','رامز توفيق','00966500000022');";
			db.execSQL(query);
			query = "INSERT INTO locations VALUES";
			query = query
			  + "(26,'جيم ستار - نادي شبرا','Shubra','Riyadh Southern','24.580122','46.685581','Riyadh',' ',' ','Yes','Yes',' ','زكي مؤنس','00966500000023');";
			db.execSQL(query);
			query = "INSERT INTO locations VALUES";
			query = query
			  + "(27,'جيم ستار - نادي المجمعة','Majmah','Qassim','25.901608','45.354736','Qassim',' ',' ','Yes','Yes',' ','ثامر لطفي','00966500000024');";
			db.execSQL(query);
			query = "INSERT INTO locations VALUES";
			query = query
			  + "(28,'جيم ستار - نادي عنيزة','Oneiza','Qassim','26.106803','43.995592','Qassim',' ',' ','Yes','No',' ','صلاح نعيم','00966500000025');";
			db.execSQL(query);
			query = "INSERT INTO locations VALUES";
			query = query
			  + "(29,'جيم ستار - نادي خميس مشيط ','Khamees Mushait','Khamees Mushait','18.304611','42.736917',' ',' ',' ','Yes','No',' ','غسان هلال','00966500000026');";
			db.execSQL(query);
			query = "INSERT INTO locations VALUES";
			query = query
			  + "(30,'جيم ستار - الربوة بلازا','Rabwa Plaza','Central, Riyadh','24.686932','46.747506','Riyadh','10:00:00AM','12:00:00AM','No','No','Yes','','00966500000000');";
			db.execSQL(query);
			// With no WHERE, this sets tel on every row inserted so far, ids 1 to 30. Rows
			// inserted after it give tel in their own VALUES.
			query = "UPDATE locations SET tel='00966500000000';";
			db.execSQL(query);
			query = "INSERT INTO locations VALUES";
			query = query
			  + "(31,'جيم ستار - نادي الاحساء','Alehsa','Eastern','25.405873','49.561368','Alehsa','10:00:00 AM','12:00:00 AM','No','No','Yes','','00966500000000');";
			db.execSQL(query);
			query = "INSERT INTO locations VALUES";
			query = query
			 + "(32,'جيم ستار - نادي حائل','Hail','Northern','27.493749','41.6984545','Hail','10:00:00AM','12:00:00AM','No','No','','','00966500000000');";
			db.execSQL(query);
			query = "INSERT INTO locations VALUES";
			query = query
			  + "(33,'جدة أبحر','Jeddah Obhor','Jeddah','21.76224761','39.07772187','Jeddah','10:00:00 AM','12:00:00 AM','No','No','','','00966500000000');";
			db.execSQL(query);
			query = "INSERT INTO locations VALUES";
			query = query
			  + "(34,'حفر الباطن','Hafr Albaten','Eastern','28.392460','45.964691','Hafr Albaten','10:00:00 AM','12:00:00 AM','No','No','','','00966500000000');";
			db.execSQL(query);
			query = "INSERT INTO locations VALUES";
			query = query
			  + "(35,'نجران','Najran','Southwest','17.562378','44.229558','Najran','10:00:00 AM','12:00:00 AM','No','No','','','00966500000000');";
			db.execSQL(query);
			query = "INSERT INTO locations VALUES";
			query = query
			  + "(36,'أشبيلية','Ishbilia','Center','24.799361','46.814222','Riyadh','10:00:00 AM','12:00:00 AM','No','No','','','00966500000000');";
			db.execSQL(query);

			// Settings is created and seeded between the branch inserts and the branch updates.
			// Its place in the sequence does not affect those statements, since none of them reads
			// or writes settings.
			db.execSQL(TABLE_CREATE_SETTINGS);
			db.execSQL(TABLE_INIT_SETTINGS);

			// These two updates have no WHERE. They blank manager and set internet to 'NO' on
			// every branch inserted up to this point, overriding the per-row values above.
			// Branches inserted further down already give '' for both columns in their own VALUES.
			query = "UPDATE locations SET manager=''";
			db.execSQL(query);
			query = "UPDATE locations SET internet='NO'";
			db.execSQL(query);
			//facilities
			query = "UPDATE locations SET bath='NO', massage='NO' WHERE id=10";
			db.execSQL(query);
			query = "UPDATE locations SET bath='NO', massage='NO' WHERE id=6";
			db.execSQL(query);
			query = "UPDATE locations SET bath='NO', massage='NO' WHERE id=7";
			db.execSQL(query);
			query = "UPDATE locations SET bath='NO', massage='NO' WHERE id=24";
			db.execSQL(query);
			// Id 12 is the only row here given massage 'YES', and id 18 the only one given bath
			// 'YES'. These updates write upper-case YES/NO while the inserts use 'Yes'/'No', so
			// both casings occur in these columns.
			query = "UPDATE locations SET bath='NO', massage='YES' WHERE id=12";
			db.execSQL(query);
			query = "UPDATE locations SET bath='YES', massage='NO' WHERE id=18";
			db.execSQL(query);
			query = "UPDATE locations SET bath='NO', massage='NO' WHERE id=17";
			db.execSQL(query);
			query = "UPDATE locations SET bath='NO', massage='NO' WHERE id=9";
			db.execSQL(query);
			query = "UPDATE locations SET bath='NO', massage='NO' WHERE id=27";
			db.execSQL(query);
			query = "UPDATE locations SET bath='NO', massage='NO' WHERE id=19";
			db.execSQL(query);
			query = "UPDATE locations SET bath='NO', massage='NO' WHERE id=25";
			db.execSQL(query);

			//opening hours
			query = "UPDATE locations SET opening='9:00:00 AM',closing='5:00:00 PM' WHERE id=14";
			db.execSQL(query);
			query = "UPDATE locations SET opening='6:00:00 AM',closing='12:00:00 AM' WHERE id=31";
			db.execSQL(query);
			// Besides the hours, this sets bath to a descriptive string. The bath column therefore
			// holds free text as well as yes/no values.
			query = "UPDATE locations SET opening='6:00:00 AM',closing='12:00:00 AM', bath='Hammam Chami' WHERE id=29";
			db.execSQL(query);
			query = "UPDATE locations SET opening='1:00:00 PM',closing='12:00:00 AM' WHERE id=33";
			db.execSQL(query);
			query = "UPDATE locations SET opening='10:00:00 AM',closing='12:00:00 AM' WHERE id=5";
			db.execSQL(query);
			query = "UPDATE locations SET opening='10:00:00 AM',closing='12:00:00 AM' WHERE id=26";
			db.execSQL(query);

			// Replaces the coordinates given to row 29 in its insert. lat and lon are TEXT
			// columns, so readers get strings back.
			query = "UPDATE locations SET lat='18.304797',lon='42.697737' WHERE id=29";
			db.execSQL(query);
			
			query = "INSERT INTO locations VALUES";
			query = query
			  + "(37,'تبوك بريميوم','Tabouk Premium','Tabouk','28.425567','36.560843','Tabouk','10:00:00 AM','12:00:00 AM','No','No','','','00966500000000');";
			db.execSQL(query);
			
			query = "INSERT INTO locations VALUES";
			query = query
					+ "(38,'الحمدانية بريميوم','Hamadaniya Premium','Jeddah','21.776728','39.206593','Jeddah','10:00:00 AM','12:00:00 AM','No','No','','','00966500000000');";
			db.execSQL(query);
			
			// These coordinate and name changes run after rows 37 and 38 exist. The rename of row
			// 38 two statements down depends on this order, since an UPDATE run before its insert
			// matches nothing.
			query = "UPDATE locations SET lat='25.874341', lon='43.482488' WHERE id=25";
			db.execSQL(query);
			query = "UPDATE locations SET lat='24.170980', lon='47.336624' WHERE id=23";
			db.execSQL(query);
			query = "UPDATE locations SET lat='24.537506', lon='46.697628' WHERE id=4";
			db.execSQL(query);
			query = "UPDATE locations SET lat='24.700691', lon='46.679242' WHERE id=2";
			db.execSQL(query);
			query = "UPDATE locations SET name_ar='جدة الحمدانية', name_en='Jeddah Hamadanya' WHERE id=38";
			db.execSQL(query);
			
			query = "UPDATE locations SET name_ar='الدمام - الملك سعود', name_en='Dammam - Malik Saud' WHERE id=20";
			db.execSQL(query);
			
			query = "INSERT INTO locations VALUES";
			query = query
			  + "(39,'الهفوف','Hafuf','Hafuf','25.357389','49.542278','Hafuf','10:00:00 AM','12:00:00 AM','No','No','','','00966500000000');";
			db.execSQL(query);
			
			query = "INSERT INTO locations VALUES";
			query = query
					+ "(40,'الخبر - القبة','Khobar - Thuqbah','Khobar','26.277824','50.209226','Khobar','10:00:00 AM','12:00:00 AM','No','No','','','00966500000000');";
			db.execSQL(query);
			query = "INSERT INTO locations VALUES";
			query = query
					+ "(41,'المدينة المنورة - طيبة','Medina - Tayba','Medina','24.480770','39.540261','Medina','10:00:00 AM','12:00:00 AM','No','No','','','00966500000000');";
			db.execSQL(query);
			query = "INSERT INTO locations VALUES";
			query = query
					+ "(42,'المدينة المنورة - شوران','Medina - Shoran','Medina','24.393830','39.611638','Medina','10:00:00 AM','12:00:00 AM','No','No','','','00966500000000');";
			db.execSQL(query);		
			query = "UPDATE locations SET lat='25.357389', lon='49.542278' WHERE id=39";
			db.execSQL(query);

			query = "INSERT INTO locations VALUES";
			query = query
					+ "(43,'جدة - الروضة','Jeddah - Rawdah','Jeddah','21.560055','39.169600','Jeddah','10:00:00 AM','12:00:00 AM','No','No','','','00966500000000');";
			db.execSQL(query);
			// Unlike the other inserts, this one names its columns. The positional inserts above
			// must all run before the two ALTER statements below: after them the table has sixteen
			// columns, and a fourteen-value positional insert would be rejected.
			query = "INSERT INTO locations(id,name_ar,name_en,region,lat,lon,city,opening,closing,massage,bath,internet,manager,tel)	VALUES";
			query = query
					+ "(44,'مكة','Makkah','Makkah','21.560055','39.169600','Makkah','10:00:00 AM','12:00:00 AM','No','No','','','00966500000000');";
			db.execSQL(query);
			// Both added columns have defaults, so every row inserted above reads '1:00PM -
			// 12:00AM' and 'Express' for them. They become cursor columns 14 and 15 in the
			// location readers.
			query = "ALTER TABLE locations ADD COLUMN fridayopenclose TEXT DEFAULT '1:00PM - 12:00AM' ";
			db.execSQL(query);
			query = "ALTER TABLE locations ADD COLUMN clubtype text  DEFAULT 'Express'";
			db.execSQL(query);

		} catch (Exception ex) {
		}
	}

	/**
	 * Applies migration steps in cumulative blocks keyed on oldVersion. For example, a device at
	 * version 28 runs the <29, <30, <31, <32 and <33 blocks in that order and skips the rest.
	 * newVersion is not read, so every block above the stored version runs.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// As in onCreate, a single try wraps every block. An exception in one block stops all
		// later blocks, and the framework still stores the new version afterwards.
		try {
			// Installs at version 2 or below get a rebuild. The three data tables are created if
			// missing, every branch row is deleted, and ids 1 to 29 except 11 and 22 are inserted
			// again. Check-in and weight rows are kept, because only locations is emptied. The
			// later blocks then run as for any other old install.
			if (oldVersion <= 2) {
				 String TABLE_CREATE_CHECKIN =
						  "CREATE TABLE IF NOT EXISTS " + TABLE_CHECKIN + " (" +
						  "id INTEGER PRIMARY KEY  " +
						  "AUTOINCREMENT  NOT NULL  UNIQUE , " +
						  "l_id INTEGER, " + "datetime TEXT, " +
						  "checkin TEXT, checkout TEXT, " +
						  "elapsed TEXT, note TEXT);";
						
				 String TABLE_CREATE_WEIGHT = 
					  "CREATE TABLE IF NOT EXISTS " + TABLE_WEIGHT + " (" +
					  "id INTEGER PRIMARY KEY  " +
					  "AUTOINCREMENT  NOT NULL  UNIQUE , " +
					  "weight DOUBLE, date_year INTEGER, " +
					  "date_month INTEGER, " +
					  "date_day INTEGER, note TEXT);";
				
				 String TABLE_CREATE_LOCATIONS = 
						  "CREATE TABLE IF NOT EXISTS "	+ TABLE_LOCATIONS + " (" +
						  "id INTEGER PRIMARY KEY  " +
						  "AUTOINCREMENT  " +
						  "NOT NULL  " +
						  "UNIQUE , " +
						  "name_ar TEXT, " +
						  "name_en TEXT, " +
						  "region TEXT, " + "lat " +
						  "TEXT, " + "lon " +
						  "TEXT, " + "city " +
						  "TEXT, " +
						  "opening " +
						  "TEXT, " +
						  "closing " + 
						  "TEXT, " +
						  "massage " +
						  "TEXT, " +
						  "bath " +
						  "TEXT, " + "internet "+ 
						  "TEXT"  + ", " + "manager "+ 
						  "TEXT"  + ", " + "tel "+ 
						  "TEXT"  + 
						  ");";
				
				 db.execSQL(TABLE_CREATE_CHECKIN);
				 db.execSQL(TABLE_CREATE_WEIGHT);
				 db.execSQL(TABLE_CREATE_LOCATIONS);
				// Emptying the table first means the fixed-id inserts below cannot collide with
				// rows left from the earlier version.
				String query = "delete from locations;";
				db.execSQL(query);
				query = "INSERT INTO locations VALUES";
				query = query
						+ "(1,'جيم ستار -  المروج','Morouj','Center','24.756514','46.652669','Riyadh','10:00:00 AM','12:00:00 AM','H Care','H Care','Yes','أحمد سالم','00966500000001');";
				db.execSQL(query);
				query = "INSERT INTO locations VALUES";
				query = query
						+ "(2,'جيم ستار - نادي الصفوة - العليا','Safwa - Olaya','Center','24.701549','46.678987','Riyadh','6:00:00 AM','12:00:00 AM','Yes','Yes','Yes','علي حسن ','00966500000002');";
				db.execSQL(query);
				query = "INSERT INTO locations VALUES";
				query = query
						+ "(3,'جيم ستار - نادي الازدهار','Ezdehar','Center','24.771789','46.718718','Riyadh','10:00:00 AM','12:00:00 AM','No','No','Yes','عمر يوسف','00966500000003');";
				db.execSQL(query);
				query = "INSERT INTO locations VALUES";
				// Row 4 starts here with coordinates that the <17 block and then the <29 block
				// replace.
				query = query
						+ "(4,'جيم ستار - بدر - الشفا الجديد','Bader - New Shifa','Center','24.545299','46.693082','Riyadh','10:00:00 AM','12:00:00 AM','No','No','Yes','سعيد كريم','00966500000004');";
				db.execSQL(query);
				query = "INSERT INTO locations VALUES";
				query = query
						+ "(5,'جيم ستار - نادي السويدي','Sawidy','Center','24.579019','46.663843','Riyadh','8:00:00 AM','12:00:00 AM','No','No','Yes','وليد فارس','00966500000005');";
				db.execSQL(query);
				query = "INSERT INTO locations VALUES";
				query = query
						+ "(6,'جيم ستار - نادي الاكاديمية - الملك فهد','Acadamia - King Fahd','Center','24.746139','46.662517','Riyadh','10:00:00 AM','12:00:00 AM','Yes','No','Yes','هاني رامي','00966500000006');";
				db.execSQL(query);
				query = "INSERT INTO locations VALUES";
				query = query
						+ "(7,'جيم ستار - نادي الاندلس','Andalus','Center','24.719176','46.67142','Riyadh','10:00:00 AM','12:00:00 AM','Yes','Yes','Yes','طارق زياد','00966500000007');";
				db.execSQL(query);
				query = "INSERT INTO locations VALUES";
				query = query
						+ "(8,'جيم ستار - نادي البديعة','Badea','Center','24.596907','46.633756','Riyadh','10:00:00 AM','12:00:00 AM','Yes','Yes','Yes','باسل نبيل','00966500000008');";
				db.execSQL(query);
				query = "INSERT INTO locations VALUES";
				query = query
						+ "(9,'جيم ستار - نادي المنصورية','Mansoria','Center','24.606425','46.757671','Riyadh','10:00:00 AM','12:00:00 AM','Yes','No','Yes','رائد جميل','00966500000009');";
				db.execSQL(query);
				query = "INSERT INTO locations VALUES";
				query = query
						+ "(10,'جيم ستار - نادي الوادي','Wadi','Center','24.788052','46.686352','Riyadh','10:00:00 AM','12:00:00 AM','Yes','Yes','Yes','مازن عماد','00966500000010');";
				db.execSQL(query);
				query = "INSERT INTO locations VALUES";
				query = query
						+ "(12,'جيم ستار - نادي النهضة','Nahdah','Center','24.748829','46.809535','Riyadh','8:00:00 AM','12:00:00 AM','Yes','Yes','Yes','نادر شريف','00966500000011');";
				db.execSQL(query);
				query = "INSERT INTO locations VALUES";
				query = query
						+ "(13,'جيم ستار - نادي الروضة','Rawdah','Center','24.718737','46.766176','Riyadh','10:00:00 AM','12:00:00 AM','H Care','H Care','Yes','كمال منير','00966500000012');";
				db.execSQL(query);
				query = "INSERT INTO locations VALUES";
				query = query
						+ "(14,'جيم ستار - نادي الصحافة','Sahafa','Center','24.810141','46.627061','Riyadh','6:00:00 AM','12:00:00 AM','Yes','Yes','Yes','جمال رشيد','00966500000013');";
				db.execSQL(query);
				query = "INSERT INTO locations VALUES";
				query = query
						+ "(15,'جيم ستار - الادارة العامة','HQ','Center','24.809938','46.626518','Riyadh','8:00:00 AM','5:00:00 PM','No','No','Yes','الادارة العامة ','00966500000000');";
				db.execSQL(query);
				query = "INSERT INTO locations VALUES";
				query = query
						+ "(16,'جيم ستار - نادي السلام','Salam','Center','24.706726','46.806208','Riyadh','10:00:00 AM','12:00:00 AM','Yes','Yes','Yes','حازم وائل','00966500000014');";
				db.execSQL(query);
				query = "INSERT INTO locations VALUES";
				query = query
						+ "(17,'جيم ستار - نادي الفيحاء','Fayha','Center','24.676285','46.810889','Riyadh','10:00:00 AM','12:00:00 AM','Yes','Yes','Yes','أنور صبري','00966500000015');";
				db.execSQL(query);
				query = "INSERT INTO locations VALUES";
				query = query
						+ "(18,'جيم ستار - نادي عليشة','Olisha','Center','24.625864','46.677104','Riyadh','10:00:00 AM','12:00:00 AM','Yes','Yes','Yes','إياد مراد','00966500000016');";
				db.execSQL(query);
				query = "INSERT INTO locations VALUES";
				query = query
						+ "(19,'جيم ستار - نادي بريدة','Boraida','Eastern','26.406099','43.91378','Buradah','10:00:00 AM','12:00:00 AM','Yes','Yes','Yes','فراس بشير','00966500000017');";
				db.execSQL(query);
				query = "INSERT INTO locations VALUES";
				query = query
						+ "(20,'جيم ستار - نادي الأثير - الملك سعود','Atheer - Malik Saud','Eastern','26.436486','50.0531','Dammam','10:00:00 AM','12:00:00 AM','Yes','Yes','Yes','لؤي حمدي','00966500000018');";
				db.execSQL(query);
				query = "INSERT INTO locations VALUES";
				query = query
						+ "(21,'جيم ستار - نادي الدمام الجامعيين','Dammam Jameieen','Eastern','26.375422','50.11682','Dammam','10:00:00 AM','12:00:00 AM','H Care','H Care','Yes','مهدي رفيق','00966500000019');";
				db.execSQL(query);
				query = "INSERT INTO locations VALUES";
				query = query
						+ "(23,'جيم ستار - نادي الخرج','Kharj','Center','24.159058','47.314521','Al kharj','10:00:00 AM','12:00:00 AM','Yes','Yes','Yes','شادي فؤاد','00966500000020');";
				db.execSQL(query);
				query = "INSERT INTO locations VALUES";
				query = query
						+ "(24,'جيم ستار- الخليج','Khaleej','Center','24.779367','46.793506','Riyadh','10:00:00 AM','12:00:00 AM','Yes','Yes','Yes','عصام كامل','00966500000021');";
				db.execSQL(query);
				query = "INSERT INTO locations VALUES";
				query = query
						+ "(25,'الرس','Rass','Qassim','25.873966','43.483306','Qassim','','','No','Yes','','رامز توفيق','00966500000022');";
				db.execSQL(query);
				query = "INSERT INTO locations VALUES";
				query = query
						+ "(26,'جيم ستار - نادي شبرا','Shubra','Riyadh Southern','24.580122','46.685581','Riyadh',' ',' ','Yes','Yes',' ','زكي مؤنس','00966500000023');";
				db.execSQL(query);
				query = "INSERT INTO locations VALUES";
				query = query
						+ "(27,'جيم ستار - نادي المجمعة','Majmah','Qassim','25.901608','45.354736','Qassim',' ',' ','Yes','Yes',' ','ثامر لطفي','00966500000024');";
				db.execSQL(query);
				query = "INSERT INTO locations VALUES";
				query = query
						+ "(28,'جيم ستار - نادي عنيزة','Oneiza','Qassim','26.106803','43.995592','Qassim',' ',' ','Yes','No',' ','صلاح نعيم','00966500000025');";
				db.execSQL(query);
				query = "INSERT INTO locations VALUES";
				query = query
						+ "(29,'جيم ستار - نادي خميس مشيط ','Khamees Mushait','Khamees Mushait','18.304611','42.736917',' ',' ',' ','Yes','No',' ','غسان هلال','00966500000026');";
				db.execSQL(query);
			}
			// Deletes row 11 if the install has one. After the <=2 rebuild there is no row 11, and
			// this delete changes nothing.
			if (oldVersion < 4) {
				String query = "delete from locations WHERE id=11;";
				db.execSQL(query);
			}
			// Adds row 30. The following UPDATE has no WHERE, so it then sets the same tel value
			// on every row present.
			if (oldVersion < 5) {
				String query = "INSERT INTO locations VALUES";
				query = query
						+ "(30,'جيم ستار - الربوة بلازا','Rabwa Plaza','Central, Riyadh','24.686932','46.747506','Riyadh','10:00:00AM','12:00:00AM','No','No','Yes','','00966500000000');";
				db.execSQL(query);
				query = "UPDATE locations SET tel='00966500000000';";
				db.execSQL(query);
			}

			// Adds row 31 and removes row 22, which the rebuild above never inserts. Both steps
			// run for any install below version 15.
			if (oldVersion < 15) {
				String query = "INSERT INTO locations VALUES";
				query = query
						+ "(31,'جيم ستار - نادي الاحساء','Alehsa','Eastern','25.405873','49.561368','Alehsa','10:00:00 AM','12:00:00 AM','No','No','Yes','','00966500000000');";
				db.execSQL(query);
				query = "delete from locations WHERE id=22;";
				db.execSQL(query);
			}

			if (oldVersion < 16) {
				String query = "INSERT INTO locations VALUES";
				query = query
						+ "(32,'جيم ستار - نادي حائل','Hail','Northern','27.493749','41.6984545','Hail','10:00:00AM','12:00:00AM','No','No','','','00966500000000');";
				db.execSQL(query);
			}
            // First of two coordinate changes for row 4; the <29 block overwrites these values
            // again.
            if (oldVersion < 17) {
                String query = "UPDATE locations SET lat='24.539618', lon='46.698456' WHERE id=4";
                db.execSQL(query);
            }
			// Adds rows 33 to 36. Row 33 is inserted with a name_ar value that the <19 block then
			// replaces.
			if (oldVersion < 18) {
				//new branch added
				String query = "INSERT INTO locations VALUES";
				query = query
						+ "(33,'جدة أبح','Jeddah Obhor','Jeddah','21.76224761','39.07772187','Jeddah','10:00:00 AM','12:00:00 AM','No','No','','','00966500000000');";
				db.execSQL(query);
				query = "INSERT INTO locations VALUES";
				query = query
						+ "(34,'حفر الباطن','Hafr Albaten','Eastern','28.392460','45.964691','Hafr Albaten','10:00:00 AM','12:00:00 AM','No','No','','','00966500000000');";
				db.execSQL(query);
				query = "INSERT INTO locations VALUES";
				query = query
						+ "(35,'نجران','Najran','Southwest','17.562378','44.229558','Najran','10:00:00 AM','12:00:00 AM','No','No','','','00966500000000');";
				db.execSQL(query);
				query = "INSERT INTO locations VALUES";
				query = query
						+ "(36,'أشبيلية','Ishbilia','Center','24.799361','46.814222','Riyadh','10:00:00 AM','12:00:00 AM','No','No','','','00966500000000');";
				db.execSQL(query);
			}
			
			// Overwrites name_ar of row 33. An install already at version 18 gets only this step
			// for that row.
			if (oldVersion<19){
				String query = "UPDATE locations SET name_ar='جدة أبحر' WHERE id=33";
				db.execSQL(query);
			}
			
			// Repeats the bulk manager and internet resets and the per-row facility and hours
			// values that onCreate applies. Updates aimed at rows 31 and 33 only take effect if
			// those rows were added by an earlier block or upgrade. Rows 37 and up are inserted by
			// later blocks, after this runs, so they keep their own values.
			if(oldVersion<25){
				String query = "UPDATE locations SET manager=''";
				db.execSQL(query);
				query = "UPDATE locations SET internet='NO'";
				db.execSQL(query);
				//facilities
				query = "UPDATE locations SET bath='NO', massage='NO' WHERE id=10";
				db.execSQL(query);
				query = "UPDATE locations SET bath='NO', massage='NO' WHERE id=6";
				db.execSQL(query);
				query = "UPDATE locations SET bath='NO', massage='NO' WHERE id=7";
				db.execSQL(query);
				query = "UPDATE locations SET bath='NO', massage='NO' WHERE id=24";
				db.execSQL(query);
				query = "UPDATE locations SET bath='NO', massage='YES' WHERE id=12";
				db.execSQL(query);
				query = "UPDATE locations SET bath='YES', massage='NO' WHERE id=18";
				db.execSQL(query);
				query = "UPDATE locations SET bath='NO', massage='NO' WHERE id=17";
				db.execSQL(query);
				query = "UPDATE locations SET bath='NO', massage='NO' WHERE id=9";
				db.execSQL(query);
				query = "UPDATE locations SET bath='NO', massage='NO' WHERE id=27";
				db.execSQL(query);
				query = "UPDATE locations SET bath='NO', massage='NO' WHERE id=19";
				db.execSQL(query);
				query = "UPDATE locations SET bath='NO', massage='NO' WHERE id=25";
				db.execSQL(query);
				
				
				//opening hours
				query = "UPDATE locations SET opening='9:00:00 AM',closing='5:00:00 PM' WHERE id=14";
				db.execSQL(query);
				query = "UPDATE locations SET opening='6:00:00 AM',closing='12:00:00 AM' WHERE id=31";
				db.execSQL(query);
				query = "UPDATE locations SET opening='6:00:00 AM',closing='12:00:00 AM', bath='Hammam Chami' WHERE id=29";
				db.execSQL(query);
				query = "UPDATE locations SET opening='1:00:00 PM',closing='12:00:00 AM' WHERE id=33";
				db.execSQL(query);
				query = "UPDATE locations SET opening='10:00:00 AM',closing='12:00:00 AM' WHERE id=5";
				db.execSQL(query);
				query = "UPDATE locations SET opening='10:00:00 AM',closing='12:00:00 AM' WHERE id=26";
				db.execSQL(query);
				
			}
			// Gives row 29 the same corrected coordinates that onCreate applies after its insert.
			if(oldVersion<26){
				String query = "UPDATE locations SET lat='18.304797',lon='42.697737' WHERE id=29";
				db.execSQL(query);
			}
			if (oldVersion<27){
				String query = "INSERT INTO locations VALUES";
				query = query
						+ "(37,'تبوك بريميوم','Tabouk Premium','Tabouk','28.425567','36.560843','Tabouk','10:00:00 AM','12:00:00 AM','No','No','','','00966500000000');";
				db.execSQL(query);
			}
			// Row 38 is inserted with a name that the <29 block renames.
			if (oldVersion<28){
				String query = "INSERT INTO locations VALUES";
				query = query
						+ "(38,'الحمدانية بريميوم','Hamadaniya Premium','Jeddah','21.776728','39.206593','Jeddah','10:00:00 AM','12:00:00 AM','No','No','','','00966500000000');";
				db.execSQL(query);
			}
			// Besides coordinate and name changes, this block adds rows 39 to 42. Its rename of
			// row 38 relies on the <28 block having already run, either earlier in this call or in
			// a previous upgrade.
			if (oldVersion<29){
				String query = "UPDATE locations SET lat='25.874341', lon='43.482488' WHERE id=25";
				db.execSQL(query);
				query = "UPDATE locations SET lat='24.170980', lon='47.336624' WHERE id=23";
				db.execSQL(query);
				query = "UPDATE locations SET lat='24.537506', lon='46.697628' WHERE id=4";
				db.execSQL(query);
				query = "UPDATE locations SET lat='24.700691', lon='46.679242' WHERE id=2";
				db.execSQL(query);
				query = "UPDATE locations SET name_ar='جدة الحمدانية', name_en='Jeddah Hamadanya' WHERE id=38";
				db.execSQL(query);
				
				query = "UPDATE locations SET name_ar='الدمام - الملك سعود', name_en='Dammam - Malik Saud' WHERE id=20";
				db.execSQL(query);
				
				//add new on 29
				query = "INSERT INTO locations VALUES";
				// Row 39 is inserted with lat and lon values that the <30 block replaces. Any
				// install that passes through both blocks ends with the pair onCreate uses.
				query = query
					  + "(39,'الهفوف','Hafuf','Hafuf','29.541773','25.357249','Hafuf','10:00:00 AM','12:00:00 AM','No','No','','','00966500000000');";
				db.execSQL(query);
				
				query = "INSERT INTO locations VALUES";
				query = query
						+ "(40,'الخبر - القبة','Khobar - Thuqbah','Khobar','26.277824','50.209226','Khobar','10:00:00 AM','12:00:00 AM','No','No','','','00966500000000');";
				db.execSQL(query);
				query = "INSERT INTO locations VALUES";
				query = query
						+ "(41,'المدينة المنورة - طيبة','Medina - Tayba','Medina','24.480770','39.540261','Medina','10:00:00 AM','12:00:00 AM','No','No','','','00966500000000');";
				db.execSQL(query);
				query = "INSERT INTO locations VALUES";
				query = query
						+ "(42,'المدينة المنورة - شوران','Medina - Shoran','Medina','24.393830','39.611638','Medina','10:00:00 AM','12:00:00 AM','No','No','','','00966500000000');";
				db.execSQL(query);
			}
			if (oldVersion<30){
				String query = "UPDATE locations SET lat='25.357389', lon='49.542278' WHERE id=39";
				db.execSQL(query);
			}	
			if (oldVersion<31){
				//add new on 31
				String query = "INSERT INTO locations VALUES";
				query = query
						+ "(43,'جدة - الروضة','Jeddah - Rawdah','Jeddah','21.560055','39.169600','Jeddah','10:00:00 AM','12:00:00 AM','No','No','','','00966500000000');";
				db.execSQL(query); 
			}
			// Inserted with an explicit column list. It runs before the <33 block in the same
			// call, so the table still has fourteen columns at this point.
			if (oldVersion<32)
			{

				String query = "INSERT INTO locations(id,name_ar,name_en,region,lat,lon,city,opening,closing,massage,bath,internet,manager,tel)	VALUES";
				query = query
						+ "(44,'مكة','Makkah','Makkah','21.560055','39.169600','Makkah','10:00:00 AM','12:00:00 AM','No','No','','','00966500000000');";
				db.execSQL(query);
			}
			// Adds the last two columns. All positional inserts in earlier blocks have already run
			// in this call, so they still saw fourteen columns. Existing rows take the column
			// defaults.
			if(oldVersion<33)
			{
				String query = "ALTER TABLE locations ADD COLUMN fridayopenclose TEXT DEFAULT '1:00PM - 12:00AM' ";
				db.execSQL(query);
				query = "ALTER TABLE locations ADD COLUMN clubtype text  DEFAULT 'Express'";
				db.execSQL(query);

			}

		} catch (Exception e) {
		}
	}

	/**
	 * getWritableDatabase creates or upgrades the file on first use, running onCreate or
	 * onUpgrade. On later calls it returns the helper's already open handle. The result is kept in
	 * myDataBase for the calling method.
	 */
	public void opendatabase() throws SQLException {
		myDataBase = this.getWritableDatabase();
	}

	/**
	 * Closes the handle and nulls the field, then super.close closes the helper's own reference.
	 * The next data method's opendatabase reopens the file, so every call pays for one open and
	 * one close.
	 */
	public synchronized void close() {
		if (myDataBase != null)
			myDataBase.close();
		myDataBase = null;

		super.close();

	}

	/**
	 * Reads every branch row in the table's natural order (there is no ORDER BY) and maps columns
	 * by position. Indices 14 and 15 exist only after the ALTER TABLE steps, which both onCreate
	 * and the <33 block perform.
	 */
	public ArrayList<LocationInfo> getAllLocations() {
		ArrayList<LocationInfo> locations = new ArrayList<LocationInfo>();

		try {
			opendatabase();
		} catch (Exception e) {
			// A failure to open is logged and not rethrown; the method carries on with whatever
			// myDataBase holds.
			Log.e("OPENDB", e.toString());
		}

		// 1. build the query
		String query = "SELECT  * FROM " + TABLE_LOCATIONS;

		// 2. get reference to table
		Cursor crs = myDataBase.rawQuery(query, null);

		// 3. go over each row, build location and add it to list
		if (crs.moveToFirst()) {
			do {
				LocationInfo book = new LocationInfo();

				// id is read as text and parsed. An INTEGER PRIMARY KEY column can only hold
				// integers, so the parsed text is always digits.
				book.id = Integer.parseInt(crs.getString(0));
				book.namear = crs.getString(1);
				book.nameen = crs.getString(2);
				book.region = crs.getString(3);
				book.lat = crs.getString(4);
				book.lon = crs.getString(5);
				book.city = crs.getString(6);
				book.opening = crs.getString(7);
				book.closing =  crs.getString(8);
				book.massage = crs.getString(9);
				book.bath = crs.getString(10);
				book.internet = crs.getString(11);
				book.manager = crs.getString(12);
				book.tel = crs.getString(13);
				book.fridayopenclose = crs.getString(14);
				book.clubtype = crs.getString(15);
				// distance is not a stored column; it starts empty on every loaded row.
				book.distance = "";
				locations.add(book);
			} while (crs.moveToNext());
		}
		// 4. close
		crs.close();
		// The cursor is fully read and closed before the database handle it was drawn from is
		// closed.
		close();
		// 5. return locations
		return locations;
	}


	/**
	 * Removes the row whose id equals info.id. If no row matches, execSQL simply changes nothing
	 * and raises no error.
	 */
	public synchronized void deleteLocationInfo(LocationInfo info) {
		try {
			opendatabase();
		} catch (Exception e) {
		}
		myDataBase.execSQL("delete from " + TABLE_LOCATIONS + " where id = " + info.id);
		close();
	}

	public synchronized void insertLocationInfo(LocationInfo info) {
		try {
			opendatabase();
		} catch (Exception e) {
		}
		// All sixteen columns are named and bound by position to the array below. info.id is
		// supplied rather than generated, so inserting an id that already exists breaks the
		// primary key and execSQL throws. Each value is bound as text through String.valueOf; the
		// id text is stored as an integer because of the column's INTEGER affinity.
		myDataBase.execSQL("INSERT INTO " + TABLE_LOCATIONS
				+ "(id,name_ar,name_en,region,lat,lon,city,opening,closing,massage,bath,internet,manager,tel,fridayopenclose,clubtype) VALUES"
				+ "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);",
				new Object[] { String.valueOf(info.id), String.valueOf(info.namear), String.valueOf(info.nameen),
						String.valueOf(info.region), String.valueOf(info.lat), String.valueOf(info.lon),
						String.valueOf(info.city), String.valueOf(info.opening), String.valueOf(info.closing),
						String.valueOf(info.massage), String.valueOf(info.bath), String.valueOf(info.internet),
						String.valueOf(info.manager), String.valueOf(info.tel),
						String.valueOf(info.fridayopenclose), String.valueOf(info.clubtype) });
		close();
	}

	public synchronized void updateLocationInfo(LocationInfo info) {
		try {
			opendatabase();
		} catch (Exception e) {
		}
		// Fifteen SET placeholders come first, then the WHERE placeholder. The bind array must
		// list fields in this same order with id last. For instance, swapping clubtype and id in
		// the array would write the id into clubtype and look for a row whose id is the clubtype
		// text, matching none.
		String query = "update " + TABLE_LOCATIONS + " set " + "name_ar = ? , "
				+ "name_en = ? , " + "region = ? , " + "lat = ? , "
				+ "lon = ? , " + "city = ? , " + "opening = ? , "
				+ "closing = ? , " + "massage = ? , " + "bath = ? , "
				+ "internet = ? , " + "manager = ? , " + "tel = ? , "
				+ "fridayopenclose = ? , " + "clubtype = ? "
				+ "where id = ?";
		
		myDataBase.execSQL(query, new Object[] { String.valueOf(info.namear), String.valueOf(info.nameen),
				String.valueOf(info.region), String.valueOf(info.lat), String.valueOf(info.lon),
				String.valueOf(info.city), String.valueOf(info.opening), String.valueOf(info.closing),
				String.valueOf(info.massage), String.valueOf(info.bath), String.valueOf(info.internet),
				String.valueOf(info.manager), String.valueOf(info.tel), String.valueOf(info.fridayopenclose),
				String.valueOf(info.clubtype), String.valueOf(info.id) });

		close();

	}

	/**
	 * Returns the branch with the given id, or null when no row matches. Because id is the primary
	 * key, the loop collects at most one row.
	 */
	public synchronized LocationInfo GetLocationInfoById(long id) {
		ArrayList<LocationInfo> locations = new ArrayList<LocationInfo>();

		// 1. build the query
		String query = "SELECT  * FROM " + TABLE_LOCATIONS +
				" where id = '"+id+"'";
		
		// 2. get reference to table
		try {
			opendatabase();
		} catch (Exception e) {
		}

		// The query quotes the id, so id 5 is compared with the text '5'. The column's INTEGER
		// affinity converts that literal before comparing, so numeric ids still match.
		Cursor crs = myDataBase.rawQuery(query, null);

		// 3. go over each row, build location and add it to list
		if (crs.moveToFirst()) {
			do {
				LocationInfo book = new LocationInfo();

				book.id = Integer.parseInt(crs.getString(0));
				book.namear = crs.getString(1);
				book.nameen = crs.getString(2);
				book.region = crs.getString(3);
				book.lat = crs.getString(4);
				book.lon = crs.getString(5);
				book.city = crs.getString(6);
				book.opening = crs.getString(7);
				book.closing =  crs.getString(8);
				book.massage = crs.getString(9);
				book.bath = crs.getString(10);
				book.internet = crs.getString(11);
				book.manager = crs.getString(12);
				book.tel = crs.getString(13);
				book.fridayopenclose = crs.getString(14);
				book.clubtype = crs.getString(15);
				book.distance = "";
				locations.add(book);
			} while (crs.moveToNext());
		}
		// 4. close
		crs.close();
		close();
		// 5. return the first location
		try {
			// An empty list means no row had this id, and null is returned.
			if (locations.isEmpty()) {
				return null;
			} else {
				if (locations.get(0) != null)
					return locations.get(0);
				else
					return null;
			}
			}catch(Exception ex){
				return null;
			}
	}
	
	/**
	 * Deletes one check-in by id in the same open, execute, close pattern; unlike the location
	 * methods it is not synchronized.
	 */
	public void deleteCheckIn(CheckInfo info) {
		try {
			opendatabase();
		} catch (Exception e) {
		}
		myDataBase.execSQL("delete from " + TABLE_CHECKIN + " where id = " + info.id);
		close();
	}

	/**
	 * Returns check-ins newest first. Ids come from AUTOINCREMENT, so ordering by id descending
	 * puts the most recently added row at the top.
	 */
	public ArrayList<CheckInfo> getAllChecks() {
		ArrayList<CheckInfo> checks = new ArrayList<CheckInfo>();

		try {
			opendatabase();
		} catch (Exception e) {
		}

		// 1. build the query
		String query = "SELECT  * FROM " + TABLE_CHECKIN + " order by id desc";

		// 2. get reference to table
		Cursor crs = myDataBase.rawQuery(query, null);

		// 3. go over each row, build check and add it to list
		if (crs.moveToFirst()) {
			do {
				CheckInfo book = new CheckInfo();

				book.id = Integer.parseInt(crs.getString(0));
				// l_id is read as text and parsed to an int. Rows written by addCheckIn hold the
				// value of getLocationId() here.
				book.l_id = Integer.parseInt(crs.getString(1));
				book.datetime = crs.getString(2);
				book.check_in = crs.getString(3);
				book.check_out = crs.getString(4);
				book.check_elapsed = crs.getString(5);
				book.check_note = crs.getString(6);

				checks.add(book);
			} while (crs.moveToNext());
		}
		// 4. close
		crs.close();
		close();
		// 5. return checks
		return checks;
	}

	/**
	 * Writes one row and returns its new row id, or -1 if SQLiteDatabase.insert fails. The
	 * location id comes from getLocationId() rather than from info, and info.id is not used
	 * because the column autoincrements.
	 */
	public long addCheckIn(CheckInfo info) {

		try {
			opendatabase();
		} catch (Exception e) {
		}

		ContentValues values = new ContentValues();
		values.put("l_id", getLocationId());
		values.put("datetime", info.datetime);
		values.put("checkin", info.check_in);
		values.put("checkout", info.check_out);
		values.put("elapsed", info.check_elapsed);
		values.put("note", info.check_note);

		// 3. insert
		long id = myDataBase.insert(TABLE_CHECKIN, // table
				null, // nullColumnHack
				values); // key/value -> keys = column names/ values

		close();

		return id;
	}

	/**
	 * Changes only the note of one check-in. note is a String, so String.valueOf resolves to
	 * valueOf(Object), and a null note is stored as the text "null". The id is concatenated into
	 * the WHERE clause, while the note is bound as a parameter.
	 */
	public void updateCheckIn(int id, String note) {
		try {
			opendatabase();
		} catch (Exception e) {
		}

		String query = "update " + TABLE_CHECKIN + " set note = ? where id = " + id + "";

		myDataBase.execSQL(query, new Object[] { String.valueOf(note) });

		close();
	}

	public int getLocationId() {
		return 0;
	}
	
	
	/**
	 * Deletes one weight entry by id, opening and closing the database around the single
	 * statement.
	 */
	public void deleteWeight(WeightInfo info) {
		try {
			opendatabase();
		} catch (Exception e) {
		}
		myDataBase.execSQL("delete from " + TABLE_WEIGHT + " where id = " + info.id);
		close();
	}
	
	/**
	 * Returns every weight entry newest first and builds fulldate from the three date columns. A
	 * date that fails to parse leaves fulldate empty rather than dropping the row.
	 */
	public ArrayList<WeightInfo> getAllWeights() {
		ArrayList<WeightInfo> weights = new ArrayList<WeightInfo>();

		try {
			opendatabase();
		} catch (Exception e) {
		}

		// 1. build the query
		String query = "SELECT  * FROM " + TABLE_WEIGHT + " order by id desc";

		// 2. get reference to table
		Cursor crs = myDataBase.rawQuery(query, null);

		// 3. go over each row, build weight and add it to list
		if (crs.moveToFirst()) {
			do {
				WeightInfo book = new WeightInfo();

				book.id = Integer.parseInt(crs.getString(0));
				// Column positions are weight 1, date_year 2, date_month 3, date_day 4 and note 5,
				// following the weight table's create order.
				book.weight = crs.getDouble(1);
				book.date_year = crs.getInt(2);
				book.date_month = crs.getInt(3);
				book.date_day = crs.getInt(4);
				
				try{
				// Locale.US fixes the English month and weekday abbreviations in the output
				// whatever the device locale is.
				SimpleDateFormat inputFormatter = new SimpleDateFormat(
						"yyyy MM dd HH:mm:ss", Locale.US);// Input Format
			    SimpleDateFormat displayFormatter = new SimpleDateFormat("yyyy MMM dd',' EE", Locale.US);// Desired Format
			    // Example: date_year 2014, date_month 3, date_day 5 builds "2014 3 5 12:00:00". MM
			    // accepts the single digit, and the display pattern yields "2014 Mar 05, Wed".
			    // The parser is lenient by default, so month 13 of 2014 reads as January 2015
			    // instead of failing.
			    String fullDate=book.date_year + " "+book.date_month + " "+book.date_day + " 12:00:00";
			    // Noon is used as the time of day. Parse and format both use the device's default
			    // time zone, so the day shown is the stored day.
			    book.fulldate=displayFormatter.format(inputFormatter.parse(fullDate));
				}catch(Exception ex)
				{
					book.fulldate = "";
				}
				
				book.note = crs.getString(5);

				weights.add(book);
			} while (crs.moveToNext());
		}
		// 4. close
		crs.close();
		close();
		// 5. return weights
		return weights;
	}

	/**
	 * Stores one entry and returns its autoincrement row id, or -1 on failure; info.id is ignored.
	 * ContentValues keeps weight as a double and the date parts as integers, so the chart filters
	 * can compare them numerically.
	 */
	public long addWeight(WeightInfo info) {

		try {
			opendatabase();
		} catch (Exception e) {
		}

		ContentValues values = new ContentValues();
		values.put("weight", info.weight);
		values.put("date_year", info.date_year);
		values.put("date_month", info.date_month);
		values.put("date_day", info.date_day);
		values.put("note", info.note);
		// 3. insert
		long id = myDataBase.insert(TABLE_WEIGHT, // table
				null, // nullColumnHack
				values); // key/value -> keys = column names/ values

		close();

		return id;
	}

	/**
	 * Same pattern as updateCheckIn on the weight table, including the stored text "null" when
	 * note is null.
	 */
	public void updateWeight(int id, String note) {
		try {
			opendatabase();
		} catch (Exception e) {
		}

		String query = "update " + TABLE_WEIGHT + " set note = ? where id = " + id + "";

		myDataBase.execSQL(query, new Object[] { String.valueOf(note) });

		close();
	}
	
	//charting
	public ArrayList<WeightInfo> FillChartWeight(String orderby, Date today) {
		// Returns the weight rows for the chart over one period and derives fulldate for each, in
		// the same way as getAllWeights.
		ArrayList<WeightInfo> weights = new ArrayList<WeightInfo>();
		
		try {
			opendatabase();
		} catch (Exception e) {
		}
		// 1. build the query
		
		String selectquery="";
		String d_year = "",  d_month = "";
		SimpleDateFormat sdfY, sdfM;
		try {
	        sdfY = new SimpleDateFormat("yyyy",Locale.US);
	        sdfM = new SimpleDateFormat("MM",Locale.US);
	        
	        // today sets the period. A date in March 2014 gives d_year "2014" and d_month "03".
	        // The leading zero does not matter, because SQLite reads 03 in the WHERE clause as the
	        // integer 3 and matches a stored month of 3.
	        d_year = sdfY.format(today);
	        d_month = sdfM.format(today);
	        
	} catch (Exception e) {
	}
		
		// The filter comes from the static weightlisttype on WeightChartActivity, so that screen's
		// current value decides the rows. Value 1 keeps today's year, 2 keeps today's month and 3
		// keeps every row. orderby is pasted in as the sort direction, for example "asc" or
		// "desc", except in the month case, which always sorts ascending.
		switch(WeightChartActivity.weightlisttype)
		{
		case 1://year
			selectquery = "select * from "+TABLE_WEIGHT+" where date_year = "+d_year+" order by id "+orderby+"";
			break;
		case 2://month
			selectquery = "select * from "+TABLE_WEIGHT+" where date_year = "+d_year+" and date_month = "+d_month+" order by id asc";
			break;
		case 3://all
			selectquery = "select * from "+TABLE_WEIGHT+" order by id "+orderby+"";
			break;
		}	
		Cursor crs = myDataBase.rawQuery(selectquery, null);

		// 3. go over each row, build weight and add it to list
		if (crs.moveToFirst()) {
			do {
				WeightInfo book = new WeightInfo();

				book.id = Integer.parseInt(crs.getString(0));
				book.weight = crs.getDouble(1);
				book.date_year = crs.getInt(2);
				book.date_month = crs.getInt(3);
				book.date_day = crs.getInt(4);
				
				try{
				SimpleDateFormat inputFormatter = new SimpleDateFormat(
						"yyyy MM dd HH:mm:ss", Locale.US);// Input Format
			    SimpleDateFormat displayFormatter = new SimpleDateFormat("yyyy MMM dd',' EE", Locale.US);// Desired Format
			    String fullDate=book.date_year + " "+book.date_month + " "+book.date_day + " 12:00:00";
			    // Same fulldate derivation as getAllWeights, with the same empty-string fallback
			    // when the date does not parse.
			    book.fulldate=displayFormatter.format(inputFormatter.parse(fullDate));
				}catch(Exception ex)
				{
					book.fulldate = "";
				}
				
				book.note = crs.getString(5);

				weights.add(book);
			} while (crs.moveToNext());
		}
		// 4. close
		crs.close();
		close();
		// 5. return weights
		return weights;
	}
	
	/**
	 * Finds one extreme weight in the same period that FillChartWeight uses. Sorting by weight and
	 * keeping one row gives the lowest value for "asc" and the highest for "desc". For example,
	 * with 80.5, 78.0 and 82.1 in the month and "desc", the result carries 82.1.
	 */
	public WeightInfo GetChartWeight(String orderby, Date today) {
		
		String comparequery="";
		ArrayList<WeightInfo> weights = new ArrayList<WeightInfo>();
		try {
			opendatabase();
		} catch (Exception e) {
		}
		String d_year = "",  d_month = "";
		SimpleDateFormat sdfY, sdfM;
		try {
	        sdfY = new SimpleDateFormat("yyyy",Locale.US);
	        sdfM = new SimpleDateFormat("MM",Locale.US);
	        
	        d_year = sdfY.format(today);
	        d_month = sdfM.format(today);
	} catch (Exception e) {
	}
		
		switch(WeightChartActivity.weightlisttype)
		{
		case 1://year
			comparequery = "select weight from "+TABLE_WEIGHT+" where date_year = "+d_year+" order by weight "+orderby+" limit 1";
			break;
		case 2://month
			comparequery = "select weight from "+TABLE_WEIGHT+" where date_year = "+d_year+" and date_month = "+d_month+" order by weight "+orderby+" limit 1";
			break;
		case 3://all
			comparequery = "select weight from "+TABLE_WEIGHT+" order by weight "+orderby+" limit 1";
			break;
		}		
		
		Cursor crs = myDataBase.rawQuery(comparequery, null);
		if (crs.moveToFirst()) {
			do {
				// Only weight is filled on the returned object; id, dates, note and fulldate keep
				// their defaults.
				WeightInfo book = new WeightInfo();

				book.weight = crs.getDouble(0);
				weights.add(book);
			} while (crs.moveToNext());
		}
		crs.close();
		close();
		return weights.get(0);
	}

}
