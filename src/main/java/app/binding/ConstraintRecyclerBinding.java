/*
 * Ties a ConstraintLayout root, a RecyclerView and a toolbar into final fields set by the
 * constructor.
 */
package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import viewbinding.ViewBinding;

public final class ConstraintRecyclerBinding implements ViewBinding {

  public final RecyclerView recyclerView;
  public final ConstraintLayout rootLayout;
  public final MaterialToolbar toolbar;

  /**
   * The three argument types are unrelated, so passing them in the wrong order fails to compile
   * instead of binding the wrong view.
   */
  public ConstraintRecyclerBinding(ConstraintLayout rootLayout, RecyclerView recyclerView,
      MaterialToolbar toolbar) {
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
  }
}
