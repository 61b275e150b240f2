package de.belnoza.services.regions

/**
 * holds the display assets (name and flag drawable)
 * of a region
 */
data class RegionAsset(val name: Int, val flagDrawable: Int)
