/*
 * Builds a mapping function that turns a bitmap into a launcher ShortcutInfo for one loyalty card,
 * using the bitmap as the icon and an ACTION_VIEW intent on the card's URI as the action.
 */
package app.shortcut

import android.content.Intent
import android.content.pm.ShortcutInfo
import android.graphics.Bitmap
import android.graphics.drawable.Icon
import app.events.appstart2.AppStartSource
import app.links.CardUriBuilder
import app.loyalty.LoyaltyCardPlus

/**
 * Creates an instance of [ShortcutInfo] from a provided [Bitmap].
 */
fun ShortcutInfoBuilder(
  updater: ShortcutUpdaterImpl,
  loyaltyCard: LoyaltyCardPlus
) = b50.n_2<Bitmap, ShortcutInfo> { bitmap ->
  val icon = Icon.createWithBitmap(bitmap)

  val data = CardUriBuilder.buildUri(loyaltyCard, AppStartSource.APP_ICON_ACTION)
  val intent = Intent(Intent.ACTION_VIEW, data)

  val shortLabel = loyaltyCard.provider.name
  val longLabel = shortLabel
  // The card's raw id becomes the shortcut id, which is what ShortcutUpdaterImpl matches against
  // pinned shortcuts.
  val id = loyaltyCard.loyaltyCard.id.raw

  ShortcutInfo.Builder(updater.context, id)
    .setShortLabel(shortLabel)
    .setLongLabel(longLabel)
    .setIcon(icon)
    .setIntent(intent)
    .build()
}
