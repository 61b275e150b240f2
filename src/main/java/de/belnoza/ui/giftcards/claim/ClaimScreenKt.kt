/*
 * Renders the gift card claim flow in Compose from a ClaimState. ClaimContentLayout puts a top bar
 * in a Scaffold and hands the state to showClaimItem, which picks one renderer for each state
 * subtype. The claimable state builds a scrolling column with a card preview, intro text, an
 * optional message and a button. Every other listed state shows a LoadingSplashContent built from
 * a fixed animation and strings, plus fields taken from the state.
 */
package de.belnoza.ui.giftcards.claim

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.contrast.ContrastColors
import androidx.compose.ui.graphics.toArgb
import de.belnoza.R
import cardlogo.cardLogoSize
import de.belnoza.ui.giftcards.claim.ClaimState.Claimed
import de.belnoza.ui.giftcards.claim.ClaimState.Empty
import de.belnoza.ui.giftcards.claim.ClaimState.Failure
import de.belnoza.ui.giftcards.claim.ClaimState.ReadySoon
import de.belnoza.ui.giftcards.claim.ClaimState.Removed
import de.belnoza.ui.giftcards.claim.ClaimState.ShowClaimableScreen
import de.belnoza.ui.giftcards.claim.ClaimState.Success
import textformat.uppercaseLocalized
import uicomponents.CardSurface
import app.ui.compose.LoadingSplashContent
import app.account.clicks.LoadingSplashModel

@Composable
internal fun ClaimContentLayout(state: ClaimState, actions: ClaimActions, modifier: Modifier = Modifier) {
  Scaffold(
    modifier = modifier,
    topBar = { ClaimTopBar(actions) },
  ) { padding ->
    Box(Modifier.padding(padding)) {
      showClaimItem(state = state)
    }
  }
}

@Composable
fun showClaimItem(state: ClaimState) {
  // Empty is matched without is because it is a single object, and any state not listed falls to
  // else and draws nothing inside the Box.
  when (state) {
    is ShowClaimableScreen -> showClaimedContent(state)
    is ReadySoon -> showProgressItem(state)
    is Claimed -> showActionButton(state)
    is Success -> showFooterItem(state)
    is Removed -> showHeaderItem(state)
    Empty -> showEmptyState()
    is Failure -> showLabeledItem(state)
    else -> Unit
  }
}

@Composable
fun showClaimedContent(content: ShowClaimableScreen) {
  // Items run top to bottom: card preview, 16 dp gap, intro text, 16 dp gap, the optional message,
  // the claim button, then an 8 dp bottom gap.
  LazyColumn(
    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    item { ClaimSectionContent(content) }
    item { Spacer(Modifier.height(16.dp)) }
    item { IntroText() }
    item { Spacer(Modifier.height(16.dp)) }

    // A null message adds no item, so the button follows the second 16 dp gap directly.
    if (content.message != null) {
      item { ClaimSpacedContent(content.message) }
    }
    item { ClaimButtonContent(content) }
    item { Spacer(Modifier.height(8.dp)) }
  }
}

@Composable
fun showProgressItem(readySoon: ReadySoon) {
  // Title and positive action come from the state, while the animation and wait text are fixed.
  LoadingSplashContent(
    LoadingSplashModel(
      lottieAnimation = R.raw.animation_pull,
      title = readySoon.message,
      description = R.string.label_please_wait_ellipsis,
      positiveAction = readySoon.onButtonClicked,
    )
  )
}

@Composable
fun showFooterItem(success: Success) {
  LoadingSplashContent(
    LoadingSplashModel(
      lottieAnimation = R.raw.animation_pull,
      title = success.message,
      description = R.string.label_please_wait_ellipsis,
      positiveAction = success.onButtonClicked,
    )
  )
}

@Composable
fun showActionButton(claimed: Claimed) {
  // Unlike the message-driven splashes, the title and description here are fixed strings, and only
  // the button callback comes from the state.
  LoadingSplashContent(
    LoadingSplashModel(
      lottieAnimation = R.raw.animation_rotate,
      title = R.string.gift_cards_claimed,
      description = R.string.label_ok,
      positiveAction = claimed.onButtonClicked,
    )
  )
}

@Composable
fun showHeaderItem(removed: Removed) {
  // The empty screen passes no positive action, so it offers no button.
  LoadingSplashContent(
    LoadingSplashModel(
      lottieAnimation = R.raw.animation_rotate,
      title = R.string.label_gift_card_not_found,
      description = R.string.label_please_try_again,
      positiveAction = removed.onButtonClicked,
    )
  )
}

@Composable
fun showEmptyState() {
  // positiveAction is left to LoadingSplashModel's default, while every other splash in this file
  // supplies a callback from its state.
  LoadingSplashContent(
    LoadingSplashModel(
      lottieAnimation = R.raw.animation_error,
      title = R.string.label_error_no_gift_card_information,
      description = R.string.gift_cards_please_try_again,
    )
  )
}

@Composable
fun showLabeledItem(failure: Failure) {
  // Failure uses the same pull animation and wait text as ReadySoon and Success, and differs only
  // in the state's message and callback.
  LoadingSplashContent(
    LoadingSplashModel(
      lottieAnimation = R.raw.animation_pull,
      title = failure.message,
      description = R.string.label_please_wait_ellipsis,
      positiveAction = failure.onButtonClicked,
    )
  )
}

@Composable
fun IntroText() {
  Column {
    Text(
      text = stringResource(R.string.gift_card_claim_intro_title),
      fontWeight = FontWeight.Bold,
      textAlign = TextAlign.Center,
      style = MaterialTheme.typography.h5,
    )
    // A Spacer padded 8 dp above and below adds 16 dp of height between the title and the body.
    Spacer(Modifier.padding(vertical = 8.dp))
    Text(
      text = stringResource(R.string.gift_card_claim_intro_text),
      modifier = Modifier.alpha(ContentAlpha.medium),
      textAlign = TextAlign.Center,
    )
  }
}

@Composable
fun ClaimSectionContent(content: ShowClaimableScreen) {
  // colorPrimary, when set, is an ARGB Int, and the theme primary is converted with toArgb so both
  // branches give the Int that ContrastColors and Color(Int) take.
  val background = content.colorPrimary ?: MaterialTheme.colors.primary.toArgb()
  // The tone from ContrastColors colours both texts whenever the state has no colorOnPrimary.
  val colors = ContrastColors.fromColor(LocalContext.current, background)
  // An aspect ratio of 1.6 makes the height the width divided by 1.6, so a card 320 dp wide is 200
  // dp tall.
  CardSurface(modifier = Modifier.aspectRatio(1.6f), elevation = 8.dp) {
    Column(
      modifier = Modifier.background(Color(background)),
      verticalArrangement = Arrangement.SpaceBetween,
    ) {
      // With a logo, SpaceBetween puts the logo at the start and the label at the end; with no
      // logo, the label is the only child and sits at the start.
      Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        content.logo?.let { logo ->
          Image(
            bitmap = logo.asImageBitmap(),
            contentDescription = null,
            modifier = Modifier.padding(16.dp).cardLogoSize(),
            alignment = Alignment.TopStart,
            contentScale = ContentScale.FillWidth,
          )
        }
        Text(
          text = uppercaseLocalized(stringResource(R.string.gift_card_claim_card_label)),
          modifier = Modifier.padding(top = 16.dp, end = 16.dp).alpha(ContentAlpha.medium),
          color = Color(content.colorOnPrimary ?: colors.tone.color),
          fontSize = 17.sp,
          overflow = TextOverflow.Ellipsis,
          maxLines = 1,
          style = MaterialTheme.typography.overline,
        )
      }
      // content.value is shown as one bold line, and longer text is cut with an ellipsis instead
      // of wrapping.
      Text(
        text = content.value,
        modifier = Modifier.padding(16.dp),
        color = Color(content.colorOnPrimary ?: colors.tone.color),
        fontWeight = FontWeight.Bold,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = MaterialTheme.typography.h3,
      )
    }
  }
}

@Composable
fun ClaimSpacedContent(text: String) {
  // The fixed 200 dp height bounds this inner list, because a lazy list nested in the outer
  // LazyColumn in the same direction would otherwise get an infinite height constraint, which
  // Compose rejects.
  LazyColumn(modifier = Modifier.height(200.dp)) {
    item { Text(text = text) }
  }
}
