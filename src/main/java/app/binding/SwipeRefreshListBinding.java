/*
 * Pairs a RecyclerView with a custom swipe-refresh layout, storing both in final fields assigned
 * by the constructor.
 */
package app.binding;

import androidx.recyclerview.widget.RecyclerView;

import de.belnoza.common.view.BelnozaSwipeRefreshLayout;

import viewbinding.ViewBinding;

public final class SwipeRefreshListBinding implements ViewBinding {

  public final RecyclerView recyclerView;
  public final BelnozaSwipeRefreshLayout swipeRefresh;

  public SwipeRefreshListBinding(RecyclerView recyclerView,
      BelnozaSwipeRefreshLayout swipeRefresh) {
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }
}
