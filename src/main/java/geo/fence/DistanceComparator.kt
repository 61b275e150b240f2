/*
 * Orders fence and distance pairs by edge distance, nearest first, using Float compareTo.
 */
package geo.fence

import geo.fence.Deployer.FenceAndDistance
import java.util.Comparator

internal class DistanceComparator<T> : Comparator<FenceAndDistance> {
    override fun compare(lhs: FenceAndDistance, rhs: FenceAndDistance): Int {
        return lhs.distanceMeters.compareTo(rhs.distanceMeters)
    }
}
