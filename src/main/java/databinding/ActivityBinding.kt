package databinding

import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView

/** Views of signup_top_up_method_selection_activity. */
class ActivityBinding(
    val bankTransferItemView: MaterialCardView,
    val bankTransferSelectedDrawable: ShapeableImageView,
    val confirmButton: MaterialButton,
    val fundingCardDescription: MaterialTextView,
    val fundingCardItemView: MaterialCardView,
    val fundingCardSelectedDrawable: ShapeableImageView,
    val googlePayItemView: MaterialCardView,
    val googlePaySelectedDrawable: ShapeableImageView,
    val toolbar: MaterialToolbar
)
