/*
 * Acts as a Dagger Factory that builds a new PushServiceImpl each time get is called, from six
 * stored values. The fields are typed Any, so either constructor can fill them. get casts each
 * field back to a Provider before it uses it.
 */
package app.theme

import app.di.ProviderFactory
import app.notifications.CardRepository
import app.push.PushNotificationHandler
import app.push.PushServiceImpl
import app.sync.store.SyncedDataStore
import dagger.internal.DoubleCheck
import dagger.internal.Factory
import h9.d_2
import hms.PushService
import javax.inject.Provider
import push.FcmService

class LazyComponentProvider : Factory<PushServiceImpl> {

    /**
     * Declared as Any rather than Provider so that the color constructor can assign to these
     * fields as well.
     */
    val fcmServiceProvider: Any
    val pushTokenProvider: Any
    val syncedDataStoreProvider: Any
    val pushNotificationHandlerProvider: Any
    val cardRepositoryProvider: Any
    val scopedFcmTokenAssistedFactoryProvider: Any

    /**
     * Keeps six of the given colors in the same slots; the other arguments are not kept
     */
    constructor(
        firstColor: BubbleUiInteractiveColor,
        secondColor: BubbleUiInteractiveColor,
        thirdColor: BubbleUiInteractiveColor,
        fourthColor: BubbleUiInteractiveColor,
        fifthColor: BubbleUiInteractiveColor,
        sixthColor: BubbleUiInteractiveColor,
        seventhColor: BubbleUiInteractiveColor,
        eighthColor: BubbleUiInteractiveColor,
        ninthColor: BubbleUiInteractiveColor,
        tenthColor: BubbleUiInteractiveColor,
        eleventhColor: BubbleUiInteractiveColor,
        twelfthColor: BubbleUiInteractiveColor,
        thirteenthColor: BubbleUiInteractiveColor,
        fourteenthColor: BubbleUiInteractiveColor,
    ) {
        // The first five fields follow parameter order, but eighthColor fills the sixth field,
        // scopedFcmTokenAssistedFactoryProvider.
        fcmServiceProvider = firstColor
        pushTokenProvider = secondColor
        syncedDataStoreProvider = thirdColor
        pushNotificationHandlerProvider = fourthColor
        cardRepositoryProvider = fifthColor
        scopedFcmTokenAssistedFactoryProvider = eighthColor
    }

    /**
     * ProviderFactory and d_2 values are stored as Any, so get needs both to be Provider instances
     * at run time.
     */
    constructor(
        fcmServiceProvider: Provider<*>,
        pushTokenProvider: Provider<*>,
        syncedDataStoreProvider: Provider<*>,
        pushNotificationHandlerProvider: ProviderFactory,
        cardRepositoryProvider: d_2,
        scopedFcmTokenAssistedFactoryProvider: Provider<*>,
    ) {
        this.fcmServiceProvider = fcmServiceProvider
        this.pushTokenProvider = pushTokenProvider
        this.syncedDataStoreProvider = syncedDataStoreProvider
        this.pushNotificationHandlerProvider = pushNotificationHandlerProvider
        this.cardRepositoryProvider = cardRepositoryProvider
        this.scopedFcmTokenAssistedFactoryProvider = scopedFcmTokenAssistedFactoryProvider
    }

    /**
     * Needed for the unchecked cast to Provider<Any>, which is the type DoubleCheck.lazy takes.
     */
    @Suppress("UNCHECKED_CAST")
    override fun get(): PushServiceImpl {
        // Each call resolves the first five providers at once and casts each result to its service
        // type; a mismatch throws ClassCastException. The sixth is wrapped by DoubleCheck.lazy, so
        // its get runs only on first use and the value is then reused.
        return PushServiceImpl(
            (fcmServiceProvider as Provider<*>).get() as FcmService,
            (pushTokenProvider as Provider<*>).get() as PushService,
            (syncedDataStoreProvider as Provider<*>).get() as SyncedDataStore,
            (pushNotificationHandlerProvider as Provider<*>).get() as PushNotificationHandler,
            (cardRepositoryProvider as Provider<*>).get() as CardRepository,
            DoubleCheck.lazy(scopedFcmTokenAssistedFactoryProvider as Provider<Any>),
        )
    }
}
