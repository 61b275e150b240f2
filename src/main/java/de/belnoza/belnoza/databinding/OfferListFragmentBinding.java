/*
 * Gives typed access to the offer list fragment's layout, whose root is the pull-to-refresh
 * container; bind finds the required RecyclerView under that root and fails with its resource name
 * when it is absent.
 */
package de.belnoza.belnoza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import de.belnoza.belnoza.R;

/**
 * View binding for R.layout.offer_list_fragment: the pull-to-refresh root and the offer grid.
 */
public final class OfferListFragmentBinding implements ViewBinding {

  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView offerList;

  /**
   * Private, so bind is the only way to get an instance.
   */
  private OfferListFragmentBinding(@NonNull SwipeRefreshLayout rootView, @NonNull RecyclerView offerList) {
    this.rootView = rootView;
    this.offerList = offerList;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfferListFragmentBinding bind(@NonNull View rootView) {
    // View.findViewById also matches the root itself when it carries this id, not only its
    // children.
    RecyclerView offerList = rootView.findViewById(R.id.offer_list);
    if (offerList == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.offer_list));
    }
    // The root cast comes after the lookup, so a missing list is reported before a root of the
    // wrong type causes a ClassCastException.
    return new OfferListFragmentBinding((SwipeRefreshLayout) rootView, offerList);
  }
}
