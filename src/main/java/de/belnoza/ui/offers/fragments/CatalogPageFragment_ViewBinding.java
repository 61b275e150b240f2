/*
 * Finds the progress bar and photo view by id in the inflated root and assigns them to the
 * fragment; unbind nulls them again.
 */
package de.belnoza.ui.offers.fragments;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import de.belnoza.belnoza.R;

import uk.co.senab.photoview.PhotoView;

import unnamed.ViewFinder;

public class CatalogPageFragment_ViewBinding implements Unbinder {
  private CatalogPageFragment target;

  public CatalogPageFragment_ViewBinding(CatalogPageFragment target, View source) {
    this.target = target;

    target.progress = ViewFinder.find(source, R.id.display_offer_page_progress, 
        "field 'progress'", ProgressBar.class);
    target.imageView = ViewFinder.find(source, R.id.display_offer_page_image, 
        "field 'imageView'", PhotoView.class);
  }

  @Override
  public void unbind() {
    CatalogPageFragment target = this.target;
    // Since target is nulled on the first unbind, a second call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.imageView = null;
  }
}
