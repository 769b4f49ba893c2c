/*
 * Wraps one SQLiteDatabase in a lazily created singleton. The database is opened through the
 * application's mdbManager. The public insertData, updateData, deleteData and selectData methods
 * pass their arguments straight to SQLiteDatabase. close and closeDatabase both close the database
 * and clear the singleton, so the next getInstance opens a fresh one.
 */
package com.eltetor.story.base.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eltetor.story.base.application.TravelBaseApplication;

/**
 * 工具类
 * 
 */
public class DBUtil {
	private SQLiteDatabase mSQLiteDatabase;

	private static DBUtil mInstance;

	private DBUtil(SQLiteDatabase db) {
		this.mSQLiteDatabase = db;
	}

	/**
	 * The instance is created only when none exists and mdbManager is non-null. Otherwise this
	 * returns the existing instance or null, so callers must check for null before use.
	 */
	public static DBUtil getInstance() {
		if (mInstance == null && TravelBaseApplication.getApp().mdbManager != null) {
			mInstance = new DBUtil(TravelBaseApplication.getApp().mdbManager.openDatabase());
		}
		return mInstance;
	}

	public int getSearchRecordCount(String sql) {
		return 0;
	}

	/**
	 * 执行sql语句
	 * 
	 */
	private void execSql(String sql) {
		mSQLiteDatabase.execSQL(sql);
	}

	/**
	 * 插入数据
	 * 
	 */
	private void insert(String tableName, ContentValues cValue) {
		mSQLiteDatabase.insert(tableName, null, cValue);
	}

	/**
	 * 更新数据
	 * 
	 */
	private void update(String tableName, ContentValues cValue, String whereClause, String[] whereArgs) {
		mSQLiteDatabase.update(tableName, cValue, whereClause, whereArgs);
	}

	/**
	 * 删除数据
	 * 
	 */
	private void delete(String tableName, String whereClause, String[] whereArgs) {
		mSQLiteDatabase.delete(tableName, whereClause, whereArgs);
	}

	/**
	 * 删除数据
	 * 
	 */
	private void delete(String tableName, int id) {
		// id is an int, so it is concatenated as a bare number. For example, table "t" with id 5
		// gives "delete from t where _id =5".
		String sql = "delete from " + tableName + " where _id =" + id;
		mSQLiteDatabase.execSQL(sql);
	}

	/**
	 * 查询整张表的数据
	 * 
	 */
	private Cursor select(String tableName) {
		return mSQLiteDatabase.query(tableName, null, null, null, null, null, null);
	}

	/**
	 * 执行sql查询
	 * 
	 */
	private Cursor selectTable(String tableName, String sql) {
		return mSQLiteDatabase.rawQuery(sql, null);
	}

	/**
	 * 关闭数据库
	 * 
	 */
	public void close() {
		// After close this object holds no database, so do not reuse it; call getInstance again
		// for a new one.
		if (mSQLiteDatabase != null) {
			mSQLiteDatabase.close();
			mSQLiteDatabase = null;
		}

		// Clearing the singleton is what lets getInstance reopen the database on its next call.
		mInstance = null;
	}
	
	
	public void insertData(String tableName, ContentValues values) {
        mSQLiteDatabase.insert(tableName, null, values);
    }
    
    public void updateData(String tableName, ContentValues contentValues, String whereClause, String[] whereArgs){
    	mSQLiteDatabase.update(tableName, contentValues, whereClause, whereArgs);
    }
    
    public void deleteData(String tableName, String whereClause, String[] whereArgs){
    	mSQLiteDatabase.delete(tableName, whereClause, whereArgs);
    }
   
    public Cursor selectData(String tableName, String[] columns, String selection,
            String[] selectionArgs, String groupBy, String having, String orderBy){
    	
    	// The arguments map one-to-one onto SQLiteDatabase.query, and null columns selects every
    	// column. The caller owns the returned Cursor and must close it.
    	return mSQLiteDatabase.query(tableName, columns, selection, selectionArgs, groupBy, having, orderBy);
    }
    
    
    public Cursor selectTestData(String tableName){
    	// Returns every row of the table through raw SQL. The table name is inserted unquoted.
    	return mSQLiteDatabase.rawQuery("SELECT * FROM " + tableName, null);
    }
    
    /**
     * Does the same work as close and leaves the class in the same state.
     */
    public void closeDatabase(){
    	if(mSQLiteDatabase != null){
    		mSQLiteDatabase.close();
    		mSQLiteDatabase=null;
    	}
    	mInstance = null;
    }
}
