/*
 * Builds one greenDAO session over a database: it copies the per-DAO configurations passed in,
 * gives each copy an identity scope of the requested type, builds the two DAOs over those copies
 * and registers them against their entity classes. clear() empties both identity scopes, which
 * drops cached entities but leaves stored rows alone.
 */
package com.factory.greendao.db;

import com.factory.greendao.utils.LastBrowse;
import com.factory.greendao.utils.UserRecents;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig lastBrowseDaoConfig;
    private final DaoConfig userRecentsDaoConfig;

    private final LastBrowseDao lastBrowseDao;
    private final UserRecentsDao userRecentsDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // The config is cloned so this session gets its own identity scope; if the map has no
        // entry for this DAO class, get returns null and the clone call throws.
        lastBrowseDaoConfig = daoConfigMap.get(LastBrowseDao.class).clone();
        lastBrowseDaoConfig.initIdentityScope(type);

        userRecentsDaoConfig = daoConfigMap.get(UserRecentsDao.class).clone();
        userRecentsDaoConfig.initIdentityScope(type);

        lastBrowseDao = new LastBrowseDao(lastBrowseDaoConfig, this);
        userRecentsDao = new UserRecentsDao(userRecentsDaoConfig, this);

        // Registering maps each entity class to its DAO, so the session's generic entity methods
        // can find the right DAO.
        registerDao(LastBrowse.class, lastBrowseDao);
        registerDao(UserRecents.class, userRecentsDao);
    }

    public void clear() {
        lastBrowseDaoConfig.clearIdentityScope();
        userRecentsDaoConfig.clearIdentityScope();
    }

    public LastBrowseDao getLastBrowseDao() {
        return lastBrowseDao;
    }

    public UserRecentsDao getUserRecentsDao() {
        return userRecentsDao;
    }

}
