package databinding

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import de.belnoza.belnoza.feature.passes.ui.detail.views.PassFieldsRowView
import de.belnoza.belnoza.library.core.common.barcode.view.BarcodeView

/**
 * View binding for layout view_pass_internal (the front of a pass); the card is its root.
 */
class PassViewBinding(
    val auxiliaryFieldsRow: PassFieldsRowView,
    val backgroundImage: AppCompatImageView,
    val barcodeView: BarcodeView,
    val barcodeText: MaterialTextView,
    val card: MaterialCardView,
    val footerImage: AppCompatImageView,
    val headerFieldsRow: PassFieldsRowView,
    val logoImage: AppCompatImageView,
    val logoText: MaterialTextView,
    val passLayout: ConstraintLayout,
    val primaryField: MaterialTextView,
    val primaryFieldSecond: MaterialTextView,
    val primaryFieldTitle: MaterialTextView,
    val primaryFieldTitleSecond: MaterialTextView,
    val transitIcon: AppCompatImageView,
    val secondaryFieldsRow: PassFieldsRowView,
    val stripImage: AppCompatImageView,
    val thumbnailImage: AppCompatImageView
) : ViewBinding {
    override fun getRoot(): MaterialCardView = card
}
