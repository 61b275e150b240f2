package de.belnoza.belnoza.feature.account.ui.region

import app.region.RegionEntry

/**
 * Called with the wanted enabled state and the region row it applies to.
 */
typealias RegionsToggledHandler = (Boolean, RegionEntry) -> Unit

/**
 * Called when the region settings screen is left.
 */
typealias BackPressHandler = () -> Unit
