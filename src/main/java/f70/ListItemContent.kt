package f70

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.asset.LocalizedText
import de.belnoza.belnoza.R

/** A text in a colour (a colour resource). */
data class ColoredText(@ColorRes val color: Int, val text: LocalizedText)

/** A row of the top-up method list: title, subtitle, icon; a disabled row can't be chosen, a removable one can be deleted. */
data class ListItemContent(
    val title: ColoredText,
    val subtitle: ColoredText?,
    @DrawableRes val icon: Int,
    val enabled: Boolean = true,
    val removable: Boolean = false,
) {
    companion object {
        val ADD_CARD = ListItemContent(
            ColoredText(R.color.color_text_strong, LocalizedText.ResourceText(R.string.pay_topup_method_add_card)),
            null, R.drawable.ic_add_funding_source,
        )
        val BANK_TRANSFER = ListItemContent(
            ColoredText(R.color.color_text_strong, LocalizedText.ResourceText(R.string.pay_topup_method_bank_transfer)),
            null, R.drawable.ic_funding_source_bank,
        )
        val GOOGLE_PAY = ListItemContent(
            ColoredText(R.color.color_text_strong, LocalizedText.ResourceText(R.string.pay_topup_google_pay_method)),
            null, R.drawable.ic_google_pay_mark_logo,
        )
    }
}

/** A funding card's brand as the list shows it: its name and the card's masked number. */
data class CardBrand(val name: String, val maskedPan: String?)

object FundingCardDisplay {
    fun title(brand: CardBrand) = ColoredText(R.color.color_text_strong, LocalizedText.PlainText(brand.name))
    fun subtitle(brand: CardBrand) = brand.maskedPan?.let { ColoredText(R.color.color_text_weak, LocalizedText.PlainText(it)) }
    fun icon(brand: CardBrand) = R.drawable.ic_funding_source_card
}
