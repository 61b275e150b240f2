/*
 * One support category entry: localized title, optional description, icon and click callback.
 */
package app.support.ui

import app.asset.LocalizedText
import app.support2.CategoryIcon

data class RequestCategory(
    val title: LocalizedText,
    val description: String?,
    val icon: CategoryIcon,
    val onClick: () -> Unit
)
