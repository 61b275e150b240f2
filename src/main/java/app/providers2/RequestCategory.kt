/*
 * Holds one support category row: its title, optional description, icon and click action.
 */
package app.providers2

import app.imagery.ArgedString
import customer.support.CategoryIcon

data class RequestCategory(
    val title: ArgedString,
    val description: String?,
    val icon: CategoryIcon,
    val onClick: () -> Unit
)
