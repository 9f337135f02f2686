/*
 * Binds the five views of the classes timetable screen: bottom navigation, calendar, classes list,
 * swipe-to-refresh wrapper and toolbar. inflate adds the layout's views into a caller-supplied
 * parent and then calls bind on that same parent, so the binding's root is the caller's container.
 * bind looks every view up among the children of its root in a fixed order. At the first one it
 * cannot find, it throws and names that view.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;
import com.talsatro.perfectgym.bottombar.BottomNavigationBar;
import com.talsatro.perfectgym.classes.list.ClassesListView;
import com.talsatro.perfectgym.widget.CalendarView;

/**
 * Holds the views of the classes timetable screen; the layout is a merge inflated into ClassesScreen.
 */
public final class ClassesScreenBinding implements ViewBinding {
  /**
   * Holds whatever view bind received; after inflate it is the parent, not a view created by the
   * layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final BottomNavigationBar bottomNavigation;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final ClassesListView classesListView;

  @NonNull
  public final SwipeRefreshLayout classesSwipeToRefresh;

  @NonNull
  public final Toolbar toolbar;

  private ClassesScreenBinding(@NonNull View rootView, @NonNull BottomNavigationBar bottomNavigation, @NonNull CalendarView calendarView, @NonNull ClassesListView classesListView, @NonNull SwipeRefreshLayout classesSwipeToRefresh, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.calendarView = calendarView;
    this.classesListView = classesListView;
    this.classesSwipeToRefresh = classesSwipeToRefresh;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout straight into parent, which becomes the root: the layout is a merge and
   * has no root view of its own.
   */
  @NonNull
  public static ClassesScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected here with a clear message, since LayoutInflater cannot inflate a
    // merge layout without a root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.classes_screen, parent);
    return bind(parent);
  }

  /**
   * ViewBindings.findChildViewById searches only below rootView, never rootView itself, and
   * returns null when rootView is not a ViewGroup. In that case the first lookup fails and
   * bottomNavigation is reported missing.
   */
  @NonNull
  public static ClassesScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bottomNavigation;
      BottomNavigationBar bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.classesListView;
      ClassesListView classesListView = ViewBindings.findChildViewById(rootView, id);
      if (classesListView == null) {
        break missingId;
      }

      id = R.id.classesSwipeToRefresh;
      SwipeRefreshLayout classesSwipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (classesSwipeToRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ClassesScreenBinding(rootView, bottomNavigation, calendarView, classesListView, classesSwipeToRefresh, toolbar);
    }
    // id still holds the resource of the lookup that broke out, for example R.id.toolbar if only
    // the toolbar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
