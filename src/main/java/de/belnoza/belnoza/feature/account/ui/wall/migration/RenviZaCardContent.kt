/*
 * Lays out the migration wall card body as a column that is aligned to the top and centred
 * horizontally: an optional deadline block, an optional header, then a call-to-action section that
 * is always drawn. Each optional block is emitted only when its nullable input is non-null, and
 * the header input also sets the CTA section's account-migration flag.
 */
package de.belnoza.belnoza.feature.account.ui.wall.migration

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import wall.HeaderPosition
import wall.MigrationCtaSection
import wall.MigrationHeader
import wall.MigrationWallForAccount

@Composable
internal fun RenviZaCardContent(
    deadlineText: String?,
    visualSwitchHeader: Int?,
    wallCardData: RenviZaState.VisualClassic,
    wallCardDataCount: Int,
    ctaButtonText: Int?,
    isCtaButtonClickable: Boolean,
    onCtaButtonClick: () -> Unit,
    wallState: MigrationState,
) {

    Column(
        modifier = Modifier.padding(
            horizontal = 20.dp,
            vertical = 8.dp,
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // When deadlineText is null nothing is emitted here, so the header or the CTA section
        // becomes the first item in the column.
        deadlineText?.also {
            MigrationWallForAccount(
                deadlineText = it,
                modifier = Modifier.padding(horizontal = 16.dp),
            )
        }
        visualSwitchHeader?.also {
            MigrationHeader(
                state = HeaderPosition.BOTTOM,
                text = it,
                modifier = Modifier.padding(vertical = 8.dp),
            )
        }
        // isForAccountMigration follows the header input: any non-null header id gives true and
        // null gives false. onRegisterClick is always null here.
        MigrationCtaSection(
            cardDataCount = wallCardDataCount,
            ctaButtonText = ctaButtonText,
            isCtaButtonClickable = isCtaButtonClickable,
            onCtaButtonClick = onCtaButtonClick,
            onRegisterClick = null,
            modifier = Modifier.padding(vertical = 8.dp),
            isForAccountMigration = visualSwitchHeader != null,
            showAvailabilityAlert = wallCardData.showAvailabilityAlert,
            wallState = wallState,
        )
    }
}
