/*
 * Logs each list of achievement actions it receives, with a fixed prefix, as an RxJava Consumer.
 */
package achievements

import io.reactivex.rxjava3.functions.Consumer
import logging.Logger

internal object AchievementLogger : Consumer<List<CategoryListAction>> {
    @Throws(Exception::class)
    override fun accept(value: List<CategoryListAction>) {
        Logger.log("AchievementServiceImpl next achievements $value")
    }
}
