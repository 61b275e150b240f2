/*
 * View binding for a pass card layout: the constructor stores eighteen views as public final
 * fields, and getRoot() returns the MaterialCardView. The fields cover three PassFieldsRowView
 * rows, a BarcodeView, six image views, six text views, the card view and a ConstraintLayout. None
 * of the fields can be reassigned once the binding is built.
 */
package passbinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import de.belnoza.belnoza.feature.passes.ui.detail.views.PassFieldsRowView;
import de.belnoza.belnoza.library.core.common.barcode.view.BarcodeView;

public final class PassCardBinding implements ViewBinding {
    public final BarcodeView barcodeView;
    public final MaterialCardView cardView;
    public final AppCompatImageView footerIcon;
    public final PassFieldsRowView footerRow;
    public final PassFieldsRowView headerRow;
    public final AppCompatImageView iconImage;
    /**
     * Stored separately from cardView; getRoot() returns cardView, not this layout.
     */
    public final ConstraintLayout layout;
    public final AppCompatImageView logoImage;
    public final PassFieldsRowView secondaryRow;
    public final AppCompatImageView secondaryIcon;
    public final AppCompatImageView stampIcon;
    public final AppCompatImageView statusIcon;
    public final MaterialTextView subtitleText;
    public final MaterialTextView titleText;
    public final MaterialTextView fieldText1;
    public final MaterialTextView fieldText2;
    public final MaterialTextView fieldText3;
    public final MaterialTextView fieldText4;

    /**
     * Parameters come in a different order from the field list, and each is assigned to the field
     * of the same name. Callers must pass views in this signature order; for example, the fifth
     * argument is the card view, not the second.
     */
    public PassCardBinding(PassFieldsRowView headerRow, AppCompatImageView logoImage, BarcodeView barcodeView, MaterialTextView titleText, MaterialCardView cardView, AppCompatImageView iconImage, PassFieldsRowView secondaryRow, AppCompatImageView secondaryIcon, MaterialTextView subtitleText, ConstraintLayout layout, MaterialTextView fieldText1, MaterialTextView fieldText2, MaterialTextView fieldText3, MaterialTextView fieldText4, AppCompatImageView footerIcon, PassFieldsRowView footerRow, AppCompatImageView stampIcon, AppCompatImageView statusIcon) {
        this.headerRow = headerRow;
        this.logoImage = logoImage;
        this.barcodeView = barcodeView;
        this.titleText = titleText;
        this.cardView = cardView;
        this.iconImage = iconImage;
        this.secondaryRow = secondaryRow;
        this.secondaryIcon = secondaryIcon;
        this.subtitleText = subtitleText;
        this.layout = layout;
        this.fieldText1 = fieldText1;
        this.fieldText2 = fieldText2;
        this.fieldText3 = fieldText3;
        this.fieldText4 = fieldText4;
        this.footerIcon = footerIcon;
        this.footerRow = footerRow;
        this.stampIcon = stampIcon;
        this.statusIcon = statusIcon;
    }

    /** The layout root: the card. */
    @Override
    public View getRoot() {
        return cardView;
    }
}
