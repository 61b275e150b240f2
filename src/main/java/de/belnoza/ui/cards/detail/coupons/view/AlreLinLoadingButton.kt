/*
 * Shows a coupon's activation state with three child views from one layout: an activated button, a
 * progress bar and a request button. Each setState branch first hides all three through hideViews
 * and then shows only the views for that state, so nothing from the previous state lingers. Clicks
 * reach the caller through the stored listener, which is read at tap time, so setClickListener may
 * be called before or after setState.
 */
package de.belnoza.ui.cards.detail.coupons.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar

import com.google.android.material.button.MaterialButton

import couponstate.CouponActivationState

import databinding.CardLinkedCouponLoadingButtonViewBinding

import de.belnoza.belnoza.R

import qc.w0_2

class AlreLinLoadingButton(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    private val ui: CardLinkedCouponLoadingButtonViewBinding

    /**
     * Stays null until setClickListener is called, and taps before that do nothing.
     */
    private var clickListener: (() -> Unit)? = null

    init {
        // Inflated with attachToRoot false so that the layout's own root is returned; the child
        // lookups below search that view after it is added.
        val view = LayoutInflater.from(context).inflate(R.layout.card_linked_coupon_loading_button_view, this, false)
        addView(view)
        // binds the required child views, failing with the id of the first missing one
        ui = run {
            // missingId is advanced before each lookup so the exception names the first absent
            // child, for example request_activation when only that one is missing.
            var missingId = R.id.active
            val active = w0_2.h0(R.id.active, view) as MaterialButton?
            if (active != null) {
                missingId = R.id.progress
                val progress = w0_2.h0(R.id.progress, view) as ProgressBar?
                if (progress != null) {
                    missingId = R.id.request_activation
                    val requestActivation = w0_2.h0(R.id.request_activation, view) as MaterialButton?
                    if (requestActivation != null) {
                        return@run CardLinkedCouponLoadingButtonViewBinding(active, progress, requestActivation)
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
        }
    }

    fun setProviderColor(color: Int) {
        ui.requestActivation.setTextColor(color)

        j3.a_2.b_2.g(ui.progress.indeterminateDrawable, color)
    }

    fun setState(state: CouponActivationState?) {
        when (state) {
            null -> {
                hideViews()

                ui.requestActivation.visibility = View.VISIBLE

                with(ui.requestActivation) {
                    isEnabled = true
                    text = this@AlreLinLoadingButton.context.resources.getString(R.string.card_linked_coupon_request_activation)
                    // Only this branch attaches the click handler; the error branch keeps whatever
                    // handler the button already has.
                    setOnClickListener { clickListener?.invoke() }
                }
            }
            is CouponActivationState.Activated -> {
                hideViews()

                ui.active.visibility = View.VISIBLE
            }
            is CouponActivationState.Activating -> {
                hideViews()
                ui.requestActivation.visibility = View.VISIBLE

                with(ui.requestActivation) {
                    isEnabled = false
                    // With the text cleared and the button disabled, only the progress bar shows
                    // that activation is under way.
                    text = null
                }

                ui.progress.visibility = View.VISIBLE
            }
            else -> {
                hideViews()
                ui.requestActivation.visibility = View.VISIBLE

                with(ui.requestActivation) {
                    isEnabled = true
                    text = this@AlreLinLoadingButton.context.resources.getString(R.string.card_linked_coupon_error)
                }
            }
        }
    }

    fun setClickListener(listener: () -> Unit) {
        clickListener = listener
    }

    /**
     * Sets the request button's background, whereas setProviderColor sets its text color.
     */
    fun setActivationColor(color: Int) {
        ui.requestActivation.setBackgroundColor(color)
    }

    fun hideViews() {
        ui.requestActivation.visibility = View.GONE
        ui.progress.visibility = View.GONE
        ui.active.visibility = View.GONE
    }
}
