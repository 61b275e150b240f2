package app.logo

import b50.n_2

class BitmapMapper : n_2<Any?, Any?> {

    /**
     * Returns the holder's bitmap, or throws ClassCastException for other inputs.
     */
    override fun apply(it: Any?): Any? = BitmapGetterRef.INSTANCE.get(it)
}
