/*
 * Keeps a list of history keys in SQLite. insertHistory first runs a lookup for the name and
 * inserts only when no row comes back, so a name the lookup already finds is skipped.
 * queryAllHistory reads every key and closes its cursor in a finally block.
 */
package com.synelio.yysmy.utils.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.synelio.yysmy.R;

import java.util.ArrayList;

// 便民历史操作
public class ConvenienceHistoryOperator {
  public static final String TAG_NAME = "CONVENIENCE_HISTORY";
  SQLiteDatabase db;
  Context context;

  public ConvenienceHistoryOperator(Context context, SQLiteDatabase db)
  {
    this.db = db;
    this.context = context;
  }

  public ArrayList<String> queryAllHistory()
  {
    String sql = context.getResources().getString(R.string.SQL_LOAD_ALL_FROM_CONVENIENCE_HISTORY);
    Cursor cursor = db.rawQuery(sql, null);
    try {
      return(ConvertToHistroy(cursor));
    } finally {
      cursor.close();
    }
  }

  public void deleteHistory()
  {
    String sql = context.getResources().getString(R.string.SQL_DELETE_ALL_FROM_CONVENIENCE_HISTORY);
    db.execSQL(sql);
  }

  public void insertHistory(String siteName)
  {
    String sql = context.getResources().getString(R.string.SQL_INSERT_CONVENIENCE_HISTORY);
    if (!(checkEqual(siteName)))
      db.execSQL(sql, new String[] { siteName });
  }

  private boolean checkEqual(String siteName)
  {
    String sql = context.getResources().getString(R.string.SQL_QURY_KEY_FROM_CONVENIENCE_HISTORY);
    Cursor cursor = db.rawQuery(sql, new String[] { siteName });
    try {
      return(isEqual(cursor));
    } finally {
      cursor.close();
    }
  }

  private boolean isEqual(Cursor cursor)
  {
    int resultCounts = cursor.getCount();
    // True when the lookup returned at least one row; the moveToFirst check also covers a cursor
    // that cannot be positioned.
    return((resultCounts != 0) && (cursor.moveToFirst()));
  }

  private ArrayList<String> ConvertToHistroy(Cursor cursor)
  {
    ArrayList<String> temps = null;
    int resultCounts = cursor.getCount();
    // With no rows this returns null rather than an empty list, so callers of queryAllHistory must
    // check for null.
    if ((resultCounts == 0) || (!(cursor.moveToFirst())))
      return(temps);
    temps = new ArrayList<String>();
    for (int i = 0; i < resultCounts; i++) {
      temps.add(cursor.getString(cursor.getColumnIndex("key")));
      cursor.moveToNext();
    }
    return(temps);
  }
}
