/*
 * RxJava mapper extracting a LogoHolder's bitmap; the !! throws if it is null.
 */
package app.logo

import io.reactivex.rxjava3.functions.Function

class BitmapMapper : Function<Any, Any> {

    override fun apply(it: Any): Any = BitmapGetterRef.INSTANCE.get(it)!!
}
