/*
 * Holds an abstract SQLiteOpenHelper base with static helpers that turn a table name and column
 * lists into CREATE TABLE and CREATE INDEX SQL strings.
 */
package com.jalvador.library.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class BaseDBManager extends SQLiteOpenHelper {

	public static final int TYPE_PRIMARYKEY_AI = 0;
	public static final int TYPE_INT = 1;
	public static final int TYPE_STRING = 2;

	
	
	/**
	 * Indexed by the TYPE_ constants above, so those must stay 0, 1 and 2 in this order; each
	 * entry starts with a space so it can follow the column name directly.
	 */
	private static final String[] TypeNames = { " INTEGER PRIMARY KEY AUTOINCREMENT", " INTEGER", " TEXT" };

	public BaseDBManager(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * Columns and types are paired by index, so types needs at least as many entries as columns;
	 * table "t", columns {"id","n"}, types {0,2} gives "CREATE TABLE t(id INTEGER PRIMARY KEY
	 * AUTOINCREMENT,n TEXT)".
	 */
	public static String CreateTableQuery(String tableName, String columns[], int types[]) {
		StringBuilder sb = new StringBuilder();

		sb.append("CREATE TABLE ");
		sb.append(tableName);
		sb.append("(");

		for (int i = 0; i < columns.length; i++) {
			if (i > 0) {
				sb.append(",");
			}

			sb.append(columns[i]);
			sb.append(TypeNames[types[i]]);
		}

		sb.append(")");

		return sb.toString();
	}

	/**
	 * Names are inserted as given, without quoting; index "i" on table "t" with columns {"a","b"}
	 * gives "CREATE INDEX i ON t(a,b)".
	 */
	public static String CreateIndexQuery(String indexName, String tableName, String columns[]) {
		StringBuilder sb = new StringBuilder();

		sb.append("CREATE INDEX ");
		sb.append(indexName);
		sb.append(" ON ");
		sb.append(tableName);
		sb.append("(");

		for (int i = 0; i < columns.length; i++) {
			if (i > 0) {
				sb.append(",");
			}

			sb.append(columns[i]);
		}

		sb.append(")");

		return sb.toString();

	}

}
