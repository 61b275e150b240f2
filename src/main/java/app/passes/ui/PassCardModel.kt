/*
 * Renders one pass as a card. It sets the merchant logo and label, puts the pass background color
 * on a stripe and on the card stroke, and picks a title color that stays readable against that
 * background. The highlighted flag decides whether the details view and badge icon show.
 * PassCardHolder resolves its views through findView delegates from the layout IDs.
 */
package app.passes.ui

import colors.ColorDistance
import color.TextColorFactory
import app.base.BaseViewHolder
import app.pass.PassPlus
import app.ui.util.CardStrokeStyler
import android.graphics.Color
import android.view.View
import android.view.ViewParent
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.w_2
import com.google.android.material.card.MaterialCardView

class PassCardModel(
    val pass: PassPlus,
    val highlighted: Boolean,
    val onClicked: (View) -> Unit,
    val onLongClicked: (() -> Unit),
    val label: String,
) : w_2<PassCardModel.PassCardHolder>() {

    init {
        h(pass.syncedPass.path.key())
    }

    override fun e(): Int {
        return R.layout.item_pass
    }

    /**
     * Only the pass path and highlighted flag are compared, on top of super.equals. Two models
     * that differ only in label or callbacks therefore count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        if (!super.equals(other)) return false

        other as PassCardModel

        if (highlighted != other.highlighted) return false
        if (pass.syncedPass.path != other.pass.syncedPass.path) return false
        return true
    }

    /**
     * Hashes the same fields that equals compares, so equal models also produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + pass.syncedPass.path.hashCode()
        result = 31 * result + (if (highlighted) 1 else 0)
        return result
    }

    override fun p(viewParent: ViewParent): PassCardHolder {
        return PassCardHolder()
    }

    override fun a(holder: PassCardHolder) {
        val pass = pass.syncedPass.data
        val backgroundColor = pass.backgroundColor
        with(holder.iconView) {
            contentDescription = label
            setImageBitmap(pass.logoImage)
        }
        holder.colorStripe.setBackgroundColor(backgroundColor)
        val cardView = holder.cardView
        CardStrokeStyler.applyStrokeForColor(cardView, pass.backgroundColor)
        with(holder.titleView) {
            val pass = this@PassCardModel.pass.syncedPass.data
            var textColor = pass.labelColor
            val backgroundContrast = ColorDistance.contrast(textColor, backgroundColor)

            // Fall back to the more readable of label and foreground color
            if (backgroundContrast <= 3.0 || textColor == Color.BLACK) {
                textColor = pass.foregroundColor
                val foregroundContrast = ColorDistance.contrast(textColor, backgroundColor)
                if (backgroundContrast == foregroundContrast && TextColorFactory.fromColor(backgroundColor).isLight) {
                    textColor = Color.WHITE
                } else {
                    if (backgroundContrast > foregroundContrast) {
                        textColor = pass.labelColor
                    }
                }
            }

            setTextColor(textColor)
            text = label
        }
        val details = holder.detailsView
        // The details view and the badge icon are both shown only when the card is highlighted.
        details.visibility = if (highlighted) View.VISIBLE else View.GONE
        val merchantLogoIcon = holder.badgeIcon
        merchantLogoIcon.visibility = if (!highlighted) View.GONE else View.VISIBLE

        with(cardView) {
            // Both listeners are set on every bind, which replaces the ones a recycled card view
            // still holds from an earlier model.
            setOnClickListener(PassCardClickListener(this@PassCardModel, holder))
            setOnLongClickListener(Action(this@PassCardModel))
        }
    }

    class PassCardHolder : BaseViewHolder() {
        val cardView: MaterialCardView by findView(R.id.card_passes)
        val titleView: TextView by findView(R.id.item_pass_title)
        val iconView: ImageView by findView(R.id.item_pass_merchant_logo)
        val colorStripe: View by findView(R.id.item_pass_card_color_stripe)
        val detailsView: View by findView(R.id.item_pass_details)
        val badgeIcon: ImageView by findView(R.id.item_pass_badge)
    }
}
