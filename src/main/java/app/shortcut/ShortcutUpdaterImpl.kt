/*
 * Loads the loyalty cards sorted by frequency and turns each into a ShortcutInfo: its provider
 * logo is drawn at the launcher's large icon size and paired with an intent for that card. The
 * list is then reconciled with the launcher: card shortcuts that are already pinned are updated,
 * other pinned ones are disabled, and up to three remaining cards become dynamic shortcuts.
 */
package app.shortcut

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import app.loyalty.LoyaltyCardPlus
import app.loyalty.LoyaltyCardService
import app.logo.LogoCache
import app.settings4.CardListMode
import h50.h0_2
import h50.y_2
import h50.z0_2
import java.util.concurrent.TimeUnit
import kotlin.math.min

/**
 * Provides functionality to update the shortcuts that the launcher shows for the application's
 * icon.
 */
class ShortcutUpdaterImpl(
  val context: Context,
  private val repository: LoyaltyCardService,
  private val cardDataSource: LogoCache
) : ShortcutUpdater {

  /**
   * Used to obtain the size of the launcher's large icons.
   */
  internal val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

  internal val shortcutManager: ShortcutManager = context.getSystemService(ShortcutManager::class.java)


  /**
   * Immutable shortcuts are dropped because ShortcutManager does not allow updating or disabling
   * them, and duplicate ids collapse in the set.
   */
  private fun collectMutableShortcutIds(shortcuts: List<ShortcutInfo>): Set<String> {
    val mutableShortcuts = shortcuts.filterNot { it.isImmutable }
    return mutableShortcuts.map { it.id }.toSet()
  }

  /**
   * Updates shortcuts available to launcher icon of the started application.
   */
  override fun updateShortcuts2(): x40.f_2<Boolean> {
    val shortcutsFlow = repository.observeCardsSortedBy(CardListMode.FREQUENCY)
      .u(u50.a_2.c)
      .l(1L, TimeUnit.SECONDS, u50.a_2.b)
      .C { prideRel ->
        // Builds the shortcut of each card one after another and collects them in a list.
        val shortcutSources = y_2(prideRel.map(::buildShortcutFlow))
        d50.b_2.a(2, "prefetch")
        z0_2(j50.b_2(shortcutSources, q50.d_2.BOUNDARY)).m()
      }
    return h0_2(shortcutsFlow) { shortcutInfos: List<ShortcutInfo> ->
      app.logging.Logger2.d(
        "ShortcutServiceImpl: Is shortcut rate limiting active - " +
          "${shortcutManager.isRateLimitingActive}"
      )

      val pinnedShortIds = collectMutableShortcutIds(shortcutManager.pinnedShortcuts)

      // Cards whose id is already pinned are updated in place, and the rest stay as dynamic
      // candidates; e.g. cards A, B, C, D with B pinned give update [B] and candidates [A, C, D].
      val frequentShortlist = shortcutInfos.toMutableList()
      val shortcutsToUpdate = shortcutInfos.filter { it.id in pinnedShortIds }
      frequentShortlist.removeAll(shortcutsToUpdate)
      val shortcutIdsToUpdate = collectMutableShortcutIds(shortcutsToUpdate)

      var haveDynamic = false
      // updateShortcuts returns false when rate limited; then nothing else changes and false is
      // returned.
      val haveUpdated = shortcutManager.updateShortcuts(shortcutsToUpdate)

      if (haveUpdated) {
        // Pinned ids with no matching card are disabled; e.g. pinned {B, X} with B updated
        // disables [X].
        val entriesToDisable = pinnedShortIds.toMutableList().apply {
          removeAll(shortcutIdsToUpdate)
        }
        shortcutManager.disableShortcuts(entriesToDisable)
        // At most the first three candidates are published, so 5 candidates give subList(0, 3) and
        // 2 give subList(0, 2).
        haveDynamic = shortcutManager.setDynamicShortcuts(
          frequentShortlist.subList(0, min(3, frequentShortlist.size))
        )
      }
      haveDynamic
    }
  }

  /**
   * Chains logo loading, icon drawing and ShortcutInfo building for one card; passing this lets
   * the mappers read context and activityManager.
   */
  private fun buildShortcutFlow(loyaltyCard: LoyaltyCardPlus): l50.n_2<Bitmap, ShortcutInfo> {
    val provider = loyaltyCard.provider
    val logoPublisher = cardDataSource.loadLogo(provider)

    val iconSource = l50.n_2(logoPublisher.o(), LogoIconMapper(this))
    return l50.n_2(iconSource, ShortcutInfoBuilder(this, loyaltyCard))
  }
}
