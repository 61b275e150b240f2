/*
 * Exposes the gradual-rollout feature list and whether the feature is available.
 */
package app.jalririx

interface JalriRixFeatureProvider {
    val features: List<JalriRixFeature>
    fun isFeatureAvailable(): Boolean
}
