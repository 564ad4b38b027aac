/*
 * A lazily built singleton that opens the database once and passes insert, replace, delete, update
 * and query calls for recent-app records and last-browse records to the DAOs of one shared
 * session. initGreenDao must run before any other method, because every data method uses
 * daoSession, which stays null until then. Queries filter by user id, and a user's recents list
 * comes back newest first by its time column.
 */
package com.factory.greendao.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.factory.greendao.db.DaoMaster;
import com.factory.greendao.db.DaoSession;
import com.factory.greendao.db.LastBrowseDao;
import com.factory.greendao.db.UserRecentsDao;

import java.util.List;

public class GreendaoUtils {

  private DaoSession daoSession;

  private GreendaoUtils() { }

  /**
   * The holder class loads on the first getInstance call, so class initialization creates the
   * single instance once without explicit locking.
   */
  private static class GreendaoUtilsClassHolder {
    private final static GreendaoUtils instance = new GreendaoUtils();
  }

  public static GreendaoUtils getInstance() {
    return GreendaoUtilsClassHolder.instance;
  }

  /**
   * Calling this again opens a new helper and replaces the session reference that every later call
   * uses.
   */
  public void initGreenDao(Context context) {
    //初始化创建数据库
    DaoMaster.DevOpenHelper helper=new DaoMaster.DevOpenHelper(context,"smyUser.db");
    // Getting a writable handle opens the database file, or creates it if it does not exist yet.
    SQLiteDatabase db=helper.getWritableDatabase();
    DaoMaster daoMaster=new DaoMaster(db);
    daoSession=daoMaster.newSession();
  }

  public DaoSession getDaoSession() {
    return daoSession;
  }

  /***************************************最近操作的页面*******************************************/

  /**
   * 直接插入
   */
  public void insertUserRecents(UserRecents userRecents) {
      daoSession.getUserRecentsDao().insert(userRecents);
  }

  /**
   * 如果存在就更新
   * @param userRecents
   */
  public void insertOrReplaceUserRecents(UserRecents userRecents) {
    // insertOrReplace overwrites the row with the same primary key, or inserts a new row if there
    // is none.
    daoSession.getUserRecentsDao().insertOrReplace(userRecents);
  }

  public void deleteUserRecents(UserRecents userRecents) {
    daoSession.getUserRecentsDao().delete(userRecents);
  }

  public void updateUserRecents(UserRecents userRecents) {
      daoSession.getUserRecentsDao().update(userRecents);
  }

  public List<UserRecents> queryAll() {
    return daoSession.getUserRecentsDao().loadAll();
  }

  public List<UserRecents> queryUserAll(String userId) {
    // Descending order on Time puts the most recent entry first; a userId with no rows gives an
    // empty list.
    return daoSession.getUserRecentsDao().queryBuilder().where(UserRecentsDao.Properties.UserId.eq(userId)).orderDesc(UserRecentsDao.Properties.Time).list();
  }

  public List<UserRecents> queryOne(UserRecents userRecents) {
      // The two conditions are ANDed, so this returns the rows matching both the user id and the
      // inner app id of the given entity, as a list that may be empty or hold several rows.
      return daoSession.getUserRecentsDao().queryBuilder().where(UserRecentsDao.Properties.UserId.eq(userRecents.getUserId()), UserRecentsDao.Properties.InnerAppId.eq(userRecents.getInnerAppId())).list();
  }

  /*******************************************上次进入的页面*******************************************/

  /**
   * 直接插入
   */
  public void insertLastBrowse(LastBrowse lastBrowse) {
    daoSession.getLastBrowseDao().insert(lastBrowse);
  }

  /**
   * 如果存在就更新
   * @param lastBrowse
   */
  public void insertOrReplaceLastBrowse(LastBrowse lastBrowse) {
    daoSession.getLastBrowseDao().insertOrReplace(lastBrowse);
  }

  public void deleteLastBrowse(LastBrowse lastBrowse) {
    daoSession.getLastBrowseDao().delete(lastBrowse);
  }

  public void updateUserLastBrowse(LastBrowse lastBrowse) {
    daoSession.getLastBrowseDao().update(lastBrowse);
  }

  /**
   * 查询所有
   * @param userId 用户id
   * @return 结果
   */
  public List<LastBrowse> queryLastBrowse(String userId) {
      // Unlike queryUserAll, no ordering is applied, so rows come back in whatever order the
      // database returns them.
      return daoSession.getLastBrowseDao().queryBuilder().where(LastBrowseDao.Properties.UserId.eq(userId)).list();
  }

}
