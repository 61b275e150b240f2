package f70

import app.asset.LocalizedText
import app.payment.form.DrawableWithAction
import app.payment.form.DrawableWithTransparency
import app.payment.form.FundingSourceItemState
import app.payment.form.StyledText
import app.ui.drawable.DrawableSpec
import de.belnoza.belnoza.R
import de.belnoza.syncclient.path.ResourcePath

/**
 * The row of the funding card that pays for automatic top-ups, from its path at the pay backend.
 */
object FundingSourceMapper {

    fun name(path: ResourcePath) = StyledText(LocalizedText.ResourceText(R.string.pay_auto_top_up_funding_card))

    fun typeLabel(path: ResourcePath) = StyledText(LocalizedText.PlainText(path.id), R.color.color_text_weak)

    fun icon(path: ResourcePath) = DrawableWithTransparency(DrawableSpec.ResDrawable(R.drawable.ic_funding_source_action, null))

    /** The row while no funding card is chosen. */
    val EMPTY = FundingSourceItemState(
        title = StyledText(LocalizedText.ResourceText(R.string.pay_auto_top_up_no_funding_card)),
        drawableWithTransparency = DrawableWithTransparency(DrawableSpec.ResDrawable(R.drawable.ic_add_funding_source, null)),
        drawableWithAction = DrawableWithAction(DrawableSpec.ResDrawable(R.drawable.ic_right_arrow_small_24dp, null), null)
    )
}
