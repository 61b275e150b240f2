package viewbindings

import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import de.belnoza.belnoza.library.common_ui.common.view.ExpiryDateTextInputEditText
import de.belnoza.belnoza.library.common_ui.common.view.hint.HintView

/** The views of add_funding_card_view. */
class FundingCardViews(
    val cardHolderName: TextInputEditText,
    val cardHolderNameContainer: TextInputLayout,
    val cardNumber: TextInputEditText,
    val cardNumberInputLayout: TextInputLayout,
    val cvv: TextInputEditText,
    val cvvInputLayout: TextInputLayout,
    val expiryDate: ExpiryDateTextInputEditText,
    val expiryDateInputLayout: TextInputLayout,
    val infoHintView: HintView,
    val maestroIcon: AppCompatImageView,
    val mcImage: AppCompatImageView,
    val visaImage: AppCompatImageView,
)
