package app.ui.animation

import app.util.Closeables
import kotlin.jvm.internal.Lambda
import ui.units.IntSize

internal class WidthTransformLambda(private val transform: (Int) -> Int) : Lambda<IntSize>(1), Function1<IntSize, IntSize> {
	override fun invoke(size: IntSize): IntSize {
		// width sits in the upper 32 bits, height in the lower 32 bits
		val packed = size.packedValue
		// Height passes through unchanged and only width is transformed, e.g. 100x50 with { it +
		// 10 } gives 110x50.
		return IntSize(Closeables.pack(transform((packed shr 32).toInt()), (packed and 0xffffffffL).toInt()))
	}
}
