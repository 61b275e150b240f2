/*
 * Holds the animation and velocity specs passed to the constructor, exposing them as their g1_2
 * and i1_2 supertypes, together with a snapshot float progress that starts at 0 and a
 * pendingUpdates value built by t1_2.
 */
package app.ui.animation

import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import app.ui.animation.g1_2
import app.ui.animation.h1_2
import app.ui.animation.i1_2
import app.ui.animation.j1_2
import app.ui.animation.l_2
import app.ui.animation.s1_2
import app.ui.animation.t1_2
import app.util3.b_2

internal class AnimationStateHolder(
    animationSpec: h1_2,
    velocitySpec: j1_2
) {

    internal val animationSpec: g1_2 = animationSpec

    internal val velocitySpec: i1_2 = velocitySpec

    internal val progress: ParcelableSnapshotMutableFloatState = b_2.m(0.0f)

    val pendingUpdates: s1_2 = t1_2(true, l_2.a)
}
