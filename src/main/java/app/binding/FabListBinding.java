/*
 * Links a RecyclerView and an extended floating action button as two final fields.
 */
package app.binding;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import viewbinding.ViewBinding;

public final class FabListBinding implements ViewBinding {

  public final ExtendedFloatingActionButton fab;
  public final RecyclerView recyclerView;

  /**
   * The list is the first parameter, even though the fab field is declared first.
   */
  public FabListBinding(RecyclerView recyclerView, ExtendedFloatingActionButton fab) {
    this.fab = fab;
    this.recyclerView = recyclerView;
  }
}
