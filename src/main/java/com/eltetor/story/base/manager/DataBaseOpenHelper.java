package com.eltetor.story.base.manager;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseOpenHelper extends SQLiteOpenHelper
{
	private static final String DATABASE_NAME = "vstravel.db";
	private static final int DATABASE_VERSION = 1;
	public static final String TABLE_NAME = "SearchRecordTable";
	public static final String ID = "_id";
	public static final String RECORD_DATA = "recorddata";

	public DataBaseOpenHelper(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Lets a caller ask for another schema version; a higher one makes SQLiteOpenHelper call
	 * onUpgrade when the database is opened.
	 */
	public DataBaseOpenHelper(Context context, int databaseVersion)
	{
		super(context, DATABASE_NAME, null, databaseVersion);
	}

	public void onCreate(SQLiteDatabase db)
	{
		String sql = "create table if not exists " +
				TABLE_NAME + "(" +
				ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
				RECORD_DATA + " TEXT" +
				")";
		db.execSQL(sql);
	}

	public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer)
	{
		switch (oldVer)
		{
			// Case 1 has no break, so it falls through into the empty case 2; any other old
			// version copies nothing.
			case 1:
				upgradeTables(db, TABLE_NAME, RECORD_DATA);
			case 2:
		}

	}

	protected void upgradeTables(SQLiteDatabase db, String tableName, String columns)
	{
		try
		{
			// If any step throws, setTransactionSuccessful is never reached, and endTransaction
			// rolls back the rename and copy so the old table stays; the exception is only
			// printed.
			db.beginTransaction();
			String tempTableName = tableName + "_temp";
			// table names cannot be bound as ? parameters, so they are concatenated
			String sql = "ALTER TABLE " + tableName + " RENAME TO " + tempTableName;
			db.execSQL(sql);
			String createSql = "create table if not exists " +
					TABLE_NAME + "(" +
					ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
					RECORD_DATA + " TEXT" +
					")";
			db.execSQL(createSql);
			// Copies only the listed columns, for example recorddata, so autoincrement gives the
			// rows new ids in insertion order.
			sql = "INSERT INTO " + tableName + " (" + columns + ")  SELECT " + columns + " FROM " + tempTableName;
			db.execSQL(sql);
			sql = "DROP TABLE IF EXISTS "  + tempTableName;
			db.execSQL(sql);
			db.setTransactionSuccessful();
		} catch (SQLException sqlException)
		{
			sqlException.printStackTrace();
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			db.endTransaction();
		}
	}

	protected String[] getColumnNames(SQLiteDatabase db, String tableName)
	{
		Cursor cursor = null;
		String[] columnNames = null;
		try
		{
			cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
			// Returns null when there is no cursor or no name column; after an exception the
			// returned array may be only partly filled.
			if ((cursor == null))
				return null;
			int columnIndex = cursor.getColumnIndex("name");
			if (-1 == columnIndex)
				return null;
			int index = 0;
			columnNames = new String[cursor.getCount()];
			cursor.moveToFirst();
			while (!cursor.isAfterLast())
			{
				columnNames[index] = cursor.getString(columnIndex);
				index++;
				cursor.moveToNext();
			}
			return columnNames;
		} catch (Exception e)
		{
			e.printStackTrace();
			return columnNames;
		} finally
		{
			if (cursor != null)
				cursor.close();
		}
	}

}
