/*
 * Holds what a hint needs to be shown: a style, optional texts, image and illustration, and up to
 * two buttons.
 */
package app.hint

import androidx.annotation.DrawableRes
import app.asset.ImageResource
import app.asset.LocalizedText
import de.belnoza.belnoza.library.common_ui.common.view.hint.HintIllustration

data class HintState(
    val hintStyle: HintStyle,
    val body: LocalizedText? = null,
    val title: LocalizedText? = null,
    val icon: ImageResource? = null,
    val illustration: HintIllustration? = null,
    val positiveAction: HintButton? = null,
    val negativeAction: HintButton? = null,
) {
    /**
     * Shortcut for a body-plus-drawable hint: wraps the resource id in
     * ImageResource.DrawableResource and leaves title, illustration and negativeAction null.
     */
    constructor(
        hintStyle: HintStyle,
        body: LocalizedText,
        @DrawableRes drawableId: Int,
        positiveAction: HintButton? = null,
    ) : this(
        hintStyle,
        body,
        icon = ImageResource.DrawableResource(drawableId),
        positiveAction = positiveAction,
    )

}
