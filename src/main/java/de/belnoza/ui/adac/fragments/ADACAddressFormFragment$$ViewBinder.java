/*
 * Binds ADACAddressFormFragment's annotated fields to views in an inflated hierarchy, then clears
 * them again. bind looks up each id in the source view, casts it to the field's type and assigns
 * it, and wires the next button to onNextClicked. unbind sets every field it bound back to null.
 */
package de.belnoza.ui.adac.fragments;

import android.view.View;

import butterknife.ButterKnife;

/**
 * A class calling methods to bind the fields for ButterKnife.
 */
public class ADACAddressFormFragment$$ViewBinder<T extends de.belnoza.ui.adac.fragments.ADACAddressFormFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * Runs once per view hierarchy, from ButterKnife.bind in onCreateView; every field listed here
   * must exist in the layout, or binding stops at the first one that is missing.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each value is only needed between its find and its
    // cast.
    View view;
    // findRequiredView throws rather than returning null when the id is absent, and the quoted
    // description names the field in that error; castView fails in the same way if the view's
    // class does not match the field type.
    view = finder.findRequiredView(source, de.belnoza.belnoza.R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, de.belnoza.belnoza.R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, de.belnoza.belnoza.R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, de.belnoza.belnoza.R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, de.belnoza.belnoza.R.id.header_image, "field 'headerImage'");
    target.headerImage = finder.castView(view, de.belnoza.belnoza.R.id.header_image, "field 'headerImage'");
    view = finder.findRequiredView(source, de.belnoza.belnoza.R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, de.belnoza.belnoza.R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, de.belnoza.belnoza.R.id.street, "field 'streetInput'");
    target.streetInput = finder.castView(view, de.belnoza.belnoza.R.id.street, "field 'streetInput'");
    view = finder.findRequiredView(source, de.belnoza.belnoza.R.id.street_number, "field 'streetNumberInput'");
    target.streetNumberInput = finder.castView(view, de.belnoza.belnoza.R.id.street_number, "field 'streetNumberInput'");
    view = finder.findRequiredView(source, de.belnoza.belnoza.R.id.postal_code, "field 'postalCodeInput'");
    target.postalCodeInput = finder.castView(view, de.belnoza.belnoza.R.id.postal_code, "field 'postalCodeInput'");
    view = finder.findRequiredView(source, de.belnoza.belnoza.R.id.city, "field 'cityInput'");
    target.cityInput = finder.castView(view, de.belnoza.belnoza.R.id.city, "field 'cityInput'");
    view = finder.findRequiredView(source, de.belnoza.belnoza.R.id.street_layout, "field 'streetInputLayout'");
    target.streetInputLayout = finder.castView(view, de.belnoza.belnoza.R.id.street_layout, "field 'streetInputLayout'");
    view = finder.findRequiredView(source, de.belnoza.belnoza.R.id.street_number_layout, "field 'streetNumberInputLayout'");
    target.streetNumberInputLayout = finder.castView(view, de.belnoza.belnoza.R.id.street_number_layout, "field 'streetNumberInputLayout'");
    view = finder.findRequiredView(source, de.belnoza.belnoza.R.id.postal_code_layout, "field 'postalCodeInputLayout'");
    target.postalCodeInputLayout = finder.castView(view, de.belnoza.belnoza.R.id.postal_code_layout, "field 'postalCodeInputLayout'");
    view = finder.findRequiredView(source, de.belnoza.belnoza.R.id.city_layout, "field 'cityInputLayout'");
    target.cityInputLayout = finder.castView(view, de.belnoza.belnoza.R.id.city_layout, "field 'cityInputLayout'");
    view = finder.findRequiredView(source, de.belnoza.belnoza.R.id.allow_text, "field 'allowText'");
    target.allowText = finder.castView(view, de.belnoza.belnoza.R.id.allow_text, "field 'allowText'");
    // The description names both the field and the click method because this single lookup serves
    // both bindings.
    view = finder.findRequiredView(source, de.belnoza.belnoza.R.id.next, "field 'next' and method 'onNextClicked'");
    target.next = finder.castView(view, de.belnoza.belnoza.R.id.next, "field 'next'");
    // The listener goes on the looked-up view, which is the same object as target.next. The
    // debouncing base class drops a click that follows another too closely, so a double tap does
    // not submit the form twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        // onNextClicked is protected; this generated class can call it because it lives in the
        // same package.
        target.onNextClicked();
      }
    });
  }

  /**
   * Reverses bind for the same target so the fragment stops referencing views it no longer owns.
   */
  @Override
  public void unbind(T target) {
    // Only field references are cleared; the click listener stays attached to the button view.
    target.layout = null;
    target.scrollView = null;
    target.headerImage = null;
    target.toolbar = null;
    target.streetInput = null;
    target.streetNumberInput = null;
    target.postalCodeInput = null;
    target.cityInput = null;
    target.streetInputLayout = null;
    target.streetNumberInputLayout = null;
    target.postalCodeInputLayout = null;
    target.cityInputLayout = null;
    target.allowText = null;
    target.next = null;
  }
}
