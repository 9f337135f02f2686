/*
 * Stores and reads challenge rows in the app's SQLite database through Room, and turns them into
 * the list and detail models built from DbChallenge and its side tables. Writes go through
 * insertAll, clear and clearDeleted, each inside its own transaction. Rows are soft-deleted with
 * an isDeleted flag, and every read except loadMaxTimestamp skips flagged challenges. Each read
 * binds its arguments when the method is called, but runs the query only when the returned Maybe
 * is subscribed, on the subscribing thread. The active, available and past lists, and the type
 * column of loadChallenge, sort a challenge by comparing the caller's instant, converted to text,
 * with the join end date, the sign-up deadline, the progress percentage and the cancel flag.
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

import com.talsatro.perfectgym.data.ActiveChallenge;
import com.talsatro.perfectgym.data.AvailableChallenge;
import com.talsatro.perfectgym.data.Challenge;
import com.talsatro.perfectgym.data.DbChallenge;
import com.talsatro.perfectgym.data.PastChallenge;
import com.talsatro.perfectgym.db.RoomConverters;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.threeten.bp.Instant;

@SuppressWarnings("unchecked")
public final class DbChallengeDao_Impl implements DbChallengeDao {
  /**
   * Database that every statement and transaction in this class runs against; the shared
   * statements below are tied to it.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the INSERT OR REPLACE used by insertAll, so a row whose id already exists is
   * replaced whole rather than merged.
   */
  private final EntityInsertionAdapter<DbChallenge> __insertionAdapterOfDbChallenge;

  /**
   * Converts the caller's Instant into the text that the queries compare with the stored date
   * columns; it is used only to bind query arguments.
   */
  private final RoomConverters __roomConverters = new RoomConverters();

  /**
   * Compiled statement reused across calls to clear; it is taken with acquire and must be handed
   * back with release.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  /**
   * Reused statement for clearDeleted, with the same acquire and release rule as the one above.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearDeleted;

  /**
   * Only builds the statement holders; no SQL runs against the database here.
   */
  public DbChallengeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbChallenge = new EntityInsertionAdapter<DbChallenge>(__db) {
      @Override
      public String createQuery() {
        // The eighteen placeholders are filled by bind in exactly this column order, so adding or
        // moving a column means changing both this list and the indices in bind.
        return "INSERT OR REPLACE INTO `DbChallenge` (`id`,`timestamp`,`isDeleted`,`name`,`description`,`iconUrl`,`startDate`,`endDate`,`signUpDueDateUtc`,`targetActivityType`,`targetActivityValue`,`targetActivityDailyLimitValue`,`durationInDays`,`regulations`,`prizes`,`prizePoints`,`companyId`,`participantsLimit`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbChallenge value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTimestamp());
        final int _tmp;
        // The flag is stored as 1 or 0, the values that clearDeleted and the isDeleted = 0 filters
        // test for.
        _tmp = value.isDeleted() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        if (value.getIconUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIconUrl());
        }
        if (value.getStartDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStartDate());
        }
        if (value.getEndDate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEndDate());
        }
        if (value.getSignUpDueDateUtc() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSignUpDueDateUtc());
        }
        if (value.getTargetActivityType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTargetActivityType());
        }
        // Bound without a null check because the getter returns a primitive; of the numeric
        // columns, only the daily limit and the participants limit may be NULL.
        stmt.bindLong(11, value.getTargetActivityValue());
        if (value.getTargetActivityDailyLimitValue() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getTargetActivityDailyLimitValue());
        }
        stmt.bindLong(13, value.getDurationInDays());
        if (value.getRegulations() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getRegulations());
        }
        if (value.getPrizes() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPrizes());
        }
        stmt.bindLong(16, value.getPrizePoints());
        stmt.bindLong(17, value.getCompanyId());
        if (value.getParticipantsLimit() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getParticipantsLimit());
        }
      }
    };
    // Deletes every challenge row, whether or not it is flagged.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DbChallenge";
        return _query;
      }
    };
    // Deletes only the soft-deleted rows and leaves live rows for the readers.
    this.__preparedStmtOfClearDeleted = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DbChallenge WHERE isDeleted = 1";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<DbChallenge> challenge) {
    // Fails fast when called inside a coroutine-based transaction on the same database, before any
    // blocking transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbChallenge.insert(challenge);
      // Without this mark endTransaction rolls back; it is reached only if every insert succeeded.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after it ends, so
    // later calls can reuse it even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public void clearDeleted() {
    __db.assertNotSuspendingTransaction();
    // Same acquire, transaction and release order as clear, for the flagged-rows statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearDeleted.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearDeleted.release(_stmt);
    }
  }

  @Override
  public Maybe<List<DbChallenge>> loadAll() {
    final String _sql = "SELECT * FROM DbChallenge WHERE isDeleted = 0";
    // Taken from Room's pool of query objects and released in finalize, when the callable is
    // collected, not after the query; until then the same Maybe can be subscribed again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<List<DbChallenge>>() {
      @Override
      public List<DbChallenge> call() throws Exception {
        // The query runs here, on the subscribing thread, once per subscription.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indices are looked up by name once per run and throw if the SELECT * result lacks one
          // of these columns.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfSignUpDueDateUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "signUpDueDateUtc");
          final int _cursorIndexOfTargetActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "targetActivityType");
          final int _cursorIndexOfTargetActivityValue = CursorUtil.getColumnIndexOrThrow(_cursor, "targetActivityValue");
          final int _cursorIndexOfTargetActivityDailyLimitValue = CursorUtil.getColumnIndexOrThrow(_cursor, "targetActivityDailyLimitValue");
          final int _cursorIndexOfDurationInDays = CursorUtil.getColumnIndexOrThrow(_cursor, "durationInDays");
          final int _cursorIndexOfRegulations = CursorUtil.getColumnIndexOrThrow(_cursor, "regulations");
          final int _cursorIndexOfPrizes = CursorUtil.getColumnIndexOrThrow(_cursor, "prizes");
          final int _cursorIndexOfPrizePoints = CursorUtil.getColumnIndexOrThrow(_cursor, "prizePoints");
          final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
          final int _cursorIndexOfParticipantsLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "participantsLimit");
          // getCount sizes the list to the number of result rows up front.
          final List<DbChallenge> _result = new ArrayList<DbChallenge>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DbChallenge _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final boolean _tmpIsDeleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
            // Any non-zero stored value reads as deleted; under the isDeleted = 0 filter above,
            // the value read here is always false.
            _tmpIsDeleted = _tmp != 0;
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpIconUrl;
            _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
            final String _tmpStartDate;
            _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
            final String _tmpEndDate;
            _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
            final String _tmpSignUpDueDateUtc;
            _tmpSignUpDueDateUtc = _cursor.getString(_cursorIndexOfSignUpDueDateUtc);
            final String _tmpTargetActivityType;
            _tmpTargetActivityType = _cursor.getString(_cursorIndexOfTargetActivityType);
            final int _tmpTargetActivityValue;
            _tmpTargetActivityValue = _cursor.getInt(_cursorIndexOfTargetActivityValue);
            final Integer _tmpTargetActivityDailyLimitValue;
            // The two Integer limits keep NULL as null; the int columns use getInt, which gives 0
            // for a NULL cell on Android's SQLite cursor.
            if (_cursor.isNull(_cursorIndexOfTargetActivityDailyLimitValue)) {
              _tmpTargetActivityDailyLimitValue = null;
            } else {
              _tmpTargetActivityDailyLimitValue = _cursor.getInt(_cursorIndexOfTargetActivityDailyLimitValue);
            }
            final int _tmpDurationInDays;
            _tmpDurationInDays = _cursor.getInt(_cursorIndexOfDurationInDays);
            final String _tmpRegulations;
            _tmpRegulations = _cursor.getString(_cursorIndexOfRegulations);
            final String _tmpPrizes;
            _tmpPrizes = _cursor.getString(_cursorIndexOfPrizes);
            final long _tmpPrizePoints;
            _tmpPrizePoints = _cursor.getLong(_cursorIndexOfPrizePoints);
            final long _tmpCompanyId;
            _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
            final Integer _tmpParticipantsLimit;
            if (_cursor.isNull(_cursorIndexOfParticipantsLimit)) {
              _tmpParticipantsLimit = null;
            } else {
              _tmpParticipantsLimit = _cursor.getInt(_cursorIndexOfParticipantsLimit);
            }
            _item = new DbChallenge(_tmpId,_tmpTimestamp,_tmpIsDeleted,_tmpName,_tmpDescription,_tmpIconUrl,_tmpStartDate,_tmpEndDate,_tmpSignUpDueDateUtc,_tmpTargetActivityType,_tmpTargetActivityValue,_tmpTargetActivityDailyLimitValue,_tmpDurationInDays,_tmpRegulations,_tmpPrizes,_tmpPrizePoints,_tmpCompanyId,_tmpParticipantsLimit);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a column lookup or a read throws.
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
  public Maybe<Challenge> loadChallenge(final long challengeId, final Instant currentDate) {
    // The first matching WHEN decides the type. A join whose endDate is before now, progress of
    // 100 or more on a joined challenge, or a canceled join gives 'Ended'. An uncanceled join
    // ending after now gives 'Active'. No join and a sign-up deadline after now gives 'Available'.
    // Anything else, for example no join once the deadline has passed, or a join ending exactly at
    // now with progress below 100, gives 'Unknown'. The side tables match the bound id rather than
    // DbChallenge.id, which gives the same rows because the WHERE fixes DbChallenge.id to that id.
    final String _sql = "SELECT DbChallenge.id, name, DbChallenge.description, prizes, prizePoints, regulations, startDate,\n"
            + "            CASE\n"
            + "                WHEN DbChallengeJoin.challengeId IS NOT NULL THEN DbChallengeJoin.endDate\n"
            + "                ELSE signUpDueDateUtc\n"
            + "            END as 'endDate',\n"
            + "            targetActivityType, targetActivityValue, targetActivityDailyLimitValue, durationInDays, activityValue,\n"
            + "            DbChallengeProgress.completionPercentage, DbChallengeProgress.completedInDays,\n"
            + "            DbChallengeParticipant.position as leaderboardPosition, DbChallengeAttendance.participantsCount,\n"
            + "            participantsLimit, DbChallengeJoin.id as challengeJoinId,\n"
            + "            DbTrackingService.iconUrl as joinedTrackingServiceIconUrl,\n"
            + "            CASE\n"
            + "                WHEN\n"
            + "                    ((DbChallengeJoin.challengeId IS NOT NULL\n"
            + "                        AND (DbChallengeJoin.endDate < ? OR DbChallengeProgress.completionPercentage >= 100))\n"
            + "                    OR DbChallengeJoin.isCanceled = 1)\n"
            + "                    AND DbChallenge.isDeleted = 0\n"
            + "                    then 'Ended'\n"
            + "                WHEN\n"
            + "                    DbChallengeJoin.isCanceled = 0\n"
            + "                    AND DbChallengeJoin.endDate > ?\n"
            + "                    AND DbChallenge.isDeleted = 0\n"
            + "                    then 'Active'\n"
            + "                WHEN\n"
            + "                    signUpDueDateUtc > ?\n"
            + "                    AND DbChallengeJoin.challengeId IS NULL\n"
            + "                    AND DbChallenge.isDeleted = 0\n"
            + "                    then 'Available'\n"
            + "                ELSE 'Unknown'\n"
            + "            END as 'type'\n"
            + "            FROM DbChallenge\n"
            + "            LEFT JOIN DbChallengeJoin\n"
            + "                ON DbChallengeJoin.challengeId = ? AND DbChallengeJoin.isDeleted = 0\n"
            + "            LEFT JOIN DbTrackingService\n"
            + "                ON DbChallengeJoin.trackingServiceId = DbTrackingService.id AND DbTrackingService.isDeleted = 0\n"
            + "            LEFT JOIN DbChallengeProgress\n"
            + "                ON DbChallengeProgress.challengeId = ? AND DbChallengeProgress.isDeleted = 0\n"
            + "            LEFT JOIN DbChallengeParticipant\n"
            + "                ON DbChallengeParticipant.challengeId = ?\n"
            + "                AND DbChallengeParticipant.isDeleted = 0\n"
            + "                AND accountId = (SELECT DbAccount.id FROM DbAccount WHERE isDeleted = 0 LIMIT 1)\n"
            + "            LEFT JOIN DbChallengeAttendance\n"
            + "                ON DbChallengeAttendance.challengeId = ? AND DbChallengeAttendance.isDeleted = 0\n"
            + "            WHERE DbChallenge.id = ?\n"
            + "            AND DbChallenge.isDeleted = 0";
    // Eight placeholders: the three date comparisons in the type CASE come first in the SQL text,
    // then the five challengeId matches, in the order they are bound below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
    int _argIndex = 1;
    // currentDate is converted once for each of the three date placeholders. If the converter
    // returns null, NULL is bound and every date comparison is unknown, which leaves only the
    // progress and cancel tests of 'Ended' able to match.
    final String _tmp = __roomConverters.instantToString(currentDate);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    final String _tmp_1 = __roomConverters.instantToString(currentDate);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    _argIndex = 3;
    final String _tmp_2 = __roomConverters.instantToString(currentDate);
    if (_tmp_2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_2);
    }
    _argIndex = 4;
    // Positions 4 to 8 all take the same id: the join, progress, participant and attendance
    // matches, then the WHERE.
    _statement.bindLong(_argIndex, challengeId);
    _argIndex = 5;
    _statement.bindLong(_argIndex, challengeId);
    _argIndex = 6;
    _statement.bindLong(_argIndex, challengeId);
    _argIndex = 7;
    _statement.bindLong(_argIndex, challengeId);
    _argIndex = 8;
    _statement.bindLong(_argIndex, challengeId);
    // The arguments were bound above when the method was called, so every subscription reruns the
    // query against the current table contents but with the same currentDate.
    return Maybe.fromCallable(new Callable<Challenge>() {
      @Override
      public Challenge call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfPrizes = CursorUtil.getColumnIndexOrThrow(_cursor, "prizes");
          final int _cursorIndexOfPrizePoints = CursorUtil.getColumnIndexOrThrow(_cursor, "prizePoints");
          final int _cursorIndexOfRegulations = CursorUtil.getColumnIndexOrThrow(_cursor, "regulations");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfTargetActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "targetActivityType");
          final int _cursorIndexOfTargetActivityValue = CursorUtil.getColumnIndexOrThrow(_cursor, "targetActivityValue");
          final int _cursorIndexOfTargetActivityDailyLimitValue = CursorUtil.getColumnIndexOrThrow(_cursor, "targetActivityDailyLimitValue");
          final int _cursorIndexOfDurationInDays = CursorUtil.getColumnIndexOrThrow(_cursor, "durationInDays");
          final int _cursorIndexOfActivityValue = CursorUtil.getColumnIndexOrThrow(_cursor, "activityValue");
          final int _cursorIndexOfCompletionPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "completionPercentage");
          final int _cursorIndexOfCompletedInDays = CursorUtil.getColumnIndexOrThrow(_cursor, "completedInDays");
          final int _cursorIndexOfLeaderboardPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "leaderboardPosition");
          final int _cursorIndexOfParticipantsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "participantsCount");
          final int _cursorIndexOfParticipantsLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "participantsLimit");
          final int _cursorIndexOfChallengeJoinId = CursorUtil.getColumnIndexOrThrow(_cursor, "challengeJoinId");
          final int _cursorIndexOfJoinedTrackingServiceIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "joinedTrackingServiceIconUrl");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final Challenge _result;
          // Only the first row is read; if several live side rows match this challenge the joins
          // repeat it and the extra rows are ignored. When there is no row the callable returns
          // null, and Maybe.fromCallable turns that into an empty completion.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpPrizes;
            _tmpPrizes = _cursor.getString(_cursorIndexOfPrizes);
            final long _tmpPrizePoints;
            _tmpPrizePoints = _cursor.getLong(_cursorIndexOfPrizePoints);
            final String _tmpRegulations;
            _tmpRegulations = _cursor.getString(_cursorIndexOfRegulations);
            final String _tmpStartDate;
            _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
            final String _tmpEndDate;
            // This is the CASE alias: the join's end date when joined, otherwise the sign-up
            // deadline.
            _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
            final String _tmpTargetActivityType;
            _tmpTargetActivityType = _cursor.getString(_cursorIndexOfTargetActivityType);
            final int _tmpTargetActivityValue;
            _tmpTargetActivityValue = _cursor.getInt(_cursorIndexOfTargetActivityValue);
            final Integer _tmpTargetActivityDailyLimitValue;
            if (_cursor.isNull(_cursorIndexOfTargetActivityDailyLimitValue)) {
              _tmpTargetActivityDailyLimitValue = null;
            } else {
              _tmpTargetActivityDailyLimitValue = _cursor.getInt(_cursorIndexOfTargetActivityDailyLimitValue);
            }
            final int _tmpDurationInDays;
            _tmpDurationInDays = _cursor.getInt(_cursorIndexOfDurationInDays);
            final Integer _tmpActivityValue;
            // Activity, progress, leaderboard, attendance and join columns come from LEFT JOINs
            // and are NULL when the user has no such row, so they are kept as null instead of
            // being read as 0.
            if (_cursor.isNull(_cursorIndexOfActivityValue)) {
              _tmpActivityValue = null;
            } else {
              _tmpActivityValue = _cursor.getInt(_cursorIndexOfActivityValue);
            }
            final Integer _tmpCompletionPercentage;
            if (_cursor.isNull(_cursorIndexOfCompletionPercentage)) {
              _tmpCompletionPercentage = null;
            } else {
              _tmpCompletionPercentage = _cursor.getInt(_cursorIndexOfCompletionPercentage);
            }
            final Integer _tmpCompletedInDays;
            if (_cursor.isNull(_cursorIndexOfCompletedInDays)) {
              _tmpCompletedInDays = null;
            } else {
              _tmpCompletedInDays = _cursor.getInt(_cursorIndexOfCompletedInDays);
            }
            final Integer _tmpLeaderboardPosition;
            if (_cursor.isNull(_cursorIndexOfLeaderboardPosition)) {
              _tmpLeaderboardPosition = null;
            } else {
              _tmpLeaderboardPosition = _cursor.getInt(_cursorIndexOfLeaderboardPosition);
            }
            final Integer _tmpParticipantsCount;
            if (_cursor.isNull(_cursorIndexOfParticipantsCount)) {
              _tmpParticipantsCount = null;
            } else {
              _tmpParticipantsCount = _cursor.getInt(_cursorIndexOfParticipantsCount);
            }
            final Integer _tmpParticipantsLimit;
            if (_cursor.isNull(_cursorIndexOfParticipantsLimit)) {
              _tmpParticipantsLimit = null;
            } else {
              _tmpParticipantsLimit = _cursor.getInt(_cursorIndexOfParticipantsLimit);
            }
            final Long _tmpChallengeJoinId;
            if (_cursor.isNull(_cursorIndexOfChallengeJoinId)) {
              _tmpChallengeJoinId = null;
            } else {
              _tmpChallengeJoinId = _cursor.getLong(_cursorIndexOfChallengeJoinId);
            }
            final String _tmpJoinedTrackingServiceIconUrl;
            _tmpJoinedTrackingServiceIconUrl = _cursor.getString(_cursorIndexOfJoinedTrackingServiceIconUrl);
            final String _tmpType;
            // One of 'Ended', 'Active', 'Available' or 'Unknown', passed on as text for the model
            // to interpret.
            _tmpType = _cursor.getString(_cursorIndexOfType);
            _result = new Challenge(_tmpId,_tmpName,_tmpDescription,_tmpPrizes,_tmpPrizePoints,_tmpRegulations,_tmpStartDate,_tmpEndDate,_tmpTargetActivityType,_tmpTargetActivityValue,_tmpTargetActivityDailyLimitValue,_tmpDurationInDays,_tmpActivityValue,_tmpCompletionPercentage,_tmpCompletedInDays,_tmpLeaderboardPosition,_tmpParticipantsCount,_tmpParticipantsLimit,_tmpChallengeJoinId,_tmpJoinedTrackingServiceIconUrl,_tmpType);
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

  @Override
  public Maybe<List<ActiveChallenge>> loadActiveChallenges(final Instant now) {
    // The leaderboard place comes from the participant row whose accountId equals the first live
    // DbAccount id that the subquery returns. With no live account the comparison is NULL and
    // leaderboardPosition stays null.
    final String _sql = "SELECT DbChallenge.id, name, DbChallengeJoin.endDate, DbChallengeProgress.completionPercentage,\n"
            + "            DbChallengeParticipant.position as leaderboardPosition, DbChallengeAttendance.participantsCount\n"
            + "            FROM DbChallenge\n"
            + "            LEFT JOIN DbChallengeProgress\n"
            + "                ON DbChallengeProgress.challengeId = DbChallenge.id AND DbChallengeProgress.isDeleted = 0\n"
            + "            LEFT JOIN DbChallengeParticipant ON DbChallengeParticipant.challengeId = DbChallenge.id\n"
            + "                AND DbChallengeParticipant.isDeleted = 0\n"
            + "                AND accountId = (SELECT DbAccount.id FROM DbAccount WHERE isDeleted = 0 LIMIT 1)\n"
            + "            LEFT JOIN DbChallengeAttendance\n"
            + "                ON DbChallengeAttendance.challengeId = DbChallenge.id AND DbChallengeAttendance.isDeleted = 0\n"
            + "            INNER JOIN DbChallengeJoin\n"
            + "                ON DbChallenge.id = DbChallengeJoin.challengeId AND DbChallengeJoin.isDeleted = 0\n"
            + "            WHERE\n"
            + "                DbChallengeJoin.isCanceled = 0\n"
            + "                AND DbChallengeJoin.endDate > ?\n"
            + "                AND DbChallengeProgress.completionPercentage < 100\n"
            + "                AND DbChallenge.isDeleted = 0\n"
            + "            ORDER BY DbChallengeJoin.endDate ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The single placeholder is the end-date cut-off. The comparison is between text values, so it
    // follows time order only when the stored end dates use the same sortable text form the
    // converter produces.
    final String _tmp = __roomConverters.instantToString(now);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    return Maybe.fromCallable(new Callable<List<ActiveChallenge>>() {
      @Override
      public List<ActiveChallenge> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfCompletionPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "completionPercentage");
          final int _cursorIndexOfLeaderboardPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "leaderboardPosition");
          final int _cursorIndexOfParticipantsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "participantsCount");
          final List<ActiveChallenge> _result = new ArrayList<ActiveChallenge>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ActiveChallenge _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpEndDate;
            _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
            final Integer _tmpCompletionPercentage;
            if (_cursor.isNull(_cursorIndexOfCompletionPercentage)) {
              _tmpCompletionPercentage = null;
            } else {
              _tmpCompletionPercentage = _cursor.getInt(_cursorIndexOfCompletionPercentage);
            }
            final Integer _tmpLeaderboardPosition;
            if (_cursor.isNull(_cursorIndexOfLeaderboardPosition)) {
              _tmpLeaderboardPosition = null;
            } else {
              _tmpLeaderboardPosition = _cursor.getInt(_cursorIndexOfLeaderboardPosition);
            }
            final int _tmpParticipantsCount;
            // Read as a primitive, so a challenge with no attendance row gets 0 from getInt
            // instead of null.
            _tmpParticipantsCount = _cursor.getInt(_cursorIndexOfParticipantsCount);
            _item = new ActiveChallenge(_tmpId,_tmpName,_tmpEndDate,_tmpCompletionPercentage,_tmpLeaderboardPosition,_tmpParticipantsCount);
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
  public Maybe<List<AvailableChallenge>> loadAvailableChallenges(final Instant now) {
    // If one challenge has several live attendance rows, the LEFT JOIN lists that challenge once
    // per row.
    final String _sql = "SELECT DbChallenge.id, name, DbChallenge.targetActivityType, DbChallenge.targetActivityValue,\n"
            + "            DbChallenge.durationInDays, DbChallenge.signUpDueDateUtc, participantsLimit,\n"
            + "            DbChallengeAttendance.participantsCount\n"
            + "            FROM DbChallenge\n"
            + "            LEFT JOIN DbChallengeAttendance\n"
            + "                ON DbChallengeAttendance.challengeId = DbChallenge.id AND DbChallengeAttendance.isDeleted = 0\n"
            + "            LEFT JOIN DbChallengeJoin\n"
            + "                ON DbChallenge.id = DbChallengeJoin.challengeId AND DbChallengeJoin.isDeleted = 0\n"
            + "            WHERE\n"
            + "                signUpDueDateUtc > ?\n"
            + "                AND DbChallengeJoin.challengeId IS NULL\n"
            + "                AND DbChallenge.isDeleted = 0\n"
            + "            ORDER BY DbChallenge.signUpDueDateUtc ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound to the signUpDueDateUtc comparison; as in the other lists, this is a text comparison
    // against the converter's output.
    final String _tmp = __roomConverters.instantToString(now);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    return Maybe.fromCallable(new Callable<List<AvailableChallenge>>() {
      @Override
      public List<AvailableChallenge> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTargetActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "targetActivityType");
          final int _cursorIndexOfTargetActivityValue = CursorUtil.getColumnIndexOrThrow(_cursor, "targetActivityValue");
          final int _cursorIndexOfDurationInDays = CursorUtil.getColumnIndexOrThrow(_cursor, "durationInDays");
          final int _cursorIndexOfSignUpDueDateUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "signUpDueDateUtc");
          final int _cursorIndexOfParticipantsLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "participantsLimit");
          final int _cursorIndexOfParticipantsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "participantsCount");
          final List<AvailableChallenge> _result = new ArrayList<AvailableChallenge>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AvailableChallenge _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpTargetActivityType;
            _tmpTargetActivityType = _cursor.getString(_cursorIndexOfTargetActivityType);
            final int _tmpTargetActivityValue;
            _tmpTargetActivityValue = _cursor.getInt(_cursorIndexOfTargetActivityValue);
            final int _tmpDurationInDays;
            _tmpDurationInDays = _cursor.getInt(_cursorIndexOfDurationInDays);
            final String _tmpSignUpDueDateUtc;
            _tmpSignUpDueDateUtc = _cursor.getString(_cursorIndexOfSignUpDueDateUtc);
            final Integer _tmpParticipantsLimit;
            if (_cursor.isNull(_cursorIndexOfParticipantsLimit)) {
              _tmpParticipantsLimit = null;
            } else {
              _tmpParticipantsLimit = _cursor.getInt(_cursorIndexOfParticipantsLimit);
            }
            final int _tmpParticipantsCount;
            _tmpParticipantsCount = _cursor.getInt(_cursorIndexOfParticipantsCount);
            // A null participantsLimit is passed on as null, while participantsCount falls back to
            // 0, as in loadActiveChallenges.
            _item = new AvailableChallenge(_tmpId,_tmpName,_tmpTargetActivityType,_tmpTargetActivityValue,_tmpDurationInDays,_tmpSignUpDueDateUtc,_tmpParticipantsLimit,_tmpParticipantsCount);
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
  public Maybe<List<PastChallenge>> loadPastChallenges(final Instant now) {
    // Example: a join that ended yesterday at 60 percent, a join ending next week at 100 percent
    // and a canceled join ending next week are all listed, the two next-week ones first because of
    // the descending end-date order.
    final String _sql = "SELECT DbChallenge.id, name, DbChallengeProgress.completionPercentage,\n"
            + "            DbChallengeParticipant.position as leaderboardPosition\n"
            + "            FROM DbChallenge\n"
            + "            LEFT JOIN DbChallengeProgress\n"
            + "                ON DbChallengeProgress.challengeId = DbChallenge.id AND DbChallengeProgress.isDeleted = 0\n"
            + "            LEFT JOIN DbChallengeParticipant ON DbChallengeParticipant.challengeId = DbChallenge.id\n"
            + "                AND DbChallengeParticipant.isDeleted = 0\n"
            + "                AND accountId = (SELECT DbAccount.id FROM DbAccount WHERE isDeleted = 0 LIMIT 1)\n"
            + "            INNER JOIN DbChallengeJoin ON DbChallenge.id = DbChallengeJoin.challengeId\n"
            + "            WHERE\n"
            + "                (DbChallengeJoin.endDate < ?\n"
            + "                OR DbChallengeProgress.completionPercentage >= 100\n"
            + "                OR DbChallengeJoin.isCanceled = 1)\n"
            + "                AND DbChallenge.isDeleted = 0\n"
            + "            ORDER BY DbChallengeJoin.endDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound to the one endDate < ? test; the progress and cancel tests do not depend on the date.
    final String _tmp = __roomConverters.instantToString(now);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    return Maybe.fromCallable(new Callable<List<PastChallenge>>() {
      @Override
      public List<PastChallenge> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCompletionPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "completionPercentage");
          final int _cursorIndexOfLeaderboardPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "leaderboardPosition");
          final List<PastChallenge> _result = new ArrayList<PastChallenge>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PastChallenge _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final Integer _tmpCompletionPercentage;
            if (_cursor.isNull(_cursorIndexOfCompletionPercentage)) {
              _tmpCompletionPercentage = null;
            } else {
              _tmpCompletionPercentage = _cursor.getInt(_cursorIndexOfCompletionPercentage);
            }
            final Integer _tmpLeaderboardPosition;
            if (_cursor.isNull(_cursorIndexOfLeaderboardPosition)) {
              _tmpLeaderboardPosition = null;
            } else {
              _tmpLeaderboardPosition = _cursor.getInt(_cursorIndexOfLeaderboardPosition);
            }
            // Both nullable values come from LEFT JOINs and stay null when the user has no
            // progress or participant row.
            _item = new PastChallenge(_tmpId,_tmpName,_tmpCompletionPercentage,_tmpLeaderboardPosition);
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
    final String _sql = "SELECT MAX(timestamp) from DbChallenge";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          // An aggregate without GROUP BY always yields one row, so the else branch is only a
          // guard.
          if(_cursor.moveToFirst()) {
            final Long _tmp;
            // Column 0 is the MAX expression, read by position because the query gives it no
            // alias.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
            }
            _result = _tmp;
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
