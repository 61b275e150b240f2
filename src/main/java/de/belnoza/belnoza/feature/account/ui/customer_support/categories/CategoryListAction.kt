/*
 * Defines the actions the category list screen raises: dismiss, complete, or open one category by
 * its integer id.
 */
package de.belnoza.belnoza.feature.account.ui.customer_support.categories

import app.base.Action

sealed class CategoryListAction : Action() {
    object DismissAction : CategoryListAction()
    object CompletedAction : CategoryListAction()
    data class OpenCategoryAction(val categoryId: Int) : CategoryListAction() {
        override fun toString() = "OpenSupportRequestCategory(categoryId=$categoryId)"
    }
}
