/*
 * A card that renders a HintState: background, stroke, title, body, icon, illustration and two
 * optional buttons, with each part hidden with GONE when the state has none. setState resolves the
 * style's colors against the context, fills each view of the HintViewBinding in turn and shows the
 * card only at the end; a null state hides the whole card. setIllustration loads the illustration
 * according to its subtype, and bindButton styles and wires each button from its config.
 */
package de.belnoza.common.view.hint

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import clicklisteners.ButtonClickListener
import colorcompat.ColorResolver
import com.airbnb.lottie.LottieCompositionFactory
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.gson.internal.f_2
import de.belnoza.belnoza.R
import drawables.DrawableResolver
import hintcontent.HintIcon
import hintstate.HintButtonConfig
import hintstate.HintState
import icons.IconIdMapper
import strings.TextResolver
import uimode.UiModeHelper
import viewbindings.HintViewBinding

class HintView : MaterialCardView {

    /**
     * Inflated into this card when it is built, so both constructors share the same child views.
     */
    private val ui = HintViewBinding.inflate(LayoutInflater.from(context), this)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * A null illustration hides the view; otherwise the subtype decides whether an image, a
     * bitmap, a raw resource or a Lottie composition is loaded.
     */
    private fun setIllustration(illustration: HintIllustration?) {
        if (illustration != null) {
            ui.hintIllustration.visibility = VISIBLE
            val view = ui.hintIllustration
            when (illustration) {
                is HintIllustration.ImageResource -> view.setImageResource(illustration.image)
                is HintIllustration.AnimationResource ->
                    view.setAnimation(illustration.animation)
                is HintIllustration.BitmapImage -> view.setImageBitmap(illustration.image)
                is HintIllustration.LottieJson -> {
                    // The JSON bytes are parsed on the calling thread before the composition is
                    // set.
                    val result =
                        LottieCompositionFactory.fromJsonInputStreamSync(illustration.bytes.inputStream(), null)
                    // When no composition comes back, the parse exception is thrown, or an
                    // AssertionError if both are null, so bad JSON throws out of setState.
                    val composition = result.value
                        ?: throw (result.exception
                            ?: AssertionError("LottieCompositionFactory::fromJsonInputStreamSync returned null value and null exception"))
                    view.setComposition(composition)
                }
                is HintIllustration.RawAnimation -> {
                    // Map the animation type to its raw lottie resource
                    val lottieRes = when (illustration.animation.type.ordinal) {
                        // Ordinals 0 to 3 of the animation type map to four raw resources; any
                        // other ordinal throws NoWhenBranchMatchedException, so a new type needs
                        // its own branch here.
                        0 -> R.raw.lottie_gift_card_hint
                        1 ->
                            R.raw.lottie_offer_list_notification_hint
                        2 ->
                            R.raw.lottie_reward_program_hint
                        3 -> R.raw.lottie_offer_list_add_card
                        else -> throw NoWhenBranchMatchedException()
                    }
                    view.setAnimation(lottieRes)
                }
            }
        } else {
            ui.hintIllustration.visibility = GONE
        }
    }

    fun setState(state: HintState?) {
        if (state == null) {
            visibility = View.GONE
            return
        }

        UiModeHelper.checkNightMode(context, false)
        val color = state.style

        val backgroundColor = color.background.resolve(context)
        setCardBackgroundColor(backgroundColor)

        // Only the night bits of uiMode are compared, so other mode flags don't affect the result.
        val onDarkMode = resources.configuration.uiMode
            .and(Configuration.UI_MODE_NIGHT_MASK)
            .let {
                it == Configuration.UI_MODE_NIGHT_YES
            }
        val strokeColor = color.stroke

        // In dark mode, or when the style has no stroke color, the stroke takes the background
        // color and the width is built from 0 instead of 1.
        if (onDarkMode || strokeColor == null) {
            setStrokeColor(color.background.resolve(context))
            setStrokeWidth(f_2.s(0))
        } else {
            setStrokeColor(strokeColor.resolve(context))
            setStrokeWidth(f_2.s(1))
        }

        val textColor = color.text.resolve(context)
        val hintTitle = ui.hintTitle
        state.title.apply {
            hintTitle.visibility = if (this != null) VISIBLE else GONE
            hintTitle.setTextColor(textColor)
            hintTitle.text = this?.let { TextResolver.resolve(it, resources) }
        }
        // With a title, the body uses color_text_weak; without one, it takes the title's text
        // color.
        val hasTitle = state.title != null
        ui.hintBody.apply {
            visibility = if (state.body != null) VISIBLE else GONE
            if (hasTitle) {
                this.setTextColor(
                    ColorResolver.getColor(context, R.color.color_text_weak)
                )
            } else {
                this.setTextColor(textColor)
            }
            text = state.body?.let { TextResolver.resolve(it, resources) }
        }

        // The value written for R.id.hint_body depends only on hasTitle: 0f when a title is shown,
        // 0.5f when it is not.
        ConstraintSet().apply {
            d(ui.hintLayout)
            if (hasTitle) {
                h(R.id.hint_body).d.v = 0f
            } else {
                h(R.id.hint_body).d.v = 0.5f
            }
            b(ui.hintLayout)
        }

        val iconState = state.icon
        // A bitmap is wrapped as-is, a resource id is loaded directly, and a theme icon type is
        // first mapped to a drawable resource.
        val drawable = iconState
            ?.let {
                when (it) {
                    is HintIcon.BitmapIcon -> context.resources.let { resources ->
                        BitmapDrawable(resources, it.bitmap)
                    }
                    is HintIcon.ResourceIcon -> DrawableResolver.getDrawable(context, it.resId)
                    is HintIcon.ThemeIcon -> context.let { context ->
                        DrawableResolver.getDrawable(context, IconIdMapper.toDrawableRes(it.iconType))
                    }
                }
            }
        // The icon color is applied as a tint to every icon kind, bitmaps included.
        val iconTint = color.icon.resolve(context)
        ui.hintIcon.apply {
            if (drawable != null) {
                visibility = VISIBLE
                imageTintList = ColorStateList.valueOf(iconTint)
                setImageDrawable(drawable)
            } else {
                visibility = GONE
            }
        }

        setIllustration(state.illustration)

        // The two buttons take separate background and text colors from the style; a missing
        // config hides that button.
        bindButton(
            button = ui.hintPositiveButton,
            config = state.positiveButton,
            colorValue = color.positiveBackground.resolve(context),
            textColor = color.positiveText.resolve(context)
        )
        bindButton(
            button = ui.hintNegativeButton,
            config = state.negativeButton,
            colorValue = color.negativeBackground.resolve(context),
            textColor = color.negativeText.resolve(context)
        )

        // The card is shown only after every child has been bound.
        visibility = View.VISIBLE
    }

    companion object {
        private fun bindButton(
            button: MaterialButton,
            config: HintButtonConfig?,
            colorValue: Int,
            textColor: Int
        ) {
            // With a config the button is styled, labelled, wired and shown; with none it is set
            // to GONE.
            if (config != null) {
                button.backgroundTintList = ColorStateList.valueOf(colorValue)
                button.setTextColor(textColor)
                // The ripple is gray whatever the style's colors are.
                button.rippleColor = ColorStateList.valueOf(Color.GRAY)

                val resources = button.context.resources

                button.text = config.text.let { TextResolver.resolve(it, resources) }
                button.setOnClickListener(ButtonClickListener(2, config))
                val iconRes = config.iconRes
                if (iconRes != null) {
                    // The icon is tinted with the text color so both match.
                    button.iconTint = ColorStateList.valueOf(textColor)
                    button.setIconResource(iconRes)
                } else {
                    // The icon is cleared so a button reused across states doesn't keep an earlier
                    // icon.
                    button.icon = null
                }
                button.visibility = View.VISIBLE
            } else {
                button.visibility = View.GONE
            }
        }
    }
}
