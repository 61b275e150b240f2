/*
 * Inflates a funding source row layout into this ConstraintLayout and fills its four children from
 * a FundingSourceItemState. The constructor builds the binding once, failing fast if any required
 * child is missing. setFundingSourceItemState can then be called again and again; each call
 * overwrites the icon, background, title, subtitle visibility, arrow visibility and the row's
 * click and long-click listeners with the new state's values.
 */
package app.funding2

import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.util.resolveText
import de.belnoza.belnoza.R
import com.google.android.material.textview.MaterialTextView
import databinding.ViewBouncerFundingSourceItemBinding

class FundingSourceItemView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

  private val binding: ViewBouncerFundingSourceItemBinding

  init {
    // Inflated with attachToRoot false and then added by hand, so the layout's root becomes this
    // view's single child.
    val view =
        LayoutInflater.from(context).inflate(R.layout.view_bouncer_funding_source_item, this, false)
    addView(view)
    view as ConstraintLayout
    // Children are looked up in the order arrow, card network, subtitle, title; the first missing
    // one ends the chain with its id left in missingId.
    binding = run {
      // Tracks the id of the child view being looked up, for the error message below
      var missingId = R.id.fundingSourceArrow
      val fundingSourceArrow = ViewBindings.findChildViewById<View>(view, missingId) as AppCompatImageView?
      if (fundingSourceArrow != null) {
        missingId = R.id.fundingSourceCardNetwork
        val fundingSourceCardNetwork = ViewBindings.findChildViewById<View>(view, missingId) as AppCompatImageView?
        if (fundingSourceCardNetwork != null) {
          missingId = R.id.fundingSourceSubtitle
          val fundingSourceSubtitle = ViewBindings.findChildViewById<View>(view, missingId) as MaterialTextView?
          if (fundingSourceSubtitle != null) {
            missingId = R.id.fundingSourceTitle
            val fundingSourceTitle = ViewBindings.findChildViewById<View>(view, missingId) as MaterialTextView?
            if (fundingSourceTitle != null) {
              return@run ViewBouncerFundingSourceItemBinding(
                  fundingSourceArrow,
                  fundingSourceCardNetwork,
                  fundingSourceSubtitle,
                  fundingSourceTitle)
            }
          }
        }
      }
      // Turns the id that failed into its resource name so the exception says which child is
      // missing.
      val resourceName = view.resources.getResourceName(missingId)
      throw NullPointerException("Missing required view with ID: $resourceName")
    }
  }

  fun setFundingSourceItemState(fundingSourceItemState: FundingSourceItemState) {
    binding.apply {
      // A null background clears any background set by an earlier call.
      fundingSourceCardNetwork.background = fundingSourceItemState.background?.resolve(context)
      // The transparency value is applied as drawable alpha on a 0 to 255 scale, so 51 gives about
      // 20% opacity.
      fundingSourceCardNetwork.setImageDrawable(
          fundingSourceItemState.drawableWithTransparency.icon
              .resolve(context)
              .apply { alpha = fundingSourceItemState.drawableWithTransparency.transparency })
      fundingSourceTitle.text = fundingSourceItemState.title.text.resolveText(resources)
      // Title and subtitle colors are resource ids and must be resolved through the context before
      // use.
      fundingSourceTitle.setTextColor(ContextCompat.getColor(context, fundingSourceItemState.title.color))
      // Subtitle text and color are only set when a subtitle exists; otherwise the view is hidden
      // and keeps whatever text it had.
      fundingSourceSubtitle.visibility =
          if (fundingSourceItemState.subtitle != null) {
            fundingSourceSubtitle.text = fundingSourceItemState.subtitle.text.resolveText(resources)
            fundingSourceSubtitle.setTextColor(
                ContextCompat.getColor(context, fundingSourceItemState.subtitle.color))
            View.VISIBLE
          } else {
            View.GONE
          }

      fundingSourceArrow.apply {
        visibility =
            if (fundingSourceItemState.drawableWithAction != null) {
              // The qualified context is needed because inside apply on the arrow, plain context
              // would refer to the arrow's own.
              setImageDrawable(
                  fundingSourceItemState.drawableWithAction.drawable.resolve(
                      this@FundingSourceItemView.context))
              // With no action, any click listener from an earlier call is removed.
              fundingSourceItemState.drawableWithAction.action?.let {
                // The action is wrapped in DoubleClickTrap before it becomes the arrow's listener.
                setOnClickListener(DoubleClickTrap(it))
              } ?: run {
                setOnClickListener(null)
                isClickable = false
              }
              View.VISIBLE
            } else {
              View.GONE
            }
      }
    }

    // A listener is installed even when onClick is null, so the whole row becomes clickable either
    // way.
    setOnClickListener { fundingSourceItemState.onClick?.invoke() }
    setOnLongClickListener {
      fundingSourceItemState.onLongClick?.invoke()
      // The long press counts as handled only when an onLongClick exists; returning false
      // otherwise leaves it unconsumed.
      if (fundingSourceItemState.onLongClick != null) true else false
    }
  }
}
