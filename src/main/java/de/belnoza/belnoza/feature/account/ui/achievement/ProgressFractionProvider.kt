/*
 * Exposes the animatable's value lazily, reading it at each call, not at creation.
 */
package de.belnoza.belnoza.feature.account.ui.achievement

import animation.LazyAnimatable

fun ProgressFractionProvider(progress: LazyAnimatable): () -> Float {
    return { progress.value }
}
