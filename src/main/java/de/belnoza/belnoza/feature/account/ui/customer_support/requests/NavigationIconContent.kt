/*
 * Top bar back button that forwards to the activity's own back handling.
 */
package de.belnoza.belnoza.feature.account.ui.customer_support.requests

import androidx.compose.runtime.Composable
import app.ui.compose.BackButton

@Composable
fun NavigationIconContent(activity: CustomerSupportRequestListActivity) {
    BackButton(
        onBack = { activity.onBackPressed() }
    )
}
