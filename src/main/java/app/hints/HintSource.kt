package app.hints

/**
 * One provider of hint content. HintListsMerger concatenates its lists with those of the other
 * sources.
 */
interface HintSource {

    fun feed(): x40.f_2<List<HintContent>>
}
