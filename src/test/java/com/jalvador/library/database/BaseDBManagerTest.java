/*
 * Builds a table and an index with BaseDBManager's query builders inside onCreate. It then checks
 * the types SQLite stores and the index SQL it keeps.
 */
package com.jalvador.library.database;

import static android.database.DatabaseUtils.stringForQuery;
import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The built CREATE TABLE and CREATE INDEX run in SQLite with the column types asked for. */
@RunWith(RobolectricTestRunner.class)
public class BaseDBManagerTest {

	static class Notes extends BaseDBManager {
		Notes() {
			super(RuntimeEnvironment.getApplication(), "notes.db", null, 1);
		}

		public void onCreate(SQLiteDatabase db) {
			// id is an auto-incremented primary key, so the two inserts get ids 1 and 2.
			db.execSQL(CreateTableQuery("notes", new String[] {"id", "day", "body"}, new int[] {TYPE_PRIMARYKEY_AI, TYPE_INT, TYPE_STRING}));
			db.execSQL(CreateIndexQuery("notes_day", "notes", new String[] {"day", "body"}));
		}

		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
	}

	@Test
	public void createsTableAndIndex() {
		SQLiteDatabase db = new Notes().getWritableDatabase();
		// The values are deliberately swapped in type: the string 7 and then 9 go into day, and 8
		// and then x go into body.
		db.execSQL("INSERT INTO notes(day, body) VALUES(?, ?)", new Object[] {"7", 8});
		db.execSQL("INSERT INTO notes(day, body) VALUES(?, ?)", new Object[] {9, "x"});
		// day stores integer for both the string 7 and the number 9, and body stores text for both
		// 8 and x. This shows the builder gave day integer affinity and body text affinity.
		assertEquals("1 integer text,2 integer text", stringForQuery(db, "SELECT group_concat(id || ' ' || typeof(day) || ' ' || typeof(body)) FROM notes", null));
		// The stored SQL shows the index columns joined by a comma without spaces.
		assertEquals("CREATE INDEX notes_day ON notes(day,body)", stringForQuery(db, "SELECT sql FROM sqlite_master WHERE type = 'index'", null));
		db.close();
	}
}
