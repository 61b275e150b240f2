/*
 * Inflates the about layout into itself. Given an AlreLinAboutState, it tints four text views in
 * the provider's primary colour and fills the intro text with the provider name.
 */
package de.belnoza.ui.cards.detail.fragments.alrelin.about

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import de.belnoza.belnoza.R

class AlreLinAboutView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  init {
    FrameLayout.inflate(context, R.layout.card_linked_coupon_about, this)
  }

  fun setState(state: AlreLinAboutState?) {
    // The type check also rejects null, so a null state leaves the previous rendering untouched.
    if (state is AlreLinAboutState) {
      renderViewForProvider(state)
    }
  }

  private fun renderViewForProvider(state: AlreLinAboutState) {
    findViewById<AppCompatTextView>(R.id.one).setTextColor(state.providerPrimaryColor)
    findViewById<AppCompatTextView>(R.id.two).setTextColor(state.providerPrimaryColor)
    findViewById<AppCompatTextView>(R.id.three).setTextColor(state.providerPrimaryColor)
    findViewById<AppCompatTextView>(R.id.four).setTextColor(state.providerPrimaryColor)
    // The provider name is substituted into the about_coupons_intro format string.
    findViewById<AppCompatTextView>(R.id.intro).text = context.getString(
      R.string.about_coupons_intro,
      state.providerName
    )
  }
}
