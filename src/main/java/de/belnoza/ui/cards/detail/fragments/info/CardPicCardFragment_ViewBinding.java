/*
 * Finds the four picture and button views in a CardPicCardFragment's layout, stores them in its
 * fields and wires their clicks. Both front views call cardFrontClicked and both back views call
 * cardBackClicked. This object keeps the raw views so that unbind can remove their click listeners
 * later. unbind works once: it clears target first, so a second call throws IllegalStateException.
 */
package de.belnoza.ui.cards.detail.fragments.info;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;

import de.belnoza.belnoza.R;

import unnamed.hj;
import unnamed.hk;

public class CardPicCardFragment_ViewBinding implements Unbinder {
  private CardPicCardFragment target;

  /**
   * The four view fields are kept only so unbind can reach each view and set its click listener to
   * null.
   */
  private View frontPicView;

  private View backPicView;

  private View frontButtonView;

  private View backButtonView;

  public CardPicCardFragment_ViewBinding(CardPicCardFragment target, View source) {
    this.target = target;

    View view;
    // Each view is looked up once and then used for the typed field, the kept reference and the
    // listener, so all three refer to the same view.
    view = hk.a(source, R.id.card_pic_front_pic, "field 'cardFrontPic' and method 'cardFrontClicked'");
    target.cardFrontPic = hk.b(view, R.id.card_pic_front_pic, "field 'cardFrontPic'", ImageView.class);
    frontPicView = view;
    // The anonymous listener captures the constructor's target parameter, not the field, so it
    // still refers to the fragment after unbind nulls this.target.
    view.setOnClickListener(new hj() {
      @Override
      public void doClick(View v) {
        target.cardFrontClicked();
      }
    });
    view = hk.a(source, R.id.card_pic_back_pic, "field 'cardBackPic' and method 'cardBackClicked'");
    target.cardBackPic = hk.b(view, R.id.card_pic_back_pic, "field 'cardBackPic'", ImageView.class);
    backPicView = view;
    view.setOnClickListener(new hj() {
      @Override
      public void doClick(View v) {
        target.cardBackClicked();
      }
    });
    view = hk.a(source, R.id.card_pic_front_button, "field 'cardFrontButton' and method 'cardFrontClicked'");
    target.cardFrontButton = hk.b(view, R.id.card_pic_front_button, "field 'cardFrontButton'", Button.class);
    frontButtonView = view;
    view.setOnClickListener(new hj() {
      @Override
      public void doClick(View v) {
        target.cardFrontClicked();
      }
    });
    view = hk.a(source, R.id.card_pic_back_button, "field 'cardBackButton' and method 'cardBackClicked'");
    target.cardBackButton = hk.b(view, R.id.card_pic_back_button, "field 'cardBackButton'", Button.class);
    backButtonView = view;
    view.setOnClickListener(new hj() {
      @Override
      public void doClick(View v) {
        target.cardBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CardPicCardFragment target = this.target;
    // The guard makes a repeated unbind fail loudly instead of throwing a NullPointerException on
    // the view fields further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardFrontPic = null;
    target.cardBackPic = null;
    target.cardFrontButton = null;
    target.cardBackButton = null;

    // Removing the listeners matters because, as noted above, they hold the fragment; nulling the
    // fields alone would leave that reference on the views.
    frontPicView.setOnClickListener(null);
    frontPicView = null;
    backPicView.setOnClickListener(null);
    backPicView = null;
    frontButtonView.setOnClickListener(null);
    frontButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
