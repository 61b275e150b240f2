/*
 * Connects CardPicActivity's image, transition image, toolbar and header fields to views found
 * under a root view, and clears them again through unbind. The binding holds the activity as its
 * only state, and that state is gone after the first unbind.
 */
package de.belnoza.ui.cards.detail.fragments.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import de.belnoza.belnoza.R;
import de.belnoza.ui.parts.CroppingImageView;

import unnamed.ViewFinder;

public class CardPicActivity_ViewBinding implements Unbinder {
  private CardPicActivity target;

  @UiThread
  public CardPicActivity_ViewBinding(CardPicActivity target) {
    // Searches from the window's decor view, so every bound view has to sit in the activity's view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardPicActivity_ViewBinding(CardPicActivity target, View source) {
    this.target = target;

    target.imgDisp = ViewFinder.findRequiredViewAsType(source, R.id.custom_image, "field 'imgDisp'", CroppingImageView.class);
    target.transitionImage = ViewFinder.findRequiredViewAsType(source, R.id.transition_image, "field 'transitionImage'", ImageView.class);
    target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.header = ViewFinder.findRequiredView(source, R.id.header, "field 'header'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CardPicActivity target = this.target;
    // The second unbind fails here, because the first one set target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgDisp = null;
    target.transitionImage = null;
    target.toolbar = null;
    target.header = null;
  }
}
