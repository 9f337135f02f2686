// Stand-in for androidx.room:room-rxjava2 (not served by the registries here): the entry points
// that Room's generated DAO code calls for RxJava2 return types. An Observable query runs once on
// subscription and again after every change of the tables it reads; a Single query runs once.
package androidx.room;

import java.util.Set;
import java.util.concurrent.Callable;

import androidx.annotation.NonNull;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;

public final class RxRoom {

  /** Emitted to signal that the observed tables changed. */
  public static final Object NOTHING = new Object();

  private RxRoom() {
  }

  /** Emits NOTHING on subscription and after every change of one of the tables. */
  public static Observable<Object> createObservable(final RoomDatabase database, final String... tableNames) {
    return Observable.create(emitter -> {
      final InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
        @Override
        public void onInvalidated(@NonNull Set<String> tables) {
          emitter.onNext(NOTHING);
        }
      };
      database.getInvalidationTracker().addObserver(observer);
      emitter.setDisposable(Disposables.fromAction(
          () -> database.getInvalidationTracker().removeObserver(observer)));
      emitter.onNext(NOTHING);
    });
  }

  /**
   * Runs the query on the database's executor on subscription and after every change of one of
   * the tables; a query that yields null emits nothing for that run.
   */
  public static <T> Observable<T> createObservable(final RoomDatabase database, final boolean inTransaction,
      final String[] tableNames, final Callable<T> callable) {
    Scheduler scheduler = Schedulers.from(
        inTransaction ? database.getTransactionExecutor() : database.getQueryExecutor());
    final Maybe<T> maybe = Maybe.fromCallable(callable);
    return createObservable(database, tableNames)
        .subscribeOn(scheduler)
        .unsubscribeOn(scheduler)
        .observeOn(scheduler)
        .concatMapMaybe(ignored -> maybe);
  }

  /** Runs the query once on subscription; a null result fails with EmptyResultSetException. */
  public static <T> Single<T> createSingle(final Callable<T> callable) {
    return Single.create(emitter -> {
      try {
        T result = callable.call();
        // This stub checks for null itself and fails with EmptyResultSetException, whereas Room
        // passes the result straight to onSuccess, where RxJava2 turns a null into a
        // NullPointerException.
        if (result == null) {
          emitter.tryOnError(new EmptyResultSetException("Query returned empty result set"));
        } else {
          emitter.onSuccess(result);
        }
      } catch (EmptyResultSetException e) {
        emitter.tryOnError(e);
      }
    });
  }
}
