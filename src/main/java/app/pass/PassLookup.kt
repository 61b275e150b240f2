/*
 * The first argument type selects the mode. With type 0, it filters a list of synced passes to
 * those whose serial number and type identifier both equal the given arguments, compared with
 * equals. With any other type, it turns a bitmap into a launcher shortcut for a loyalty card. Each
 * cast throws ClassCastException when the arguments do not fit the chosen mode.
 */
package app.pass

import android.content.Intent
import android.content.pm.ShortcutInfo
import android.graphics.Bitmap
import android.graphics.drawable.Icon
import app.deeplink2.CardDeepLinks
import priderel.LoyaltyCardPlus
import shortcuts.LauncherContext
import sync.SyncedData
import tracking.NotificationSource

// Type 0 filters passes by serial and type identifier; any other type builds a launcher shortcut
class PassLookup(
    private val type: Int,
    private val secondArgument: Any,
    private val thirdArgument: Any
) : io.reactivex.rxjava3.functions.Function<Any, Any> {
    override fun apply(value: Any) =
        if (type == 0) {
            (value as List<SyncedData<Pass>>)
                .filter { it.data.serialNumber == secondArgument }
                .filter { it.data.passTypeIdentifier == thirdArgument }
        } else {
            // This cast smart-casts value to Bitmap for the icon below.
            value as Bitmap
            val context = secondArgument as LauncherContext
            val cardDeepLinks =
                CardDeepLinks.buildCardUriWithDefaults(thirdArgument as LoyaltyCardPlus, NotificationSource.APP_ICON_ACTION)
            val intent = Intent(Intent.ACTION_VIEW, cardDeepLinks)
            val shortString = thirdArgument.provider.displayName()
            // The shortcut id is the card's id, so the same card always gets the same shortcut id;
            // both labels use the provider's display name.
            ShortcutInfo.Builder(
                context.shortcutManager,
                thirdArgument.cardData.id.value()
            )
                .setShortLabel(shortString)
                .setLongLabel(shortString)
                .setIcon(
                    Icon.createWithBitmap(value)
                )
                .setIntent(intent)
                .build()
        }
}
