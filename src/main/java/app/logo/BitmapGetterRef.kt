/*
 * Reflective property reference whose get unwraps a LogoHolder and returns the first element of
 * its pair, the logo bitmap.
 */
package app.logo

import kotlin.jvm.internal.PropertyReference1Impl

class BitmapGetterRef : PropertyReference1Impl(LogoCacheImpl.LogoHolder::class.java, "bitmap", "getBitmap-impl(Lkotlin/Pair;)Landroid/graphics/Bitmap;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as LogoCacheImpl.LogoHolder).pair.first

    companion object {
        @JvmField
        val INSTANCE = BitmapGetterRef()
    }
}
