/*
 * Checks whether a feature is available by id and lists the known features.
 */
package rollout

internal interface JalriRixService {

    fun isFeatureAvailable(featureId: String): Boolean

    fun getFeatures(): List<JalriRixFeature>
}
