package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import de.belnoza.ui.cards.detail.coupons.filter.AlreLinFilterView;

import viewbinding.ViewBinding;

public final class CouponFilterBinding implements ViewBinding {

  public final FrameLayout containerLayout;
  public final View divider;
  public final AlreLinFilterView filterView;
  public final MotionLayout motionLayout;
  public final RecyclerView recyclerView;
  public final MaterialToolbar toolbar;

  /**
   * recyclerView is passed before motionLayout, the reverse of field order. All six types differ,
   * so a wrong order fails to compile. divider is a plain View and takes any view.
   */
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
}
