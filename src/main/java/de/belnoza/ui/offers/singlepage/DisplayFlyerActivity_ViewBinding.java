/*
 * Connects the views of a DisplayFlyerActivity's layout to its fields and wires the flyer button's
 * click to buttonClicked, then undoes both in unbind. The one-argument constructor uses the
 * window's decor view as the root, while the two-argument one accepts any root view. Each field is
 * assigned the result of hk.a for its resource id under that root. A binding can be unbound once;
 * a second unbind throws IllegalStateException.
 */
package de.belnoza.ui.offers.singlepage;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;

import de.belnoza.belnoza.R;
import de.belnoza.ui.parts.FixedHeightToWidthRatioImageView;

import unnamed.hj;
import unnamed.hk;

public class DisplayFlyerActivity_ViewBinding implements Unbinder {
  private DisplayFlyerActivity target;

  /**
   * Kept apart from target.flyerButton so unbind can still remove the click listener after the
   * target's fields are nulled.
   */
  private View flyerButtonView;

  public DisplayFlyerActivity_ViewBinding(DisplayFlyerActivity target) {
    // Binds against the whole window's decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  public DisplayFlyerActivity_ViewBinding(final DisplayFlyerActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = hk.a(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.storeLogo = hk.a(source, R.id.store_logo, "field 'storeLogo'", ImageView.class);
    target.providerName = hk.a(source, R.id.provider_name, "field 'providerName'", TextView.class);
    target.subtitleView = hk.a(source, R.id.display_flyer_subtitle, "field 'subtitleView'", TextView.class);
    target.image = hk.a(source, R.id.display_flyer_image, "field 'image'", FixedHeightToWidthRatioImageView.class);
    target.progress = hk.a(source, R.id.display_flyer_image_progress, "field 'progress'", ProgressBar.class);
    target.textView = hk.a(source, R.id.display_flyer_text_full, "field 'textView'", TextView.class);
    // The button view is fetched once and used twice: passed to hk.b for the typed flyerButton
    // field and given the click listener.
    view = hk.a(source, R.id.flyer_button, "field 'flyerButton' and method 'buttonClicked'");
    target.flyerButton = hk.b(view, R.id.flyer_button, "field 'flyerButton'", Button.class);
    flyerButtonView = view;
    // The listener captures the constructor's final target, not this.target, so it keeps calling
    // the activity until unbind removes it.
    view.setOnClickListener(new hj() {
      @Override
      public void doClick(View clickedView) {
        target.buttonClicked();
      }
    });
    target.agbTextView = hk.a(source, R.id.display_flyer_agb_content_text, "field 'agbTextView'", TextView.class);
    target.scrollView = hk.a(source, R.id.flyer_scroll_view, "field 'scrollView'", ObservableScrollView.class);
  }

  @Override
  public void unbind() {
    DisplayFlyerActivity target = this.target;
    // A null target marks an already unbound instance, so a second unbind fails here instead of
    // continuing with null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.storeLogo = null;
    target.providerName = null;
    target.subtitleView = null;
    target.image = null;
    target.progress = null;
    target.textView = null;
    target.flyerButton = null;
    target.agbTextView = null;
    target.scrollView = null;

    // Removing the listener drops the button's reference to the activity held through the
    // anonymous class.
    flyerButtonView.setOnClickListener(null);
    flyerButtonView = null;
  }
}
