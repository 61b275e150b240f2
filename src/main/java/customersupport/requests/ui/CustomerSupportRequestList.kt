/*
 * Renders one customer support category in a Column: the title, an optional description, then one
 * tappable ActionCard per request, and finally a padded trailing element. Callers pass ready-built
 * items, so all click handling lives in each item's onClick.
 */
package customersupport.requests.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.g_2
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.y2_2
import androidx.compose.ui.unit.dp
import app.asset.plainText
import app.ui.compose.ActionCard
import com.google.android.gms.internal.measurement.f5_2
import d0.t1_2
import de.belnoza.belnoza.R
import l4.b_2
import app.util2.i7_2
import app.util2.k7_2

@Composable
fun CustomerSupportRequestList(
    categoryTitle: String,
    categoryDescription: String?,
    requests: y60.b_2<CustomerSupportRequestItem>,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = t1_2.d(modifier.then(g_2.c), t1_2.c())
    ) {
        i7_2.b(
            text = categoryTitle,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
            style = k7_2.b.current.d
        )
        // When the description is null its row is skipped entirely, so none of its padding is
        // added.
        if (categoryDescription != null) {
            i7_2.b(
                text = categoryDescription,
                modifier = y2_2.d(Modifier.padding(horizontal = 16.dp, vertical = 8.dp), b_2.d()),
                style = k7_2.b.current.j
            )
        }
        // Cards follow the collection's order; each shows the title as plain text and passes taps
        // straight to the item's onClick.
        requests.forEach { categoryItem ->
            ActionCard(
                title = plainText(categoryItem.title),
                onCardClicked = categoryItem.onClick,
                rightIcon = R.drawable.ic_klarna_chevron_right_12dp,
                rightIconColor = R.color.color_text_weak
            )
        }
        f5_2.a(
            Modifier
                .padding(vertical = 8.dp)
        )
    }
}
