package app.ui.animation

import app.util.Closeables
import kotlin.jvm.internal.Lambda
import ui.units.IntSize

internal class HeightTransformLambda(private val transform: (Int) -> Int) : Lambda<IntSize>(1), Function1<IntSize, IntSize> {
	override fun invoke(size: IntSize): IntSize {
		// width sits in the upper 32 bits, height in the lower 32 bits
		val packed = size.packedValue
		// Width passes through unchanged and only height is transformed, e.g. 100x50 with { it * 2
		// } gives 100x100.
		return IntSize(Closeables.pack((packed shr 32).toInt(), transform((packed and 0xffffffffL).toInt())))
	}
}
