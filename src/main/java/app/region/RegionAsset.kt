/*
 * Pairs a region's display name string resource with its flag drawable resource.
 */
package app.region

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class RegionAsset(
    @StringRes val name: Int,
    @DrawableRes val flagDrawable: Int
)
