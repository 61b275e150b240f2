/*
 * Binds CardInfoActivity's view fields and click handlers through a Butter Knife Finder, and reset
 * clears those fields again. inject must run after the activity's layout is set, because every
 * lookup here is required.
 */
package de.belnoza.ui.cards.display.info;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import de.belnoza.belnoza.R;

public class CardInfoActivity$$ViewInjector {
  public static void inject(Finder finder, final de.belnoza.ui.cards.display.info.CardInfoActivity target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from source, so the
    // layout must contain every id used here.
    target.notes = (EditText) finder.findRequiredView(source, R.id.edit_notes, "field 'notes'");
    // One lookup both fills the field and receives the listener, so the front image and its
    // overlay, bound further down, share one handler.
    view = finder.findRequiredView(source, R.id.image_card_front, "field 'cardFront' and method 'cardFrontClicked'");
    target.cardFront = (ImageView) view;
    view.setOnClickListener(new CardInfoActivity$$ViewInjector$1(target));
    view = finder.findRequiredView(source, R.id.image_card_back, "field 'cardBack' and method 'cardBackClicked'");
    target.cardBack = (ImageView) view;
    view.setOnClickListener(new CardInfoActivity$$ViewInjector$2(target));
    view = finder.findRequiredView(source, R.id.homepage_button, "field 'homepageButton' and method 'homepageButtonClicked'");
    target.homepageButton = (Button) view;
    view.setOnClickListener(new CardInfoActivity$$ViewInjector$3(target));
    target.visitHeader = (TextView) finder.findRequiredView(source, R.id.store_info_text, "field 'visitHeader'");
    target.visitHomepageLayout = (LinearLayout) finder.findRequiredView(source, R.id.visit_store_layout, "field 'visitHomepageLayout'");
    target.displayCardScreen = (LinearLayout) finder.findRequiredView(source, R.id.store_info_main_screen, "field 'displayCardScreen'");
    target.actionBarDropShadow = finder.findRequiredView(source, R.id.actionbarDropShadow, "field 'actionBarDropShadow'");
    // The overlays get only a listener and no field, and each one routes to the same handler as
    // the image beneath it.
    view = finder.findRequiredView(source, R.id.image_card_front_overlay, "method 'cardFrontClicked'");
    view.setOnClickListener(new CardInfoActivity$$ViewInjector$4(target));
    view = finder.findRequiredView(source, R.id.image_card_back_overlay, "method 'cardBackClicked'");
    view.setOnClickListener(new CardInfoActivity$$ViewInjector$5(target));
    // The three views are collected into one list in this order, and the activity iterates it to
    // tint them together.
    target.underlines = Finder.listOf(
        finder.<View>findRequiredView(source, R.id.store_info_overline_front, "underlines"), 
        finder.<View>findRequiredView(source, R.id.harddrivetext_underline_header, "underlines"), 
        finder.<View>findRequiredView(source, R.id.notes_underline, "underlines"));
  }

  /**
   * Drops every view reference that inject set, while the listeners stay attached to their views.
   */
  public static void reset(de.belnoza.ui.cards.display.info.CardInfoActivity target) {
    target.notes = null;
    target.cardFront = null;
    target.cardBack = null;
    target.homepageButton = null;
    target.visitHeader = null;
    target.visitHomepageLayout = null;
    target.displayCardScreen = null;
    target.actionBarDropShadow = null;
    target.underlines = null;
  }
}
