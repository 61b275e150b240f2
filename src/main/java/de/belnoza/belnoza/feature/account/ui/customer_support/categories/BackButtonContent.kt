/*
 * Draws the top-bar back button; a tap is passed to the activity's own back handling.
 */
package de.belnoza.belnoza.feature.account.ui.customer_support.categories

import androidx.compose.runtime.Composable
import app.ui.compose.BackButton

@Composable
internal fun BackButtonContent(activity: CustomerSupportCategoryListActivity) {
    BackButton(onBack = { activity.onBackPressed() })
}
