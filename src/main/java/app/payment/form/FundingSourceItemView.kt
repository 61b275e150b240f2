/*
 * A ConstraintLayout that inflates funding_source_item_view once as its child and fills it from a
 * FundingSourceItemState. The binding made in init is the only link to the inflated views, so
 * every setter goes through it. setFundingSourceItemState may be called again on the same view,
 * and each call overwrites the logo, title, subtitle, trailing icon and click listeners. Optional
 * parts of the state decide visibility, with GONE for a missing subtitle or trailing icon, so
 * nothing from an earlier state is left showing.
 */
package app.payment.form

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.FundingSourceItemViewBinding
import app.ui.helpers.resolve
import de.belnoza.belnoza.R
import androidx.core.content.ContextCompat

class FundingSourceItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = defaultFlags,
    defStyleRes: Int = defaultFlags
) :
    ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val binding: FundingSourceItemViewBinding

    init {
        // Inflated with attachToRoot false and then added by hand, so the returned view is the
        // layout's own root and can be passed to bind.
        val view = LayoutInflater.from(context).inflate(R.layout.funding_source_item_view, this, false)
        addView(view)
        binding = FundingSourceItemViewBinding.bind(view)
    }

    companion object {
        /**
         * Zero for both defStyleAttr and defStyleRes means no default style is applied when the
         * caller passes none.
         */
        private const val defaultFlags = 0
    }

    fun setFundingSourceItemState(fundingSourceItemState: FundingSourceItemState) {

        // Assigned even when null, so a background left from an earlier state is cleared.
        binding.fundingSourceLogo.background =
            fundingSourceItemState.background?.toDrawable(context)
        binding.fundingSourceLogo.setImageDrawable(
            fundingSourceItemState.drawableWithTransparency.icon
                .toDrawable(context).apply {
                    // Drawable alpha runs from 0 to 255, so transparency is used as an alpha value
                    // on the drawable made for this call.
                    this.alpha = fundingSourceItemState.drawableWithTransparency.transparency
                }
        )

        binding.fundingSourceTitle.text = fundingSourceItemState.title.text.resolve(this.resources)
        binding.fundingSourceTitle.setTextColor(
            ContextCompat.getColor(
                context,
                fundingSourceItemState.title.color
            )
        )

        if (fundingSourceItemState.subtitle != null) {
            binding.fundingSourceSubtitle.text =
                fundingSourceItemState.subtitle.let { it.text.resolve(this.resources) }
            binding.fundingSourceSubtitle.setTextColor(
                ContextCompat.getColor(
                    context,
                    fundingSourceItemState.subtitle.color
                )
            )
            // Visibility is set in both branches so a reused view never keeps an earlier subtitle
            // visible.
            binding.fundingSourceSubtitle.visibility = View.VISIBLE
        } else {
            binding.fundingSourceSubtitle.visibility = View.GONE
        }

        if (fundingSourceItemState.drawableWithAction != null) {
            this.binding.fundingSourceArrow.setImageDrawable(
                fundingSourceItemState.drawableWithAction.drawable.toDrawable(
                    context
                )
            )

            // The click listener is attached only when an action is present; otherwise an earlier
            // one is removed.
            fundingSourceItemState.drawableWithAction.action?.let {
                binding.fundingSourceArrow.setOnClickListener { _ -> it() }
            } ?: run {
                binding.fundingSourceArrow.setOnClickListener(null)
                binding.fundingSourceArrow.isClickable = false
            }

            binding.fundingSourceArrow.visibility = View.VISIBLE
        } else {
            binding.fundingSourceArrow.visibility = View.GONE
        }

        // Set even when onClick is null, which leaves the row clickable while a tap does nothing.
        this.setOnClickListener {
            fundingSourceItemState.onClick?.invoke()
        }
        this.setOnLongClickListener(FundingSourceLongClickListener(fundingSourceItemState))
    }
}
