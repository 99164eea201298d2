/*
 * Implements the Room database for one table, link_history. createOpenHelper builds a
 * RoomOpenHelper whose delegate creates, drops and validates that table at schema version 1 and
 * passes lifecycle events on to the registered callbacks. createInvalidationTracker observes the
 * same table, clearAllTables empties it, and linkHistoryDao hands out one shared DAO. On open, the
 * handle is stored and the tracker initialized before any callback runs.
 */
package com.welrivex.analyseTools.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.welrivex.analyseTools.data.db.dao.LinkHistoryDao;
import com.welrivex.analyseTools.data.db.dao.LinkHistoryDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * <pre>
 *     desc  : 数据库的实现
 * </pre>
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * volatile, so a DAO assigned inside the synchronized block of linkHistoryDao is seen fully
     * built by threads that read it without the lock.
     */
    private volatile LinkHistoryDao _linkHistoryDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1; the two strings at the end of this call are the identity hash, also
        // written into room_master_table below, and a legacy hash, both checked by RoomOpenHelper
        // against what the file stores.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // These columns must match the TableInfo built in onValidateSchema; changing one
                // without the other makes validation fail on the next open.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `link_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT" +
                        " NULL, `link` TEXT NOT NULL, `createTime` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id keeps a single row, so running this again
                // replaces the stored hash instead of failing on the primary key.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, " +
                        "'9f25fb282e36f5b16e6fb4b93804cc35')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops the table first, then tells each registered callback that a destructive
                // migration took place.
                _db.execSQL("DROP TABLE IF EXISTS `link_history`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stores the handle before tracker setup and callbacks, since both of them work on
                // this database.
                mDatabase = _db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsLinkHistory = new HashMap<String, TableInfo.Column>(3);
                // The fourth argument is the primary key position: 1 for id and 0 for the other
                // columns, which are not part of the key; true marks a column NOT NULL.
                _columnsLinkHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsLinkHistory.put("link", new TableInfo.Column("link", "TEXT", true, 0, null, 1));
                _columnsLinkHistory.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLinkHistory = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLinkHistory = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoLinkHistory = new TableInfo("link_history", _columnsLinkHistory, _foreignKeysLinkHistory, _indicesLinkHistory);
                // Reads the schema actually on disk; any difference from the expected columns,
                // foreign keys or indices returns an invalid result carrying both descriptions,
                // and RoomOpenHelper refuses the open.
                final TableInfo _existingLinkHistory = TableInfo.read(_db, "link_history");
                if (! _infoLinkHistory.equals(_existingLinkHistory)) {
                    return new RoomOpenHelper.ValidationResult(false, "link_history(com.welrivex.analyseTools.data.db" +
                            ".model.LinkHistory).\n"
                            + " Expected:\n" + _infoLinkHistory + "\n"
                            + " Found:\n" + _existingLinkHistory);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "9f25fb282e36f5b16e6fb4b93804cc35", "15a316d6dc645aaedf1b3960c55e762e");
        // Builds the helper with the configured file name and the callback above, using the
        // factory supplied in the configuration.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, so both maps are empty and only link_history is
        // watched for changes.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "link_history");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless the configuration allows main-thread
        // queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The DELETE runs inside a transaction; the finally block ends it even if the delete
            // throws, which rolls it back when setTransactionSuccessful was never reached.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `link_history`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Checkpoints the WAL, then runs VACUUM only outside a transaction, because SQLite
            // refuses VACUUM inside one; this shrinks the file after the delete.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public LinkHistoryDao linkHistoryDao() {
        // Double-checked lazy creation: the unlocked read serves later calls, and the second check
        // under the lock stops two threads from each building a DAO.
        if (_linkHistoryDao != null) {
            return _linkHistoryDao;
        } else {
            synchronized(this) {
                if(_linkHistoryDao == null) {
                    _linkHistoryDao = new LinkHistoryDao_Impl(this);
                }
                return _linkHistoryDao;
            }
        }
    }
}
