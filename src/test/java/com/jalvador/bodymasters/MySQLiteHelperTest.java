/*
 * Checks the app's SQLite helper. A new database is seeded with 42 clubs whose ids skip 11 and 22.
 * A version 1 database upgrades to the same club rows and keeps its weight entries. Club rows go
 * through insert, update, get and delete, and check-ins come back newest first. The chart queries
 * filter weights by year, month or all, depending on WeightChartActivity.weightlisttype. clubs
 * renders every club field into one string per row so whole tables can be compared.
 */
package com.jalvador.bodymasters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/** Database: seeding, upgrade from version 1, and the data calls the screens use. */
@RunWith(RobolectricTestRunner.class)
public class MySQLiteHelperTest {

	Context context;
	MySQLiteHelper db;

	@Before
	public void reset() {
		context = RuntimeEnvironment.getApplication();
		db = new MySQLiteHelper(context);
		// The chart queries read this static list type, so it is set to 1 before each test.
		WeightChartActivity.weightlisttype = 1;
	}

	static List<String> clubs(MySQLiteHelper db) {
		List<String> rows = new ArrayList<>();
		for (LocationInfo l : db.getAllLocations())
			rows.add(l.id + "|" + l.namear + "|" + l.nameen + "|" + l.region + "|" + l.lat + "|" + l.lon + "|" + l.city + "|" + l.opening + "|" + l.closing
					+ "|" + l.massage + "|" + l.bath + "|" + l.internet + "|" + l.manager + "|" + l.tel + "|" + l.fridayopenclose + "|" + l.clubtype);
		return rows;
	}

	@Test
	public void newDatabaseHoldsTheSeededClubs() {
		List<LocationInfo> all = db.getAllLocations();
		assertEquals(42, all.size());
		StringBuilder ids = new StringBuilder();
		for (LocationInfo l : all) {
			ids.append(l.id).append(' ');
			// Every seeded club has the same Friday hours and club type.
			assertEquals("1:00PM - 12:00AM", l.fridayopenclose);
			assertEquals("Express", l.clubtype);
		}
		// Ids 11 and 22 are absent from the seed; the trailing space comes from the append after
		// each id.
		assertEquals("1 2 3 4 5 6 7 8 9 10 12 13 14 15 16 17 18 19 20 21 23 24 25 26 27 28 29 30 31 32 33 34 35 36 37 38 39 40 41 42 43 44 ", ids.toString());
	}

	@Test
	public void versionOneDatabaseUpgradesToTheSameClubsAndKeepsWeights() {
		// Taken before the database is deleted, as the reference a newly created database gives.
		List<String> fresh = clubs(db);
		// Deleted so the file below is created with version 1 tables only.
		context.deleteDatabase("zc_bm.sqlite");
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("zc_bm.sqlite"), null);
		old.execSQL("CREATE TABLE checkin (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL UNIQUE, l_id INTEGER, datetime TEXT, checkin TEXT, checkout TEXT, elapsed TEXT, note TEXT)");
		old.execSQL("CREATE TABLE weight (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL UNIQUE, weight DOUBLE, date_year INTEGER, date_month INTEGER, date_day INTEGER, note TEXT)");
		// The version 1 locations table has no fridayopenclose or clubtype column.
		old.execSQL("CREATE TABLE locations (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL UNIQUE, name_ar TEXT, name_en TEXT, region TEXT, lat TEXT, lon TEXT, city TEXT, opening TEXT, closing TEXT, massage TEXT, bath TEXT, internet TEXT, manager TEXT, tel TEXT)");
		// Id 11 is not in the seeded set, so this row must not survive the upgrade; the upgraded
		// rows must equal the fresh ones exactly.
		old.execSQL("INSERT INTO locations(id, name_en) VALUES (11, 'Closed club')");
		old.execSQL("INSERT INTO weight(weight, date_year, date_month, date_day, note) VALUES (81.5, 2013, 4, 2, 'first')");
		// Version 1 makes the next helper that opens the file run its upgrade path.
		old.setVersion(1);
		old.close();
		// The new helper opens the old file and upgrades it; its rows must equal the fresh
		// database row for row.
		assertEquals(String.join("\n", fresh), String.join("\n", clubs(new MySQLiteHelper(context))));
		// The weight row written into the version 1 file must still be readable after the upgrade.
		assertEquals("first", db.getAllWeights().get(0).note);
	}

	@Test
	public void locationInsertUpdateGetDelete() {
		LocationInfo club = new LocationInfo();
		club.id = 50;
		club.nameen = "Harbour";
		club.lat = "21.5";
		club.clubtype = "Premium";
		db.insertLocationInfo(club);
		// The 42 seeded clubs plus the inserted one.
		assertEquals(43, db.getAllLocations().size());
		assertEquals("Harbour", db.GetLocationInfoById(50).nameen);
		club.nameen = "Harbour Gate";
		db.updateLocationInfo(club);
		LocationInfo read = db.GetLocationInfoById(50);
		assertEquals("Harbour Gate", read.nameen);
		assertEquals("21.5", read.lat);
		assertEquals("Premium", read.clubtype);
		// Updating id 50 leaves other rows alone; id 1 keeps its name.
		assertEquals("Morouj", db.GetLocationInfoById(1).nameen);
		db.deleteLocationInfo(club);
		// A missing id gives null rather than throwing.
		assertNull(db.GetLocationInfoById(50));
		assertEquals(42, db.getAllLocations().size());
	}

	@Test
	public void checkInsNewestFirstAndDelete() {
		// Added in the order d1, d2, d3, so newest first means d3 leads.
		db.addCheckIn(new CheckInfo(0, "d1", "08:00", "09:00", "1:00"));
		db.addCheckIn(new CheckInfo(0, "d2", "10:00", "11:00", "1:00"));
		db.addCheckIn(new CheckInfo(0, "d3", "12:00", "13:00", "1:00"));
		ArrayList<CheckInfo> checks = db.getAllChecks();
		assertEquals("d3", checks.get(0).datetime);
		// Deletes the middle entry, d2, leaving d3 then d1.
		db.deleteCheckIn(checks.get(1));
		checks = db.getAllChecks();
		assertEquals(2, checks.size());
		assertEquals("d3", checks.get(0).datetime);
		assertEquals("d1", checks.get(1).datetime);
	}

	static String weights(List<WeightInfo> list) {
		StringBuilder s = new StringBuilder();
		for (WeightInfo w : list)
			s.append(w.weight).append(' ');
		// Weights print as doubles, e.g. 72 becomes "72.0"; trim drops the last space.
		return s.toString().trim();
	}

	@Test
	public void chartWeightsByYearMonthAndAll() {
		db.addWeight(new WeightInfo(80, "", 2023, 12, 30));
		db.addWeight(new WeightInfo(72, "", 2024, 3, 2));
		db.addWeight(new WeightInfo(70, "", 2024, 3, 9));
		db.addWeight(new WeightInfo(75, "", 2024, 5, 1));
		// GregorianCalendar months count from 0, so month 2 is March and today is the 15th of
		// March 2024.
		Date today = new GregorianCalendar(2024, 2, 15).getTime();
		// The strings come in pairs per type, asc then desc. Type 1 keeps the three 2024 weights,
		// type 2 the two March ones, and type 3 all four. For type 2, both directions give 72 then
		// 70.
		String[] fill = {"72.0 70.0 75.0", "75.0 70.0 72.0", "72.0 70.0", "72.0 70.0", "80.0 72.0 70.0 75.0", "75.0 70.0 72.0 80.0"};
		// Asc gives the lowest weight in range and desc the highest: 70 and 75 for the year, 70
		// and 72 for March, 70 and 80 overall.
		double[] extremes = {70, 75, 70, 72, 70, 80};
		for (int type = 1; type <= 3; type++) {
			WeightChartActivity.weightlisttype = type;
			// Index of the type's asc entry in fill and extremes, with desc next, e.g. type 3 uses
			// 4 and 5.
			int i = (type - 1) * 2;
			assertEquals("type " + type, fill[i], weights(db.FillChartWeight("asc", today)));
			assertEquals("type " + type, fill[i + 1], weights(db.FillChartWeight("desc", today)));
			assertEquals(extremes[i], db.GetChartWeight("asc", today).weight, 0);
			assertEquals(extremes[i + 1], db.GetChartWeight("desc", today).weight, 0);
		}
	}
}
