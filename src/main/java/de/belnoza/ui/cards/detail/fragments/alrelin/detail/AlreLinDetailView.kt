/*
 * Renders one card-linked coupon into an inflated layout: setState passes only the Coupon state on
 * to renderCouponInformation, which fills the activation button, texts, image, validity and terms
 * link in turn. Each step reads the coupon data as an AlreLinUserCoupon. The two click callbacks
 * are lateinit, so the owner must assign them before the user can tap either control.
 */
package de.belnoza.ui.cards.detail.fragments.alrelin.detail

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.widget.FrameLayout

import de.belnoza.data.dtos.AlreLinUserCoupon
import de.belnoza.markdown_to_spanned.Markdown
import de.belnoza.services.cardlinkedcoupons.AlreLin
import de.belnoza.belnoza.R
import de.belnoza.util.DateTimeHelper
import de.belnoza.util.extensions.show

import kotlinx.android.synthetic.main.card_linked_coupon_detail.view.*

import logging.Logger
import unnamed.jp

/**
 * JvmOverloads generates the one-, two- and three-argument constructors that Android calls when it
 * creates the view from code or from XML.
 */
class AlreLinDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val LOG_TAG = "AlreLinDetailView"
    }

    /**
     * Must be assigned before the activation button is clicked, or reading it throws
     * UninitializedPropertyAccessException; the same holds for onTermsAndConditionsClick.
     */
    lateinit var onRequestClick: (alreLin: AlreLin) -> Unit
    lateinit var onTermsAndConditionsClick: (alreLin: AlreLin) -> Unit

    init {
        // Inflates the layout into this FrameLayout, so the synthetic references used below, such
        // as title, icon, validity and terms, resolve to its children.
        inflate(context, R.layout.card_linked_coupon_detail, this)
    }

    fun setState(state: AlreLinDetailState) {
        // Any other state, such as NoCoupon, leaves the view exactly as it was.
        if (state is AlreLinDetailState.Coupon) {
            renderCouponInformation(state)
        }
    }

    private fun renderCouponInformation(coupon: AlreLinDetailState.Coupon) {
        Logger.log("$LOG_TAG: rendering the coupon detail view")
        displayActivationButton(coupon)
        displayTextInformation(coupon)
        displayCouponImage(coupon)
        displayValidity(coupon)
        displayShowTermsButton(coupon)
    }

    /**
     * The data must be a AlreLinUserCoupon, or the cast throws. Here and in the other
     * render steps, that cast is repeated for each field read.
     */
    private fun displayCouponImage(coupon: AlreLinDetailState.Coupon) {
        // falls back to the first merchant's image when the coupon has no product image
        val url = (coupon.alreLin.value.data as AlreLinUserCoupon).content.product_image?.url
            ?: (coupon.alreLin.value.data as AlreLinUserCoupon).content.merchants?.firstOrNull()?.image?.url

        // url is null when the coupon has neither a product image nor a merchant with an image.
        jp.c(context)
            .load(url)
            .error(R.drawable.image_not_found_placeholder)
            .into(icon)
    }

    private fun displayTextInformation(coupon: AlreLinDetailState.Coupon) {
        title.text = (coupon.alreLin.value.data as AlreLinUserCoupon).content.title
        subtitle.text = (coupon.alreLin.value.data as AlreLinUserCoupon).content.subtitle
        description.text =
            Markdown.fromMarkdown((coupon.alreLin.value.data as AlreLinUserCoupon).content.description)
        // Without LinkMovementMethod, links in the text converted from Markdown would be drawn but
        // would not respond to taps.
        description.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun displayActivationButton(coupon: AlreLinDetailState.Coupon) {
        loading_button.setProviderColor(coupon.styleProvider.accentedTextColorForWhiteBg)
        loading_button.clickListener = {
            onRequestClick(coupon.alreLin)
        }
        // The button state comes from the coupon's separate state resource; the ?. chain yields
        // null when that resource or its data is missing.
        loading_button.state = coupon.alreLin.state?.data?.state
    }

    private fun displayShowTermsButton(viewState: AlreLinDetailState.Coupon) {
        // When terms is null, this step does nothing, so the terms view keeps whatever visibility
        // the layout gave it.
        if ((viewState.alreLin.value.data as AlreLinUserCoupon).content.terms != null) {
            terms.show()
            terms.setTextColor(viewState.styleProvider.accentedTextColorForWhiteBg)
            terms.setOnClickListener {
                onTermsAndConditionsClick(viewState.alreLin)
            }
        }
    }

    private fun displayValidity(coupon: AlreLinDetailState.Coupon) {
        // Either bound may be null; it is passed on as null, and DateTimeHelper builds the text
        // with this view's context.
        validity.text = DateTimeHelper.createValidityString(
            (coupon.alreLin.value.data as AlreLinUserCoupon).content.activateable_from?.value,
            (coupon.alreLin.value.data as AlreLinUserCoupon).content.activateable_to?.value,
            context
        )
    }
}
