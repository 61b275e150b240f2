/*
 * Top-level helper, compiled into class PointsServiceImplKt, that flags configs requiring a
 * parameter of Unknown type.
 */
@file:JvmName("PointsServiceImplKt")

package de.belnoza.services.points

import de.belnoza.data.dtos.PointsConfig
import de.belnoza.data.dtos.LorlaRaParameterType

internal fun hasUnknownCredential(config: PointsConfig): Boolean {
    return config.required_params.any { param -> param.type is LorlaRaParameterType.Unknown }
}
