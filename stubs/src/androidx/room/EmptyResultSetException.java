// Stand-in for androidx.room:room-rxjava2 (not served by the registries here): the error of a
// Single query that found no row.
package androidx.room;

public class EmptyResultSetException extends RuntimeException {
  public EmptyResultSetException(String message) {
    super(message);
  }
}
