package app.regions

import app.country.CountryService
import app.model.CountryCode
import wall.migration.RenviZaStorage
import javax.inject.Provider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

/**
 * Default implementation of [MigrationConfigProvider].
 */
class MigrationConfigProviderImpl(
    val countryService: Provider<CountryService>,
    val renviZaStorage: Provider<RenviZaStorage>,
) : MigrationConfigProvider {
    /**
     * Whether the farewell feature is available. Defaults to true when nothing is stored.
     */
    override fun getFarewellFeatureAvailability(): Flow<Boolean> {
        return BooleanFlow(
            upstream = renviZaStorage.get()
                .getFarewellFeatureAvailableFlow(),
        )
    }

    /**
     * Gets the migration wall config. When no config type is stored, the config types are
     * resolved from the current country.
     */
    override fun getConfig(): Flow<RenviZaConfig> {
        // Passing this lets the collector read the current country at each emission.
        return ConfigFlow(
            upstream = renviZaStorage.get().getMigrationStateFlow(),
            provider = this,
        )
    }

    /**
     * Whether the relaxed migration flow is enabled. It is switched off for countries in
     * [CountryTables.providerGroupThree].
     */
    override fun isRelaxedMigrationEnabled(): Flow<Boolean> = flow {
        val code = countryService.get().getCountry2()?.let { CountryCode.CountryCodeFactory.fromCode(it) }
        // A null country gives a null code, which is not in the group, so the write is skipped.
        if (code in CountryTables.providerGroupThree) {
            // This runs before collecting and on every collection, so these countries read false
            // even if true was stored.
            renviZaStorage.get().setRelaxedMigrationEnabled(false)
        }

        // Here this is the flow builder's collector; stored values are forwarded with unset mapped
        // to false.
        renviZaStorage.get().getRelaxedMigrationEnabledFlow()
            .collect(RelaxedMigrationCollector(this))
    }

    /** All countries covered by the migration config. */
    override fun getMigrationCountries(): List<CountryCode> =
        CountryTables.providerGroupOne + CountryTables.countryCodes + CountryTables.providerGroupTwo

    /** A flow that always emits true. */
    override fun getDefaultEnabledFlow(): Flow<Boolean> = flowOf(true)
}
