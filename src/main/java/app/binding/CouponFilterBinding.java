/*
 * Binds a screen that has a MotionLayout root, a frame container holding the list, a divider, a
 * filter view and a toolbar. The static bind looks up each required view in turn and builds the
 * binding only when all five lookups return a view. The constructor itself does no checks.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import de.belnoza.belnoza.R;
import de.belnoza.ui.cards.detail.coupons.filter.AlreLinFilterView;

import viewbinding.ViewBinding;

public final class CouponFilterBinding implements ViewBinding {

  public final FrameLayout containerLayout;
  public final View divider;
  public final AlreLinFilterView filterView;
  public final MotionLayout motionLayout;
  public final RecyclerView recyclerView;
  public final MaterialToolbar toolbar;

  public CouponFilterBinding(FrameLayout containerLayout, View divider,
      AlreLinFilterView filterView, RecyclerView recyclerView, MotionLayout motionLayout,
      MaterialToolbar toolbar) {
    this.containerLayout = containerLayout;
    this.divider = divider;
    this.filterView = filterView;
    this.motionLayout = motionLayout;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  /**
   * Binds the views of card_detail_coupons_actvity; its root is the MotionLayout. The coupon list is
   * the recycler_view in the container (the filter view holds one of that id too). Throws
   * NullPointerException naming the first required view that is missing.
   */
  public static CouponFilterBinding bind(View rootView) {
    // id is updated before every lookup, so when a check fails and control falls out of the nested
    // ifs, id still holds the id whose lookup returned null.
    int id = R.id.container_layout;
    FrameLayout containerLayout = rootView.findViewById(id);
    if (containerLayout != null) {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider != null) {
        id = R.id.filter_view;
        AlreLinFilterView filterView = rootView.findViewById(id);
        if (filterView != null) {
          id = R.id.recycler_view;
          // The search starts at containerLayout rather than rootView, which keeps the match
          // inside the container.
          RecyclerView recyclerView = containerLayout.findViewById(id);
          if (recyclerView != null) {
            id = R.id.toolbar;
            MaterialToolbar toolbar = rootView.findViewById(id);
            if (toolbar != null) {
              // The root view is cast rather than looked up. A root of any other type throws
              // ClassCastException here instead of the missing-view exception.
              return new CouponFilterBinding(containerLayout, divider, filterView, recyclerView,
                  (MotionLayout) rootView, toolbar);
            }
          }
        }
      }
    }
    // This point is reached only after some lookup returned null. For example, if the container
    // and divider are found but the filter view is not, id is R.id.filter_view and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
