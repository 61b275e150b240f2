/*
 * Builds the account header card for the settings screen. AccountStateHeader reads the registered
 * account variant, picks a title, a subtitle and the text for the avatar, and passes them to
 * AccountHeader. AccountHeader draws a bordered, clickable card with the avatar next to three
 * lines of text. Every shown variant uses the state's onManageAccountClick as the card click. The
 * avatar is a bitmap painted by createAvatarBitmap from initials and colours taken from resources.
 */
package app.account

import account.ui.AccountItem
import account.ui.SettingsMainUiState
import android.content.Context
import android.graphics.Bitmap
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
import androidx.compose.material.ContentAlpha
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import avatar.LetterAvatarDrawable
import labels.formatLabel
import logging.ErrorLogger
import util.acronym

/**
 * The opt-in is needed because the Card overload that takes onClick is experimental Material API.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AccountHeader(
    title: String,
    subtitle: String,
    avatar: Bitmap,
    onClick: () -> Unit
) {
    Card(
        onClick = onClick,
        modifier = Modifier.padding(16.dp).fillMaxWidth(),
        enabled = true,
        border = BorderStroke(1.dp, colorResource(R.color.account_header_border))
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 24.dp)
        ) {
            // The 300-pixel avatar bitmap is sized down to 72dp and then clipped to a circle.
            // Clipping after sizing makes the circle follow the 72dp bounds.
            Image(
                bitmap = avatar.asImageBitmap(),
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

                // The subtitle is capped at one line with an ellipsis, while the title above it
                // may wrap.
                Text(
                    text = subtitle,
                    modifier = Modifier
                        .alpha(ContentAlpha.medium)
                        .padding(top = 4.dp)
                        .fillMaxWidth(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.body2
                )

                // The action label goes through formatLabel before it is shown. It is drawn in the
                // theme's primary colour and aligned to the start even though the card's contents
                // are centred.
                Text(
                    text = formatLabel(stringResource(R.string.account_header_action)),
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

@Composable
fun AccountStateHeader(accountState: SettingsMainUiState.AccountHeader.RegisteredHeader) {
    val context = LocalContext.current
    // Email, Facebook and Google accounts use account.name for both the title and the avatar, and
    // LinkedAccount uses account.email. Google and LinkedAccount fill their subtitle format
    // strings with an empty argument.
    when (val account = accountState.accountType) {
        is AccountItem.EmailAccount -> {
            AccountHeader(
                title = account.name,
                subtitle = stringResource(R.string.account_selection_email),
                avatar = createAvatarBitmap(context, account.name),
                onClick = accountState.onManageAccountClick
            )
        }
        is AccountItem.FacebookAccount -> {
            AccountHeader(
                title = account.name,
                subtitle = stringResource(R.string.account_selection_facebook),
                avatar = createAvatarBitmap(context, account.name),
                onClick = accountState.onManageAccountClick
            )
        }
        is AccountItem.GoogleAccount -> {
            AccountHeader(
                title = account.name,
                subtitle = stringResource(R.string.account_content_active, ""),
                avatar = createAvatarBitmap(context, account.name),
                onClick = accountState.onManageAccountClick
            )
        }
        is AccountItem.LinkedAccount -> {
            AccountHeader(
                title = account.email,
                subtitle = stringResource(R.string.account_content_active_secondary, ""),
                avatar = createAvatarBitmap(context, account.email),
                onClick = accountState.onManageAccountClick
            )
        }
        // For EmptyItem no header is composed at all. The unexpected state is logged as an
        // IllegalStateException rather than thrown, so the screen keeps rendering.
        AccountItem.EmptyItem -> {
            ErrorLogger.log(
                IllegalStateException("SettingsMainFragment: No registered account header for anonymous account available")
            )
        }
    }
}

/**
 * Each call allocates a new bitmap and returns it. The drawable is used only to paint that bitmap
 * and is then dropped.
 */
fun createAvatarBitmap(context: Context, name: String): Bitmap {
    val initials = acronym(5, name)
    val backgroundColor = ContextCompat.getColor(context, R.color.auth_provider_avatar_background_color)
    val textColor = ContextCompat.getColor(context, R.color.auth_provider_avatar_content_color)
    
    // The 300 by 300 size must match the bounds set on the drawable below. If the two differed,
    // the letters would fill only part of the bitmap or be cut off.
    val bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)
    val canvas = android.graphics.Canvas(bitmap)
    
    // An empty text is replaced by a blank so the drawable still has something to render
    val drawable = LetterAvatarDrawable(
        if (initials.isEmpty()) " " else initials,
        textColor, 
        backgroundColor
    )
    
    drawable.setShape(1)
    drawable.setBounds(0, 0, 300, 300)
    // Drawing onto the canvas writes straight into the bitmap, so after this line the returned
    // bitmap already holds the finished avatar.
    drawable.draw(canvas)
    
    return bitmap
}
