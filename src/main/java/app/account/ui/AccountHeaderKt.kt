/*
 * Shows a clickable card for a signed-in account, with a circular initials avatar, the display
 * name and a sign-in method line. AccountStateHeader picks the subtitle resource by account type,
 * asks makeInitialsBitmap for the avatar and hands both to AccountHeader. makeInitialsBitmap draws
 * an InitialsDrawable with two theme colors onto a fresh 300 by 300 bitmap. An anonymous account
 * gets no card; instead an error is reported.
 */
package app.account.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import colors.ArgbColor
import de.belnoza.belnoza.R
import drawable.InitialsDrawable
import labels.toLabelText
import logging.ErrorLogger
import settings.AccountType
import settings.SettingsState
import strings.initials
import testing.currentTestTag

@Composable
fun AccountStateHeader(
    accountState: SettingsState.Header.Registered,
) {
    // The context is read here because makeInitialsBitmap is a plain function and needs it to
    // resolve color resources.
    val context = LocalContext.current

    // The email, Facebook, Google and Klarna branches differ only in the subtitle resource. The
    // title, avatar and click handler all come from the same account and state.
    when (val account = accountState.account) {
        is AccountType.Email -> {
            AccountHeader(
                title = account.displayName,
                subtitle = stringResource(R.string.account_status_logged_in_via_email),
                image = makeInitialsBitmap(context, account.displayName),
                onManageAccountClick = accountState.onManageAccountClick
            )
        }

        is AccountType.Facebook -> {
            AccountHeader(
                title = account.displayName,
                subtitle = stringResource(R.string.account_status_logged_in_via_facebook),
                image = makeInitialsBitmap(context, account.displayName),
                onManageAccountClick = accountState.onManageAccountClick
            )
        }

        is AccountType.Google -> {
            AccountHeader(
                title = account.displayName,
                subtitle = stringResource(
                    R.string.account_status_logged_in_via_google,
                    ""
                ),
                image = makeInitialsBitmap(context, account.displayName),
                onManageAccountClick = accountState.onManageAccountClick
            )
        }

        is AccountType.Klarna -> {
            AccountHeader(
                title = account.displayName,
                subtitle = stringResource(
                    R.string.account_status_logged_in_via_klarna,
                    ""
                ),
                image = makeInitialsBitmap(context, account.displayName),
                onManageAccountClick = accountState.onManageAccountClick
            )
        }

        // An anonymous account should never reach this header; when it does, an exception is
        // reported through ErrorLogger instead of being thrown, and no UI is emitted.
        AccountType.Anonymous -> {
            ErrorLogger.report(IllegalStateException("SettingsMainFragment: No registered account header for anonymous account available"))
        }

        else -> {
            // do nothing
        }
    }
}

/**
 * The Card overload taking onClick is marked experimental in Material, which is why the opt-in is
 * needed.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AccountHeader(
    title: String,
    subtitle: String,
    image: Bitmap,
    onManageAccountClick: () -> Unit,
) {
    // The whole card is the tap target for onManageAccountClick; its inner texts have no handlers
    // of their own.
    Card(
        onClick = onManageAccountClick,
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth(),
        border = BorderStroke(1.dp, colorResource(R.color.material_border_light_color)),
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 20.dp, vertical = 24.dp)
        ) {
            // The avatar bitmap is scaled into a 72.dp box and clipped to a circle, so its square
            // corners are never shown.
            Image(
                bitmap = image.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .wrapContentSize()
                    .size(72.dp)
                    .clip(CircleShape)
            )
            Column(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
            ) {
                Text(
                    text = title,
                    modifier = Modifier.fillMaxWidth(),
                    style = MaterialTheme.typography.body2
                )
                // The subtitle is held to one line and ellipsized, so a long sign-in line can't
                // push the card taller.
                Text(
                    text = subtitle,
                    modifier = Modifier
                        .testTag(currentTestTag())
                        .padding(top = 4.dp)
                        .fillMaxWidth(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.body2
                )
                // The manage-settings label goes through toLabelText before display and is tinted
                // with the primary color to read as an action.
                Text(
                    text = stringResource(R.string.account_manage_settings).toLabelText(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 14.dp)
                        .align(Alignment.Start),
                    color = MaterialTheme.colors.primary,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.body2
                )
            }
        }
    }
}

/**
 * Returns a newly allocated bitmap each call, owned by the caller; AccountHeader wraps it with
 * asImageBitmap.
 */
fun makeInitialsBitmap(context: Context, text: String): Bitmap {
    // The text passed in is reduced to its initials by the initials helper before drawing.
    val modifiedText = initials(5, text)

    val modifiedColorOrig = ContextCompat.getColor(context, R.color.color_primary_50_percent)
    val modifiedColor: Int? = ContextCompat.getColor(context, R.color.color_primary)

    val bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)

    // If no initials come back, a single space is drawn instead so InitialsDrawable still receives
    // non-empty text.
    val modifiedText2 = if (modifiedText.isEmpty()) {
        " "
    } else {
        modifiedText
    }

    // The drawable's text color comes from color_primary, while the 50 percent primary color fills
    // the background.
    val foreground = modifiedColor ?: ArgbColor.fromInt(modifiedColorOrig).argb
    val background = modifiedColorOrig
    val initialsDrawable = InitialsDrawable(modifiedText2, foreground, background)

    initialsDrawable.setMode(1)

    // The bounds match the bitmap size, so the drawable covers the whole 300 by 300 canvas before
    // it is drawn.
    initialsDrawable.setBounds(0, 0, 300, 300)
    initialsDrawable.draw(canvas)

    return bitmap
}
