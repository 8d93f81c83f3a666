/*
 * Maps TmqqMessage to table TMQQ_MESSAGE. It creates and drops the table, binds an entity's fields
 * into insert and update statements, and reads cursor rows back into entities. Column positions
 * are shared across all of these: Properties ordinal n is table column n, bind index n+1 and
 * cursor column offset+n. A new field must therefore be added at the same position in each place.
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
 * DAO for table "TMQQ_MESSAGE", in greenDAO's generated form.
 */
public class TmqqMessageDao extends AbstractDao<TmqqMessage, Long> {

    public static final String TABLENAME = "TMQQ_MESSAGE";

    public static class Properties {
        /**
         * Ordinals 0 to 5 must match the column order in createTable and the indices used in
         * bindValues and readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ToUid = new Property(1, int.class, "toUid", false, "TO_UID");
        public final static Property Action = new Property(2, String.class, "action", false, "ACTION");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property IsRead = new Property(4, boolean.class, "isRead", false, "IS_READ");
        public final static Property EndTime = new Property(5, Date.class, "endTime", false, "END_TIME");
    }

    public TmqqMessageDao(DaoConfig config) {
        super(config);
    }

    public TmqqMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * _id uses AUTOINCREMENT, so SQLite does not reuse the id of a deleted row. TO_UID and IS_READ
     * are NOT NULL because they hold primitive fields.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TMQQ_MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TO_UID\" INTEGER NOT NULL ," + // 1: toUid
                "\"ACTION\" TEXT," + // 2: action
                "\"CONTENT\" TEXT," + // 3: content
                "\"IS_READ\" INTEGER NOT NULL ," + // 4: isRead
                "\"END_TIME\" INTEGER);"); // 5: endTime
    }

    /**
     * Dropping the table deletes all its rows; DevOpenHelper uses this with ifExists true.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TMQQ_MESSAGE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TmqqMessage entity) {
        // Clearing first matters because the statement is reused. A null field is skipped below,
        // and without clearing it would keep the previous entity's value instead of binding NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id is left unbound, so the insert writes NULL to _id and SQLite assigns the next
        // row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getToUid());
        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(3, action);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        // Booleans become 1 or 0; for example, isRead true binds 1L.
        stmt.bindLong(5, entity.getIsRead() ? 1L : 0L);
        Date endTime = entity.getEndTime();
        if (endTime != null) {
            // Dates are stored as milliseconds since the epoch from getTime, and readEntity turns
            // them back into a Date.
            stmt.bindLong(6, endTime.getTime());
        }
    }

    /**
     * Same bindings as the overload above, for the platform statement type; the two must be
     * changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TmqqMessage entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getToUid());
        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(3, action);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        stmt.bindLong(5, entity.getIsRead() ? 1L : 0L);
        Date endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(6, endTime.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Reads columns starting at offset, so these columns can sit after other columns in the
     * cursor.
     */
    @Override
    public TmqqMessage readEntity(Cursor cursor, int offset) {
        return new TmqqMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // toUid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // action
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.getShort(offset + 4) != 0, // isRead
            cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)) // endTime
        );
    }

    @Override
    public void readEntity(Cursor cursor, TmqqMessage entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setToUid(cursor.getInt(offset + 1));
        entity.setAction(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Any nonzero IS_READ value reads as true, so both 1 and 2 give true.
        entity.setIsRead(cursor.getShort(offset + 4) != 0);
        entity.setEndTime(cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)));
    }

    /**
     * Called after an insert: writes the new row id into the entity so that later updates and
     * deletes find the row.
     */
    @Override
    protected final Long updateKeyAfterInsert(TmqqMessage entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TmqqMessage entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(TmqqMessage entity) {
        // An entity with a null id counts as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
