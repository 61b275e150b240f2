/*
 * Model that renders a card's coupon row from one CouponsItemState, equal to another exactly when
 * the states are equal. Binding runs a separate branch per view: the count layout, the status
 * text, the new-coupons badge, the arrow and the progress bar. Every branch sets visibility in
 * each case, so a holder last bound with another state is fully reset.
 */
package app.ui.listeners

import android.view.View
import android.view.ViewParent
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.google.android.material.textview.MaterialTextView
import de.belnoza.services.cardlinkedcoupons.LoadingMode as CouponLoadingMode
import ui.mvi.ViewBindingHolder
import de.belnoza.belnoza.R
import de.belnoza.ui.cards.detail.CardDetailViewState

class CouponsEpoxyModel(
    val couponsItemState: CardDetailViewState.CouponsItemState
) : EpoxyModelWithHolder<CouponsEpoxyModel.CouponsHolder>() {
    override fun bind(holder: CouponsHolder) {
       bindCoupons(holder)
    }

    override fun getDefaultLayout() = R.layout.item_card_detail_entry_coupons

    override fun createNewHolder(viewParent: ViewParent): CouponsHolder = CouponsHolder()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as CouponsEpoxyModel

        if (couponsItemState != other.couponsItemState) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + couponsItemState.hashCode()
        return result
    }

    private fun bindCoupons(holder: CouponsHolder) {
        // onCardClicked is optional; when it is null a click does nothing.
        holder.rootView.setOnClickListener { view -> couponsItemState.onCardClicked?.invoke(view) }

        val data = couponsItemState
        // Only Available shows the activated and total counts; every other state hides the whole
        // layout.
        when (data) {
            is CardDetailViewState.CouponsItemState.Available -> {
                holder.couponTextLayout.visibility = View.VISIBLE
                holder.activatedCouponsText.text = data.activatedCoupons.toString()
                holder.totalCouponsText.text = data.totalCoupons.toString()
            }
            else -> {
                holder.couponTextLayout.visibility = View.GONE
            }
        }

        // RequiresLogin shows the fixed log-in string, LoginError shows its own stateText, and all
        // other states hide the text.
        when (data) {
            is CardDetailViewState.CouponsItemState.RequiresLogin -> {
                holder.titleState.visibility = View.VISIBLE
                holder.titleState.setText(R.string.log_in)
            }
            is CardDetailViewState.CouponsItemState.LoginError -> {
                holder.titleState.visibility = View.VISIBLE
                holder.titleState.setText(data.stateText)
            }
            else -> {
                holder.titleState.visibility = View.GONE
            }
        }

        when (data) {
            is CardDetailViewState.CouponsItemState.Available -> {
                // The badge is hidden when newCoupons is 0 or less, yet its content is still set
                // for every Available state.
                holder.titleBadge.visibility = if (data.newCoupons > 0) View.VISIBLE else View.GONE
                // Passes the state as is; CouponsTextContent casts it back to Available.
                holder.titleBadge.setContent {
                     CouponsTextHost(
                        composeView = holder.titleBadge,
                        state = data
                    )
                }
            }
            else -> {
                holder.titleBadge.visibility = View.GONE
            }
        }

        // Available tints the arrow neutral; any other state uses the accent color.
        val arrowTintColor = ContextCompat.getColorStateList(
            holder.arrowIndicator.context,
            if (data is CardDetailViewState.CouponsItemState.Available) {
                R.color.bui_text_neutral_default
            } else {
                R.color.bui_text_accent_default
            }
        )
        holder.arrowIndicator.imageTintList = arrowTintColor
        // The arrow is hidden only while Loading.
        holder.arrowIndicator.visibility = if (data is CardDetailViewState.CouponsItemState.Loading) {
            View.GONE
        } else {
            View.VISIBLE
        }

        when {
            // Empty is matched by equality, not type, and shows the spinner; Loading shows it only
            // in Normal mode, so a Loading state in any other mode leaves both arrow and spinner
            // hidden.
            data == CardDetailViewState.CouponsItemState.Empty -> {
                holder.progressBar.visibility = View.VISIBLE
            }

            data is CardDetailViewState.CouponsItemState.Loading -> {
                val normalLoading = data.mode == CouponLoadingMode.Normal
                holder.progressBar.visibility = if (normalLoading) View.VISIBLE else View.GONE
            }

            else -> {
                holder.progressBar.visibility = View.GONE
            }
        }
    }

    /**
     * Views are looked up by these ids; titleBadge is a ComposeView so the badge can be drawn by
     * CouponsTextHost.
     */
    class CouponsHolder : ViewBindingHolder() {
        val arrowIndicator: ImageView by bindView(R.id.title_arrow_indicator)
        val progressBar: ProgressBar by bindView(R.id.title_progress_bar)
        val titleState: TextView by bindView(R.id.title_state)
        val titleBadge: ComposeView by bindView(R.id.title_badge)
        val couponTextLayout: ConstraintLayout by bindView(R.id.coupon_text_layout)
        val activatedCouponsText: MaterialTextView by bindView(R.id.text_activated_coupons)
        val totalCouponsText: MaterialTextView by bindView(R.id.text_total_coupons)
    }

}
