/*
 * Renders one funding source row from a FundingSourceItemState: a logo, a title, an optional
 * subtitle, an optional arrow, and click and long-click callbacks. The constructor inflates the
 * layout and resolves its four child views once, failing with the missing view's resource name.
 * After that, setFundingSourceItemState can be called repeatedly, and each call rewrites the views
 * and listeners it covers.
 */
package de.belnoza.ui.aquiring.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import colors.ColorResolver
import com.google.android.material.textview.MaterialTextView
import de.belnoza.belnoza.R
import funding.FundingSourceItemState
import textresolver.resolve
import viewbindings.FundingSourceItemViews
import viewfinder.ViewFinder

class FundingSourceItemView @JvmOverloads constructor(context: Context, set: AttributeSet? = null, flags: Int = DEFAULT_FLAGS, defStyleRes: Int = DEFAULT_FLAGS) : ConstraintLayout(context, set, flags, defStyleRes) {

    companion object {

        private const val DEFAULT_FLAGS = 0

    }

    private val ui: FundingSourceItemViews

    init {
        // Inflated without attaching and then added by hand, so the layout root becomes a single
        // child of this ConstraintLayout and the lookups below search under that root.
        val view = LayoutInflater.from(context).inflate(R.layout.funding_source_item_view, this, false)
        addView(view)
        // The layout root must be a ConstraintLayout.
        view as ConstraintLayout
        var missingId = R.id.funding_source_arrow
        val views = run {
            val fundingSourceArrow = ViewFinder.findChild(R.id.funding_source_arrow, view) as AppCompatImageView?
                ?: return@run null
            missingId = R.id.funding_source_logo
            val logo = ViewFinder.findChild(R.id.funding_source_logo, view) as AppCompatImageView?
                ?: return@run null
            missingId = R.id.funding_source_subtitle
            val fundingSourceSubtitle = ViewFinder.findChild(R.id.funding_source_subtitle, view) as MaterialTextView?
                ?: return@run null
            missingId = R.id.funding_source_title
            val title = ViewFinder.findChild(R.id.funding_source_title, view) as MaterialTextView?
                ?: return@run null
            FundingSourceItemViews(fundingSourceArrow, logo, fundingSourceSubtitle, title)
        }
        ui = views ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    fun setFundingSourceItemState(fundingSourceItemState: FundingSourceItemState) {
        ui.apply {
            // A null background removes any background an earlier state left on the logo.
            logo.background = fundingSourceItemState.background?.toDrawable(context)
            val logoState = fundingSourceItemState.logo
            val logoDrawable = logoState.image.toDrawable(context)
            // The alpha is applied to the drawable built for this state, not to the ImageView.
            logoDrawable.alpha = logoState.alpha
            logo.setImageDrawable(logoDrawable)
            val titleState = fundingSourceItemState.title
            title.text = titleState.text.resolve(resources)
            title.setTextColor(ColorResolver.getColor(context, titleState.color))
            when (val subtitleItemState = fundingSourceItemState.subtitle) {
                null -> fundingSourceSubtitle.isGone = true
                else -> {
                    fundingSourceSubtitle.text = subtitleItemState.text.resolve(resources)
                    fundingSourceSubtitle.setTextColor(ColorResolver.getColor(context, subtitleItemState.color))
                    fundingSourceSubtitle.isGone = false
                }
            }
            when (val arrowItemState = fundingSourceItemState.arrow) {
                null -> fundingSourceArrow.isGone = true
                else -> {
                    fundingSourceArrow.setImageDrawable(arrowItemState.image.toDrawable(context))
                    // Without an onClick, any listener set by an earlier state is removed from the arrow.
                    arrowItemState.onClick?.let { onClick ->
                        fundingSourceArrow.setOnClickListener { onClick() }
                    } ?: run {
                        fundingSourceArrow.setOnClickListener(null)
                        // Needed because View.setOnClickListener marks a view clickable even when
                        // it is given null; without this line the arrow would still respond to
                        // taps.
                        fundingSourceArrow.isClickable = false
                    }
                    fundingSourceArrow.isGone = false
                }
            }
            // Registering a listener makes the whole row clickable even when onClick is null; a
            // tap then does nothing. Both listeners read the state passed to this call and replace
            // those set by any earlier call.
            setOnClickListener { fundingSourceItemState.onClick?.invoke() }
            setOnLongClickListener {
                fundingSourceItemState.onLongClick?.invoke()
                // Returning true only when a long-click callback exists leaves the long press
                // unconsumed otherwise.
                fundingSourceItemState.onLongClick != null
            }
        }
    }

}
