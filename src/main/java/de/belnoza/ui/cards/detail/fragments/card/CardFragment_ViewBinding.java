/*
 * Looks up three views by id under a given root, assigns them to a CardFragment, and routes taps
 * on the help and not-here buttons to the fragment's whyDidNotScanClicked and notHereClicked.
 * unbind clears those fields and listeners and may run only once.
 */
package de.belnoza.ui.cards.detail.fragments.card;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;

import de.belnoza.belnoza.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class CardFragment_ViewBinding implements Unbinder {
  private CardFragment target;

  private View helpButtonView;

  private View notHereButtonView;

  public CardFragment_ViewBinding(final CardFragment target, final View source) {
    this.target = target;

    View view;
    view = ViewFinder.findRequiredView(source, R.id.help_button, "field 'helpButton' and method 'whyDidNotScanClicked'");
    target.helpButton = ViewFinder.castView(view, R.id.help_button, "field 'helpButton'", Button.class);
    // Kept so unbind can detach the listener; the points button gets no listener and so is not
    // stored.
    helpButtonView = view;
    // The anonymous listener captures the final target, so it keeps the fragment reachable until
    // unbind removes it.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(final View clicked) {
        target.whyDidNotScanClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.not_here_button, "field 'notHereButton' and method 'notHereClicked'");
    target.notHereButton = ViewFinder.castView(view, R.id.not_here_button, "field 'notHereButton'", Button.class);
    notHereButtonView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(final View clicked) {
        target.notHereClicked();
      }
    });
    target.pointsButton = ViewFinder.findRequiredViewAsType(source, R.id.points_button, "field 'pointsButton'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    final CardFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.helpButton = null;
    target.notHereButton = null;
    target.pointsButton = null;

    // Detaching the listeners drops the anonymous ClickListener objects and with them their
    // reference to the fragment.
    helpButtonView.setOnClickListener(null);
    helpButtonView = null;
    notHereButtonView.setOnClickListener(null);
    notHereButtonView = null;
  }
}
