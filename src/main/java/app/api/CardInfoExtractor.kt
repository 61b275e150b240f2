/*
 * Turns an optional card info into whether that option is defined.
 */
package app.api

import app.util.monad.Option
import b50.n_2

internal object CardInfoExtractor : n_2<Option<CardInfo?>, Boolean>
{
    override fun apply(it: Option<CardInfo?>): Boolean =
            it.isDefined
}
