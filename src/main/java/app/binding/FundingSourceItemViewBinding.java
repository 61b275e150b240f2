/*
 * Holds typed references to the four child views of one funding source row and to its root layout.
 * The constructor is private, so instances come only from bind. bind looks each child up by id and
 * fails on the first one it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.belnoza.belnoza.R;

/**
 * View binding for funding_source_item_view: the logo, title, subtitle and arrow of one funding
 * source row.
 */
public final class FundingSourceItemViewBinding implements ViewBinding {

  /**
   * Kept private and exposed only through getRoot, as the ViewBinding interface requires.
   */
  @NonNull private final ConstraintLayout rootView;
  @NonNull public final ImageView fundingSourceArrow;
  @NonNull public final ImageView fundingSourceLogo;
  @NonNull public final TextView fundingSourceSubtitle;
  @NonNull public final TextView fundingSourceTitle;

  private FundingSourceItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView fundingSourceArrow, @NonNull ImageView fundingSourceLogo,
      @NonNull TextView fundingSourceSubtitle, @NonNull TextView fundingSourceTitle) {
    this.rootView = rootView;
    this.fundingSourceArrow = fundingSourceArrow;
    this.fundingSourceLogo = fundingSourceLogo;
    this.fundingSourceSubtitle = fundingSourceSubtitle;
    this.fundingSourceTitle = fundingSourceTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FundingSourceItemViewBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a failed lookup it still holds the id that was
    // missing when control falls through to the throw below.
    int id = R.id.fundingSourceArrow;
    ImageView fundingSourceArrow = rootView.findViewById(id);
    if (fundingSourceArrow != null) {
      id = R.id.fundingSourceLogo;
      ImageView fundingSourceLogo = rootView.findViewById(id);
      if (fundingSourceLogo != null) {
        id = R.id.fundingSourceSubtitle;
        TextView fundingSourceSubtitle = rootView.findViewById(id);
        if (fundingSourceSubtitle != null) {
          id = R.id.fundingSourceTitle;
          TextView fundingSourceTitle = rootView.findViewById(id);
          if (fundingSourceTitle != null) {
            // The cast requires the root to be a ConstraintLayout; any other root type throws
            // ClassCastException here, even when all four children were found.
            return new FundingSourceItemViewBinding((ConstraintLayout) rootView, fundingSourceArrow,
                fundingSourceLogo, fundingSourceSubtitle, fundingSourceTitle);
          }
        }
      }
    }
    // getResourceName gives the "package:type/entry" form, so the message names the missing view,
    // for example fundingSourceLogo when the logo lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
