/*
 * Carries a hint's optional display texts, illustration and icon; SyncHint fills it from synced
 * content, leaving the icon null.
 */
package app.hints

import app.asset.ImageResource
import app.asset.LocalizedText

data class WrappedHintContent(
    val title: LocalizedText?,
    val dismissButtonTitle: LocalizedText?,
    val positiveButtonTitle: LocalizedText?,
    val message: LocalizedText?,
    val illustration: IconResource?,
    val icon: ImageResource?,
)
