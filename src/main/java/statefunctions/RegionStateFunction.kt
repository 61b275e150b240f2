package statefunctions

import app.model.Region2
import app.region.RegionRepositoryImpl
import app.region.RegionState
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

/**
 * When no region other than the airline one is enabled, enables the first region that one of the
 * country service's candidates maps to. Emits true when a non-airline region is enabled afterwards,
 * false when no candidate maps to a known region.
 */
internal class RegionStateFunction(private val repository: RegionRepositoryImpl) : Function<RegionState, Single<Boolean>> {
    override fun apply(state: RegionState): Single<Boolean> {
        if (state.enabledRegions.any { it != Region2.Airline.instance }) return Single.just(true)
        // The first candidate that names a known region wins.
        val region = repository.countryService.getCountryCandidates()
            .map { Region2.RegionLookup.fromCode(it.value) }
            .firstOrNull { it in Region2.RegionLookup.all }
            ?: return Single.just(false)
        return repository.enableRegion(region).toSingleDefault(true)
    }
}
