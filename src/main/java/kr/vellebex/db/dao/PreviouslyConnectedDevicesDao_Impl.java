/*
 * Reads and writes PreviouslyConnectedDevices rows in the database it is given. Inserts go through
 * one insertion adapter inside a transaction. Each of the two readers acquires a fixed SQL
 * statement and wraps it in a Flow that reruns the query whenever the observed table changes. On
 * each run, every cursor row is mapped to an entity.
 */
package kr.vellebex.db.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import kr.vellebex.db.entity.PreviouslyConnectedDevices;

public final class PreviouslyConnectedDevicesDao_Impl implements PreviouslyConnectedDevicesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PreviouslyConnectedDevices> __insertionAdapterOfPreviouslyConnectedDevices;

  public PreviouslyConnectedDevicesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // One adapter is made per DAO and reused, so the INSERT is compiled once and only the fields
    // are rebound for each entity.
    this.__insertionAdapterOfPreviouslyConnectedDevices = new EntityInsertionAdapter<PreviouslyConnectedDevices>(__db) {
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns the next AUTOINCREMENT id: if
        // ids 1 to 5 were ever used, an entity with id 0 is stored as 6. With OR REPLACE and the
        // unique ssid index, saving an ssid held by row 3 deletes row 3 and stores the new row
        // under a fresh id.
        return "INSERT OR REPLACE INTO `PreviouslyConnectedDevices` (`id`,`ssid`,`bssid`,`connected_date`) VALUES (nullif(?, 0),?,?,?)";
      }

      public void bind(SupportSQLiteStatement statement, PreviouslyConnectedDevices entity) {
        // Placeholders are numbered from 1 in column order; each nullable string field is bound as
        // NULL when absent instead of being passed to bindString.
        statement.bindLong(1, entity.getId());
        if (entity.getSsid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSsid());
        }

        if (entity.getBssid() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getBssid());
        }

        if (entity.getConnectedDate() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getConnectedDate());
        }

      }
    };
  }

  public long insertConnectedDevice(PreviouslyConnectedDevices device) {
    // Throws when called inside a suspending Room transaction, since this insert blocks its
    // thread.
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();

    try {
      // Returns the SQLite row id, which for this table is the id column; if the insert throws,
      // the transaction is never marked successful and is rolled back.
      long id = this.__insertionAdapterOfPreviouslyConnectedDevices.insertAndReturnId(device);
      this.__db.setTransactionSuccessful();
      return id;
    } finally {
      this.__db.endTransaction();
    }
  }

  public Flow<List<PreviouslyConnectedDevices>> getAll() {
    // SQLite matches table names case-insensitively, so this lowercase name reads the same table.
    // The newest connection comes first, as the interface declares.
    String query = "SELECT * FROM previouslyConnectedDevices ORDER BY connected_date DESC";
    // The query has no bind arguments, so it is acquired with a count of 0 and reused on every
    // rerun of the flow.
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(query, 0);
    // false runs each query without a wrapping transaction; the Callable runs when the flow is
    // collected and again after each write to the listed table.
    return CoroutinesRoom.createFlow(this.__db, false, new String[]{"previouslyConnectedDevices"}, new Callable<List<PreviouslyConnectedDevices>>() {
      public List<PreviouslyConnectedDevices> call() throws Exception {
        // The cursor is closed in finally, even when a column lookup throws.
        Cursor cursor = DBUtil.query(PreviouslyConnectedDevicesDao_Impl.this.__db, _statement, false, null);

        try {
          // Column positions are looked up by name once per run, and a missing column throws
          // instead of reading the wrong data.
          int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
          int _cursorIndexOfSsid = CursorUtil.getColumnIndexOrThrow(cursor, "ssid");
          int _cursorIndexOfBssid = CursorUtil.getColumnIndexOrThrow(cursor, "bssid");
          int _cursorIndexOfConnectedDate = CursorUtil.getColumnIndexOrThrow(cursor, "connected_date");
          // Presized to the row count; an empty table yields an empty list, not null.
          List<PreviouslyConnectedDevices> result = new ArrayList<>(cursor.getCount());

          while (cursor.moveToNext()) {
            int _tmpId = cursor.getInt(_cursorIndexOfId);
            String _tmpSsid;
            if (cursor.isNull(_cursorIndexOfSsid)) {
              _tmpSsid = null;
            } else {
              _tmpSsid = cursor.getString(_cursorIndexOfSsid);
            }

            String _tmpBssid;
            if (cursor.isNull(_cursorIndexOfBssid)) {
              _tmpBssid = null;
            } else {
              _tmpBssid = cursor.getString(_cursorIndexOfBssid);
            }

            String _tmpConnectedDate;
            if (cursor.isNull(_cursorIndexOfConnectedDate)) {
              _tmpConnectedDate = null;
            } else {
              _tmpConnectedDate = cursor.getString(_cursorIndexOfConnectedDate);
            }

            result.add(new PreviouslyConnectedDevices(_tmpId, _tmpSsid, _tmpBssid, _tmpConnectedDate));
          }

          return result;
        } finally {
          cursor.close();
        }
      }

      // The statement must outlive a single call because the flow may rerun the query, so it is
      // released only when this Callable is garbage collected.
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits a list of at most one entity, empty while the table has no rows; rows are mapped as in
   * getAll.
   */
  public Flow<List<PreviouslyConnectedDevices>> getLatestConnectedDevice() {
    // The highest id is the row saved last: a reconnect replaces its device's row under a new id.
    String query = "SELECT * FROM PreviouslyConnectedDevices ORDER BY id DESC LIMIT 1";
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(query, 0);
    return CoroutinesRoom.createFlow(this.__db, false, new String[]{"PreviouslyConnectedDevices"}, new Callable<List<PreviouslyConnectedDevices>>() {
      public List<PreviouslyConnectedDevices> call() throws Exception {
        Cursor cursor = DBUtil.query(PreviouslyConnectedDevicesDao_Impl.this.__db, _statement, false, null);

        try {
          int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
          int _cursorIndexOfSsid = CursorUtil.getColumnIndexOrThrow(cursor, "ssid");
          int _cursorIndexOfBssid = CursorUtil.getColumnIndexOrThrow(cursor, "bssid");
          int _cursorIndexOfConnectedDate = CursorUtil.getColumnIndexOrThrow(cursor, "connected_date");
          List<PreviouslyConnectedDevices> result = new ArrayList<>(cursor.getCount());

          while (cursor.moveToNext()) {
            int _tmpId = cursor.getInt(_cursorIndexOfId);
            String _tmpSsid;
            if (cursor.isNull(_cursorIndexOfSsid)) {
              _tmpSsid = null;
            } else {
              _tmpSsid = cursor.getString(_cursorIndexOfSsid);
            }

            String _tmpBssid;
            if (cursor.isNull(_cursorIndexOfBssid)) {
              _tmpBssid = null;
            } else {
              _tmpBssid = cursor.getString(_cursorIndexOfBssid);
            }

            String _tmpConnectedDate;
            if (cursor.isNull(_cursorIndexOfConnectedDate)) {
              _tmpConnectedDate = null;
            } else {
              _tmpConnectedDate = cursor.getString(_cursorIndexOfConnectedDate);
            }

            result.add(new PreviouslyConnectedDevices(_tmpId, _tmpSsid, _tmpBssid, _tmpConnectedDate));
          }

          return result;
        } finally {
          cursor.close();
        }
      }

      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * The DAO needs no type converters, so AppDatabase_Impl registers an empty list for it.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
