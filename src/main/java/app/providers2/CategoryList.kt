/*
 * Draws a scrollable support screen with a large title and one clickable row for each
 * RequestCategory. Each row takes its title, click handler and optional description from its
 * category. The category's CategoryIcon is mapped here to a drawable, and the list comes from
 * CustomerSupportCategoryListUiState.
 */
package app.providers2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.imagery.plainText
import app.ui.compose.ClickableListItem
import de.belnoza.belnoza.R
import customer.support.CategoryIcon
import kotlinx.collections.immutable.ImmutableList

@Composable
fun CategoryList(
    categories: ImmutableList<RequestCategory>,
    modifier: Modifier
) {
    // The column scrolls by itself, so a long category list stays reachable however tall the
    // caller's modifier makes it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val titleModifier = Modifier.padding(16.dp)
        Text(
            text = stringResource(id = R.string.doi_code_request),
            modifier = titleModifier,
            style = MaterialTheme.typography.headlineLarge
        )

        // Rows appear in list order, and an empty list leaves only the title and the bottom
        // spacer.
        categories.forEach {
            ClickableListItem(
                title = it.title,
                onClick = it.onClick,
                subtitle = it.description?.let { it.plainText() },
                iconResId = when (it.icon) {
                    CategoryIcon.LOYALTY_CARD -> R.drawable.ic_loyalty_card_category
                    CategoryIcon.POINTS_AND_COUPONS -> R.drawable.ic_deals_category
                    CategoryIcon.GIFT_CARD -> R.drawable.ic_gift_card_category
                    CategoryIcon.ACCOUNT -> R.drawable.ic_account_category
                    CategoryIcon.PRIVACY -> R.drawable.ic_privacy_category
                    CategoryIcon.OTHER -> R.drawable.ic_other_category
                }
            )
        }
        // Adds space below the last row.
        Spacer(Modifier.padding(vertical = 8.dp))
    }
}
