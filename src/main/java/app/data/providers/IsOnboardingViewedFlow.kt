/*
 * Maps each Preferences snapshot from the upstream flow to the stored onboarding flag, emitting
 * false when the key is absent.
 */
package app.data.providers

import g70.Flow
import g70.FlowCollector
import m4.Preferences

internal class IsOnboardingViewedFlow(
    private val upstream: Flow<Preferences>,
    private val storage: OnboardingPreferenceStorageImpl,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { preferences ->
            collector.emit(preferences[storage.onboardingKey] ?: false)
        }
    }
}
