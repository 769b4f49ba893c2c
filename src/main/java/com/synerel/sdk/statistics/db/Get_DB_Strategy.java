package com.synerel.sdk.statistics.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.synerel.sdk.base.utils.FWLog;
import com.synerel.sdk.statistics.Statistics;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps logs (as JSON) in memory, then in its own SQLite table until the uploader has sent them.
 */
public class Get_DB_Strategy implements DataStrategyImpl {
	private static final String DB_NAME = "cp_statistics.db";
	private static final String TABLE = "cp_log";

	/** One stored log: its JSON and the uploader's last answer about it. */
	public static class LogDatas {
		/**
		 * JSON made by Gson from the cached log. extra stays null until the first rejection.
		 */
		public String data;
		public String extra;
	}

	private final SQLiteOpenHelper helper;
	private final Statistics.IUploader uploader;
	private final List<String> pending = new ArrayList<String>();
	private final Gson gson = new Gson();

	public Get_DB_Strategy(Context context) {
		// Version 1: the table is created only when the database file is first made.
		helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT, extra TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		uploader = new Statistics.AqueryGet(context);
	}

	@Override
	public void cache(Object log) {
		String json = gson.toJson(log);
		// Guarded by its lock, so logs cached while save runs are kept for the next save.
		synchronized (pending) {
			pending.add(json);
		}
	}

	@Override
	public void save() {
		List<String> logs;
		synchronized (pending) {
			// Copy and clear under the lock, then write outside it, so cache never waits on
			// SQLite.
			logs = new ArrayList<String>(pending);
			pending.clear();
		}
		if (logs.isEmpty()) {
			return;
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		// One transaction: the inserts of this batch commit together.
		db.beginTransaction();
		try {
			for (String json : logs) {
				ContentValues values = new ContentValues();
				values.put("data", json);
				db.insert(TABLE, null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public boolean empty() {
		synchronized (pending) {
			// Memory is checked first, so unsaved logs count without touching the database.
			if (!pending.isEmpty()) {
				return false;
			}
		}
		return DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), TABLE) == 0;
	}

	@Override
	public void send() {
		// Saved first so that logs still in memory go out in this round.
		save();
		SQLiteDatabase db = helper.getWritableDatabase();
		List<Long> ids = new ArrayList<Long>();
		List<LogDatas> logs = new ArrayList<LogDatas>();
		// Read in _id order, the order the logs were stored. All rows are read before any upload,
		// so rows added meanwhile wait for the next round.
		Cursor c = db.query(TABLE, new String[] {"_id", "data", "extra"}, null, null, null, null, "_id");
		try {
			while (c.moveToNext()) {
				ids.add(c.getLong(0));
				LogDatas log = new LogDatas();
				log.data = c.getString(1);
				log.extra = c.getString(2);
				logs.add(log);
			}
		} finally {
			c.close();
		}
		for (int i = 0; i < logs.size(); i++) {
			String[] id = {String.valueOf(ids.get(i))};
			try {
				Object result = uploader.upload(logs.get(i));
				// An accepted log's row is removed. A rejected one keeps its row, with the
				// uploader's answer in extra, and is tried again next round.
				if (uploader.status(result)) {
					db.delete(TABLE, "_id = ?", id);
				} else {
					ContentValues values = new ContentValues();
					values.put("extra", uploader.extra(result));
					db.update(TABLE, values, "_id = ?", id);
				}
			} catch (Exception e) {
				// Network or server failure: keep the rest for the next round.
				FWLog.error("statistics upload: " + e);
				return;
			}
		}
	}
}
