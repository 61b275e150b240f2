/*
 * Stores whose cards cannot be shared; isSharingAllowed compares a provider's legacy id against
 * the legacy ids of these entries.
 */
package de.belnoza.services.share

import de.belnoza.common.stores.Stores

internal val SHARE_BLACKLIST = setOf(
        Stores.BARNES_AND_NOBLE,
        Stores.BAUKING,
        Stores.BILLA,
        Stores.BIG4,
        Stores.BIPA_AT,
        Stores.DOUGLAS,
        Stores.EMTE,
        Stores.HAGEBAU,
        Stores.MAKRO_NL_PL_BE,
        Stores.MERKUR_AT,
        Stores.METRO_DEP_STORE,
        Stores.MEESTERBAKKER,
        Stores.MILES_AND_MORE,
        Stores.PARFUEMERIE_PIEPER,
        Stores.SLIGRO,
        Stores.TOOM
)
