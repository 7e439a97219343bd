/*
 * Maps WordBookItem objects to rows of the SPEAKING table and back for greenDAO. The Properties
 * fix the column order 0 to 3, and bindValues, readKey and readEntity follow exactly that order,
 * with statement slots numbered one above the column index. Because _id is an INTEGER PRIMARY KEY,
 * an entity inserted without a key gets the row id, and updateKeyAfterInsert copies it back.
 * Booleans are stored as 0 or 1.
 */
package com.alsatia.ielts.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import unnamed.WordBookItem;

// In the form greenDAO's generator gives for the entity unnamed.WordBookItem; keep it in step with the entity.
/**
 * DAO for table "SPEAKING".
*/
public class SpeakingDao extends AbstractDao<WordBookItem, Long> {

    public static final String TABLENAME = "SPEAKING";

    /**
     * Properties of entity WordBookItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Key maps to _id and is the primary key. The ordinal in the first argument is the cursor
         * offset that the read methods use.
         */
        public final static Property Key = new Property(0, Long.class, "key", true, "_id");
        /**
         * Maps the entity's title to column TITLE at index 1.
         */
        public final static Property userFirstId = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Downloaded = new Property(2, boolean.class, "downloaded", false, "DOWNLOADED");
        public final static Property Selected = new Property(3, boolean.class, "selected", false, "SELECTED");
    }


    public SpeakingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the statement does nothing on an existing table instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DOWNLOADED and SELECTED are NOT NULL, so the binders always bind them, while _id and
        // TITLE may stay null.
        db.execSQL("CREATE TABLE " + constraint + "\"SPEAKING\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: key
                "\"TITLE\" TEXT," + // 1: title
                "\"DOWNLOADED\" INTEGER NOT NULL ," + // 2: downloaded
                "\"SELECTED\" INTEGER NOT NULL );"); // 3: selected
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPEAKING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WordBookItem entity) {
        // greenDAO reuses compiled statements, so clearing first stops a slot skipped below from
        // keeping the previous entity's value.
        stmt.clearBindings();
 
        Long key = entity.getKey();
        // A null key leaves slot 1 as NULL, so SQLite picks the row id on insert.
        if (key != null) {
            stmt.bindLong(1, key);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        // true is stored as 1 and false as 0, and readEntity treats any nonzero value as true.
        stmt.bindLong(3, entity.isDownloaded() ? 1L: 0L);
        stmt.bindLong(4, entity.isSelected() ? 1L: 0L);
    }

    /**
     * Binds the same values as the DatabaseStatement overload, for the Android statement type. The
     * two overloads must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WordBookItem entity) {
        stmt.clearBindings();
 
        Long key = entity.getKey();
        if (key != null) {
            stmt.bindLong(1, key);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        stmt.bindLong(3, entity.isDownloaded() ? 1L: 0L);
        stmt.bindLong(4, entity.isSelected() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the entity's columns start later in a joined cursor. offset + 0 is _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public WordBookItem readEntity(Cursor cursor, int offset) {
        // The arguments must follow the WordBookItem constructor's order, which matches the
        // property ordinals.
        WordBookItem entity = new WordBookItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // key
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.getShort(offset + 2) != 0, // downloaded
            cursor.getShort(offset + 3) != 0 // selected
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WordBookItem entity, int offset) {
        // Refills an existing entity in place, reading the columns in the same order as the
        // constructing form.
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDownloaded(cursor.getShort(offset + 2) != 0);
        entity.setSelected(cursor.getShort(offset + 3) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WordBookItem entity, long rowId) {
        // For example, an insert that gets row id 7 sets the entity's key to 7 and returns 7 as
        // the key greenDAO caches.
        entity.setKey(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WordBookItem entity) {
        // A null entity yields a null key rather than throwing.
        if(entity != null) {
            return entity.getKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WordBookItem entity) {
        // Unlike getKey, this dereferences the entity directly, so a null entity throws. A null
        // key marks an entity that has no row id yet.
        return entity.getKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls to write changed fields back by key.
        return true;
    }
    
}
