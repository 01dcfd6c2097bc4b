/*
 * Sets up the Room database that holds previously connected devices. createOpenHelper describes
 * the single version-1 table, its unique ssid index and the schema check.
 * createInvalidationTracker names the table whose writes wake observers, and
 * previouslyConnectedDevices hands out one lazily built DAO bound to this database. On open, Room
 * calls the delegate's hooks in order: create or migrate, then validate, then onOpen.
 */
package kr.vellebex.db.AppDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kr.vellebex.db.dao.PreviouslyConnectedDevicesDao;
import kr.vellebex.db.dao.PreviouslyConnectedDevicesDao_Impl;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Built on first request by previouslyConnectedDevices; volatile so that a DAO assigned inside
     * the lock is seen fully built by threads that read it without the lock.
     */
    private volatile PreviouslyConnectedDevicesDao _previouslyConnectedDevicesDao;

    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        RoomOpenHelper _openCallback = new RoomOpenHelper(config,
                new RoomOpenHelper.Delegate(1) {
                    public void createAllTables(SupportSQLiteDatabase db) {
                        // id is filled by AUTOINCREMENT, so ids keep rising and a deleted row's id
                        // is not reused; ssid, bssid and connected_date may be NULL.
                        db.execSQL(
                                "CREATE TABLE IF NOT EXISTS `PreviouslyConnectedDevices` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ssid` TEXT, `bssid` TEXT, `connected_date` TEXT)");
                        // Unique ssid index: an INSERT OR REPLACE with an existing ssid deletes
                        // the old row first, so each ssid has at most one row, while rows with
                        // NULL ssid can coexist because SQLite treats NULLs as distinct here.
                        db.execSQL(
                                "CREATE UNIQUE INDEX IF NOT EXISTS `index_PreviouslyConnectedDevices_ssid` ON `PreviouslyConnectedDevices` (`ssid`)");
                        db.execSQL(
                                "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                        // Row 42 of the master table stores the identity hash that Room checks on
                        // open; it equals the first hash passed to RoomOpenHelper below.
                        db.execSQL(
                                "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c5805c0e209dde6ab80ede5e06c3a46f')");
                    }

                    public void dropAllTables(SupportSQLiteDatabase db) {
                        // Only the app table is dropped; each registered callback is then told of
                        // the destructive migration on the same connection.
                        db.execSQL("DROP TABLE IF EXISTS `PreviouslyConnectedDevices`");
                        List callbacks = AppDatabase_Impl.this.mCallbacks;
                        if (callbacks != null) {
                            Iterator iterator = callbacks.iterator();

                            while (iterator.hasNext()) {
                                RoomDatabase.Callback callback = (RoomDatabase.Callback) iterator.next();
                                callback.onDestructiveMigration(db);
                            }
                        }

                    }

                    public void onCreate(SupportSQLiteDatabase db) {
                        List callbacks = AppDatabase_Impl.this.mCallbacks;
                        if (callbacks != null) {
                            Iterator iterator = callbacks.iterator();

                            while (iterator.hasNext()) {
                                RoomDatabase.Callback callback = (RoomDatabase.Callback) iterator.next();
                                callback.onCreate(db);
                            }
                        }

                    }

                    public void onOpen(SupportSQLiteDatabase db) {
                        // The connection is stored and the invalidation tracker initialised before
                        // user callbacks run, so a callback that queries or observes the database
                        // finds both in place.
                        AppDatabase_Impl.this.mDatabase = db;
                        AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                        List callbacks = AppDatabase_Impl.this.mCallbacks;
                        if (callbacks != null) {
                            Iterator iterator = callbacks.iterator();

                            while (iterator.hasNext()) {
                                RoomDatabase.Callback callback = (RoomDatabase.Callback) iterator.next();
                                callback.onOpen(db);
                            }
                        }

                    }

                    public void onPreMigrate(SupportSQLiteDatabase db) {
                        DBUtil.dropFtsSyncTriggers(db);
                    }

                    public void onPostMigrate(SupportSQLiteDatabase db) {
                    }

                    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                        // Expected columns: id is INTEGER, NOT NULL and first in the primary key;
                        // the three text columns are nullable, outside the key and have no
                        // default.
                        HashMap _columnsPreviouslyConnectedDevices = new HashMap(4);
                        _columnsPreviouslyConnectedDevices.put("id",
                                new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                        _columnsPreviouslyConnectedDevices.put("ssid",
                                new TableInfo.Column("ssid", "TEXT", false, 0, null, 1));
                        _columnsPreviouslyConnectedDevices.put("bssid",
                                new TableInfo.Column("bssid", "TEXT", false, 0, null, 1));
                        _columnsPreviouslyConnectedDevices.put("connected_date",
                                new TableInfo.Column("connected_date", "TEXT", false, 0, null, 1));
                        Set _foreignKeysPreviouslyConnectedDevices = new HashSet(0);
                        Set _indicesPreviouslyConnectedDevices = new HashSet(1);
                        _indicesPreviouslyConnectedDevices.add(
                                new TableInfo.Index("index_PreviouslyConnectedDevices_ssid", true,
                                        Arrays.asList("ssid"), Arrays.asList("ASC")));
                        TableInfo _infoPreviouslyConnectedDevices = new TableInfo(
                                "PreviouslyConnectedDevices", _columnsPreviouslyConnectedDevices,
                                _foreignKeysPreviouslyConnectedDevices,
                                _indicesPreviouslyConnectedDevices);
                        // Reads the real columns, indices and foreign keys from the open file;
                        // equals compares them with the expectation, so an extra column, a changed
                        // type or a missing ssid index fails the check.
                        TableInfo _existingPreviouslyConnectedDevices = TableInfo.read(db,
                                "PreviouslyConnectedDevices");
                        if (!_infoPreviouslyConnectedDevices.equals(
                                _existingPreviouslyConnectedDevices)) {
                            // A false result makes Room refuse to open the database; the message
                            // prints the expected and the found table description.
                            return new RoomOpenHelper.ValidationResult(false,
                                    "PreviouslyConnectedDevices(kr.vellebex.db.entity.PreviouslyConnectedDevices).\n Expected:\n"
                                            + _infoPreviouslyConnectedDevices + "\n Found:\n"
                                            + _existingPreviouslyConnectedDevices);
                        } else {
                            return new RoomOpenHelper.ValidationResult(true, null);
                        }
                    }
                }, "c5805c0e209dde6ab80ede5e06c3a46f", "bf3c218871c06522a6dda1ac868a44de");
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration
                .builder(config.context).name(config.name).callback(_openCallback)
                .build();
        SupportSQLiteOpenHelper openHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return openHelper;
    }

    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables and no views exist, so only PreviouslyConnectedDevices is watched, and
        // writes to it make the DAO's flows query again.
        HashMap shadowTablesMap = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables,
                "PreviouslyConnectedDevices");
    }

    public void clearAllTables() {
        // Throws on the main thread, because the delete, checkpoint and VACUUM below block on disk
        // I/O.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();

        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `PreviouslyConnectedDevices`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The full WAL checkpoint writes the log back into the main file and VACUUM then
            // shrinks it; VACUUM is skipped while an outer transaction is still open, since SQLite
            // rejects it inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }

        }

    }

    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap _typeConvertersMap = new HashMap();
        _typeConvertersMap.put(PreviouslyConnectedDevicesDao.class,
                PreviouslyConnectedDevicesDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    /**
     * This single-version schema has no auto-migration specs and no auto migrations.
     */
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        List autoMigrations = new ArrayList();
        return autoMigrations;
    }

    public PreviouslyConnectedDevicesDao previouslyConnectedDevices() {
        PreviouslyConnectedDevicesDao dao;
        // Double-checked locking: the unlocked read serves every call after the first, and the
        // second check under the lock keeps two racing threads from building two DAOs.
        if (this._previouslyConnectedDevicesDao != null) {
            dao = this._previouslyConnectedDevicesDao;
        } else {
            synchronized (this) {
                if (this._previouslyConnectedDevicesDao == null) {
                    this._previouslyConnectedDevicesDao = new PreviouslyConnectedDevicesDao_Impl(
                            this);
                }

                dao = this._previouslyConnectedDevicesDao;
            }
        }

        return dao;
    }
}
