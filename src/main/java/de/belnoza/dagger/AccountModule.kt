/*
 * Creates the account objects, each a fresh instance built only from its parameters: storage over
 * shared preferences, the identity service client, the account process and the account service.
 * provideAccountBackend alone assembles its own inputs. It sets up an HTTP builder with logging,
 * request tagging and an SDK-specific fix, then points an adapter at the identity endpoint. The
 * AccountBackend it returns is the type provideIdentityServiceClient takes, and AccountStorage
 * feeds both the process and the service.
 */
package de.belnoza.dagger

import android.content.Context
import android.os.Build
import de.belnoza.config.Config
import de.belnoza.services.account.AccountService
import de.belnoza.services.account.AccountServiceImpl
import de.belnoza.services.account.identity_service.AccountBackend
import de.belnoza.services.account.identity_service.IdentityServiceClient
import de.belnoza.services.account.identity_service.RetrofitIdentityServiceClient
import de.belnoza.services.account.process.AccountProcess
import de.belnoza.services.account.process.AccountProcessImpl
import de.belnoza.services.account.storage.AccountStorage
import de.belnoza.services.account.storage.SharedPreferenceAccountStorage
import de.belnoza.syncclient.SyncedDataStore
import de.belnoza.util.network.applySslFixForKitkat
import java.util.Locale
import unnamed.aki
import unnamed.avs
import unnamed.bvy
import unnamed.bwb
import unnamed.byo
import unnamed.cey
import unnamed.cfi
import unnamed.cfj
import unnamed.cgk

class AccountModule {

    internal fun provideAccountProcess(
            accountStorage: AccountStorage,
            backend: avs<IdentityServiceClient>,
            syncedDataStore: SyncedDataStore): AccountProcess {
        return AccountProcessImpl(accountStorage, backend, syncedDataStore)
    }

    internal fun provideIdentityServiceClient(
            gson: aki,
            accountBackend: AccountBackend): IdentityServiceClient {
        return RetrofitIdentityServiceClient(gson, accountBackend)
    }

    /**
     * The service receives the identity client and the process wrapped in avs rather than
     * directly, matching how provideAccountProcess receives its client.
     */
    internal fun provideAccountService(
            accountStorage: AccountStorage,
            identityService: avs<IdentityServiceClient>,
            accountProcess: avs<AccountProcess>,
            ctx: Context): AccountService {
        return AccountServiceImpl(accountStorage, identityService, accountProcess, ctx)
    }

    internal fun provideAccountStorage(ctx: Context, gson: aki): AccountStorage {
        return SharedPreferenceAccountStorage(ctx, gson)
    }

    internal fun provideAccountBackend(): AccountBackend {
        // HTTP logging interceptor that forwards every log line to the app log
        val logger = byo(byo.b { message -> cgk.b(message) })
        // Log verbosity comes from Config.HTTP_LOG_LEVEL.
        logger.a(Config.HTTP_LOG_LEVEL)

        // For example, language de and country DE give de_DE; a locale without a country gives a
        // value ending in an underscore. It is read once, when the backend is built, so later
        // locale changes are not reflected.
        val locale = Locale.getDefault().language + "_" + Locale.getDefault().country

        // tag every request with the device locale and the platform
        val okBuilder = bwb.a()
                .a(logger)
                .a(bvy { chain ->
                    chain.a(chain.a().e()
                            .b("belnoza_locale", locale)
                            .b("belnoza_operating_system", "android")
                            .c())
                })

        // The range is inclusive: API levels 16 through 21 get the fix and 22 and later skip it.
        // It must run before okBuilder.a() below consumes the builder.
        if (Build.VERSION.SDK_INT in 16..21) {
            applySslFixForKitkat(okBuilder)
        }

        val syncRestAdapter = cey.a()
                .a(Config.IDENTITY_SERVICE_ENDPOINT)
                .a(cfi.a())
                .a(cfj.a())
                .a(okBuilder.a())
                .a()

        return syncRestAdapter.a(AccountBackend::class.java)
    }

}
