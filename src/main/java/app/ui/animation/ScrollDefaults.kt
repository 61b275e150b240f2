/*
 * Supplies scroll defaults: a fling decay spec that survives recomposition and is rebuilt only
 * when the density value changes, plus the platform's scroll friction.
 */
package app.ui.animation

import android.view.ViewConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import app.net.DecaySpec
import app.net.DecaySpecWrapper

object ScrollDefaults {

	@Composable
	fun <T> rememberFlingDecay(): DecaySpec<T> {
		val density = LocalDensity.current

		return remember(density.density) {
			DecaySpecWrapper<T>(FlingDecaySpec(density))
		}
	}

	val scrollFriction = ViewConfiguration.getScrollFriction()
}
