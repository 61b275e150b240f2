/*
 * Renders one funding source row. The view inflates its layout into itself once, and
 * setFundingSourceItemState then pushes a state object into the logo, the title, the optional
 * subtitle and the optional arrow, resolving drawables, texts and colors against this view's
 * context. Because the method can be called again on the same view, every branch sets visibility
 * and listeners explicitly instead of relying on earlier values.
 */
package de.belnoza.ui.pay.topup.funding

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import bindings.FundingSourceItemViewBinding
import colorresolver.ColorResolver
import de.belnoza.belnoza.R
import fundingsource.FundingSourceItemLongClickListener
import fundingsource.FundingSourceItemState
import textresolver.TextSources

class FundingSourceItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyle, defStyleRes) {

    /**
     * Inflated with attachToRoot false and then added by hand, so the layout root becomes a child
     * of this ConstraintLayout before the binding is created.
     */
    private val binding = LayoutInflater.from(context).inflate(R.layout.funding_source_item_view, this, false)
        .let {
            addView(it)
            FundingSourceItemViewBinding.bind(it)
        }

    fun setFundingSourceItemState(fundingSourceItemState: FundingSourceItemState) {
        // A null background clears any background left from an earlier state.
        binding.fundingSourceLogo.background = fundingSourceItemState.background?.resolve(context)

        // The alpha is set on the resolved drawable itself, not on the ImageView.
        binding.fundingSourceLogo.setImageDrawable(fundingSourceItemState.logo.image.resolve(context).apply {
            alpha = fundingSourceItemState.logo.alpha
        })

        with(fundingSourceItemState.title) {
            binding.fundingSourceTitle.text = TextSources.resolve(text, resources)
            binding.fundingSourceTitle.setTextColor(ColorResolver.resolve(context, color))
        }

        if (fundingSourceItemState.subtitle != null) {
            with(fundingSourceItemState.subtitle) {
                binding.fundingSourceSubtitle.text = TextSources.resolve(text, resources)
                binding.fundingSourceSubtitle.setTextColor(ColorResolver.resolve(context, color))
            }
            binding.fundingSourceSubtitle.visibility = View.VISIBLE
        } else {
            // GONE rather than INVISIBLE, so the missing subtitle takes up no space.
            binding.fundingSourceSubtitle.visibility = View.GONE
        }

        if (fundingSourceItemState.arrow != null) {
            binding.fundingSourceArrow.setImageDrawable(
                fundingSourceItemState.arrow.image.resolve(context)
            )
            if (fundingSourceItemState.arrow.onClick != null) {
                binding.fundingSourceArrow.setOnClickListener { fundingSourceItemState.arrow.onClick.invoke() }
            } else {
                // setOnClickListener(null) does not reset clickability, so isClickable is cleared
                // as well, and a reused arrow keeps neither the old callback nor the click
                // feedback.
                binding.fundingSourceArrow.setOnClickListener(null)
                binding.fundingSourceArrow.isClickable = false
            }
            binding.fundingSourceArrow.visibility = View.VISIBLE
        } else {
            binding.fundingSourceArrow.visibility = View.GONE
        }

        // The row listener is always installed; when onClick is null a tap does nothing, but the
        // row remains clickable.
        setOnClickListener { fundingSourceItemState.onClick?.invoke() }
        setOnLongClickListener(FundingSourceItemLongClickListener(fundingSourceItemState))
    }

    companion object {
        const val UNSET = 0
    }
}
