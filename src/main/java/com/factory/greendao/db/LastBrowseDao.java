/*
 * Maps LastBrowse objects to rows of LAST_BROWSE and back. There are six columns: the
 * auto-increment _id key and five nullable TEXT columns. Four things must match: the Properties
 * ordinals, the column order in createTable, the bind indexes (ordinal + 1) and the cursor offsets
 * (offset + ordinal). Adding a column means changing all four in step. On insert the new rowid is
 * written back into the entity, so a saved LastBrowse has a non-null id and can then be updated or
 * deleted by key.
 */
package com.factory.greendao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.factory.greendao.utils.LastBrowse;

/**
 * DAO for table "LAST_BROWSE".
 */
public class LastBrowseDao extends AbstractDao<LastBrowse, Long> {

    public static final String TABLENAME = "LAST_BROWSE";

    /**
     * Properties of entity LastBrowse.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, the only property flagged true as primary key, is stored in "_id" and used by
         * load, update and delete.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        /**
         * The Java field mId maps to column M_ID, and the DAO reaches it through getMId and
         * setMId.
         */
        public final static Property MId = new Property(2, String.class, "mId", false, "M_ID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property InnerAppId = new Property(4, String.class, "innerAppId", false, "INNER_APP_ID");
        public final static Property H5Info = new Property(5, String.class, "h5Info", false, "H5_INFO");
    }


    public LastBrowseDao(DaoConfig config) {
        super(config);
    }

    public LastBrowseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement does nothing on an existing table. Without it, SQLite
        // raises an error if LAST_BROWSE already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LAST_BROWSE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"M_ID\" TEXT," + // 2: mId
                "\"TITLE\" TEXT," + // 3: title
                "\"INNER_APP_ID\" TEXT," + // 4: innerAppId
                "\"H5_INFO\" TEXT );"); // 5: h5Info
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LAST_BROWSE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LastBrowse entity) {
        // Bindings are cleared first so a null field stays unbound, which SQLite reads as NULL,
        // instead of keeping the previous entity's value in a reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 unbound, so INSERT gets NULL and AUTOINCREMENT assigns the
            // next key.
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String mId = entity.getMId();
        if (mId != null) {
            stmt.bindString(3, mId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String innerAppId = entity.getInnerAppId();
        if (innerAppId != null) {
            stmt.bindString(5, innerAppId);
        }

        String h5Info = entity.getH5Info();
        if (h5Info != null) {
            stmt.bindString(6, h5Info);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LastBrowse entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String mId = entity.getMId();
        if (mId != null) {
            stmt.bindString(3, mId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String innerAppId = entity.getInnerAppId();
        if (innerAppId != null) {
            stmt.bindString(5, innerAppId);
        }

        String h5Info = entity.getH5Info();
        if (h5Info != null) {
            stmt.bindString(6, h5Info);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor. With offset 3, the key is
        // read from column 3 and h5Info from column 8.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LastBrowse readEntity(Cursor cursor, int offset) {
        // Every column is nullable, so each read checks isNull first. This keeps a NULL apart from
        // 0 or "".
        LastBrowse entity = new LastBrowse( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // innerAppId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // h5Info
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LastBrowse entity, int offset) {
        // Refreshes an existing object in place, using the same column order as the constructor
        // read above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setInnerAppId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setH5Info(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LastBrowse entity, long rowId) {
        // rowId equals _id because _id is an INTEGER PRIMARY KEY. For example, the third insert
        // into a new table stores and returns 3.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LastBrowse entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LastBrowse entity) {
        // Dereferences entity directly, so a null entity throws here, while getKey returns null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets update calls rewrite rows of this table.
        return true;
    }
    
}
