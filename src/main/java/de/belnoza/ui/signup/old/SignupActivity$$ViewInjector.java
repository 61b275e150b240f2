/*
 * Binds SignupActivity's view fields and click handlers to the views found in a source through
 * ButterKnife's Finder, and clears those fields again in reset. inject looks each view up by its
 * integer id, casts it to the field's declared type and stores it. Two views also get click
 * listeners that call back into the activity. reset nulls the same fields and does not touch the
 * listeners set on the views.
 */
package de.belnoza.ui.signup.old;

import android.view.View;

import butterknife.ButterKnife.Finder;

public class SignupActivity$$ViewInjector {
  /**
   * The target is final because the anonymous listeners below capture it and call its methods when
   * a click happens.
   */
  public static void inject(Finder finder, final de.belnoza.ui.signup.old.SignupActivity target, Object source) {
    // Reused for every lookup; only the assignment right after each lookup reads it.
    View view;
    // findRequiredView does not accept a missing view. The quoted text names the field or method,
    // so a failure message says which binding could not be satisfied.
    view = finder.findRequiredView(source, 2131493230, "field 'bannerImage'");
    // The cast must match the widget's actual class; a layout with a different widget type at this
    // id would throw ClassCastException here.
    target.bannerImage = (com.etsy.android.grid.util.DynamicHeightImageView) view;
    view = finder.findRequiredView(source, 2131493239, "field 'agbCheckbox'");
    target.agbCheckbox = (android.widget.CheckBox) view;
    view = finder.findRequiredView(source, 2131493240, "field 'contactCheckbox'");
    target.contactCheckbox = (android.widget.CheckBox) view;
    view = finder.findRequiredView(source, 2131493241, "field 'titleText'");
    target.titleText = (android.widget.TextView) view;
    view = finder.findRequiredView(source, 2131493242, "field 'descriptionText'");
    target.descriptionText = (android.widget.TextView) view;
    view = finder.findRequiredView(source, 2131493335, "field 'scrollView'");
    target.scrollView = (android.widget.ScrollView) view;
    view = finder.findRequiredView(source, 2131493338, "field 'titleSpinner'");
    target.titleSpinner = (android.widget.Spinner) view;
    view = finder.findRequiredView(source, 2131493337, "field 'salutationSpinner'");
    target.salutationSpinner = (android.widget.Spinner) view;
    view = finder.findRequiredView(source, 2131493339, "field 'forename'");
    target.forename = (android.widget.EditText) view;
    view = finder.findRequiredView(source, 2131493340, "field 'surname'");
    target.surname = (android.widget.EditText) view;
    view = finder.findRequiredView(source, 2131493232, "field 'street'");
    target.street = (android.widget.EditText) view;
    view = finder.findRequiredView(source, 2131493233, "field 'addressAdditional'");
    target.addressAdditional = (android.widget.EditText) view;
    view = finder.findRequiredView(source, 2131493234, "field 'postalCode'");
    target.postalCode = (android.widget.EditText) view;
    view = finder.findRequiredView(source, 2131493235, "field 'city'");
    target.city = (android.widget.EditText) view;
    view = finder.findRequiredView(source, 2131493341, "field 'countrySpinner'");
    target.countrySpinner = (android.widget.Spinner) view;
    view = finder.findRequiredView(source, 2131493042, "field 'mail'");
    target.mail = (android.widget.EditText) view;
    view = finder.findRequiredView(source, 2131493248, "field 'telephone'");
    target.telephone = (android.widget.EditText) view;
    view = finder.findRequiredView(source, 2131493236, "field 'birthday'");
    // The birthday field is the custom DatePickerView, so the layout must hold that class at this
    // id.
    target.birthday = (de.belnoza.ui.parts.DatePickerView) view;
    view = finder.findRequiredView(source, 2131493238, "field 'welchesMotorradSpinner'");
    target.welchesMotorradSpinner = (android.widget.Spinner) view;
    view = finder.findRequiredView(source, 2131493237, "field 'closestStoreSpinner'");
    target.closestStoreSpinner = (android.widget.Spinner) view;
    // This view backs both a field and a click method, so it is looked up once and used for both.
    view = finder.findRequiredView(source, 2131493336, "field 'alreadyHaveACardButton' and method 'onAlreadyHasACardClicked'");
    target.alreadyHaveACardButton = (android.widget.Button) view;
    // The clicked view is not passed on, matching the handler's no-argument signature.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View clicked
        ) {
          target.onAlreadyHasACardClicked();
        }
      });
    // Stored as a plain View, so any widget type at this id is accepted.
    view = finder.findRequiredView(source, 2131493231, "field 'formLAyout'");
    target.formLAyout = view;
    // Only a click handler is bound here; the activity keeps no field for this view, so reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, 2131493342, "method 'checkStocloud'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View clicked
        ) {
          target.checkStocloud();
        }
      });
  }

  /**
   * Nulls every field that inject assigned, in the same order, so the activity keeps none of these
   * view references afterwards.
   */
  public static void reset(de.belnoza.ui.signup.old.SignupActivity target) {
    target.bannerImage = null;
    target.agbCheckbox = null;
    target.contactCheckbox = null;
    target.titleText = null;
    target.descriptionText = null;
    target.scrollView = null;
    target.titleSpinner = null;
    target.salutationSpinner = null;
    target.forename = null;
    target.surname = null;
    target.street = null;
    target.addressAdditional = null;
    target.postalCode = null;
    target.city = null;
    target.countrySpinner = null;
    target.mail = null;
    target.telephone = null;
    target.birthday = null;
    target.welchesMotorradSpinner = null;
    target.closestStoreSpinner = null;
    target.alreadyHaveACardButton = null;
    target.formLAyout = null;
  }
}
