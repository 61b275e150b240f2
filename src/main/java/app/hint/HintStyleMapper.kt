/*
 * Maps server hint styles to local palettes; regular and unrecognized styles both fall back to the
 * default palette.
 */
package app.hint

import app.model.HintStyle as RemoteHintStyle

fun RemoteHintStyle.toHintStyle(): HintStyle {
    return when (this) {
        RemoteHintStyle.RegularHintStyle -> HintStyle.defaultStyle
        RemoteHintStyle.WarningHintStyle -> HintStyle.warningStyle
        RemoteHintStyle.SuccessHintStyle -> HintStyle.successStyle
        is RemoteHintStyle.UnrecognizedHintStyle -> HintStyle.defaultStyle
    }
}
