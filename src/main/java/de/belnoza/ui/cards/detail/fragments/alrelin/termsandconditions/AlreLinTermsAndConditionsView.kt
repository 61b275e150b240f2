/*
 * Renders a coupon's terms. The view inflates its layout into itself, and setState shows the
 * markdown terms of a loaded coupon while ignoring the no-coupon state.
 */
package de.belnoza.ui.cards.detail.fragments.alrelin.termsandconditions

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView

import de.belnoza.markdown_to_spanned.Markdown
import de.belnoza.belnoza.R

class AlreLinTermsAndConditionsView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

	init {
		inflate(context, R.layout.card_linked_coupon_terms_and_conditions, this)
	}

	fun setState(state: AlreLinTermsAndConditionsState) = when (state) {
		is AlreLinTermsAndConditionsState.Coupon -> renderCouponInformation(state)
		AlreLinTermsAndConditionsState.NoCoupon -> Unit
	}

	private fun renderCouponInformation(
		coupon: AlreLinTermsAndConditionsState.Coupon
	) {
		val userCoupon = coupon.alreLin.value.data
		val terms = userCoupon.content.terms

		// Without terms nothing is set, so the text view keeps whatever it showed before.
		if (terms != null) {
			findViewById<AppCompatTextView>(R.id.terms).text = Markdown.fromMarkdown(terms)
			// LinkMovementMethod makes the links in the converted markdown clickable.
			findViewById<AppCompatTextView>(R.id.terms).movementMethod = LinkMovementMethod.getInstance()
		}
	}
}
