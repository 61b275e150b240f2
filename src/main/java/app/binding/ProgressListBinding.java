/*
 * Holds a progress bar, an AppCompat toolbar and a list as final fields, each set once by the
 * constructor.
 */
package app.binding;

import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import viewbinding.ViewBinding;

public final class ProgressListBinding implements ViewBinding {

  public final ProgressBar progressBar;
  public final RecyclerView recyclerView;
  public final Toolbar toolbar;

  /**
   * The toolbar is the second parameter but the last declared field. The types are unrelated, so a
   * misordered call is a compile error.
   */
  public ProgressListBinding(ProgressBar progressBar, Toolbar toolbar, RecyclerView recyclerView) {
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }
}
