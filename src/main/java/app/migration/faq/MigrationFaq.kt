/*
 * Renders a full-height migration FAQ screen with a close button in a top bar above scrollable
 * content. MigrationFaqScreen takes the account id and its click callback from the state and
 * passes them to FaqContent. FaqContent turns a string array into question and answer rows, then
 * ends with a note that shows the account id next to a copy icon button. Callbacks are only
 * forwarded, and the only state kept here is the remembered scroll position.
 */
package app.migration.faq

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.MaterialTheme
import de.belnoza.belnoza.R

/**
 * The background is applied before systemBarsPadding, so its color also fills behind the system
 * bars. The Scaffold itself is transparent so that color shows through, and its paddings keep the
 * content below the 60dp top bar.
 */
@Composable
fun MigrationFaqScreen(
    state: MigrationFaqUiState,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) = Scaffold(
    modifier = modifier
        .fillMaxHeight()
        .background(
            color = MaterialTheme.colors.background,
            shape = RectangleShape
        )
        .systemBarsPadding(),
    topBar = { FaqTopBar(onClose = onClose) },
    backgroundColor = Color.Transparent,
) { paddings ->
    FaqContent(
        account = state.accountId,
        onAccountClick = state.onAccountIdClick,
        modifier = Modifier.padding(paddings)
    )
}

/**
 * rememberScrollState keeps the scroll offset across recompositions, so the whole column,
 * including the final account note, scrolls as one.
 */
@Composable
fun FaqContent(
    account: String,
    onAccountClick: () -> Unit,
    modifier: Modifier
) = Column(
    modifier = modifier
        .fillMaxWidth()
        .padding(horizontal = 20.dp)
        .verticalScroll(rememberScrollState())
) {
    // The array must have an even length, because the last odd entry would make get(i + 1) go out
    // of range. For example, 6 entries give i = 0, 2, 4, which produces three rows.
    with(stringArrayResource(R.array.string_start_migration_q_a)) {
        // Entries come in title/subtitle pairs
        for (i in indices step 2) {
            FaqRow(title = get(i), subtitle = get(i + 1))
        }
    }
    // Its children are measured and placed by RowMeasurePolicy, and the section is centered
    // horizontally in the column.
    FaqSection(
        modifier = Modifier
            .align(Alignment.CenterHorizontally)
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        // The account id fills the format argument of the string resource.
        Text(
            text = stringResource(R.string.you_can_always_move_back_using_your_account_id, account),
            style = MaterialTheme.typography.caption,
            color = MaterialTheme.colors.secondary
        )
        // The button only calls onAccountClick, so the copy itself happens in the callback from
        // the state.
        IconButton(onClick = onAccountClick) {
            Icon(
                painter = painterResource(R.drawable.ic_copy),
                contentDescription = stringResource(R.string.copy_accound_id)
            )
        }
    }
}

@Composable
fun FaqRow(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier
) = Column(
    modifier = modifier
        .fillMaxWidth()
        .padding(vertical = 16.dp),
    verticalArrangement = Arrangement.spacedBy(4.dp),
) {
    Text(
        text = title,
        style = MaterialTheme.typography.body1,
        color = MaterialTheme.colors.onBackground,
        modifier = Modifier.fillMaxWidth()
    )
    Text(
        text = subtitle,
        style = MaterialTheme.typography.subtitle1,
        color = MaterialTheme.colors.onBackground,
        modifier = Modifier.fillMaxWidth()
    )
}

/**
 * A fixed 60dp bar that holds the close button against its end edge.
 */
@Composable
fun FaqTopBar(
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) = Box(
    modifier = modifier
        .height(60.dp)
        .fillMaxWidth()
) {
    PrimaryActionButton(
        onClick = onClose,
        modifier = Modifier.align(Alignment.CenterEnd)
    )
}

@Composable
fun PrimaryActionButton(
    onClick: () -> Unit,
    modifier: Modifier
) = IconButton(
    onClick = onClick,
    modifier = modifier,
) {
    // The close icon has a null contentDescription, so it gets no spoken label.
    Icon(imageVector = Icons.Default.Close, contentDescription = null)
}

@Composable
fun FaqSection(
    modifier: Modifier,
    content: @Composable () -> Unit,
) = Layout(
    content = content,
    modifier = modifier,
    measurePolicy = RowMeasurePolicy,
)
