/*
 * Maps each TopUpMethod case to the title, subtitle and icon of a FundingSourceItemState row, and
 * holds two fixed rows. Card rows take their text from the method itself. Bank transfer and Google
 * Pay rows use string resources.
 */
package fundingsource

import app.asset.LocalizedText
import app.payment.form.DrawableWithAction
import app.payment.form.DrawableWithTransparency
import app.payment.form.FundingSourceItemState
import app.payment.form.StyledText
import app.ui.drawable.DrawableSpec
import de.belnoza.belnoza.R
import de.belnoza.pay.ui.topup.TopUpMethod

/** The row of a top-up method: its title, subtitle and icon. */
object FundingSourceMapper {

    /**
     * The when has no else branch, so it must name every TopUpMethod case. GooglePay is matched by
     * equality, without is.
     */
    fun title(method: TopUpMethod): StyledText = when (method) {
        is TopUpMethod.Card -> StyledText(LocalizedText.PlainText(method.title))
        is TopUpMethod.BankTransfer -> StyledText(LocalizedText.ResourceText(R.string.pay_topup_method_bank_transfer))
        TopUpMethod.GooglePay -> StyledText(LocalizedText.ResourceText(R.string.pay_topup_google_pay_method))
    }

    /**
     * Only card methods get a subtitle, in the weak text color. Other methods, and cards with a
     * null subtitle, get null.
     */
    fun subtitle(method: TopUpMethod): StyledText? =
        (method as? TopUpMethod.Card)?.subtitle?.let { StyledText(LocalizedText.PlainText(it), R.color.color_text_weak) }

    /**
     * Each method maps to one fixed drawable resource, passed with null as ResDrawable's second
     * argument.
     */
    fun icon(method: TopUpMethod): DrawableWithTransparency = DrawableWithTransparency(
        DrawableSpec.ResDrawable(
            when (method) {
                is TopUpMethod.Card -> R.drawable.ic_funding_source_card
                is TopUpMethod.BankTransfer -> R.drawable.ic_funding_source_bank
                TopUpMethod.GooglePay -> R.drawable.ic_google_pay_mark_logo
            },
            null
        )
    )

    /** The bank transfer row. */
    val bankTransfer = FundingSourceItemState(
        title = StyledText(LocalizedText.ResourceText(R.string.pay_topup_method_bank_transfer)),
        subtitle = StyledText(LocalizedText.ResourceText(R.string.pay_topup_bank_transfer_subtitle), R.color.color_text_weak),
        drawableWithTransparency = DrawableWithTransparency(DrawableSpec.ResDrawable(R.drawable.ic_funding_source_bank, null)),
    )

    /** The row shown while no method is chosen; its arrow opens the selection. */
    val noMethodSelected = FundingSourceItemState(
        title = StyledText(LocalizedText.ResourceText(R.string.pay_topup_no_method_selected)),
        drawableWithTransparency = DrawableWithTransparency(DrawableSpec.ResDrawable(R.drawable.ic_add_funding_source, null)),
        drawableWithAction = DrawableWithAction(DrawableSpec.ResDrawable(R.drawable.ic_right_arrow_small_24dp, null), null),
    )
}
