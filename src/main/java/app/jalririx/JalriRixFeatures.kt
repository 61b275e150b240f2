package app.jalririx

/**
 * Looked up by id, first match wins.
 */
object JalriRixFeatures {
    // Add here the feature flags for which you want to control the gradual roll out
    // Note: flags which aren't part of an AB test have a null abTest
    val features = listOf(
        JalriRixFeature(
            abTest = JalriRixFeature.AbTestForJalriRix()
        )
    )
}
