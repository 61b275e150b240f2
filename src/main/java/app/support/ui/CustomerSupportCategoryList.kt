/*
 * Renders a scrollable support screen with a title from string resources and then one action card
 * per request category, in list order. Each card shows the category title and, when present, its
 * description as plain text. It also shows an icon mapped from the category's icon enum, and a tap
 * runs that category's own onClick.
 */
package app.support.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.asset.plainText
import app.support2.CategoryIcon
import app.ui.compose.ActionCard
import de.belnoza.belnoza.R
import kotlinx.collections.immutable.ImmutableList

@Composable
fun CustomerSupportCategoryList(
    categories: ImmutableList<RequestCategory>,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is applied first. Scrolling sits on the whole Column, so the title
    // scrolls away together with the cards.
    Column(modifier = modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
        Text(
            text = stringResource(id = R.string.contact_support_category_list_title),
            modifier = Modifier.padding(16.dp),
            style = MaterialTheme.typography.h6
        )
        categories.forEach { category ->
            ActionCard(
                label = category.title,
                onClick = category.onClick,
                description = category.description?.plainText(),
                leadingIcon = when (category.icon) {
                    // The when has no else branch, so a new CategoryIcon value will not compile
                    // until it is given a drawable here.
                    CategoryIcon.LOYALTY_CARD -> R.drawable.ic_klarna_card_loyalty_20dp
                    CategoryIcon.POINTS_AND_COUPONS -> R.drawable.ic_klarna_income_1_20dp
                    CategoryIcon.GIFT_CARD -> R.drawable.ic_klarna_gift_20dp
                    CategoryIcon.ACCOUNT -> R.drawable.ic_klarna_profile_alternative_20dp
                    CategoryIcon.PRIVACY -> R.drawable.ic_klarna_guidebook_20dp
                    CategoryIcon.OTHER -> R.drawable.ic_klarna_more_20dp
                },
            )
        }
        // This Spacer gets its height only from its vertical padding of 8dp above and below, which
        // leaves 16dp after the last card.
        Spacer(modifier = Modifier.padding(vertical = 8.dp))
    }
}
