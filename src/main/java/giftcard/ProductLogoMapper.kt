/*
 * Turns a synced logo's nullable bitmap into an Option through Option.of, for observeLogo.
 */
package giftcard

import android.graphics.Bitmap
import app.sync6.SyncedData
import app.util.monad.Option

object ProductLogoMapper: io.reactivex.rxjava3.functions.Function<SyncedData<Bitmap?>, Option<Bitmap>> {
    override fun apply(t: SyncedData<Bitmap?>): Option<Bitmap> {
        return Option.of(t.data)
    }
}
