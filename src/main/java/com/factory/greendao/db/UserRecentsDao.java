/*
 * Maps UserRecents objects to rows of USER_RECENTS and back. There are nine columns: the
 * auto-increment _id key, six nullable TEXT columns, and two NOT NULL integers, CAN_DEL stored as
 * 1 or 0 and TIME. The Properties ordinals, the column order in createTable, the bind indexes
 * (ordinal + 1) and the cursor offsets (offset + ordinal) must line up, so a new column means
 * changing all four. After an insert the new rowid is written into the entity's id.
 */
package com.factory.greendao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.factory.greendao.utils.UserRecents;

/**
 * DAO for table "USER_RECENTS".
 */
public class UserRecentsDao extends AbstractDao<UserRecents, Long> {

    public static final String TABLENAME = "USER_RECENTS";

    /**
     * Properties of entity UserRecents.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key in "_id", the key used by load, update and delete.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property InnerAppId = new Property(2, String.class, "innerAppId", false, "INNER_APP_ID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property SubTitle = new Property(4, String.class, "subTitle", false, "SUB_TITLE");
        public final static Property PicUrl = new Property(5, String.class, "picUrl", false, "PIC_URL");
        public final static Property LabelUrl = new Property(6, String.class, "labelUrl", false, "LABEL_URL");
        /**
         * canDel and time use primitive types, matching the two NOT NULL columns. The entity
         * cannot hold null for them.
         */
        public final static Property CanDel = new Property(7, boolean.class, "canDel", false, "CAN_DEL");
        public final static Property Time = new Property(8, long.class, "time", false, "TIME");
    }


    public UserRecentsDao(DaoConfig config) {
        super(config);
    }

    public UserRecentsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement does nothing if USER_RECENTS exists. Without it, SQLite
        // raises an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_RECENTS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"INNER_APP_ID\" TEXT," + // 2: innerAppId
                "\"TITLE\" TEXT," + // 3: title
                "\"SUB_TITLE\" TEXT," + // 4: subTitle
                "\"PIC_URL\" TEXT," + // 5: picUrl
                "\"LABEL_URL\" TEXT," + // 6: labelUrl
                "\"CAN_DEL\" INTEGER NOT NULL ," + // 7: canDel
                "\"TIME\" INTEGER NOT NULL );"); // 8: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_RECENTS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserRecents entity) {
        // Clearing first lets a null text field stay unbound, so it is stored as NULL rather than
        // a previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 unbound, so INSERT gets NULL and AUTOINCREMENT picks the
            // key.
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String innerAppId = entity.getInnerAppId();
        if (innerAppId != null) {
            stmt.bindString(3, innerAppId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String subTitle = entity.getSubTitle();
        if (subTitle != null) {
            stmt.bindString(5, subTitle);
        }

        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(6, picUrl);
        }

        String labelUrl = entity.getLabelUrl();
        if (labelUrl != null) {
            stmt.bindString(7, labelUrl);
        }
        // Always bound, since a primitive cannot be null. true becomes 1 and false becomes 0, so a
        // deletable entry stores CAN_DEL 1.
        stmt.bindLong(8, entity.getCanDel() ? 1L: 0L);
        // time is stored as the same long value, and 0 if the caller never set it.
        stmt.bindLong(9, entity.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserRecents entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String innerAppId = entity.getInnerAppId();
        if (innerAppId != null) {
            stmt.bindString(3, innerAppId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String subTitle = entity.getSubTitle();
        if (subTitle != null) {
            stmt.bindString(5, subTitle);
        }

        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(6, picUrl);
        }

        String labelUrl = entity.getLabelUrl();
        if (labelUrl != null) {
            stmt.bindString(7, labelUrl);
        }
        stmt.bindLong(8, entity.getCanDel() ? 1L: 0L);
        stmt.bindLong(9, entity.getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first column of this entity in the cursor, so offset 2 reads the key from
        // column 2 and time from column 10.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserRecents readEntity(Cursor cursor, int offset) {
        // The first seven columns are checked for NULL. canDel and time are read directly because
        // their columns are NOT NULL. Any non-zero CAN_DEL reads as true, so a stored 2 also gives
        // true.
        UserRecents entity = new UserRecents( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // innerAppId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // subTitle
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // picUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // labelUrl
            cursor.getShort(offset + 7) != 0, // canDel
            cursor.getLong(offset + 8) // time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserRecents entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setInnerAppId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSubTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPicUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLabelUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Uses the same non-zero-is-true rule as readEntity above.
        entity.setCanDel(cursor.getShort(offset + 7) != 0);
        entity.setTime(cursor.getLong(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserRecents entity, long rowId) {
        // rowId equals _id because _id is an INTEGER PRIMARY KEY. The first insert into a new
        // table gets 1.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserRecents entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserRecents entity) {
        // Dereferences entity directly, so a null entity throws here, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets update calls rewrite rows of this table.
        return true;
    }
    
}
