package paymentcard

import androidx.annotation.DrawableRes
import app.asset.LocalizedText
import app.ui.drawable.ColorSpec

/** The payment card as the pay overview shows it, with what it knows of the card's balance and bookings. */
data class PaymentCardUiState(
    val title: LocalizedText,
    val backgroundColor: ColorSpec,
    @DrawableRes val imageRes: Int,
    val onClick: (() -> Unit)?,
    val hasZeroBalance: Boolean,
    val hasOutstandingTransaction: Boolean,
)

/** One card of the card row. */
data class PaymentCardItem(
    val id: String,
    val title: LocalizedText,
    val backgroundColor: Int,
    @DrawableRes val imageRes: Int,
    val onClick: (() -> Unit)?,
)

/** The row of payment cards on the pay overview. */
data class PaymentCardListItem(val cards: List<PaymentCardItem>)
