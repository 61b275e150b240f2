/*
 * Stateless Compose screens for changing the login method: a phone-number confirmation step, a
 * full-screen loading spinner and the selection of a new login method. None of them holds state.
 * The caller supplies the texts and click handlers, and each button only invokes its given lambda.
 * Which options and description appear in the selection depends on whether the optional Klarna
 * handler and the MFA method are null.
 */
package de.belnoza.belnoza.feature.account.ui.change.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import components.OutlinedButtonChevronIcon
import de.belnoza.belnoza.R
import theme.LocalBubbleColors

@Composable
public fun PhoneNumberConfirmation(
  maskedPhoneNumber: String,
  onSendClick: () -> Unit,
  onLostPhoneNumberClick: () -> Unit,
  modifier: Modifier = Modifier,
) {
  // The Context is read during composition and used below to insert maskedPhoneNumber into the
  // description's format placeholder.
  val context = LocalContext.current
  Column(
      modifier = modifier.fillMaxSize().padding(horizontal = 16.dp),
  ) {
    // A vertical padding applies to both top and bottom, so this Spacer is 8dp tall; the later
    // ones give 16dp and 64dp.
    Spacer(Modifier.padding(vertical = 4.dp))
    Text(
        text = stringResource(R.string.account_change_login_method_settings_title),
        style = MaterialTheme.typography.h4,
    )
    Spacer(Modifier.padding(vertical = 8.dp))
    Text(
        text = context.getString(R.string.change_login_method_confirmation_description, maskedPhoneNumber),
        style = MaterialTheme.typography.body1,
    )
    Spacer(Modifier.padding(vertical = 32.dp))
    // This 16dp padding adds to the outer 16dp horizontal padding, so the buttons sit 32dp from
    // each side of the screen.
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      // The send button has a fixed 140dp width whatever its label length, while the text button
      // below fills the row.
      Button(
          onClick = onSendClick,
          modifier = Modifier.width(140.dp),
      ) {
        Text(text = stringResource(R.string.change_login_method_confirmation_send_button))
      }
      TextButton(
          onClick = onLostPhoneNumberClick,
          modifier = Modifier.fillMaxWidth(),
      ) {
        Text(text = stringResource(R.string.change_login_method_confirmation_lost_phone_button))
      }
    }
  }
}

/**
 * Fills all space its parent gives it and centers the spinner; it takes no modifier, so callers
 * cannot resize or position it.
 */
@Composable
public fun LoadingIndicator() {
  Box(
      modifier = Modifier.fillMaxSize(),
      contentAlignment = Alignment.Center,
  ) {
    CircularProgressIndicator()
  }
}

@Composable
public fun LoginMethodSelection(
  onChangeLoginMethodToEmail: () -> Unit,
  onChangeLoginMethodToGoogle: () -> Unit,
  onChangeLoginMethodToKlarna: (() -> Unit)?,
  mfaMethod: ChangeLoginMethodAllowedCannelsDto?,
) {
  Column(
      modifier = Modifier.fillMaxSize().padding(16.dp),
  ) {
    Text(
        text = stringResource(R.string.account_change_login_method_select_settings_title_select),
        modifier = Modifier.padding(vertical = 16.dp),
        style = MaterialTheme.typography.h4,
    )
    // A null mfaMethod shows no description at all.
    if (mfaMethod != null) {
      Text(
          text = stringResource(
              when (mfaMethod) {
                ChangeLoginMethodAllowedCannelsDto.GOOGLE -> R.string.account_change_login_method_select_settings_google_description
                ChangeLoginMethodAllowedCannelsDto.EMAIL -> R.string.account_change_login_method_select_settings_email_description
                ChangeLoginMethodAllowedCannelsDto.FACEBOOK -> R.string.account_change_login_method_select_settings_facebook_description
                ChangeLoginMethodAllowedCannelsDto.KLARNA -> R.string.account_change_login_method_select_settings_klarna_description
              }
          ),
          modifier = Modifier.nestedScroll(rememberNestedScrollInteropConnection()),
          style = MaterialTheme.typography.body1,
      )
    }
    // fillMaxSize here takes the height left after the title and description, and the buttons are
    // centered within it.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      // The Klarna option is only offered when a handler for it is given
      if (onChangeLoginMethodToKlarna != null) {
        OutlinedButtonChevronIcon(
            R.string.account_change_login_method_select_settings_klarna_button,
            R.drawable.klarna_logo,
            onChangeLoginMethodToKlarna,
            iconTint = LocalBubbleColors.current.content.brand.primary,
        )
        // This gap is added only together with the Klarna button, so the Google button moves up
        // when Klarna is absent.
        Spacer(Modifier.padding(top = 8.dp))
      }
      OutlinedButtonChevronIcon(
          R.string.account_change_login_method_select_settings_google_button,
          R.drawable.ic_belnoza_google_24dp,
          onChangeLoginMethodToGoogle,
      )
      Spacer(Modifier.padding(top = 8.dp))
      // The email icon is tinted with onSurface, whereas the Google button passes no tint and
      // keeps the component's default.
      OutlinedButtonChevronIcon(
          R.string.account_change_login_method_select_settings_email_button,
          R.drawable.ic_klarna_envelope_20dp,
          onChangeLoginMethodToEmail,
          iconTint = MaterialTheme.colors.onSurface,
      )
    }
  }
}
