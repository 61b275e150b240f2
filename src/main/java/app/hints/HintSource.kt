/*
 * Supplies a stream of hint contents, one of the three feeds merged by the hint service.
 */
package app.hints

interface HintSource {

    fun feed(): io.reactivex.rxjava3.core.Flowable<List<HintContent>>
}
