/*
 * Describes the content and look of one hint: its style, optional texts, icon or illustration, and
 * up to two buttons. Its generated equality relies on HintButton's, which ignores click actions.
 */
package hint

import androidx.annotation.DrawableRes
import app.imagery.ArgedString
import app.imagery.ImageResource
import de.belnoza.belnoza.library.common_ui.common.view.hint.HintIllustration

data class HintState(
    val hintStyle: HintStyle,
    val body: ArgedString?,
    val title: ArgedString?,
    val icon: ImageResource?,
    val illustration: HintIllustration?,
    val positiveAction: HintButton?,
    val negativeAction: HintButton?
) {
    /**
     * Icon form: wraps the drawable id in ImageResource.DrawableResource and leaves the title,
     * illustration and negative action null.
     */
    constructor(hintStyle: HintStyle, body: ArgedString, @DrawableRes icon: Int, positiveAction: HintButton? = null) :
            this(hintStyle, body, null, ImageResource.DrawableResource(icon), null, positiveAction, null)

    /**
     * Titled form taking resource strings only, with no icon, illustration or negative action.
     */
    constructor(hintStyle: HintStyle, body: ArgedString.Resource, title: ArgedString.Resource, positiveAction: HintButton? = null) :
            this(hintStyle, body, title, null, null, positiveAction, null)
}
