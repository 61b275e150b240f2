/*
 * Shows a coupon's activation status as a three-view widget whose layout is inflated once at
 * construction. setState maps a nullable state to one of four modes; each mode first hides every
 * view and then shows the views it needs, so switching modes never leaves earlier views visible.
 * setClickListener must be called before the user taps the activation button in its not-active
 * mode.
 */
package de.belnoza.widgets.loadingbutton

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.core.graphics.drawable.DrawableCompat

import com.google.android.material.button.MaterialButton

import de.belnoza.data.dtos.AlreLinUserCouponStateType
import de.belnoza.belnoza.R
import de.belnoza.util.extensions.hide
import de.belnoza.util.extensions.show

class LoadingButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.loading_button, this)
    }

    /**
     * Reading this before setClickListener has run throws UninitializedPropertyAccessException.
     */
    private lateinit var listener: () -> Unit

    /**
     * Tints only the activation button's text and the spinner; the active view keeps its own
     * colours.
     */
    fun setProviderColor(providerColor: Int) {
        findViewById<MaterialButton>(R.id.request_activation).setTextColor(providerColor)
        DrawableCompat.setTint(findViewById<ProgressBar>(R.id.progress).indeterminateDrawable, providerColor)
    }

    /**
     * Null means not yet active, and any state other than ACTIVE or ACTIVATION_REQUESTED falls
     * through to the error mode.
     */
    fun setState(useLinkStateType: AlreLinUserCouponStateType?) {
        when (useLinkStateType) {
            null -> setNotActiveButton()
            is AlreLinUserCouponStateType.ACTIVE -> setActiveButton()
            is AlreLinUserCouponStateType.ACTIVATION_REQUESTED -> setLoadingButton()
            else -> setErrorButton()
        }
    }

    fun setClickListener(clickListener: () -> Unit) {
        listener = clickListener
    }

    private fun setActiveButton() {
        hideAll()
        findViewById<MaterialButton>(R.id.active).show()
    }

    private fun setNotActiveButton() {
        hideAll()
        findViewById<MaterialButton>(R.id.request_activation).show()
        findViewById<MaterialButton>(R.id.request_activation).text =
            context.resources.getString(R.string.card_linked_coupon_request_activation)
        // The lambda reads listener at click time, so a later setClickListener call still takes
        // effect.
        findViewById<MaterialButton>(R.id.request_activation).setOnClickListener { listener.invoke() }
    }

    private fun setLoadingButton() {
        hideAll()
        findViewById<MaterialButton>(R.id.request_activation).show()
        // Clearing the text leaves the spinner as the button's only visible content.
        findViewById<MaterialButton>(R.id.request_activation).text = null
        findViewById<ProgressBar>(R.id.progress).show()
    }

    private fun setErrorButton() {
        hideAll()
        findViewById<MaterialButton>(R.id.request_activation).show()
        findViewById<MaterialButton>(R.id.request_activation).text =
            context.resources.getString(R.string.card_linked_coupon_error)
    }

    private fun hideAll() {
        findViewById<MaterialButton>(R.id.request_activation).hide()
        findViewById<ProgressBar>(R.id.progress).hide()
        findViewById<MaterialButton>(R.id.active).hide()
    }
}
