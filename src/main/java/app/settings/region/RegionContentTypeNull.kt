/*
 * Content-type lambda that gives every region the same null content type.
 */
package app.settings.region

import app.region.RegionEntry

internal object RegionContentTypeNull : (RegionEntry) -> Any? {
    public override fun invoke(region: RegionEntry): Any? = null
}
