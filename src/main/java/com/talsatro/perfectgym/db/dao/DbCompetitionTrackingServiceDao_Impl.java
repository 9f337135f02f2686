/*
 * Stores and reads DbCompetitionTrackingService rows in a Room table. Each row holds an id, a
 * timestamp, a competitionId, a trackingServiceId and a deleted flag. Writes run synchronously
 * inside a transaction on the caller's thread. Reads return RxJava Maybe values whose query runs
 * only when subscribed. Rows flagged as deleted stay in the table until clearDeleted purges them;
 * loadAll hides them, but loadMaxTimestamp still counts them.
 */
package com.talsatro.perfectgym.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talsatro.perfectgym.data.DbCompetitionTrackingService;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class DbCompetitionTrackingServiceDao_Impl
        implements DbCompetitionTrackingServiceDao {
    /**
     * Every write is wrapped in a transaction on this database, and every read query runs against
     * it.
     */
    private final RoomDatabase db;

    /**
     * Builds one INSERT OR REPLACE statement and binds each entity into it in turn, so a row whose
     * key collides with a stored row replaces that row instead of raising a constraint error.
     */
    private final EntityInsertionAdapter<DbCompetitionTrackingService> insertionAdapter;

    /**
     * Shared statements are compiled on demand and handed out through acquire/release, so repeated
     * clears reuse the prepared SQL instead of preparing it again.
     */
    private final SharedSQLiteStatement clearStatement;

    private final SharedSQLiteStatement clearDeletedStatement;

    public DbCompetitionTrackingServiceDao_Impl(RoomDatabase __db) {
        this.db = __db;
        this.insertionAdapter = new EntityInsertionAdapter<DbCompetitionTrackingService>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `DbCompetitionTrackingService` (`id`,`timestamp`,`competitionId`,`trackingServiceId`,`isDeleted`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DbCompetitionTrackingService value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getTimestamp());
                stmt.bindLong(3, value.getCompetitionId());
                stmt.bindLong(4, value.getTrackingServiceId());
                final int _tmp;
                // SQLite has no boolean column type, so the flag is written as 1 or 0;
                // clearDeleted matches rows stored as 1, and loadAll matches rows stored as 0.
                _tmp = value.isDeleted() ? 1 : 0;
                stmt.bindLong(5, _tmp);
            }
        };
        this.clearStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM DbCompetitionTrackingService";
                return _query;
            }
        };
        this.clearDeletedStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM DbCompetitionTrackingService WHERE isDeleted = 1";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(List<DbCompetitionTrackingService> data) {
        // Room throws here if this blocking call is made from inside a coroutine-based
        // transaction, where such calls are not allowed.
        this.db.assertNotSuspendingTransaction();
        // The whole list is written in one transaction. If any insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every row. An empty
        // list commits nothing.
        this.db.beginTransaction();
        try {
            this.insertionAdapter.insert(data);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void clear() {
        this.db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in the finally block, so
        // it goes back for reuse even when the delete throws.
        final SupportSQLiteStatement _stmt = this.clearStatement.acquire();
        this.db.beginTransaction();
        try {
            // Removes every row, both live rows and rows flagged as deleted.
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.clearStatement.release(_stmt);
        }
    }

    @Override
    public void clearDeleted() {
        this.db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.clearDeletedStatement.acquire();
        this.db.beginTransaction();
        try {
            // Only rows stored with isDeleted = 1 are removed, permanently; rows that loadAll
            // returns are left untouched.
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.clearDeletedStatement.release(_stmt);
        }
    }

    @Override
    public Maybe<List<DbCompetitionTrackingService>> loadAll() {
        final String _sql = "SELECT * FROM DbCompetitionTrackingService WHERE isDeleted = 0";
        // The pooled query takes no bind arguments and is held until the callable is finalized, so
        // the returned Maybe can be subscribed more than once and re-runs the query each time.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return Maybe.fromCallable(new Callable<List<DbCompetitionTrackingService>>() {
            @Override
            public List<DbCompetitionTrackingService> call() throws Exception {
                // Runs on whatever thread subscribes, because nothing here switches schedulers.
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    final int _cursorIndexOfCompetitionId = CursorUtil.getColumnIndexOrThrow(_cursor, "competitionId");
                    final int _cursorIndexOfTrackingServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingServiceId");
                    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
                    // The list is sized to the cursor's row count. With no live rows it stays
                    // empty, and the Maybe emits that empty list instead of completing without a
                    // value.
                    final List<DbCompetitionTrackingService> _result = new ArrayList<DbCompetitionTrackingService>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final DbCompetitionTrackingService _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final long _tmpTimestamp;
                        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                        final long _tmpCompetitionId;
                        _tmpCompetitionId = _cursor.getLong(_cursorIndexOfCompetitionId);
                        final long _tmpTrackingServiceId;
                        _tmpTrackingServiceId = _cursor.getLong(_cursorIndexOfTrackingServiceId);
                        final boolean _tmpIsDeleted;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
                        // Any nonzero stored value reads as true, although this query only returns
                        // rows stored as 0.
                        _tmpIsDeleted = _tmp != 0;
                        _item = new DbCompetitionTrackingService(_tmpId,_tmpTimestamp,_tmpCompetitionId,_tmpTrackingServiceId,_tmpIsDeleted);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Maybe<Long> loadMaxTimestamp() {
        // There is no isDeleted filter, so rows flagged as deleted still count toward the maximum
        // until clearDeleted removes them.
        final String _sql = "SELECT MAX(timestamp) from DbCompetitionTrackingService";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return Maybe.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final Long _result;
                    // MAX over an empty table yields one row holding NULL, which takes the isNull
                    // branch. Returning null makes Maybe.fromCallable complete without emitting.
                    // With stored timestamps 100 and 250, the Maybe emits 250.
                    if (_cursor.moveToFirst()) {
                        if (_cursor.isNull(0)) {
                            _result = null;
                        } else {
                            _result = _cursor.getLong(0);
                        }
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
