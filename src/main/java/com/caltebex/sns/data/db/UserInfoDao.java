/*
 * Maps UserInfo to table USER_INFO, keyed by the caller-supplied userId string rather than a
 * generated row id. It creates and drops the table, binds entity fields into statements and reads
 * cursor rows back. Properties ordinal n is table column n, bind index n+1 and cursor column
 * offset+n, so these must stay aligned.
 */
package com.caltebex.sns.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_INFO", in greenDAO's generated form.
 */
public class UserInfoDao extends AbstractDao<UserInfo, String> {

    public static final String TABLENAME = "USER_INFO";

    public static class Properties {
        /**
         * UserId is marked as the primary key property (true); the other four are plain columns in
         * the order createTable uses.
         */
        public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
        public final static Property NickName = new Property(1, String.class, "nickName", false, "NICK_NAME");
        public final static Property HeaderImgUrl = new Property(2, String.class, "headerImgUrl", false, "HEADER_IMG_URL");
        public final static Property Ctime = new Property(3, Date.class, "ctime", false, "CTIME");
        public final static Property Utime = new Property(4, Date.class, "utime", false, "UTIME");
    }

    public UserInfoDao(DaoConfig config) {
        super(config);
    }

    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // USER_ID is TEXT PRIMARY KEY NOT NULL. A second plain insert with the same id fails
        // unless a replacing insert is used, and a null id is rejected.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" + //
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: userId
                "\"NICK_NAME\" TEXT," + // 1: nickName
                "\"HEADER_IMG_URL\" TEXT," + // 2: headerImgUrl
                "\"CTIME\" INTEGER," + // 3: ctime
                "\"UTIME\" INTEGER);"); // 4: utime
    }

    /**
     * Deletes the table together with all cached users.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // The statement is reused, so clearing first stops a null field from keeping the value
        // bound for the previous entity.
        stmt.clearBindings();
        String userId = entity.getUserId();
        // A null userId stays unbound, so the NOT NULL key makes the insert fail rather than store
        // a row without a key.
        if (userId != null) {
            stmt.bindString(1, userId);
        }
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(2, nickName);
        }
        String headerImgUrl = entity.getHeaderImgUrl();
        if (headerImgUrl != null) {
            stmt.bindString(3, headerImgUrl);
        }
        Date ctime = entity.getCtime();
        if (ctime != null) {
            // Timestamps are stored as epoch milliseconds; a null Date leaves the column NULL.
            stmt.bindLong(4, ctime.getTime());
        }
        Date utime = entity.getUtime();
        if (utime != null) {
            stmt.bindLong(5, utime.getTime());
        }
    }

    /**
     * Must stay identical to the DatabaseStatement overload above; only the statement type
     * differs.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        stmt.clearBindings();
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(2, nickName);
        }
        String headerImgUrl = entity.getHeaderImgUrl();
        if (headerImgUrl != null) {
            stmt.bindString(3, headerImgUrl);
        }
        Date ctime = entity.getCtime();
        if (ctime != null) {
            stmt.bindLong(4, ctime.getTime());
        }
        Date utime = entity.getUtime();
        if (utime != null) {
            stmt.bindLong(5, utime.getTime());
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * Each nullable column is checked with isNull first. Otherwise getLong on NULL would give 0,
     * and the result would be a Date at epoch zero instead of null.
     */
    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        return new UserInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // nickName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // headerImgUrl
            cursor.isNull(offset + 3) ? null : new Date(cursor.getLong(offset + 3)), // ctime
            cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)) // utime
        );
    }

    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setNickName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHeaderImgUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCtime(cursor.isNull(offset + 3) ? null : new Date(cursor.getLong(offset + 3)));
        entity.setUtime(cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)));
    }

    /**
     * rowId is ignored: the key is the userId the entity already holds, so nothing is written back
     * after an insert.
     */
    @Override
    protected final String updateKeyAfterInsert(UserInfo entity, long rowId) {
        return entity.getUserId();
    }

    @Override
    public String getKey(UserInfo entity) {
        return entity != null ? entity.getUserId() : null;
    }

    @Override
    public boolean hasKey(UserInfo entity) {
        // An entity with a null userId counts as having no key.
        return entity.getUserId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
