/*
 * Keeps one writable SQLiteDatabase, opened by a DataBaseOpenHelper built with version 1 and the
 * static mContext, inside a double-checked singleton. init must run before the first getInstance,
 * because the constructor reads mContext at that moment. The public helpers pass through to
 * SQLiteDatabase, and update and delete return the number of rows affected. The varargs insert
 * runs several SQL statements as one transaction. closeDatabase closes the database and clears the
 * singleton, so a later getInstance reopens it.
 */
package com.eltetor.story.base.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.eltetor.story.base.manager.DataBaseOpenHelper;

/**
 * 工具类
 * 
 */
public class DataBaseUtil {

    private static DataBaseUtil mInstance;

    private SQLiteDatabase mSQLiteDatabase;

    private DataBaseOpenHelper mSQLiteDatabaseHelper;
    
    /**
     * Set by init and read only when the singleton is first built. Changing it later does not
     * affect an instance that already exists.
     */
    public static Context mContext;

    private DataBaseUtil() {
    	initDataBaseHelprer();
    }
    
    private void initDataBaseHelprer(){
    	if(mSQLiteDatabaseHelper == null){
    		mSQLiteDatabaseHelper = new DataBaseOpenHelper(mContext, 1);
    	}
    	// Opens the database whenever an instance is created. The helper is built only if this
    	// instance has none yet.
    	mSQLiteDatabase = mSQLiteDatabaseHelper.getWritableDatabase();
    }
    
    public static void init(Context context){
    	mContext = context;
    }

    /**
     * The outer null check skips the lock once the instance exists. The inner check stops two
     * threads that both passed the outer check from each building an instance.
     */
    public static DataBaseUtil getInstance() {
        if (mInstance == null) {
            synchronized (DataBaseUtil.class) {
                if (mInstance == null) {
                    mInstance = new DataBaseUtil();
                }
            }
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
    public void execSql(String sql) {
        mSQLiteDatabase.execSQL(sql);
    }

    /**
     * 插入数据
     * 
     */
    public void insert(String tableName, ContentValues cValue) {
        mSQLiteDatabase.insert(tableName, null, cValue);
    }

    /**
     * 在一个事务中批量执行sql语句
     * 
     */
    public void insert(String... sqlArray) {
        try {
            // All statements share one transaction. setTransactionSuccessful runs only if every
            // statement ran without an exception. For example, with ("INSERT a", "bad", "INSERT
            // c"), the second statement throws, the third never runs, and endTransaction rolls
            // back the first. The exception is only printed, so the caller cannot tell whether the
            // batch succeeded.
            mSQLiteDatabase.beginTransaction();
            for (String sql : sqlArray) {
                mSQLiteDatabase.execSQL(sql);
            }
            mSQLiteDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // endTransaction sits in finally so the transaction is always closed. It commits only
            // when it was marked successful, and rolls back otherwise.
            mSQLiteDatabase.endTransaction();
        }
    }

    /**
     * 更新数据
     * 
     */
    public int update(String tableName, ContentValues cValue, String whereClause, String[] whereArgs) {
        // Returns the count of rows changed, as reported by SQLiteDatabase.update.
        return mSQLiteDatabase.update(tableName, cValue, whereClause, whereArgs);
    }

    /**
     * 删除数据
     * 
     */
    public int delete(String tableName, String whereClause, String[] whereArgs) {
        return mSQLiteDatabase.delete(tableName, whereClause, whereArgs);

    }

    /**
     * 删除数据
     * 
     */
    public void delete(String tableName, int id) {
        // Builds the statement by concatenation. For example, table "t" with id 5 gives "delete
        // from t where _id =5".
        String sql = "delete from " + tableName + " where _id =" + id;
        mSQLiteDatabase.execSQL(sql);
    }

    /**
     * 查询整张表的数据
     * 
     */
    public Cursor select(String tableName) {
        return mSQLiteDatabase.query(tableName, null, null, null, null, null, null);
    }

    /**
     * 执行sql查询
     * 
     */
    public Cursor selectTable(String sql) {
        // Runs the whole SQL string with no bind arguments. The caller must close the returned
        // Cursor.
        return mSQLiteDatabase.rawQuery(sql, null);
    }
    
	public void insertData(String tableName, ContentValues values) {
		mSQLiteDatabase.insert(tableName, null, values);
	}

	public Cursor selectData(String tableName, String[] columns,
			String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy) {

		return mSQLiteDatabase.query(tableName, columns, selection,
				selectionArgs, groupBy, having, orderBy);
	}

	public Cursor selectTestData(String tableName) {
		return mSQLiteDatabase
				.rawQuery("SELECT * FROM " + tableName, null);
	}

	/**
	 * After this call, use getInstance again rather than this object, because its database field
	 * is now null.
	 */
	public void closeDatabase() {
		if (mSQLiteDatabase != null) {
			mSQLiteDatabase.close();
			mSQLiteDatabase = null;
		}
		mInstance = null;
	}
    
}
