package app.region

import io.reactivex.rxjava3.functions.Function

/**
 * Sorts the [RegionEntry]s with the comparator held by [RegionRepositoryImpl].
 */
internal class RegionListMapper(
    val repository: RegionRepositoryImpl
) : Function<List<RegionEntry>, List<RegionEntry>> {
    /**
     * Returns a new list and leaves the input as it is. sortedWith is stable, so entries the
     * comparator treats as equal keep their input order.
     */
    override fun apply(regionList: List<RegionEntry>): List<RegionEntry> {
        return regionList.sortedWith(repository.regionComparator)
    }
}
