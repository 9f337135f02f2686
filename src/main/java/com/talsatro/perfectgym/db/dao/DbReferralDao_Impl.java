/*
 * Stores and reads DbReferral rows in a Room table. Each row holds an id, a timestamp, a deleted
 * flag, the referee's first and last names, a status string and a clubId. It also builds Referral
 * objects by joining each live referral with its club's name from DbClub. insertAll, clear and
 * clearDeleted run synchronously in a transaction on the caller's thread. The reads return RxJava
 * Maybe values whose query runs each time they are subscribed. Rows flagged as deleted stay
 * stored, hidden from loadAll and loadReferrals, until clearDeleted purges them, while
 * loadMaxTimestamp still counts them.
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

import com.talsatro.perfectgym.data.DbReferral;
import com.talsatro.perfectgym.data.Referral;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class DbReferralDao_Impl implements DbReferralDao {
    private final RoomDatabase db;

    /**
     * Binds all seven columns of each entity into one INSERT OR REPLACE statement, so a key
     * collision replaces the stored row instead of failing.
     */
    private final EntityInsertionAdapter<DbReferral> insertionAdapter;

    private final SharedSQLiteStatement clearStatement;

    /**
     * Deletes only rows flagged as deleted; clear, by contrast, empties the whole table.
     */
    private final SharedSQLiteStatement clearDeletedStatement;

    public DbReferralDao_Impl(RoomDatabase __db) {
        this.db = __db;
        this.insertionAdapter = new EntityInsertionAdapter<DbReferral>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `DbReferral` (`id`,`timestamp`,`isDeleted`,`refereeFirstName`,`refereeLastName`,`status`,`clubId`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DbReferral value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getTimestamp());
                final int _tmp;
                // The flag is stored as 1 or 0, the exact values that the isDeleted filters in
                // clearDeleted, loadAll and loadReferrals compare against.
                _tmp = value.isDeleted() ? 1 : 0;
                stmt.bindLong(3, _tmp);
                // The three text columns may be null and are then bound as SQL NULL. The id,
                // timestamp and clubId are bound as numbers with no null check.
                if (value.getRefereeFirstName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getRefereeFirstName());
                }
                if (value.getRefereeLastName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getRefereeLastName());
                }
                if (value.getStatus() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getStatus());
                }
                stmt.bindLong(7, value.getClubId());
            }
        };
        this.clearStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM DbReferral";
                return _query;
            }
        };
        this.clearDeletedStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM DbReferral WHERE isDeleted = 1";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(List<DbReferral> data) {
        // Room throws if this blocking call runs inside a coroutine-based transaction.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        // The list is inserted atomically: any throw skips setTransactionSuccessful, so
        // endTransaction rolls back every row of this call.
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
        // The shared statement is acquired before the transaction and released in the finally
        // block, so it returns for reuse even when the delete fails.
        final SupportSQLiteStatement _stmt = this.clearStatement.acquire();
        this.db.beginTransaction();
        try {
            // Removes every referral, live rows and rows flagged as deleted alike.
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
            // Permanently removes only rows stored with isDeleted = 1.
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.clearDeletedStatement.release(_stmt);
        }
    }

    @Override
    public Maybe<List<DbReferral>> loadAll() {
        final String _sql = "SELECT * FROM DbReferral WHERE isDeleted = 0";
        // The pooled query is released in finalize, not after the first run, so each subscription
        // to the Maybe re-runs it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return Maybe.fromCallable(new Callable<List<DbReferral>>() {
            @Override
            public List<DbReferral> call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
                    final int _cursorIndexOfRefereeFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "refereeFirstName");
                    final int _cursorIndexOfRefereeLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "refereeLastName");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfClubId = CursorUtil.getColumnIndexOrThrow(_cursor, "clubId");
                    // The list is sized to the row count. With no live rows the Maybe emits an
                    // empty list instead of completing empty.
                    final List<DbReferral> _result = new ArrayList<DbReferral>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final DbReferral _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final long _tmpTimestamp;
                        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                        final boolean _tmpIsDeleted;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
                        // Any nonzero value reads as true, although this query only returns rows
                        // stored as 0.
                        _tmpIsDeleted = _tmp != 0;
                        final String _tmpRefereeFirstName;
                        // Each nullable text column is checked with isNull first, so a SQL NULL is
                        // mapped to a Java null explicitly.
                        if (_cursor.isNull(_cursorIndexOfRefereeFirstName)) {
                            _tmpRefereeFirstName = null;
                        } else {
                            _tmpRefereeFirstName = _cursor.getString(_cursorIndexOfRefereeFirstName);
                        }
                        final String _tmpRefereeLastName;
                        if (_cursor.isNull(_cursorIndexOfRefereeLastName)) {
                            _tmpRefereeLastName = null;
                        } else {
                            _tmpRefereeLastName = _cursor.getString(_cursorIndexOfRefereeLastName);
                        }
                        final String _tmpStatus;
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmpStatus = null;
                        } else {
                            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                        }
                        final long _tmpClubId;
                        _tmpClubId = _cursor.getLong(_cursorIndexOfClubId);
                        _item = new DbReferral(_tmpId,_tmpTimestamp,_tmpIsDeleted,_tmpRefereeFirstName,_tmpRefereeLastName,_tmpStatus,_tmpClubId);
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
    public Maybe<List<Referral>> loadReferrals() {
        // The LEFT JOIN keeps a referral whose clubId matches no club, or only a club flagged as
        // deleted, and gives it a null clubName. Rows are ranked by status: InvitationSent 1,
        // ClubVisited 2, ContractSigned 3, PrizeCollected 4, and any other text or NULL 5. For
        // example, statuses ContractSigned, NULL, InvitationSent come back as InvitationSent,
        // ContractSigned, NULL. Rows that share a rank have no defined order.
        final String _sql = "SELECT DbReferral.id, refereeFirstName, refereeLastName, status, DbClub.name as clubName\n"
                + "            FROM DbReferral\n"
                + "            LEFT JOIN DbClub ON DbClub.id = DbReferral.clubId AND DbClub.isDeleted = 0\n"
                + "            WHERE DbReferral.isDeleted = 0\n"
                + "            ORDER BY (\n"
                + "                CASE status\n"
                + "                    WHEN 'InvitationSent' then 1\n"
                + "                    WHEN 'ClubVisited' then 2\n"
                + "                    WHEN 'ContractSigned' then 3\n"
                + "                    WHEN 'PrizeCollected' then 4\n"
                + "                    ELSE 5\n"
                + "                END\n"
                + "            ) ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return Maybe.fromCallable(new Callable<List<Referral>>() {
            @Override
            public List<Referral> call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    // The selected DbReferral.id is looked up under the bare column name id.
                    // getColumnIndexOrThrow throws if the SELECT list stops producing a column of
                    // that name.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfRefereeFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "refereeFirstName");
                    final int _cursorIndexOfRefereeLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "refereeLastName");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    // clubName is the alias set in the SQL, and it is null for referrals without a
                    // live matching club.
                    final int _cursorIndexOfClubName = CursorUtil.getColumnIndexOrThrow(_cursor, "clubName");
                    final List<Referral> _result = new ArrayList<Referral>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Referral _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpRefereeFirstName;
                        if (_cursor.isNull(_cursorIndexOfRefereeFirstName)) {
                            _tmpRefereeFirstName = null;
                        } else {
                            _tmpRefereeFirstName = _cursor.getString(_cursorIndexOfRefereeFirstName);
                        }
                        final String _tmpRefereeLastName;
                        if (_cursor.isNull(_cursorIndexOfRefereeLastName)) {
                            _tmpRefereeLastName = null;
                        } else {
                            _tmpRefereeLastName = _cursor.getString(_cursorIndexOfRefereeLastName);
                        }
                        final String _tmpStatus;
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmpStatus = null;
                        } else {
                            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                        }
                        final String _tmpClubName;
                        if (_cursor.isNull(_cursorIndexOfClubName)) {
                            _tmpClubName = null;
                        } else {
                            _tmpClubName = _cursor.getString(_cursorIndexOfClubName);
                        }
                        // A Referral carries only the id, the names, the status and the club name.
                        // The timestamp, the deleted flag and the clubId are not copied.
                        _item = new Referral(_tmpId,_tmpRefereeFirstName,_tmpRefereeLastName,_tmpStatus,_tmpClubName);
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
        // There is no isDeleted filter, so rows flagged as deleted still raise the maximum until
        // clearDeleted removes them.
        final String _sql = "SELECT MAX(timestamp) FROM DbReferral";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return Maybe.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final Long _result;
                    // On an empty table MAX returns a single NULL row, which maps to null, so the
                    // Maybe completes without a value. With timestamps 100 and 250 stored, it
                    // emits 250.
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
                // Releases the pooled query only once this callable is garbage-collected, so
                // repeated subscriptions can still use it.
                _statement.release();
            }
        });
    }
}
