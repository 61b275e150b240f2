package app.regions

import app.config.remote.WallConfigType
import app.model.CountryCode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the stored wall config type to a [RenviZaConfig], falling back to the
 * country-based config types when none is stored.
 */
class ConfigFlow(
    private val upstream: Flow<WallConfigType?>,
    private val provider: MigrationConfigProviderImpl,
) : Flow<RenviZaConfig> {
    override suspend fun collect(collector: FlowCollector<RenviZaConfig>) {
        upstream.collect(ConfigCollector(collector, provider))
    }

    /**
     * Resolves the monetized and non-monetized config types for each stored value.
     */
    class ConfigCollector(
        private val downstream: FlowCollector<RenviZaConfig>,
        private val provider: MigrationConfigProviderImpl,
    ) : FlowCollector<WallConfigType?> {

        override suspend fun emit(value: WallConfigType?) {
            // A stored type is used for both kinds; the country is looked up only when nothing is
            // stored, and again on every null emission.
            val monetized = value ?: CountryTables.standardProviders.resolve()
            val nonMonetized = value ?: CountryTables.mappedProviders.resolve()
            downstream.emit(RenviZaConfig(monetized, nonMonetized))
        }

        /** Looks up the current country's config type; every migration country maps to MIGRATION. */
        private fun Map<CountryCode, WallConfigType>.resolve(): WallConfigType {
            // Right-hand entries of plus override, so a country in countryCodes always maps to
            // MIGRATION.
            val configTypes = plus(CountryTables.countryCodes.map { it to WallConfigType.MIGRATION })
            // An unknown country, or one absent from the table, gives NONE.
            val country = provider.countryService.get().getCountry2() ?: return WallConfigType.NONE
            return configTypes[CountryCode.CountryCodeFactory.fromCode(country)] ?: WallConfigType.NONE
        }
    }
}
