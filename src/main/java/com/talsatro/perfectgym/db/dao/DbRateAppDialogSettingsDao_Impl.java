/*
 * Persists and reads a DbRateAppDialogSettings record, an id plus a nextDialogAppearance Instant,
 * in a Room table. On write, RoomConverters turns the Instant into text; on read, the same
 * instance parses that text back, so both directions must agree on the format. insert and clear
 * run synchronously in a transaction. load returns a Maybe that queries when subscribed and
 * completes empty when the table has no row.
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

import com.talsatro.perfectgym.data.DbRateAppDialogSettings;
import com.talsatro.perfectgym.db.RoomConverters;

import io.reactivex.Maybe;

import java.util.concurrent.Callable;

import org.threeten.bp.Instant;

public final class DbRateAppDialogSettingsDao_Impl implements DbRateAppDialogSettingsDao {
    private final RoomDatabase db;

    private final EntityInsertionAdapter<DbRateAppDialogSettings> insertionAdapter;

    /**
     * A single converter instance is used both for binding on insert and for parsing in load.
     */
    private final RoomConverters roomConverters = new RoomConverters();

    private final SharedSQLiteStatement clearStatement;

    public DbRateAppDialogSettingsDao_Impl(RoomDatabase __db) {
        this.db = __db;
        this.insertionAdapter = new EntityInsertionAdapter<DbRateAppDialogSettings>(__db) {
            @Override
            public String createQuery() {
                // A stored row with the same key is replaced, so inserting again overwrites the
                // setting instead of failing on a constraint.
                return "INSERT OR REPLACE INTO `DbRateAppDialogSettings` (`id`,`nextDialogAppearance`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DbRateAppDialogSettings value) {
                stmt.bindLong(1, value.getId());
                final String _tmp;
                // The column holds the converter's text form of the Instant; when the converter
                // yields null, the column is bound as SQL NULL instead of a string.
                _tmp = roomConverters.instantToString(value.getNextDialogAppearance());
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp);
                }
            }
        };
        this.clearStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM DbRateAppDialogSettings";
                return _query;
            }
        };
    }

    @Override
    public void insert(DbRateAppDialogSettings data) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // This single-row write is still wrapped in a transaction: a throw skips
            // setTransactionSuccessful, and endTransaction rolls the write back.
            this.insertionAdapter.insert(data);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void clear() {
        this.db.assertNotSuspendingTransaction();
        // The shared delete statement is released in the finally block, so later clears can reuse
        // it even after a failure.
        final SupportSQLiteStatement _stmt = this.clearStatement.acquire();
        this.db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.clearStatement.release(_stmt);
        }
    }

    @Override
    public Maybe<DbRateAppDialogSettings> load() {
        // The query has LIMIT 1 but no ORDER BY. If the table ever holds several rows, SQLite
        // returns one of them with no defined choice.
        final String _sql = "SELECT * FROM DbRateAppDialogSettings LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return Maybe.fromCallable(new Callable<DbRateAppDialogSettings>() {
            @Override
            public DbRateAppDialogSettings call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfNextDialogAppearance = CursorUtil.getColumnIndexOrThrow(_cursor, "nextDialogAppearance");
                    final DbRateAppDialogSettings _result;
                    // When there is no row the result is null, which Maybe.fromCallable turns into
                    // completion without a value rather than an error.
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final Instant _tmpNextDialogAppearance;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfNextDialogAppearance);
                        // The raw column text goes to the converter without a null check, so the
                        // converter receives whatever getString returns for a NULL column.
                        _tmpNextDialogAppearance = roomConverters.stringToInstant(_tmp);
                        _result = new DbRateAppDialogSettings(_tmpId,_tmpNextDialogAppearance);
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
                // The pooled query is released only when this callable is garbage-collected, which
                // keeps it usable for every subscription to the returned Maybe.
                _statement.release();
            }
        });
    }
}
