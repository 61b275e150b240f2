/*
 * Holds a ConstraintLayout root, a list and a Material toolbar as final fields. It has the same
 * shape as ConstraintRecyclerBinding, but the two are separate types and cannot stand in for each
 * other.
 */
package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import viewbinding.ViewBinding;

public final class RecyclerToolbarBinding implements ViewBinding {

  public final RecyclerView recyclerView;
  public final ConstraintLayout rootLayout;
  public final MaterialToolbar toolbar;

  public RecyclerToolbarBinding(ConstraintLayout rootLayout, RecyclerView recyclerView,
      MaterialToolbar toolbar) {
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
  }
}
