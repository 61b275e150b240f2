/*
 * One click listener class that serves two kinds of views, chosen by mode. In mode 0 the target is
 * a SelroNiaClickoutFragment and the extra is its ui state; a click sends an OpenOfferDetail
 * action with the offer's resource path to the fragment's view model. In any other mode the target
 * is a CouponFilterCheckBoxModel and the extra is its holder; a click reports the checkbox's
 * checked state to the model's onCheckedChanged callback. Callers must pair each mode with the
 * matching target and extra types, or the casts throw ClassCastException.
 */
package app.ui.binding;

import android.view.View;

import app.cards.models.CouponFilterCheckBoxModel;
import de.belnoza.syncclient.path.ResourcePath;
import ui.mvi.BaseViewModel;
import z50.z_2;

public final class ClickHandler implements View.OnClickListener {

  /**
   * 0 selects the clickout-offer branch, and every other value selects the coupon-checkbox branch.
   */
  public final int mode;
  public final Object target;
  public final Object extra;

  public ClickHandler(int mode, Object target, Object extra) {
    this.mode = mode;
    this.target = target;
    this.extra = extra;
  }

  @Override
  public final void onClick(View view) {
    int mode = this.mode;
    Object extra = this.extra;
    Object target = this.target;
    switch (mode) {
      case 0:
        SelroNiaClickoutFragment selroNiaClickoutFragment = (SelroNiaClickoutFragment) target;
        // Casting a null passes, so null target or extra values reach the checks below, which end
        // in throw null.
        final SelroNiaClickoutUiState state = (SelroNiaClickoutUiState) extra;
        SelroNiaClickoutFragment.Companion companion = SelroNiaClickoutFragment.Companion;
        if (selroNiaClickoutFragment == null) {
          o60.l_2.q("this$0");
          throw null;
        }
        if (state != null) {
          BaseViewModel viewModel = selroNiaClickoutFragment.getViewModel();
          ResourcePath resourcePath = state.offer.resourcePath;
          // The action needs a resource path, so an offer without one fails before anything is
          // sent.
          if (resourcePath == null) {
            o60.l_2.q("resourcePath");
            throw null;
          }
          viewModel.sendAction(new ClickoutAction.OpenOfferDetail(resourcePath));
          return;
        } else {
          o60.l_2.q("$clickoutCollection");
          throw null;
        }
      default:
        CouponFilterCheckBoxModel couponFilterCheckBoxModel = (CouponFilterCheckBoxModel) target;
        CouponFilterCheckBoxModel.CouponFilterCheckBoxHolder couponFilterCheckBoxHolder = (CouponFilterCheckBoxModel.CouponFilterCheckBoxHolder) extra;
        if (couponFilterCheckBoxModel == null) {
          o60.l_2.q("this$0");
          throw null;
        }
        if (couponFilterCheckBoxHolder != null) {
          n60.l_2<Boolean, z_2> onCheckedChanged = couponFilterCheckBoxModel.onCheckedChanged;
          // A model without a callback is allowed; the click then does nothing.
          if (onCheckedChanged != null) {
            // The checked state is read at the moment of the click and boxed before it is passed
            // to the callback.
            onCheckedChanged.e(Boolean.valueOf(couponFilterCheckBoxHolder.getCheckBox().isChecked()));
            return;
          }
          return;
        }
        o60.l_2.q("$holder");
        throw null;
    }
  }
}
