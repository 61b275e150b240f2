/*
 * Finds the fragment's views by id in the inflated root and routes clicks on the shop button to
 * openOfferClicked. The button's view is kept in shopButtonView so unbind can remove the click
 * listener after nulling the fragment fields.
 */
package de.belnoza.ui.offers.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import de.belnoza.belnoza.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class OfferPageFragment_ViewBinding implements Unbinder {
  private OfferPageFragment target;

  private View shopButtonView;

  public OfferPageFragment_ViewBinding(OfferPageFragment target, View source) {
    this.target = target;

    target.imageView = ViewFinder.find(source, R.id.display_offer_page_image, 
        "field 'imageView'", ImageView.class);
    target.progress = ViewFinder.find(source, R.id.display_offer_page_image_progress, 
        "field 'progress'", ProgressBar.class);
    target.imageText = ViewFinder.find(source, R.id.display_offer_page_image_text, 
        "field 'imageText'", AppCompatTextView.class);
    View view;
    // The button is looked up once as a plain View for the listener and then cast to
    // AppCompatButton for the field, so both uses share the same view.
    view = ViewFinder.findView(source, R.id.offer_button, "field 'shopButton' and method 'openOfferClicked'");
    target.shopButton = ViewFinder.findRequiredView(view, R.id.offer_button, 
        "field 'shopButton'", AppCompatButton.class);
    shopButtonView = view;
    // The listener holds the target through the constructor parameter, so it keeps calling
    // openOfferClicked until unbind removes it.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openOfferClicked();
      }
    });
    target.shopDivider = ViewFinder.findView(source, R.id.offer_webshop_layout_divider, 
        "field 'shopDivider'");
  }

  @Override
  public void unbind() {
    OfferPageFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.progress = null;
    target.imageText = null;
    target.shopButton = null;
    target.shopDivider = null;

    // Removing the listener drops its link to the fragment.
    shopButtonView.setOnClickListener(null);
    shopButtonView = null;
  }
}
