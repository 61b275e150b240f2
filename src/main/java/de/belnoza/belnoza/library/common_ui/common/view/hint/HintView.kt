/*
 * Renders a HintState into a Material card. setState colors the card from the state's style, shows
 * or hides the title, body, icon, illustration and both buttons by whether each value is present,
 * and then makes the card visible; a null state only hides it. setIllustration turns each
 * HintIllustration case into content on the illustration view, and bindButton styles a button and
 * wires its click action.
 */
package de.belnoza.belnoza.library.common_ui.common.view.hint

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import com.airbnb.lottie.LottieCompositionFactory
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import de.belnoza.belnoza.R
import java.io.ByteArrayInputStream
import app.asset.ImageResource
import app.asset.LottieAsset
import app.hint.HintButton
import app.hint.HintState
import app.ui.compat.DrawableCompat
import app.ui.helpers.resolve
import util.getIconRes
import util.DisplayUtils
import color.ColorResolver
import app.ui.BackPressedReference
import databinding.HintViewBinding

class HintView : MaterialCardView {

    constructor(context: Context) : super(context)
    constructor(context: Context, set: AttributeSet) : super(context, set)

    @JvmField
    val binding = HintViewBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    /**
     * A null state hides only the card itself; the children keep whatever the previous state bound
     * until the next non-null call overwrites them.
     */
    fun setState(state: HintState?) {
        if (state != null) {
            BackPressedReference.setEnabled(context, false)
            with(state.hintStyle) {
                setCardBackgroundColor(hintBackgroundColor.resolve(context))
                // Masks uiMode down to its night bits; UI_MODE_NIGHT_UNDEFINED falls to the else
                // branch and counts as day, so it still gets a stroke.
                val nightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
                val isNightMode = when (nightMode) {
                    Configuration.UI_MODE_NIGHT_NO -> false
                    Configuration.UI_MODE_NIGHT_YES -> true
                    else -> false
                }
                val hintStroke = hintStrokeColor
                // The stroke is only drawn outside night mode and when a stroke color is set
                if (!isNightMode && hintStroke != null) {
                    strokeColor = hintStroke.resolve(context)
                    strokeWidth = DisplayUtils.dp(1)
                } else {
                    // Matching the stroke to the background at zero width leaves no visible
                    // border, e.g. in night mode even when a stroke color is set.
                    strokeColor = hintBackgroundColor.resolve(context)
                    strokeWidth = DisplayUtils.dp(0)
                }
            }

            val titleTextColor = state.hintStyle.textColor.resolve(context)

            val title = binding.hintTitle
            title.isVisible = state.title != null
            title.setTextColor(titleTextColor)
            title.text = state.title?.resolve(context.resources)

            // Drives the body's placement and color below, whether or not the body itself is
            // shown.
            val showTitle = state.title != null

            val body = binding.hintBody
            body.isVisible = state.body != null
            body.text = state.body?.resolve(context.resources)

            val bodyTextColor = state.hintStyle.textColor.resolve(context)
            // Clones hintLayout's current constraints, edits only the body's vertical bias and
            // applies them back; without applyTo the bias change would never reach the layout.
            ConstraintSet().apply {
                clone(binding.hintLayout)
                // With a title, the body sits at the top (bias 0) in the weak text color; alone,
                // it is centered (bias 0.5) in the style's text color.
                if (showTitle) {
                    getConstraint(R.id.hint_body).layout.verticalBias = 0f
                    body.setTextColor(ColorResolver.resolveColor(context, R.color.color_text_weak))
                } else {
                    getConstraint(R.id.hint_body).layout.verticalBias = 0.5f
                    body.setTextColor(bodyTextColor)
                }
                applyTo(binding.hintLayout)
            }

            // Converts each ImageResource case to a Drawable; a null icon yields null, which hides
            // the icon view below.
            val icon = state.icon?.let { icon ->
                when (icon) {
                    is ImageResource.DrawableResource ->
                        DrawableCompat.getDrawable(context, icon.drawableId)

                    is ImageResource.ReferenceResource ->
                        DrawableCompat.getDrawable(
                            context,
                            getIconRes(icon.reference)
                        )

                    is ImageResource.BitmapResource ->
                        BitmapDrawable(context.resources, icon.bitmap)
                }
            }
            val iconTintColor = state.hintStyle.iconTintColor.resolve(context)
            with(binding.hintIcon) {
                if (icon != null) {
                    isVisible = true
                    imageTintList = ColorStateList.valueOf(iconTintColor)
                    setImageDrawable(icon)
                } else {
                    isVisible = false
                }
            }

            setIllustration(state.illustration)

            with(binding.hintPositiveButton) {
                val backgroundColor = state.hintStyle.positiveButtonColor.resolve(this@HintView.context)
                val textColor = state.hintStyle.positiveButtonTextColor.resolve(this@HintView.context)
                bindButton(state.positiveAction, backgroundColor, textColor)
            }

            with(binding.hintNegativeButton) {
                val backgroundColor = state.hintStyle.negativeButtonColor.resolve(this@HintView.context)
                val textColor = state.hintStyle.negativeButtonTextColor.resolve(this@HintView.context)
                bindButton(state.negativeAction, backgroundColor, textColor)
            }

            isVisible = true
        } else {
            isVisible = false
        }
    }

    /**
     * A null illustration hides the view; otherwise each case replaces what the view showed
     * before, and both raw-resource cases end in setAnimation.
     */
    private fun setIllustration(illustration: HintIllustration?) {
        with(binding.hintIllustration) {
            if (illustration != null) {
                isVisible = true
                when (illustration) {
                    is HintIllustration.ImageResource -> setImageResource(illustration.image)
                    is HintIllustration.Animation -> setAnimation(illustration.animation)
                    is HintIllustration.ImageBitmap -> setImageBitmap(illustration.image)
                    is HintIllustration.LottieResource -> {
                        // This `when` is an expression without else, so a new LottieAsset
                        // fails to compile until it is mapped to a raw resource here.
                        val resource = when (illustration.illustration.reference) {
                            LottieAsset.LIST_HINT_ADD_CARD ->
                                R.raw.lottie_offer_list_add_card
                            LottieAsset.LIST_HINT_NOTIFICATION ->
                                R.raw.lottie_offer_list_notification_hint
                        }
                        setAnimation(resource)
                    }
                    is HintIllustration.LottieAnimation -> {
                        // Parses the bytes synchronously on the calling thread with a null cache
                        // key, so the composition is not cached and is parsed again on every bind.
                        val result = LottieCompositionFactory.fromJsonInputStreamSync(
                            ByteArrayInputStream(illustration.composition.bytes),
                            /* cacheKey = */ null
                        )
                        // A failed parse throws the result's exception out of setState; the
                        // AssertionError covers a result carrying neither value nor exception.
                        setComposition(result.value ?: throw result.exception
                                ?: AssertionError(
                                    "LottieCompositionFactory::fromJsonInputStreamSync " +
                                        "returned null value and null exception"
                                ))
                    }
                }
            } else {
                isVisible = false
            }
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0

        @JvmStatic
        fun MaterialButton.bindButton(
            hintButton: HintButton?,
            backgroundColor: Int,
            textColor: Int
        ) {
            // A null hintButton only hides the button; its earlier text, colors and click listener
            // stay set.
            if (hintButton != null) {
                backgroundTintList = ColorStateList.valueOf(backgroundColor)
                setTextColor(textColor)
                rippleColor = ColorStateList.valueOf(Color.GRAY)
                text = hintButton.text.resolve(context.resources)
                // Setting the listener on every bind replaces the previous one, so only the latest
                // HintButton's action runs.
                setOnClickListener { hintButton.onClickAction() }
                val buttonIcon = hintButton.icon
                if (buttonIcon != null) {
                    // The icon is tinted with the text color, so icon and label always match.
                    iconTint = ColorStateList.valueOf(textColor)
                    setIconResource(buttonIcon)
                } else {
                    setIcon(null)
                }
                isVisible = true
            } else {
                isVisible = false
            }
        }
    }
}
