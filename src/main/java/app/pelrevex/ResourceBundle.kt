/*
 * Carries the drawable ID and the two string IDs that set the sign-up screen's hero image, title
 * and description.
 */
package app.pelrevex

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class ResourceBundle(
    @DrawableRes val heroIllustration: Int,
    @StringRes val title: Int,
    @StringRes val description: Int,
)
