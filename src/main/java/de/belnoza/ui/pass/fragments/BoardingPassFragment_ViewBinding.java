/*
 * Looks up each view of the boarding pass layout by id inside source and writes it into the
 * matching field of BoardingPassFragment; unbind sets all of them back to null. The typed lookups
 * fetch each view as the class given, while the divider is fetched as a plain View. The
 * constructor and unbind touch the same 39 fields, so a view added to one must be added to the
 * other.
 */
package de.belnoza.ui.pass.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import de.belnoza.belnoza.R;

import unnamed.ViewFinder;

public class BoardingPassFragment_ViewBinding implements Unbinder {
  private BoardingPassFragment target;

  /**
   * There is no one-argument constructor here because a fragment has no window of its own. The
   * inflated root must be passed in, as onCreateView does through ButterKnife.bind(this, view).
   */
  @UiThread
  public BoardingPassFragment_ViewBinding(BoardingPassFragment target, View source) {
    // Kept so unbind can reach the fragment and can detect a second call.
    this.target = target;

    // The passenger views receive the first secondary field in updateViews.
    target.passengerLabel = ViewFinder.findRequiredViewAsType(source, R.id.passenger_label, "field 'passengerLabel'", TextView.class);
    target.passengerName = ViewFinder.findRequiredViewAsType(source, R.id.passenger_name, "field 'passengerName'", TextView.class);
    // The title id comes from the de.belnoza.common R class rather than this module's R, so the
    // layout must use that shared id.
    target.title = ViewFinder.findRequiredViewAsType(source, de.belnoza.common.R.id.title, "field 'title'", TextView.class);
    // The origin and destination views show the first two primary fields. All four ids must exist
    // in the layout, even for passes with a single primary field.
    target.destinationLabel = ViewFinder.findRequiredViewAsType(source, R.id.destination_label, "field 'destinationLabel'", TextView.class);
    target.originAirportCode = ViewFinder.findRequiredViewAsType(source, R.id.origin_airport_code, "field 'originAirportCode'", TextView.class);
    target.destinationAirportCode = ViewFinder.findRequiredViewAsType(source, R.id.destination_airport_code, "field 'destinationAirportCode'", TextView.class);
    target.originLabel = ViewFinder.findRequiredViewAsType(source, R.id.origin_label, "field 'originLabel'", TextView.class);
    // The footer is fetched as an ImageView because updateViews calls setImageBitmap on it.
    target.footer = ViewFinder.findRequiredViewAsType(source, R.id.footer_image, "field 'footer'", ImageView.class);
    // Each header box wraps a label and a value. updateViews toggles only the box's visibility and
    // writes text into the two text views.
    target.header1Box = ViewFinder.findRequiredViewAsType(source, R.id.header1_box, "field 'header1Box'", LinearLayout.class);
    target.header1Label = ViewFinder.findRequiredViewAsType(source, R.id.header1_label, "field 'header1Label'", TextView.class);
    target.header1Value = ViewFinder.findRequiredViewAsType(source, R.id.header1_value, "field 'header1Value'", TextView.class);
    target.header2Box = ViewFinder.findRequiredViewAsType(source, R.id.header2_box, "field 'header2Box'", LinearLayout.class);
    target.header2Label = ViewFinder.findRequiredViewAsType(source, R.id.header2_label, "field 'header2Label'", TextView.class);
    target.header2Value = ViewFinder.findRequiredViewAsType(source, R.id.header2_value, "field 'header2Value'", TextView.class);
    // The secondary slots start at 2 because the first secondary field is shown in the passenger
    // views.
    target.secondary2Box = ViewFinder.findRequiredViewAsType(source, R.id.secondary2_box, "field 'secondary2Box'", LinearLayout.class);
    target.secondary2Label = ViewFinder.findRequiredViewAsType(source, R.id.secondary2_label, "field 'secondary2Label'", TextView.class);
    target.secondary2Value = ViewFinder.findRequiredViewAsType(source, R.id.secondary2_value, "field 'secondary2Value'", TextView.class);
    target.secondary3Box = ViewFinder.findRequiredViewAsType(source, R.id.secondary3_box, "field 'secondary3Box'", LinearLayout.class);
    target.secondary3Label = ViewFinder.findRequiredViewAsType(source, R.id.secondary3_label, "field 'secondary3Label'", TextView.class);
    target.secondary3Value = ViewFinder.findRequiredViewAsType(source, R.id.secondary3_value, "field 'secondary3Value'", TextView.class);
    target.secondary4Box = ViewFinder.findRequiredViewAsType(source, R.id.secondary4_box, "field 'secondary4Box'", LinearLayout.class);
    target.secondary4Label = ViewFinder.findRequiredViewAsType(source, R.id.secondary4_label, "field 'secondary4Label'", TextView.class);
    target.secondary4Value = ViewFinder.findRequiredViewAsType(source, R.id.secondary4_value, "field 'secondary4Value'", TextView.class);
    // The divider only has setVisibility called on it, so no typed lookup is needed.
    target.secondaryDivider = ViewFinder.findRequiredView(source, R.id.secondary_divider, "field 'secondaryDivider'");
    // There are five auxiliary slots, and fillAuxFields fills them in this order, aux1 first.
    target.aux1Box = ViewFinder.findRequiredViewAsType(source, R.id.aux1_box, "field 'aux1Box'", LinearLayout.class);
    target.aux1Label = ViewFinder.findRequiredViewAsType(source, R.id.aux1_label, "field 'aux1Label'", TextView.class);
    target.aux1Value = ViewFinder.findRequiredViewAsType(source, R.id.aux1_value, "field 'aux1Value'", TextView.class);
    target.aux2Box = ViewFinder.findRequiredViewAsType(source, R.id.aux2_box, "field 'aux2Box'", LinearLayout.class);
    target.aux2Label = ViewFinder.findRequiredViewAsType(source, R.id.aux2_label, "field 'aux2Label'", TextView.class);
    target.aux2Value = ViewFinder.findRequiredViewAsType(source, R.id.aux2_value, "field 'aux2Value'", TextView.class);
    target.aux3Box = ViewFinder.findRequiredViewAsType(source, R.id.aux3_box, "field 'aux3Box'", LinearLayout.class);
    target.aux3Label = ViewFinder.findRequiredViewAsType(source, R.id.aux3_label, "field 'aux3Label'", TextView.class);
    target.aux3Value = ViewFinder.findRequiredViewAsType(source, R.id.aux3_value, "field 'aux3Value'", TextView.class);
    target.aux4Box = ViewFinder.findRequiredViewAsType(source, R.id.aux4_box, "field 'aux4Box'", LinearLayout.class);
    target.aux4Label = ViewFinder.findRequiredViewAsType(source, R.id.aux4_label, "field 'aux4Label'", TextView.class);
    target.aux4Value = ViewFinder.findRequiredViewAsType(source, R.id.aux4_value, "field 'aux4Value'", TextView.class);
    target.aux5Box = ViewFinder.findRequiredViewAsType(source, R.id.aux5_box, "field 'aux5Box'", LinearLayout.class);
    target.aux5Label = ViewFinder.findRequiredViewAsType(source, R.id.aux5_label, "field 'aux5Label'", TextView.class);
    target.aux5Value = ViewFinder.findRequiredViewAsType(source, R.id.aux5_value, "field 'aux5Value'", TextView.class);
  }

  /**
   * Subclasses that override unbind must call this version so the fields are still cleared.
   */
  @CallSuper
  @Override
  public void unbind() {
    BoardingPassFragment target = this.target;
    // A second unbind finds target already null and throws, rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binding no longer refers to the fragment once unbind returns.
    this.target = null;

    // Nulling every view field drops the fragment's references to the old view tree. The fragment
    // must not use these fields again until it is bound again.
    target.passengerLabel = null;
    target.passengerName = null;
    target.title = null;
    target.destinationLabel = null;
    target.originAirportCode = null;
    target.destinationAirportCode = null;
    target.originLabel = null;
    target.footer = null;
    target.header1Box = null;
    target.header1Label = null;
    target.header1Value = null;
    target.header2Box = null;
    target.header2Label = null;
    target.header2Value = null;
    target.secondary2Box = null;
    target.secondary2Label = null;
    target.secondary2Value = null;
    target.secondary3Box = null;
    target.secondary3Label = null;
    target.secondary3Value = null;
    target.secondary4Box = null;
    target.secondary4Label = null;
    target.secondary4Value = null;
    target.secondaryDivider = null;
    target.aux1Box = null;
    target.aux1Label = null;
    target.aux1Value = null;
    target.aux2Box = null;
    target.aux2Label = null;
    target.aux2Value = null;
    target.aux3Box = null;
    target.aux3Label = null;
    target.aux3Value = null;
    target.aux4Box = null;
    target.aux4Label = null;
    target.aux4Value = null;
    target.aux5Box = null;
    target.aux5Label = null;
    target.aux5Value = null;
  }
}
