/*
 * Builds a SelveVioConfig from three Longs in column order; SelveVioConfigQuery.get uses it for
 * each row.
 */
package fenvevel

public object SelveVioConfigFactory : (Long, Long, Long) -> `SelveVioConfig` by { fenceRadius: Long,
        dwellingTimeMillis: Long, cooldownMillis: Long ->
    SelveVioConfig(fenceRadius = fenceRadius, dwellingTimeMillis = dwellingTimeMillis,
        cooldownMillis = cooldownMillis)
}
