/*
 * Binds GalteVexActivity's view fields to views looked up by id and routes clicks on the next
 * button to onNextButtonClicked. The constructor fills the fields and attaches the listener.
 * unbind nulls those fields and removes the listener, and it may run only once per binding.
 */
package de.belnoza.ui.cards.signup;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import de.belnoza.belnoza.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class GalteVexActivity_ViewBinding implements Unbinder {
  private GalteVexActivity target;

  /**
   * Kept separately so unbind can still remove the click listener after the target's nextButton
   * field has been cleared.
   */
  private View nextButtonView;

  /**
   * Searches from the activity window's decor view, so the views are found only if the activity's
   * content is set before binding.
   */
  public GalteVexActivity_ViewBinding(GalteVexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GalteVexActivity_ViewBinding(final GalteVexActivity target, View source) {
    this.target = target;

    View view;
    target.collapsingToolbarLayout = ViewFinder.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.storeLogo = ViewFinder.findRequiredViewAsType(source, R.id.store_logo, "field 'storeLogo'", ImageView.class);
    target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.container = ViewFinder.findRequiredViewAsType(source, R.id.signup_container, "field 'container'", LinearLayout.class);
    // The view is looked up once as a plain View; the same reference then serves the typed
    // nextButton field, the stored nextButtonView and the click listener.
    view = ViewFinder.findRequiredView(source, R.id.next_button, "field 'nextButton' and method 'onNextButtonClicked'");
    target.nextButton = ViewFinder.castView(view, R.id.next_button, "field 'nextButton'", AppCompatButton.class);
    nextButtonView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNextButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GalteVexActivity target = this.target;
    // The first call sets target to null, so a second unbind throws here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


      target.collapsingToolbarLayout = null;
      target.storeLogo = null;
      target.toolbar = null;
      target.container = null;
      target.nextButton = null;


      nextButtonView.setOnClickListener(null);
      nextButtonView = null;
  }
}
