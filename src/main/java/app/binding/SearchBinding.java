/*
 * Holds a CoordinatorLayout, a search edit field and a toolbar in final fields. The constructor
 * takes them in the same order as the fields are declared and only stores them.
 */
package app.binding;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.MaterialToolbar;

import viewbinding.ViewBinding;

public final class SearchBinding implements ViewBinding {

  public final CoordinatorLayout coordinatorLayout;
  public final AppCompatEditText searchEdit;
  public final MaterialToolbar toolbar;

  public SearchBinding(CoordinatorLayout coordinatorLayout, AppCompatEditText searchEdit,
      MaterialToolbar toolbar) {
    this.coordinatorLayout = coordinatorLayout;
    this.searchEdit = searchEdit;
    this.toolbar = toolbar;
  }
}
