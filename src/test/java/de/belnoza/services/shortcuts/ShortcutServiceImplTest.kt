package de.belnoza.services.shortcuts

import android.content.pm.ShortcutManager
import app.injection.AppComponent
import app.model.LoyaltyCardProvider
import app.model.LoyaltyKeyboardType
import app.model.LoyaltyProviderInputType
import app.settings3.AppComponentImpl
import app.sync6.SyncedData
import de.belnoza.syncclient.path.CollectionPath
import de.belnoza.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShortcutServiceImplTest {

    @Test
    fun mainScreenPublishesALauncherShortcutPerCard() {
        val d = AppDriver().launch()
        repeat(75) { if (d.created.none { it is MainActivity }) d.idle(200) }
        val core = (AppComponent.instance as AppComponentImpl).coreComponent
        val providerPath = CollectionPath("loyalty-card-providers").resource("rewe")
        core.syncedDataStoreProvider.get().save(
            SyncedData(providerPath, LoyaltyCardProvider(listOf("rewe"), null, null, LoyaltyProviderInputType.BarcodeScanner2,
                LoyaltyKeyboardType.AllKeyboardType.all, "REWE", emptyList(), true, null, emptyMap())),
            dto.json.ProviderCodecs.LOYALTY_CARD_PROVIDERS
        )
        val provider = core.providerRepositoryProvider.get().observeProviderByPath(providerPath).blockingFirst().getOrNull()!!
        val added = core.loyaltyCardServiceProvider.get().findOrAddCard(provider, "4711", null).test()
        repeat(50) { if (added.values().isEmpty()) d.idle(200) }
        val card = added.values().single().first

        val shortcuts = d.app.getSystemService(ShortcutManager::class.java)!!
        repeat(50) { if (shortcuts.dynamicShortcuts.isEmpty()) d.idle(200) }
        val shortcut = shortcuts.dynamicShortcuts.single()
        assertEquals(card.loyaltyCard.path.asString(), shortcut.id)
        assertEquals("REWE", shortcut.shortLabel.toString())
    }
}
