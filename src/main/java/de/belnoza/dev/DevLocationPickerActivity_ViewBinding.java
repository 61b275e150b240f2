/*
 * Connects DevLocationPickerActivity to its layout. It looks up the two coordinate fields and the
 * submit button, and attaches a click listener to submit and to each of the eleven preset buttons
 * that calls the matching activity method. Each clickable view is kept in a field so unbind can
 * detach its listener. unbind also nulls the activity's view fields and may run only once per
 * binding.
 */
package de.belnoza.dev;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;

import de.belnoza.belnoza.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DevLocationPickerActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private DevLocationPickerActivity target;

  /**
   * Kept only so unbind can remove the listener; the preset buttons below are not assigned to any
   * activity field at all.
   */
  private View submitView;

  private View berlinView;

  private View brunnView;

  private View dresdenView;

  private View innsbruckView;

  private View liezenView;

  private View mannheimView;

  private View milanoView;

  private View stockerauView;

  private View straubingView;

  private View ventiView;

  private View wienView;

  public DevLocationPickerActivity_ViewBinding(DevLocationPickerActivity target) {
    // Uses the window's decor view, so the content view must already be set when this runs, or the
    // required lookups below find nothing.
    this(target, target.getWindow().getDecorView());
  }

  public DevLocationPickerActivity_ViewBinding(final DevLocationPickerActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view is not an EditText; the
    // quoted text names the field in that error.
    target.latEdit = Utils.findRequiredViewAsType(source, R.id.lat_edit, "field 'latEdit'", EditText.class);
    target.lngEdit = Utils.findRequiredViewAsType(source, R.id.lng_edit, "field 'lngEdit'", EditText.class);
    View submitView;
    // submit is looked up once and used twice: cast to Button for the activity's submit field and
    // given the click listener, hence a description naming both field and method.
    submitView = Utils.findRequiredView(source, R.id.lat_lng_submit_button, "field 'submit' and method 'submit'");
    target.submit = Utils.castView(submitView, R.id.lat_lng_submit_button, "field 'submit'", Button.class);
    this.submitView = submitView;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself shortly after
    // handling one, so a rapid double tap calls submit once.
    submitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
    // Each preset button follows the same pattern: find it by id, keep it in a field for unbind,
    // and call the matching set method on click. The milano and ventimiglia ids have no _button
    // suffix.
    View berlinView;
    berlinView = Utils.findRequiredView(source, R.id.lat_lng_berlin_button, "method 'setBerlin'");
    this.berlinView = berlinView;
    berlinView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setBerlin();
      }
    });
    View brunnView;
    brunnView = Utils.findRequiredView(source, R.id.lat_lng_brunn_button, "method 'setBrunn'");
    this.brunnView = brunnView;
    brunnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setBrunn();
      }
    });
    View dresdenView;
    dresdenView = Utils.findRequiredView(source, R.id.lat_lng_dresden_button, "method 'setDresden'");
    this.dresdenView = dresdenView;
    dresdenView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setDresden();
      }
    });
    View innsbruckView;
    innsbruckView = Utils.findRequiredView(source, R.id.lat_lng_innsbruck_button, "method 'setInnsbruck'");
    this.innsbruckView = innsbruckView;
    innsbruckView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setInnsbruck();
      }
    });
    View liezenView;
    liezenView = Utils.findRequiredView(source, R.id.lat_lng_liezen_button, "method 'setLiezen'");
    this.liezenView = liezenView;
    liezenView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setLiezen();
      }
    });
    View mannheimView;
    mannheimView = Utils.findRequiredView(source, R.id.lat_lng_mannheim_button, "method 'setMannheim'");
    this.mannheimView = mannheimView;
    mannheimView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setMannheim();
      }
    });
    View milanoView;
    milanoView = Utils.findRequiredView(source, R.id.lat_lng_milano, "method 'setMilano'");
    this.milanoView = milanoView;
    milanoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setMilano();
      }
    });
    View stockerauView;
    stockerauView = Utils.findRequiredView(source, R.id.lat_lng_stockerau_button, "method 'setStockerau'");
    this.stockerauView = stockerauView;
    stockerauView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setStockerau();
      }
    });
    View straubingView;
    straubingView = Utils.findRequiredView(source, R.id.lat_lng_straubing_button, "method 'setStraubing'");
    this.straubingView = straubingView;
    straubingView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setStraubing();
      }
    });
    View ventiView;
    ventiView = Utils.findRequiredView(source, R.id.lat_lng_ventimiglia, "method 'setVenti'");
    this.ventiView = ventiView;
    ventiView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setVenti();
      }
    });
    View wienView;
    wienView = Utils.findRequiredView(source, R.id.lat_lng_vienna_button, "method 'setWien'");
    this.wienView = wienView;
    wienView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setWien();
      }
    });
  }

  @Override
  public void unbind() {
    DevLocationPickerActivity target = this.target;
    // target is cleared before the fields, so this check makes any later call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.latEdit = null;
    target.lngEdit = null;
    target.submit = null;

    // Removing each listener drops the anonymous listener's reference to the activity, and nulling
    // the stored view lets it be released.
    submitView.setOnClickListener(null);
    submitView = null;
    berlinView.setOnClickListener(null);
    berlinView = null;
    brunnView.setOnClickListener(null);
    brunnView = null;
    dresdenView.setOnClickListener(null);
    dresdenView = null;
    innsbruckView.setOnClickListener(null);
    innsbruckView = null;
    liezenView.setOnClickListener(null);
    liezenView = null;
    mannheimView.setOnClickListener(null);
    mannheimView = null;
    milanoView.setOnClickListener(null);
    milanoView = null;
    stockerauView.setOnClickListener(null);
    stockerauView = null;
    straubingView.setOnClickListener(null);
    straubingView = null;
    ventiView.setOnClickListener(null);
    ventiView = null;
    wienView.setOnClickListener(null);
    wienView = null;
  }
}
