/*
 * Holds the fixed list of features that the service looks up by id.
 */
package rollout

internal object JalriRixFeatures {
    val features = listOf(JalriRixFeature(abTest = JalriRixFeature.ABTestForJalriRix()))
}
