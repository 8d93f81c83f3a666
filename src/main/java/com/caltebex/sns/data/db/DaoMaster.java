/*
 * Entry point to the local database. DaoMaster wraps an opened database, registers the four DAO
 * classes and hands out DaoSession objects. OpenHelper creates the tables when the database is
 * new, and DevOpenHelper rebuilds them when the version rises. Callers open the database through a
 * helper, pass it to a constructor, then call newSession.
 */
package com.caltebex.sns.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import me.goldze.mvvmhabit.utils.KLog;

/**
 * Master of the greenDAO schema (version 1): knows the DAOs, creates the tables on first start and
 * opens sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /**
     * Creates the four tables. With ifNotExists false, a table that already exists makes the SQL
     * fail.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        CallLogDao.createTable(db, ifNotExists);
        ConversationDao.createTable(db, ifNotExists);
        TmqqMessageDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        CallLogDao.dropTable(db, ifExists);
        ConversationDao.dropTable(db, ifExists);
        TmqqMessageDao.dropTable(db, ifExists);
        UserInfoDao.dropTable(db, ifExists);
    }

    /**
     * Adapts a platform SQLiteDatabase to greenDAO's Database interface.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Each DAO that DaoSession builds must be registered here, because DaoSession looks up its
     * config in daoConfigMap.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(CallLogDao.class);
        registerDaoClass(ConversationDao.class);
        registerDaoClass(TmqqMessageDao.class);
        registerDaoClass(UserInfoDao.class);
    }

    /**
     * Uses the session identity scope: within one session, loading the same key gives back the
     * same cached entity object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            KLog.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** Development helper: an upgrade drops all tables and creates them again. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            KLog.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
