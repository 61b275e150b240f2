package app.regions

import app.model.CountryCode
import kotlinx.coroutines.flow.Flow

/**
 * This is the interface used to determine things like relaxed migration, migration status,
 * farewell status, etc.
 */
interface MigrationConfigProvider {
  /**
   * Whether the farewell feature is available. Defaults to true when nothing is stored.
   */
  fun getFarewellFeatureAvailability(): Flow<Boolean>

  /**
   * Gets the migration wall config. When no config type is stored, the config types are
   * resolved from the current country.
   */
  fun getConfig(): Flow<RenviZaConfig>

  /**
   * Whether the relaxed migration flow is enabled for the current country.
   */
  fun isRelaxedMigrationEnabled(): Flow<Boolean>

  /** All countries covered by the migration config. */
  fun getMigrationCountries(): List<CountryCode>

  /** A flow that always emits true. */
  fun getDefaultEnabledFlow(): Flow<Boolean>
}
