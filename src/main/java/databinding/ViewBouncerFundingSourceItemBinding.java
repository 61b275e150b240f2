/*
 * Holds the arrow, card-network image and the two texts of a funding source row; it does no lookup
 * itself.
 */
package databinding;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textview.MaterialTextView;

/**
 * View binding for layout view_bouncer_funding_source_item: the views FundingSourceItemView fills.
 */
public final class ViewBouncerFundingSourceItemBinding {
    public final AppCompatImageView fundingSourceArrow;
    public final AppCompatImageView fundingSourceCardNetwork;
    public final MaterialTextView fundingSourceSubtitle;
    public final MaterialTextView fundingSourceTitle;

    /**
     * The caller supplies every view; nothing is checked for null or type here.
     */
    public ViewBouncerFundingSourceItemBinding(AppCompatImageView fundingSourceArrow,
            AppCompatImageView fundingSourceCardNetwork, MaterialTextView fundingSourceSubtitle,
            MaterialTextView fundingSourceTitle) {
        this.fundingSourceArrow = fundingSourceArrow;
        this.fundingSourceCardNetwork = fundingSourceCardNetwork;
        this.fundingSourceSubtitle = fundingSourceSubtitle;
        this.fundingSourceTitle = fundingSourceTitle;
    }
}
