// Stand-in for androidx.viewbinding (served only from Google's repository, not here): the type
// that the checked-in binding classes implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
  @NonNull
  View getRoot();
}
