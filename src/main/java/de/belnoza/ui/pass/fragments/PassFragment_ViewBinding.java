/*
 * Looks up every view a PassFragment needs inside a given root view, stores each in the matching
 * fragment field, and clears them all again on unbind. The constructor does every lookup in one
 * pass, so the fragment's fields are usable as soon as it returns. unbind reverses that, and may
 * run only once per binding. Most lookups are typed and use this app's R class. The exceptions are
 * title, whose id comes from the common module's R class, and the two dividers, which stay untyped
 * Views.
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

/**
 * One instance per bind. It keeps no views of its own, only the fragment, so every view reference
 * lives in the fragment's fields.
 */
public class PassFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind; a null value here is how unbind detects a
   * second call.
   */
  private PassFragment target;

  /**
   * source must be the fragment's inflated root view, because every id below is searched only
   * within that tree; the annotation declares this runs on the UI thread.
   */
  @UiThread
  public PassFragment_ViewBinding(PassFragment target, View source) {
    this.target = target;

    // The lookups don't depend on each other, so their order doesn't matter. Each passes the
    // target field's name as a description, alongside the id and the expected class.
    target.content = ViewFinder.find(source, R.id.pass_content, "field 'content'", LinearLayout.class);
    target.stripImageView = ViewFinder.find(source, R.id.strip_image, "field 'stripImageView'", ImageView.class);
    // title is the only id taken from the common module's R class rather than this app's, so its
    // layout id must exist in that module.
    target.title = ViewFinder.find(source, de.belnoza.common.R.id.title, "field 'title'", TextView.class);
    target.footer = ViewFinder.find(source, R.id.footer_image, "field 'footer'", ImageView.class);
    target.thumbnail = ViewFinder.find(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
    // The header, prim, sec and aux rows follow one pattern: a LinearLayout box, a label TextView
    // and a value TextView. Adding a row means three lookups here and three null assignments in
    // unbind.
    target.headerFields = ViewFinder.find(source, R.id.header_fields, "field 'headerFields'", LinearLayout.class);
    target.header1Box = ViewFinder.find(source, R.id.header1_box, "field 'header1Box'", LinearLayout.class);
    target.header1Label = ViewFinder.find(source, R.id.header1_label, "field 'header1Label'", TextView.class);
    target.header1Value = ViewFinder.find(source, R.id.header1_value, "field 'header1Value'", TextView.class);
    target.header2Box = ViewFinder.find(source, R.id.header2_box, "field 'header2Box'", LinearLayout.class);
    target.header2Label = ViewFinder.find(source, R.id.header2_label, "field 'header2Label'", TextView.class);
    target.header2Value = ViewFinder.find(source, R.id.header2_value, "field 'header2Value'", TextView.class);
    target.prim1Box = ViewFinder.find(source, R.id.prim1_box, "field 'prim1Box'", LinearLayout.class);
    target.prim1Label = ViewFinder.find(source, R.id.prim1_label, "field 'prim1Label'", TextView.class);
    target.prim1Value = ViewFinder.find(source, R.id.prim1_value, "field 'prim1Value'", TextView.class);
    target.prim2Box = ViewFinder.find(source, R.id.prim2_box, "field 'prim2Box'", LinearLayout.class);
    target.prim2Label = ViewFinder.find(source, R.id.prim2_label, "field 'prim2Label'", TextView.class);
    target.prim2Value = ViewFinder.find(source, R.id.prim2_value, "field 'prim2Value'", TextView.class);
    target.sec1Box = ViewFinder.find(source, R.id.sec1_box, "field 'sec1Box'", LinearLayout.class);
    target.sec1Label = ViewFinder.find(source, R.id.sec1_label, "field 'sec1Label'", TextView.class);
    target.sec1Value = ViewFinder.find(source, R.id.sec1_value, "field 'sec1Value'", TextView.class);
    target.sec2Box = ViewFinder.find(source, R.id.sec2_box, "field 'sec2Box'", LinearLayout.class);
    target.sec2Label = ViewFinder.find(source, R.id.sec2_label, "field 'sec2Label'", TextView.class);
    target.sec2Value = ViewFinder.find(source, R.id.sec2_value, "field 'sec2Value'", TextView.class);
    target.sec3Box = ViewFinder.find(source, R.id.sec3_box, "field 'sec3Box'", LinearLayout.class);
    target.sec3Label = ViewFinder.find(source, R.id.sec3_label, "field 'sec3Label'", TextView.class);
    target.sec3Value = ViewFinder.find(source, R.id.sec3_value, "field 'sec3Value'", TextView.class);
    target.sec4Box = ViewFinder.find(source, R.id.sec4_box, "field 'sec4Box'", LinearLayout.class);
    target.sec4Label = ViewFinder.find(source, R.id.sec4_label, "field 'sec4Label'", TextView.class);
    target.sec4Value = ViewFinder.find(source, R.id.sec4_value, "field 'sec4Value'", TextView.class);
    target.aux1Box = ViewFinder.find(source, R.id.aux1_box, "field 'aux1Box'", LinearLayout.class);
    target.aux1Label = ViewFinder.find(source, R.id.aux1_label, "field 'aux1Label'", TextView.class);
    target.aux1Value = ViewFinder.find(source, R.id.aux1_value, "field 'aux1Value'", TextView.class);
    target.aux2Box = ViewFinder.find(source, R.id.aux2_box, "field 'aux2Box'", LinearLayout.class);
    target.aux2Label = ViewFinder.find(source, R.id.aux2_label, "field 'aux2Label'", TextView.class);
    target.aux2Value = ViewFinder.find(source, R.id.aux2_value, "field 'aux2Value'", TextView.class);
    target.aux3Box = ViewFinder.find(source, R.id.aux3_box, "field 'aux3Box'", LinearLayout.class);
    target.aux3Label = ViewFinder.find(source, R.id.aux3_label, "field 'aux3Label'", TextView.class);
    target.aux3Value = ViewFinder.find(source, R.id.aux3_value, "field 'aux3Value'", TextView.class);
    target.aux4Box = ViewFinder.find(source, R.id.aux4_box, "field 'aux4Box'", LinearLayout.class);
    target.aux4Label = ViewFinder.find(source, R.id.aux4_label, "field 'aux4Label'", TextView.class);
    target.aux4Value = ViewFinder.find(source, R.id.aux4_value, "field 'aux4Value'", TextView.class);
    target.aux5Box = ViewFinder.find(source, R.id.aux5_box, "field 'aux5Box'", LinearLayout.class);
    target.aux5Label = ViewFinder.find(source, R.id.aux5_label, "field 'aux5Label'", TextView.class);
    target.aux5Value = ViewFinder.find(source, R.id.aux5_value, "field 'aux5Value'", TextView.class);
    // The dividers use the untyped lookup, so these fields receive plain Views with no class
    // given.
    target.topDivider = ViewFinder.findView(source, R.id.top_divider, "field 'topDivider'");
    target.bottomDivider = ViewFinder.findView(source, R.id.bottom_divider, "field 'bottomDivider'");
  }

  /**
   * Clears the fragment's view fields so it holds no views past this binding. A second call
   * throws, because target is already null by then.
   */
  @Override
  @CallSuper
  public void unbind() {
    // target is copied into a local before the field is nulled, so the assignments below still
    // reach the fragment.
    PassFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here; a field added there has to be added here
    // too.
    target.content = null;
    target.stripImageView = null;
    target.title = null;
    target.footer = null;
    target.thumbnail = null;
    target.headerFields = null;
    target.header1Box = null;
    target.header1Label = null;
    target.header1Value = null;
    target.header2Box = null;
    target.header2Label = null;
    target.header2Value = null;
    target.prim1Box = null;
    target.prim1Label = null;
    target.prim1Value = null;
    target.prim2Box = null;
    target.prim2Label = null;
    target.prim2Value = null;
    target.sec1Box = null;
    target.sec1Label = null;
    target.sec1Value = null;
    target.sec2Box = null;
    target.sec2Label = null;
    target.sec2Value = null;
    target.sec3Box = null;
    target.sec3Label = null;
    target.sec3Value = null;
    target.sec4Box = null;
    target.sec4Label = null;
    target.sec4Value = null;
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
    target.topDivider = null;
    target.bottomDivider = null;
  }
}
