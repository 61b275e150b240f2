/*
 * Renders the coupons entry of a card detail screen from one CouponsItemState. Per state it turns
 * counts, error text, a new-coupons badge, an icon tint and a progress spinner on or off. bind
 * reads only the constructor state, and equals and hashCode compare that state, so Epoxy rebinds
 * whenever it changes.
 */
package xj

import android.view.View
import android.view.ViewParent
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.base.BaseViewHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.google.android.material.textview.MaterialTextView
import app.scaffold.Badge
import coupon.LoadingMode
import de.belnoza.ui.cards.detail.CardDetailViewState.CouponsItemState
import app.designsystem.bubble.AppTheme

class CardDetailEntryCouponsEpoxyModel(
    val couponsItemState: CouponsItemState
) : EpoxyModelWithHolder<CardDetailEntryCouponsEpoxyModel.CouponsHolder>() {

    override fun bind(holder: CouponsHolder) = holder.run {
        rootView.setOnClickListener { }
        val state = couponsItemState
        // The counts container appears only for Available, and title and subtitle are set only
        // then. In other states they keep their old text but stay hidden inside the gone
        // container.
        container.visibility = if (state is CouponsItemState.Available) View.VISIBLE else View.GONE
        if (state is CouponsItemState.Available) {
            titleText.text = state.activatedCoupons.toString()
            subtitleText.text = state.totalCoupons.toString()
        }

        errorText.apply {
            // RequiresLogin shows a fixed string and LoginError shows the state's own text, while
            // every other state hides the error line.
            when (state) {
                is CouponsItemState.RequiresLogin -> {
                    visibility = View.VISIBLE
                    setText(R.string.coupons_fix_login)
                }
                is CouponsItemState.LoginError -> {
                    visibility = View.VISIBLE
                    setText(state.stateText)
                }
                else -> visibility = View.GONE
            }
        }

        composeView.apply {
            if (state is CouponsItemState.Available) {
                // The badge shows only for a positive count: with newCoupons = 3 the format string
                // receives 3, and with 0 the view is hidden though its content is still set. Other
                // states leave any earlier content in place and only hide the view.
                visibility = if (state.newCoupons > 0) View.VISIBLE else View.GONE
                setContent {
                    AppTheme {
                        Badge(
                            context.getString(R.string.button_badge_coupons_new)
                                .format(state.newCoupons)
                        )
                    }
                }
            } else {
                visibility = View.GONE
            }
        }

        icon.run {
            // The icon is tinted red only when coupons are Available and is hidden only while
            // loading, when the spinner may take its place.
            imageTintList = ContextCompat.getColorStateList(context, if (state is CouponsItemState.Available) R.color.colorAppRed else R.color.colorOnButton)
            visibility = if (state !is CouponsItemState.Loading) View.VISIBLE else View.GONE
        }
        progress.run {
            // Empty shows the spinner too, and Loading shows it only in NORMAL mode, so other
            // loading modes show neither icon nor spinner.
            visibility = when (state) {
                CouponsItemState.Empty -> View.VISIBLE
                is CouponsItemState.Loading -> if (state.mode == LoadingMode.NORMAL) View.VISIBLE else View.GONE
                else -> View.GONE
            }
        }
    }

    override fun getDefaultLayout(): Int = R.layout.epoxy_card_detail_coupons

    override fun createNewHolder(viewParent: ViewParent): CouponsHolder = CouponsHolder()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as CardDetailEntryCouponsEpoxyModel

        if (couponsItemState != other.couponsItemState) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + couponsItemState.hashCode()
        return result
    }

    class CouponsHolder : BaseViewHolder() {
        val container by bindView<ConstraintLayout>(R.id.cardDetailCouponsContainer)
        val icon by bindView<ImageView>(R.id.cardDetailCouponsIconButtonIcon)
        val progress by bindView<ProgressBar>(R.id.cardDetailCouponsProgress)
        val errorText by bindView<TextView>(R.id.cardDetailCouponsErrorText)
        val composeView by bindView<ComposeView>(R.id.cardDetailCouponsNewBadge)
        val titleText by bindView<MaterialTextView>(R.id.cardDetailCouponsIconTitle)
        val subtitleText by bindView<MaterialTextView>(R.id.cardDetailCouponsIconSubtitle)
    }
}
