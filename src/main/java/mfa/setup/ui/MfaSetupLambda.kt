/*
 * Its bodies store an MFA code in a view model, tint drawn content with a brush, filter text to
 * two letters, and copy shadow settings into a graphics layer; p1 and target must have the types
 * the chosen kind casts them to, or invoke throws ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package mfa.setup.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.draw.ShadowGraphicsLayerElement
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import common.monad.Option
import de.belnoza.belnoza.feature.account.ui.mfa_setup.GalreTroNumberViewModel
import mfa.model.MfaCode
import java.util.Locale
import java.util.regex.Pattern
import kotlin.jvm.internal.Lambda

/**
 * Several single-argument callbacks sharing one class; [kind] selects the body run on [target].
 */
class MfaSetupLambda(
    private val kind: Int,
    private val target: Any,
) : Lambda<Unit>(1), (Any?) -> Unit {

    override operator fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val mfaCode = p1 as String?
                val viewModel = target as GalreTroNumberViewModel
                // A null code sets the state to None instead of wrapping null.
                viewModel.registrationState.value =
                    if (mfaCode != null) Option.Some(MfaCode(mfaCode)) else Option.None
            }
            1 -> {
                val drawScope = p1 as ContentDrawScope
                // Content is drawn first because SrcAtop paints the brush only where pixels
                // already exist, tinting the content without covering transparent areas.
                drawScope.drawContent()
                drawScope.drawRect(target as Brush, blendMode = BlendMode.SrcAtop)
            }
            2 -> {
                val it = p1 as String
                @Suppress("UNCHECKED_CAST")
                val state = target as MutableState<String>
                // upper-case, keep letters only and at most two of them
                val upperCased = it.uppercase(Locale.ROOT)
                // Locale.ROOT keeps casing independent of the device locale; e.g. "de-1x" becomes
                // "DE-1X", then "DEX", then "DE", and letters outside A-Z, such as accented ones,
                // are dropped.
                val lettersOnly = Pattern.compile("[^A-Z]").matcher(upperCased).replaceAll("")
                state.value = lettersOnly.take(2)
            }
            else -> {
                val layerScope = p1 as GraphicsLayerScope
                val element = target as ShadowGraphicsLayerElement
                with(layerScope) {
                    // The elevation is converted to pixels with the layer scope's density.
                    shadowElevation = element.elevation.toPx()
                    shape = element.shape
                    clip = element.clip
                    ambientShadowColor = element.ambientColor
                    spotShadowColor = element.spotColor
                }
            }
        }
    }
}
