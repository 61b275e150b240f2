package app.payment.form

import app.asset.LocalizedText
import de.belnoza.belnoza.R

/**
 * color is a color resource id, resolved with ContextCompat.getColor in FundingSourceItemView.
 */
data class StyledText(val text: LocalizedText, val color: Int = R.color.color_text_strong)
