/*
 * Builds and sends launcher INSTALL_SHORTCUT broadcasts that put a pass or a loyalty card on the
 * home screen. Each add method calls its matching get method, which renders an icon bitmap through
 * createLauncherIconSingle and wraps a launch intent, name and icon into one broadcast intent. The
 * add method then sends that intent with context.sendBroadcast. Everything is lazy Rx work, so no
 * bitmap is drawn and nothing is sent until the returned Completable or Single is subscribed.
 * gotoHomeScreen stands apart and keeps no state.
 */
package de.belnoza.util

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import app.deeplink2.CardDeepLinks
import app.loyalty.LoyaltyCardPlus
import app.pass.PassPlus
import de.belnoza.common.parts.drawable.StoreLogoBannerDrawable
import de.belnoza.services.passbook.PassHelper
import de.belnoza.ui.main.InitActivity
import dto.json.ResourceProvider
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.Callable
import logo.ProviderLogoService as LoyaltyProviderLogoService
import notifications.NotificationSource

object ShortcutHelper {

    /**
     * add shortcut icon to home screen
     */
    fun addShortcutForPass(context: Context, pass: PassPlus): Completable {
        // The map step only runs for its side effect; ignoreElement drops the Unit result, so the
        // Completable completes after the broadcast or errors if the icon could not be built.
        return getAddPassShortcutIntentSingle(context, pass)
                .map { context.sendBroadcast(it) }
                .ignoreElement()
    }


    fun getAddPassShortcutIntentSingle(context: Context, passPlus: PassPlus): Single<Intent> {
        val organizationName = passPlus.syncedPass.data.organizationName

        // The logo argument is built eagerly when this method is called, not on subscription.
        // Passes are never cropped to a circle.
        return createLauncherIconSingle(context,
                PassHelper.createLogoWithBackground(passPlus.syncedPass.data), false)
                .map { bitmap ->
                    // create a new intent that should be fired with the shortcut
                    val appStartIntent = Intent(context, InitActivity::class.java)
                    appStartIntent.putExtra("PASS_PATH", passPlus.syncedPass.path.asString())
                    appStartIntent.putExtra("COMES_FROM_WIDGET", true)
                    // NEW_TASK lets the launcher start the activity from outside any task, and
                    // CLEAR_TOP removes activities stacked above an existing InitActivity.
                    appStartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    appStartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                    // fill the extras to create the app icon
                    val shortcutIntent = Intent()
                    shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, appStartIntent)
                    // The predicate strips leading and trailing spaces and control characters,
                    // e.g. "  Acme\n" becomes "Acme".
                    shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, organizationName.trim { it <= ' ' })
                    shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap)

                    // set all necessary flags / actions
                    shortcutIntent.action = "com.android.launcher.action.INSTALL_SHORTCUT"

                    shortcutIntent
                }
    }

    /**
     * add shortcut to the homescreen
     */
    fun addShortcutForStoreCard(
            context: Context,
            card: LoyaltyCardPlus,
            providerLogoService: LoyaltyProviderLogoService
    ): Completable {
        return getAddStoreCardShortcutIntentSingle(context, card, providerLogoService).
                map { context.sendBroadcast(it) }.ignoreElement()
    }


    fun getAddStoreCardShortcutIntentSingle(
            context: Context,
            loyaltyCard: LoyaltyCardPlus,
            providerLogoService: LoyaltyProviderLogoService)
            : Single<Intent> {

        val provider = loyaltyCard.provider

        // The logo is loaded asynchronously first. Only a CustomProvider logo is cropped to a
        // circle.
        return providerLogoService.getLogo(provider)
                .flatMap { createLauncherIconSingle(context, it, provider is ResourceProvider.CustomProvider) }
                .map { bitmap ->
                    // create a new intent that should be fired with the shortcut
                    val appStartIntent: Intent = Intent(Intent.ACTION_VIEW,
                            CardDeepLinks.buildCardUri(loyaltyCard, NotificationSource.APP_ICON_ACTION))

                    // With provider "Acme" and label "Gold", the title is "Acme\nGold". A null or
                    // blank label leaves just "Acme".
                    var shortcutTitle: String = provider.name
                    if (!loyaltyCard.loyaltyCard.data.label.isNullOrBlank()) {
                        shortcutTitle = shortcutTitle + "\n" + loyaltyCard.loyaltyCard.data.label!!
                    }

                    // fill the extras to create the app icon
                    val shortcutIntent = Intent()
                    shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, appStartIntent)
                    shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutTitle)
                    shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap)

                    // set all necessary flags / actions
                    shortcutIntent.action = "com.android.launcher.action.INSTALL_SHORTCUT"

                    shortcutIntent
                }
    }

    /**
     * goes to the homescreen
     */
    fun gotoHomeScreen(context: Context) {
        val startMain = Intent(Intent.ACTION_MAIN)
        startMain.addCategory(Intent.CATEGORY_HOME)
        // Assigning flags replaces any earlier flags. NEW_TASK is required when the context is not
        // an Activity.
        startMain.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(startMain)
    }


    /**
     * create the shortcut icon from a bitmap
     */
    @Suppress("DEPRECATION")
    private fun createLauncherIconSingle(
            context: Context,
            logo: Bitmap,
            cropLogoToCircle: Boolean): Single<Bitmap> {
        // fromCallable defers drawing until subscription, runs it on the subscribing thread, and
        // turns any exception into onError.
        return Single.fromCallable(Callable {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val largeIconSize = am.launcherLargeIconSize
            // The banner is three quarters as tall as it is wide. For example, a launcher size of
            // 192 gives a 192 x 144 bitmap.
            val largeIconHeight = Math.round(largeIconSize * 0.75f)
            val bannerDrawable = StoreLogoBannerDrawable(logo, cropLogoToCircle)


            // ARGB_8888 keeps an alpha channel in the icon bitmap.
            val largeIcon = Bitmap.createBitmap(largeIconSize, largeIconHeight, Bitmap.Config.ARGB_8888)
            val cv = Canvas(largeIcon)

            // draw the banner over the whole canvas
            bannerDrawable.setBounds(0, 0, cv.width, cv.height)
            bannerDrawable.draw(cv)

            largeIcon
        })
    }

}
